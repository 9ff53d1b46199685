/*
 * Debounces clicks with one static timestamp shared by all callers.
 */
package com.calratra.simpleaudioedit.utils;

import android.os.SystemClock;

public class ClickUtils {

    private static final int SPACE_TIME = 500;
    private static long mLastClickTime;

    public static boolean isFastDoubleClick() {
        long time = SystemClock.elapsedRealtime();
        // Rejected clicks do not move the timestamp: with clicks at 0, 400 and 600 ms, the 400 ms
        // click is rejected and the 600 ms click is accepted.
        if (time - mLastClickTime <= SPACE_TIME) {
            return true;
        }
        mLastClickTime = time;
        return false;
    }
}

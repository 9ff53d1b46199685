/*
 * Returns the pixel width from the context's resource display metrics, so it follows the current
 * configuration.
 */
package com.calratra.simpleaudioedit.adcontroller.utils;

import android.content.Context;

/**
 * 屏幕尺寸工具
 */
public class UIUtils {

    /**
     * 屏幕宽度（像素）
     */
    public static int getScreenWidthInPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}

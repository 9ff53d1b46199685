/*
 * Shows short toasts from any thread, using the application context stored by init, or
 * App.getContext() before init is called.
 */
package com.calratra.simpleaudioedit.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.calratra.simpleaudioedit.App;

/**
 * Toast 提示，可在任意线程调用，非主线程时切到主线程显示
 */
public class ToastUtils {

    private static Context context;

    private ToastUtils() {
    }

    public static void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static void showToast(String msg) {
        // Compares the calling thread's looper with the main one; other threads post the toast to
        // a main-thread handler.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show(msg);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> show(msg));
        }
    }

    private static void show(String msg) {
        Toast.makeText(context != null ? context : App.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}

/*
 * Reads facts about the running package through the PackageManager: package name, label, version
 * code and application meta-data. Every call goes through context(), which uses the context stored
 * by init or else falls back to App.getContext().
 */
package com.calratra.simpleaudioedit.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.content.pm.PackageInfoCompat;

import com.calratra.simpleaudioedit.App;

/**
 * 应用信息：包名、应用名、版本，以及清单中的 meta-data（渠道、友盟 key 等）
 */
public class AppInfoUtils {

    private static Context context;

    private AppInfoUtils() {
    }

    public static void init(Context ctx) {
        // The application context is kept so that a passed Activity is not held by the static
        // field.
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    private static Context context() {
        return context != null ? context : App.getContext();
    }

    /**
     * 读取清单 application 节点下的 meta-data，不存在时返回空串
     */
    public static String metadata(String key) {
        try {
            ApplicationInfo info = context().getPackageManager()
                    .getApplicationInfo(getAppPackage(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // Non-string meta-data is turned into text, so an integer value 123 comes back as
            // "123". A missing bundle or a missing key gives the empty string.
            Object value = metaData == null ? null : metaData.get(key);
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.e("metadata " + key + ": " + e.getMessage());
            return "";
        }
    }

    public static String getAppPackage() {
        return context().getPackageName();
    }

    public static String getAppName() {
        Context ctx = context();
        // loadLabel resolves the label resource, so the name follows the device language.
        return String.valueOf(ctx.getApplicationInfo().loadLabel(ctx.getPackageManager()));
    }

    public static long getAppVersionCode() {
        // PackageInfoCompat returns the full long version code on newer platforms and the int
        // versionCode on older ones.
        return PackageInfoCompat.getLongVersionCode(getAppInfo());
    }

    public static PackageInfo getAppInfo() {
        try {
            return context().getPackageManager().getPackageInfo(getAppPackage(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Wrapped in an unchecked exception, so callers such as getAppVersionCode need no try
            // block.
            throw new IllegalStateException("package info not found: " + getAppPackage(), e);
        }
    }
}

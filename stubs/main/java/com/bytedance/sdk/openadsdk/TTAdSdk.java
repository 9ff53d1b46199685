// Stand-in for the ad SDK entry point com.bytedance.sdk.openadsdk.TTAdSdk (not available here).
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

/**
 * Initialises the SDK. As the real one, init answers asynchronously on the main thread: success when an appId is
 * given, fail otherwise. No network is used.
 */
public final class TTAdSdk {
    static final String TAG = "TTAdSdk";
    static final int ERROR_NOT_INIT = 4000;
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static volatile TTAdConfig config;
    private static volatile boolean initSuccess;
    private static TTAdManager adManager;

    private TTAdSdk() {
    }

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, TTAdConfig adConfig, InitCallback callback) {
        config = adConfig;
        MAIN.post(() -> {
            initSuccess = !TextUtils.isEmpty(adConfig.getAppId());
            if (adConfig.isDebug()) {
                Log.d(TAG, "init " + (initSuccess ? "success" : "fail") + ", appId=" + adConfig.getAppId());
            }
            if (callback == null) {
                return;
            }
            if (initSuccess) {
                callback.success();
            } else {
                callback.fail(ERROR_NOT_INIT, "appId为空");
            }
        });
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    public static synchronized TTAdManager getAdManager() {
        if (adManager == null) {
            adManager = new TTAdManager();
        }
        return adManager;
    }

    /** The config of the last init, or null before any. */
    static TTAdConfig getConfig() {
        return config;
    }
}

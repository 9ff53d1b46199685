// Stand-in for the Umeng analytics SDK's com.umeng.commonsdk.UMConfigure (not available here).
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

/** Records the analytics set-up instead of sending anything: preInit keeps the key and channel, init marks it done. */
public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    private static final String TAG = "UMConfigure";
    private static volatile String appKey;
    private static volatile String channel;
    private static volatile boolean init;

    public static void preInit(Context context, String appkey, String channel) {
        UMConfigure.appKey = appkey;
        UMConfigure.channel = channel;
        Log.i(TAG, "preInit appkey=" + appkey + " channel=" + channel);
    }

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        UMConfigure.appKey = appkey;
        UMConfigure.channel = channel;
        init = true;
        Log.i(TAG, "init appkey=" + appkey + " channel=" + channel + " deviceType=" + deviceType);
    }

    public static boolean isInit() {
        return init;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static String getChannel() {
        return channel;
    }
}

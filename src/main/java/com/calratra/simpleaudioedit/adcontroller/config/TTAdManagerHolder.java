/*
 * Wraps one-time initialization of TTAdSdk and hands out its shared TTAdManager. init records the
 * app id and calls doInit, which starts the SDK init at most once per process. doInit reports the
 * asynchronous outcome to AdController through setInit. buildConfig fixes the SDK options,
 * including a custom controller that decides which device data the SDK may read.
 */
package com.calratra.simpleaudioedit.adcontroller.config;

import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.LocationProvider;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.calratra.simpleaudioedit.adcontroller.AdController;

/**
 * Activity在真正使用穿山甲sdk之前必须确保调用了init方法
 * TTAdSdk初始化过程比较耗时，建议放在Application的attachBaseContext和onCreate方法中
 *
 * 将穿山甲SDK的管理类TTAdManager全局单例化，建议使用TTAdSdk
 * 提供的获取方式，这样可以保证TTAdManager的单例的，减少内存的使用。
 */
public class TTAdManagerHolder {

    private static final String TAG = AdController.TAG;
    /**
     * Set as soon as TTAdSdk.init is called, not when it succeeds, so later init calls skip the
     * SDK even after a fail callback.
     */
    private static boolean sInit;
    private static String appId="";

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    /**
     * 初始化TTAdSDK
     * @param context  上下文
     * @param appId  广告的appId
     */
    public static void init(Context context,String appId) {
        // The app id is recorded even when doInit skips because the SDK was already started.
        TTAdManagerHolder.appId = appId;
        doInit(context,appId);
    }

    /**
     * 初始化sdk
     *
     * @param context
     */
    private static void doInit(Context context,String appId) {
        if (!sInit) {
            TTAdSdk.init(context, buildConfig(appId), new TTAdSdk.InitCallback() {
                @Override
                public void success() {
                    // The outcome reaches AdController only through these callbacks. Until success
                    // runs, isInit reads false and full-screen and banner loads are skipped.
                    AdController.getInstance().setInit(true);
                    Log.i(TAG, "success: " + TTAdSdk.isInitSuccess());
                }

                @Override
                public void fail(int code, String msg) {
                    AdController.getInstance().setInit(false);
                    Log.i(TAG, "fail:  code = " + code + " msg = " + msg);
                }
            });
            sInit = true;
        }
    }

    /**
     * 构建配置信息
     * @return
     */
    private static TTAdConfig buildConfig(String appId) {
        // Direct ad downloads are limited to the Wi-Fi and 3G network states passed here. Every
        // other option is fixed, and only the app id varies between calls.
        return new TTAdConfig.Builder()
                .appId(appId)
                .useTextureView(true) //使用TextureView控件播放视频,默认为Surface;
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .debug(true) //测试阶段打开，可以通过日志排查问题，上线时去除该调用
                .directDownloadNetworkType(TTAdConstant.NETWORK_STATE_WIFI, TTAdConstant.NETWORK_STATE_3G)
                .supportMultiProcess(false)//是否支持多进程
                .needClearTaskReset()
                .customController(new TTCustomController() {   //设置自定义控制器,对隐私做保护
                    @Override
                    public boolean isCanUseLocation() {
                        // Location, phone state, external write, Android ID and alist are denied
                        // by returning false; the other overrides return the superclass default.
                        return false;
                    }

                    @Override
                    public LocationProvider getTTLocation() {
                        return super.getTTLocation();
                    }

                    @Override
                    public boolean isCanUsePhoneState() {
                        return false;
                    }

                    @Override
                    public String getDevImei() {
                        return super.getDevImei();
                    }

                    @Override
                    public boolean isCanUseWifiState() {
                        // Wi-Fi state access is left at the superclass default rather than denied.
                        return super.isCanUseWifiState();
                    }

                    @Override
                    public String getMacAddress() {
                        return super.getMacAddress();
                    }

                    @Override
                    public boolean isCanUseWriteExternal() {
                        return false;
                    }

                    @Override
                    public String getDevOaid() {
                        return super.getDevOaid();
                    }

                    @Override
                    public boolean alist() {
                        return false;
                    }

                    @Override
                    public boolean isCanUseAndroidId() {
                        return false;
                    }
                })
                .build();
    }
}

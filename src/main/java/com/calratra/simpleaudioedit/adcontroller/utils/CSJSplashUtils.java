/*
 * Creates a TTAdNative for the activity, requests the slot with a 3500 ms timeout, and reacts
 * through two nested listeners. The outer listener handles load and render results. Only after a
 * render succeeds is the inner listener attached, which logs show and click events and handles
 * close.
 */
package com.calratra.simpleaudioedit.adcontroller.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.calratra.simpleaudioedit.adcontroller.AdController;
import com.calratra.simpleaudioedit.adcontroller.SplashLoadListener;
import com.calratra.simpleaudioedit.adcontroller.config.TTAdManagerHolder;
import com.calratra.simpleaudioedit.utils.LogUtils;

/**
 * 穿山甲开屏广告
 */
public class CSJSplashUtils {
    //开屏广告加载超时时间，毫秒
    private static final int AD_TIME_OUT = 3500;

    /**
     * 加载并展示开屏广告，广告铺满容器；广告关闭后移除并回调onLoadFinish，加载或渲染失败回调onLoadError
     *
     * @param activity  展示广告的Activity
     * @param codeId    开屏广告位ID
     * @param container 开屏广告容器
     * @param listener  监听器
     */
    public static void showAd(Activity activity, String codeId, ViewGroup container, SplashLoadListener listener) {
        // A new TTAdNative is made on every call, bound to the given activity.
        TTAdNative adNative = TTAdManagerHolder.get().createAdNative(activity);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .build();
        // AD_TIME_OUT is passed as the last argument, giving the SDK 3500 ms to load.
        adNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadSuccess() {
                // Load success only logs; the view is added later, in onSplashRenderSuccess.
                LogUtils.d(AdController.TAG, "splash load success");
            }

            @Override
            public void onSplashLoadFail(CSJAdError error) {
                LogUtils.d(AdController.TAG, "splash load fail: " + error.getCode() + error.getMsg());
                if (listener != null) {
                    listener.onLoadError();
                }
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd ad) {
                // 页面已关闭时不再展示
                if (activity.isFinishing()) {
                    return;
                }
                View splashView = ad.getSplashView();
                // The listener captures splashView, so onSplashAdClose removes exactly the view
                // added below.
                ad.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    @Override
                    public void onSplashAdShow(CSJSplashAd ad) {
                        LogUtils.d(AdController.TAG, "splash show");
                    }

                    @Override
                    public void onSplashAdClick(CSJSplashAd ad) {
                        LogUtils.d(AdController.TAG, "splash click");
                    }

                    @Override
                    public void onSplashAdClose(CSJSplashAd ad, int closeType) {
                        LogUtils.d(AdController.TAG, "splash close: " + closeType);
                        // The view is removed before onLoadFinish, so the ad is already gone when
                        // the caller continues.
                        container.removeView(splashView);
                        if (listener != null) {
                            listener.onLoadFinish();
                        }
                    }
                });
                container.addView(splashView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
                LogUtils.d(AdController.TAG, "splash render fail: " + error.getCode() + error.getMsg());
                if (listener != null) {
                    listener.onLoadError();
                }
            }
        }, AD_TIME_OUT);
    }
}

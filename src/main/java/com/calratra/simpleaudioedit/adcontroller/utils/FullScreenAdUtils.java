/*
 * Loads a full-screen video ad and shows it once the SDK reports it cached. The caller gets no
 * result, and every callback except the cached one only logs, errors included. A new TTAdNative is
 * created for the activity on each call, and no timeout is passed.
 */
package com.calratra.simpleaudioedit.adcontroller.utils;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.calratra.simpleaudioedit.adcontroller.AdController;
import com.calratra.simpleaudioedit.adcontroller.config.TTAdManagerHolder;
import com.calratra.simpleaudioedit.utils.LogUtils;

/**
 * 穿山甲全屏视频广告
 */
public class FullScreenAdUtils {

    /**
     * 加载全屏视频广告，缓存完成后展示
     *
     * @param activity 展示广告的Activity
     * @param codeId   全屏视频广告位ID
     */
    public static void loadAndShowAd(Activity activity, String codeId) {
        TTAdNative adNative = TTAdManagerHolder.get().createAdNative(activity);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .build();
        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // Errors are only logged: nothing retries, and nothing tells the caller that no ad
                // will show.
                LogUtils.d(AdController.TAG, "full screen ad error" + code + message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                // Being loaded alone does not show the ad; showing waits for
                // onFullScreenVideoCached.
                LogUtils.d(AdController.TAG, "full screen ad loaded");
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                // 页面已关闭时不再展示
                if (activity.isFinishing()) {
                    return;
                }
                // The interaction listener is attached before the show call; its callbacks only
                // log, and none of them reaches the caller.
                ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        LogUtils.d(AdController.TAG, "full screen ad show");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        LogUtils.d(AdController.TAG, "full screen ad click");
                    }

                    @Override
                    public void onAdClose() {
                        LogUtils.d(AdController.TAG, "full screen ad close");
                    }

                    @Override
                    public void onVideoComplete() {
                        LogUtils.d(AdController.TAG, "full screen ad video complete");
                    }

                    @Override
                    public void onSkippedVideo() {
                        LogUtils.d(AdController.TAG, "full screen ad skipped");
                    }
                });
                // Shows the ad over the activity passed in, the same one checked above.
                ad.showFullScreenVideoAd(activity);
            }
        });
    }
}

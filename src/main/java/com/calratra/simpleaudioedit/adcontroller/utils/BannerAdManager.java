/*
 * Loads one banner express ad into a given RelativeLayout and keeps it until it is replaced or
 * destroyed. The constructor creates a TTAdNative from the shared TTAdManager. loadExpressAd then
 * requests one ad, destroys any previous one, binds render, dislike and download listeners, and
 * starts rendering. Only a successful render places the ad view in the container. onDestroy
 * releases the ad currently held.
 */
package com.calratra.simpleaudioedit.adcontroller.utils;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.calratra.simpleaudioedit.adcontroller.AdController;
import com.calratra.simpleaudioedit.adcontroller.BannerLoadListener;
import com.calratra.simpleaudioedit.adcontroller.config.TTAdManagerHolder;
import com.calratra.simpleaudioedit.utils.LogUtils;

import java.util.List;

/**
 * 穿山甲广告的banner广告类
 */
public class BannerAdManager {
    private RelativeLayout mExpressContainer;
    private TTAdNative mTTAdNative;//穿山甲广告管理对象
    private Activity mContext;
    /**
     * Timestamp taken just before render, used to log how many milliseconds rendering took.
     */
    private long startTime = 0;
    /**
     * Set to true on the first download progress callback and never reset.
     */
    private boolean mHasShowDownloadActive = false;
    private TTNativeExpressAd mTTAd;//展示广告的对象
    private TTAdDislike mTTAdDislike;

    /**
     * 初始化
     *
     * @param activity
     * @param container
     */
    public BannerAdManager(Activity activity, RelativeLayout container) {
        mExpressContainer = container;
        mContext = activity;
        // The native loader is created even when the SDK is not yet initialized. Only a log line
        // marks that case, and loadExpressAd checks again before requesting.
        initTTSDKConfig();
        if (!AdController.getInstance().isInit()) {
            LogUtils.d("SDK未初始化");
        }
    }

    /**
     * 初始化banner广告的sdk以及权限等
     */
    private void initTTSDKConfig() {
        mTTAdNative = TTAdManagerHolder.get().createAdNative(mContext);
        TTAdManagerHolder.get().requestPermissionIfNecessary(mContext);
    }

    /**
     * 加载广告
     *
     * @param codeId
     * @param expressViewWidth  广告宽度
     * @param expressViewHeight 广告高度
     * @param listener          事件监听器
     */
    public void loadExpressAd(String codeId, int expressViewWidth, int expressViewHeight, BannerLoadListener listener) {
        // Without an initialized SDK the request is dropped with no listener callback.
        if (!AdController.getInstance().isInit()) {
            LogUtils.d("SDK未初始化");
            return;
        }
        // The container is emptied before the request, so the old banner disappears while the new
        // one loads.
        mExpressContainer.removeAllViews();
        //设置广告参数
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)                            //广告位ID
                .setAdCount(1)                               //请求广告数量为1条
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)//期望模板广告view的size
                .build();
        //请求广告
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.d(AdController.TAG, "error" + code + message);
                if (listener != null) {
                    listener.onLoadError();
                }
                mExpressContainer.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty result returns without any listener callback and keeps the previous ad
                // object.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // The previous ad is destroyed before it is replaced, so only one
                // TTNativeExpressAd is held at a time.
                if (mTTAd != null) {
                    mTTAd.destroy();
                }
                mTTAd = ads.get(0);
                // 30 * 1000 gives a 30000 ms interval between banner slides.
                mTTAd.setSlideIntervalTime(30 * 1000);
                // Listeners are bound before render so the render success or failure callbacks
                // reach them.
                bindAdListener(mTTAd, listener);
                startTime = System.currentTimeMillis();
                mTTAd.render();//调用render开始渲染广告
                LogUtils.d(AdController.TAG,"load success!");
            }
        });
    }

    /**
     * 绑定listener至ad
     *
     * @param ad
     */
    private void bindAdListener(TTNativeExpressAd ad, BannerLoadListener listener) {
        // Click and show events are accepted but ignored; only the render outcome matters here.
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
            }

            @Override
            public void onAdShow(View view, int type) {
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                // A render failure is also reported through onLoadError, so callers see one error
                // path for both load and render.
                if (listener != null) {
                    listener.onLoadError();
                }
                Log.e("ExpressView", "render fail:" + (System.currentTimeMillis() - startTime));
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                //返回view的宽高 单位 dp
                Log.e("ExpressView", "render suc:" + (System.currentTimeMillis() - startTime));

                // Replaces whatever is in the container with the rendered view, sized to wrap its
                // content and pinned to the container's bottom edge.
                mExpressContainer.removeAllViews();
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // 设置广告位于父容器底部
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                mExpressContainer.addView(view,params);
            }
        });
        // Dislike callbacks are registered with the activity but take no action here.
        bindDislike(ad, false);
        //判断广告类型
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            // Only download-type ads get a download listener; other interaction types stop here.
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            }

            @Override
            public void onInstalled(String fileName, String appName) {
            }
        });
    }

    /**
     * 绑定不喜欢关闭
     *
     * @param ad
     * @param customStyle
     */
    private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
        ad.setDislikeCallback(mContext, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {
            }

            @Override
            public void onSelected(int position, String value, boolean enforce) {
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * 关闭ad
     */
    public void onDestroy() {
        // Releases the current banner; earlier ones were destroyed when a new one replaced them.
        if (null != mTTAd) {
            mTTAd.destroy();
        }
    }

}

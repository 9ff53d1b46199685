// Stand-in for the ad SDK's express (template) ad com.bytedance.sdk.openadsdk.TTNativeExpressAd (not available here).
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * A loaded express ad (banner). render() hands its placeholder view, sized from the slot's accepted size, to
 * ExpressAdInteractionListener.onRenderSuccess on the main thread; onAdShow follows when the view is on screen,
 * onAdClicked when it is tapped.
 */
public class TTNativeExpressAd {
    private final PlaceholderAdView view;
    private final AdSlot slot;
    /**
     * Fixed here; the SDK reports each ad's own interaction type.
     */
    private final int interactionType = TTAdConstant.INTERACTION_TYPE_BROWSER;
    private ExpressAdInteractionListener listener;
    private TTAppDownloadListener downloadListener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private int slideIntervalTime;
    private boolean destroyed;

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    TTNativeExpressAd(Context context, AdSlot slot) {
        this.slot = slot;
        view = new PlaceholderAdView(context, 0xFF607D8B, null, 0, event -> {
            if (listener == null || destroyed) {
                return;
            }
            if (event == PlaceholderAdView.SHOW) {
                listener.onAdShow(view(), interactionType);
            } else if (event == PlaceholderAdView.CLICK) {
                listener.onAdClicked(view(), interactionType);
            }
        });
        float density = context.getResources().getDisplayMetrics().density;
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        view.setMinimumWidth(Math.min((int) (slot.getExpressViewAcceptedWidth() * density), screenWidth));
        view.setMinimumHeight((int) (slot.getExpressViewAcceptedHeight() * density));
    }

    private View view() {
        return view;
    }

    public void setSlideIntervalTime(int intervalTime) {
        // Only stored here, so nothing rotates; the SDK carousels the banner at this interval.
        slideIntervalTime = intervalTime;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void render() {
        // Never fails here; the SDK may call onRenderFail instead.
        TTAdSdk.MAIN.post(() -> {
            if (destroyed || listener == null) {
                return;
            }
            listener.onRenderSuccess(view, slot.getExpressViewAcceptedWidth(), slot.getExpressViewAcceptedHeight());
        });
    }

    public View getExpressAdView() {
        return view;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public void setDownloadListener(TTAppDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        // The activity is ignored and the callback never fires here, unlike the SDK's dislike
        // dialog.
        dislikeCallback = callback;
    }

    /** Releases the ad: no callback fires afterwards. */
    public void destroy() {
        destroyed = true;
        listener = null;
        downloadListener = null;
        dislikeCallback = null;
    }
}

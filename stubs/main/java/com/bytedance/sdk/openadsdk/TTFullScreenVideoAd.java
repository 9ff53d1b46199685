// Stand-in for the ad SDK's full-screen video ad com.bytedance.sdk.openadsdk.TTFullScreenVideoAd (not available here).
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;

/**
 * A loaded full-screen video ad. Showing it opens a full-screen window with a placeholder "video" of five seconds
 * and a "跳过" button; after the video it turns into "关闭". Each ad shows once.
 */
public class TTFullScreenVideoAd {
    private static final int VIDEO_SECONDS = 5;
    private FullScreenVideoAdInteractionListener listener;
    private boolean shown;

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    TTFullScreenVideoAd() {
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        if (shown || activity == null || activity.isFinishing()) {
            return;
        }
        shown = true;
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setCancelable(false);
        dialog.setContentView(new PlaceholderAdView(activity, 0xFF212121, "跳过", VIDEO_SECONDS, event -> {
            if (event == PlaceholderAdView.SKIP || event == PlaceholderAdView.CLOSE) {
                if (event == PlaceholderAdView.SKIP && listener != null) {
                    listener.onSkippedVideo();
                }
                dialog.dismiss();
            } else if (listener != null) {
                if (event == PlaceholderAdView.SHOW) {
                    listener.onAdShow();
                } else if (event == PlaceholderAdView.CLICK) {
                    listener.onAdVideoBarClick();
                } else {
                    listener.onVideoComplete();
                }
            }
        }));
        dialog.setOnDismissListener(d -> {
            if (listener != null) {
                listener.onAdClose();
            }
        });
        dialog.show();
    }
}

// Stand-in for the ad SDK's splash ad com.bytedance.sdk.openadsdk.CSJSplashAd (not available here).
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

/**
 * A loaded splash ad. Its view shows a placeholder with a "跳过" countdown of five seconds that starts once the view
 * is on screen; the ad then closes by itself (closeType 2) or when skipped (closeType 1).
 */
public class CSJSplashAd {
    private static final int SHOW_SECONDS = 5;
    private final PlaceholderAdView view;
    private SplashAdListener listener;
    private boolean closed;

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    CSJSplashAd(Context context) {
        view = new PlaceholderAdView(context, 0xFF3F51B5, "跳过", SHOW_SECONDS, event -> {
            if (event == PlaceholderAdView.SKIP || event == PlaceholderAdView.TIME_OVER) {
                close(event == PlaceholderAdView.SKIP ? 1 : 2);
            } else if (listener != null && !closed) {
                if (event == PlaceholderAdView.SHOW) {
                    listener.onSplashAdShow(this);
                } else if (event == PlaceholderAdView.CLICK) {
                    listener.onSplashAdClick(this);
                }
            }
        });
    }

    private void close(int closeType) {
        if (closed) {
            return;
        }
        closed = true;
        if (listener != null) {
            listener.onSplashAdClose(this, closeType);
        }
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }
}

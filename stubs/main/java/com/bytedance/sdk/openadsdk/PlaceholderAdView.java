// Stand-in helper of the ad SDK stand-in (not available here): the picture every stand-in ad shows.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A solid colour with the label "广告" in the middle. Reports SHOW when first attached to a window and CLICK when
 * tapped. With seconds > 0 a corner button counts down once a second while attached ("跳过 5" ...), reports
 * TIME_OVER at zero and turns into "关闭"; tapping it reports SKIP before the time is over and CLOSE after.
 */
class PlaceholderAdView extends FrameLayout {
    static final int SHOW = 0, CLICK = 1, TIME_OVER = 2, SKIP = 3, CLOSE = 4;

    interface Events {
        void on(int event);
    }

    private final Events events;
    private final TextView corner;
    private final String cornerText;
    private final Runnable tick = this::tick;
    private int left;
    private boolean shown;
    private boolean over;

    PlaceholderAdView(Context context, int colour, String cornerText, int seconds, Events events) {
        super(context);
        this.events = events;
        this.cornerText = cornerText;
        this.left = seconds;
        setBackgroundColor(colour);
        TextView label = new TextView(context);
        label.setText("广告");
        label.setTextColor(Color.WHITE);
        label.setTextSize(18);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(v -> events.on(CLICK));
        if (seconds > 0) {
            corner = new TextView(context);
            corner.setText(cornerText + " " + seconds);
            corner.setTextColor(Color.WHITE);
            corner.setBackgroundColor(0x66000000);
            int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
            corner.setPadding(pad * 2, pad, pad * 2, pad);
            corner.setOnClickListener(v -> events.on(over ? CLOSE : SKIP));
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
            params.setMargins(pad, pad, pad, pad);
            addView(corner, params);
        } else {
            corner = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!shown) {
            shown = true;
            events.on(SHOW);
        }
        if (corner != null && !over) {
            tick();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }

    private void tick() {
        if (left <= 0) {
            over = true;
            corner.setText("关闭");
            events.on(TIME_OVER);
            return;
        }
        corner.setText(cornerText + " " + left--);
        postDelayed(tick, 1000);
    }
}

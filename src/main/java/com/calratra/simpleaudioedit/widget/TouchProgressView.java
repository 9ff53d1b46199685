/*
 * Draws a horizontal seek bar and turns touches into a progress value between 0 and max.
 * onSizeChanged derives the thumb radius, bar thickness and side margins from the height, and
 * onDraw and both conversion helpers read those cached sizes, so positions mean something only
 * after the first layout. A drag reports onStartChange, then onProgressChange for the press and
 * each move, then onProgressChanged on release or cancel; outside setProgress calls are ignored
 * until it ends.
 */
package com.calratra.simpleaudioedit.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 类：TouchProgressView
 * 描述：可拖动的播放进度条（背景条 + 已播放条 + 圆形滑块），拖动时回调进度
 */
public class TouchProgressView extends View {
    private Paint mPaint;
    private int w, h;
    //进度条左右留白（等于滑块半径），进度条高度，滑块半径
    private int startX, progressH, thumbR;
    /**
     * The setters and xToProgress keep progress within 0..max.
     */
    private int max = 100, progress = 0;
    //手指拖动中，不接受外部 setProgress，避免滑块来回跳
    private boolean isTouching = false;
    private OnProgressChangedListener onProgressChangedListener;

    public TouchProgressView(Context context) {
        super(context);
        initView();
    }

    public TouchProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TouchProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.w = w;
        this.h = h;
        // For a 48 px tall view this gives thumbR 16 and progressH 6, and the bar runs from x = 16
        // to w - 16, so the thumb stays inside the view at both ends.
        thumbR = h / 3;
        progressH = Math.max(h / 8, 2);
        startX = thumbR;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int cy = h / 2;
        int x = progressToX(progress);
        //背景条
        mPaint.setColor(Color.parseColor("#404066"));
        canvas.drawRect(startX, cy - progressH / 2f, w - startX, cy + progressH / 2f, mPaint);
        //已播放部分
        mPaint.setColor(Color.parseColor("#FB778D"));
        canvas.drawRect(startX, cy - progressH / 2f, x, cy + progressH / 2f, mPaint);
        //滑块
        mPaint.setColor(Color.WHITE);
        // The thumb is drawn after both bars so it covers them, with the half-radius dot on top.
        canvas.drawCircle(x, cy, thumbR, mPaint);
        mPaint.setColor(Color.parseColor("#FB778D"));
        canvas.drawCircle(x, cy, thumbR / 2f, mPaint);
    }

    private int progressToX(int p) {
        if (max <= 0) {
            return startX;
        }
        // The long cast keeps width times progress from overflowing int when max is in
        // milliseconds. Example: a 200 px track, startX 16, progress 30000 of max 60000 gives 16 +
        // 100 = 116.
        return startX + (int) ((long) (w - 2 * startX) * p / max);
    }

    private int xToProgress(float x) {
        int len = w - 2 * startX;
        // Before layout w is 0, so len is not positive and 0 is returned rather than dividing by
        // it.
        if (len <= 0) {
            return 0;
        }
        // Touches beyond either end clamp to 0 or max; x = 116 on the track above gives ratio 0.5,
        // so 30000.
        float ratio = Math.min(Math.max((x - startX) / len, 0f), 1f);
        return (int) (ratio * max);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isTouching = true;
                if (getParent() != null) {
                    // Keeps a scrolling parent from intercepting the rest of the gesture.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (onProgressChangedListener != null) {
                    onProgressChangedListener.onStartChange(this);
                }
                //按下的位置即进度
                moveTo(event.getX());
                break;
            case MotionEvent.ACTION_MOVE:
                moveTo(event.getX());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                progress = xToProgress(event.getX());
                // Cleared before the callback, so a setProgress made by the listener inside
                // onProgressChanged is accepted.
                isTouching = false;
                invalidate();
                //松手时回调最终进度
                if (onProgressChangedListener != null) {
                    onProgressChangedListener.onProgressChanged(this, progress);
                }
                break;
        }
        // Consuming every event, DOWN included, is what makes the later MOVE and UP events arrive
        // here.
        return true;
    }

    private void moveTo(float x) {
        progress = xToProgress(x);
        invalidate();
        if (onProgressChangedListener != null) {
            onProgressChangedListener.onProgressChange(this, progress);
        }
    }

    /**
     * 最大值，单位与 setProgress 相同（播放页用毫秒）
     */
    public void setMax(int max) {
        this.max = Math.max(max, 0);
        if (progress > this.max) {
            progress = this.max;
        }
        postInvalidate();
    }

    /**
     * 拖动中忽略外部进度；超出范围时取边界值
     */
    public void setProgress(int progress) {
        if (isTouching) {
            return;
        }
        // Clamping uses the current max, so call setMax first when the range grows: with the
        // default max 100, setProgress(5000) stores 100.
        this.progress = Math.min(Math.max(progress, 0), max);
        postInvalidate();
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.onProgressChangedListener = listener;
    }

    public interface OnProgressChangedListener {
        //开始拖动
        void onStartChange(View view);

        //拖动中
        void onProgressChange(View view, int progress);

        //拖动结束
        void onProgressChanged(View view, int progress);
    }
}

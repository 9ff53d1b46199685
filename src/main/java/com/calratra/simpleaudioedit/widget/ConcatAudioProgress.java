/*
 * Draws one audio's track as a horizontal bar with two draggable handles that select a range in
 * milliseconds, time labels for both ends and a playback line. Pixel sizes come from the view
 * height in onSizeChanged. toX and toProgress map between milliseconds and x positions on the
 * track, which runs from startX to w - startX. setMaxProgress resets the range, touch drags move
 * the handles and report the range to the listener on release, and setMomentProgress moves the
 * playback line relative to the range start. The setters use postInvalidate, so they may be called
 * from any thread.
 */
package com.calratra.simpleaudioedit.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.calratra.simpleaudioedit.R;
import com.calratra.simpleaudioedit.utils.FileUtil;

/**
 * 类：ConcatAudioProgress
 * 描述：单条音频的选取范围（左右滑块）和播放时间轴，拼接和剪切页使用。进度单位为毫秒
 */
public class ConcatAudioProgress extends View {
    private Paint mPaint, mLinePaint, mDottedPaint, mTextPaint;
    /**
     * View size in pixels; both are zero until the first onSizeChanged.
     */
    private int w, h;
    /**
     * startX is the track's horizontal margin on each side, and its starting value and that of
     * textSize hold only until onSizeChanged replaces them. The three progress values are
     * milliseconds.
     */
    private int startX = 40,
            textSize = 35,
            progressH = 0,
            maxProgress = 0,
            startProgress = 0,
            endProgress = 0;
    /**
     * Pixel x of each handle's center.
     */
    private int leftBarX, rightBarX;
    //左右滑块及时间背景图
    private Bitmap mLeftBitmap, mRightBitmap, mUpBitmap, mDownBitmap;
    private Rect mLeftRect, mRightRect, mUpRect, mDownRect;

    /**
     * Handle size; barW is half of barH.
     */
    private int barH, barW;
    /**
     * Size of each time label's background; its width and height are the handle's height and width
     * swapped.
     */
    private int bgTextH, bgTextW;
    private Context mContext;
    /**
     * Pixel x of the playback line. It sits barW / 2 to the right of the mapped time, matching
     * updateBars.
     */
    private int momentBarX;
    //true：时间标签在进度条下方（进度条靠上）；false：标签在上方（进度条靠下）
    private boolean isBottomLayout = false;
    private boolean showMomentBar = true;
    /**
     * May be null when the service is not available; vibrate checks for that.
     */
    private Vibrator vibrator;

    public ConcatAudioProgress(Context context) {
        super(context);
        initView(context);
    }

    public ConcatAudioProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ConcatAudioProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setStrokeWidth(4);
        mLinePaint.setColor(Color.parseColor("#F8E71C"));
        mDottedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mDottedPaint.setColor(Color.parseColor("#6A6B7E"));
        mDottedPaint.setStyle(Paint.Style.STROKE);
        mDottedPaint.setStrokeWidth(3);
        // Dashes and gaps of 5 px each, with the pattern starting 2 px in.
        mDottedPaint.setPathEffect(new DashPathEffect(new float[]{5, 5}, 2));

        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextSize(textSize);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);

        // Each bitmap is decoded once. Its rect covers the whole bitmap and serves as the source
        // rect when the bitmap is drawn scaled.
        mLeftBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_audio_left);
        mLeftRect = new Rect(0, 0, mLeftBitmap.getWidth(), mLeftBitmap.getHeight());
        mRightBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_audio_right);
        mRightRect = new Rect(0, 0, mRightBitmap.getWidth(), mRightBitmap.getHeight());
        mUpBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.bg_time_up);
        mUpRect = new Rect(0, 0, mUpBitmap.getWidth(), mUpBitmap.getHeight());
        mDownBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.bg_time_down);
        mDownRect = new Rect(0, 0, mDownBitmap.getWidth(), mDownBitmap.getHeight());

        vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.w = w;
        this.h = h;
        // 一条进度条，比 MixAudioProgress（两条）高一些
        progressH = h / 4;
        // For h = 200 this gives progressH 50, barH 62, barW 31, bgTextH 31, bgTextW 62 and
        // textSize 20; with w = 1000, startX = max(50, 15) = 50.
        barH = progressH * 5 / 4;
        barW = barH / 2;
        // The margin is at least half a handle, so a handle at either end stays inside the view.
        startX = Math.max(w / 20, barW / 2);
        bgTextH = barW;
        bgTextW = barH;
        textSize = bgTextH * 2 / 3;
        mTextPaint.setTextSize(textSize);
        // The handles are recomputed because their pixel positions depend on the new width.
        updateBars();
    }

    /**
     * 由毫秒算出左右滑块位置，时间轴回到左滑块
     */
    private void updateBars() {
        // Until both a duration and a width are known the handles sit at the track ends, which
        // also keeps toX from dividing by zero.
        if (maxProgress > 0 && w > 0) {
            leftBarX = toX(startProgress);
            rightBarX = toX(endProgress);
        } else {
            leftBarX = startX;
            rightBarX = w - startX;
        }
        momentBarX = leftBarX + barW / 2;
    }

    private int toX(int progress) {
        // Linear mapping: w = 1000, startX = 50, maxProgress = 60000 and progress 30000 give 900 *
        // 30000 / 60000 + 50 = 500. The long product keeps long durations from overflowing int.
        // maxProgress must be non-zero.
        return (int) ((long) (w - 2 * startX) * progress / maxProgress) + startX;
    }

    private int toProgress(int x) {
        // Inverse of toX, truncating: x = 500 gives 450 * 60000 / 900 = 30000. The track width w -
        // 2 * startX must be positive.
        return (int) ((long) (x - startX) * maxProgress / (w - 2 * startX));
    }

    //进度条中线的纵坐标
    private int centerY() {
        // h / 3 is truncated before doubling, so h = 200 gives 66 in the bottom layout or 132 in
        // the top one.
        return isBottomLayout ? h / 3 : h / 3 * 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawProgress(canvas);
        // The playback line reaches progressH above and below the center, twice the bar's
        // thickness.
        if (showMomentBar) {
            //画时间轴
            canvas.drawLine(momentBarX, centerY() - progressH, momentBarX, centerY() + progressH, mLinePaint);
        }
    }

    private void drawProgress(Canvas canvas) {
        int cy = centerY();
        //背景条
        mPaint.setColor(Color.parseColor("#404066"));
        // The bar is progressH tall and centered on cy, with a dashed line along its middle.
        canvas.drawRect(startX, cy - progressH / 2, w - startX, cy + progressH / 2, mPaint);
        canvas.drawLine(startX, cy, w - startX, cy, mDottedPaint);

        //选中条
        mPaint.setColor(Color.parseColor("#95FB778D"));
        // The selected part is painted from handle center to handle center, over the background
        // bar.
        canvas.drawRect(leftBarX, cy - progressH / 2, rightBarX, cy + progressH / 2, mPaint);

        //左右滑动按钮
        mPaint.setColor(Color.parseColor("#ffFB778D"));
        // Each handle bitmap is scaled into a barW by barH box centered on its handle.
        canvas.drawBitmap(mLeftBitmap, mLeftRect, new Rect(leftBarX - barW / 2, cy - barH / 2, leftBarX + barW / 2, cy + barH / 2), mPaint);
        canvas.drawBitmap(mRightBitmap, mRightRect, new Rect(rightBarX - barW / 2, cy - barH / 2, rightBarX + barW / 2, cy + barH / 2), mPaint);

        //文字背景条区域：上方布局贴顶，下方布局贴底
        int top = isBottomLayout ? h - bgTextH / 2 * 3 : bgTextH / 2;
        // With h = 200 and bgTextH = 31 the labels span 155 to 186 in the bottom layout and 15 to
        // 46 in the top one.
        int bottom = top + bgTextH;
        Rect textRect;
        if (leftBarX - bgTextW / 2 < 0) {
            //靠左边缘时贴边显示
            textRect = new Rect(0, top, bgTextW, bottom);
        } else {
            textRect = new Rect(leftBarX - bgTextW / 2, top, leftBarX + bgTextW / 2, bottom);
        }

        Rect textRect1;
        // The right label is first kept inside the right edge. Otherwise, when the handles are
        // within one label width, it is placed 10 px right of the left label: leftBarX = 300 and
        // bgTextW = 62 give 269-331 and 341-403.
        if (rightBarX + bgTextW / 2 > w) {
            textRect1 = new Rect(w - bgTextW, top, w, bottom);
        } else if (rightBarX - leftBarX <= bgTextW) {
            //两文字区域重合了
            textRect1 = new Rect(leftBarX + bgTextW / 2 + 10, top, leftBarX + bgTextW / 2 + bgTextW + 10, bottom);
        } else {
            textRect1 = new Rect(rightBarX - bgTextW / 2, top, rightBarX + bgTextW / 2, bottom);
        }
        //先画背景再画文字，毫秒转成秒显示
        Bitmap bg = isBottomLayout ? mDownBitmap : mUpBitmap;
        Rect bgRect = isBottomLayout ? mDownRect : mUpRect;
        canvas.drawBitmap(bg, bgRect, textRect, mPaint);
        canvas.drawBitmap(bg, bgRect, textRect1, mPaint);
        // Milliseconds are truncated to whole seconds, so 125400 gives "02:05". The baseline is
        // lowered by a third of the text size to center the text in its box.
        canvas.drawText(FileUtil.secondToTime(startProgress / 1000), textRect.centerX(), textRect.centerY() + textSize / 3, mTextPaint);
        canvas.drawText(FileUtil.secondToTime(endProgress / 1000), textRect1.centerX(), textRect1.centerY() + textSize / 3, mTextPaint);
    }

    /**
     * 总时长（毫秒），选取范围重置为整段
     */
    public void setMaxProgress(int maxProgress) {
        // updateBars needs a width, so a call before layout leaves the handles at the track ends
        // until onSizeChanged maps them again.
        this.maxProgress = maxProgress;
        startProgress = 0;
        endProgress = maxProgress;
        updateBars();
        postInvalidate();
    }

    /**
     * Skips the redraw when the value does not change.
     */
    public void setShowMomentBar(boolean b) {
        if (b == showMomentBar) {
            return;
        }
        showMomentBar = b;
        postInvalidate();
    }

    /**
     * 播放位置，从选取范围的开始算起（毫秒）
     */
    public void setMomentProgress(int progress) {
        // Ignored until both a duration and a width exist, since toX would divide by zero or map
        // onto an empty track.
        if (maxProgress == 0 || w == 0) {
            return;
        }
        // startProgress 10000 and progress 5000 put the line at toX(15000) + barW / 2.
        momentBarX = toX(progress + startProgress) + barW / 2;
        //时间轴不超过右滑块
        if (momentBarX > rightBarX - barW / 2) {
            momentBarX = rightBarX - barW / 2;
        }
        postInvalidate();
    }

    /**
     * Which handle the current gesture is dragging; set on down and cleared on up or cancel.
     */
    boolean leftActive = false, rightActive = false;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Playback is paused on every touch down, even when no handle is hit.
                if (onCutAudioProgressEventListener != null) {
                    onCutAudioProgressEventListener.onPausePlay();
                }
                checkDownTouch(event.getX(), event.getY());
                // Keeps a scrolling parent from taking over the gesture once a handle is grabbed.
                if ((leftActive || rightActive) && getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                checkMoveTouch(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The range is reported on every release or cancel, even if nothing moved.
                leftActive = rightActive = false;
                //松手时回调当前范围
                if (onCutAudioProgressEventListener != null) {
                    onCutAudioProgressEventListener.onChangeProgress(startProgress, endProgress);
                }
                break;
        }
        // Always consuming the event keeps move and up events coming to this view.
        return true;
    }

    private void checkDownTouch(float x, float y) {
        int which = checkRectF(x, y);
        if (which == 1) {
            //点了左边按钮
            leftActive = true;
        } else if (which == 2) {
            //右边
            rightActive = true;
        }
    }

    private void checkMoveTouch(float x, float y) {
        // Guards toProgress against a zero duration and a track of zero or negative width.
        if (maxProgress == 0 || w <= 2 * startX) {
            return;
        }
        // 两个滑块之间至少隔一个滑块宽度，左不会越过右
        if (leftActive && (x < rightBarX - barW)) {
            // The left handle may not go left of the track. With rightBarX = 800 and barW = 31 it
            // follows the finger only while x is below 769.
            leftBarX = Math.max((int) x, startX);
            startProgress = toProgress(leftBarX);
            //范围变了，时间轴回到新的开始处
            momentBarX = leftBarX + barW / 2;
            postInvalidate();
        } else if (rightActive && (x > leftBarX + barW)) {
            // The right handle is kept within the track's right end, and the playback line is
            // pulled back if it now lies past the handle.
            rightBarX = Math.min((int) x, w - startX);
            endProgress = toProgress(rightBarX);
            if (momentBarX > rightBarX - barW / 2) {
                momentBarX = rightBarX - barW / 2;
            }
            postInvalidate();
        }
    }

    /**
     * Hit test on x only: y is not compared, so a touch at any height in a handle's column counts.
     * Returns 1 for the left handle, 2 for the right and 0 for neither.
     */
    private int checkRectF(float x, float y) {
        // 左滑块优先；命中时震动 20ms
        if (x < barW / 2 + leftBarX && x > leftBarX - barW / 2) {
            vibrate(20);
            return 1;
        } else if (x < barW / 2 + rightBarX && x > rightBarX - barW / 2) {
            vibrate(20);
            return 2;
        }
        return 0;
    }

    private void vibrate(long ms) {
        // Skipped on devices without a vibrator.
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(ms);
        }
    }

    /**
     * Optional; every call site checks for null.
     */
    private OnCutAudioProgressEventListener onCutAudioProgressEventListener;

    public void setOnCutAudioProgressEventListener(OnCutAudioProgressEventListener listener) {
        this.onCutAudioProgressEventListener = listener;
    }

    /**
     * 时间标签放在进度条下方（true）或上方（false）
     */
    public void setBottomLayout(boolean b) {
        // Only a redraw is needed, because centerY and the label positions are computed while
        // drawing.
        isBottomLayout = b;
        postInvalidate();
    }

    public interface OnCutAudioProgressEventListener {
        /**
         * Receives start and end in milliseconds when a touch is released or cancelled.
         */
        public void onChangeProgress(int start, int end);

        /**
         * Called at the start of every touch on the view.
         */
        public void onPausePlay();
    }
}

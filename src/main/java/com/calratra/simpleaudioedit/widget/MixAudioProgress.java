/*
 * Draws two horizontal audio tracks, one at a third and one at two thirds of the view's height.
 * Each track has a shaded selection between a left and a right handle and time labels beside the
 * handles, and an optional vertical playback line spans both tracks. Only the lower track's
 * handles respond to touch: a press picks a handle by its x position, a move drags it and converts
 * its pixel position into startProgress or endProgress, and lifting the finger reports both values
 * to the listener. onSizeChanged divides by maxProgress, so setMaxProgress (non-zero) and
 * setEndProgress1 have to be called before the view is first sized.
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
import com.calratra.simpleaudioedit.utils.LogUtils;

/**
 * 类：MixAudioProgress
 * 描述：控制混音的进度
 */
public class MixAudioProgress extends View {
    private Paint mPaint, mLinePaint, mDottedPaint, mTextPaint;
    /**
     * View size cached by onSizeChanged and used by every drawing and position-to-progress
     * conversion.
     */
    private int w, h;
    /**
     * startX is the margin where both tracks begin and end; the initial 40 is replaced in
     * onSizeChanged. All progress values share the scale of maxProgress, and labels divide them by
     * 1000 before formatting.
     */
    private int startX = 40,
            textSize = 35,
            progressH = 0,
            maxProgress = 0,
            startProgress = 0,
            endProgress = 0,
            endProgress1 = 0,
            momentProgress = 0;
    /**
     * Handle centre x positions: the unsuffixed pair belongs to the lower, draggable track, while
     * the pair ending in 1 belongs to the upper track, which onSizeChanged sets to the full span.
     */
    private int leftBarX, rightBarX, leftBarX1, rightBarX1;
    //左右滑块及时间背景图
    private Bitmap mLeftBitmap, mRightBitmap, mUpBitmap, mDownBitmap;
    private Rect mLeftRect, mRightRect, mUpRect, mDownRect, mTextRectF;

    /**
     * Handle size in pixels; the label background below swaps these, so it is barH wide and barW
     * tall.
     */
    private int barH, barW;
    private int bgTextH, bgTextW;
    private Context mContext;
    private int momentBarX;
    private boolean isBottomLayout = false;
    private boolean showMomentBar = true;
    private Vibrator vibrator;

    public MixAudioProgress(Context context) {
        super(context);
        initView(context);
    }

    public MixAudioProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MixAudioProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public MixAudioProgress(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setStrokeWidth(4);
        mDottedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mDottedPaint.setAntiAlias(true);
        mDottedPaint.setColor(Color.parseColor("#6A6B7E"));
        mDottedPaint.setStyle(Paint.Style.STROKE);
        mDottedPaint.setStrokeWidth(3);
        mDottedPaint.setPathEffect(new DashPathEffect(new float[]{5, 5}, 2));

        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextSize(textSize);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);

        // Each source Rect covers the whole bitmap, so drawBitmap scales the full image into
        // whatever destination rectangle a draw call gives.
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
        // For w=1000, h=600: startX=50, progressH=100, barH=125, barW=62, so the tracks run from
        // x=50 to x=950.
        startX = w / 20;
        progressH = h / 6;
        leftBarX = startX;
        rightBarX = w - startX;
        barH = progressH * 5 / 4;
        barW = barH / 2;
        // A margin smaller than half a handle is raised to it, and the bars start at the new margin.
        if (startX < barW / 2) {
            startX = barW / 2;
            leftBarX = startX;
            rightBarX = w - startX;
        }
        bgTextH = barW;
        bgTextW = barH;
        // The playback line starts half a handle right of the left handle, matching the offset
        // setMomentProgress adds.
        momentBarX = leftBarX + barW / 2;

        leftBarX1 = leftBarX;
        rightBarX1 = rightBarX;

        // Places the lower right handle at endProgress1 on the track scale, for example
        // (900*30000/60000)+50=500 with max 60000; the long cast keeps the product from
        // overflowing int.
        rightBarX = (int) ((long) (w - 2 * startX) * endProgress1 / maxProgress) + startX;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawProgress(canvas);
        drawProgress1(canvas);
        // The line is drawn after both tracks so it lies over them, spanning from above the upper
        // bar to below the lower bar.
        if (showMomentBar) {
            //画时间轴
            canvas.drawLine(momentBarX, h / 3 - progressH, momentBarX, h / 3 * 2 + progressH, mLinePaint);
        }
    }

    private void drawProgress1(Canvas canvas) {
        //背景条
        mPaint.setColor(Color.parseColor("#404066"));
        // The upper track is the full-width background bar with a dashed line of 5 px dashes and 5
        // px gaps along its centre, then the selection between the upper handles.
        canvas.drawRect(startX, h / 3 - progressH / 2, w - startX, h / 3 + progressH / 2, mPaint);
        canvas.drawLine(startX, h / 3, w - startX, h / 3, mDottedPaint);

        //选中条
        mPaint.setColor(Color.parseColor("#95FB778D"));
        canvas.drawRect(leftBarX1, h / 3 - progressH / 2, rightBarX1, h / 3 + progressH / 2, mPaint);

        //左右滑动按钮
        mPaint.setColor(Color.parseColor("#ffFB778D"));
        canvas.drawBitmap(mLeftBitmap, mLeftRect, new Rect(leftBarX1 - barW / 2, h / 3 - barH / 2, leftBarX1 + barW / 2, h / 3 + barH / 2), mPaint);
        canvas.drawBitmap(mRightBitmap, mRightRect, new Rect(rightBarX1 - barW / 2, h / 3 - barH / 2, rightBarX1 + barW / 2, h / 3 + barH / 2), mPaint);

        //文字背景条区域
        Rect textRect;
        // A label centred on the handle would start left of x=0, so it is pinned to the left edge
        // instead.
        if (leftBarX1 - bgTextW / 2 < 0) {
            //靠左边缘时贴边显示
            textRect = new Rect(0, bgTextH / 2, bgTextW, bgTextH + bgTextH / 2);
        } else {
            textRect = new Rect(leftBarX1 - bgTextW / 2, bgTextH / 2, leftBarX1 + bgTextW / 2, bgTextH + bgTextH / 2);
        }

        Rect textRect1;
        if (rightBarX1 + bgTextW / 2 > w) {
            textRect1 = new Rect(w - bgTextW, bgTextH / 2, w, bgTextH + bgTextH / 2);
        } else {
            // Handles closer than one label width would make the labels overlap, so the right
            // label is placed 10 px past the left label's right edge; with bgTextW=125 and
            // leftBarX1=100 it spans 172 to 297.
            if (rightBarX1 - leftBarX1 <= bgTextW) {
                //两文字区域重合了
                textRect1 = new Rect(leftBarX1 + bgTextW / 2 + 10, bgTextH / 2, leftBarX1 + bgTextW / 2 + bgTextW + 10, bgTextH + bgTextH / 2);
            } else {
                textRect1 = new Rect(rightBarX1 - bgTextW / 2, bgTextH / 2, rightBarX1 + bgTextW / 2, bgTextH + bgTextH / 2);
            }
        }
        canvas.drawBitmap(mUpBitmap, mUpRect, textRect, mPaint);
        canvas.drawBitmap(mUpBitmap, mUpRect, textRect1, mPaint);
        // The upper labels show startProgress and endProgress, which are changed by dragging the
        // lower handles; textSize/5 moves the baseline down so the text sits near the vertical
        // centre.
        canvas.drawText(FileUtil.secondToTime(startProgress / 1000), textRect.centerX(), textRect.centerY() + textSize / 5, mTextPaint);
        canvas.drawText(FileUtil.secondToTime(endProgress / 1000), textRect1.centerX(), textRect1.centerY() + textSize / 5, mTextPaint);

        // Sets the colour for the playback line that onDraw draws after both tracks.
        mLinePaint.setColor(Color.parseColor("#F8E71C"));
    }

    private void drawProgress(Canvas canvas) {
        //背景条
        mPaint.setColor(Color.parseColor("#404066"));
        canvas.drawRect(startX, h / 3 * 2 - progressH / 2, w - startX, h / 3 * 2 + progressH / 2, mPaint);
        canvas.drawLine(startX, h / 3 * 2, w - startX, h / 3 * 2, mDottedPaint);
        //选中条
        mPaint.setColor(Color.parseColor("#95FB778D"));
        canvas.drawRect(leftBarX, h / 3 * 2 - progressH / 2, rightBarX, h / 3 * 2 + progressH / 2, mPaint);

        //左右滑动按钮
        mPaint.setColor(Color.parseColor("#ffFB778D"));
        canvas.drawBitmap(mLeftBitmap, mLeftRect, new Rect(leftBarX - barW / 2, h / 3 * 2 - barH / 2, leftBarX + barW / 2, h / 3 * 2 + barH / 2), mPaint);
        canvas.drawBitmap(mRightBitmap, mRightRect, new Rect(rightBarX - barW / 2, h / 3 * 2 - barH / 2, rightBarX + barW / 2, h / 3 * 2 + barH / 2), mPaint);

        //文字背景条区域
        Rect textRect;
        // Same edge and overlap placement as the upper labels, but in a band ending half a label
        // height above the bottom of the view.
        if (leftBarX - bgTextW / 2 < 0) {
            //靠左边缘时贴边显示
            textRect = new Rect(0, h - bgTextH / 2 * 3, bgTextW, h - bgTextH / 2);
        } else {
            textRect = new Rect(leftBarX - bgTextW / 2, h - bgTextH / 2 * 3, leftBarX + bgTextW / 2, h - bgTextH / 2);
        }

        Rect textRect1;
        LogUtils.d("rightBarX=" + rightBarX + "," + rightBarX1);
        if (rightBarX + bgTextW / 2 > w) {
            textRect1 = new Rect(w - bgTextW, h - bgTextH / 2 * 3, w, h - bgTextH / 2);
        } else {
            if (rightBarX - leftBarX <= bgTextW) {
                //两文字区域重合了
                textRect1 = new Rect(leftBarX + bgTextW / 2 + 10, h - bgTextH / 2 * 3, leftBarX + bgTextW / 2 + bgTextW + 10, h - bgTextH / 2);
            } else {
                textRect1 = new Rect(rightBarX - bgTextW / 2, h - bgTextH / 2 * 3, rightBarX + bgTextW / 2, h - bgTextH / 2);
            }
        }
        canvas.drawBitmap(mDownBitmap, mDownRect, textRect, mPaint);
        canvas.drawBitmap(mDownBitmap, mDownRect, textRect1, mPaint);
        canvas.drawText(FileUtil.secondToTime(startProgress / 1000), textRect.centerX(), textRect.centerY() + bgTextH / 3, mTextPaint);
        // The lower right label shows endProgress1, the value given to setEndProgress1, not the
        // dragged endProgress.
        canvas.drawText(FileUtil.secondToTime(endProgress1 / 1000), textRect1.centerX(), textRect1.centerY() + bgTextH / 3, mTextPaint);


        mLinePaint.setColor(Color.parseColor("#F8E71C"));
    }

    /**
     * endProgress is reset to the full length; handle positions and the view are not updated until
     * the next sizing or drag.
     */
    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        endProgress = maxProgress;
    }

    /**
     * Unchanged values return early, so a redraw is posted only on a real toggle; postInvalidate
     * may be called off the UI thread.
     */
    public void setShowMomentBar(boolean b) {
        if (b == showMomentBar) {
            return;
        }
        showMomentBar = b;
        postInvalidate();
    }

    /**
     * Stored only; the lower right handle is placed from it the next time onSizeChanged runs.
     */
    public void setEndProgress1(int endProgress) {
        this.endProgress1 = endProgress;
    }

    public boolean isShowMomentBar() {
        return showMomentBar;
    }

    public void setMomentProgress(int progress) {
        momentProgress = progress;
        LogUtils.d("moment->" + progress);
        // The position is still stored when no length is set, but the line is not moved, because
        // the mapping below would divide by zero.
        if (maxProgress == 0) {
            return;
        }
        // The playback offset is added to startProgress, so progress counts from the selection
        // start; with w=1000, startX=50, max 60000, start 0 and progress 6000: 90+50+31=171.
        momentBarX = (int) ((long) (w - 2 * startX) * (progress + startProgress) / maxProgress) + startX + barW / 2;
        LogUtils.d("momentBarX->" + momentBarX);

        // Keeps the line from passing half a handle left of the upper right handle, which is x=919
        // in the example sizes.
        if (momentBarX > rightBarX1 - barW / 2) {
            momentBarX = rightBarX1 - barW / 2;
        }
        postInvalidate();
    }

    /**
     * Set by a press on a handle and cleared on ACTION_UP; they decide which handle checkMoveTouch
     * moves.
     */
    boolean leftActive = false, rightActive = false;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // The listener is asked to pause playback before the hit test, on any press anywhere
            // in the view.
            case MotionEvent.ACTION_DOWN:
                if (onCutAudioProgressEventListener != null) {
                    onCutAudioProgressEventListener.onPausePlay();
                }
                checkDownTouch(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                checkMoveTouch(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                // On release the drag ends and the listener receives the current selection, even
                // if no handle moved.
                leftActive = rightActive = false;
                if (onCutAudioProgressEventListener != null) {
                    onCutAudioProgressEventListener.onChangeProgress(startProgress, endProgress);
                }
                break;
        }

        // Consumed, so the rest of the gesture is delivered to this view.
        return true;
    }

    private void checkDownTouch(float x, float y) {
        LogUtils.d("checkDownTouch");
        if (checkRectF(x, y) == 1) {
            //点了左边按钮
            leftActive = true;
        } else if (checkRectF(x, y) == 2) {
            //右边
            rightActive = true;
        }
    }

    private void checkMoveTouch(float x, float y) {
        // A handle follows the finger only while it stays more than one handle width from the
        // other handle; past that it keeps its last position.
        if (leftActive && (x < rightBarX - barW)) {
            leftBarX = (int) x;
            if (leftBarX < startX) {
                leftBarX = startX;
            }
            // Converts the pixel position to progress, for example (275-50)*60000/900=15000; the
            // long cast matters for large values such as 900*3000000, which exceeds int range.
            startProgress = (int) ((long) (leftBarX - startX) * maxProgress / (w - 2 * startX));
            postInvalidate();
        } else if (rightActive && (x > leftBarX + barW)) {
            rightBarX = (int) x;
            if (rightBarX > w - startX) {
                rightBarX = w - startX;
            }
            endProgress = (int) ((long) (rightBarX - startX) * maxProgress / (w - 2 * startX));
            postInvalidate();
        }
    }

    private int checkRectF(float x, float y) {
        // The hit test uses x only, within half a handle width of a lower handle centre; the left
        // handle is checked first, so it wins where both overlap, and each hit vibrates for 20 ms.
        if (x < barW / 2 + leftBarX && x > leftBarX - barW / 2) {
            vibrator.vibrate(20);
            return 1;
        } else if (x < barW / 2 + rightBarX && x > rightBarX - barW / 2) {
            vibrator.vibrate(20);
            return 2;
        }
        return 0;
    }

    private OnCutAudioProgressEventListener onCutAudioProgressEventListener;

    public void setOnCutAudioProgressEventListener(OnCutAudioProgressEventListener listener) {
        this.onCutAudioProgressEventListener = listener;
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public int getStartProgress() {
        return startProgress;
    }

    public int getEndProgress() {
        return endProgress;
    }

    public void setBottomLayout(boolean b) {
        isBottomLayout = b;
        postInvalidate();
    }

    /**
     * Receives the pause request at the start of each touch and the selected start and end on
     * release.
     */
    public interface OnCutAudioProgressEventListener {
        public void onChangeProgress(int start, int end);

        public void onPausePlay();
    }
}

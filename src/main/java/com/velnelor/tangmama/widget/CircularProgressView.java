/*
 * Draws a circular progress ring with a bitmap in the middle. The ring is a full circle in a pale
 * track color, overlaid by an arc in a stronger color whose sweep grows with progress. onMeasure
 * derives a square arc rectangle from the padded content area, and onDraw reads it together with
 * progress, so a measure pass has to happen before the first draw. progress is written either by
 * setProgress or, frame by frame, by the animator that animateProgress starts, and both paths call
 * invalidate to repaint.
 */
package com.velnelor.tangmama.widget;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.velnelor.tangmama.R;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class CircularProgressView extends View {
    private static final String TAG = "CircularProgressView";
    /**
     * Percent of a full turn: the sweep is 360 * progress / 100, so 25 gives 90 degrees and 100 a
     * whole circle. No range check is applied.
     */
    private float progress;
    private Paint trackPaint = new Paint();
    private Paint progressPaint;

    private BitmapDrawable thumbDrawable;
    private int viewWidth, viewHeight;
    private int thumbWidth, thumbHeight;
    private RectF arcBounds;
    /**
     * Kept so that a later animateProgress call can cancel the running animation before starting
     * its own.
     */
    private ValueAnimator progressAnimator;

    public CircularProgressView(Context context) {
        this(context, null);
    }

    public CircularProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public CircularProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //设置样式为画笔
        trackPaint.setStyle(Paint.Style.STROKE);
        //设置画笔头样式为圆头
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        //抗锯齿
        trackPaint.setAntiAlias(true);
        //防抖动
        trackPaint.setDither(true);
        //设置画笔的宽度
        trackPaint.setStrokeWidth(AutoSizeUtils.sp2px(context, 1.5f));
        //设置画笔的颜色
        trackPaint.setColor(ContextCompat.getColor(context, R.color.color_FDC8D7));

        progressPaint = new Paint();
        progressPaint.setStyle(Paint.Style.STROKE);//设置样式为画笔
        //设置画笔头样式为圆头
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        //抗锯齿
        progressPaint.setAntiAlias(true);
        //防抖动
        progressPaint.setDither(true);
        //设置画笔的宽度
        progressPaint.setStrokeWidth(AutoSizeUtils.sp2px(context, 1.5f));
        //设置画笔的颜色
        progressPaint.setColor(ContextCompat.getColor(context, R.color.color_FF4684));

        thumbDrawable = (BitmapDrawable) context.getResources().getDrawable(R.mipmap.ic_course_10);
        thumbWidth = thumbDrawable.getIntrinsicWidth();
        thumbHeight = thumbDrawable.getIntrinsicHeight();
    }


    /**
     * 设置动画进度
     *
     * @param progress
     * @param duration
     */

    public void animateProgress(float progress, long duration) {
        // Cancelling first stops an older animator from continuing to overwrite progress while the
        // new one runs.
        if (progressAnimator != null) {
            progressAnimator.cancel();
            progressAnimator = null;
        }
        if (duration <= 0) {
            setProgress(progress);
        } else {
            // The animation runs over ints, so both ends are truncated: animating from 12.8 to
            // 57.6 steps through whole values from 12 to 57 and leaves progress at 57.
            ValueAnimator valueAnimator = ValueAnimator.ofInt((int) this.progress, (int) progress);

            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Writes the field directly rather than through setProgress, so animation
                    // frames are not logged.
                    CircularProgressView.this.progress = (Integer) animation.getAnimatedValue();
                    invalidate();
                }
            });
            valueAnimator.setInterpolator(new OvershootInterpolator());//设置动画运行的速度，动画运行开始时快，结束的时候速度慢，有一个越过尾巴的效果
            valueAnimator.setDuration(duration);
            progressAnimator = valueAnimator;
            valueAnimator.start();
        }
    }

    public void setProgress(float progress) {
        Log.d(TAG, "setProgress: " + progress);
        this.progress = progress;
        invalidate();
    }

    public float getProgress() {
        return this.progress;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //1、绘制进度条
        canvas.drawArc(arcBounds, 0, 360, false, trackPaint);
        // Starts at 275 degrees, measured clockwise from the 3 o'clock direction, which is just
        // past the top; a progress of 50 then sweeps 180 degrees.
        canvas.drawArc(arcBounds, 275, 360 * progress / 100, false, progressPaint);

        // Places the bitmap at its natural size in the center: a 200 px wide view with a 40 px
        // wide bitmap gives a left edge of 100 - 20 = 80.
        canvas.drawBitmap(thumbDrawable.getBitmap(), viewWidth / 2.0f - thumbWidth / 2.0f, viewHeight / 2.0f - thumbHeight / 2.0f, null);
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.viewWidth = getMeasuredWidth();
        this.viewHeight = getMeasuredHeight();


        int contentWidth = viewWidth - getPaddingLeft() - getPaddingRight();
        int contentHeight = viewHeight - getPaddingTop() - getPaddingBottom();

        // The stroke is centered on the oval's edge, so subtracting the thicker stroke width keeps
        // the ring inside the content area; content of 300 by 200 with 4 px strokes gives a
        // diameter of 196.
        int diameter = (int) (Math.min(contentWidth, contentHeight) - Math.max(trackPaint.getStrokeWidth(), progressPaint.getStrokeWidth()));
        // Centers the square horizontally in the content area; in that example left is the left
        // padding plus (300 - 196) / 2 = 52.
        int left = getPaddingLeft() + ((contentWidth - diameter) / 2);
        int top = getPaddingTop() + ((contentHeight - diameter) / 2);
        int right = left + diameter;
        int bottom = top + diameter;

        this.arcBounds = new RectF(left, top, right, bottom);


    }
}

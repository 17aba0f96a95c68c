/*
 * Draws a horizontal range slider with two thumbs that share one bitmap, mapping values linearly
 * across a track inset from both ends. onMeasure keeps the width given by the parent and fixes the
 * height. onDraw paints the track with colored segments outside the selected range, both thumbs
 * and their value labels, then reports the ordered pair to the listener. onTouchEvent picks the
 * thumb under the finger on press and, while moving, turns x back into a clamped value. minValue
 * and maxValue are the shared state: touch, setMin and setMax write them, and every draw reads
 * them.
 */
package com.velnelor.tangmama.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.velnelor.tangmama.R;

import me.jessyan.autosize.utils.AutoSizeUtils;

import unnamed.NumberFormatter;

public class DoubleThumbSeekBar extends View {
    private int viewWidth;

    private int viewHeight;
    // 定义画笔
    private TextPaint textPaint;

    private Paint fillPaint;

    private BitmapDrawable thumbBitmap;
    private Context context;

    // 滑块参数
    private double minValue;

    private double maxValue;
    private static final String TAG = "DoubleThumbSeekBar";

    private double lowerLimit = 0; // 滑动最小值限制

    private double upperLimit = 13.9; // 滑动最大值限制

    private double rangeStart = 0; // 滑动条值范围起始值

    /**
     * Computed once at construction from the two limits, giving 13.9.
     */
    private double valueRange = upperLimit - lowerLimit; // 滑动条值范围总范围

    private int thumbWidth, thumbHeight, thumbTop; // 滑块的宽度，高度和顶部坐标

    private int trackTop, trackBottom, trackHeight; // 滑动轨道的顶部和底部坐标和高度

    private int textSize; // 文字大小

    private int labelPadding; // 文字与轨道之间的间距

    private int textBaseline = 0; // 文字基线位置

    /**
     * Half of it insets the track at each side, so the usable width is viewWidth - touchRadius; on
     * press it is also the grab distance around a thumb.
     */
    private int touchRadius = 0; // 手指点击区域大小

    private double minSpacing = 0.1; // 最小滑块间距限制

    /**
     * Minimum pixel distance kept between the centers of the two value labels; set in initViews.
     */
    private double minGap;

    public PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP); // 混合模式


    public DoubleThumbSeekBar(Context context) {
        this(context, null);
    }

    public DoubleThumbSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Floor applied to minValue while dragging; setMin clamps against lowerLimit instead.
     */
    private double lowerBound = 2.8; // 滑动最小值限制

    public DoubleThumbSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();

    }

    /**
     * 返回小道图标下方坐标值
     *
     * @param pixel
     * @return
     */
    public double pixelToValue(double pixel) {
        // Inverse of valueToPixel: with viewWidth 1080 and touchRadius 80 the usable width is
        // 1000, so pixel 540 gives (540 - 40) / 1000 * 13.9 + 0 = 6.95.
        return (pixel - touchRadius / 2f) / (viewWidth - touchRadius) * valueRange + rangeStart;
    }


    /**
     * 返回对应值下方小道图标的坐标
     *
     * @param value
     * @return
     */
    public double valueToPixel(double value) {
        // Maps linearly onto the inset track: in that example, value 6.95 gives 6.95 / 13.9 * 1000
        // + 40 = 540.
        return (value - rangeStart) / valueRange * (viewWidth - touchRadius) + touchRadius / 2f;
    }

    /**
     * 获取最大值
     *
     * @return
     */
    public double getMax() {
        // Returns the larger of the two stored values, so callers get an ordered result even if
        // the fields have crossed.
        return Math.max(maxValue, minValue);
    }

    /**
     * 获取最小值
     *
     * @return
     */
    public double getMin() {
        return Math.min(maxValue, minValue);
    }

    @SuppressLint({"DrawAllocation"})
    @Override
    public void onDraw(Canvas canvas) {
        minValue = NumberFormatter.round(minValue, 1);
        maxValue = NumberFormatter.round(maxValue, 1);
        // Drawing into an offscreen layer lets SRC_ATOP below paint the end segments only over
        // pixels the rounded track already covered, so the segments take the track's rounded ends.
        int saveCount = canvas.saveLayer(0, 0, viewWidth, viewHeight, null, Canvas.ALL_SAVE_FLAG);
        //绘制背景轨道
        RectF rect = new RectF(touchRadius / 2f, trackTop, viewWidth - touchRadius / 2f, trackBottom);
        fillPaint.setColor(getResources().getColor(R.color.color_A6C96D));
        canvas.drawRoundRect(rect, trackHeight / 2f, trackHeight / 2f, fillPaint);
        //绘制两端进度轨道
        fillPaint.setXfermode(xfermode);
        fillPaint.setColor(getResources().getColor(R.color.color_00B9CD));
        // The left segment runs from the track start to the smaller value; the right segment below
        // runs from the larger value to the track end.
        canvas.drawRect(touchRadius / 2f, trackTop, (float) valueToPixel(Math.min(minValue, maxValue)), trackBottom, fillPaint);
        fillPaint.setColor(getResources().getColor(R.color.color_E66EA0));
        canvas.drawRect((float) valueToPixel(Math.max(maxValue, minValue)), trackTop, viewWidth - touchRadius / 2f, trackBottom, fillPaint);
        // Cleared so that the next draw paints the background track with normal blending.
        fillPaint.setXfermode(null);
        canvas.restoreToCount(saveCount);
        // Each thumb is offset left of its value's pixel by half of thumbWidth, with its top at
        // the fixed thumbTop.
        canvas.drawBitmap(thumbBitmap.getBitmap(), (float) valueToPixel(minValue) - thumbWidth / 2f, thumbTop, null);
        canvas.drawBitmap(thumbBitmap.getBitmap(), (float) valueToPixel(maxValue) - thumbWidth / 2f, thumbTop, null);
        double min = valueToPixel(minValue);
        double max = valueToPixel(maxValue);
        double diff = Math.abs(max - min);
        // Labels closer than minGap are pushed apart while the thumbs stay put. Near the right
        // edge, min moves one gap left of max; near the left edge, max moves one gap right of min.
        // With viewWidth 1080, minGap 60, max 1060 and min 1040, max passes 1050, so min becomes
        // 1000.
        if (diff < minGap) {
            if (max >= viewWidth - minGap / 2) {
                min = max - minGap;
            } else if (min <= minGap / 2) {
                max = min + minGap;
            } else {
                double mid = (max + min) / 2;
                if (max > min) {
                    // Both are placed around the original midpoint. For example, min 100, max 110
                    // and minGap 60 give max 135 and min 75.
                    max = mid + minGap / 2;
                    min = mid - minGap / 2;
                } else {
                    max = mid - minGap / 2;
                    min = mid + minGap / 2;
                }
            }
        }
        // The text is center-aligned, so x is the label's center; the baseline sits one text size
        // below textBaseline.
        canvas.drawText(String.valueOf(minValue), (float) min, textBaseline + textSize, textPaint);
        canvas.drawText(String.valueOf(maxValue), (float) max, textBaseline + textSize, textPaint);

        // Runs on every redraw, not only after a value changes, and passes the values in ascending
        // order.
        if (listener != null) {
            listener.onProgressChanged(Math.min(minValue, maxValue), Math.max(maxValue, minValue));
        }
    }


    @SuppressLint("UseCompatLoadingForDrawables")
    public void initViews() {
        textSize = AutoSizeUtils.dp2px(context, 12);
        labelPadding = AutoSizeUtils.dp2px(context, 8.5f);
        minGap = AutoSizeUtils.dp2px(context, 30f); // 最小间隔
        thumbWidth = AutoSizeUtils.dp2px(context, 15);
        thumbHeight = AutoSizeUtils.dp2px(context, 34);

        trackHeight = AutoSizeUtils.dp2px(context, 17);
        trackTop = AutoSizeUtils.dp2px(context, 20);


        trackBottom = trackTop + trackHeight;
        thumbTop = AutoSizeUtils.dp2px(context, 20);


        touchRadius = AutoSizeUtils.dp2px(context, 26); // 滑块点击范围大小

        // 初始化画笔
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
        textPaint = new TextPaint();
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true);
        textPaint.setColor(ContextCompat.getColor(getContext(), R.color.color_333333));
        Typeface typeface = ResourcesCompat.getFont(getContext(), R.font.source_regular);
        textPaint.setTypeface(typeface);
        thumbBitmap = (BitmapDrawable) getContext().getResources().getDrawable(R.mipmap.ic_double_slider);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        Log.d(TAG, "宽的模式:" + widthMode);
        Log.d(TAG, "高的模式:" + heightMode);

        Log.d(TAG, "宽的尺寸:" + widthSize);

        Log.d(TAG, "高的尺寸:" + heightSize);

        // The width is the spec size whatever its mode, and the height is fixed at 57 dp whatever
        // the parent asks.
        viewWidth = widthSize;


        viewHeight = AutoSizeUtils.dp2px(context, 57);

        Log.d(TAG, "onMeasure: mWidth = " + viewWidth);
        Log.d(TAG, "onMeasure: mHeight = " + viewHeight);
        setMeasuredDimension(viewWidth, viewHeight);

    }

    public boolean touchingMin = false;

    public boolean touchingMax = false;

    public float lastTouchX = 0;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // Marks each thumb whose pixel is within touchRadius of the press; both can be marked
            // when the thumbs are close. Returning true keeps the following move and up events
            // coming.
            case MotionEvent.ACTION_DOWN:
                lastTouchX = event.getX();
                event.getY();
                double minDis = lastTouchX - valueToPixel(minValue);
                double maxDis = lastTouchX - valueToPixel(maxValue);
                touchingMin = Math.abs(minDis) < touchRadius;
                touchingMax = Math.abs(maxDis) < touchRadius;
                return true;
            case MotionEvent.ACTION_UP:
                touchingMin = false;
                touchingMax = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // With both thumbs grabbed, the first sideways movement decides: moving right
                // drops min so that max follows, and moving left drops max. A zero dx keeps both
                // flags, and the min branch below handles that move.
                if (touchingMin && touchingMax) {
                    float dx = event.getX() - lastTouchX;
                    if (dx > 0) {
                        touchingMin = false;
                    } else if (dx < 0) {
                        touchingMax = false;
                    }
                }
                lastTouchX = event.getX();
                if (touchingMin) {
                    double value = pixelToValue(event.getX());
                    // Only one bound applies per move: a value below lowerBound snaps to it;
                    // otherwise the value is kept at least minSpacing under maxValue, so maxValue
                    // 5.0 with a finger at 6.0 gives 4.9.
                    if (value < lowerBound) {
                        value = lowerBound;
                    } else if (value > maxValue - minSpacing) {
                        value = maxValue - minSpacing;
                    }
                    minValue = value;
                    invalidate();
                } else if (touchingMax) {
                    double value = pixelToValue(event.getX());
                    // Mirror of the min branch: capped at upperLimit, otherwise kept at least
                    // minSpacing above minValue.
                    if (value > upperLimit) {
                        value = upperLimit;
                    } else if (value < minValue + minSpacing) {
                        value = minValue + minSpacing;
                    }
                    maxValue = value;
                    invalidate();
                } else {
                    // A move with neither thumb grabbed is not consumed.
                    return false;
                }
                break;
        }
        return true;
    }

    //进度条改变监听事件
    public interface ProgressChangeListener {
        void onProgressChanged(double min, double max);
    }

    public void setMax(double maxValue) {
        // Clamps into [lowerLimit + 0.1, upperLimit] without comparing against minValue: 20
        // becomes 13.9 and -1 becomes 0.1.
        this.maxValue = Math.max(Math.min(upperLimit, maxValue), lowerLimit + 0.1);
        invalidate();
    }

    public void setMin(double minValue) {
        // Clamps into [lowerLimit, upperLimit - 0.1]: 20 becomes 13.8 and -1 becomes 0.
        this.minValue = Math.min(upperLimit - 0.1, Math.max(lowerLimit, minValue));
        invalidate();
    }

    private ProgressChangeListener listener;

    public void setProgressChangeListener(ProgressChangeListener listener) {
        this.listener = listener;
    }
}

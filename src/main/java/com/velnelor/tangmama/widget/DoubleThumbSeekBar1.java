/*
 * Draws the same kind of two-thumb range slider over values from 3.3 to 13.9, with its layout
 * derived from the thumb bitmap's size and the text size. initPaints runs from the constructor and
 * sets up the paints, thumb size, track position, grab distance and a preferred height. onDraw
 * reads the measured width at each draw and paints the track, the colored end segments, the thumbs
 * and their labels, then reports the ordered values to the listener. onTouchEvent grabs and drags
 * a thumb, clamping to lowerLimit, upperLimit and minSpacing.
 */
package com.velnelor.tangmama.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.velnelor.tangmama.R;

import unnamed.DensityUtils;
import unnamed.NumberFormatter;

public class DoubleThumbSeekBar1 extends View {
    private int viewWidth;
    private int viewHeight;
    // 定义画笔
    private TextPaint textPaint;
    private Paint fillPaint;
    private BitmapDrawable thumbBitmap;

    // 滑块参数
    private double minValue;
    private double maxValue;

    private double lowerLimit = 3.3; // 滑动最小值限制
    private double upperLimit = 13.9; // 滑动最大值限制
    private double rangeStart = 3.3; // 滑动条值范围起始值
    /**
     * Computed once at construction: 13.9 - 3.3 = 10.6.
     */
    private double valueRange = upperLimit - lowerLimit; // 滑动条值范围总范围
    private int thumbWidth, thumbHeight, thumbTop; // 滑块的宽度，高度和顶部坐标
    private int trackTop, trackBottom; // 滑动轨道的顶部和底部坐标
    private int textSizeDp = 12; // 文字大小
    private int labelMargin = 10; // 文字与轨道之间的间距
    private int topMargin = 0;
    /**
     * Set in initPaints; half of it insets the track at each end, and on press it is the grab
     * distance around a thumb.
     */
    private int touchRadius = 0; // 手指点击区域大小
    private double minGap;
    private double minSpacing = 0.1; // 最小滑块间距限制
    public PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP); // 混合模式
    private int textColor = Color.BLACK;
    private int thumbResId = R.mipmap.ic_double_thumb;
    private int trackRadiusDpValue = 32;

    public DoubleThumbSeekBar1(Context context) {
        this(context, null);
    }

    public DoubleThumbSeekBar1(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DoubleThumbSeekBar1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    //返回小道图标下方坐标值
    public double pixelToValue(double pixel) {
        // With viewWidth 1000 and touchRadius 60, pixel 500 gives (500 - 30) / 940 * 10.6 + 3.3 =
        // 8.6.
        return (pixel - touchRadius / 2) / (viewWidth - touchRadius) * valueRange + rangeStart;
    }

    //返回对应值下方小道图标的坐标
    public double valueToPixel(double value) {
        // Inverse mapping: in that example, 8.6 gives 5.3 / 10.6 * 940 + 30 = 500.
        return (value - rangeStart) / valueRange * (viewWidth - touchRadius) + touchRadius / 2;
    }

    //获取最大值
    public double getMax() {
        return Math.max(maxValue, minValue);
    }

    //获取最小值
    public double getMin() {
        return Math.min(maxValue, minValue);
    }

    @Override
    public void onDraw(Canvas canvas) {
        minValue = NumberFormatter.round(minValue, 1);
        maxValue = NumberFormatter.round(maxValue, 1);
        // The width comes from the last measure pass at every draw. The height keeps the larger of
        // the value from initPaints and the measured height, and it bounds the offscreen layer.
        this.viewWidth = getMeasuredWidth();
        this.viewHeight = Math.max(viewHeight, getMeasuredHeight());
        // The layer lets SRC_ATOP confine the end segments to the pixels of the rounded track.
        int saveCount = canvas.saveLayer(0, 0, viewWidth, viewHeight, null, Canvas.ALL_SAVE_FLAG);

        //绘制背景轨道
        RectF rect = new RectF(touchRadius / 2, trackTop, viewWidth - touchRadius / 2, trackBottom);
        fillPaint.setColor(getResources().getColor(R.color.color_A6C96D));
        // The corner radius is half of trackRadiusDpValue after DensityUtils.dp2px, set apart from
        // the track's own height.
        canvas.drawRoundRect(rect, DensityUtils.dp2px(trackRadiusDpValue) / 2f, DensityUtils.dp2px(trackRadiusDpValue) / 2f, fillPaint);

        //绘制两端进度轨道
        fillPaint.setXfermode(xfermode);
        fillPaint.setColor(getResources().getColor(com.velnelor.tangmama.R.color.color_00B9CD));
        canvas.drawRect(touchRadius / 2, trackTop, (float) valueToPixel(Math.min(minValue, maxValue)), trackBottom, fillPaint);
        fillPaint.setColor(getResources().getColor(com.velnelor.tangmama.R.color.color_E66EA0));
        canvas.drawRect((float) valueToPixel(Math.max(maxValue, minValue)), trackTop, viewWidth - touchRadius / 2, trackBottom, fillPaint);
        fillPaint.setXfermode(null);
        canvas.restoreToCount(saveCount);

        canvas.drawBitmap(thumbBitmap.getBitmap(), (float) valueToPixel(minValue) - thumbWidth / 2, thumbTop, null);
        canvas.drawBitmap(thumbBitmap.getBitmap(), (float) valueToPixel(maxValue) - thumbWidth / 2, thumbTop, null);


        double min = valueToPixel(minValue);
        double max = valueToPixel(maxValue);
        double diff = Math.abs(max - min);
        // Labels closer than minGap are first spread evenly around their midpoint, then pulled in
        // from either edge. With viewWidth 1000, minGap 60, min 960 and max 980, the midpoint 970
        // gives max 1000 and min 940; 1000 is past 970, so max becomes 940 and min 880.
        if (diff < minGap) {
            if (max > min) {
                max = (max + min) / 2 + minGap / 2;
                min = max - minGap;
            } else {
                max = (max + min) / 2 - minGap / 2;
                min = max + minGap;
            }
            if (max >= viewWidth - minGap / 2) {
                max = viewWidth - minGap;
                min = max - minGap;
            } else if (min <= minGap / 2) {
                min = minGap;
                max = min + minGap;
            }
        }
        // The baseline is topMargin + textSizeDp passed through DensityUtils.dp2px, the bottom of
        // the label row.
        canvas.drawText(String.valueOf(minValue), (float) min, DensityUtils.dp2px(topMargin + textSizeDp), textPaint);
        canvas.drawText(String.valueOf(maxValue), (float) max, DensityUtils.dp2px(topMargin + textSizeDp), textPaint);

        // Runs on every redraw whenever a listener is set, passing the values in ascending order.
        if (listener != null) {
            listener.onProgressChanged(Math.min(minValue, maxValue), Math.max(maxValue, minValue));
        }
    }

    public void initPaints() {

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);

        // The text size in pixels also feeds touchRadius below.
        int size = DensityUtils.dp2px(textSizeDp);
        textPaint = new TextPaint();
        textPaint.setTextSize(size);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true);
        textPaint.setColor(ContextCompat.getColor(getContext(), R.color.color_333333));
        Typeface typeface = ResourcesCompat.getFont(getContext(), R.font.source_regular);
        textPaint.setTypeface(typeface);

        minGap = DensityUtils.dp2px(30f); // 最小间隔


        thumbBitmap = (BitmapDrawable) getContext().getResources().getDrawable(thumbResId);

        thumbWidth = thumbBitmap.getIntrinsicWidth();
        thumbHeight = thumbBitmap.getIntrinsicHeight();
        // The track starts below the label row: labelMargin + textSizeDp + topMargin, which is 22
        // dp from the top.
        trackTop = DensityUtils.dp2px(labelMargin + textSizeDp + topMargin);
        // The track's height is the thumb height less 10 dp.
        trackBottom = trackTop + thumbHeight - DensityUtils.dp2px(10f);
        // Centers the thumb vertically on the track: trackTop 66, thumb height 60 and 10 dp as 30
        // give trackBottom 96 and thumbTop 15 + 66 - 30 = 51, so both centers sit at 81.
        thumbTop = (trackBottom - trackTop) / 2 + trackTop - thumbHeight / 2;
        // The grab distance is the wider of the thumb width and the text size, plus a fixed 10 px.
        touchRadius = Math.max(thumbWidth, size); // 滑块点击范围大小
        touchRadius += 10;
        // Preferred height covers the label row, twice topMargin and the full thumb height; onDraw
        // uses it when it exceeds the measured height.
        viewHeight = DensityUtils.dp2px(labelMargin + textSizeDp + topMargin * 2) + thumbHeight;
    }

    public boolean touchingMin = false;
    public boolean touchingMax = false;
    public float lastTouchX = 0;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Marks each thumb within touchRadius of the press; both may be marked, and
                // returning true keeps the gesture's later events coming.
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
                // With both thumbs grabbed, moving right leaves only max selected and moving left
                // leaves only min; no movement keeps both, and the min branch runs.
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
                    // A value below lowerLimit snaps to it; otherwise min stays at least
                    // minSpacing under maxValue.
                    if (value < lowerLimit) {
                        value = lowerLimit;
                    } else if (value > maxValue - minSpacing) {
                        value = maxValue - minSpacing;
                    }
                    minValue = value;
                    invalidate();
                } else if (touchingMax) {
                    double value = pixelToValue(event.getX());
                    // Capped at upperLimit; otherwise max stays at least minSpacing above
                    // minValue.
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
        // Clamps into [3.4, 13.9] without checking against minValue.
        this.maxValue = Math.max(Math.min(upperLimit, maxValue), lowerLimit + 0.1);
        invalidate();
    }

    public void setMin(double minValue) {
        // Clamps into [3.3, 13.8], so 2 becomes 3.3 and 20 becomes 13.8.
        this.minValue = Math.min(upperLimit - 0.1, Math.max(lowerLimit, minValue));
        invalidate();
    }

    private ProgressChangeListener listener;

    public void setProgressChangeListener(ProgressChangeListener listener) {
        this.listener = listener;
    }
}

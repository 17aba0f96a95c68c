/*
 * Draws a ruler that keeps the selected value under the centre of the view by shifting its ticks:
 * offset runs from maxOffset (negative) to 0, and tick i is drawn at centerX + offset +
 * i*tickSpacing. Touch moves change offset through clampOffset, and release snaps it to the
 * nearest tick through settleOffset and may start a Scroller fling, which computeScroll feeds back
 * through those same two methods. Each of them derives currentValue from offset and reports it to
 * the listener. tickCount stays 0, and nothing is drawn, until setRange is called.
 */
package com.velnelor.tangmama.widget.rule;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.velnelor.tangmama.R;

public class HorizontalRuleViewNew extends View {

    private static final String G = "HorizontalRuleViewNew";

    // 刻度尺惯性滑动
    private Scroller scroller;
    // 刻度尺滑动最少速度
    private int minFlingVelocity;
    private VelocityTracker velocityTracker;
    // 刻度两侧是否渐隐
    private boolean fadeEnabled = false;
    /**
     * These colours and the text size and margin are the fallbacks passed to the attribute reads
     * in init; init replaces the tick sizes below with dp defaults before the attributes are read.
     */
    private int lineColor = 0xFF888888;
    private int textColor = 0xFF000000;
    /**
     * 1. 刻度尺上每个刻度之间的距离大小
     * 2. 刻度尺上的线的宽度
     * 3. 刻度尺上长线的长度
     * 4. 刻度尺上中线长度
     * 5. 刻度尺上短线长度
     * 6. 画笔
     * 7. 刻度线画笔
     */
    private float tickSpacing = 5;
    private float lineWidth = 4;
    private float majorTickLength = 420;
    private float mediumTickLength = 30;
    private float minorTickLength = 17;
    private Paint textPaint;
    private Paint linePaint;

    /**
     * value 当前值
     * max 最大值
     * min 最小值
     * step 每格最小刻度的对应值
     */
    private float currentValue = 50;
    private float maxValue = 200;
    private float minValue = 100;
    private float step = 1;

    /**
     * 1. 刻度的数量
     * 2. 刻度尺最大偏移（负值）
     * 3. 刻度尺当前偏移
     * 4. 上一次的x位置
     */
    private int tickCount;
    private int maxOffset;
    private float offset;
    private int lastX;

    /**
     * deltaX: 刻度尺滑动X轴偏移
     */
    private int deltaX;
    /**
     * Absolute horizontal and vertical travel summed since touch down, plus the last touch point,
     * used by dispatchTouchEvent to decide whether the parent may intercept.
     */
    private float totalDy;
    private float totalDx;
    private float lastTouchX;
    private float lastTouchY;

    /**
     * textSize：文本大小
     * textMargin：文本距离刻度尺的距离
     * textHeight：文本高度
     */
    private float textSize = 30;
    private float textMargin = 10;
    /**
     * Baseline y of the labels in onDraw.
     */
    private float textHeight;

    private OnValueChangeListener listener;
    private int viewWidth;
    private int viewHeight;


    public interface OnValueChangeListener {
        // 结果回调 value表示选择的值
        void onValueChanged(float value);
    }

    public void setOnValueChangeListener(OnValueChangeListener l) {
        listener = l;
    }

    public HorizontalRuleViewNew(Context context) {
        this(context, null);
    }

    public HorizontalRuleViewNew(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalRuleViewNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Stores dp defaults first so the attribute reads fall back to them, then builds the paints
     * from the final values; the step read here is kept as-is, while setRange stores its step
     * multiplied by 10.
     */
    public void init(Context context, AttributeSet attrs) {
        scroller = new Scroller(context);
        // 初始化表格线之间间距
        tickSpacing = dpToPx(25);
        // 初始化表格线宽度
        lineWidth = dpToPx(2);
        // 初始化表格线大刻度高度
        majorTickLength = dpToPx(100);
        // 初始化表格线中刻度高度
        mediumTickLength = dpToPx(60);
        // 初始化表格线小刻度高度
        minorTickLength = dpToPx(40);
        // 初始化文本高度
        textHeight = dpToPx(40);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RulerView);
        // 初始化attrs
        fadeEnabled = ta.getBoolean(R.styleable.RulerView_ruler_fade_enabled, fadeEnabled);
        tickSpacing = ta.getDimension(R.styleable.RulerView_ruler_tick_spacing, tickSpacing);
        lineWidth = ta.getDimension(R.styleable.RulerView_ruler_line_width, lineWidth);
        majorTickLength = ta.getDimension(R.styleable.RulerView_ruler_major_tick_length, majorTickLength);
        mediumTickLength = ta.getDimension(R.styleable.RulerView_ruler_medium_tick_length, mediumTickLength);
        minorTickLength = ta.getDimension(R.styleable.RulerView_ruler_minor_tick_length, minorTickLength);
        lineColor = ta.getColor(R.styleable.RulerView_ruler_line_color, lineColor);
        textSize = ta.getDimension(R.styleable.RulerView_ruler_text_size, textSize);
        textColor = ta.getColor(R.styleable.RulerView_ruler_text_color, textColor);
        textMargin = ta.getDimension(R.styleable.RulerView_ruler_text_margin, textMargin);
        currentValue = ta.getFloat(R.styleable.RulerView_ruler_current_value, 0);
        minValue = ta.getFloat(R.styleable.RulerView_ruler_min_value, 0);
        maxValue = ta.getFloat(R.styleable.RulerView_ruler_max_value, 100);
        step = ta.getFloat(R.styleable.RulerView_ruler_step, 0.1f);
        ta.recycle();
        // 获取ViewConfiguration用于手势检测
        minFlingVelocity = ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity();
        // 初始化文本画笔
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        // Replaces the 40dp default with the font's ascent-to-descent height.
        textHeight = measureTextHeight(textPaint);
        // 初始化线的画笔
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStrokeWidth(lineWidth);
        linePaint.setColor(lineColor);

    }

    /**
     * Uses the system display density and rounds to the nearest pixel, e.g. 25dp at density 2.625
     * gives 65.625 + 0.5, truncated to 66.
     */
    public static int dpToPx(float dpValue) {
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    private float measureTextHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    private void notifyValueChanged() {
        if (listener != null) listener.onValueChanged(currentValue);
    }

    /**
     * Stores step in tenths, truncating, so 0.1 becomes 1 and 1 becomes 10. With min 0, max 100
     * and step 0.1 there are 1001 ticks, maxOffset is -1000 tick widths, and value 50 gives offset
     * -500*tickSpacing, which clampOffset maps back to 50.
     */
    public void setRange(float value, float min, float max, float step) {
        currentValue = value;
        maxValue = max;
        minValue = min;
        this.step = (int)(step * 10f);
        tickCount = (int) ((maxValue * 10 - minValue * 10) / this.step) + 1;
        maxOffset = (int) (-(tickCount - 1) * tickSpacing);
        offset = (minValue - currentValue) / this.step * tickSpacing * 10;

        Log.e(G, "onSizeChanged mMaxOffset: " + maxOffset + " mOffset：" + offset);
        invalidate();
        setVisibility(VISIBLE);
    }

    /**
     * 绘制刻度尺刻度线
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 绘制刻度线
        int centerX = viewWidth / 2;
        // 上一条刻度线的透明度，文字沿用它
        int alpha = 0;
        for (int i = 0; i < tickCount; i++) {
            float left = centerX + offset + i * tickSpacing;
            Log.e(G, "onDraw left: " + left);
            Log.e(G, "onDraw mOffset: " + offset);
            Log.e(G, "onDraw alpha: " + alpha);
            // Ticks outside the view are skipped, and their fade is not computed either.
            if (left < 0 || left > viewWidth) {
                continue;
            }
            // Labels read minValue + i*step/10 truncated to an int, so at tick 20 a step of 10
            // shows minValue + 20 and a step of 1 shows minValue + 2.
            if (i % 10 == 0) {
                float numberLeft = left;
                String mStep = String.valueOf((int) (minValue + i * step / 10));
                if (fadeEnabled) {
                    textPaint.setAlpha(alpha);
                }
                // The label is centred on its tick.
                canvas.drawText(mStep, numberLeft - textPaint.measureText(mStep) / 2, textHeight, textPaint);
            }
            float lineHeight;
            // The chosen value is the y where the line ends, so a smaller value gives a longer
            // line; with the dp defaults, multiples of ten reach up to 40dp, multiples of five to
            // 60dp and the rest to 100dp.
            if (i % 10 == 0) {
                lineHeight = minorTickLength;
            } else if (i % 5 == 0) {
                lineHeight = mediumTickLength;
            } else {
                lineHeight = majorTickLength;
            }
            if (fadeEnabled) {
                // Alpha falls with the square of the distance from centre: a tick a quarter width
                // from centre has val 0.5 and alpha 63.
                float val = 1 - Math.abs(left - centerX) / centerX;
                alpha = (int) (255 * val * val);
                linePaint.setAlpha(alpha);
            }
            // Every line starts at y = majorTickLength + textMargin + textHeight and runs up to
            // lineHeight.
            canvas.drawLine(left, majorTickLength + textMargin + textHeight, left, lineHeight, linePaint);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Zero sizes are ignored so the last real size is kept.
        if (w > 0 && h > 0) {
            this.viewWidth = w;
            this.viewHeight = h;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int currentX = (int) event.getX();
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // 停止滑动
                scroller.forceFinished(true);
                lastX = currentX;
                deltaX = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves left, which lowers offset and so raises the
                // value.
                deltaX = lastX - currentX;
                clampOffset();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                deltaX = 0;
                // Snapping runs before the fling, and settleOffset resets lastX to 0 because the
                // fling starts at x 0.
                settleOffset();
                startFling();
                return false;
        }
        // Down and move both reach this point, so the next move measures from this event.
        lastX = currentX;
        return true;
    }


    /**
     * Clamps offset to [maxOffset, 0], stopping any fling at either end, and sets currentValue
     * from the nearest whole tick while leaving offset unsnapped so the ruler follows the finger;
     * with step 1 and tickSpacing 25, an offset of -127 rounds to 5 ticks and gives minValue +
     * 0.5.
     */
    private void clampOffset() {
        offset = offset - deltaX;
        if (offset <= maxOffset) {
            offset = maxOffset;
            deltaX = 0;
            scroller.forceFinished(true);
        } else if (offset >= 0) {
            offset = 0;
            deltaX = 0;
            scroller.forceFinished(true);
        }
        currentValue = minValue + (float) Math.round(Math.abs(offset) * 1f / tickSpacing) * step / 10;
        notifyValueChanged();
        postInvalidate();
    }

    /**
     * 自动吸附调整
     */
    private void settleOffset() {
        // Same clamp as clampOffset, then offset is rebuilt from the rounded value so the nearest
        // tick lands exactly at the centre; with step 1 and tickSpacing 25, -127 becomes -125.
        offset = offset - deltaX;
        if (offset <= maxOffset) {
            offset = maxOffset;
        } else if (offset >= 0) {
            offset = 0;
        }
        lastX = 0;
        deltaX = 0;
        currentValue = minValue + (float) Math.round(Math.abs(offset) * 1f / tickSpacing) * step / 10;
        offset = ((minValue - currentValue) * 10) / step * tickSpacing;
        notifyValueChanged();
        postInvalidate();
    }

    private void startFling() {
        // Velocity is in pixels per second; a fling slower than the system minimum leaves the
        // snapped position as it is.
        velocityTracker.computeCurrentVelocity(1000);
        float velocityX = velocityTracker.getXVelocity();
        if (Math.abs(velocityX) > minFlingVelocity) {
            // The fling runs on a virtual x starting at 0 with open bounds; computeScroll turns
            // its movement into deltaX, and clampOffset stops it at either end of the ruler.
            scroller.fling(0, 0, (int) velocityX, 0, Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 0);
        }
    }

    /**
     * deltaX is lastX minus the fling x, so a rightward fling raises offset and lowers the value,
     * as a rightward drag does. The postInvalidate in clampOffset schedules the next frame, and
     * when the fling reaches its final x, settleOffset snaps to a tick.
     */
    @Override
    public void computeScroll() {
        super.computeScroll();
        if (scroller.computeScrollOffset()) {
            if (scroller.getCurrX() == scroller.getFinalX()) { // over
                settleOffset();
            } else {
                int currentX = scroller.getCurrX();
                deltaX = lastX - currentX;
                clampOffset();
                lastX = currentX;
            }
        }
    }

    /**
     * Blocks parent interception on down, then after each move lets the parent intercept unless
     * horizontal travel so far exceeds vertical travel, so a tie or a mostly vertical gesture can
     * go to a scrolling parent.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                totalDy = 0;
                totalDx = 0;
                lastTouchX = event.getX();
                lastTouchY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = event.getX();
                float moveY = event.getY();
                totalDx += Math.abs(moveX - lastTouchX);
                totalDy += Math.abs(moveY - lastTouchY);
                lastTouchX = moveX;
                lastTouchY = moveY;
                getParent().requestDisallowInterceptTouchEvent(totalDx > totalDy);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.dispatchTouchEvent(event);
    }
}

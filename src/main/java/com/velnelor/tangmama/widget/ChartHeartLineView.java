/*
 * Draws a horizontally scrollable line chart of integer heart-rate readings against four fixed
 * threshold lines. setData, setModeAndData and addData store the readings and their average, then
 * request layout, because onMeasure derives the scroll range from the reading count and the line
 * heights from the chart height times the mode's ratios. onDraw offsets the background, grid,
 * shaded band and labels by getScrollX so they stay put on screen, while the curve is plotted in
 * content coordinates and moves. dispatchTouchEvent decides whether the parent may take the
 * gesture, onTouchEvent drags and flings within 0 to scrollWidth minus viewWidth, and
 * computeScroll advances the fling frame by frame.
 */
package com.velnelor.tangmama.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.velnelor.tangmama.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

import unnamed.DensityUtils;

public class ChartHeartLineView extends View {
    public static final String TAG = "ChartHeartLineView";
    /**
     * The two modes pick a ratio set in initZones, and only MODE_NORMAL draws the average and
     * status text.
     */
    public static final int MODE_NORMAL = 1;
    public static final int MODE_LIGHT = 2;

    private Context context;

    /**
     * Source-only and memberless, so it documents intent but restricts nothing: any other int
     * falls into initZones' default branch and keeps the previous ratios.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ChartMode {
    }

    /**
     * Assigning this field directly does not recompute the ratios; setModeAndData does.
     */
    public int mode = MODE_NORMAL;

    private List<Integer> heartRates;
    /**
     * Screen positions of the readings, cleared and rebuilt on every draw.
     */
    private List<PointF> points;
    private int viewWidth;
    private int measuredHeight;
    private Paint labelPaint, gridPaint, zonePaint, curvePaint, valuePaint, statusPaint;
    /**
     * Horizontal pixel step between consecutive readings, gridWidth is the label column on the
     * left, and gridInset is the gap before the first point and after the last.
     */
    private int pointSpacing;
    private int gridWidth;
    private int gridInset;
    private int averageRate;
    private int chartHeight;

    /**
     * Pixel y of each threshold line, measured from the top and recomputed in onMeasure as
     * chartHeight times the matching ratio.
     */
    private float yRateMax;
    private float yRateHigh;
    private float yRateLow;
    private float yRateMin;
    /**
     * Fractions of chart height. They grow from Max to Min in both modes, so the highest rate sits
     * nearest the top.
     */
    private float ratioYMax;
    private float ratioYHigh;
    private float ratioYLow;
    private float ratioYMin;
    private float curveSmoothness = 0.4f;

    /**
     * Rates in readings per minute that the four lines stand for, and the labels drawn beside
     * them.
     */
    private int rateMaxThreshold;
    private int rateHighThreshold;
    private int rateLowThreshold;
    private int rateMinThreshold;
    private String unit;

    /**
     * Decoded once here. The normal patch fills the visible area and the light one covers the
     * label column.
     */
    private final NinePatch normalBgPatch;
    private final NinePatch lightBgPatch;

    public ChartHeartLineView(Context context) {
        this(context, null);
    }

    public ChartHeartLineView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChartHeartLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        heartRates = new ArrayList<>();
        points = new ArrayList<>();
        scroller = new Scroller(context);
        viewConfig = ViewConfiguration.get(context);
        Bitmap bitmapNormal = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_chart_bg_n);
        normalBgPatch = new NinePatch(bitmapNormal, bitmapNormal.getNinePatchChunk(), null);
        Bitmap bitmapLight = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_chart_bg_l);
        lightBgPatch = new NinePatch(bitmapLight, bitmapLight.getNinePatchChunk(), null);
        initPaints();
        initZones();
    }

    private void initPaints() {
        Typeface styleMedium = ResourcesCompat.getFont(context, R.font.source_medium);
        Typeface styleRegular = ResourcesCompat.getFont(context, R.font.source_regular);
        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setTextSize(DensityUtils.sp2px(13));
        labelPaint.setTextAlign(Paint.Align.LEFT);
        labelPaint.setColor(ContextCompat.getColor(context, R.color.white));
        labelPaint.setTypeface(styleRegular);
        curvePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        curvePaint.setColor(getResources().getColor(R.color.color_FF4684));
        curvePaint.setStrokeWidth(DensityUtils.dp2px(1.5f));
        curvePaint.setStyle(Paint.Style.STROKE);
        valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        valuePaint.setTextSize(DensityUtils.sp2px(16));
        valuePaint.setColor(ContextCompat.getColor(context, R.color.color_FF4684));
        valuePaint.setTextAlign(Paint.Align.CENTER);
        valuePaint.setTypeface(styleMedium);
        statusPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        statusPaint.setTextSize(DensityUtils.sp2px(11));
        statusPaint.setColor(ContextCompat.getColor(context, R.color.color_666666));
        statusPaint.setTextAlign(Paint.Align.RIGHT);
        statusPaint.setTypeface(styleRegular);
        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setStrokeWidth(DensityUtils.dp2px(0.5f));
        gridPaint.setColor(ContextCompat.getColor(context, R.color.white));
        // Dashes are 20 px on and 4 px off, starting at phase 0.
        gridPaint.setPathEffect(new DashPathEffect(new float[]{20.0f, 4.0f}, 0));
        // Renders this view in a software layer, so the dash effect on the grid lines is drawn by
        // the software renderer.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        zonePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        zonePaint.setColor(getResources().getColor(R.color.color_26FA2A2A));
        zonePaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Chooses the ratio set for the current mode and resets the thresholds and spacings. It must
     * run before onMeasure so that the y positions use the right ratios.
     */
    private void initZones() {
        switch (mode) {
            case MODE_NORMAL:
                ratioYMax = 0.312f;
                ratioYHigh = 0.496f;
                ratioYLow = 0.688f;
                ratioYMin = 0.88f;
                break;
            case MODE_LIGHT:
                ratioYMax = 0.216f;
                ratioYHigh = 0.408f;
                ratioYLow = 0.6f;
                ratioYMin = 0.784f;
                break;
            default:
                break;
        }

        rateMaxThreshold = 240;
        rateHighThreshold = 160;
        rateLowThreshold = 110;
        rateMinThreshold = 60;
        unit = "";
        pointSpacing = DensityUtils.dp2px(5f);
        gridWidth = DensityUtils.dp2px(42);
        gridInset = DensityUtils.dp2px(10);
    }

    /**
     * 设置数据并重绘
     *
     * @param data
     */
    public void setData(List<Integer> data) {
        // Copies the caller's elements into the internal list, so later changes to the caller's
        // list do not affect the chart. A null list throws from addAll.
        heartRates.clear();
        heartRates.addAll(data);
        computeAverage(heartRates);
        // Layout is needed as well as a redraw, because the scroll range depends on how many
        // readings there are.
        requestLayout();
        invalidate();
    }


    /**
     * 追加目标增量页数据
     *
     * @param data
     */
    public void addData(List<Integer> data) {
        // Appends readings, and the average is taken again over the whole list.
        heartRates.addAll(data);
        computeAverage(heartRates);
        requestLayout();
        invalidate();
    }

    private void computeAverage(List<Integer> data) {
        // An empty list yields 0, which later suppresses the average text.
        if (data.isEmpty()) {
            averageRate = 0;
            return;
        }
        int sum = 0;
        for (int i = 0; i < data.size(); i++) {
            sum += data.get(i);
        }
        // Integer division truncates, for example 72, 75 and 80 sum to 227, and 227 / 3 gives 75.
        averageRate = sum / data.size();
    }

    public void setModeAndData(@ChartMode int mode, List<Integer> data) {
        // The mode is set before initZones so the ratios match it. setData then requests layout,
        // which turns those ratios into line positions.
        this.mode = mode;
        initZones();
        setData(data);
    }

    public int getMode() {
        return mode;
    }

    /**
     * 画心电图曲线
     *
     * @param canvas
     */
    private void drawHeartLine(Canvas canvas) {
        float radius = DensityUtils.dp2px(3f);
        int dotOffset = DensityUtils.dp2px(5);
        int statusOffset = DensityUtils.dp2px(11.5f);
        int average = DensityUtils.dp2px(22);
        // Maps each reading to y piecewise-linearly within its band between two threshold lines.
        // Readings beyond the outer thresholds are pinned dotOffset outside the outer lines.
        for (int i = 0; i < heartRates.size(); i++) {
            float ratio;
            // The first point sits at gridWidth plus gridInset, and each later one is pointSpacing
            // further right in content coordinates.
            float x = gridWidth + gridInset + pointSpacing * i;
            float y;
            if (heartRates.get(i) > rateMaxThreshold) {
                y = yRateMax - dotOffset;
            } else if (heartRates.get(i) >= rateHighThreshold) {
                // For 200, ratio is (200-160)/(240-160) = 0.5. With chart height 450 in normal
                // mode, yHigh is 223.2 and yMax is 140.4, so y = 223.2 - 0.5*82.8 = 181.8.
                ratio = (float) (heartRates.get(i) - rateHighThreshold) / (rateMaxThreshold - rateHighThreshold);
                y = yRateHigh - ratio * (yRateHigh - yRateMax);
            } else if (heartRates.get(i) >= rateLowThreshold) {
                // For 135, ratio is (135-110)/50 = 0.5, halfway between the low and high lines.
                ratio = (float) (heartRates.get(i) - rateLowThreshold) / (rateHighThreshold - rateLowThreshold);
                y = yRateLow - ratio * (yRateLow - yRateHigh);
            } else if (heartRates.get(i) < rateMinThreshold) {
                y = yRateMin + dotOffset;
            } else {
                ratio = (float) (heartRates.get(i) - rateMinThreshold) / (rateLowThreshold - rateMinThreshold);
                y = yRateMin - ratio * (yRateMin - yRateLow);
            }
            points.add(new PointF(x, y));
        }

        Log.e(TAG, "drawLine: " + points.size());
        // 画心电曲线
        if (points.size() > 1) {
            Path path = new Path();
            PointF startPoint = points.get(0);
            path.moveTo(startPoint.x, startPoint.y);
            for (int i = 1; i < points.size(); i++) {
                path.lineTo(points.get(i).x, points.get(i).y);
            }
            canvas.drawPath(path, curvePaint);
        }
        // The y coordinate is a fixed 22dp baseline. Adding getScrollX keeps the text centered in
        // the visible window while scrolling.
        if (averageRate > 0 && mode == MODE_NORMAL) {
            String averageText = String.valueOf(averageRate) + " 次/分钟";
            canvas.drawText(averageText, getScrollX() + viewWidth / 2f, average, valuePaint);
            String status;
            // The cutoffs equal the high and low thresholds. An average of 160 is therefore
            // labelled normal, and 109 is labelled low.
            if (averageRate > 160) {
                statusPaint.setColor(ContextCompat.getColor(context, R.color.color_FF4684));
                status = "心率偏高";
            } else if (averageRate >= 110) {
                statusPaint.setColor(ContextCompat.getColor(context, R.color.color_83AC41));
                status = "心率正常";
            } else {
                statusPaint.setColor(ContextCompat.getColor(context, R.color.color_00B9CD));
                status = "心率偏低";
            }
            // Right-aligned 11.5dp in from the visible right edge.
            canvas.drawText(status, getScrollX() + viewWidth - statusOffset, average, statusPaint);
        }
    }

    /**
     * 动态设置宽高 当数据不足一页时宽等于viewWidth
     * 大于一页时 将滑动宽度扩大至两边网格宽和数据点间距和
     *
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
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
        // The width takes the spec size whatever the spec mode, and the height is at least 150dp.
        viewWidth = widthSize;
        measuredHeight = Math.max(heightSize, AutoSizeUtils.dp2px(context, 150));
        scrollWidth = viewWidth;
        chartHeight = measuredHeight;
        if (heartRates.size() > 0) {
            // Example at density 3 with 100 readings: 15*99 + 126 + 2*30 = 1671 px. On a 1080 px
            // wide view that leaves 591 px of scrolling.
            scrollWidth = Math.max(viewWidth, pointSpacing * (heartRates.size() - 1) + gridWidth + gridInset * 2);
        }
        // If the data shrank, this pulls the scroll back inside the new range and stops any fling
        // that would carry it further.
        if (getScrollX() > scrollWidth - viewWidth) {
            scroller.abortAnimation();
            scrollTo(scrollWidth - viewWidth, 0);
        }
        // Recomputed on every measure, so a mode change takes effect after the requestLayout in
        // setData.
        yRateMax = chartHeight * ratioYMax;
        yRateHigh = chartHeight * ratioYHigh;
        yRateLow = chartHeight * ratioYLow;
        yRateMin = chartHeight * ratioYMin;
        setMeasuredDimension(viewWidth, measuredHeight);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // This returns true while a fling runs, and invalidate schedules the next frame, which
        // calls this method again.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        }
    }

    private int lastTouchX = 0;
    private VelocityTracker velocityTracker;
    private Scroller scroller;
    private ViewConfiguration viewConfig;
    private int scrollWidth;
    public int downX = 0;
    public int downY = 0;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The tracker is created per gesture and released on ACTION_UP or ACTION_CANCEL.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();  //初始化速度追踪器，初始化追踪资源
        }
        velocityTracker.addMovement(event);  //将事件加入到速度追踪器
        int eventX = (int) event.getX();
        int eventY = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!scroller.isFinished()) {
                    //如果抬起手后还在滚动，按下时停下
                    scroller.abortAnimation();
                }
                lastTouchX = eventX;
                downX = eventX;
                downY = eventY;
                // Returning true claims the gesture, so the following MOVE and UP events reach
                // this view.
                return true;
            case MotionEvent.ACTION_MOVE:
                // dx is positive when the finger moves left, which increases scrollX and reveals
                // later readings.
                int dx = lastTouchX - eventX; //获取水平方向滑动的偏移量
                if (getScrollX() + dx < 0) {   //如果超出了左边边界就移动到左边界
                    scrollTo(0, 0);
                    // The last position is updated even when clamped, so the next move is measured
                    // from where the finger is now.
                    lastTouchX = eventX;
                    return true;
                }
                if (getScrollX() + dx > scrollWidth - viewWidth) { //如果超出了右边边界就移动到右边边界
                    scrollTo(scrollWidth - viewWidth, 0);
                    lastTouchX = eventX;
                    return true;
                }
                scrollBy(dx, 0);
                lastTouchX = eventX;
                break;
            case MotionEvent.ACTION_UP:
                velocityTracker.computeCurrentVelocity(1000); //手指1秒in内的运动像素个数
                int xVelocity = (int) velocityTracker.getXVelocity();  //获取水平x方向的速度
                if (Math.abs(xVelocity) > viewConfig.getScaledMinimumFlingVelocity()) {  //当水平速度>最小滑动速度时触发滚动
                    // The velocity is negated because scrollX grows as the finger moves left. The
                    // fling is bounded to the same range as dragging.
                    scroller.fling(getScrollX(), 0, -xVelocity, 0, 0, scrollWidth - viewWidth, 0, 0);  //派发惯性运动
                    invalidate();
                }
                Log.d(TAG, "mDownX = " + downX + "  mDownY = " + downY + "\n"
                        + "x = " + eventX + "  y = " + eventY + "\n"
                        + "getScrollX = " + getScrollX());
                velocityTracker.recycle();
                velocityTracker = null;
                break;
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.recycle();
                velocityTracker = null;
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Absolute movement summed since ACTION_DOWN, used to judge whether the gesture is mostly
     * horizontal.
     */
    private float prevX, prevY, totalDeltaX, totalDeltaY;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                totalDeltaX = 0;
                totalDeltaY = 0;
                prevX = event.getX();
                prevY = event.getY();
                // The parent is blocked on down so the first moves reach this view, and each move
                // then re-decides.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float newX = event.getX();
                float newY = event.getY();
                float dX = Math.abs(newX - prevX);
                float dY = Math.abs(newY - prevY);
                totalDeltaX += dX;
                totalDeltaY += dY;
                prevX = newX;
                prevY = newY;
                // The parent may intercept again once vertical travel equals or exceeds
                // horizontal. For example, moves of (3,1) then (2,4) give totals of 5 and 5, so it
                // is released.
                getParent().requestDisallowInterceptTouchEvent(totalDeltaX > totalDeltaY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The block is lifted at the end of the gesture so it does not carry over to the
                // next one.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.dispatchTouchEvent(event);
    }


    /**
     * 随父布局滑动滚动至对应的scrollX
     *
     * @param canvas
     */
    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draw order matters: background, grid lines from the label column to the right edge, the
        // band between the high and low lines, the curve, then the label column patch and its
        // labels.
        Rect rectNormal = new Rect(getScrollX(), 0, viewWidth + getScrollX(), chartHeight);
        normalBgPatch.draw(canvas, rectNormal);
        canvas.drawLine(viewWidth + getScrollX(), yRateMax, gridWidth + getScrollX(), yRateMax, gridPaint);
        canvas.drawLine(viewWidth + getScrollX(), yRateHigh, gridWidth + getScrollX(), yRateHigh, gridPaint);
        canvas.drawLine(viewWidth + getScrollX(), yRateLow, gridWidth + getScrollX(), yRateLow, gridPaint);
        canvas.drawLine(viewWidth + getScrollX(), yRateMin, gridWidth + getScrollX(), yRateMin, gridPaint);
        canvas.drawRect(new RectF(gridWidth + getScrollX(), yRateHigh, viewWidth + getScrollX(), yRateLow), zonePaint);

        if (heartRates.size() > 0) {
            // drawHeartLine appends to points, so the list is emptied first to avoid stacking
            // previous frames.
            points.clear();
            drawHeartLine(canvas);
        }
        // Drawn after the curve so that curve parts under the label column are covered.
        Rect rectLight = new Rect(getScrollX(), 0, gridWidth + getScrollX(), chartHeight);
        lightBgPatch.draw(canvas, rectLight);

        Paint.FontMetrics fontMetrics = labelPaint.getFontMetrics();
        float bottom = fontMetrics.bottom;
        // Shifts the baseline so text is centered on each line. For example, with top -12 and
        // bottom 3, v = 15/2 - 3 = 4.5.
        float v = ((bottom - fontMetrics.top) / 2) - bottom;
        float offsetStart = DensityUtils.sp2px(10);
        canvas.drawText(rateMaxThreshold + unit, getScrollX() + offsetStart, yRateMax + v, labelPaint);
        canvas.drawText(rateHighThreshold + unit, getScrollX() + offsetStart, yRateHigh + v, labelPaint);
        canvas.drawText(rateLowThreshold + unit, getScrollX() + offsetStart, yRateLow + v, labelPaint);
        canvas.drawText(rateMinThreshold + unit, offsetStart + getScrollX(), yRateMin + v, labelPaint);
    }
}

/*
 * Draws a line chart of daily weight records across the seven days up to today, with up to four
 * horizontal grid levels, a shaded target band and a left column of scale labels. Records arrive
 * through setData or addRecords and are cut down to one per calendar day. At draw time each
 * record's timestamp is mapped into the day intervals built once in the constructor, and its
 * weight is mapped onto a piecewise vertical scale. setWeightManage sets the scale values and, for
 * one pregnancy state, the corners of a polygon band; the grid-line pixel positions are recomputed
 * only in onMeasure, so scale changes need a layout pass. Dragging and flinging share one Scroller
 * with computeScroll, and the axis, background and grid are drawn offset by the scroll so they
 * stay in place.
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
import com.velnelor.tangmama.entity.ChartBottomData;
import com.velnelor.tangmama.entity.WeightManageData;
import com.velnelor.tangmama.entity.WeightRecordData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.autosize.utils.AutoSizeUtils;

import unnamed.NumberFormatter;
import unnamed.DateUtils2;
import unnamed.DensityUtils;

public class ChartWeightLineView extends View {

    /**
     * All of these are set in onMeasure: labelSpacing is the pixel width of one day interval along
     * the bottom, and chartHeight is the plot height above the 30dp strip kept for date labels.
     */
    private int viewWidth, viewHeight, measuredHeight, labelSpacing, edgePadding, leftAxisWidth, chartHeight;
    /**
     * Each *Ratio field is a fraction of chartHeight measured from the top, and onMeasure turns it
     * into the matching *Y pixel position; totalDeltaX/Y and lastEventX/Y serve only the gesture
     * direction test in dispatchTouchEvent.
     */
    private float minValue, maxValue, totalDeltaX, totalDeltaY, lastEventX, lastEventY, upperLimitY, upperMidY, lowerMidY, lowerLimitY, upperLimitRatio, upperMidRatio, lowerMidRatio, lowerLimitRatio;
    /**
     * A value of 0 in either field marks the two middle grid lines as absent: they are then
     * neither drawn nor labelled, and drawWeightLine maps weight linearly between the outer lines.
     */
    private float upperMidValue, lowerMidValue;
    private String unit;
    private Context context;
    private Paint axisTextPaint, labelPaint, gridPaint, linePaint, pointPaint, areaPaint;
    /**
     * Nine-patch images that onDraw stretches over the plot area and over the left axis column.
     */
    private final NinePatch chartBackground;
    private final NinePatch axisBackground;
    public static final String TAG = "ChartWeightLineView";
    /**
     * Holds at most one record per day key once removeDuplicateDays has run.
     */
    private List<WeightRecordData> records;
    /**
     * Eight day boundaries in descending time order: index 0 is the next midnight and index 7 is
     * the midnight seven days before it.
     */
    private List<ChartBottomData> bottomData;
    private Scroller scroller;
    private VelocityTracker velocityTracker;
    private ViewConfiguration viewConfig;
    private WeightManageData weightManage;
    //平滑系数
    private float smoothFactor = 0.4f;
    /**
     * Maps each day key to the first kept timestamp for that day; it is cleared and rebuilt on
     * every deduplication.
     */
    private final Map<String, Long> uniqueDayTimes = new HashMap<>();
    /**
     * scrollAnchorX is the last x used for a drag step; contentWidth is set equal to viewWidth in
     * onMeasure, so both scroll bounds, viewWidth - contentWidth and 0, come out as 0.
     */
    private int scrollAnchorX = 0, contentWidth;
    /**
     * Written on ACTION_DOWN; within this class they are only logged on ACTION_UP.
     */
    public int touchDownX = 0, touchDownY = 0;
    /**
     * Screen positions of the plotted records, cleared and refilled on each onDraw so they match
     * the last frame; selectNearestPoint hit-tests against them.
     */
    private List<PointF> points;
    private int selectedIndex;

    public ChartWeightLineView(Context context) {
        this(context, null);
    }

    public ChartWeightLineView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Order matters here: initDefaultValues sets leftAxisWidth and edgePadding, and
     * buildBottomDates fills the eight day boundaries, before the first onMeasure divides by
     * bottomData.size() - 1.
     */
    public ChartWeightLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        records = new ArrayList<>();
        bottomData = new ArrayList<>();
        points = new ArrayList<>();
        scroller = new Scroller(context);
        viewConfig = ViewConfiguration.get(context);
        // A nine-patch resource decoded this way keeps its chunk, which NinePatch needs so that
        // only the marked regions stretch.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_chart_bg_n);
        chartBackground = new NinePatch(bitmap, bitmap.getNinePatchChunk(), null);
        Bitmap border = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_chart_bg_l);
        axisBackground = new NinePatch(border, border.getNinePatchChunk(), null);
        initPaints();
        initDefaultValues();
        buildBottomDates();
    }

    private void initPaints() {
        //字体
        Typeface font = ResourcesCompat.getFont(context, R.font.source_regular);
        axisTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        axisTextPaint.setTextSize(DensityUtils.sp2px(12));
        axisTextPaint.setColor(ContextCompat.getColor(context, R.color.color_999999));
        axisTextPaint.setTextAlign(Paint.Align.CENTER);
        axisTextPaint.setTypeface(font);

        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setTextSize(DensityUtils.sp2px(13));
        labelPaint.setColor(ContextCompat.getColor(context, R.color.white));
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTypeface(font);

        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setStrokeWidth(DensityUtils.dp2px(0.5f));
        gridPaint.setColor(ContextCompat.getColor(context, R.color.white));
        // Dashes of 15px with 3px gaps, used for the horizontal grid lines.
        gridPaint.setPathEffect(new DashPathEffect(new float[]{15, 3}, 0));
        // The software layer applies to the whole view, so every draw call here renders in
        // software, not only the dashed lines.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStrokeWidth(AutoSizeUtils.sp2px(context, 1));
        linePaint.setColor(getResources().getColor(R.color.color_FF8E0D));
        linePaint.setStyle(Paint.Style.STROKE);

        // Shared by the flat target band and by the pregnancy polygon in drawRangeArea.
        areaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        areaPaint.setColor(getResources().getColor(R.color.color_26FA2A2A));
        areaPaint.setStyle(Paint.Style.FILL);

        pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointPaint.setColor(getResources().getColor(R.color.color_FF8E0D));
        pointPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Replaces every record; duplicates inside the new list are reduced to the first record of
     * each day, in list order.
     */
    public void setData(List<WeightRecordData> list) {
        records.clear();
        records.addAll(list);
        removeDuplicateDays();
        requestLayout();
        invalidate();
    }

    /**
     * New records are appended after the existing ones, so for a day that is already present the
     * existing record is kept and the new one is dropped.
     */
    public void addRecords(List<WeightRecordData> list) {
        records.addAll(list);
        removeDuplicateDays(); // 去除重复天的记录
        requestLayout();
        invalidate();
    }

    private void initDefaultValues() {
        // Example: with chartHeight 500px the upper limit line sits at about 202.6px and the lower
        // limit line at about 434.2px from the top.
        upperLimitRatio = 0.40526316f;
        upperMidRatio = 0.53157896f;
        lowerMidRatio = 0.7368421f;
        lowerLimitRatio = 0.8684211f;
        // Default scale runs from 40 to 100, with no middle lines until setWeightManage supplies
        // values.
        maxValue = 100;
        minValue = 40;
        upperMidValue = 0;
        lowerMidValue = 0;
        unit = "kg";
        leftAxisWidth = DensityUtils.dp2px(35);
        edgePadding = DensityUtils.dp2px(10);
    }

    /**
     * requestLayout is needed because updateScaleRange may change upperMidRatio and lowerMidRatio,
     * and only onMeasure turns them into pixel positions.
     */
    public void setWeightManage(WeightManageData weightManage) {
        this.weightManage = weightManage;
        updateScaleRange();
        requestLayout();
        invalidate();
    }

    /**
     * A null weightManage leaves the current scale. Without both increase bounds above 0, the
     * middle lines are the weight limits and the outer lines sit 5 beyond them: weight_high 60 and
     * weight_low 50 give a scale from 45 to 65. Otherwise the outer lines come from scale1 and
     * scale4, and the middle lines split both the range and the spacing into thirds.
     */
    public void updateScaleRange() {
        if (weightManage != null) {
            if (!(weightManage.getIncrease_weight_low() > 0 &&
                    weightManage.getIncrease_weight_high() > 0)) {
                upperMidValue = (float) weightManage.getWeight_high();
                lowerMidValue = (float) weightManage.getWeight_low();
                maxValue = upperMidValue + 5;
                minValue = lowerMidValue - 5;
            } else {
                //上限
                maxValue = (float) weightManage.getScale4();
                minValue = (float) weightManage.getScale1();
                // Example: the span 0.8684211 - 0.40526316 = 0.4631579 has thirds of 0.1543860,
                // which places the middle lines at about 0.5596 and 0.7140.
                upperMidRatio = upperLimitRatio + (lowerLimitRatio - upperLimitRatio) / 3;
                lowerMidRatio = upperLimitRatio + (lowerLimitRatio - upperLimitRatio) / 3 * 2;
                //中间两条线三等分
                upperMidValue = (float) NumberFormatter.round((minValue + (maxValue - minValue) / 3 * 2), 1);
                lowerMidValue = (float) NumberFormatter.round((minValue + (maxValue - minValue) / 3), 1);
            }
        }
    }

    /**
     * Runs during drawing: while the fling started on ACTION_UP is active, it applies the next
     * scroll position and invalidates so that frames keep coming until the Scroller finishes.
     */
    @Override
    public void computeScroll() {
        super.computeScroll();
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                totalDeltaX = 0f;
                totalDeltaY = 0f;
                lastEventX = ev.getX();
                lastEventY = ev.getY();
                //在dispatchTouchEvent中先请求父类不要拦截ACTION_DOWN的事件，不可以在onInterceptTouchEvent中处理，否则后面的ACTION_MOVE等就不会传递过来了
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float curEventX = ev.getX();
                float curEventY = ev.getY();
                // Movement is summed per axis over the whole gesture, not per event, so one
                // jittery step does not flip the decision. Example: steps of (8,2) then (1,5)
                // total 9 against 7, so the parent stays blocked.
                totalDeltaX += Math.abs(curEventX - lastEventX);
                totalDeltaY += Math.abs(curEventY - lastEventY);
                lastEventX = curEventX;
                lastEventY = curEventY;
                // A mostly horizontal gesture keeps the parent from intercepting; a mostly
                // vertical one, or a tie, hands the gesture back to it.
                boolean disallowIntercept = (totalDeltaX > totalDeltaY);
                getParent().requestDisallowInterceptTouchEvent(disallowIntercept);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lets the parent intercept again for the next gesture.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSpeMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpeMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSpeSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpeSize = MeasureSpec.getSize(heightMeasureSpec);
        Log.d(TAG, "宽的模式" + ":" + widthSpeMode);
        Log.d(TAG, "高的模式" + ":" + heightSpeMode);
        Log.d(TAG, "宽的尺寸" + ":" + widthSpeSize);
        Log.d(TAG, "高的尺寸" + ":" + heightSpeSize);
        viewWidth = widthSpeSize;
        // The view is never shorter than 220dp, whatever the spec allows; the width is the spec
        // size as it stands.
        measuredHeight = Math.max(heightSpeSize, AutoSizeUtils.dp2px(context, 220));
        contentWidth = viewWidth;
        viewHeight = measuredHeight;
        // Example: width 1080px, leftAxisWidth 105px and edgePadding 30px give (1080 - 105 - 30) /
        // 7 = 135px per day, using integer division.
        labelSpacing = (viewWidth - leftAxisWidth - edgePadding) / (bottomData.size() - 1);
        // The 30dp left below the plot holds the date labels, which drawBottomLabels centres 15dp
        // above the bottom.
        chartHeight = viewHeight - DensityUtils.dp2px(30);
        // These positions follow the current ratios, so they are only right after a layout pass
        // that followed updateScaleRange.
        upperLimitY = chartHeight * upperLimitRatio;
        upperMidY = chartHeight * upperMidRatio;
        lowerMidY = chartHeight * lowerMidRatio;
        lowerLimitY = chartHeight * lowerLimitRatio;
        setMeasuredDimension(viewWidth, measuredHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) { //第一次获取velocityTracker对象
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);//事件传递过来给velocityTracker处理

        int touchX = (int) event.getX();
        int touchY = (int) event.getY();
        int velocityX = 0;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A touch during a fling stops it where it is.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                scrollAnchorX = touchX;
                touchDownX = touchX;
                touchDownY = touchY;
                // Returning true claims the gesture so that the MOVE and UP events reach this
                // method.
                return true;

            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves left. Both clamp branches return without moving
                // scrollAnchorX, so the anchor advances only when a step is applied.
                int distanceX = scrollAnchorX - touchX;
                // Keeps scrollX within [viewWidth - contentWidth, 0], the same range the fling
                // uses.
                if (getScrollX() + distanceX < viewWidth - contentWidth) {
                    scrollTo(viewWidth - contentWidth, 0);
                    return true;
                }
                if (getScrollX() + distanceX > 0) {
                    scrollTo(0, 0);
                    return true;
                }

                scrollBy(distanceX, 0);
                scrollAnchorX = touchX;
                break;

            case MotionEvent.ACTION_UP:
                //速度监听器的使用
                velocityTracker.computeCurrentVelocity(1000);
                velocityX = (int) velocityTracker.getXVelocity();
                if (Math.abs(velocityX) > viewConfig.getScaledMinimumFlingVelocity()) {//水平方向速度过快
                    // The velocity is negated because a finger moving right has to lower scrollX;
                    // computeScroll then plays out the fling.
                    scroller.fling(getScrollX(), 0, -velocityX, 0, viewWidth - contentWidth, 0, 0, 0);
                    invalidate();
                }
                Log.d(TAG, "mDownX = " + touchDownX
                        + "  mDownY = " + touchDownY + "\nx = " + touchX
                        + "  y = " + touchY + "\ngetScrollX = " + getScrollX());
                velocityTracker.recycle();
                velocityTracker = null;
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 选择最近的点
     */
    private void selectNearestPoint(int touchX, int touchY) {
        int prevIndex;
        int threshold = DensityUtils.dp2px(20);
        prevIndex = selectedIndex;
        for (int i = 0; i < points.size(); i++) {
            float pointX = points.get(i).x;
            float pointY = points.get(i).y;
            if (touchX <= pointX + threshold && touchX >= pointX - threshold &&
                    touchY <= pointY + threshold && touchY >= pointY - threshold) {
                selectedIndex = i;
            }
        }
        if (prevIndex != selectedIndex) {
            invalidate();
        }
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Every fixed element adds getScrollX() so that it stays in place on screen while the data
        // and date labels move with the scroll.
        Rect rect = new Rect(getScrollX(), 0, viewWidth + getScrollX(), chartHeight);
        chartBackground.draw(canvas, rect);
        drawBottomLabels(canvas);
        Paint.FontMetrics fontMetrics = labelPaint.getFontMetrics();
        // Shift from a centre line to the text baseline, so that each scale label is vertically
        // centred on its grid line.
        float bw = ((fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom);
        // The grid lines run from the right edge to the axis column.
        canvas.drawLine(viewWidth + getScrollX(), upperLimitY, leftAxisWidth + getScrollX(), upperLimitY, gridPaint);//上轴线
        canvas.drawLine(viewWidth + getScrollX(), lowerLimitY, leftAxisWidth + getScrollX(), lowerLimitY, gridPaint);//下轴线
        if (upperMidValue > 0 && lowerMidValue > 0) {
            canvas.drawLine(viewWidth + getScrollX(), upperMidY, leftAxisWidth + getScrollX(), upperMidY, gridPaint);//中上轴线
            canvas.drawLine(viewWidth + getScrollX(), lowerMidY, leftAxisWidth + getScrollX(), lowerMidY, gridPaint);//中下轴线
        }

        // Pregnancy state 2 draws the dated polygon; any other state, including a null
        // weightManage, draws a flat band between the middle line positions, even when the middle
        // values are 0.
        if (weightManage != null && weightManage.getPregnant() == 2) {
            drawRangeArea(canvas);
        } else {
            canvas.drawRect(new RectF(leftAxisWidth + getScrollX(), upperMidY, viewWidth + getScrollX(), lowerMidY), areaPaint);//中间部分
        }
        //画右侧体重
        if (records.size() > 0) {
            // Cleared first because drawWeightLine refills the list on every frame.
            points.clear();
            drawWeightLine(canvas);
        }
        //左侧刻度值显示
        Rect border = new Rect(getScrollX(), 0, leftAxisWidth + getScrollX(), chartHeight);
        axisBackground.draw(canvas, border);
        // String.valueOf prints the float as it stands, for example 100.0.
        canvas.drawText(String.valueOf(maxValue), (leftAxisWidth / 2f + getScrollX()), upperLimitY + bw, labelPaint);
        canvas.drawText(String.valueOf(minValue), (leftAxisWidth / 2f + getScrollX()), lowerLimitY + bw, labelPaint);
        if (upperMidValue > 0 && lowerMidValue > 0) {
            canvas.drawText(String.valueOf(upperMidValue), (leftAxisWidth / 2f + getScrollX()), upperMidY + bw, labelPaint);
            canvas.drawText(String.valueOf(lowerMidValue), (leftAxisWidth / 2f + getScrollX()), lowerMidY + bw, labelPaint);
        }
    }

    /**
     * Records become screen points by interval: a record falls between two adjacent day
     * boundaries, and its x is that interval's position plus its fraction of the interval. Weight
     * becomes y by the piecewise scale. The points are then joined by a smoothed Bézier path and
     * marked with dots.
     */
    private void drawWeightLine(Canvas canvas) {
        DensityUtils.dp2px(3);
        final int weightGap = DensityUtils.dp2px(5);
        DensityUtils.dp2px(10);
        DensityUtils.dp2px(18);
        DensityUtils.dp2px(22);
        // Interval i runs from bottomData[i] down to bottomData[i+1]. The upper end is inclusive
        // and the lower exclusive, so a record exactly at a midnight belongs to the day before;
        // records outside the eight boundaries are not plotted.
        for (int i = 0; i < bottomData.size() - 1; i++) {
            long currentTime = bottomData.get(i).getTimestamp();
            long nextTime = bottomData.get(i + 1).getTimestamp();

            for (int j = 0; j < records.size(); j++) {
                // getDateline() is in seconds, while the boundaries are in milliseconds.
                long recordTime = records.get(j).getDateline() * 1000L;
                if (recordTime > nextTime && recordTime <= currentTime) {
                    // Example: viewWidth 800, labelSpacing 100, edgePadding 20 and a record
                    // halfway through interval 0 give 800 - 0 - 50 - 10 = 740.
                    float xPosition = viewWidth - (labelSpacing * i) - (float) labelSpacing * ((float) (currentTime - recordTime) / (currentTime - nextTime)) - (edgePadding / 2f);
                    String weightStr = formatWeightAt(j);
                    // The weight is formatted and then parsed back, so the plotted value is the
                    // formatted one.
                    float scaleValue = Float.parseFloat(weightStr);
                    float yPosition;
                    // Values beyond the scale are pinned 5dp outside the outer lines instead of
                    // leaving the plot.
                    if (scaleValue > maxValue) {
                        yPosition = upperLimitY - weightGap;
                    } else if (scaleValue < minValue) {
                        yPosition = lowerLimitY + weightGap;
                    } else if (!(upperMidValue > 0 && lowerMidValue > 0)) {
                        // Example: scale 40 to 100 and weight 70 give a fraction of 0.5, so the
                        // point sits halfway between the lower and upper limit lines.
                        yPosition = lowerLimitY - (((scaleValue - minValue) / (maxValue - minValue)) * (lowerLimitY - upperLimitY));
                    } else if (scaleValue > upperMidValue) {
                        yPosition = upperMidY - (((scaleValue - upperMidValue) / (maxValue - upperMidValue)) * (upperMidY - upperLimitY));
                    } else if (scaleValue < lowerMidValue) {
                        yPosition = lowerLimitY - (((scaleValue - minValue) / (lowerMidValue - minValue)) * (lowerLimitY - lowerMidY));
                    } else {
                        yPosition = lowerMidY - (((scaleValue - lowerMidValue) / (upperMidValue - lowerMidValue)) * (lowerMidY - upperMidY));
                    }
                    points.add(new PointF(xPosition, yPosition));
                }
            }
        }
        // 绘制平滑曲线
        if (points.size() > 1) {
            List<PointF> smoothedPoints = smoothPoints(points);
            Path path = new Path();
            PointF firstPoint = smoothedPoints.get(0);
            path.moveTo(firstPoint.x, firstPoint.y);
            // The smoothed list holds the first point and its control, then a (control, point,
            // control) triple for each interior point, then a control and the last point: 3n - 2
            // entries. Stepping by 3 from index 1 reads each (control, control, end) triple; for
            // example, 3 points give 7 entries and two cubic segments.
            for (int i = 1; i < smoothedPoints.size() - 2; i += 3) {
                PointF controlPoint1 = smoothedPoints.get(i);
                PointF controlPoint2 = smoothedPoints.get(i + 1);
                PointF point = smoothedPoints.get(i + 2);
                path.cubicTo(controlPoint1.x, controlPoint1.y, controlPoint2.x, controlPoint2.y, point.x, point.y);
            }
            canvas.drawPath(path, linePaint);//曲线
        }
        // Dots are drawn at the raw points, which the curve passes through.
        for (int i = 0; i < points.size(); i++) {
            PointF point = points.get(i);
            canvas.drawCircle(point.x, point.y, AutoSizeUtils.dp2px(context, 2.5f), pointPaint);
        }
    }

    /**
     * The band runs along dated upper bounds and back along lower bounds. All weightManage times
     * are in seconds and are scaled to milliseconds.
     */
    private void drawRangeArea(Canvas canvas) {
        long startDay = weightManage.getStartday_time() * 1000L;
        long currentDay = weightManage.getEndday_time() * 1000L;
        long preDay = weightManage.getDue_date_time() * 1000L;
        long earlyDay = weightManage.getEarly_menstruation_time() * 1000L;
        long lastMenstruationDate = weightManage.getLast_menstrution_time() * 1000L;

        // Drawn only when the shown window overlaps the span between the last menstruation and the
        // due date.
        if (startDay < preDay && currentDay > lastMenstruationDate) {//如果显示的范围在孕前和预产期之间
            PointF earlyTop = null, earlyLower = null, lateTop = null, lateLower = null;
            PointF todayTop, todayLower;

            // If the window starts after the last menstruation, the band begins at the start-day
            // bounds; otherwise it begins at a single pre-pregnancy weight point, with top and
            // bottom equal.
            if (startDay > lastMenstruationDate) {
                todayTop = valueToPoint(startDay, weightManage.getStartday_weight_high());
                todayLower = valueToPoint(startDay, weightManage.getStartday_weight_low());
            } else {
                todayTop = valueToPoint(lastMenstruationDate, weightManage.getBefore_weight());
                todayLower = valueToPoint(lastMenstruationDate, weightManage.getBefore_weight());
            }

            // The early corner is used only when its date lies strictly inside the window.
            if (startDay < earlyDay && currentDay > earlyDay) {
                earlyTop = valueToPoint(earlyDay, weightManage.getEarly_weight_high());
                earlyLower = valueToPoint(earlyDay, weightManage.getEarly_weight_low());
            }

            // The band ends at the due date if the window reaches it, otherwise at the window's
            // end day.
            if (currentDay >= preDay) {
                lateTop = valueToPoint(preDay, weightManage.getMiddlelate_weight_high());
                lateLower = valueToPoint(preDay, weightManage.getMiddlelate_weight_low());
            } else {
                lateTop = valueToPoint(currentDay, weightManage.getEndday_weight_high());
                lateLower = valueToPoint(currentDay, weightManage.getEndday_weight_low());
            }

            // Outline: across the top from start to end, down to the end's lower bound, back along
            // the bottom, then closed.
            Path path = new Path();
            path.moveTo(todayTop.x, todayTop.y);
            if (earlyTop != null) {
                path.lineTo(earlyTop.x, earlyTop.y);
            }
            path.lineTo(lateTop.x, lateTop.y);
            path.lineTo(lateLower.x, lateLower.y);
            if (earlyLower != null) {
                path.lineTo(earlyLower.x, earlyLower.y);
            }
            path.lineTo(todayLower.x, todayLower.y);
            path.close();

            canvas.drawPath(path, areaPaint);
        }
    }

    /**
     * x is mapped linearly over the full width from leftAxisWidth to viewWidth, between the oldest
     * and newest boundaries. Example: viewWidth 800, leftAxisWidth 100 and a timestamp halfway
     * give 450. Times outside that span return a PointF at (0, 0).
     */
    private PointF valueToPoint(long timestamp, double value) {
        int offsetY = AutoSizeUtils.dp2px(context, 5);
        long firstTimestamp = bottomData.get(bottomData.size() - 1).getTimestamp();
        long lastTimestamp = bottomData.get(0).getTimestamp();

        if (timestamp < firstTimestamp || timestamp > lastTimestamp) {
            return new PointF();
        }

        float x = leftAxisWidth + ((viewWidth - leftAxisWidth) * ((float) (timestamp - firstTimestamp) / (lastTimestamp - firstTimestamp)));
        float y;

        // Same clamping and band rules as drawWeightLine, but with no separate case for absent
        // middle lines.
        if ((float) value > maxValue) {
            y = upperLimitY - offsetY;
        } else if ((float) value < minValue) {
            y = lowerLimitY + offsetY;
        } else if ((float) value > upperMidValue) {
            y = upperMidY - (((float) value - upperMidValue) / (maxValue - upperMidValue)) * (upperMidY - upperLimitY);
        }else if((float)value<lowerMidValue){
            y= lowerLimitY -(((float)value-minValue)/(lowerMidValue-minValue))*(lowerLimitY- lowerMidY);
        }
        else {
            y = lowerMidY - (((float) value - lowerMidValue) / (upperMidValue - lowerMidValue)) * (lowerMidY - upperMidY);
        }

        return new PointF(x, y);
    }

    /**
     * Needs at least two points, since index 0 reads index 1; drawWeightLine checks this before
     * calling.
     */
    private List<PointF> smoothPoints(List<PointF> points) {
        List<PointF> smoothedPoints = new ArrayList<>();
        for (int i = 0; i < points.size(); i++) {
            PointF p0 = points.get(i);
            if (i == 0) {
                smoothedPoints.add(p0);
                PointF p1 = points.get(i + 1);
                // 计算第一个点到第二个点的贝塞尔控制点
                float cx1 = p0.x + (p1.x - p0.x) * smoothFactor;
                float cy1 = p0.y;
                smoothedPoints.add(new PointF(cx1, cy1));
            } else if (i == points.size() - 1) {
                PointF pLast = points.get(i - 1);
                // 计算最后一个点到倒数第二个点的贝塞尔控制点
                float cx1 = p0.x - (p0.x - pLast.x) * smoothFactor;
                float cy1 = p0.y;
                smoothedPoints.add(new PointF(cx1, cy1));
                smoothedPoints.add(p0);
            } else {
                PointF pPrev = points.get(i - 1);
                PointF pNext = points.get(i + 1);
                // 计算控制点：两个控制点在经过当前点、且平行于前后两点连线的直线上
                float slope = (pNext.y - pPrev.y) / (pNext.x - pPrev.x);
                float intercept = p0.y - slope * p0.x;
                float cx1 = p0.x - (p0.x - pPrev.x) * smoothFactor;
                float cy1 = slope * cx1 + intercept;
                float cx2 = p0.x + (pNext.x - p0.x) * smoothFactor;
                float cy2 = slope * cx2 + intercept;
                // 添加控制点和当前点
                smoothedPoints.add(new PointF(cx1, cy1));
                smoothedPoints.add(p0);
                smoothedPoints.add(new PointF(cx2, cy2));
            }
        }
        return smoothedPoints;
    }

    private String formatWeightAt(int index) {
        // The record's weight as a string from NumberFormatter; drawWeightLine parses it back into
        // a float.
        return NumberFormatter.format(records.get(index).getWeight());
    }

    /**
     * Keeps the first record for each day key in list order and drops later ones for the same day.
     */
    private void removeDuplicateDays() {
        uniqueDayTimes.clear();
        List<WeightRecordData> filteredRecords = new ArrayList<>();
        for (int i = 0; i < records.size(); i++) {
            long timestamp = records.get(i).getDateline() * 1000L;
            String dayKey = DateUtils2.toDayKey(timestamp);
            if (!uniqueDayTimes.containsKey(dayKey)) {
                uniqueDayTimes.put(dayKey, timestamp);
                filteredRecords.add(records.get(i));
            }
        }
        records.clear();
        records.addAll(filteredRecords);
    }

    /**
     * Runs only from the constructor, so the window is fixed to the day the view was created.
     */
    private void buildBottomDates() {
        bottomData.clear();
        Calendar calendar = Calendar.getInstance();
        // Starts at the next midnight, so records from today fall into interval 0.
        calendar.add(Calendar.DATE, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long todayTimestamp = calendar.getTimeInMillis();
        String todayDate = DateUtils2.formatDate(todayTimestamp);
        bottomData.add(new ChartBottomData(todayDate, todayTimestamp));
        for (int i = 1; i < 8; i++) {
            calendar.add(Calendar.DATE, -1);
            long date = calendar.getTimeInMillis();
            // The oldest boundary uses formatEdgeDate; the others use formatDate.
            if (i == 7) {
                String weekdayDate = DateUtils2.formatEdgeDate(date);
                bottomData.add(new ChartBottomData(weekdayDate, date));
                continue;
            }
            String formattedDate = DateUtils2.formatDate(date);
            bottomData.add(new ChartBottomData(formattedDate, date));
        }
    }

    private void drawBottomLabels(Canvas canvas) {
        //底部日期显示
        Paint.FontMetrics fontMetrics = axisTextPaint.getFontMetrics();
        float bh = ((fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom);
        // Text is centred 15dp above the bottom, in the middle of the 30dp strip.
        float textY = viewHeight - DensityUtils.dp2px(15) + bh;
        // Index 0 gets no label. Each label sits at the x of its own midnight, which in
        // drawWeightLine is the left end of that day's span.
        for (int i = 1; i < bottomData.size(); i++) {
            float startX = viewWidth - (labelSpacing * i) - (edgePadding / 2f);
            canvas.drawText(bottomData.get(i).getTitle(), startX, textY, axisTextPaint);
        }
    }

}

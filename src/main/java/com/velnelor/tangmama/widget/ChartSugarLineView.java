/*
 * Draws a horizontally scrollable blood-glucose line chart whose x axis is a list of date ticks
 * from ChartBottomData for a page index. setData and appendRecords rebuild that tick list,
 * recompute which ticks show dates, trim it to the first record, then request layout and a redraw.
 * onMeasure fixes the step width, content width, plot height and glucose bounds that onDraw uses
 * to place each record in one of three vertical bands and join the points with cubic curves.
 * Scrolling runs toward negative scrollX, so older dates appear from the left. Touches drag the
 * chart, fling it through a Scroller, select a point on a tap, and ask a LoadNextListener for more
 * data once dragged far enough, while dispatchTouchEvent keeps the parent from intercepting mostly
 * horizontal drags.
 */
package com.velnelor.tangmama.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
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
import com.velnelor.tangmama.entity.AddRecordItemDetail;
import com.velnelor.tangmama.entity.ChartBottomData;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.autosize.utils.AutoSizeUtils;

import unnamed.AppHolder;
import unnamed.ThresholdProvider;
import unnamed.DateUtils2;
import unnamed.DensityUtils;

public class ChartSugarLineView extends View {

    private Context context;
    /**
     * Glucose records; getDateline is in seconds and is multiplied by 1000 wherever it is compared
     * with tick timestamps.
     */
    private List<AddRecordItemDetail> records;
    /**
     * Fractions of plotHeight at which the top, upper-bound and lower-bound grid lines sit; with
     * plotHeight 400 the default ratios give y 0, 165 and 287.5.
     */
    private float topRatio;
    private float midLineRatio;
    private float lowLineRatio;
    /**
     * highValue is the reading mapped to the top line; upperBound and lowerBound are re-read from
     * the app's glucose range on every measure, so the 10 and 5 set in applyStyle only hold until
     * then.
     */
    private float highValue;
    private float upperBound;
    private float lowerBound;
    private String unit;
    private Paint labelPaint;
    private Paint dotPaint;
    private Paint fillPaint;

    private Paint valuePaint;
    private Paint titlePaint;
    private Paint subLabelPaint;
    private Paint gridPaint;
    private Paint curvePaint;
    private Paint backgroundPaint;
    /**
     * Axis ticks: index 0 is drawn at the right edge and each later index one step further left,
     * with timestamps expected to fall as the index rises.
     */
    private List<ChartBottomData> chartData;

    /**
     * Canvas positions of the plotted records, cleared and rebuilt on each draw; taps are matched
     * against the positions from the last draw.
     */
    private List<PointF> points;
    /**
     * Scrollable width, stepWidth times (ticks - 1) once measured; the scroll range runs from
     * viewWidth - contentWidth up to 0.
     */
    private int contentWidth;
    private Scroller scroller;
    /**
     * x of the previous touch event, turned into a scrollBy delta on each move.
     */
    private int lastMotionX = 0;
    public int downX = 0;
    public int downY = 0;


    private Bitmap highBitmap;
    private Bitmap midBitmap;
    private Bitmap lowBitmap;

    private int leftPadding;
    private int rightPadding;
    private ThresholdProvider thresholdProvider;

    @Retention(RetentionPolicy.SOURCE)
    public @interface ModeDef {
    }

    public int mode = MODE_DEFAULT;
    public static final int MODE_DEFAULT = 1;
    public static final String TAG = "ChartSugarLineView";

    /**
     * Read only in onMeasure, so a new value needs a layout pass before it changes stepWidth.
     */
    private int interval = 4; // 屏幕上可以容纳几个点

    private ViewConfiguration viewConfiguration; //  最小滑动距离、最大、最小滑动速度 以及其他构造View时所需要的一系列配置
    /**
     * Gate for onLoadNext: the caller sets it true, and it is reset to false after each request,
     * so one arming fires at most one load.
     */
    private boolean loadMore = false;
    public int getInterval() {
        return interval;
    }
    private VelocityTracker velocityTracker; // 一个用来跟踪触摸屏事件（flinging事件和其他gestures手势事件）的类。

    /**
     * Fraction of the gap to each neighbour at which a control point is placed; 0 puts the
     * controls on the points and gives straight joins.
     */
    private float smoothness = 0.4f; // 平滑度
    private float lastX;
    private float lastY;
    /**
     * Summed absolute movement of the current gesture on each axis, which decides whether the
     * parent may intercept.
     */
    private float totalDx;
    private float totalDy;
    private int stepWidth;
    /**
     * Page passed to ChartBottomData.getDayData; setData starts at 7, each appendRecords moves one
     * page on, and the load-more distance grows with it.
     */
    private int pageIndex = 1;
    private LoadNextListener loadNextListener;

    public interface LoadNextListener{
        void onLoadNext();
    }
    private int viewWidth;
    private int canvasHeight;
    private int measuredHeight;
    private int plotHeight;
    /**
     * Day string to tick timestamp; a tick shows a formatted date instead of its title only when
     * its timestamp is a value here.
     */
    private final Map<String,Long> labelMap = new HashMap<>();
    /**
     * Index into points of the last tapped point.
     */
    private int selectedIndex;

    public ChartSugarLineView(Context context) {
        this(context, null);
    }

    public ChartSugarLineView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChartSugarLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.records = new ArrayList<>();
        this.points = new ArrayList<>();
        scroller = new Scroller(context);
        viewConfiguration = ViewConfiguration.get(context);

        highBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_record_item_xt_high);
        midBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_record_item_xt_mid);
        lowBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_record_item_xt_low);
        // Page-1 ticks until setData or appendRecords replaces them.
        chartData = ChartBottomData.getDayData(pageIndex);
        // initPaints must run before applyStyle, which sets colours on the paints it creates.
        initPaints();
        applyStyle();
        thresholdProvider = ThresholdProvider.create(AppHolder.getInstance().getGlucoseRange());
    }


    /**
     * 平滑曲线点位
     */
    private List<PointF> smoothPoints(List<PointF> points) {
        // Builds the list read by consecutive cubicTo calls: the first point and its right
        // control, then for each inner point a left control, the point and a right control, then a
        // left control and the last point, so n points yield 3n - 2 entries read in threes from
        // index 1. At least two points are required, since the first point reads its next
        // neighbour.
        List<PointF> smooth = new ArrayList<>();
        for (int i = 0; i < points.size(); i++) {
            PointF p = points.get(i);
            if (i == 0) { // 第一个点：只加右侧控制点
                smooth.add(p);
                PointF p1 = points.get(i + 1);
                // End controls keep the point's y, so the curve leaves and enters the outer points
                // flat.
                smooth.add(new PointF(
                        p.x + (p1.x - p.x) * smoothness,
                        p.y
                ));
            } else if (i == points.size() - 1) { // 最后一个点：只加左侧控制点
                PointF p0 = points.get(i - 1);
                smooth.add(new PointF(
                        p.x - (p.x - p0.x) * smoothness,
                        p.y
                ));
                smooth.add(p);
            } else {
                // 核心：计算左右控制点（两控制点与当前点在同一直线上）
                PointF p0 = points.get(i - 1);
                PointF p1 = points.get(i + 1);
                // Example with smoothness 0.4, p0 (0,0), p (10,10), p1 (20,40): k = 2 and c = -10,
                // giving a left control at (6, 2) and a right control at (14, 18).
                float k = (p1.y - p0.y) / (p1.x - p0.x); // 同一直线斜率
                float c = p.y - k * p.x;

                // 左侧控制点
                float ctrlX1 = p.x - (p.x - p0.x) * smoothness;
                float ctrlY1 = k * ctrlX1 + c;
                smooth.add(new PointF(ctrlX1, ctrlY1));

                // 当前点
                smooth.add(p);

                // 右侧控制点
                float ctrlX2 = p.x + (p1.x - p.x) * smoothness;
                float ctrlY2 = k * ctrlX2 + c;
                smooth.add(new PointF(ctrlX2, ctrlY2));
            }
        }
        return smooth;
    }

    /**
     * Tests the tap, in content coordinates, against a 20dp square around each drawn point. The
     * loop has no break, so when several squares hold it the highest index wins, and when none
     * does the selection stays; a redraw is requested only if the index changed.
     */
    private void selectNearestPoint(int x, int y) {
        int panelRange = DensityUtils.dp2px(20);

        int lastSelectedIndex = this.selectedIndex;

        for (int i = 0; i < points.size(); i++) {
            if (x <= points.get(i).x + panelRange && x >= points.get(i).x - panelRange) {
                if (y <= points.get(i).y + panelRange && y >= points.get(i).y - panelRange) {
                    this.selectedIndex = i;
                }
            }
        }
        if(lastSelectedIndex!= this.selectedIndex){
            invalidate();
        }
    }

    /**
     * Picks the high, low or mid icon from the pair given by thresholdProvider for this position,
     * index 0 as the high limit and index 1 as the low; a value equal to either limit counts as
     * mid.
     */
    private Bitmap pickIconBitmap(float value, int position) {
        // 1. 取 阈值
        double[] threshold = thresholdProvider.getThresholds(position);
        float highThreshold = (float) threshold[0];
        float lowThreshold = (float) threshold[1];

        // 2. 比较逻辑
        if (value > highThreshold) {
            return highBitmap;
        } else if (value < lowThreshold) {
            return lowBitmap;
        } else {
            // lowThreshold <= value <= highThreshold
            return midBitmap;
        }
    }
    private void drawLabels(Canvas canvas) {

        Paint.FontMetrics fontMetrics = labelPaint.getFontMetrics();
        // Offset from the vertical centre of the text to its baseline, so adding it to y centres
        // the labels 15dp above the bottom.
        float distance = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
        float x;
        float y = canvasHeight - DensityUtils.dp2px(15) + distance;
        x = viewWidth - rightPadding;
        for (int i = 0; i < chartData.size(); i++) {
            // Alignment is reset for each label because the paint is shared: the rightmost label
            // ends at the right edge, the leftmost starts at its x, and the rest are centred.
            labelPaint.setTextAlign(Paint.Align.CENTER);
            if(i==0){
                labelPaint.setTextAlign(Paint.Align.RIGHT);
            }
            if(i==chartData.size()-1){
                labelPaint.setTextAlign(Paint.Align.LEFT);
            }

            String showContent = chartData.get(i).getTitle();
            // Only ticks kept in labelMap by updateLabels get a formatted date; the rest show
            // their title.
            if(labelMap.containsValue(chartData.get(i).getTimestamp())){
                showContent = DateUtils2.formatLabel(chartData.get(i).getTimestamp());
            }

            canvas.drawText(showContent,
                    x - stepWidth * i, y,
                    labelPaint);
        }
    }

    /**
     * 绘制数据点及曲线
     */
    private void drawCurve(Canvas canvas, float highY, float midY, float lowY) {
        int achorSize = DensityUtils.dp2px(3);
        int labelBottomSpace = DensityUtils.dp2px(5);
        int textHeight = DensityUtils.dp2px(15);
        int labelSpace = DensityUtils.dp2px(22);
        // Spacing between neighbouring ticks for the points, computed apart from the stepWidth
        // used by the labels; e.g. contentWidth 1890 with paddings 144 and 45 and 8 ticks gives
        // (1890 - 144 - 90) / 7, about 236.6px.
        float eachPinTotalWidth = contentWidth - leftPadding - rightPadding * 2;
        float eachPinTempX = eachPinTotalWidth / (float) (chartData.size() - 1);

        for (int i = 0; i < chartData.size() - 1; i++) {

            long  rightTimestamp = chartData.get(i).getTimestamp();
            long  leftTimestamp  = chartData.get(i + 1).getTimestamp();
            long totalTimes = rightTimestamp - leftTimestamp ;

            for (int j = 0; j < records.size(); j++) {
                long dataTimestamp = records.get(j).getDateline()* 1000L;

                // Each record falls in the half-open interval (older tick, newer tick] and its x
                // is interpolated inside it; a record a quarter of the way back from the newer
                // tick lands a quarter gap left of that tick's x.
                if(dataTimestamp>leftTimestamp&&dataTimestamp<=rightTimestamp){
                    float curX = viewWidth - rightPadding - eachPinTempX * i - eachPinTempX * ((rightTimestamp - dataTimestamp) / (float) totalTimes);
                    float curY;
                    // Piecewise mapping into three bands. With plotHeight 400, bounds 10 and 5 and
                    // highValue 22.2: 16.1 gives 165 - 6.1/12.2 * 165 = 82.5, 7.5 gives 287.5 -
                    // 0.5 * 122.5 = 226.25, and 2.5 gives 400 - 0.5 * 112.5 = 343.75.
                    if (records.get(j).getBlood_glucose() > upperBound) {
                        curY = midY - (records.get(j).getBlood_glucose() - upperBound) / (highValue - upperBound) * (midY - highY);
                    } else if (records.get(j).getBlood_glucose() > lowerBound) {
                        curY = lowY - (records.get(j).getBlood_glucose() - lowerBound) / (upperBound - lowerBound) * (lowY - midY);
                    } else {
                        curY = plotHeight - records.get(j).getBlood_glucose() / lowerBound * (plotHeight - lowY);
                    }
                    // Points are collected interval by interval from the right edge, so they run
                    // right to left, the order in which the curve is built.
                    points.add(new PointF(curX, curY));
                }
            }
        }

        // 绘制平滑曲线
        if (points.size() > 1) {
            List<PointF> smooth = smoothPoints(points);
            Path path = new Path();
            PointF first = smooth.get(0);
            path.moveTo(first.x, first.y);
            // Each cubic takes the next triple of two controls and an end point; n points draw n -
            // 1 segments.
            for (int i = 1; i < smooth.size() - 2; i += 3) {
                PointF ctrl1 = smooth.get(i);
                PointF ctrl2 = smooth.get(i + 1);
                PointF end = smooth.get(i + 2);
                path.cubicTo(ctrl1.x, ctrl1.y, ctrl2.x, ctrl2.y, end.x, end.y);
            }
            canvas.drawPath(path, curvePaint);
        }

        // 绘制数据点
        for (int i = 0; i < points.size(); i++) {
            canvas.drawCircle(points.get(i).x, points.get(i).y, DensityUtils.dp2px(4.5f), dotPaint);
        }
    }

    /**
     * Sets the band layout, value range and colours only when mode is MODE_DEFAULT, then the
     * horizontal paddings used by every draw step.
     */
    private void applyStyle() {
        if (mode == MODE_DEFAULT) {
            topRatio = 0f;
            midLineRatio = 0.4125f;
            lowLineRatio = 23f / 32;
            highValue = 22.2f;
            upperBound = 10f;
            lowerBound = 5f;
            unit = "";
            dotPaint.setColor(getResources().getColor(R.color.color_FF5353));
            fillPaint.setColor(getResources().getColor(R.color.color_4DFFFFFF));
            valuePaint.setColor(ContextCompat.getColor(context, R.color.color_666666));
            titlePaint.setColor(ContextCompat.getColor(context, R.color.color_E66EA0));
            curvePaint.setColor(getResources().getColor(R.color.color_FF1919));
        }

        leftPadding = DensityUtils.dp2px(48);
        rightPadding = DensityUtils.dp2px(15);
    }

    /**
     * Keys by day string, so when several ticks share a day the put for the highest index wins and
     * only that tick keeps a date. With more than three ticks, the day of the last tick loses its
     * label unless at least three ticks fall on it; e.g. if that day covers two ticks, both show
     * titles.
     */
    private void updateLabels(){
        labelMap.clear();
        for (int i = 0; i < chartData.size(); i++) {
            labelMap.put(DateUtils2.formatDay(chartData.get(i).getTimestamp()),chartData.get(i).getTimestamp());
        }
        if(chartData.size()>3){
            int statsSize = 0;
            String last = DateUtils2.formatDay(chartData.get(chartData.size()-1).getTimestamp());
            for (int i = 0; i < chartData.size(); i++) {
                if(TextUtils.equals(last,DateUtils2.formatDay(chartData.get(i).getTimestamp()))){
                    statsSize++;
                }
            }
            if(statsSize< 3){
                labelMap.remove(last);
            }
        }
    }

    private void initPaints() {
        Typeface boldDin = ResourcesCompat.getFont(context, R.font.source_medium);
        Typeface regularDin = ResourcesCompat.getFont(context, R.font.source_regular);

        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setTextSize(DensityUtils.sp2px(12));
        labelPaint.setColor(ContextCompat.getColor(context, R.color.color_999999));
        labelPaint.setTypeface(regularDin);
        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setStyle(Paint.Style.FILL);
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        valuePaint.setTextSize(DensityUtils.sp2px(9));
        valuePaint.setTextAlign(Paint.Align.LEFT);
        valuePaint.setTypeface(regularDin);
        titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        titlePaint.setTextSize(DensityUtils.sp2px(16));
        titlePaint.setTextAlign(Paint.Align.CENTER);
        titlePaint.setTypeface(boldDin);
        subLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        subLabelPaint.setTextSize(DensityUtils.sp2px(11));
        subLabelPaint.setColor(ContextCompat.getColor(context, R.color.color_666666));
        subLabelPaint.setTextAlign(Paint.Align.CENTER);
        subLabelPaint.setTypeface(regularDin);
        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setStrokeWidth(DensityUtils.dp2px(0.5f));
        gridPaint.setColor(ContextCompat.getColor(context, R.color.color_CECECE));
        gridPaint.setPathEffect(new DashPathEffect(new float[]{20, 4}, 0));
        // Switches the whole view to a software layer, under which the shadow layer set on
        // curvePaint below draws on paths.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null); // 关闭硬件加速
        curvePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        curvePaint.setStrokeWidth(DensityUtils.dp2px(1.5f));
        curvePaint.setStyle(Paint.Style.STROKE);
        curvePaint.setShadowLayer(5f, -4f, 14f, ContextCompat.getColor(context, R.color.color_1FBF3A3B));
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(getResources().getColor(R.color.color_FFFAFB));
        backgroundPaint.setStyle(Paint.Style.FILL);
    }

    public boolean isLoadMore(){
        return this.loadMore;
    }

    /**
     * 按第一条记录的时间过滤横轴数据，不足5项时取末尾5项
     */
    private void filterChartData(){
        // Drops leading newer ticks: a tick is skipped while both it and the next tick are later
        // than the first record, and the final tick is always kept. E.g. with falling ticks t0 to
        // t7 and the record between t3 and t2, t0 and t1 are dropped and t2 onward kept.
        if(records.isEmpty()){
            return;
        }

        // records.get(0) is the reference, so the trimmed axis depends on which record the caller
        // lists first.
        long firstTimestamp = records.get(0).getDateline() * 1000L;
        List<ChartBottomData> filterChartData = new ArrayList<>();
        for (int i = 0; i < chartData.size(); i++) {
            if(i<chartData.size()-1){
                if(firstTimestamp<chartData.get(i).getTimestamp()&&firstTimestamp<chartData.get(i+1).getTimestamp()){
                    continue;
                }
            }
            filterChartData.add(chartData.get(i));
        }
        // Fewer than five kept ticks falls back to the last five, which needs chartData to hold at
        // least five entries; they are added to the new list.
        if(filterChartData.size()<5){
            filterChartData.clear();
            List<ChartBottomData> sub = chartData.subList(chartData.size()-5, chartData.size());
            filterChartData.addAll(sub);
        }
        chartData = filterChartData;
    }

    /**
     * 添加记录
     */
    public void appendRecords(List<AddRecordItemDetail> list) {
        // Moves to the next page of ticks and adds to the records already held, then runs the same
        // label, trim, layout and redraw steps as setData; labels are computed before trimming,
        // from the full tick list.
        chartData = ChartBottomData.getDayData(++pageIndex);
        records.addAll(list);
        updateLabels();
        filterChartData();
        requestLayout();
        invalidate();
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // 判断Scroller是否执行完毕
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        }
    }

    /**
     * Per gesture, blocks the parent from intercepting on down, keeps it blocked only while summed
     * horizontal movement exceeds summed vertical, and releases it on up or cancel, before normal
     * dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float x;
        float y;

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                totalDy = totalDx = 0;
                lastX = ev.getX();
                lastY = ev.getY();
                // 禁止父View拦截事件
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                x = ev.getX();
                y = ev.getY();
                float dx = Math.abs(x - lastX);
                float dy = Math.abs(y - lastY);
                totalDx += dx;
                totalDy += dy;
                lastX = x;
                lastY = y;
                // 横向累计距离大于纵向时自己处理，否则允许父View拦截
                getParent().requestDisallowInterceptTouchEvent(totalDx > totalDy);
                break;

            case MotionEvent.ACTION_UP:
                // 允许父View拦截事件
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
            // Cancel falls through to here, which only breaks.
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public int getMode() {
        return mode;
    }

    public void setModeAndData(@ModeDef int mode, List<AddRecordItemDetail> dataList) {
        // Style is applied before setData so the redraw it requests uses the new mode.
        this.mode = mode;
        applyStyle();
        setData(dataList);
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Paint.FontMetrics fontMetrics;
        float distance;

        backgroundPaint.setColor(getResources().getColor(R.color.color_FFFAFB));
        // The background is offset by scrollX so it stays under the screen while curve and labels
        // move in content coordinates.
        canvas.drawRect(new RectF(getScrollX() - leftPadding, 0, getScrollX() + viewWidth - rightPadding, plotHeight), backgroundPaint);
        drawLabels(canvas);

        float highY = plotHeight * topRatio;
        float midY = plotHeight * midLineRatio;
        float lowY = plotHeight * lowLineRatio;

        // 绘制三条刻度虚线
        canvas.drawLine(viewWidth - rightPadding + getScrollX(), highY, leftPadding + getScrollX(), highY, gridPaint);
        canvas.drawLine(viewWidth - rightPadding + getScrollX(), midY, leftPadding + getScrollX(), midY, gridPaint);
        canvas.drawLine(viewWidth - rightPadding + getScrollX(), lowY, leftPadding + getScrollX(), lowY, gridPaint);
        if (records.size() > 0) {
            // Positions are rebuilt on each draw, so they follow the latest measure and bounds.
            points.clear();
            drawCurve(canvas, highY, midY, lowY);
        }

        // White bands over both paddings are drawn after the curve to hide any part that spills
        // past the plot edges; the axis values then go on top of the left band.
        backgroundPaint.setColor(getResources().getColor(R.color.white));
        RectF leftRect = new RectF(getScrollX(), 0, leftPadding + getScrollX(), canvasHeight);
        canvas.drawRect(leftRect, backgroundPaint);
        RectF rightRect = new RectF(viewWidth - rightPadding + getScrollX(), 0, viewWidth + getScrollX(), canvasHeight);
        canvas.drawRect(rightRect, backgroundPaint);

        valuePaint.setTextSize(DensityUtils.sp2px(12));
        fontMetrics = valuePaint.getFontMetrics();
        distance = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
        Log.e(TAG,"onDraw distance: "+distance);
        // 刻度值
        int offset = AutoSizeUtils.dp2px(context, 14);
        // The top value is pushed down by two offsets so it sits below the top line instead of
        // being cut at y 0; the other two are centred on their lines.
        canvas.drawText(highValue + unit, getScrollX() + offset, highY + 2 * distance, valuePaint);
        canvas.drawText(upperBound + unit, getScrollX() + offset, midY + distance, valuePaint);
        canvas.drawText(lowerBound + unit, offset + getScrollX(), lowY + distance, valuePaint);
    }

    /**
     * Width comes from the spec size whatever the mode, and height is at least 190dp. E.g. width
     * 1080 with interval 4 gives stepWidth 270, and 8 ticks give contentWidth 1890, letting the
     * view scroll 810px to the left.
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
        viewWidth = widthSize;
        measuredHeight = Math.max(heightSize, AutoSizeUtils.dp2px(context, 190));
        stepWidth = viewWidth / interval;
        contentWidth = viewWidth;
        canvasHeight = measuredHeight;
        upperBound = (float) AppHolder.getInstance().getGlucoseRange().max;
        lowerBound = (float) AppHolder.getInstance().getGlucoseRange().min;
        if (chartData.size() > 0) {
            contentWidth = stepWidth * (chartData.size() - 1);
        }
        // The bottom 30dp is left for the date labels, centred 15dp above the bottom.
        plotHeight = canvasHeight - DensityUtils.dp2px(30);
        setMeasuredDimension(viewWidth, measuredHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        int xPosition = (int) event.getX();
        int yPosition = (int) event.getY();
        int scrollDistance = 0;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a running fling; returning true makes this view receive the rest of the
                // gesture.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                lastMotionX = xPosition;

                downX = xPosition;
                downY = yPosition;
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollDistance = lastMotionX - xPosition; // 是否滑动，滑动距离大小
                // 控制滑动的边距
                if (getScrollX() + scrollDistance < viewWidth - contentWidth) {
                    scrollTo(viewWidth - contentWidth, 0);
                    lastMotionX = xPosition;
                    return true;
                } else if (getScrollX() + scrollDistance > 0) {
                    scrollTo(0, 0);
                    lastMotionX = xPosition;
                    return true;
                }
                scrollBy(scrollDistance, 0); // 产生了位移效果
                lastMotionX = xPosition;
                if(getScrollX()!=0){
                    int sx = getScrollX();
                    // Requests a load once scrollX passes a third of a screen beyond the loaded
                    // pages while the finger is right of where it went down; e.g. width 1080 needs
                    // scrollX at most -360 on page 2 and -1440 on page 3.
                    if(sx<=-(viewWidth/3+viewWidth*(pageIndex-2))){
                        if(xPosition>downX){
                            if(loadNextListener!=null&&isLoadMore()){
                                loadNextListener.onLoadNext();
                                loadMore = false;
                            }
                        }
                    }
                }

                break;
            case MotionEvent.ACTION_UP:
                // 当手指松开时，看x轴的速度是否大于最小速度，
                // 如果大于最小速度则产生一个惯性效果
                velocityTracker.computeCurrentVelocity(1000);
                int xVelocity = (int) velocityTracker.getXVelocity();  // 计算x轴的速度
                if (Math.abs(xVelocity) > viewConfiguration.getScaledMinimumFlingVelocity()) {
                    // 让Scroller以x轴的速度产生惯性效果
                    scroller.fling(getScrollX(), 0, -xVelocity, 0, viewWidth-contentWidth, 0, 0, 0);
                    invalidate();
                }

                Log.d(TAG,"mDownX = "+ downX +"  mDownY = "+ downY+"\nx = "+xPosition+"  y = "+yPosition+"\ngetScrollX = "+getScrollX());

                // Movement under 20px on both axes counts as a tap; x is shifted by scrollX into
                // the content coordinates that points use.
                if (Math.abs(downX - xPosition) < 20 && Math.abs(downY - yPosition) < 20) {
                    int x = getScrollX() + xPosition;
                    int y = downY;
                    selectNearestPoint(x, y);
                }

                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    public void setData(List<AddRecordItemDetail> data) {
        // Replaces all records and restarts at page 7 of ticks, so the next appendRecords asks for
        // page 8.
        pageIndex = 7;
        chartData = ChartBottomData.getDayData(pageIndex);
        this.records.clear();
        this.records.addAll(data);
        updateLabels();
        filterChartData();
        requestLayout();
        invalidate();
    }

    public void setInterval(int interval) {
        // Takes effect on the next measure; no layout is requested here.
        this.interval = interval;
    }

    public void setLoadMore(boolean loadMore) {
        // Arms the next load request checked while dragging.
        this.loadMore = loadMore;
    }

    public void setOnLoadNextListener(LoadNextListener loadNextListener) {
        this.loadNextListener = loadNextListener;
    }

}

/*
 * Draws a scrollable blood-glucose chart that overlays several days: manual readings as dots and
 * continuous trail readings as smoothed curves, over three dashed reference lines with time-of-day
 * labels along the bottom. setData, addDay and removeDay change dayList and call computePoints,
 * which turns each reading into pixel coordinates and stores them in maps keyed by the day's index
 * in dayList; onDraw then paints from those maps. computePoints reads viewWidth, graphHeight and
 * the band Y values that onMeasure sets, but onMeasure does not recompute points, so points always
 * reflect the geometry from the last measure. Touching a point shows a TooltipPopup and a marker,
 * and dragging moves the marker along the touched day's trail.
 */
package com.velnelor.tangmama.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.velnelor.tangmama.R;
import com.velnelor.tangmama.entity.ChartBottomData;
import com.velnelor.tangmama.entity.sugar.BloodSugarData;
import com.velnelor.tangmama.entity.sugar.BloodSugarDayData;
import com.velnelor.tangmama.repository.entity.GuijiEntity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

import unnamed.AppHolder;
import unnamed.AxisConfig;
import unnamed.ChartPoint;
import unnamed.DensityUtils;
import unnamed.TooltipPopup;

public class SugarManageLineView extends View {

    public static final String TAG = "SugarManageLineView";
    /**
     * Set equal to viewWidth in onMeasure; computePoints divides its plot width by the label gaps
     * to get the per-segment pixel step.
     */
    private int chartWidth;
    private int viewHeight;
    private int viewWidth;

    //底部文字画笔：
    private Paint textPaint;
    //绘制虚线画笔：
    private Paint gridPaint;
    private Paint markerPaint;
    private Paint linePaint;
    //点画笔：
    private Paint pointPaint;
    private Paint labelPaint;
    private Paint backgroundPaint;

    /**
     * Pixel gap between bottom labels, from onMeasure as plot width divided by interval using
     * integer division.
     */
    private int xStep;
    /**
     * Number of label gaps used for xStep; it only takes effect at the next onMeasure.
     */
    private int interval = 4;
    private int yAxisWidth;
    private int rightMargin;

    /**
     * Fractions of graphHeight where the three dashed lines sit; with topRatio 0 the maxLimit line
     * is at the very top.
     */
    private float topRatio;
    private float midRatio;
    private float lowRatio;
    private int graphHeight;
    /**
     * Glucose values at the top, middle and lower dashed lines; upperLimit and lowerLimit are
     * replaced from the app config on every measure.
     */
    private float maxLimit;
    private float upperLimit;
    private float lowerLimit;

    private String unit;

    private float smoothness = 0.4f;
    private Context context;
    private int dayType = 1;
    private List<ChartBottomData> bottomLabels;
    /**
     * Pixel Y of the three dashed lines, cached by onMeasure for computePoints' value-to-Y
     * mapping.
     */
    private float topY = 0;
    private float midY = 0;
    private float lowY = 0;

    /**
     * Days to plot; a day's index here is the key into sugarPoints, trailPoints and trailPaths.
     */
    private List<BloodSugarDayData> dayList;

    private int hitType = -1; // 1:手动血糖,2:轨迹
    /**
     * Index into dayList of the day whose point was last touched; ACTION_MOVE searches only that
     * day's trail.
     */
    private int hitIndex = -1;
    /**
     * Centre of the selection ring, in view coordinates, taken from the matched point.
     */
    private float markerX = 0;
    private float markerY = 0;
    private boolean markerShown = false;
    private AxisConfig axisConfig;
    /**
     * Per-day points keyed by dayList index, each pairing its pixel position with the reading it
     * came from so a touch can recover the value.
     */
    private HashMap<Integer, List<ChartPoint<PointF, BloodSugarData>>> sugarPoints = new HashMap<>();
    private HashMap<Integer, List<ChartPoint<PointF, GuijiEntity>>> trailPoints = new HashMap<>();
    /**
     * One smoothed curve per day, built from that day's trailPoints.
     */
    private HashMap<Integer, Path> trailPaths = new HashMap<>();
    private TooltipPopup tooltip;
    public BloodSugarDayData selectedDay = null;
    /**
     * Left inset of the value labels drawn over the Y-axis strip.
     */
    private int labelOffset;
    private int measuredHeight;

    public SugarManageLineView(Context context) {
        this(context, null);

    }


    public SugarManageLineView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SugarManageLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        dayList = new ArrayList<>();
        tooltip = new TooltipPopup(context);
        // Closing the popup by any means also clears the marker and redraws.
        tooltip.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                markerShown = false;
                invalidate();
            }
        });
        // Bottom labels also supply the timestamps that define the X segments in computePoints.
        bottomLabels = ChartBottomData.getDayData1(dayType);

        initPaints();
        initDefaults();
        axisConfig = AxisConfig.create(AppHolder.get().getConfig());
        labelOffset = AutoSizeUtils.dp2px(context, 14);
    }

    private void initDefaults() {
        this.topRatio = 0.f;
        this.midRatio = 0.4125f;
        this.lowRatio = 0.71875f;

        // 默认值
        maxLimit = 22.2f;
        // Defaults only; onMeasure overwrites both from the app config.
        upperLimit = 10.0f; // 偏高
        lowerLimit = 5.0f;  // 正常
        unit = "";

        pointPaint.setColor(getResources().getColor(R.color.color_FF5353));
        labelPaint.setColor(ContextCompat.getColor(context, R.color.color_666666));
        linePaint.setColor(getResources().getColor(R.color.color_FF1919));
        // Width of the white Y-axis strip on the left; rightMargin is the white strip on the
        // right.
        yAxisWidth = DensityUtils.dp(48);
        rightMargin = DensityUtils.dp(15);
    }

    private void initPaints() {
        Typeface typeface = ResourcesCompat.getFont(context, R.font.source_regular);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(DensityUtils.sp(12));
        textPaint.setColor(ContextCompat.getColor(context, R.color.color_999999));
        textPaint.setTypeface(typeface);


        pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointPaint.setStyle(Paint.Style.FILL);

        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setTextSize(DensityUtils.sp(12));
        labelPaint.setTextAlign(Paint.Align.LEFT);
        labelPaint.setTypeface(typeface);

        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setStrokeWidth(DensityUtils.dp(0.5f));
        gridPaint.setColor(ContextCompat.getColor(context, R.color.color_CECECE));
        // 20 px dashes with 4 px gaps.
        gridPaint.setPathEffect(new DashPathEffect(new float[]{20, 4}, 0));//设置为虚线

        markerPaint = new Paint();
        markerPaint.setAntiAlias(true);
        markerPaint.setDither(true);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStrokeWidth(DensityUtils.dp(1));
        linePaint.setStyle(Paint.Style.STROKE);

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(getResources().getColor(R.color.color_FFFAFB));
        backgroundPaint.setStyle(Paint.Style.FILL);
    }


    public void addDay(BloodSugarDayData dayData) {
        // Matches by equals, so a day equal to an existing entry replaces it in place and keeps
        // its index and colour slot.
        int index = dayList.indexOf(dayData);
        if (index == -1) {
            dayList.add(dayData);
        } else {
            dayList.set(index, dayData);
        }

        // Points are computed with the current measured geometry before the relayout is requested.
        computePoints();
        requestLayout();
        invalidate();

    }

    public void computePoints() {
        // Pixel width of one gap between adjacent bottom labels, e.g. a 315 px plot over 4 gaps
        // gives 78.75 px.
        float step = (float) (chartWidth - yAxisWidth - rightMargin) / (bottomLabels.size() - 1);
        clearTrails();
        clearSugarPoints();
        // Both point maps are rebuilt from scratch, walking days from last to first.
        for (int k = dayList.size() - 1; k >= 0; k--) {

            BloodSugarDayData dayData = dayList.get(k);
            List<BloodSugarData> bloodSugarDayDataList = dayData.getList();
            List<GuijiEntity> guijiEntityList = dayData.getGuijiEntityList();
            List<ChartPoint<PointF, BloodSugarData>> pointList = new ArrayList<>();
            List<ChartPoint<PointF, GuijiEntity>> guijiEntityPointList = new ArrayList<>();
            long timestamp = 0;
            // Each j is the segment between label j and label j+1; label 0 sits at the right edge
            // and later labels move left, so label timestamps must decrease with j.
            for (int j = 0; j < bottomLabels.size() - 1; j++) {
                timestamp = bottomLabels.get(j).getTimestamp();
                long timestamp1 = bottomLabels.get(j + 1).getTimestamp();
                // 轨迹点
                if (guijiEntityList != null) {
                    for (GuijiEntity data : guijiEntityList) {
                        // Readings carry seconds; this converts to milliseconds, then subtracts
                        // local midnight from the default Calendar time zone to get a time of day
                        // comparable with label timestamps.
                        long time = data.getTime() * 1000L;
                        // 换算为当天零点起的毫秒数
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(time);
                        calendar.set(Calendar.HOUR_OF_DAY, 0);
                        calendar.set(Calendar.MINUTE, 0);
                        calendar.set(Calendar.SECOND, 0);
                        calendar.set(Calendar.MILLISECOND, 0);
                        time = time - calendar.getTimeInMillis();

                        // The segment is half-open: a time equal to timestamp1 belongs to the next
                        // segment, and one equal to the last label's timestamp falls in no
                        // segment.
                        if (time > timestamp1 && time <= timestamp) {
                            float interval = (float) (timestamp - time) / (timestamp - timestamp1);
                            // interval is the fraction of the way from label j toward label j+1;
                            // with step 80, j 1 and interval 0.25, x is 100 px left of the right
                            // plot edge.
                            float x = viewWidth - rightMargin - j * step - interval * step;
                            float y = 0;
                            // Piecewise-linear Y in three bands: above upperLimit maps between
                            // midY and topY, between the limits maps between lowY and midY, below
                            // lowerLimit maps from graphHeight at 0 up to lowY; with limits 10 and
                            // 22.2, a value of 16.1 lands halfway from midY to topY. A value
                            // string that doesn't parse makes Float.parseFloat throw out of
                            // computePoints.
                            if (Float.parseFloat(data.getGlucosevalue()) > upperLimit) {
                                y = midY - ((Float.parseFloat(data.getGlucosevalue()) - upperLimit) / (maxLimit - upperLimit)) * (midY - topY);
                            } else if (Float.parseFloat(data.getGlucosevalue()) > lowerLimit) {
                                y = lowY - ((Float.parseFloat(data.getGlucosevalue()) - lowerLimit) / (upperLimit - lowerLimit)) * (lowY - midY);
                            } else {
                                y = graphHeight - (Float.parseFloat(data.getGlucosevalue()) / lowerLimit) * (graphHeight - lowY);
                            }
                            // Kept trail points therefore have strictly decreasing x, which keeps
                            // smoothPoints' slope division away from a zero width.
                            if (guijiEntityPointList.size() > 0) {
                                PointF lastPoint = guijiEntityPointList.get(guijiEntityPointList.size() - 1).getPoint();
                                //只保留在上次点左侧的点
                                if (lastPoint.x <= x) {
                                    continue;
                                }
                            }
                            guijiEntityPointList.add(new ChartPoint<>(new PointF(x, y), data));
                        }
                    }
                    // The same list is stored on every segment pass, so it ends up holding the
                    // day's points from all segments.
                    trailPoints.put(k, guijiEntityPointList);
                }
                // 血糖数据
                if (bloodSugarDayDataList != null && bloodSugarDayDataList.size() > 0) {
                    for (int i = 0; i < bloodSugarDayDataList.size(); i++) {
                        BloodSugarData data = bloodSugarDayDataList.get(i);
                        long time = data.getDateline() * 1000L;
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(time);
                        calendar.set(Calendar.HOUR_OF_DAY, 0);
                        calendar.set(Calendar.MINUTE, 0);
                        calendar.set(Calendar.SECOND, 0);
                        calendar.set(Calendar.MILLISECOND, 0);
                        time = time - calendar.getTimeInMillis();
                        // Manual readings are kept in input order with no left-of-previous filter,
                        // since they are drawn as separate dots rather than a curve.
                        if (time > timestamp1 && time <= timestamp) {
                            float interval = (float) (timestamp - time) / (timestamp - timestamp1);
                            float x = viewWidth - rightMargin - j * step - interval * step;
                            float y = 0;
                            if (data.getBlood_glucose() > upperLimit) {
                                y = midY - (data.getBlood_glucose() - upperLimit) / (maxLimit - upperLimit) * (midY - topY);
                            } else if (data.getBlood_glucose() > lowerLimit) {
                                y = lowY - (data.getBlood_glucose() - lowerLimit) / (upperLimit - lowerLimit) * (lowY - midY);
                            } else {
                                y = graphHeight - (data.getBlood_glucose() / lowerLimit) * (graphHeight - lowY);
                            }
                            pointList.add(new ChartPoint<>(new PointF(x, y), data));
                        }
                    }
                }
                // Stored per segment pass like the trail list; days with no readings still get an
                // empty list.
                sugarPoints.put(k, pointList);
            }

        }
        // Second pass turns each day's kept trail points into a Bezier path.
        for (int k = dayList.size() - 1; k >= 0; k--) {

            if (trailPoints.size() <= 0)
                continue;
            List<ChartPoint<PointF, GuijiEntity>> trailPointsList = trailPoints.get(k);
            if (trailPointsList == null || trailPointsList.isEmpty()) {
                continue;
            }
            List<PointF> pList = new ArrayList<>();
            for (ChartPoint<PointF, GuijiEntity> pointFGuijiEntityChartPoint : trailPointsList) {
                pList.add(pointFGuijiEntityChartPoint.getPoint());
            }
            //轨迹曲线路径 转换
            List<PointF> pointFS = smoothPoints(pList);


            for (int i = 0; i < trailPointsList.size(); ++i) {
                Path path = new Path();
                // The control list starts with the first point, then comes in triples of handle,
                // handle, point.
                PointF startPoint = pointFS.get(0);
                path.moveTo(startPoint.x, startPoint.y);


                // For n points the list holds 3n-2 entries, giving n-1 cubic segments; for 3
                // points (7 entries) j takes 1 and 4. A single point yields just a moveTo, so
                // nothing visible is stroked.
                for (int j = 1; j < pointFS.size() - 2; j = j + 3) {
                    PointF p1 = pointFS.get(j);
                    PointF p2 = pointFS.get(j + 1);
                    PointF p3 = pointFS.get(j + 2);
                    path.cubicTo(p1.x, p1.y, p2.x, p2.y, p3.x, p3.y);
                }
                // The path does not depend on i, so each pass stores an identical path for this
                // day.
                trailPaths.put(k, path);
            }
        }

    }

    /**
     * Paths are cleared together with points so no day keeps a curve without matching touch
     * targets.
     */
    public void clearTrails() {
        trailPoints.clear();
        trailPaths.clear();
    }

    public void clearSugarPoints() {
        sugarPoints.clear();
    }

    //为每个点生成贝塞尔曲线控制点，smoothness 为曲线幅度
    private List<PointF> smoothPoints(List<PointF> spline) {
        // Output layout: first point and its out-handle, then for each middle point its in-handle,
        // the point and its out-handle, then the last point's in-handle and the point.
        List<PointF> control = new ArrayList<>();
        // 少于两个点时无法生成控制点
        if (spline.size() < 2) {
            control.addAll(spline);
            return control;
        }

        // Handles reach smoothness (0.4) of the X distance to the neighbouring point.
        for (int i = 0; i < spline.size(); i++) {
            // what the control points for point i should be
            PointF p = spline.get(i);
            if (i == 0) {
                // end points get themselves
                control.add(p);
                PointF p2 = spline.get(i + 1);
                // End handles keep the end point's Y, so the curve leaves and enters the ends
                // horizontally.
                control.add(new PointF(p.x + (p2.x - p.x) * smoothness, p.y));
            } else if (i == spline.size() - 1) {
                // before the last point
                PointF p0 = spline.get(i - 1);
                control.add(new PointF(p.x - (p.x - p0.x) * smoothness, p.y));
                // end points get themselves
                control.add(p);
            } else {
                // 3 points
                PointF p0 = spline.get(i - 1);
                PointF p2 = spline.get(i + 1);
                // the slope between points 0 and 2
                float slope = (p2.y - p0.y) / (p2.x - p0.x);
                // Both handles lie on the line through p parallel to p0-p2, keeping the curve
                // smooth at p; with p0 (0,0), p (10,5), p2 (20,20), slope is 1, a is -5, and the
                // handles are (6,1) and (14,9).
                float a = p.y - slope * p.x;

                // first control point
                float cx1 = p.x - (p.x - p0.x) * smoothness;
                float cy1 = cx1 * slope + a;
                control.add(new PointF(cx1, cy1));
                control.add(p);
                // second control point
                float cx2 = p.x + (p2.x - p.x) * smoothness;
                float cy2 = cx2 * slope + a;
                control.add(new PointF(cx2, cy2));
            }
        }

        return control;

    }

    /**
     * Turns a view X into a screen X by adding the view's on-screen left, as the popup expects
     * screen coordinates.
     */
    private float toScreenX(float x) {
        int[] pos = new int[2];
        this.getLocationOnScreen(pos);// 控件在屏幕中x,y坐标
        x = x + pos[0];
        return x;

    }

    /**
     * Same as toScreenX for Y, using the view's on-screen top.
     */
    private float toScreenY(float y) {
        int[] pos = new int[2];
        this.getLocationOnScreen(pos);// 控件在屏幕中x,y坐标
        y = y + pos[1];
        return y;
    }

    /**
     * Bottom labels are laid out from the right plot edge leftward, xStep apart.
     */
    private void drawXLabels(Canvas canvas) {
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float v = fontMetrics.bottom - fontMetrics.top;
        // extraY moves the baseline so the text is vertically centred on y, here 15 dp above the
        // bottom.
        float extraY = v / 2 - fontMetrics.bottom;

        float y = viewHeight - DensityUtils.dp(15) + extraY;

        int toppos = viewWidth - rightMargin;

        for (int i = 0; i < bottomLabels.size(); i++) {
            textPaint.setTextAlign(Paint.Align.CENTER);
            // The first label is right-aligned and the last left-aligned so neither overflows past
            // its end of the plot.
            if (i == 0) {
                textPaint.setTextAlign(Paint.Align.RIGHT);
            }
            if (i == (bottomLabels.size() - 1)) {
                textPaint.setTextAlign(Paint.Align.LEFT);
            }
            canvas.drawText(bottomLabels.get(i).getTitle(), toppos - (xStep * i), y, textPaint);
        }


    }

    /**
     * Days are drawn from last to first, so lower-index days end up on top; each day uses its own
     * colour for both dots and curve.
     */
    private void drawDayCurves(Canvas canvas, float topY, float midY, float lowY) {
        for (int i = dayList.size() - 1; i >= 0; i--) {
            BloodSugarDayData bloodSugarDayData = dayList.get(i);
            pointPaint.setColor(getResources().getColor(bloodSugarDayData.getColor()));
            linePaint.setColor(getResources().getColor(bloodSugarDayData.getColor()));

            //绘制血糖点:
            if (sugarPoints.size() > 0) {
                List<ChartPoint<PointF, BloodSugarData>> points = sugarPoints.get(i);
                if (points != null && !points.isEmpty()) {
                    for (int j = 0; j < points.size(); j++) {
                        canvas.drawCircle(points.get(j).getPoint().x, points.get(j).getPoint().y, DensityUtils.dp(2.5f), pointPaint);
                    }
                }

            }
            if (trailPaths.size() > 0) {
                Path trailPath = trailPaths.get(i);
                if (trailPath != null) {
                    canvas.drawPath(trailPath, linePaint);
                }
            }
        }
    }

    /**
     * 绘制虚线,画圈,顶部颜色
     *
     * @param canvas
     */
    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        backgroundPaint.setColor(getResources().getColor(R.color.color_FFFAFB));
        // Pink plot background shifts with scroll so it covers the visible area up to graphHeight.
        canvas.drawRect(new RectF(getScrollX() - yAxisWidth, 0, viewWidth + getScrollX() - rightMargin, graphHeight), backgroundPaint); //底部背景跟着滚动

        this.drawXLabels(canvas);

        float highLinePositionY = graphHeight * topRatio;
        float lowLinePositionY = (graphHeight * midRatio);
        float sugarLinePositionY = (graphHeight * lowRatio);

        //绘制三条虚线
        canvas.drawLine(viewWidth - rightMargin + getScrollX(), highLinePositionY, yAxisWidth + getScrollX(), highLinePositionY, gridPaint);
        // Dashed lines span from the right margin to the Y-axis strip at the current scroll.
        canvas.drawLine(viewWidth - rightMargin + getScrollX(), lowLinePositionY, yAxisWidth + getScrollX(), lowLinePositionY, gridPaint);
        canvas.drawLine(viewWidth - rightMargin + getScrollX(), sugarLinePositionY, yAxisWidth + getScrollX(), sugarLinePositionY, gridPaint);


        if (this.dayList.size() > 0) {
            this.drawDayCurves(canvas, highLinePositionY, lowLinePositionY, sugarLinePositionY);
        }
        // White strips are painted after the curves so anything scrolled under the Y-axis area or
        // right margin is hidden, then the value labels go on top.
        backgroundPaint.setColor(getResources().getColor(R.color.white));
        //画区间两边的颜色,只保留左右两边，当滑动的时候，不被覆盖
        canvas.drawRect(new RectF(getScrollX(), 0, yAxisWidth + getScrollX(), viewHeight), backgroundPaint);
        canvas.drawRect(new RectF(viewWidth - rightMargin + getScrollX(), 0, viewWidth + getScrollX(), viewHeight), backgroundPaint);


        // Same centring offset as drawXLabels; the top label uses it twice so it sits below the
        // line at Y 0 instead of being cut off.
        Paint.FontMetrics fontMetrics = labelPaint.getFontMetrics();
        float v = fontMetrics.bottom - fontMetrics.top;
        float extraY = v / 2 - fontMetrics.bottom;

        //左侧绘制的刻度值
        canvas.drawText(maxLimit + unit, getScrollX() + labelOffset, highLinePositionY + extraY * 2, labelPaint);
        canvas.drawText(upperLimit + unit, getScrollX() + labelOffset, lowLinePositionY + extraY, labelPaint);
        canvas.drawText(lowerLimit + unit, getScrollX() + labelOffset, sugarLinePositionY + extraY, labelPaint);
        //画选中标记线
        if (markerShown) {
            // Selection marker: a grey vertical line through the point, then a filled ring in the
            // background colour.
            markerPaint.setStrokeWidth(2);
            markerPaint.setColor(ContextCompat.getColor(context,R.color.color_DEDEDE));

            canvas.drawLine(markerX,0,markerX,graphHeight,markerPaint);

            markerPaint.setStyle(Paint.Style.FILL);
            markerPaint.setColor(getResources().getColor(R.color.color_FFFAFB));
            canvas.drawCircle(markerX, markerY, 10, markerPaint);

            // Without a selected day the ring keeps the background colour just set.
            if(selectedDay != null){
                markerPaint.setColor(ContextCompat.getColor(context,selectedDay.getColor()));
            }

            // Stroke pass draws the ring outline over the filled circle.
            markerPaint.setStyle(Paint.Style.STROKE);
            markerPaint.setStrokeWidth(6);
            canvas.drawCircle(markerX, markerY, 10, markerPaint);
        }

    }

    /**
     * Replaces every day; colour and index keys come from the new list's order.
     */
    public void setData(List<BloodSugarDayData> list) {
        dayList.clear();
        dayList.addAll(list);
        computePoints();
        requestLayout();
        invalidate();
    }

    /**
     * Only recomputes when the day is present; removing shifts later days' indices and so their
     * map keys.
     */
    public void removeDay(BloodSugarDayData dayData) {
        int index = dayList.indexOf(dayData);
        if (index >= 0) {
            dayList.remove(dayData);
            computePoints();
            requestLayout();
            invalidate();
        }
    }

    /**
     * A count of 0 makes the integer division in onMeasure throw ArithmeticException.
     */
    public void setInterval(int count) {
        this.interval = count;
    }

    public int getInterval() {
        return interval;
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure modes are only logged; the width is always taken as the spec size.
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
        // Height is at least 190 dp.
        measuredHeight = Math.max(heightSize, AutoSizeUtils.dp2px(context,190));
        // e.g. a 360 px view with a 48 px Y-axis strip, a 15 px margin and interval 4 gives
        // (360-48-15)/4 = 74 px.
        xStep = (viewWidth - yAxisWidth - rightMargin) / interval;
        chartWidth = viewWidth;
        viewHeight = measuredHeight;

        // Limits come from the app config on every measure, after which computePoints maps values
        // with them.
        upperLimit = (float) AppHolder.get().getConfig().max;
        lowerLimit = (float) AppHolder.get().getConfig().min;
        // Leaves 30 dp at the bottom for the X labels drawn 15 dp above the bottom.
        graphHeight = viewHeight - DensityUtils.dp(30);

        setMeasuredDimension(viewWidth, measuredHeight);
        // Band Y values follow graphHeight, so they change whenever the height does.
        this.topY = graphHeight * this.topRatio;
        this.midY = graphHeight * this.midRatio;
        this.lowY = graphHeight * this.lowRatio;


    }
    /**
     * Screen bounds of the view, refreshed on every touch event.
     */
    private int screenTop = 0;
    private int screenBottom = 0;
    private int screenLeft = 0;
    private int screenRight = 0;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //获取控件在屏幕中的位置，返回的数组分别为控件左顶点的 x、y 的值
        int[] location = new int[2];
        // Raw touch coordinates are in screen space, so the view's on-screen bounds are needed to
        // compare them.
        this.getLocationOnScreen(location);
        screenLeft = location[0];
        screenTop = location[1];
        screenRight = screenLeft + this.getWidth();
        screenBottom = screenTop + this.getHeight();

        // Once a marker is showing, events outside the vertical bounds are still handled so a drag
        // can continue past the view.
        if ((event.getRawY() < screenTop || event.getRawY() > screenBottom) && !markerShown) {
            //当前事件在控件上下范围之外，而且标记没显示的情况下，事件全部丢弃
            return false;
        }

        float mx = event.getX();
        // Best horizontal distance so far; on the fall-through from ACTION_DOWN it keeps the down
        // hit's value, so a drag match must be strictly closer.
        float distance = Float.MAX_VALUE;
        GuijiEntity matchTrailData = null;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float mark_x = event.getX();
                float mark_y = event.getY();

                float vdistance = Float.MAX_VALUE;
                //描述每一天的数据
                BloodSugarData matchSugarData = null;

                // Cleared so an earlier hit can't leak into this touch.
                hitType = -1;
                this.hitIndex = -1;

                // Manual dots and trail points of every day compete for the touch, with best
                // distances shared across days and kinds.
                for (int index = dayList.size() - 1; index >= 0; --index) {
                    List<ChartPoint<PointF, BloodSugarData>> sugarPoints = this.sugarPoints.get(index);
                    List<ChartPoint<PointF, GuijiEntity>> trailPoints = this.trailPoints.get(index);

                    if (sugarPoints != null) {
                        for (int i = 0; i < sugarPoints.size(); ++i) {
                            ChartPoint<PointF, BloodSugarData> item = sugarPoints.get(i);
                            //横向距离不超过20
                            if (Math.abs(item.getPoint().x - mark_x) < distance && Math.abs(item.getPoint().x - mark_x) <= 20) {
                                //纵向距离不超过20
                                if (Math.abs(item.getPoint().y - mark_y) < vdistance && Math.abs(item.getPoint().y - mark_y) <= 20) {
                                    // A candidate needs both |dx| and |dy| within 20 px and
                                    // strictly better than the current best in both axes; on a tie
                                    // the earlier-found point wins.
                                    distance = Math.abs(item.getPoint().x - mark_x);
                                    vdistance = Math.abs(item.getPoint().y - mark_y);
                                    hitType = 1;
                                    this.hitIndex = index;
                                    selectedDay = dayList.get(index);
                                    matchSugarData = item.getData();

                                    markerX = item.getPoint().x;
                                    markerY = item.getPoint().y;

                                }
                            }
                        }

                    }
                    if (trailPoints != null) {
                        for (int i = 0; i < trailPoints.size(); ++i) {
                            ChartPoint<PointF, GuijiEntity> item = trailPoints.get(i);
                            // Trail points are checked after the same day's dots, so a trail point
                            // replaces a dot only if it is strictly closer in both axes.
                            if (Math.abs(item.getPoint().x - mark_x) < distance && Math.abs(item.getPoint().x - mark_x) <= 20) {
                                if (Math.abs(item.getPoint().y - mark_y) < vdistance && Math.abs(item.getPoint().y - mark_y) <= 20) {
                                    distance = Math.abs(item.getPoint().x - mark_x);
                                    vdistance = Math.abs(item.getPoint().y - mark_y);
                                    hitType = 2;
                                    this.hitIndex = index;
                                    selectedDay = dayList.get(index);
                                    matchTrailData = item.getData();

                                    markerX = item.getPoint().x;
                                    markerY = item.getPoint().y;
                                }
                            }
                        }
                    }
                }

                // Returning false here leaves the rest of the gesture unhandled.
                if (this.hitType == -1) {
                    return false;
                }
                long time = 0;
                // Both reading kinds store seconds; the popup gets milliseconds plus the value.
                time = (hitType == 1 ? matchSugarData.getDateline() : matchTrailData.getTime()) * 1000L;
                float value = hitType == 1 ? matchSugarData.getBlood_glucose() : Float.parseFloat(matchTrailData.getGlucosevalue());
                //第一次点击 show
                if (tooltip.isShowing())
                    tooltip.dismiss();

                //位置： x 是触摸点
                tooltip.show(new ChartPoint<Long, Float>(time, value), selectedDay.pointRes, hitType, toScreenX(mx) , toScreenY(getHeight() >> 1));
                // The popup is placed at the touch X and the vertical middle of the view in screen
                // coordinates.
                markerShown = true;
                invalidate();
                // 按下后继续按移动处理
            case MotionEvent.ACTION_MOVE:
                //update show
                mx = event.getX();
                //当前命中的是轨迹点时才继续命中,否则不处理
                if (hitType != 2) {
                    // For a manual-reading hit, the fall-through from ACTION_DOWN ends here with
                    // false after the tooltip and marker are already set.
                    return false;
                }
                // Dragging follows only the touched day's trail, matching by X alone within 20 px.
                List<ChartPoint<PointF, GuijiEntity>> trailPoints = this.trailPoints.get(this.hitIndex);
                if (trailPoints != null) {
                    for (int i = 0; i < trailPoints.size(); ++i) {
                        ChartPoint<PointF, GuijiEntity> value2 = trailPoints.get(i);
                        if (Math.abs(value2.getPoint().x - mx) < distance && Math.abs(value2.getPoint().x - mx) <= 20) {
                            distance = Math.abs(value2.getPoint().x - mx);
                            hitType = 2;
                            selectedDay = dayList.get(this.hitIndex);
                            matchTrailData = value2.getData();

                            markerX = value2.getPoint().x;
                            markerY = value2.getPoint().y;
                        }
                    }

                }
                // With no trail point within 20 px the popup keeps its last content, but the
                // marker stays shown.
                if (matchTrailData != null) {
                    time = matchTrailData.getTime() * 1000L;
                    value = Float.parseFloat(matchTrailData.getGlucosevalue());
                    if (!tooltip.isShowing()) {
                        tooltip.show(new ChartPoint<Long, Float>(time, value),
                                selectedDay.pointRes, hitType,toScreenX(mx) , toScreenY(getHeight() >> 1));
                    } else {
                        tooltip.update(new ChartPoint<Long, Float>(time, value),
                                selectedDay.pointRes, hitType,toScreenX(mx) , toScreenY(getHeight() >> 1));
                    }
                }
                // postInvalidate queues the redraw for the marker's new position.
                markerShown = true;
                postInvalidate();

                return true;
            // The marker flag is cleared without a redraw or popup dismissal; the marker
            // disappears at the next draw.
            case MotionEvent.ACTION_UP:
                markerShown = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                markerShown = false;
                break;
            default:
                break;
        }


        return true;
    }

}

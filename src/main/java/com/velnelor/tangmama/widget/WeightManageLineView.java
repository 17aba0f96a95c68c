/*
 * Draws a scrollable weight chart: a rounded background, up to four dashed reference lines with
 * their values in a left axis strip, a shaded target zone, date labels along the bottom, and a
 * smoothed curve with dots through the recorded weights. Callers feed it through
 * setWeightStandard, which derives the value range and label dates from a WeightLineData, and
 * through setData, which copies the weight records, rebuilds the labels for the current mode and
 * keeps one record per date key. onMeasure turns the ratios and label count into pixel positions
 * (labelSpacing and the four line Ys), which onDraw, pointAt and drawWeightLine all read, so a
 * change to either input needs a new layout pass before drawing. Bottom labels are held newest
 * first and laid out right to left, and each weight's x is interpolated between the two labels
 * whose timestamps enclose it. Touch handling keeps horizontal drags away from the parent and
 * scrolls or flings the content through a Scroller.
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
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.velnelor.tangmama.R;
import com.velnelor.tangmama.entity.ChartBottomData;
import com.velnelor.tangmama.entity.weight.WeightLineData;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.autosize.utils.AutoSizeUtils;

import unnamed.NumberFormatter;
import unnamed.DateUtils2;

public class WeightManageLineView extends View {
    public static final String TAG = "WeightManageLineView";

    /**
     * These values pick the label layout in buildBottomData: eight daily labels, five weekly, four
     * monthly, or a pregnancy span.
     */
    public static final int MODE_WEEK = 1;
    public static final int MODE_MONTH = 2;
    public static final int MODE_QUARTER = 3;
    public static final int MODE_PREGNANCY = 4;

    @Retention(RetentionPolicy.SOURCE)
    public @interface Mode {
    }

    private Context context;

    /**
     * Fractions of chartHeight at which the max, high, low and min dashed lines sit; onMeasure
     * multiplies them out, so with chartHeight 320 the defaults give 40, 110, 220 and 280 px.
     */
    private float topRatio;
    private float highRatio;
    private float lowRatio;
    private float bottomRatio;
    private int chartHeight;
    /**
     * Pixel Ys of the four reference lines, set only in onMeasure; a smaller y is higher on
     * screen, so with the default ratios maxLineY < highLineY < lowLineY < minLineY.
     */
    private float maxLineY;
    private float highLineY;
    private float lowLineY;
    private float minLineY;
    /**
     * Weights at the four lines; a value between two lines is mapped linearly between their Ys. A
     * highValue or lowValue at or below zero hides the middle lines, their labels and the
     * rectangular zone.
     */
    private float maxValue;
    private float highValue;
    private float lowValue;
    private float minValue;
    private String unit;
    private int viewWidth;     // 控件可见宽度
    private int measuredHeight; // 控件测量完的实际高度
    private int scrollWidth;    // 滚动宽度(与控件可见宽度一样)
    private int viewHeight; // 绘制高度(与测量高度一样)
    private int axisWidth;
    private int edgePadding;
    private int labelSpacing;
    private int mode = MODE_WEEK;
    private Paint bgPaint;
    private Paint pointPaint;
    private Paint textPaint;
    private Paint valuePaint;
    private Paint dashPaint;
    private Paint linePaint;
    private Paint areaPaint;
    /**
     * Fraction of the horizontal gap to a neighbour used as the length of each Bezier handle in
     * smoothPoints.
     */
    private float smoothFactor = 0.4f;
    /**
     * Screen positions of the plotted weights, cleared and refilled by drawWeightLine on every
     * onDraw; selectNearestPoint hit-tests against whatever the last draw left here.
     */
    private List<PointF> pointList;
    /**
     * Maps each date key to the millisecond timestamp of the record kept for that date; rebuilt by
     * removeDuplicateDates.
     */
    private final Map<String, Long> dateTimeMap = new HashMap<>();
    /**
     * Index into pointList last chosen by selectNearestPoint; starts at 0.
     */
    private int selectedIndex;

    private List<WeightLineData.WeightLineBean> weightList;
    /**
     * Label dates, newest first: index 0 is drawn at the right edge and the last index next to the
     * axis strip. pointAt, drawWeightLine and onMeasure all rely on this order and on there being
     * at least two entries.
     */
    private List<ChartBottomData> bottomDataList;
    /**
     * Range and pregnancy data from setWeightStandard; null until then, and onDraw, updateRange
     * and buildBottomData check for that.
     */
    private WeightLineData weightData;

    /**
     * Finger x at the last applied scroll step; each MOVE scrolls by the difference from it.
     */
    private int lastScrollX = 0;
    private Scroller scroller;
    private ViewConfiguration viewConfig;
    private VelocityTracker velocityTracker;
    public int downX = 0;
    public int downY = 0;
    /**
     * Absolute finger travel summed per axis since ACTION_DOWN; dispatchTouchEvent uses it to
     * decide who handles the gesture.
     */
    private float totalDx, totalDy;
    private float lastTouchX, lastTouchY;

    public WeightManageLineView(Context context) {
        this(context, null);
    }

    public WeightManageLineView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeightManageLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        weightList = new ArrayList<>();
        bottomDataList = new ArrayList<>();
        pointList = new ArrayList<>();

        // 初始化 Scroller 和 ViewConfiguration
        scroller = new Scroller(context);
        viewConfig = ViewConfiguration.get(context);

        initPaints();
        initDefaults();
        // Week labels are built up front so onMeasure can divide by the label count before any
        // data arrives.
        buildBottomData();
    }

    // 计算平滑曲线的控制点
    private List<PointF> smoothPoints(List<PointF> points) {
        // Produces 3n - 2 entries for n points: each point plus a handle on every side that has a
        // neighbour. Inner handles lie on the line through the point with the slope from its
        // previous to its next neighbour, so the curve passes each inner point along one tangent;
        // end handles are horizontal. Example, smoothFactor 0.4, points (0,100), (100,50),
        // (200,80): k = -0.1, b = 60, giving (0,100), (40,100), (60,54), (100,50), (140,46),
        // (160,80), (200,80). Needs at least two points, because the first pass reads the next
        // one.
        List<PointF> controlPoints = new ArrayList<>();
        for (int i = 0; i < points.size(); i++) {
            PointF curr = points.get(i);
            if (i == 0) {
                controlPoints.add(curr);
                PointF next = points.get(i + 1);
                controlPoints.add(new PointF(curr.x + (next.x - curr.x) * smoothFactor, curr.y));
            } else if (i == points.size() - 1) {
                PointF prev = points.get(i - 1);
                controlPoints.add(new PointF(curr.x - (curr.x - prev.x) * smoothFactor, curr.y));
                controlPoints.add(curr);
            } else {
                PointF prev = points.get(i - 1);
                PointF next = points.get(i + 1);
                float k = (next.y - prev.y) / (next.x - prev.x);
                float b = curr.y - k * curr.x;
                controlPoints.add(new PointF(curr.x - (curr.x - prev.x) * smoothFactor, k * (curr.x - (curr.x - prev.x) * smoothFactor) + b));
                controlPoints.add(curr);
                controlPoints.add(new PointF(curr.x + (next.x - curr.x) * smoothFactor, k * (curr.x + (next.x - curr.x) * smoothFactor) + b));
            }
        }
        // drawWeightLine reads this as one start point followed by groups of handle, handle, end
        // point.
        return controlPoints;
    }

    private void selectNearestPoint(int x, int y) {
        // A touch selects a point when it falls within 20 dp of it on both axes (a 40 dp square);
        // where boxes overlap, the highest matching index wins because the loop keeps going.
        int minDistance = AutoSizeUtils.dp2px(context, 20);
        int previousIndex = this.selectedIndex;
        for (int i = 0; i < pointList.size(); i++) {
            float pointX = pointList.get(i).x;
            float pointY = pointList.get(i).y;
            if (x <= pointX + minDistance && x >= pointX - minDistance
                    && y <= pointY + minDistance && y >= pointY - minDistance) {
                this.selectedIndex = i;
            }
        }
        // Redraws only when the selection changed; a touch that hits nothing keeps the old index.
        if (previousIndex != this.selectedIndex) {
            invalidate();
        }
    }

    /**
     * Maps a time and weight to chart coordinates using the same bands as drawWeightLine. X spans
     * the oldest label position to the newest label position. A time outside that span leaves the
     * point at (0, 0).
     */
    private PointF pointAt(long timestamp, double value) {
        int triangleHeight = AutoSizeUtils.dp2px(context, 5);
        // Index 0 is the newest label and the last index the oldest, so the time span runs from
        // the axis side to the right edge.
        long minTime = bottomDataList.get(bottomDataList.size() - 1).getTimestamp();
        long maxTime = bottomDataList.get(0).getTimestamp();
        PointF pointF = new PointF();
        if (timestamp >= minTime && timestamp <= maxTime) {
            // The distance from the right edge is the time before the newest label, as a share of
            // the whole span, times the full label width. Example: six labels, labelSpacing 100,
            // edgePadding 30, a 1000 px view and a 280-day span; a time 70 days before the newest
            // label gives 1000 - 15 - 500 * 0.25 = 860.
            pointF.x = viewWidth - edgePadding / 2f
                    - labelSpacing * (bottomDataList.size() - 1) * ((float) (maxTime - timestamp) / (maxTime - minTime));

            float floatValue = (float) value;
            // Same banding as drawWeightLine: values past the top or bottom line are pinned 5 dp
            // beyond it instead of leaving the chart, and each band between two lines is scaled on
            // its own.
            if (floatValue > maxValue) {
                pointF.y = maxLineY - triangleHeight;
            } else if (floatValue < minValue) {
                pointF.y = minLineY + triangleHeight;
            } else if (floatValue > highValue) {
                float percent = (floatValue - highValue) / (maxValue - highValue);
                pointF.y = highLineY - percent * (highLineY - maxLineY);
            } else if (floatValue < lowValue) {
                float percent = (floatValue - minValue) / (lowValue - minValue);
                pointF.y = minLineY - percent * (minLineY - lowLineY);
            } else {
                float percent = (floatValue - lowValue) / (highValue - lowValue);
                pointF.y = lowLineY - percent * (lowLineY - highLineY);
            }
        }

        return pointF;
    }

    private void removeDuplicateDates() {
        // Keeps the first record seen for each date key and drops later ones, preserving list
        // order; dateline is in seconds, hence the factor 1000.
        dateTimeMap.clear();
        List<WeightLineData.WeightLineBean> resultList = new ArrayList<>();
        for (int i = 0; i < weightList.size(); i++) {
            long weightTimestamp = weightList.get(i).getDateline() * 1000L;
            String key = DateUtils2.formatDateKey(weightTimestamp);
            if (!dateTimeMap.containsKey(key)) {
                dateTimeMap.put(key, weightTimestamp);
                resultList.add(weightList.get(i));
            }
        }

        weightList.clear();
        weightList.addAll(resultList);
    }

    // 绘制底部标签
    private void drawBottomLabels(Canvas canvas) {
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // Offset from a centre line to the text baseline, so labels are vertically centred 18 dp
        // above the view bottom, inside the 30 dp strip below chartHeight.
        float bottomBaseline = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
        float y = (float) (viewHeight - AutoSizeUtils.dp2px(context, 18)) + bottomBaseline;
        if (mode == MODE_WEEK) {
            textPaint.setTextAlign(Paint.Align.CENTER);
            // Week mode starts at index 1, so the newest entry (tomorrow's midnight, the right end
            // of the range) gets no label.
            for (int i = 1; i < bottomDataList.size(); i++) {
                float x = viewWidth - labelSpacing * i - edgePadding / 2f;
                canvas.drawText(bottomDataList.get(i).getTitle(), x, y, textPaint);
            }
        } else {
            for (int i = 0; i < bottomDataList.size(); i++) {
                // Alignment is reset on each pass because the paint keeps it; the newest label is
                // right-aligned so it ends at its x instead of running past the right edge.
                textPaint.setTextAlign(Paint.Align.CENTER);
                if (i == 0) {
                    textPaint.setTextAlign(Paint.Align.RIGHT);
                }
                float x = viewWidth - labelSpacing * i - edgePadding / 2f;
                canvas.drawText(bottomDataList.get(i).getTitle(), x, y, textPaint);
            }
        }
    }

    // 绘制孕期区域
    private void drawPregnancyArea(Canvas canvas) {
        // All WeightLineData times are in seconds and are turned into milliseconds to match the
        // label timestamps.
        long startTime = weightData.getStartday_time() * 1000L;
        long endTime = weightData.getEndday_time() * 1000L;
        long dueTime = weightData.getDue_date_time() * 1000L;
        long earlyTime = weightData.getEarly_menstruation_time() * 1000L;
        long lastMenstruationTime = weightData.getLast_menstrution_time() * 1000L;

        // Draws only when the chart window (startTime to endTime) overlaps the pregnancy, which
        // runs from the last menstruation to the due date.
        if (startTime < dueTime && endTime > lastMenstruationTime) {
            PointF startHigh, startLow;
            // If the window opens before the last menstruation, the zone starts at that date as a
            // single point at the pre-pregnancy weight, so high and low coincide there.
            if (startTime > lastMenstruationTime) {
                startHigh = pointAt(startTime, weightData.getStartday_weight_high());
                startLow = pointAt(startTime, weightData.getStartday_weight_low());
            } else {
                startHigh = pointAt(lastMenstruationTime, weightData.getBefore_weight());
                startLow = pointAt(lastMenstruationTime, weightData.getBefore_weight());
            }
            PointF earlyHigh = null;
            PointF earlyLow = null;
            // An early-stage vertex is added only when its time falls strictly inside the window;
            // it bends both edges there.
            if (startTime < earlyTime && endTime > earlyTime) {
                earlyHigh = pointAt(earlyTime, weightData.getEarly_weight_high());
                earlyLow = pointAt(earlyTime, weightData.getEarly_weight_low());
            }
            PointF endHigh, endLow;
            // The zone ends at the due date with the middle-late limits when the window reaches
            // it, otherwise at the window end with that day's limits.
            if (endTime >= dueTime) {
                endHigh = pointAt(dueTime, weightData.getMiddlelate_weight_high());
                endLow = pointAt(dueTime, weightData.getMiddlelate_weight_low());
            } else {
                endHigh = pointAt(endTime, weightData.getEndday_weight_high());
                endLow = pointAt(endTime, weightData.getEndday_weight_low());
            }

            // The upper edge runs forward in time and the lower edge runs back, and close() joins
            // them into one fillable outline. Any vertex whose time lies outside the label span
            // comes back from pointAt as (0, 0).
            Path areaPath = new Path();
            areaPath.moveTo(startHigh.x, startHigh.y);
            if (earlyHigh != null) {
                areaPath.lineTo(earlyHigh.x, earlyHigh.y);
            }
            areaPath.lineTo(endHigh.x, endHigh.y);
            areaPath.lineTo(endLow.x, endLow.y);
            if (earlyLow != null) {
                areaPath.lineTo(earlyLow.x, earlyLow.y);
            }
            areaPath.lineTo(startLow.x, startLow.y);
            areaPath.close();
            canvas.drawPath(areaPath, areaPaint);
        }
    }

    // 绘制体重线
    private void drawWeightLine(Canvas canvas) {
        int triangleHeight = AutoSizeUtils.dp2px(context, 5);
        AutoSizeUtils.dp2px(context, 10);
        AutoSizeUtils.dp2px(context, 18);
        // Walks each pair of neighbouring labels, newest pair first, and places each weight whose
        // time lies in the half-open interval (older label, newer label]. A weight exactly on the
        // oldest label, or later than the newest, is skipped. Points are appended in segment
        // order, and within a segment in weightList order.
        for (int i = 0; i < bottomDataList.size() - 1; i++) {
            int prevIndex = i;
            int currIndex = i + 1;
            long prevTimestamp = bottomDataList.get(prevIndex).getTimestamp();
            long currTimestamp = bottomDataList.get(currIndex).getTimestamp();
            for (int k = 0; k < weightList.size(); k++) {
                long weightTimestamp = weightList.get(k).getDateline() * 1000L;
                if (weightTimestamp > currTimestamp && weightTimestamp <= prevTimestamp) {
                    // Linear position inside the segment. Example: viewWidth 1000, labelSpacing
                    // 121, edgePadding 30, second segment (prevIndex 2) spanning one day, weight 6
                    // hours before its newer label: 1000 - 242 - 121 * 0.25 - 15 = 712.75.
                    float pointX = viewWidth - labelSpacing * prevIndex
                            - labelSpacing * ((float) (prevTimestamp - weightTimestamp) / (prevTimestamp - currTimestamp))
                            - edgePadding / 2f;
                    // The y follows the formatted weight text parsed back to a float, not the raw
                    // value, so the plotted height matches what NumberFormatter produces.
                    float currWeight = Float.parseFloat(formatWeight(k));
                    float pixelY = 0f;
                    // Piecewise mapping over three bands. Example with min 45, low 50, high 60,
                    // max 65 and line Ys 40, 110, 220, 280: 55 kg is halfway up the middle band,
                    // giving 220 - 0.5 * 110 = 165, while 70 kg is above max and pinned 5 dp above
                    // maxLineY.
                    if (currWeight > maxValue) {
                        pixelY = maxLineY - triangleHeight;
                    } else if (currWeight < minValue) {
                        pixelY = minLineY + triangleHeight;
                    } else if (currWeight > highValue) {
                        float percent = (currWeight - highValue) / (maxValue - highValue);
                        pixelY = highLineY - percent * (highLineY - maxLineY);
                    } else if (currWeight < lowValue) {
                        float percent = (currWeight - minValue) / (lowValue - minValue);
                        pixelY = minLineY - percent * (minLineY - lowLineY);
                    } else {
                        float percent = (currWeight - lowValue) / (highValue - lowValue);
                        pixelY = lowLineY - percent * (lowLineY - highLineY);
                    }
                    pointList.add(new PointF(pointX, pixelY));
                }
            }
        }

        // 绘制平滑体重曲线
        if (pointList.size() > 1) {
            List<PointF> controlPoints = smoothPoints(pointList);
            Path linePath = new Path();
            PointF startPoint = controlPoints.get(0);
            linePath.moveTo(startPoint.x, startPoint.y);
            // Each cubic takes two handles and the next data point; with 3n - 2 control entries
            // the loop runs n - 1 times, one segment for each pair of neighbouring points.
            for (int i = 1; i < controlPoints.size() - 2; i += 3) {
                PointF p1 = controlPoints.get(i);
                PointF p2 = controlPoints.get(i + 1);
                PointF end = controlPoints.get(i + 2);
                linePath.cubicTo(p1.x, p1.y, p2.x, p2.y, end.x, end.y);
            }
            canvas.drawPath(linePath, linePaint);
        }

        // 绘制数据点
        for (int i = 0; i<pointList.size(); i++) {
            PointF point = pointList.get(i);
            canvas.drawCircle(point.x, point.y, AutoSizeUtils.dp2px(context, 2.5f), pointPaint);
        }
    }

    // 格式化体重数值
    private String formatWeight(int index) {
        return NumberFormatter.format(weightList.get(index).getWeight());
    }

    private void buildBottomData() {
        bottomDataList.clear();
        // Anchors at tomorrow 00:00 in the device time zone, so the newest label closes off all of
        // today.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Week: tomorrow's midnight plus seven earlier midnights, eight entries covering the last
        // seven days; only the oldest uses the date label format.
        if (mode == MODE_WEEK) {
            long todayTimestamp = calendar.getTimeInMillis();
            bottomDataList.add(new ChartBottomData(DateUtils2.formatDayLabel(todayTimestamp), todayTimestamp));

            for (int i = 1; i < 8; i++) {
                calendar.add(Calendar.DAY_OF_MONTH, -1);
                long dayTimestamp = calendar.getTimeInMillis();
                if (i == 7) {
                    bottomDataList.add(new ChartBottomData(DateUtils2.formatDateLabel(dayTimestamp), dayTimestamp));
                } else {
                    bottomDataList.add(new ChartBottomData(DateUtils2.formatDayLabel(dayTimestamp), dayTimestamp));
                }
            }
        } else if (mode == MODE_MONTH) {
            // Month: five entries one week apart, spanning four weeks back from tomorrow.
            long currentTimestamp = calendar.getTimeInMillis();
            bottomDataList.add(new ChartBottomData(DateUtils2.formatDateLabel(currentTimestamp), currentTimestamp));
            for (int i = 1; i < 5; i++) {
                calendar.add(Calendar.WEEK_OF_YEAR, -1);
                long weekTimestamp = calendar.getTimeInMillis();
                bottomDataList.add(new ChartBottomData(DateUtils2.formatDateLabel(weekTimestamp), weekTimestamp));
            }
        } else if (mode == MODE_QUARTER) {
            // Quarter: four entries one month apart, spanning three months.
            long currentTimestamp = calendar.getTimeInMillis();
            bottomDataList.add(new ChartBottomData(DateUtils2.formatDateLabel(currentTimestamp), currentTimestamp));
            for (int i = 1; i < 4; i++) {
                calendar.add(Calendar.MONTH, -1);
                long monthTimestamp = calendar.getTimeInMillis();
                bottomDataList.add(new ChartBottomData(DateUtils2.formatDateLabel(monthTimestamp), monthTimestamp));
            }
        } else if (mode == MODE_PREGNANCY) {
            // With pregnant == 2 the labels are spread from the last menstruation to the due date;
            // otherwise seven entries two months apart cover twelve months, the oldest with the
            // full date format. This branch reads weightData, which is why setWeightStandard
            // rebuilds the labels after storing it.
            if (weightData != null && weightData.getPregnant() == 2) {
                long startMillis = weightData.getLast_menstrution_time() * 1000L;
                long endMillis = weightData.getDue_date_time() * 1000L;
                buildPregnancyBottomData(startMillis, endMillis);
            } else {
                long currentTimestamp = calendar.getTimeInMillis();
                bottomDataList.add(new ChartBottomData(DateUtils2.formatMonthLabel(currentTimestamp), currentTimestamp));
                for (int i = 1; i < 7; i++) {
                    calendar.add(Calendar.MONTH, -2);
                    long monthTimestamp = calendar.getTimeInMillis();
                    if (i == 6) {
                        bottomDataList.add(new ChartBottomData(DateUtils2.formatFullDateLabel(monthTimestamp), monthTimestamp));
                    } else {
                        bottomDataList.add(new ChartBottomData(DateUtils2.formatMonthLabel(monthTimestamp), monthTimestamp));
                    }
                }
            }
        }
    }

    private void buildPregnancyBottomData(long startMillis, long endMillis) {
        bottomDataList.clear();
        // Six labels at equal steps back from the due date. Integer division drops the remainder,
        // so the oldest label can land up to 4 ms after startMillis. Example: a 280-day span gives
        // steps of exactly 56 days, with index 0 on the due date and index 5 on the start date.
        long totalDuration = endMillis - startMillis;
        int labelCount = 6;
        for (int i = 0; i < labelCount; i++) {
            long ratio = i * (totalDuration / (labelCount - 1));
            long timestamp = endMillis - ratio;
            if (i == labelCount - 1) {
                bottomDataList.add(new ChartBottomData(DateUtils2.formatFullDateLabel(timestamp), timestamp));
            } else {
                bottomDataList.add(new ChartBottomData(DateUtils2.formatMonthLabel(timestamp), timestamp));
            }
        }
    }

    // 初始化默认值
    private void initDefaults() {
        // These ratios put the lines at 12.5%, 34.375%, 68.75% and 87.5% of chartHeight. Zero high
        // and low values keep the middle lines and the zone hidden until updateRange fills them
        // in.
        topRatio = 0.125f;
        highRatio = 0.34375f;
        lowRatio = 0.6875f;
        bottomRatio = 0.875f;
        maxValue = 100f;
        highValue = 0f;
        lowValue = 0f;
        minValue = 40f;
        unit = "kg";
        axisWidth = AutoSizeUtils.dp2px(context, 40);
        edgePadding = AutoSizeUtils.dp2px(context, 10);
    }

    private void initPaints() {
        Typeface typeface = ResourcesCompat.getFont(context, R.font.source_regular);

        // 背景画笔
        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setColor(getResources().getColor(R.color.color_FFF2F5));
        bgPaint.setStyle(Paint.Style.FILL);

        // 数据点画笔
        pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointPaint.setColor(getResources().getColor(R.color.color_FF8E0D));
        pointPaint.setStyle(Paint.Style.FILL);

        // 文字画笔
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(AutoSizeUtils.sp2px(context, 12));
        textPaint.setColor(ContextCompat.getColor(context, R.color.color_666666));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(typeface);

        valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        valuePaint.setTextSize(AutoSizeUtils.sp2px(context, 13));
        valuePaint.setColor(ContextCompat.getColor(context, R.color.color_666666));
        valuePaint.setTextAlign(Paint.Align.CENTER);
        valuePaint.setTypeface(typeface);

        // 虚线画笔
        dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dashPaint.setStrokeWidth(AutoSizeUtils.sp2px(context, 0.5f));
        dashPaint.setColor(ContextCompat.getColor(context, R.color.color_999999));
        // Dashes are 15 px on and 5 px off.
        dashPaint.setPathEffect(new DashPathEffect(new float[]{15, 5}, 0));
        // Switches the whole view to a software layer; the call sits among the paint setup but
        // affects every draw call, not only the dashed lines.
        setLayerType(LAYER_TYPE_SOFTWARE, null);

        // 体重曲线画笔
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStrokeWidth(AutoSizeUtils.sp2px(context, 1f));
        linePaint.setColor(getResources().getColor(R.color.color_FF8E0D));
        linePaint.setStyle(Paint.Style.STROKE);

        areaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        areaPaint.setColor(getResources().getColor(R.color.color_54_FFBBCB));
        areaPaint.setStyle(Paint.Style.FILL);
    }

    public void updateRange() {
        if (weightData == null) {
            return;
        }
        // pregnant == 2 uses the scale1 to scale4 range split into three equal bands and moves the
        // middle lines to thirds of the chart; with the default top and bottom ratios that is
        // 0.375 and 0.625.
        if (weightData.getPregnant() == 2) {
            this.maxValue = (float) weightData.getScale4();
            this.minValue = (float) weightData.getScale1();
            highRatio = (bottomRatio - topRatio) / 3 + topRatio;
            lowRatio = (bottomRatio - topRatio) / 3 * 2 + topRatio;

            // Band edges sit at two thirds and one third of the range, passed through
            // NumberFormatter.round with 1. Example: scale1 40 and scale4 70 give high 60 and low
            // 50.
            highValue = (float) NumberFormatter.round(minValue + ((maxValue - minValue) / 3 * 2), 1);
            lowValue = (float) NumberFormatter.round(minValue + ((maxValue - minValue) / 3), 1);
        } else {
            // Otherwise the standard weights become the middle lines, with a margin of 5 above and
            // below. The ratios are left as they are, so thirds set by an earlier pregnant range
            // stay in place.
            highValue = (float) weightData.getWeight_standard_high();
            lowValue = (float) weightData.getWeight_standard_low();
            maxValue = highValue + 5;
            minValue = lowValue - 5;
        }
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // The Scroller advances the animation; each frame scrolls and requests another frame until
        // the fling ends.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:   // 按下
                // Claims the gesture at once so the parent cannot intercept before the drag
                // direction is known.
                totalDx = totalDy = 0;
                lastTouchX = ev.getX();
                lastTouchY = ev.getY();
                getParent().requestDisallowInterceptTouchEvent(true);   // true:代表自己来处理  false:抛给父类
                break;
            case MotionEvent.ACTION_MOVE:   // 移动
                float moveX = ev.getX();
                float moveY = ev.getY();
                totalDx += Math.abs(moveX - lastTouchX);
                totalDy += Math.abs(moveY - lastTouchY);
                lastTouchX = moveX;
                lastTouchY = moveY;
                // Keeps the gesture while summed horizontal travel exceeds vertical travel; a tie
                // or more vertical travel lets the parent take over. Example: moves of (+10, +3)
                // then (-4, +8) give 14 against 11, so the view keeps it.
                boolean f = totalDx > totalDy ? true : false;
                getParent().requestDisallowInterceptTouchEvent(f);
                break;
            case MotionEvent.ACTION_UP:   // 抬起
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_CANCEL: // 事件取消
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setDataWithMode(int mode, List<WeightLineData.WeightLineBean> bottomDataList) {
        this.mode = mode;
        // The mode is stored first because setData rebuilds the labels from it.
        setData(bottomDataList);
    }

    public void setStandardWithMode(int mode, WeightLineData weightLineData) {
        this.mode = mode;
        // The mode is stored first for the same reason: setWeightStandard rebuilds the labels.
        setWeightStandard(weightLineData);
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int cornerRadius = AutoSizeUtils.dp2px(context, 5);
        // 1. 绘制背景区域
        RectF bgRect = new RectF(getScrollX(), 0, viewWidth + getScrollX(), chartHeight);
        canvas.drawRoundRect(bgRect, cornerRadius, cornerRadius, bgPaint);
        drawBottomLabels(canvas);
        // Dashed lines run from the right edge to the axis strip; the middle pair appears only
        // when both standard values are positive.
        canvas.drawLine(0 + viewWidth + getScrollX(), maxLineY, 0 + axisWidth + getScrollX(), maxLineY, dashPaint);
        canvas.drawLine(0 + viewWidth + getScrollX(), minLineY, 0 + axisWidth + getScrollX(), minLineY, dashPaint);
        if (highValue > 0 && lowValue > 0) {
            canvas.drawLine(0 + viewWidth + getScrollX(), highLineY, 0 + axisWidth + getScrollX(), highLineY, dashPaint);
            canvas.drawLine(0 + viewWidth + getScrollX(), lowLineY, 0 + axisWidth + getScrollX(), lowLineY, dashPaint);
        }
        // Pregnancy data get the polygon zone; other data get a plain rectangle between the high
        // and low lines, when both are set.
        if (weightData != null && weightData.getPregnant() == 2) {
            drawPregnancyArea(canvas);
        } else if (highValue > 0 && lowValue > 0) {
            canvas.drawRect(new RectF(0 + axisWidth + getScrollX(), highLineY, viewWidth + getScrollX(), lowLineY), areaPaint);
        }
        // pointList is cleared right before it is refilled, so points never pile up across frames.
        if (weightList.size() > 0) {
            pointList.clear();
            drawWeightLine(canvas);
        }
        // 左侧刻度区域背景
        RectF axisRect = new RectF(getScrollX(), 0, 0 + axisWidth + getScrollX(), chartHeight);
        canvas.drawRoundRect(axisRect, cornerRadius, cornerRadius, bgPaint);
        Paint.FontMetrics valueFontMetrics = valuePaint.getFontMetrics();
        float valueBaseline = (valueFontMetrics.bottom - valueFontMetrics.top) / 2 - valueFontMetrics.bottom;

        // String.valueOf prints the float as it is, such as 100.0 or 57.5.
        canvas.drawText(String.valueOf(maxValue), axisWidth / 2f + getScrollX(), maxLineY + valueBaseline, valuePaint);
        canvas.drawText(String.valueOf(minValue), axisWidth / 2f + getScrollX(), minLineY + valueBaseline, valuePaint);
        if (highValue > 0 && lowValue > 0) {
            canvas.drawText(String.valueOf(highValue), axisWidth / 2f + getScrollX(), highLineY + valueBaseline, valuePaint);
            canvas.drawText(String.valueOf(lowValue), axisWidth / 2f + getScrollX(), lowLineY + valueBaseline, valuePaint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Width is taken from the spec size whatever its mode; height is the spec size but never
        // less than 190 dp.
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        Log.d(TAG, "宽的模式:" + modeWidth);
        Log.d(TAG, "高的模式:" + modeHeight);
        Log.d(TAG, "宽的尺寸:" + sizeWidth);
        Log.d(TAG, "高的尺寸:" + sizeHeight);

        // 1.画布的可视宽度
        viewWidth = sizeWidth;
        // 2.控件的测量高度，不小于190dp
        measuredHeight = Math.max(sizeHeight, AutoSizeUtils.dp2px(context, 190));

        // 3.滚动控件的宽度：一直是控件的宽度
        scrollWidth = viewWidth;
        //  画布的真实高度
        this.viewHeight = measuredHeight;
        // Shares the width right of the axis strip, minus edgePadding, among the gaps between
        // labels, using integer division. Example: width 1000, axis 120, padding 30 and eight week
        // labels give 850 / 7 = 121, so index 0 sits at 985 and index 7 at 138.
        labelSpacing = (scrollWidth - axisWidth - edgePadding) / (bottomDataList.size() - 1);

        // 设置图表的高度
        chartHeight = this.viewHeight - AutoSizeUtils.dp2px(context, 30);
        maxLineY = topRatio * chartHeight;
        highLineY = highRatio * chartHeight;
        minLineY = bottomRatio * chartHeight;
        lowLineY = lowRatio * chartHeight;
        // 4.保存测量宽度和测量高度
        setMeasuredDimension(viewWidth, measuredHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }

        velocityTracker.addMovement(event);
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops a running fling so the finger takes over at once.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }

                lastScrollX = x;
                downX = x;
                downY = y;
                // Returning true here is what delivers the rest of the gesture to this view.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger left makes dx positive and the scroll offset larger. The
                // bounds are viewWidth - scrollWidth and 0; with scrollWidth equal to viewWidth
                // both are 0, so any move is held at scroll 0.
                int dx = lastScrollX - x;
                if (getScrollX() + dx < viewWidth - scrollWidth) {
                    scrollTo(viewWidth - scrollWidth, 0);
                    return true;
                }
                if (getScrollX() + dx > 0) {
                    scrollTo(0, 0);
                    return true;
                }
                scrollBy(dx, 0);
                lastScrollX = x;
                break;
            case MotionEvent.ACTION_UP: // 手指抬起来了
                // Velocity is in px per second. The fling is negated because content scrolls
                // opposite to the finger, and its x bounds match the MOVE clamp.
                velocityTracker.computeCurrentVelocity(1000);
                int xVelocity = (int) velocityTracker.getXVelocity();
                if (Math.abs(xVelocity) > viewConfig.getScaledMinimumFlingVelocity()) {
                    scroller.fling(getScrollX(), 0, -xVelocity, 0,
                            viewWidth - scrollWidth,
                            0,
                            0,
                            0);
                    invalidate();
                }
                // fling 的八个参数：
                // 第一个参数：开始滚动的起始点 x 坐标
                // 第二个参数：开始滚动的起始点 y 坐标
                // 第三个参数：x 方向初始的速度
                // 第四个参数：y 方向初始的速度
                // 第五个参数：x 最小可以滚动的值
                // 第六个参数：x 最大可以滚动的值
                // 第七个参数: y 最小可以滚动的值
                // 第八个参数: y 最大可以滚动的值
                Log.d(TAG, "mDownX = " + downX + "  mDownY = " + downY + "\n" +
                        "x = " + x + "  y = " + y + "\n" +
                        "getScrollX = " + getScrollX());

                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Returns the tracker to its pool; onTouchEvent obtains a new one on the next touch.
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    public void setData(List<WeightLineData.WeightLineBean> weightList) {
        // Copies the entries into the view's own list, so later changes to the caller's list are
        // not seen. The order matters: labels for the current mode come first, then date
        // de-duplication, then a layout pass, because the label count sets labelSpacing.
        this.weightList.clear();
        this.weightList.addAll(weightList);
        buildBottomData();
        removeDuplicateDates();
        requestLayout();
        invalidate();
    }

    public void setMode(int mode) {
        // Only stores the mode; labels and layout change at the next setData or setWeightStandard.
        this.mode = mode;
    }

    public void setWeightStandard(WeightLineData weightData) {
        this.weightData = weightData;
        // The range comes first, then the labels (the pregnancy branch reads weightData), then
        // requestLayout, so that onMeasure recomputes the line Ys from any changed ratios and the
        // spacing from the new label count.
        updateRange();
        buildBottomData();
        requestLayout();
        invalidate();
    }
}

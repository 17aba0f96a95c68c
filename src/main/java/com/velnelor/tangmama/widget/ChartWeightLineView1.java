/*
 * Draws a horizontally scrollable weight chart: a nine-patch background, a shaded reference band
 * with dashed bound lines and weight labels, date labels along the bottom, and a smoothed curve
 * through recorded weights with an icon per point and a bubble over the selected one. setData and
 * loadMoreData fill records and rebuild the date axis (bottomData), whose size sets totalWidth in
 * onMeasure. Each onDraw turns records into points, and smoothPoints turns those into Bézier
 * control points. Touches scroll the content, fling through the Scroller, select tapped points and
 * ask the listener for more data. setWeightStandard sets the band through updateStandard.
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
import com.velnelor.tangmama.entity.WeightStandardData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.autosize.utils.AutoSizeUtils;

import unnamed.DateUtils2;
import unnamed.DensityUtils;
import unnamed.NumberFormatter;

/**
 * 体重折线图View
 */
public class ChartWeightLineView1 extends View {
    public static final String TAG = "ChartWeightLineView";

    private VelocityTracker velocityTracker;

    /**
     * 测量的宽高
     */
    private int viewWidth;
    /**
     * Height set in onMeasure, at least 150dp, and copied into chartHeight there.
     */
    private int measuredHeight;
    /**
     * Horizontal distance in pixels between neighbouring bottom labels, equal to viewWidth /
     * interval, set in onMeasure.
     */
    private int itemSpacing;

    /**
     * Positions of the plotted records in content coordinates. Each onDraw clears and refills
     * them, and selectNearestPoint hit-tests taps against them, so a tap is matched against the
     * last drawn frame.
     */
    private List<PointF> points;
    /**
     * Fraction of the horizontal gap to a neighbour at which each Bézier control point is placed;
     * 0 puts the control points on the data points themselves, and larger values bend the curve
     * more.
     */
    private float smoothness = 0.4f; // 控制曲线平滑度的参数
    private Paint curvePaint;
    /**
     * These four fields hold the last touch position and the summed absolute movement since
     * ACTION_DOWN. Only dispatchTouchEvent uses them, to decide whether the parent may intercept.
     */
    private float prevX;
    private float prevY;
    private float accumulatedDx;
    private float accumulatedDy;
    private Scroller scroller;
    private ViewConfiguration viewConfig;

    // 记录当前手指触摸位置
    private int lastTouchX = 0;
    // 记录手指按下时的位置
    public int downX = 0;
    /**
     * downX and downY hold the ACTION_DOWN position. ACTION_UP compares against them to tell a tap
     * from a drag, and ACTION_MOVE needs x past downX before loading more.
     */
    public int downY = 0;

    private List<ChartBottomData> bottomData;
    private List<AddRecordItemDetail> records;

    private Paint textPaint;
    private Paint labelPaint;

    /**
     * 气泡背景图
     */
    private Bitmap tooltipBitmap;
    private Paint tooltipPaint;

    private Paint highlightPaint;

    //绘制坐标轴数值
    private Paint axisPaint;

    //虚线
    private Paint dashPaint;

    //空心圆填充
    private Paint fillPaint;

    //范围覆盖
    private Paint rangeFillPaint;
    //范围覆盖文本
    private Paint rangeTextPaint;

    /**
     * Vertical positions of the band's upper, lower and middle dashed lines as fractions of the
     * line chart height; middleRatio is 0 unless the standard has an increase range.
     */
    private float upperRatio, lowerRatio, middleRatio;

    /**
     * 图标点
     */
    private Bitmap pointIcon;

    /**
     * 选中的item位置
     */
    private int selectedIndex;

    /**
     * 图表区域的高度
     */
    private int chartHeight;
    /**
     * Width of the scrollable content, itemSpacing times the number of gaps between axis entries.
     * The scroll offset is held between viewWidth - totalWidth and 0, so more entries allow
     * scrolling further right toward higher-indexed entries.
     */
    private int totalWidth;

    private Context context;
    /**
     * Nine-patch built from the chart background bitmap and its chunk, so onDraw can stretch it
     * over the line chart area.
     */
    private NinePatch background;

    private String unit;

    /**
     * Weights at the upper dashed line, the middle line (0 when absent) and the lower line.
     * drawWeightCurve maps weights linearly between maxWeight and lowWeight.
     */
    private float maxWeight;
    private float increaseWeightLow;
    private float lowWeight;


    /**
     * 日期间隔
     */
    private int interval = 1;

    /**
     * 是否可以加载更多
     */
    private boolean loadMore = false;
    /**
     * Number of years of axis entries that ChartBottomData.getYearData builds. loadMoreData
     * increments it, and the load threshold in onTouchEvent moves further right as it grows.
     */
    private int yearCount = 1;

    /**
     * 日期标签时间戳
     */
    private final Map<String, Long> timestampLabels = new HashMap<>();

    /**
     * Called at most once per setLoadMore(true), because onTouchEvent clears loadMore right after
     * calling it.
     */
    private OnLoadNextListener onLoadNextListener;
    private WeightStandardData weightStandard;

    public interface OnLoadNextListener {
        void onLoadNext();
    }

    public ChartWeightLineView1(Context context) {
        this(context, null);
    }

    public ChartWeightLineView1(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChartWeightLineView1(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        records = new ArrayList<>();
        points = new ArrayList<>();
        scroller = new Scroller(context);
        viewConfig = ViewConfiguration.get(context);
        // The chunk carries the stretchable regions of the nine-patch resource, which NinePatch
        // needs to scale the image.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_chart_bg_n);
        byte[] chunk = bitmap.getNinePatchChunk();
        background = new NinePatch(bitmap, chunk, null);
        tooltipBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_record_item_text);
        // The axis starts with one year of entries; setData and loadMoreData rebuild it later from
        // yearCount.
        bottomData = ChartBottomData.getYearData(yearCount);
        // initPaints must run before updateStandard, which sets colors on curvePaint, tooltipPaint
        // and highlightPaint and would otherwise find them null.
        initPaints();
        updateStandard();
    }


    /**
     * 生成三次贝塞尔曲线所需的点和控制点
     */
    private List<PointF> smoothPoints(List<PointF> points) {
        // For n input points, the output is the first point and a control point, then control,
        // point, control for each inner point, then a control point and the last point: 3n - 2
        // entries. After the first entry, every triple is (control, control, end) for one cubicTo.
        // At least two points are required, since the first iteration reads index 1.
        List<PointF> smoothedPoints = new ArrayList<>();
        for (int i = 0; i < points.size(); i++) {
            PointF currentPoint = points.get(i);
            if (i == 0) {
                smoothedPoints.add(currentPoint);

                // 控制点设置为曲线的一部分
                PointF nextPoint = points.get(i + 1);
                // The first and last points get horizontal tangents: the control point keeps their
                // y and moves a smoothness share of the gap toward the neighbour. For example,
                // (0,0) and (10,10) give the controls (4,0) and (6,10).
                PointF controlPoint = new PointF(currentPoint.x + (nextPoint.x - currentPoint.x) * smoothness,
                        currentPoint.y);
                smoothedPoints.add(controlPoint);
            } else if (i == points.size() - 1) {
                PointF prevPoint = points.get(i - 1);
                PointF controlPoint = new PointF(currentPoint.x - (currentPoint.x - prevPoint.x) * smoothness,
                        currentPoint.y);
                smoothedPoints.add(controlPoint);
                smoothedPoints.add(currentPoint);
            } else {
                PointF prevPoint = points.get(i - 1);
                // Both control points of an inner point lie on a line through it with the slope of
                // the chord between its neighbours, so the curve leaves and enters the point in
                // the same direction. Example: prev (0,0), current (10,5) and next (20,20) give
                // slope 1, base -5, and controls (6,1) and (14,9).
                PointF nextPoint = points.get(i + 1);

                // 计算前后相邻点的斜率，作为当前点的斜率
                float slope = (nextPoint.y - prevPoint.y) / (nextPoint.x - prevPoint.x);
                float base = currentPoint.y - slope * currentPoint.x;

                // 在斜率方向上生成平滑点
                PointF controlPoint1 = new PointF(
                        currentPoint.x - (currentPoint.x - prevPoint.x) * smoothness,
                        slope * (currentPoint.x - (currentPoint.x - prevPoint.x) * smoothness) + base);
                PointF controlPoint2 = new PointF(
                        currentPoint.x + (nextPoint.x - currentPoint.x) * smoothness,
                        slope * (currentPoint.x + (nextPoint.x - currentPoint.x) * smoothness) + base);

                smoothedPoints.add(controlPoint1);
                smoothedPoints.add(currentPoint);
                smoothedPoints.add(controlPoint2);
            }
        }

        return smoothedPoints;
    }


    /**
     * 选中点击位置附近的点
     */
    private void selectNearestPoint(int x, int y) {
        // A tap selects a point when it falls in a square 40dp wide centred on it. The loop does
        // not stop at the first hit, so where boxes overlap the last matching index wins. x must
        // already be in content coordinates.
        int clickRange = DensityUtils.dp2px(20f);
        int selectedIndexTemp = selectedIndex;
        for (int i = 0; i < points.size(); i++) {
            float pointX = points.get(i).x;
            float pointY = points.get(i).y;
            if (x <= pointX + clickRange && x >= pointX - clickRange
                    && y <= pointY + clickRange && y >= pointY - clickRange) {
                selectedIndex = i;
            }
        }
        // Redraws only when the selection changed; a tap away from every point keeps the previous
        // selection.
        if (selectedIndexTemp != selectedIndex) {
            invalidate();
        }
    }

    /**
     * 绘制底部标签
     *
     * @param canvas 画布
     */
    private void drawBottomLabels(Canvas canvas) {
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // Puts the vertical centre of the text 15dp above the bottom of the view: half the font
        // height minus the descent turns a centre line into a baseline.
        float baseline = chartHeight - DensityUtils.dp2px(15f) + ((fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom);
        // Entry i is drawn at viewWidth - itemSpacing * i, so entry 0 sits at the right edge and
        // later entries extend into negative x, which is reached by scrolling. The first label is
        // right-aligned and the last left-aligned so their text ends at those anchors; with a
        // single entry, the left alignment wins.
        for (int i = 0; i < bottomData.size(); ++i) {
            textPaint.setTextAlign(Paint.Align.CENTER);
            if (i == 0) {
                textPaint.setTextAlign(Paint.Align.RIGHT);
            }
            if (i == bottomData.size() - 1) {
                textPaint.setTextAlign(Paint.Align.LEFT);
            }
            String label = bottomData.get(i).getTitle();
            // Only timestamps still among timestampLabels' values get the DateUtils2 label; the
            // other entries show their own title.
            if (timestampLabels.containsValue(bottomData.get(i).getTimestamp())) {
                label = DateUtils2.formatLabel(bottomData.get(i).getTimestamp());
            }

            canvas.drawText(label, this.viewWidth - itemSpacing * i, baseline, textPaint);
        }
    }

    /**
     * 画体重曲线以及小圆点
     *
     * @param canvas 画布
     */
    private void drawWeightCurve(Canvas canvas, float startX, float chartLeft, float upperBaseline, float lowerBaseline, float labelAreaWidth) {

        // startX is the right end of the newest bucket; chartLeft is not read inside this method.
        int pointRadius = DensityUtils.dp2px(3f);
        int pointHalfRadius = DensityUtils.dp2px(5f);
        int pointSelectRadius = DensityUtils.dp2px(10f);
        int spaceWidth = DensityUtils.dp2px(20f);
        int highlightMarginV = DensityUtils.dp2px(22f);

        // Each gap between neighbouring axis entries spans oneItemWidth: the content width left
        // after the label column and a 20dp margin, split across the gaps.
        float oneItemWidth = (totalWidth - labelAreaWidth - spaceWidth) / (bottomData.size() - 1);
        List<Integer> recordIndices = new ArrayList<>();
        // Bucket i covers times after entry i+1 up to and including entry i. Records store
        // seconds, hence the factor of 1000.
        for (int i = 0; i < bottomData.size() - 1; ++i) {
            long left = bottomData.get(i).getTimestamp();
            long right = bottomData.get(i + 1).getTimestamp();

            for (int j = 0; j < records.size(); ++j) {
                long index = records.get(j).getDateline() * 1000L;
                // 添加点坐标
                if (index > right && index <= left) {
                    // The position inside a bucket is linear in time, measured from startX.
                    // Example: left 1000, right 0, record 750, startX 300, oneItemWidth 100 and i
                    // = 1 give 300 - 100 - 25 = 175.
                    float newX = startX - i * oneItemWidth - (float) (left - index) / (left - right) * oneItemWidth;
                    // The weight is parsed back from its formatted text, so the plotted height
                    // matches the value shown in the bubble. NumberFormatter output therefore has
                    // to parse as a float.
                    float weight = Float.parseFloat(formatWeight(j));
                    float newY;
                    // Weights above maxWeight or below lowWeight are pinned 5dp outside the dashed
                    // lines. Other weights are placed linearly: with low 40, max 100 and lines at
                    // 100 and 400, a weight of 70 lands at 400 - 0.5 * 300 = 250.
                    if (weight > maxWeight) {
                        newY = upperBaseline - pointHalfRadius;
                    } else if (weight < lowWeight) {
                        newY = lowerBaseline + pointHalfRadius;
                    } else {
                        newY = lowerBaseline - (weight - lowWeight) / (maxWeight - lowWeight) * (lowerBaseline - upperBaseline);
                    }

                    points.add(new PointF(newX, newY));
                    // recordIndices stays parallel to points, so a point index can be mapped back
                    // to its record for the bubble text.
                    recordIndices.add(j);
                }
            }
        }

        // A curve needs at least two points, which matches the smoothPoints precondition; a single
        // record shows only its icon.
        if (points.size() > 1) {
            // 根据点坐标绘制平滑曲线
            List<PointF> smoothedPoints = smoothPoints(points);
            Path curvePath = new Path();
            curvePath.moveTo(smoothedPoints.get(0).x, smoothedPoints.get(0).y);
            // Steps by three over the smoothPoints layout, reading control, control and end for
            // each segment that starts at the previous end point.
            for (int i = 1; i < smoothedPoints.size() - 2; i += 3) {
                PointF controlPoint1 = smoothedPoints.get(i);
                PointF controlPoint2 = smoothedPoints.get(i + 1);
                PointF endPoint = smoothedPoints.get(i + 2);
                curvePath.cubicTo(controlPoint1.x, controlPoint1.y, controlPoint2.x, controlPoint2.y, endPoint.x, endPoint.y);
            }
            canvas.drawPath(curvePath, curvePaint);
        }


        // Each icon is scaled into a 20dp square centred on its point.
        for (int i = 0; i < points.size(); ++i) {
            Rect src = new Rect(0, 0, pointIcon.getWidth(), pointIcon.getHeight());
            Rect dst = new Rect((int) points.get(i).x - pointSelectRadius, (int) points.get(i).y - pointSelectRadius, (int) points.get(i).x + pointSelectRadius, (int) points.get(i).y + pointSelectRadius);
            canvas.drawBitmap(pointIcon, src, dst, null);
        }
        if (selectedIndex != -1 && selectedIndex < points.size()) {
            PointF center = points.get(selectedIndex);
            String weightText = formatWeight(recordIndices.get(selectedIndex)) + unit;
            String timeText = DateUtils2.formatDateTime(records.get(recordIndices.get(selectedIndex)).getDateline() * 1000L);

            Rect src = new Rect(0, 0, tooltipBitmap.getWidth(), tooltipBitmap.getHeight());
            Rect dst = new Rect((int) center.x - highlightMarginV, (int) center.y - DensityUtils.dp2px(34f), (int) center.x + highlightMarginV, (int) center.y - DensityUtils.dp2px(11f));
            canvas.drawBitmap(tooltipBitmap, src, dst, null);

            Paint.FontMetrics metricsHighlight = tooltipPaint.getFontMetrics();
            float baselineHighlight = center.y - DensityUtils.dp2px(26f)
                    + ((metricsHighlight.bottom - metricsHighlight.top) / 2 - metricsHighlight.bottom);
            canvas.drawText(weightText, center.x, baselineHighlight, tooltipPaint);
        }
    }

    /**
     * 格式化体重数据
     *
     * @param index 下标
     * @return 格式化后的体重
     */
    private String formatWeight(int index) {
        // index is a position in records, not in points; callers map point positions through
        // recordIndices first.
        return NumberFormatter.format(records.get(index).getWeight());
    }

    /**
     * 更新标准
     */
    private void updateStandard() {
        // Chooses among three band layouts. With a positive high and low increase range: three
        // lines at 26.4%, 46.4% and 83.2% of the line chart height, using the increase bounds.
        // With a standard but no such range: two lines at 35.2% and 83.2% for the high and low
        // weight. With no standard: the same two lines, for 100 and 40. On a 125 px chart, the
        // two-line band runs from 44 to 104.
        if (weightStandard != null) {
            //黄区间的过渡区间，大于0代表现在是这种形式
            if (weightStandard.getIncrease_weight_low() > 0 && weightStandard.getIncrease_weight_high() > 0) {
                //100份的
                this.upperRatio = 0.264f;
                this.middleRatio = 0.464f;
                this.lowerRatio = 0.832f;

                this.maxWeight = (float) weightStandard.getIncrease_weight_high();
                this.increaseWeightLow = (float) weightStandard.getIncrease_weight_low();
                this.lowWeight = (float) weightStandard.getLow_weight();
            } else {
                //普通的情况
                //100份的
                this.upperRatio = 0.352f;
                this.middleRatio = 0;
                this.lowerRatio = 0.832f;

                this.maxWeight = (float) weightStandard.getHigh_weight();
                this.increaseWeightLow = 0;
                this.lowWeight =(float) weightStandard.getLow_weight();
            }
        } else {
            //100份的
            this.upperRatio = 0.352f;
            this.middleRatio = 0;
            this.lowerRatio = 0.832f;

            this.maxWeight = 100f;
            this.increaseWeightLow = 0;
            this.lowWeight = 40f;
        }
        // Unit, point icon and colors are set the same way in every case, and the icon is decoded
        // again on each call.
        unit = "kg";
        pointIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_record_item_tz);

        curvePaint.setColor(getResources().getColor(R.color.color_FFF9DB));
        curvePaint.setShadowLayer(5.0f, -4.0F, 14.0F, ContextCompat.getColor(context, R.color.color_1FDEA323));
        tooltipPaint.setColor(ContextCompat.getColor(context, R.color.color_FFA32C));
        highlightPaint.setColor(ContextCompat.getColor(context, R.color.color_FF973A));
    }

    private void updateTimestampLabels() {
        // Keys come from DateUtils2.formatLabelKey, so entries sharing a key overwrite each other
        // and only the highest-indexed one keeps its timestamp. drawBottomLabels formats only the
        // surviving timestamps.
        timestampLabels.clear();
        for (int i = 0; i < bottomData.size(); ++i) {
            timestampLabels.put(DateUtils2.formatLabelKey(bottomData.get(i).getTimestamp()), bottomData.get(i).getTimestamp());
        }

        // 本月少于三天，不显示
        if (bottomData.size() > 3) {
            // Counts the entries whose month text matches the last entry's; below three, it
            // removes the map entry keyed by that month text.
            String month = DateUtils2.formatMonth(bottomData.get(bottomData.size() - 1).getTimestamp());
            int total = 0;
            for (int i = 0; i < bottomData.size(); ++i) {
                if (TextUtils.equals(month, DateUtils2.formatMonth(bottomData.get(i).getTimestamp()))) {
                    total++;
                }
            }
            if (total < 3) {
                timestampLabels.remove(month);
            }
        }
    }

    /**
     * Creates every paint. rangeTextPaint gets no size here, because onDraw sets it in each
     * branch.
     */
    private void initPaints() {
        // 绘制文字所用的画笔
        Typeface typeface = ResourcesCompat.getFont(context, R.font.source_medium);
        Typeface typefaceRegular = ResourcesCompat.getFont(context, R.font.source_regular);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(DensityUtils.sp2px(12f));
        textPaint.setColor(ContextCompat.getColor(context, R.color.color_999999));
        textPaint.setTypeface(typefaceRegular);

        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setTextSize(DensityUtils.sp2px(13f));
        labelPaint.setColor(ContextCompat.getColor(context, R.color.white));
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTypeface(typefaceRegular);

        // 绘制气泡里的文字所用的画笔
        tooltipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tooltipPaint.setTextSize(DensityUtils.sp2px(12f));
        tooltipPaint.setTextAlign(Paint.Align.CENTER);
        tooltipPaint.setTypeface(typefaceRegular);

        highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        highlightPaint.setTextSize(DensityUtils.sp2px(18f));
        highlightPaint.setTextAlign(Paint.Align.CENTER);
        highlightPaint.setTypeface(typeface);

        //绘制坐标轴数值
        axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        axisPaint.setTextSize(DensityUtils.sp2px(11f));
        axisPaint.setColor(ContextCompat.getColor(context, R.color.color_666666));
        axisPaint.setTextAlign(Paint.Align.CENTER);
        axisPaint.setTypeface(typefaceRegular);

        //绘制虚线
        dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dashPaint.setStrokeWidth(DensityUtils.dp2px(0.5f));
        dashPaint.setColor(ContextCompat.getColor(context, R.color.white));
        // Dashes are 15 px long with 3 px gaps.
        dashPaint.setPathEffect(new DashPathEffect(new float[]{15, 3}, 0));
        // Also switches the whole view to a software layer, so every frame is drawn in software.
        setLayerType(LAYER_TYPE_SOFTWARE, null);

        //绘制曲线
        curvePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        curvePaint.setStrokeWidth(DensityUtils.dp2px(1.5f));
        curvePaint.setStyle(Paint.Style.STROKE);

        //覆盖区域
        rangeFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rangeFillPaint.setColor(getResources().getColor(R.color.color_0FFA2A2A));
        rangeFillPaint.setStyle(Paint.Style.FILL);

        //圆点填充
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(getResources().getColor(R.color.white));
        fillPaint.setStyle(Paint.Style.FILL);

        //区域中间的文字
        rangeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rangeTextPaint.setColor(ContextCompat.getColor(context, R.color.color_68_white));
        rangeTextPaint.setTextAlign(Paint.Align.CENTER);
        rangeTextPaint.setTypeface(typefaceRegular);

    }

    /**
     * Drops axis entries that come before the first record's time: entry i is skipped when both it
     * and entry i+1 are later than that record, and the last entry is always kept. Empty records
     * leave the axis untouched.
     */
    private void filterBottomData() {
        if (records.isEmpty()) {
            return;
        }

        long index = records.get(0).getDateline() * 1000L;
        List<ChartBottomData> tempData = new ArrayList<>();
        for (int i = 0; i < bottomData.size(); ++i) {
            if (i >= bottomData.size() - 1) {
                tempData.add(bottomData.get(i));
                continue;
            }
            if (index < bottomData.get(i).getTimestamp() && index < bottomData.get(i + 1).getTimestamp()) {
                continue;
            }
            tempData.add(bottomData.get(i));
        }

        // When fewer than five entries remain, the last five of the unfiltered axis are used
        // instead, so the axis must hold at least five entries for subList.
        if (tempData.size() < 5) {
            tempData.clear();
            tempData.addAll(bottomData.subList(bottomData.size() - 5, bottomData.size()));
        }
        bottomData = tempData;
    }

    /**
     * 加载更多数据
     */
    public void loadMoreData(List<AddRecordItemDetail> records) {
        // Widens the axis by one year and appends the new records. Labels are built from the full
        // axis before filtering. requestLayout is needed because onMeasure derives totalWidth from
        // the axis size.
        bottomData = ChartBottomData.getYearData(++yearCount);
        this.records.addAll(records);
        updateTimestampLabels();
        filterBottomData();
        requestLayout();
        invalidate(); // 重新计算和绘制视图
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // While a fling runs, each frame moves to the Scroller's current position and schedules
        // the next frame.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate(); // 继续重绘视图
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The view claims the gesture on down. On each move, the parent may intercept again once
        // summed vertical travel equals or exceeds horizontal travel: 30 px across and 10 down
        // keeps the gesture, while 10 across and 30 down releases it. Up and cancel release it.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                accumulatedDx = 0;
                accumulatedDy = 0;
                prevX = event.getX();
                prevY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float currentX = event.getX();
                float currentY = event.getY();
                float deltaX = Math.abs(currentX - prevX);
                float deltaY = Math.abs(currentY - prevY);
                accumulatedDx += deltaX;
                accumulatedDy += deltaY;
                prevX = currentX;
                prevY = currentY;
                getParent().requestDisallowInterceptTouchEvent(accumulatedDx > accumulatedDy);
                break;
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    public int getInterval() {
        return interval;
    }

    public boolean isLoadMore() {
        return loadMore;
    }

    @Override
    @SuppressLint("DrawAllocation")
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //折线图的高度
        int lineChartHeight = chartHeight - DensityUtils.dp2px(25f);
        // Anything drawn with getScrollX() added stays fixed on screen while the content scrolls;
        // the date labels and the curve use content coordinates and move with it. The bottom 25dp
        // of the view is left for the date labels.
        Rect bounds = new Rect(getScrollX(), 0, this.viewWidth + getScrollX(), lineChartHeight);
        background.draw(canvas, bounds);
        //绘制文字
        drawBottomLabels(canvas);

        float topY = lineChartHeight * upperRatio;
        float bottomY = lineChartHeight * lowerRatio;

        labelPaint.setTextSize(DensityUtils.sp2px(13f));
        Paint.FontMetrics metricsLabel = labelPaint.getFontMetrics();
        float baselineLabel = (metricsLabel.bottom - metricsLabel.top) / 2 - metricsLabel.bottom;

        float labelAreaWidth = DensityUtils.dp2px(35f);
        float startX = this.viewWidth - DensityUtils.dp2px(20f);
        // String.valueOf prints the float form, for example 100.0.
        canvas.drawText(String.valueOf(maxWeight), getScrollX() + labelAreaWidth / 2, topY + baselineLabel, labelPaint);
        canvas.drawText(String.valueOf(lowWeight), getScrollX() + labelAreaWidth / 2, bottomY + baselineLabel, labelPaint);

        canvas.drawLine(this.viewWidth + getScrollX(), topY, labelAreaWidth + getScrollX(), topY, dashPaint);
        canvas.drawLine(this.viewWidth + getScrollX(), bottomY, labelAreaWidth + getScrollX(), bottomY, dashPaint);

        // increaseWeightLow is positive only when updateStandard found an increase range in a
        // non-null weightStandard, so the tips can be read here. The shaded band then covers only
        // the upper-to-middle span. The tips sit at 40.5/125 and 51/125 of the chart height,
        // inside the 26.4% to 46.4% band.
        if (increaseWeightLow > 0) {
            float middleY = lineChartHeight * middleRatio;
            canvas.drawText(String.valueOf(increaseWeightLow), getScrollX() + labelAreaWidth / 2, middleY + baselineLabel, labelPaint);
            canvas.drawLine(this.viewWidth + getScrollX(), middleY, labelAreaWidth + getScrollX(), middleY, dashPaint);
            canvas.drawRect(new RectF(getScrollX() + labelAreaWidth, topY, this.viewWidth + getScrollX(), middleY), rangeFillPaint);

            rangeTextPaint.setTextSize(DensityUtils.sp2px(10f));
            Paint.FontMetrics metricsRangeText = rangeTextPaint.getFontMetrics();
            float baselineRangeText = (metricsRangeText.bottom - metricsRangeText.top) / 2 - metricsRangeText.bottom;
            canvas.drawText(weightStandard.getTip1(), this.viewWidth / 2f + getScrollX(), (lineChartHeight * 40.5f / 125f) + baselineRangeText, rangeTextPaint);
            canvas.drawText(weightStandard.getTip2(), this.viewWidth / 2f + getScrollX(), (lineChartHeight * 51f / 125f) + baselineRangeText, rangeTextPaint);

        } else {
            canvas.drawRect(new RectF(getScrollX() + labelAreaWidth, topY, this.viewWidth + getScrollX(), bottomY), rangeFillPaint);
            rangeTextPaint.setTextSize(DensityUtils.sp2px(11f));
            Paint.FontMetrics metricsRangeText = rangeTextPaint.getFontMetrics();
            float baselineRangeText = (metricsRangeText.bottom - metricsRangeText.top) / 2 - metricsRangeText.bottom;
            canvas.drawText("体重值正常区域", this.viewWidth / 2f + getScrollX(), (topY + bottomY) / 2f + baselineRangeText, rangeTextPaint);
        }
        // points is emptied before drawWeightCurve refills it, since that method appends. With no
        // records, the list keeps its previous contents.
        if (records.size() > 0) {
            points.clear();
            drawWeightCurve(canvas, startX, labelAreaWidth, topY, bottomY, labelAreaWidth);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMeasureMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMeasureMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        Log.d(TAG, "宽的模式:" + widthMeasureMode);
        Log.d(TAG, "高的模式:" + heightMeasureMode);
        Log.d(TAG, "宽的尺寸:" + widthSize);
        Log.d(TAG, "高的尺寸:" + heightSize);

        // The given sizes are used whatever the measure mode, with the height raised to at least
        // 150dp.
        viewWidth = widthSize;
        measuredHeight = Math.max(heightSize, AutoSizeUtils.dp2px(context, 150f));

        // interval must be non-zero. Example: width 1080, interval 4 and 13 axis entries give
        // itemSpacing 270 and totalWidth 3240, so scrolling runs from -2160 to 0. A new value from
        // setInterval takes effect at the next measure.
        itemSpacing = viewWidth / interval;

        totalWidth = viewWidth;
        this.chartHeight = measuredHeight;
        if (bottomData.size() > 0) {
            totalWidth = itemSpacing * (bottomData.size() - 1);
        }

        //设置控件的具体宽高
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
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                lastTouchX = x;
                downX = x;
                downY = y;
                // Returning true on down makes this view receive the rest of the gesture; a
                // running fling is stopped first so the finger takes over.
                return true;
            case MotionEvent.ACTION_MOVE:
                // The content scrolls opposite to the finger: moving right makes deltaX negative
                // and reveals the left-hand content. A move that would pass either bound snaps to
                // that bound instead.
                int deltaX = lastTouchX - x;
                int offsetWillBe = getScrollX() + deltaX;
                if (offsetWillBe < viewWidth - totalWidth) {
                    scrollTo(viewWidth - totalWidth, 0);
                    lastTouchX = x;
                    return true;
                } else if ((getScrollX() + deltaX) > 0) {
                    scrollTo(0, 0);
                    lastTouchX = x;
                    return true;
                }
                // 滚动视图
                scrollBy(deltaX, 0);

                // 更新触摸点X坐标
                lastTouchX = x;

                // 向右滑过一定距离时加载下一年的数据
                if (getScrollX() != 0) {
                    // Threshold example with viewWidth 1000: yearCount 1 gives 750, which any
                    // nonzero offset meets; yearCount 2 gives -250; yearCount 3 gives -1250.
                    // loadMore is cleared after the call, so the host must call setLoadMore(true)
                    // to allow another load.
                    if (getScrollX() <= -(viewWidth / 4 + viewWidth * (yearCount - 2)) && x > downX) {
                        if (onLoadNextListener != null && loadMore) {
                            onLoadNextListener.onLoadNext();
                            loadMore = false;
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // 计算滑动速度
                velocityTracker.computeCurrentVelocity(1000);
                // 获取x轴速度
                int xVelocity = (int) velocityTracker.getXVelocity();
                // The fling velocity is negated for the same reason as deltaX and is bounded by
                // the same scroll range.
                if (Math.abs(xVelocity) > viewConfig.getScaledMinimumFlingVelocity()) {
                    // 按速度惯性滑动
                    scroller.fling(getScrollX(), 0, -xVelocity, 0,
                            viewWidth - totalWidth, 0, 0, 0);
                    invalidate();
                }

                Log.d(TAG, "mDownX = " + downX + "  mDownY = " + downY + "\n" +
                        "x = " + x + "  y = " + y + "\n" +
                        "getScrollX = " + getScrollX());
                // A gesture that moves under 20 px on both axes counts as a tap. Adding
                // getScrollX() converts its x into the content coordinates that points use, and
                // the down y is used for the hit test.
                if (Math.abs(downX - x) < 20 && Math.abs(downY - y) < 20) {
                    selectNearestPoint(getScrollX() + x, downY);
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Returns the tracker to the platform pool; onTouchEvent obtains a new one if touches
        // arrive again.
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * 设置数据
     */
    public void setData(List<AddRecordItemDetail> records) {
        // Replaces all records and rebuilds the axis for the current yearCount, without resetting
        // yearCount or the scroll offset.
        bottomData = ChartBottomData.getYearData(yearCount);
        this.records.clear();
        this.records.addAll(records);
        updateTimestampLabels();
        filterBottomData();
        requestLayout();
        invalidate();
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    public void setOnLoadNextListener(OnLoadNextListener onLoadNextListener) {
        this.onLoadNextListener = onLoadNextListener;
    }

    /**
     * 设置标准数据
     *
     * @param weightStandard 体重标准
     */
    public void setWeightStandard(WeightStandardData weightStandard) {
        // A null standard falls back to the default 40-to-100 band.
        this.weightStandard = weightStandard;
        updateStandard();
        requestLayout();
        invalidate();
    }

}

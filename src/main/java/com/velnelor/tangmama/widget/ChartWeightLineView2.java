/*
 * Draws a horizontally scrollable weight line chart. Each record becomes a dot, laid out right to
 * left starting at index 0, and the dots are joined by a smoothed cubic path. Each dot has a date
 * label under it, and the selected dot gets a bubble plus a value/date tip centered on screen.
 * Vertical placement is piecewise linear across bands: updateRange sets the band weights from the
 * standard passed to setWeightStandard, and onMeasure turns the band ratios into pixel rows.
 * onDraw rebuilds the point list on every frame, a tap in onTouchEvent hit-tests that list through
 * selectPoint, and fixed decorations are offset by getScrollX() so they stay still while drags and
 * flings move scrollX.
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

import unnamed.NumberFormatter;
import unnamed.DateUtils2;
import unnamed.DensityUtils;

/**
 *
 * 体重折线图
 */
public class ChartWeightLineView2 extends View {

    public static final String TAG = "ChartWeightLineView2";
    private Context context;

    /**
     * Record i is drawn at x = viewWidth - padding - itemSpacing * i, so index 0 sits at the right
     * edge. bottomDataList holds the date label for each record at the same index.
     */
    private List<AddRecordItemDetail> records;
    private List<ChartBottomData> bottomDataList;


    /**
     * Starts at the int default of 0, so the bubble on point 0 is drawn as soon as there is data.
     * drawData skips any index that is not below points.size().
     */
    private int selectedIndex;//选中的点的 position
    /**
     * Holds content coordinates, not screen coordinates. onDraw clears and refills the list each
     * frame, and selectPoint hit-tests against the list left by the last frame.
     */
    private List<PointF> points;

    /**
     * Fraction of the horizontal gap to a neighbour at which each Bezier control point is placed.
     * With 50dp spacing, a control point sits 20dp from its point.
     */
    private float smoothness = 0.4F;//曲线的弧度
    /**
     * Used only by dispatchTouchEvent to decide who owns a gesture; scrolling uses lastTouchX
     * instead.
     */
    private float lastX, lastY;

    private Paint axisTextPaint;
    private Paint yAxisTextPaint;
    private Paint selectedLabelPaint;
    private Paint weightTextPaint;
    private Paint dateTextPaint;
    private Paint dashPaint;
    private Paint linePaint;
    private Paint rangeFillPaint;
    private Paint rangeTextPaint;


    private int lastTouchX = 0;
    public int downX = 0, downY = 0;


    private int padding;//x 轴距离左右两边的间距
    private int axisWidth;//纵坐标区域的宽度
    private int itemSpacing;//点的间距

    /**
     * Sums of absolute movement since ACTION_DOWN. Comparing the two decides whether the parent
     * may take the gesture.
     */
    private float totalDx = 0;
    private float totalDy = 0;

    private Scroller scroller;
    private ViewConfiguration viewConfiguration;


    private final NinePatch bgNinePatch;
    private final NinePatch axisNinePatch;
    private Bitmap dotBitmap;
    private Bitmap bubbleBitmap;



    /**
     * Maps a day key to a timestamp. updateBottomLabels uses it only to tell whether a day has
     * already been labelled.
     */
    private final Map<String, Long> dateTimestamps = new HashMap<>();

    /** 视图参数 */
    private int viewWidth;
    private int viewHeight;
    private int contentWidth;
    private int chartHeight;
    /**
     * Pixel rows within chartHeight that onMeasure derives from the matching ratios. They are
     * stale until the next measure pass after updateRange.
     */
    private float topY;
    private float highStdY;
    private float increaseY;
    private float bottomY;
    private float lowStdY;


    /** 比例值 */
    private float topRatio;
    /**
     * increaseRatio stays 0 unless the standard has an increase range. The other four ratios are
     * fixed, from top to bottom: 0.264, 0.384, 0.76 and 0.88.
     */
    private float highStdRatio;
    private float increaseRatio;
    private float lowStdRatio;
    private float bottomRatio;

    /** 体重刻度值 */
    private float maxWeight;
    /**
     * A value of 0 in highWeight, lowWeight or increaseLowWeight means that band is off. drawData
     * and onDraw test > 0 to choose the layout.
     */
    private float highWeight;
    private float increaseLowWeight;
    private float lowWeight;
    private float minWeight;

    private String unit;

    //速度追踪者
    private VelocityTracker velocityTracker;
    private boolean showTip = false;
    /**
     * A single instance is kept so that removeCallbacks in selectPoint can cancel the pending
     * dismissal it posted earlier.
     */
    private final Runnable dismissTipTask = this::dismissTip;
    private int measuredHeight;
    private WeightStandardData weightStandard;

    public ChartWeightLineView2(Context context) {
        this(context, null);
    }


    public ChartWeightLineView2(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChartWeightLineView2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        records = new ArrayList<>();
        bottomDataList = new ArrayList<>();
        this.points = new ArrayList<>();
        scroller = new Scroller(context);
        viewConfiguration = ViewConfiguration.get(context);
        // 初始化 NinePatch 背景
        Bitmap patchBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_chart_bg_n);
        // Builds the nine-patch from the chunk stored in the decoded bitmap. onDraw stretches it
        // to the visible chart rectangle.
        bgNinePatch = new NinePatch(patchBitmap, patchBitmap.getNinePatchChunk(), null);
        Bitmap patchBitmap2 = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_chart_bg_l);
        axisNinePatch = new NinePatch(patchBitmap2, patchBitmap2.getNinePatchChunk(), null);

        bubbleBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_record_item_text);

        // initPaints must run before updateRange, because updateRange sets colors and a shadow on
        // paints that initPaints creates.
        initPaints();
        updateRange();

    }

    /**
     * 方法用于实现曲线的平滑处理，它的主要目的是在给定的一系列点（控制点）之间生成平滑的曲线。
     */
    private List<PointF> smoothCurve(List<PointF> points) {
        // Output layout for n input points: p0, c0+, then for each inner point ci-, pi, ci+, then
        // c(n-1)-, p(n-1). That gives 3n-2 entries, which drawData consumes in groups of three for
        // cubicTo.
        List<PointF> smoothPoints = new ArrayList<>();

        for (int i = 0; i < points.size(); i++) {
            PointF current = points.get(i);
            // 如果是起始点或结束点，直接添加
            if (i == 0) {
                // Reads points.get(1), so the list must hold at least two points; drawData only
                // calls this when size > 1.
                smoothPoints.add(current);
                // 添加起始点的控制点
                PointF next = points.get(i + 1);
                smoothPoints.add(new PointF(
                        current.x + (next.x - current.x) * smoothness,
                        current.y
                ));
            } else if (i == points.size() - 1) {
                // 添加结束点的控制点
                PointF prev = points.get(i - 1);
                // The end control is kept at the same height as the end point, so the curve leaves
                // the last dot horizontally, just as it starts horizontally at the first.
                smoothPoints.add(new PointF(
                        current.x - (current.x - prev.x) * smoothness,
                        current.y
                ));
                smoothPoints.add(current);
            } else {
                // 计算中间点的控制点
                PointF prev = points.get(i - 1);
                PointF next = points.get(i + 1);

                // Both control points of an inner point lie on a line through it with the
                // prev-to-next slope. This keeps the tangent continuous at the point. Example:
                // prev (0,100), next (100,60) give slope -0.4; for current (50,90), controlX1 = 30
                // and controlY1 = 98.
                float slope = (next.y - prev.y) / (next.x - prev.x);
                float yIntercept = current.y - slope * current.x;

                // 当前点到前一个点的控制点
                float controlX1 = current.x - (current.x - prev.x) * smoothness;
                float controlY1 = slope * controlX1 + yIntercept;
                smoothPoints.add(new PointF(controlX1, controlY1));

                // 当前点
                smoothPoints.add(current);

                // 当前点到下一个点的控制点
                float controlX2 = current.x + (next.x - current.x) * smoothness;
                float controlY2 = slope * controlX2 + yIntercept;
                smoothPoints.add(new PointF(controlX2, controlY2));
            }
        }
        return smoothPoints;
    }

    /**
     * x and y are in content coordinates. When several points fall within 20dp, the last match in
     * the list wins. Nothing changes unless the index differs from the current one, or a point is
     * hit while the tip is hidden (the preselected newest point, or a point whose tip was dismissed).
     */
    private void selectPoint(int x, int y) {
        // Hit box is ±20dp on each axis around each point. Because the loop does not break, later
        // indices win when boxes overlap.
        int tolerance = DensityUtils.dp2px(20);
        int oldSelectedIndex = selectedIndex;
        boolean hit = false;
        for (int i = 0; i < points.size(); i++) {
            float pointX = points.get(i).x;
            float pointY = points.get(i).y;
            //增加检测的容差范围（20dp），使点击更容易命中。
            // 遍历找到选中的点
            if (x <= pointX + tolerance && x >= pointX - tolerance) {
                if (y <= pointY + tolerance && y >= pointY - tolerance) {
                    selectedIndex = i;
                    hit = true;
                }
            }
        }
        // Shows the tip and restarts its 5-second timer when the selection moves, or when a point
        // is hit while the tip is hidden.
        if (oldSelectedIndex!=selectedIndex || hit && !showTip){
            if (onClickPositionListener!=null){
                // The listener receives false when the tip appears; dismissTip sends true when it
                // goes away.
                onClickPositionListener.onTipVisibilityChanged(false);
            }
            showTip = true;
            invalidate();
            // The old callback is removed before posting, so repeated taps restart the 5000 ms
            // countdown instead of stacking dismissals.
            removeCallbacks(dismissTipTask);
            postDelayed(dismissTipTask, 5000);
        }
    }
    /** 描点 描线 标数**/
    private void drawData(Canvas canvas) {
        //绘制点——>先计算点坐标 type值
        int smallPadding = DensityUtils.dp2px(3);
        int triangleHeight = DensityUtils.dp2px(5);
        int radius = DensityUtils.dp2px(10);
        int valueHalfWidth = DensityUtils.dp2px(18);
        int selectValueY = DensityUtils.dp2px(22);

        for (int i = 0; i < records.size(); i++) {
            // Example: viewWidth 360dp, padding 20dp and spacing 50dp put point 0 at 340dp and
            // point 9 at -110dp. Point 9 becomes visible only once scrollX is negative.
            float pointX = viewWidth - padding -  itemSpacing * i;
            // The weight is parsed back from its formatted text, so the height is computed from
            // the same string the bubble shows.
            float value = Float.parseFloat(formatWeight(i));
            float pointY;
            // Values outside [minWeight, maxWeight] are pinned 5dp beyond the top or bottom guide
            // line instead of being scaled.
            if (value > maxWeight) {
                pointY = topY - triangleHeight;
            } else if (value < minWeight) {
                pointY = bottomY + triangleHeight;
            } else {
                // Standard mode example: high 60 and low 50 give max 65 and min 45. With
                // chartHeight 400, highStdY = 153.6 and lowStdY = 304, so 55 maps to 304 - 0.5 *
                // 150.4 = 228.8, and 62.5 maps to 153.6 - 0.5 * 48 = 129.6.
                if (highWeight > 0 && lowWeight > 0) {
                    if (value > highWeight) {
                        // 高于最高界限，使用 topY到highStdY 的映射
                        pointY = highStdY - ((value - highWeight) / (maxWeight - highWeight)) * (highStdY - topY);
                    } else if (value < lowWeight) {
                        // 低于最低界限, 使用lowStdY 到 bottomY的映射
                        pointY = bottomY - ((value - minWeight) / (lowWeight - minWeight)) * (bottomY - lowStdY);
                    } else {
                        // 在两个界限之间，使用 lowStdY到highStdY的映射
                        pointY = lowStdY -  ((value - lowWeight )/ (highWeight - lowWeight)*  (lowStdY - highStdY));
                    }
                } else if (increaseLowWeight > 0) {
                    // Increase mode uses two bands split at increaseY. Example: increaseLow 60,
                    // max 70, min 50 and chartHeight 400 give increaseY 185.6, so 65 maps to 185.6
                    // - 0.5 * 80 = 145.6.
                    if (value > increaseLowWeight) {
                        // 高于增重界限，使用 topY到increaseY 的映射
                        pointY = increaseY - ((value - increaseLowWeight) / (maxWeight - increaseLowWeight)) * (increaseY - topY);
                    } else {
                        // 不高于增重界限，使用 bottomY到increaseY的映射
                        pointY = bottomY - ((value - minWeight) / (increaseLowWeight - minWeight)) * (bottomY - increaseY);
                    }
                } else {
                    // 无标准界限，使用 bottomY到topY的映射
                    pointY = bottomY - ((value - minWeight) / (maxWeight - minWeight)) * (bottomY - topY);
                }
            }
            points.add(new PointF(pointX, pointY));
        }
        // 绘制平滑曲线, before the dots so that they cover it
        if (points.size() > 1) {
            List<PointF> smoothPoints = smoothCurve(points);
            Path path = new Path();
            path.moveTo(smoothPoints.get(0).x, smoothPoints.get(0).y);
            // Each step consumes control1, control2 and end point from the 3n-2 list. The bound
            // size - 2 stops after the last group, which ends on the final point.
            for (int i = 1; i < smoothPoints.size() - 2; i += 3) {
                path.cubicTo(smoothPoints.get(i).x, smoothPoints.get(i).y, smoothPoints.get(i + 1).x, smoothPoints.get(i + 1).y, smoothPoints.get(i + 2).x, smoothPoints.get(i + 2).y);
            }
            canvas.drawPath(path, linePaint);
        }
        Paint.FontMetrics fontMetrics = axisTextPaint.getFontMetrics();
        // Adding this offset to a y value vertically centres the text on that y instead of using y
        // as the baseline.
        float fontDistance = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;

        // Date labels sit in the 25dp strip that onMeasure leaves below chartHeight, centred 13dp
        // above the bottom edge.
        float bottomTextY = viewHeight  -  DensityUtils.dp2px(13) + fontDistance;
        for (int i = 0; i < points.size(); i++) {
            PointF point = points.get(i);
            Rect sourceRect = new Rect(0, 0, dotBitmap.getWidth(), dotBitmap.getHeight());
            Rect destRect = new Rect((int) point.x - radius, (int) point.y - radius, (int) point.x + radius, (int) point.y + radius);
            canvas.drawBitmap(dotBitmap, sourceRect, destRect, null);
            // Relies on bottomDataList being rebuilt whenever records change, so index i has a
            // label for every point.
            canvas.drawText(bottomDataList.get(i).getTitle(), point.x, bottomTextY, axisTextPaint);
        }
        // Draw selection indicator
        if (selectedIndex != -1 && selectedIndex < points.size()) {
            PointF selected = points.get(selectedIndex);
            String value = formatWeight(selectedIndex);
            String text = value + unit;
            // The dateline is scaled by 1000, the same unit conversion updateBottomLabels applies
            // before comparing with System.currentTimeMillis.
            long timestamp = records.get(selectedIndex).getDateline()*1000L;
            String dateStr =  DateUtils2.formatTipDate(timestamp);
            if (showTip){
                float textWidth = weightTextPaint.measureText(text);
                float dateWidth = dateTextPaint.measureText(dateStr);
                float totalTextWidth = (textWidth + dateWidth) / 2;
                // The value and date are centred as one pair on the visible middle, with a gap of
                // 2 * smallPadding. Example: widths 60 and 40 put the value on [mid-50-p,
                // mid+10-p] and the date on [mid+10+p, mid+50+p].
                canvas.drawText(text, getScrollX()+ (viewWidth / 2f) - totalTextWidth + (textWidth / 2) - smallPadding, selectValueY, weightTextPaint);
                canvas.drawText(dateStr, getScrollX()+ (viewWidth / 2f) - totalTextWidth + textWidth + (dateWidth / 2) + smallPadding, selectValueY, dateTextPaint);
            }
            Rect sourceRect = new Rect(0, 0, bubbleBitmap.getWidth(), bubbleBitmap.getHeight());
            // The bubble spans 36dp wide and runs from 30dp to 11dp above the dot centre. The
            // bubble is drawn whenever an index is selected, even while the tip text is hidden.
            Rect destRect = new Rect((int) selected.x - valueHalfWidth, (int) selected.y - DensityUtils.dp2px(30), (int) selected.x + valueHalfWidth, (int) selected.y - DensityUtils.dp2px(11));
            canvas.drawBitmap(bubbleBitmap, sourceRect, destRect, null);
            fontMetrics = selectedLabelPaint.getFontMetrics();
            // The bubble text is vertically centred 23dp above the dot, which is about the middle
            // of the bubble.
            canvas.drawText(
                    value,
                    selected.x,
                    selected.y- DensityUtils.dp2px(23)+(fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom,
                    selectedLabelPaint
            );
        }

    }
    private String formatWeight(int position) {
        // Returns the shared text used both for plotting height and for the labels; the index must
        // be valid in records.
        return NumberFormatter.format(records.get(position).getWeight());
    }

    public interface OnClickPositionListener {
        /**
         * Receives false when the tip is shown and true when it is dismissed.
         */
        void onTipVisibilityChanged(boolean visible);
    }

    private OnClickPositionListener onClickPositionListener;
    public void setOnClickPositionListener(OnClickPositionListener onClickPositionListener) {
        this.onClickPositionListener = onClickPositionListener;
    }
    /** 更新标准范围 纵坐标上下界等值 **/
    private void updateRange() {
        // Resets everything to the no-standard defaults first, so switching between modes never
        // leaves values from the previous standard behind.
        topRatio = 0.264F;
        highStdRatio = 0.384F;
        increaseRatio = 0.0F;
        lowStdRatio = 0.76F;
        bottomRatio = 0.88F;

        maxWeight = 100;
        highWeight = 0;
        increaseLowWeight = 0;
        lowWeight = 0;
        minWeight = 40;
        if (weightStandard!=null){
            // Increase mode needs both increase bounds above 0. The top of the scale then becomes
            // the increase high, and the bottom becomes the standard's low weight.
            if (weightStandard.getIncrease_weight_low()>0 && weightStandard.getIncrease_weight_high() > 0){
                increaseRatio = 0.464F;
                maxWeight = (float) weightStandard.getIncrease_weight_high();
                increaseLowWeight = (float) weightStandard.getIncrease_weight_low();
                minWeight =  (float) weightStandard.getLow_weight();
            }else {
                // Standard mode pads the scale 5 kg beyond each bound; for example, 50 to 60
                // becomes an axis running from 45 to 65.
                highWeight  = (float) weightStandard.getHigh_weight();
                maxWeight =  (float) weightStandard.getHigh_weight() + 5;
                lowWeight =  (float) weightStandard.getLow_weight();
                minWeight =  (float) weightStandard.getLow_weight() -5;
            }
        }
        unit = "kg";

        // The dot bitmap is decoded again on each call, that is, from the constructor and from
        // every setWeightStandard.
        dotBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_record_item_tz);
        linePaint.setColor(getResources().getColor(R.color.color_FFF9DB));
        linePaint.setShadowLayer(5f,-4f,14f, ContextCompat.getColor(context,R.color.color_1FDEA323));
        selectedLabelPaint.setColor(ContextCompat.getColor(context, R.color.color_FFA32C));
        weightTextPaint.setColor(ContextCompat.getColor(context, R.color.color_FF973A));
        // These sizes feed contentWidth in onMeasure and point x positions in drawData.
        itemSpacing = DensityUtils.dp2px(50);//点的间距
        axisWidth =  DensityUtils.dp2px(35);//纵坐标区域的宽度
        padding = DensityUtils.dp2px(20);//x 轴距离左右两边的间距

    }
    private void updateBottomLabels() {
        // Rebuilds one label per record in record order. The first record on a given day gets the
        // first-label format, and any later record on the same day gets the repeat format.
        bottomDataList.clear();
        dateTimestamps.clear(); // 清空日期映射

        long todayTimestamp = System.currentTimeMillis();
        // Seeding today's key makes records dated today use the repeat format.
        String todayKey =  DateUtils2.formatDayKey(todayTimestamp);

        // 添加今天的时间戳记录
        dateTimestamps.put(todayKey, todayTimestamp);

        for (int i = 0; i < records.size(); i++) {
            long currentTimestamp = records.get(i).getDateline() * 1000L;
            String currentKey =  DateUtils2.formatDayKey(currentTimestamp);

            if (dateTimestamps.containsKey(currentKey)) {
                bottomDataList.add(new ChartBottomData( DateUtils2.formatRepeatLabel(currentTimestamp),records.get(i).getDateline() * 1000));
            } else {
                dateTimestamps.put(currentKey, currentTimestamp);
                bottomDataList.add(new ChartBottomData(DateUtils2.formatFirstLabel(currentTimestamp), records.get(i).getDateline()*1000L));
            }
        }
    }

    /**初始化画笔**/
    private void initPaints() {
        // Typefaces are shared across several paints; most text uses the regular face and only the
        // selected weight uses the medium face.
        Typeface source_Semibold = ResourcesCompat.getFont(context, R.font.source_medium);
        Typeface source_Regular = ResourcesCompat.getFont(context, R.font.source_regular);

        // 初始化轴文本画笔
        axisTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        axisTextPaint.setTextSize( DensityUtils.sp2px(11) );
        axisTextPaint.setColor(ContextCompat.getColor(context, R.color.color_999999));
        axisTextPaint.setTextAlign(Paint.Align.CENTER);
        axisTextPaint.setTypeface(source_Regular);

        // 初始化Y轴文本画笔
        yAxisTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        yAxisTextPaint.setTextSize( DensityUtils.sp2px(13));
        yAxisTextPaint.setColor(ContextCompat.getColor(context, R.color.white));
        yAxisTextPaint.setTextAlign(Paint.Align.CENTER);
        yAxisTextPaint.setTypeface(source_Regular);


        //选中点气泡内的数值
        selectedLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectedLabelPaint.setTextSize( DensityUtils.sp2px(12));
        selectedLabelPaint.setTextAlign(Paint.Align.CENTER);
        selectedLabelPaint.setTypeface(source_Regular);

        //选中时体重值
        weightTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        weightTextPaint.setTextSize( DensityUtils.sp2px(18) );
        weightTextPaint.setTextAlign(Paint.Align.CENTER);
        weightTextPaint.setTypeface(source_Semibold);

        //选中时记录时间
        dateTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dateTextPaint.setTextSize( DensityUtils.sp2px(11) );
        dateTextPaint.setColor(ContextCompat.getColor(context, R.color.color_666666));
        dateTextPaint.setTextAlign(Paint.Align.CENTER);
        dateTextPaint.setTypeface(source_Regular);

        // 初始化纵坐标虚线画笔
        dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dashPaint.setStrokeWidth(DensityUtils.dp2px(0.5f));
        dashPaint.setColor(ContextCompat.getColor(context, R.color.white));
        // Dashes are 15px drawn and 3px blank; these are raw pixels, not dp.
        dashPaint.setPathEffect(new DashPathEffect(new float[]{15, 3}, 0));

        // The view is switched to a software layer so that the shadow layer set on linePaint in
        // updateRange is rendered along the stroked path.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStrokeWidth(DensityUtils.dp2px(1.5f));
        linePaint.setStyle(Paint.Style.STROKE);


        // 初始化正常值范围填充画笔
        rangeFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The fill color is translucent, so it tints the normal or increase band over the
        // background nine-patch.
        rangeFillPaint.setColor(getResources().getColor(R.color.color_0FFA2A2A));
        rangeFillPaint.setStyle(Paint.Style.FILL);

        // 初始化正常值范围文字画笔
        rangeTextPaint =  new Paint(Paint.ANTI_ALIAS_FLAG);
        rangeTextPaint.setColor(ContextCompat.getColor(context, R.color.color_68_white));
        rangeTextPaint.setTextAlign(Paint.Align.CENTER);
        rangeTextPaint.setTypeface(source_Regular);
    }
    /**
     * Runs from dismissTipTask after 5 seconds. It hides only the tip text; the bubble over the
     * selected point remains.
     */
    private void dismissTip() {
        if (onClickPositionListener!=null){
            onClickPositionListener.onTipVisibilityChanged(true);
        }
        showTip = false;
        invalidate();
    }

    public void appendData(List<AddRecordItemDetail> records) {
        // Adds records after the existing ones, so they appear further left. Labels are rebuilt
        // and a new measure is requested because contentWidth depends on the count.
        this.records.addAll(records);
        updateBottomLabels();
        requestLayout(); // 重新测量视图大小
        invalidate();
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // Advances an active fling each frame and keeps invalidating until the Scroller reports it
        // has finished.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                totalDx = 0;
                totalDy = 0;
                // On touch-down the parent is blocked from intercepting. It regains that right on
                // a later move only if vertical travel exceeds horizontal travel.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = event.getX();
                float moveY = event.getY();
                totalDx += Math.abs(moveX - lastX);
                totalDy += Math.abs(moveY - lastY);
                lastX = moveX;
                lastY = moveY;
                // 同时考虑 X和Y方向的移动 拦截横向
                boolean shouldIntercept = totalDx > totalDy;
                // Passing false when totalDy is at least totalDx lets a vertically scrolling
                // parent take over.
                getParent().requestDisallowInterceptTouchEvent(shouldIntercept);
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

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The background is placed at the current scroll offset, so it stays fixed on screen while
        // the content moves underneath.
        Rect rect = new Rect(getScrollX(), 0, viewWidth+ getScrollX(), chartHeight);
        bgNinePatch.draw(canvas, rect);


        float yAxisTextOffset = (yAxisTextPaint.getFontMetrics().bottom - yAxisTextPaint.getFontMetrics().top) / 2 - yAxisTextPaint.getFontMetrics().bottom;

        // Guide lines run from the right edge to the end of the axis column. Extra lines are added
        // only for bands that are in use.
        canvas.drawLine(viewWidth+ getScrollX(), topY, axisWidth+ getScrollX(), topY, dashPaint);
        canvas.drawLine(viewWidth+ getScrollX(), bottomY, axisWidth+ getScrollX(), bottomY, dashPaint);



        if (highWeight>0 && lowWeight>0) {
            canvas.drawLine(viewWidth+ getScrollX(), highStdY, axisWidth+ getScrollX(), highStdY, dashPaint);
            canvas.drawLine(viewWidth+ getScrollX(), lowStdY, axisWidth+ getScrollX(), lowStdY, dashPaint);

        }
        if (increaseLowWeight>0){
            canvas.drawLine(viewWidth+ getScrollX(), increaseY, axisWidth+ getScrollX(), increaseY, dashPaint);
            // weightStandard is non-null here, because increaseLowWeight only becomes positive
            // when updateRange read a standard.
            canvas.drawRect(new RectF(axisWidth+ getScrollX(), topY, viewWidth+ getScrollX(), increaseY), rangeFillPaint);
            rangeTextPaint.setTextSize( DensityUtils.sp2px(10) );
            float rangeTextOffset = (rangeTextPaint.getFontMetrics().bottom - rangeTextPaint.getFontMetrics().top) / 2 - rangeTextPaint.getFontMetrics().bottom;
            if (!TextUtils.isEmpty(weightStandard.getTip1())) {
                // The two tip lines sit at fixed fractions of chartHeight (40.5/125 and 51/125),
                // which fall inside the filled top band.
                canvas.drawText(weightStandard.getTip1(), ((viewWidth) / 2F) +  getScrollX(), chartHeight * 40.5F / 125F + rangeTextOffset, rangeTextPaint);
            }
            if (!TextUtils.isEmpty(weightStandard.getTip2())) {
                canvas.drawText(weightStandard.getTip2(), ((viewWidth) / 2F) +  getScrollX(), chartHeight * 51F / 125F + rangeTextOffset, rangeTextPaint);
            }
        }else {
            // Also runs with no standard, in which case the band between the default highStdY and
            // lowStdY rows is still filled and labelled.
            canvas.drawRect(new RectF(axisWidth+ getScrollX(), highStdY, viewWidth+ getScrollX(), lowStdY), rangeFillPaint);
            rangeTextPaint.setTextSize( DensityUtils.sp2px(11) );
            float rangeTextOffset = (rangeTextPaint.getFontMetrics().bottom - rangeTextPaint.getFontMetrics().top) / 2 - rangeTextPaint.getFontMetrics().bottom;
            // 在正常值范围中间显示文字
            canvas.drawText("体重值正常区域", ((viewWidth) / 2F) +  getScrollX(), (highStdY + lowStdY) / 2 + rangeTextOffset, rangeTextPaint);
        }
        //绘制数据
        if (records.size() > 0) {
            // Points are rebuilt on every draw, so changes to scroll, size or range are reflected
            // in later hit tests.
            points.clear();
            drawData(canvas);
        }

        // 绘制纵坐标
        Rect rect2 = new Rect(getScrollX(), 0, axisWidth+ getScrollX(), chartHeight);
        // The axis column is drawn after the data, so dots and line scrolled under the left edge
        // are hidden behind it.
        axisNinePatch.draw(canvas, rect2);

        // 绘制Y轴数值
        canvas.drawText(String.valueOf(maxWeight), axisWidth / 2F +  getScrollX(), topY + yAxisTextOffset, yAxisTextPaint);
        // 绘制Y轴数值
        canvas.drawText(String.valueOf(minWeight), axisWidth / 2F +  getScrollX(), bottomY + yAxisTextOffset, yAxisTextPaint);
        // String.valueOf on a float yields text such as 65.0. Middle labels appear only for the
        // active band layout.
        if (highWeight>0 && lowWeight>0) {
            canvas.drawText(String.valueOf(highWeight), axisWidth / 2F +  getScrollX(), highStdY + yAxisTextOffset, yAxisTextPaint);
            canvas.drawText(String.valueOf(lowWeight), axisWidth / 2F +  getScrollX(), lowStdY + yAxisTextOffset, yAxisTextPaint);
        }else if (increaseLowWeight>0){
            canvas.drawText(String.valueOf(increaseLowWeight), axisWidth / 2F +  getScrollX(), increaseY + yAxisTextOffset, yAxisTextPaint);
        }


    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        Log.d(TAG, "宽的模式:"+widthMode);
        Log.d(TAG, "高的模式:"+heightMode);
        Log.d(TAG, "宽的尺寸:"+widthSize);
        Log.d(TAG, "高的尺寸:"+heightSize);
        // The width is taken from the spec size as-is; the height is at least 150dp.
        viewWidth = widthSize;
        measuredHeight = Math.max(heightSize, AutoSizeUtils.dp2px(context, 150));

        contentWidth = viewWidth ;
        viewHeight = measuredHeight;
        if (records.size()>0){
            // Example with the default sizes: 10 records need 35 + 40 + 450 = 525dp. On a 360dp
            // view the minimum scrollX is -165dp, which brings point 9 to 55dp, just past the axis
            // and its padding.
            contentWidth = Math.max(viewWidth, axisWidth+padding * 2  +  itemSpacing * (records.size() - 1));
        }
        // Clamps an out-of-range scroll, for example after setData shrinks the list, and stops any
        // fling that would push it further out.
        if (getScrollX() < viewWidth - contentWidth) {
            scroller.abortAnimation();
            scrollTo(viewWidth - contentWidth, 0);
        }
        // 图表区高度，底部留出日期文字的位置
        chartHeight = measuredHeight- DensityUtils.dp2px(25);
        // Ratios are applied to chartHeight, the height excluding the 25dp date strip. This is why
        // setWeightStandard must request a layout.
        topY = chartHeight * topRatio;
        highStdY = chartHeight * highStdRatio;
        increaseY = chartHeight * increaseRatio;
        bottomY = chartHeight * bottomRatio;
        lowStdY = chartHeight * lowStdRatio;
        setMeasuredDimension(viewWidth, measuredHeight);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // One tracker is reused across gestures and is only released in onDetachedFromWindow.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);//将event加入追踪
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
                // Returning true on down ensures the view receives the later move and up events of
                // the gesture.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Positive deltaX scrolls toward 0, revealing the right side; negative deltaX
                // reveals older indices on the left.
                int deltaX = lastTouchX - x;
                // Example: scrollX -100, minimum -165, finger moves right 80px: -180 is below
                // -165, so the scroll pins at -165.
                if (getScrollX() + deltaX < viewWidth - contentWidth) {
                    scrollTo(viewWidth - contentWidth, 0);
                    lastTouchX = x;
                    return true;
                }
                if (getScrollX() + deltaX > 0) {
                    scrollTo(0, 0);
                    lastTouchX = x;
                    return true;
                }
                scrollBy(deltaX, 0);
                lastTouchX = x;
                break;
            case MotionEvent.ACTION_UP:
                //计算速度
                velocityTracker.computeCurrentVelocity(1000);
                //拿到水平方向的速度
                int xVelocity = (int) velocityTracker.getXVelocity();
                if (Math.abs(xVelocity) > viewConfiguration.getScaledMinimumFlingVelocity()) {
                    //水平惯性滑动，边界为内容宽度
                    scroller.fling(getScrollX(), 0, -xVelocity, 0, viewWidth - contentWidth, 0, 0, 0);
                    //需要调用invalidate更新视图
                    invalidate();
                }
                //开始检测点击
                Log.d(TAG, "mDownX = "+downX +"  mDownY = "+ downY+"\n"+
                        "x = "+x +"  y = " +y +"\ngetScrollX = " + getScrollX());
                // A tap means less than 20 raw pixels of travel on both axes between down and up,
                // without dp scaling.
                if (Math.abs(  downX - x)< 20 &&
                        Math.abs(  downY - y)< 20) {
                    // Adding getScrollX converts the screen x into the content coordinates stored
                    // in points. The down y is used because there is no vertical scrolling.
                    selectPoint(x + getScrollX(),  downY);
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (velocityTracker != null) {
            // Releases the tracker; onTouchEvent obtains a new one if the view receives touches
            // again.
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    public void setData(List<AddRecordItemDetail> records) {
        // Replaces all records. Labels are rebuilt before the next draw reads them by index.
        this.records.clear();
        this.records.addAll(records);
        updateBottomLabels();
        requestLayout(); // 重新测量视图大小
        invalidate();
    }

    public void setWeightStandard(WeightStandardData weightStandard) {
        this.weightStandard = weightStandard;
        // Recomputes weights and ratios right away, but the pixel rows only change in the
        // requested measure pass.
        updateRange();
        requestLayout(); // 重新测量视图大小
        invalidate();

    }
}

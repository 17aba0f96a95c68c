/*
 * A horizontally scrollable chart view that plots each record's weight or A1c value, chosen by
 * mode, as a smoothed curve over a nine-patch grid, with a date label under every point and a
 * fixed value-axis panel on the left. setData, addData and setModeAndData fill the shared items
 * list, rebuild the parallel bottomData labels and request a layout, so onMeasure can size
 * contentWidth from the item count and clamp the scroll. onDraw turns every item into a PointF,
 * with index 0 at the right edge and later indices further left, then draws the curve, markers,
 * labels and a tooltip for selectedIndex. Drags scroll within [viewWidth - contentWidth, 0],
 * flings run through the Scroller that computeScroll advances, and short taps hit-test against the
 * points kept from the last draw. dispatchTouchEvent stops the parent from intercepting the
 * gesture while it is mostly horizontal.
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
import com.velnelor.tangmama.entity.AddRecordItemDetail;
import com.velnelor.tangmama.entity.ChartBottomData;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.autosize.utils.AutoSizeUtils;

import unnamed.DateUtils2;
import unnamed.DensityUtils;
import unnamed.NumberFormatter;

public class ChartCurveLineView extends View {

    /**
     * Modes that applyModeStyle recognises; any other value keeps the previous range, unit, marker
     * and colors.
     */
    public static final int MODE_WEIGHT = 1;
    public static final int MODE_A1C = 2;

    /**
     * Retained in source only, so it has no effect at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SourceOnlyMarker {
    }

    /**
     * Writing this field directly does not restyle the view; setModeAndData runs applyModeStyle
     * after setting it.
     */
    public int mode = MODE_A1C;

    public interface OnLoadNextListener {
        void onLoadNext();
    }

    public static final String TAG = "ChartCurveLineView";

    private Context context;
    private Paint axisTextPaint;
    private Paint whiteTextPaint;
    private Paint valueTextPaint;
    private Paint high1Paint;
    private Paint high2Paint;
    private Paint curvePaint;

    /**
     * Fractions of the content height where the max and min dashed lines sit. For a content height
     * of 400 px these are at about y 162.1 and y 347.4.
     */
    private float upperRatio;
    private float lowerRatio;
    /**
     * Values drawn on the upper and lower dashed lines; values outside this range are pinned just
     * beyond those lines.
     */
    private float maxValue;
    private float minValue;
    private String unit;
    private int axisWidth; // 坐标轴宽度
    /**
     * Gap between the right edge and the point of the newest item; onMeasure counts it twice in
     * the content width.
     */
    private int contentPadding;
    private int itemSpacing; // 相邻两项间的距离
    private int measuredHeight; // 需要的高度
    private int viewWidth; //实际的view宽度
    private int viewHeight; //实际的view高度
    /**
     * Never less than viewWidth, so the scroll lower bound viewWidth - contentWidth is zero or
     * negative.
     */
    private int contentWidth; //内容宽度

    /**
     * Kept parallel: bottomData.get(i) labels items.get(i), and drawContent indexes both with the
     * same i, so buildBottomData must run after every change to items.
     */
    private List<AddRecordItemDetail> items;
    private List<ChartBottomData> bottomData;

    /**
     * Decoded once in the constructor. The grid is stretched across the visible width and the
     * label patch over the left axis strip.
     */
    private final NinePatch gridNinePatch;
    private final NinePatch labelNinePatch;
    private Paint dashLinePaint;
    private Bitmap markerBitmap;
    private Bitmap tooltipBitmap;

    /**
     * Rebuilt on each draw that has items; selectNearestPoint hit-tests against these positions,
     * so taps use the layout of the last frame.
     */
    private List<PointF> points;
    /**
     * Index into items and points. It starts at the int default 0, so the first item's tooltip is
     * drawn as soon as data exists; drawContent draws no tooltip for -1 or for an index past the
     * points.
     */
    private int selectedIndex;

    /**
     * Control points sit at this fraction of the gap to the neighbouring point. With points 150 px
     * apart they lie 60 px from the point.
     */
    private float smoothness = 0.4f; //平滑度
    /**
     * Maps a day key to the first timestamp seen for that day. It is seeded with the current time,
     * so today's records take the same-day label form.
     */
    private final Map<String, Long> dateKeys = new HashMap<>();

    /**
     * X of the previous touch event, used to compute each drag step.
     */
    private int lastTouchX;
    private Scroller scroller;
    /**
     * Obtained on the first touch event and recycled on UP or CANCEL.
     */
    private VelocityTracker velocityTracker;
    private ViewConfiguration viewConfiguration;
    private OnLoadNextListener onLoadNextListener;

    /**
     * Per-gesture movement totals used by dispatchTouchEvent; reset on each ACTION_DOWN.
     */
    private float lastX;
    private float lastY;
    private float totalDx;
    private float totalDy;

    public ChartCurveLineView(Context context) {
        this(context, null);
    }

    public ChartCurveLineView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initPaints must run before applyModeStyle, because applyModeStyle sets colors and a shadow
     * on paints that initPaints creates; reversing them would hit null paints.
     */
    public ChartCurveLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        items = new ArrayList<>();
        bottomData = new ArrayList<>();
        points = new ArrayList<>();
        scroller = new Scroller(context);
        viewConfiguration = ViewConfiguration.get(context);

        Bitmap gridBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_chart_bg_n);
        gridNinePatch = new NinePatch(gridBitmap, gridBitmap.getNinePatchChunk(), null);
        Bitmap labelBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_chart_bg_l);
        labelNinePatch = new NinePatch(labelBitmap, labelBitmap.getNinePatchChunk(), null);
        tooltipBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_record_item_text);

        initPaints();
        applyModeStyle();

    }

    /**
     * Both modes share the line ratios and differ in range, unit, marker and colors. In A1C mode a
     * value of 13.4 maps exactly halfway between the dashed lines: (13.4 - 4.4) / (22.4 - 4.4) =
     * 0.5.
     */
    private void applyModeStyle() {
        if (mode == MODE_A1C) {
            upperRatio = 0.40526316f;
            lowerRatio = 0.8684211f;
            maxValue = 22.4f;
            minValue = 4.4f;
            unit = "%";

            markerBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_record_item_a1c);

            curvePaint.setColor(getResources().getColor(R.color.color_FFDFEA));
            // The shadow on this stroked curve is drawn because initPaints switched the view to a
            // software layer.
            curvePaint.setShadowLayer(5, -4, 14, ContextCompat.getColor(context, R.color.color_1FFF4684));

            valueTextPaint.setColor(ContextCompat.getColor(context, R.color.color_FF4684));
            high1Paint.setColor(ContextCompat.getColor(context, R.color.color_FF4684));

        } else if (mode == MODE_WEIGHT) {

            upperRatio = 0.40526316f;
            lowerRatio = 0.8684211f;
            maxValue = 100f;
            minValue = 40f;
            unit = "kg";

            markerBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_record_item_tz);
            curvePaint.setColor(getResources().getColor(R.color.color_FFF9DB));
            curvePaint.setShadowLayer(5, -4, 14, ContextCompat.getColor(context, R.color.color_1FDEA323));
            valueTextPaint.setColor(ContextCompat.getColor(context, R.color.color_FFA32C));
            high1Paint.setColor(ContextCompat.getColor(context, R.color.color_FF973A));
        }

        // Set outside the mode branches so every mode gets them; onMeasure and drawContent both
        // depend on these sizes.
        itemSpacing = DensityUtils.dp(50);
        axisWidth = DensityUtils.dp(50);
        contentPadding = DensityUtils.dp(20);
    }

    /**
     * Rebuilds every label from scratch. Records arrive in items order; the first one on a new day
     * gets the new-day format and later ones on that day get the same-day format. For example,
     * today 9:00, yesterday 18:00 and yesterday 8:00 give same-day, new-day and same-day.
     */
    private void buildBottomData() {
        bottomData.clear();
        dateKeys.clear();

        long now = System.currentTimeMillis();
        dateKeys.put(DateUtils2.dayKey(now), now); //用当前日期作为占位

        for (int i = 0; i < items.size(); i++) {
            // Multiplying by 1000L keeps the millisecond product in long arithmetic.
            long dateline = items.get(i).getDateline() * 1000L;
            String dateKey = DateUtils2.dayKey(dateline);
            if (dateKeys.containsKey(dateKey)) {
                //同一天已有记录
                ChartBottomData chartBottomData = new ChartBottomData(DateUtils2.formatSameDayLabel(dateline), dateline);
                bottomData.add(chartBottomData);
            } else {
                dateKeys.put(dateKey, dateline);
                //当天第一条记录
                ChartBottomData chartBottomData = new ChartBottomData(DateUtils2.formatNewDayLabel(dateline), dateline);
                bottomData.add(chartBottomData);
            }
        }
    }

    /**
     * Text sizes, alignments and typefaces are fixed here, but valueTextPaint and high1Paint get
     * their colors from applyModeStyle.
     */
    private void initPaints() {

        Typeface sourceMedium = ResourcesCompat.getFont(context, R.font.source_medium);
        Typeface sourceRegular = ResourcesCompat.getFont(context, R.font.source_regular);

        axisTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        axisTextPaint.setTextSize(DensityUtils.sp(12));
        axisTextPaint.setColor(ContextCompat.getColor(context, R.color.color_999999));
        axisTextPaint.setTextAlign(Paint.Align.CENTER);
        axisTextPaint.setTypeface(sourceRegular);

        whiteTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        whiteTextPaint.setTextSize(DensityUtils.sp(13));
        whiteTextPaint.setColor(ContextCompat.getColor(context, R.color.white));
        whiteTextPaint.setTextAlign(Paint.Align.CENTER);
        whiteTextPaint.setTypeface(sourceRegular);

        valueTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        valueTextPaint.setTextSize(DensityUtils.sp(12));
        valueTextPaint.setTextAlign(Paint.Align.CENTER);
        valueTextPaint.setTypeface(sourceRegular);

        high1Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        high1Paint.setTextSize(DensityUtils.sp(16));
        high1Paint.setTextAlign(Paint.Align.CENTER);
        high1Paint.setTypeface(sourceMedium);

        high2Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        high2Paint.setTextSize(DensityUtils.sp(11));
        high2Paint.setColor(ContextCompat.getColor(context, R.color.color_666666));
        high2Paint.setTextAlign(Paint.Align.CENTER);
        high2Paint.setTypeface(sourceRegular);

        dashLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dashLinePaint.setStrokeWidth(DensityUtils.dp(0.5f));
        dashLinePaint.setColor(ContextCompat.getColor(context, R.color.white));
        // Dashes of 15 px drawn, 3 px gap.
        dashLinePaint.setPathEffect(new DashPathEffect(new float[]{15, 3}, 0));

        // A software layer for the whole view lets curvePaint's shadow layer render on a stroked
        // path.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        curvePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        curvePaint.setStrokeWidth(DensityUtils.dp(1.5f));
        curvePaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Appends to the list rather than replacing it; the new items get higher indices and so are
     * plotted further left. requestLayout makes onMeasure widen contentWidth.
     */
    public void addData(List<AddRecordItemDetail> items) {

        this.items.addAll(items);
        buildBottomData();
        requestLayout();
        invalidate();

    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // While a fling is running, each frame moves to the Scroller's position and invalidates to
        // request the next frame.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        }
    }

    public int getMode() {
        return mode;
    }

    /**
     * The style is applied before setData so the redraw uses the new range, unit and colors.
     */
    public void setModeAndData(int mode, List<AddRecordItemDetail> items) {
        this.mode = mode;
        applyModeStyle();
        setData(items);
    }

    @Override
    @SuppressLint("DrawAllocation")
    public void onDraw(Canvas canvas) {
        // Fixed elements add getScrollX() to their x, so the grid, dashed lines and axis panel
        // stay put on screen while the points scroll.
        super.onDraw(canvas);
        //绘制背景
        int contentHeight = viewHeight - DensityUtils.dp(30);
        //有滚动的内容背景绘制
        Rect rect = new Rect(getScrollX(), 0, viewWidth + getScrollX(), contentHeight);
        gridNinePatch.draw(canvas, rect);

        // The curve area excludes a 30dp strip at the bottom that holds the date labels.
        float upperValueY = upperRatio * contentHeight;
        float lowerValueY = lowerRatio * contentHeight;
        //绘制虚线
        canvas.drawLine(viewWidth + getScrollX(), upperValueY, axisWidth + getScrollX(), upperValueY, dashLinePaint);
        canvas.drawLine(viewWidth + getScrollX(), lowerValueY, axisWidth + getScrollX(), lowerValueY, dashLinePaint);

        //绘制内容
        if (items.size() > 0) {
            points.clear();
            drawContent(canvas, upperValueY, lowerValueY);
        }

        //绘制坐标轴背景，把它放在最上层
        Rect rect1 = new Rect(getScrollX(), 0, axisWidth + getScrollX(), contentHeight);
        // Drawn after the content so the panel covers points scrolled beneath it.
        labelNinePatch.draw(canvas, rect1);


        //绘制文本
        Paint.FontMetrics metrics = whiteTextPaint.getFontMetrics();
        // Shifts the baseline so the text is vertically centred on the given y.
        float offset = ((metrics.bottom - metrics.top) / 2) - metrics.bottom;
        // Float-to-string concatenation, giving labels such as "22.4%" or "100.0kg".
        canvas.drawText(maxValue + unit, axisWidth / 2f + getScrollX(), upperValueY + offset, whiteTextPaint);
        canvas.drawText(minValue + unit, axisWidth / 2f + getScrollX(), lowerValueY + offset, whiteTextPaint);
    }

    private void drawContent(Canvas canvas, float upperValueY, float lowerValueY) {

        int halfMarkerMargin = DensityUtils.dp(3);
        int curveOffset = DensityUtils.dp(5);
        int markerSize = DensityUtils.dp(7.5f);
        int tooltipOffset = DensityUtils.dp(10);
        int tooltipBitmapWidth = DensityUtils.dp(18);
        int tooltipOffsetY = DensityUtils.dp(22);


        //收集点位数据
        for (int i = 0; i < items.size(); i++) {
            // Index 0 is plotted at the right edge and each later item one itemSpacing further
            // left. With viewWidth 1080, padding 60 and spacing 150, index 2 sits at x 720;
            // negative x is reached by scrolling to a negative scrollX.
            float x = viewWidth - contentPadding - itemSpacing * i;
            // Parses the same text the tooltip shows, so the plotted height matches the displayed
            // rounding.
            float value = Float.parseFloat(getValueText(i));
            float y;
            if (value > maxValue) {
                y = upperValueY - curveOffset;
            } else if (value < minValue) {
                y = lowerValueY + curveOffset;
            } else {
                // Linear map from value to y; a larger value gives a smaller y, so it is drawn
                // higher.
                y = lowerValueY - (value - minValue) / (maxValue - minValue) * (lowerValueY - upperValueY);
            }

            points.add(new PointF(x, y));
        }

        //绘制曲线
        if (points.size() >= 2) {
            List<PointF> smoothed = smoothCurvePoints(points);
            Path path = new Path();
            path.moveTo(smoothed.get(0).x, smoothed.get(0).y);
            // smoothed holds point, control, then (control, point, control) for each interior
            // point, then control, point: 3n - 2 entries. Each triple from index 1 is one cubic
            // segment. For n = 3, the indices 1-3 and 4-6 give two segments ending at P1 and P2.
            for (int j = 1; j + 2 < smoothed.size(); j += 3) {
                path.cubicTo(smoothed.get(j).x, smoothed.get(j).y, smoothed.get(j + 1).x, smoothed.get(j + 1).y, smoothed.get(j + 2).x, smoothed.get(j + 2).y);
            }
            canvas.drawPath(path, curvePaint);
        }


        Paint.FontMetrics metrics = axisTextPaint.getFontMetrics();
        float offsetY = ((metrics.bottom - metrics.top) / 2) - metrics.bottom;
        // Date labels are centred 15dp above the bottom, in the middle of the 30dp strip.
        float axisOffsetY = viewHeight - DensityUtils.dp(15) + offsetY;

        for (int i = 0; i < points.size(); i++) {
            PointF pointF = points.get(i);

            //绘制点
            Rect srcRect = new Rect(0, 0, markerBitmap.getWidth(), markerBitmap.getHeight());
            // The marker is scaled to a square of twice markerSize, centred on the point.
            Rect destRect = new Rect((int) pointF.x - markerSize, (int) pointF.y - markerSize, (int) pointF.x + markerSize, (int) pointF.y + markerSize);
            canvas.drawBitmap(markerBitmap, srcRect, destRect, null);

            canvas.drawText(bottomData.get(i).getTitle(), pointF.x, axisOffsetY, axisTextPaint);
        }


        if (selectedIndex != -1) {
            // Guards against a selection left over from a longer data set.
            if (selectedIndex >= points.size()) return;
            PointF point = points.get(selectedIndex);
            String content = getValueText(selectedIndex);
            String high2 = getValueText(selectedIndex) + unit;
            //日期
            String data = DateUtils2.formatRecordDate(items.get(selectedIndex).getDateline() * 1000L);


            // Only A1C mode shows this header. Value-with-unit and date are centred as a pair on
            // the visible area, with halfMarkerMargin pushed onto each side, so there is a gap of
            // twice that margin between them.
            if (mode != MODE_WEIGHT) {
                float high2TextWidth = high1Paint.measureText(high2);
                float dateTextWidth = high2Paint.measureText(data);
                //绘制记录详情
                canvas.drawText(high2, (getScrollX() + (viewWidth / 2f)) - (high2TextWidth + dateTextWidth) / 2 + high2TextWidth / 2f - halfMarkerMargin, tooltipOffsetY, high1Paint);
                canvas.drawText(data, (getScrollX() + (viewWidth / 2f)) - (high2TextWidth + dateTextWidth) / 2 + high2TextWidth + dateTextWidth / 2f + halfMarkerMargin, tooltipOffsetY, high2Paint);
            }

            Rect srcRect = new Rect(0, 0, tooltipBitmap.getWidth(), tooltipBitmap.getHeight());
            // The bubble is 36dp wide and spans from 27.5dp to 8.5dp above the point; the value
            // text is centred 20.5dp above the point, inside it.
            Rect destRect = new Rect((int) point.x - tooltipBitmapWidth, (int) point.y - DensityUtils.dp(27.5f), (int) point.x + tooltipBitmapWidth, (int) point.y - DensityUtils.dp(8.5f));
            canvas.drawBitmap(tooltipBitmap, srcRect, destRect, null);

            Paint.FontMetrics valueMetrics = valueTextPaint.getFontMetrics();
            float valueFromOffsetY = (valueMetrics.bottom - valueMetrics.top) / 2f - valueMetrics.bottom;
            canvas.drawText(content, point.x, point.y - DensityUtils.dp(20.5f) + valueFromOffsetY, valueTextPaint);
        }
    }

    /**
     * Expects content coordinates: the caller adds scrollX to the touch x. The hit box is a square
     * of 20dp on each side of a point. When boxes overlap, the highest index, which is the
     * leftmost point, wins. A tap that misses every point leaves the selection unchanged and
     * causes no redraw.
     */
    private void selectNearestPoint(int x, int y) {
        int touchSize = DensityUtils.dp(20);

        int originIndex = selectedIndex;

        for (int i = 0; i < points.size(); i++) {
            float viewX = points.get(i).x;
            float viewY = points.get(i).y;

            if (x <= viewX + touchSize && x >= viewX - touchSize) {
                if (y <= viewY + touchSize && y >= viewY - touchSize) {
                    selectedIndex = i;
                }
            }
        }
        if (originIndex != selectedIndex) invalidate();

    }

    /**
     * Needs at least two points, since index 0 reads index 1. End control points stay level with
     * their point. Interior control points lie on a line through the point with the slope from
     * prev to next, so both segments leave a point along the same tangent. Example: prev
     * (870,300), cur (720,200), next (570,260) gives k = 0.133 and control points (780,208) and
     * (660,192).
     */
    private List<PointF> smoothCurvePoints(List<PointF> points) {
        List<PointF> smoothed = new ArrayList<>();
        for (int i = 0; i < points.size(); i++) {
            PointF current = points.get(i);
            if (i == 0) {
                smoothed.add(current);
                PointF next = points.get(i + 1);
                smoothed.add(new PointF(current.x + (next.x - current.x) * smoothness, current.y));
            } else if (i == points.size() - 1) {
                PointF prev = points.get(i - 1);
                smoothed.add(new PointF(current.x - (current.x - prev.x) * smoothness, current.y));
                smoothed.add(current);
            } else {
                PointF prev = points.get(i - 1);
                PointF next = points.get(i + 1);
                float k = (next.y - prev.y) / (next.x - prev.x); //计算斜率
                float b = current.y - k * current.x; //计算截距

                float previousX = current.x - (current.x - prev.x) * smoothness; //按平滑度在前一个点和当前点之间取第一个控制点
                float previousY = k * previousX + b;
                smoothed.add(new PointF(previousX, previousY));

                //当前点
                smoothed.add(current);

                float nextX = current.x + (next.x - current.x) * smoothness; //按平滑度在当前点和后一个点之间取第二个控制点
                float nextY = k * nextX + b;
                smoothed.add(new PointF(nextX, nextY));
            }
        }
        return smoothed;
    }

    /**
     * The result is parsed with Float.parseFloat in drawContent, so it must stay a plain decimal
     * number. stripTrailingZeros with toPlainString turns a weight of 65.0 into "65" with no
     * exponent.
     */
    private String getValueText(int index) {
        AddRecordItemDetail itemDetail = items.get(index);
        String valueText;
        if (mode == MODE_WEIGHT) {
            valueText = new BigDecimal(itemDetail.getWeight()).stripTrailingZeros().toPlainString();
        } else {
            valueText = NumberFormatter.format(itemDetail.getA1c(), 1);
        }
        return valueText;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is taken as the spec size whatever its mode. The height is at least 220dp
        // converted to pixels.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);


        Log.d(TAG, "宽的模式:" + widthSpecMode);
        Log.d(TAG, "高的模式:" + heightSpecMode);
        Log.d(TAG, "宽的尺寸:" + width);
        Log.d(TAG, "高的尺寸:" + height);

        viewWidth = width;
        measuredHeight = Math.max(height, AutoSizeUtils.dp2px(context, 220));

        contentWidth = viewWidth;
        viewHeight = measuredHeight;
        if (items.size() > 0) {
            // Example: 10 items, spacing 150, axis 150, padding 60 gives 9*150 + 150 + 120 = 1620.
            // With viewWidth 1080 the scroll range is [-540, 0].
            contentWidth = Math.max(viewWidth, (items.size() - 1) * itemSpacing + axisWidth + contentPadding * 2);
        }
        // If the data or width shrank, a fling is stopped and the scroll is pulled back into the
        // new range.
        if (getScrollX() < viewWidth - contentWidth) {
            scroller.abortAnimation();
            scrollTo(viewWidth - contentWidth, 0);
        }
        setMeasuredDimension(viewWidth, measuredHeight);
    }


    /**
     * Position where the gesture started, used on ACTION_UP to tell a tap from a drag.
     */
    public int downX = 0;
    public int downY = 0;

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
                // Returning true on DOWN makes the view receive the rest of the gesture.
                return true;
            case MotionEvent.ACTION_MOVE:
                // dx is positive when the finger moves left, which raises scrollX toward 0 and the
                // newest items on the right.
                int dx = lastTouchX - x;
                int newScrollX = getScrollX() + dx;

                // Clamps at the leftmost content and at scroll 0; lastTouchX is still updated so
                // the next step does not jump.
                if (newScrollX < viewWidth - contentWidth) {
                    scrollTo(viewWidth - contentWidth, 0);
                    lastTouchX = x;
                    return true;
                }
                if (getScrollX() + dx > 0) {
                    scrollTo(0, 0);
                    lastTouchX = x;
                    return true;
                }
                scrollBy(dx, 0);
                lastTouchX = x;
                break;
            case MotionEvent.ACTION_UP:
                velocityTracker.computeCurrentVelocity(1000);
                int xVelocity = (int) velocityTracker.getXVelocity();
                if (Math.abs(xVelocity) > viewConfiguration.getScaledMinimumFlingVelocity()) {
                    //给一个惯性滑动
                    scroller.fling(getScrollX(), 0, -xVelocity, 0, viewWidth - contentWidth, 0, 0, 0);
                    invalidate();
                }

                Log.d(TAG, "mDownX = " + downX + "  mDownY = " + downY + "\n" + "x = " + x + "  y = " + y + "\n"
                        + "getScrollX = " + getScrollX());

                //移动距离很小时视为点击，选中附近的点
                if ((Math.abs(downX - x) < 20) && (Math.abs(downY - y) < 20)) {
                    // Adds scrollX to convert to content coordinates; y needs no change because
                    // the view never scrolls vertically.
                    selectNearestPoint(getScrollX() + x, downY);
                }
                velocityTracker.recycle();
                velocityTracker = null;
                break;
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.recycle();
                velocityTracker = null;
                break;
        }

        return super.onTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float x;
        float y;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                totalDx = 0;
                totalDy = 0;
                lastX = ev.getX();
                lastY = ev.getY();
                //请求不拦截
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                x = ev.getX();
                y = ev.getY();
                totalDx += Math.abs(x - lastX);
                totalDy += Math.abs(y - lastY);
                lastX = x;
                lastY = y;
                //自身横向滑动则请求父类不拦截
                getParent().requestDisallowInterceptTouchEvent(totalDx > totalDy);
                break;
            case MotionEvent.ACTION_UP:
                //请求拦截
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Replaces the items in place, then follows the same rebuild, layout and redraw steps as
     * addData.
     */
    public void setData(List<AddRecordItemDetail> items) {
        this.items.clear();
        this.items.addAll(items);
        buildBottomData();
        requestLayout();
        invalidate();
    }

    public void setOnLoadNextListener(OnLoadNextListener onLoadNextListener) {
        this.onLoadNextListener = onLoadNextListener;
    }
}

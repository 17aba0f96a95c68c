/*
 * A horizontally scrollable chart view that plots weight or A1C records as a smoothed curve
 * against a row of time labels loaded with ChartBottomData.getYearData(pageIndex). setData,
 * setModeAndData and appendData reload and filter the labels and then request a layout, so
 * onMeasure recomputes the label spacing and scroll width before the next draw. Each onDraw draws
 * the background, axis labels and min/max dashed guides, then drawCurve rebuilds the point list,
 * draws the markers and draws the selected point's bubble. dispatchTouchEvent decides whether the
 * parent may intercept; onTouchEvent drags and flings within [viewWidth - contentWidth, 0], asks
 * the listener for more data past a threshold, and turns short taps into selection against the
 * points from the last draw.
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
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.autosize.utils.AutoSizeUtils;

import unnamed.NumberFormatter;
import unnamed.DateUtils2;
import unnamed.DensityUtils;

/**
 * Labels are ordered newest first: label 0 sits at the right edge at scroll 0, and older labels
 * lie to the left, so scrolling back in time makes getScrollX() negative.
 */
public class ChartCurveLineView1 extends View {

    public static final String TAG = "ChartCurveLineView";

    private Context context;

    /**
     * The position in this list is what pointRecordIndices stores and what formatValue reads.
     */
    private List<AddRecordItemDetail> records;

    private List<ChartBottomData> bottomData;

    /**
     * Holds content-space positions rebuilt on every draw that has records; selectPoint hit-tests
     * against whatever the last draw left here.
     */
    private List<PointF> points;

    /**
     * Runs parallel to points and maps each point to its record index; the two indices differ
     * because records outside every label interval get no point.
     */
    private final List<Integer> pointRecordIndices = new ArrayList<>();

    public final static int MODE_WEIGHT = 1;

    public final static int MODE_A1C = 2;

    /**
     * Public and writable, but only setModeAndData reapplies the scale, unit and colours;
     * formatValue and drawCurve read it directly.
     */
    public int mode = MODE_A1C;// 模式标识

    private int viewWidth;

    private int viewHeight;

    private Paint axisTextPaint;

    private Paint topLabelPaint;

    private Paint pointLabelPaint;//曲线点上的文字

    private Paint valueTextPaint;

    private Paint dateTextPaint;

    private Paint dashedLinePaint;

    private Paint curvePaint;

    private Paint circlePaint;

    private VelocityTracker velocityTracker;

    private Scroller scroller;

    private ViewConfiguration viewConfiguration;

    private final NinePatch backgroundPatch;

    /**
     * Indexes points, not records; it starts at 0, so the first plotted point shows its bubble
     * until a tap picks another, and drawCurve also treats -1 as no selection.
     */
    private int selectedIndex;

    private Bitmap selectedBubbleBitmap;

    private Bitmap pointBitmap;

    /**
     * x is in content coordinates (scroll plus touch x); every point whose 20dp box contains the
     * tap is checked and the last match wins, while a miss keeps the old selection.
     */
    private void selectPoint(int x, int y) {
        int startPoint = 20;
        int radius = DensityUtils.dp2px(startPoint);
        int point = selectedIndex;
        for (int i = 0; i < points.size(); i++) {
            float datum = points.get(i).x;
            float datum1 = points.get(i).y;
            if (x <= datum + radius && x >= datum - radius)
                if (y <= datum1 + radius && y >= datum1 - radius)
                    selectedIndex = i;
        }
        if (point != selectedIndex) {
            // Redraws only when the selection actually changed.
            invalidate();
        }
    }

    private void drawXAxis(Canvas canvas) {
        Paint.FontMetrics fm = axisTextPaint.getFontMetrics();
        float baseline = viewHeight - DensityUtils.dp2px(15) + ((fm.bottom - fm.top) / 2 - fm.bottom);
        for (int i = 0; i < bottomData.size(); i++) {
            axisTextPaint.setTextAlign(Paint.Align.CENTER);
            // The first label is right-aligned so it ends at the right edge, the last is
            // left-aligned, and the rest are centred on viewWidth - xStep * i.
            if (i == 0) {
                axisTextPaint.setTextAlign(Paint.Align.RIGHT);
            }
            if (i == bottomData.size() - 1) {
                axisTextPaint.setTextAlign(Paint.Align.LEFT);
            }
            String t = bottomData.get(i).getTitle();
            // Only labels whose timestamp survived buildLabelTimestamps get the formatted title;
            // the others keep getTitle().
            if (labelTimestamps.containsValue(bottomData.get(i).getTimestamp())) {
                t = DateUtils2.formatAxisTitle(bottomData.get(i).getTimestamp());
            }
            canvas.drawText(t, viewWidth - xStep * i, baseline, axisTextPaint);
        }
    }

    private void drawCurve(Canvas canvas, float startX, float endX, float upY, float lowY, float topValueX) {
        int pointXy = 3, pointX = 5, pointHalf = 10, pointRound = 20;
        int top = 22;
        int textGap = DensityUtils.dp2px(pointXy);
        int edgeOffset = DensityUtils.dp2px(pointX);
        int bitmapSize = DensityUtils.dp2px(pointHalf);
        int topMargin = DensityUtils.dp2px(pointRound);
        int half = DensityUtils.dp2px(top);
        // Record spacing differs from the axis spacing xStep; e.g. contentWidth 2000, topValueX
        // 100, topMargin 40 and 5 labels give stepX = 1860 / 4 = 465.
        float stepX = (contentWidth - topValueX - topMargin) / (bottomData.size() - 1);
        for (int i = 0; i < bottomData.size() - 1; i++) {
            long start = bottomData.get(i).getTimestamp();
            long end = bottomData.get(i + 1).getTimestamp();
            for (int j = 0; j < records.size(); j++) {
                long itemTime = records.get(j).getDateline() * 1000L;
                // Each interval is (end, start], so a record exactly at a label belongs to the
                // interval that label starts, and records newer than label 0 or not newer than the
                // last label get no point.
                if (itemTime > end && itemTime <= start) {
                    // Linear placement inside the interval: start 1000, end 0, itemTime 250 and i
                    // 1 give x = startX - 465 - 0.75 * 465 = startX - 813.75.
                    float x = startX - i * stepX - (float) (start - itemTime) / (start - end) * stepX;
                    // Parsing the formatted text makes the plotted height use the same rounding as
                    // the displayed label.
                    float value = Float.parseFloat(formatValue(j));
                    float y;
                    // Out-of-range values are pinned 5dp outside the matching dashed guide instead
                    // of being scaled.
                    if (value > maxValue) {
                        y = upY - edgeOffset;
                    } else if (value < minValue) {
                        y = lowY + edgeOffset;
                    } else {
                        // With min 4.4 and max 22.4, a value of 13.4 is halfway, so y lands midway
                        // between lowY and upY.
                        y = lowY - (value - minValue) / (maxValue - minValue) * (lowY - upY);
                    }
                    // Points are added interval by interval and record by record within each
                    // interval, and the path joins them in exactly this order.
                    points.add(new PointF(x, y));
                    pointRecordIndices.add(j);
                }
            }
        }
        // At least two points are needed because computeControlPoints reads the neighbour after
        // the first point.
        if (points.size() > 1) {
            List<PointF> controlPoints = computeControlPoints(points);
            Path path = new Path();
            PointF startPoint = controlPoints.get(0);
            path.moveTo(startPoint.x, startPoint.y);
            // Control points come as the start point followed by triples (handle, handle, end); n
            // points give 3n - 2 entries and n - 1 cubic segments, e.g. 2 points give 4 entries
            // and one segment.
            for (int i = 1; i < controlPoints.size() - 2; i += 3) {
                PointF control1 = controlPoints.get(i);
                PointF control2 = controlPoints.get(i + 1);
                PointF endPoint = controlPoints.get(i + 2);
                path.cubicTo(control1.x, control1.y, control2.x, control2.y, endPoint.x, endPoint.y);
            }
            // In MODE_A1C the path is built but not stroked, so only markers appear.
            if (mode != MODE_A1C) {
                canvas.drawPath(path, curvePaint);
            }
        }
        for (int p = 0; p < points.size(); p++) {
            Rect src = new Rect(0, 0, pointBitmap.getWidth(), pointBitmap.getHeight());
            // Each marker bitmap is scaled into a 20dp square centred on its point.
            Rect dst = new Rect((int) points.get(p).x - bitmapSize, (int) points.get(p).y - bitmapSize, (int) points.get(p).x + bitmapSize, (int) points.get(p).y + bitmapSize);
            canvas.drawBitmap(pointBitmap, src, dst, null);
        }
        // The size check keeps a selection left over from a larger data set from indexing past the
        // current points.
        if (selectedIndex != -1 && selectedIndex < points.size()) {
            PointF point = points.get(selectedIndex);//选中的点
            int recordIndex = pointRecordIndices.get(selectedIndex);
            String text = formatValue(recordIndex) + unit;//曲线点上的文字
            String date = DateUtils2.formatDate(records.get(recordIndex).getDateline() * 1000L);
            // The value and date header is drawn in every mode except 1.
            if (mode != 1) {
                float valueWidth = valueTextPaint.measureText(text);
                float dateWidth = dateTextPaint.measureText(date);
                float totalWidth = (valueWidth + dateWidth) / 2;
                // The pair is centred on the visible middle: widths 60 and 40 give totalWidth 50,
                // putting the value centre at mid - 20 - gap and the date centre at mid + 30 +
                // gap, so the two texts span mid - 50 to mid + 50 with a 2 * gap space between
                // them.
                canvas.drawText(text, getScrollX() + viewWidth / 2f - totalWidth + valueWidth / 2f - textGap, half, valueTextPaint);
                canvas.drawText(date, getScrollX() + viewWidth / 2f - totalWidth + valueWidth + dateWidth / 2f + textGap, half, dateTextPaint);
            }
            Rect src = new Rect(0, 0, selectedBubbleBitmap.getWidth(), selectedBubbleBitmap.getHeight());
            // The bubble is 44dp wide and runs from 34dp to 11dp above the point; the label below
            // is centred 25.5dp above the point.
            Rect dst = new Rect((int) point.x - half, (int) point.y - DensityUtils.dp2px(34), (int) point.x + half, (int) point.y - DensityUtils.dp2px(11));
            canvas.drawBitmap(selectedBubbleBitmap, src, dst, null);
            Paint.FontMetrics fm = pointLabelPaint.getFontMetrics();
            float baseline = point.y - DensityUtils.dp2px(25.5f) + ((fm.bottom - fm.top) / 2 - fm.bottom);
            canvas.drawText(text, point.x, baseline, pointLabelPaint);
        }
    }

    /**
     * Interior handles lie on a line through the point with the slope of the chord between its two
     * neighbours, which keeps the tangent continuous; each handle is smoothFactor of the x gap to
     * that neighbour away. The end points get flat handles at their own y.
     */
    private List<PointF> computeControlPoints(List<PointF> points) {
        List<PointF> controlPoints = new ArrayList<>();
        for (int i = 0; i < points.size(); i++) {
            PointF p = points.get(i);
            if (i == 0) { // 第一个点
                controlPoints.add(p); // 添加起始点
                PointF next = points.get(i + 1);
                controlPoints.add(new PointF(p.x + smoothFactor * (next.x - p.x), p.y));
                continue;
            } else if (i == points.size() - 1) {
                PointF before = points.get(i - 1);
                controlPoints.add(new PointF(p.x - smoothFactor * (p.x - before.x), p.y));
                controlPoints.add(p);
                continue;
            }
            PointF before = points.get(i - 1);
            PointF middle = points.get(i + 1);
            // Neighbours (0,100) and (200,0) around p (100,60) give k = -0.5 and b = 110, so the
            // handles are (60,80) and (140,40).
            float k = (middle.y - before.y) / (middle.x - before.x);
            float b = p.y - k * p.x;
            float largeX = p.x - smoothFactor * (p.x - before.x);
            controlPoints.add(new PointF(largeX, k * largeX + b));
            controlPoints.add(p);
            float smallX = p.x + smoothFactor * (middle.x - p.x);
            controlPoints.add(new PointF(smallX, k * smallX + b));
        }
        return controlPoints;
    }

    /**
     * Fractions of the chart height where the max and min guides sit; a 400px chart puts them at
     * 140.8 and 332.8.
     */
    private float upperRatio, lowerRatio;

    private float maxValue, minValue;

    private String unit;

    private int measuredHeight;

    /**
     * At 0 the handles sit on the points and the segments become straight; larger values move them
     * further along the neighbour gaps.
     */
    private float smoothFactor = 0.4f; // 平滑系数，控制曲线的平滑度

    /**
     * Number of label steps per view width; xStep is the integer quotient viewWidth / interval.
     */
    private int interval = 1;

    private int lastTouchX = 0;

    /**
     * downX and downY hold the ACTION_DOWN position used for tap detection and for the direction
     * check in load-more.
     */
    public int downX = 0;

    public int downY = 0;

    /**
     * Sets the guide scale, unit, marker bitmap and colours for the current mode; it dereferences
     * the paints, so it must run after initPaints, and an unknown mode leaves the previous values.
     */
    private void applyModeStyle() {
        switch (mode) {
            case MODE_WEIGHT:
                upperRatio = 0.352f;
                lowerRatio = 0.832f;
                maxValue = 100f;
                minValue = 40f;
                unit = "kg";
                pointBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_record_item_tz);
                curvePaint.setColor(getResources().getColor(R.color.color_FFF9DB));
                curvePaint.setShadowLayer(5, -4, 14, ContextCompat.getColor(context, R.color.color_1FDEA323));
                pointLabelPaint.setColor(ContextCompat.getColor(context, R.color.color_FFA32C));
                valueTextPaint.setColor(ContextCompat.getColor(context, R.color.color_FF973A));
                break;
            case MODE_A1C:
                upperRatio = 0.352f;
                lowerRatio = 0.832f;
                maxValue = 22.4f;
                minValue = 4.4f;
                unit = "%";
                pointBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_record_item_a1c);
                curvePaint.setColor(getResources().getColor(R.color.color_FFDFEA));
                curvePaint.setShadowLayer(5, -4, 14, ContextCompat.getColor(context, R.color.color_1FFF4684));
                pointLabelPaint.setColor(ContextCompat.getColor(context, R.color.color_FF4684));
                valueTextPaint.setColor(ContextCompat.getColor(context, R.color.color_FF4684));
                break;
        }
    }

    private int xStep;

    private int contentWidth;

    /**
     * Selects which page of labels getYearData returns; appendData advances it, and the load-more
     * threshold depends on it.
     */
    private int pageIndex = 1;

    /**
     * Keys are formatTitleKey strings and values are the label timestamps; drawXAxis formats only
     * the timestamps still present as values.
     */
    private final Map<String, Long> labelTimestamps = new HashMap<>();

    /**
     * Labels that share a key overwrite each other, so only the last label per key keeps its
     * timestamp here. With more than three labels, the entry keyed by the last label's group key
     * is removed when fewer than three labels share that group key.
     */
    private void buildLabelTimestamps() {
        labelTimestamps.clear();
        for (int i = 0; i < bottomData.size(); i++) {
            labelTimestamps.put(DateUtils2.formatTitleKey(bottomData.get(i).getTimestamp()), bottomData.get(i).getTimestamp());
        }
        if (bottomData.size() > 3) {
            String label = DateUtils2.formatGroupKey(bottomData.get(bottomData.size() - 1).getTimestamp());
            int count = 0;
            for (int i = 0; i < bottomData.size(); i++) {
                if (TextUtils.equals(label, DateUtils2.formatGroupKey(bottomData.get(i).getTimestamp()))) {
                    count++;
                }
            }
            if (count < 3) {
                labelTimestamps.remove(label);
            }
        }
    }

    public ChartCurveLineView1(Context context) {
        this(context, null);
    }

    public ChartCurveLineView1(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * bottomData is loaded for page 1 here so onMeasure has labels before any data arrives, and
     * initPaints must run before applyModeStyle.
     */
    public ChartCurveLineView1(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        records = new ArrayList<>();
        points = new ArrayList<>();
        scroller = new Scroller(context);
        viewConfiguration = ViewConfiguration.get(context);
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_chart_bg_n);
        // The nine-patch chunk lets the background stretch into the visible rectangle without
        // distorting its fixed edges.
        backgroundPatch = new NinePatch(bitmap, bitmap.getNinePatchChunk(), null);
        selectedBubbleBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_record_item_text);
        bottomData = ChartBottomData.getYearData(pageIndex);
        initPaints();
        applyModeStyle();
    }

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
        measuredHeight = Math.max(heightSize, AutoSizeUtils.dp2px(context, 150));
        xStep = viewWidth / interval;
        contentWidth = viewWidth;
        viewHeight = measuredHeight;
        if (bottomData.size() > 0) {
            // viewWidth 1080, interval 1 and 5 labels give xStep 1080 and contentWidth 4320, so
            // the scroll range is [-3240, 0].
            contentWidth = xStep * (bottomData.size() - 1);
        }
        setMeasuredDimension(viewWidth, measuredHeight);
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int chartBottom = viewHeight - DensityUtils.dp2px(25);
        Rect dst = new Rect(getScrollX(), 0, viewWidth + getScrollX(), chartBottom);
        backgroundPatch.draw(canvas, dst);// 绘制背景
        drawXAxis(canvas);// 绘制x轴坐标
        float chartHeight = chartBottom;
        float upperY = upperRatio * chartHeight;//上方数值坐标
        float lowerY = chartHeight * lowerRatio;//下方数值坐标
        Paint.FontMetrics fm = topLabelPaint.getFontMetrics();
        float textOffset = (fm.bottom - fm.top) / 2 - fm.bottom;
        final String upperText = maxValue + unit;
        final String lowerText = minValue + unit;
        // The wider of the two guide labels plus 20dp; the labels are centred at half of this and
        // the dashed guides run from here to the right edge.
        float valueX = Math.max(topLabelPaint.measureText(upperText), topLabelPaint.measureText(lowerText)) + DensityUtils.dp2px(20);
        // The curve for label 0 starts 20dp left of the right edge.
        float startX = viewWidth - DensityUtils.dp2px(20);
        float halfValueX = valueX / 2;
        canvas.drawText(upperText, getScrollX() + halfValueX, upperY + textOffset, topLabelPaint);// 绘制最高值文字
        canvas.drawText(lowerText, halfValueX + getScrollX(), textOffset + lowerY, topLabelPaint);// 绘制最低值文字
        canvas.drawLine(viewWidth + getScrollX(), upperY, valueX + getScrollX(), upperY, dashedLinePaint);
        canvas.drawLine(viewWidth + getScrollX(), lowerY, valueX + getScrollX(), lowerY, dashedLinePaint);
        if (records.size() > 0) {
            // drawCurve appends to both lists, so they are emptied first to keep them parallel and
            // free of duplicates.
            points.clear();
            pointRecordIndices.clear();
            drawCurve(canvas, startX, valueX, upperY, lowerY, valueX);// 绘制曲线
        }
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
            case MotionEvent.ACTION_MOVE:
                int dx = lastTouchX - x;

                if (getScrollX() + dx < viewWidth - contentWidth) {
                    scrollTo(viewWidth - contentWidth, 0);
                    lastTouchX = x;
                    return true;
                } else if (getScrollX() + dx > 0) {
                    scrollTo(0, 0);
                    lastTouchX = x;
                    return true;
                } else {
                    scrollBy(dx, 0);
                    lastTouchX = x;
                    if (getScrollX() != 0) {
                        // The listener fires once when the drag, heading right of the down point,
                        // passes -(viewWidth / 4 + viewWidth * (pageIndex - 2)); at 1080px this is
                        // 810 for page 1, which any nonzero scroll satisfies, and -270 for page 2.
                        if (getScrollX() <= -(viewWidth / 4 + viewWidth * (pageIndex - 2)) && x > downX) {
                            if (onLoadNextListener != null && loadMore) {
                                onLoadNextListener.onLoadNext();
                                // Cleared so the listener fires once; the caller must call
                                // setLoadMore(true) to arm it again.
                                loadMore = false;
                            }
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_DOWN:
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                lastTouchX = x;
                downX = x;
                downY = y;
                // Returning true on down is what makes the view receive the rest of the gesture.
                return true;
            case MotionEvent.ACTION_UP:
                // 计算速度
                velocityTracker.computeCurrentVelocity(1000);
                int initialVelocity = (int) velocityTracker.getXVelocity();
                if (Math.abs(initialVelocity) > viewConfiguration.getScaledMinimumFlingVelocity()) {
                    // The fling uses the same bounds as dragging, and computeScroll moves the view
                    // along it frame by frame.
                    scroller.fling(getScrollX(), 0, -initialVelocity, 0, viewWidth - contentWidth, 0, 0, 0);
                    invalidate();
                }

                Log.d(TAG, "mDownX = " + downX + "  mDownY = " + downY + "\n" + "x = " + x + "  y = " + y + "\n" + "getScrollX = " + getScrollX());
                // Movement under 20px on both axes counts as a tap; selection uses the up x plus
                // the scroll and the down y.
                if (Math.abs(downX - x) < 20 && Math.abs(downY - y) < 20) {
                    selectPoint(getScrollX() + x, downY);//判断是否点击
                }
                break;
        }

        return super.onTouchEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (velocityTracker != null) {
            // Recycled so the tracker is not kept after the view leaves the window; onTouchEvent
            // obtains a new one on the next touch.
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // Each frame advances the scroller and invalidates again until the fling ends.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        }
    }

    private float totalDx, totalDy, lastX, lastY;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                totalDx = totalDy = 0;
                lastX = event.getX();
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float currX = event.getX();
                float currY = event.getY();
                totalDx += Math.abs(currX - lastX);
                totalDy += Math.abs(currY - lastY);
                lastX = currX;
                lastY = currY;
                getParent().requestDisallowInterceptTouchEvent(totalDx > totalDy);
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

    public interface OnLoadNextListener {
        void onLoadNext();
    }

    private OnLoadNextListener onLoadNextListener;

    /**
     * Starts false, so no load request is sent until the caller calls setLoadMore(true).
     */
    private boolean loadMore = false;

    //底部数据 & value文字
    public void setData(List<AddRecordItemDetail> list) {
        // Labels are reloaded for the current pageIndex, which is not reset here, and the label
        // map is built from the unfiltered list before filtering.
        bottomData = ChartBottomData.getYearData(pageIndex);
        records.clear();
        records.addAll(list);
        buildLabelTimestamps();
        filterBottomData();

        // A relayout is needed because the label count sets contentWidth in onMeasure.
        requestLayout();
        invalidate();
    }

    /**
     * 根据第一条记录的时间筛选底部刻度，不足5个时取最后5个
     */
    private void filterBottomData() {
        if (records.isEmpty()) {
            return;
        }
        long mTime = records.get(0).getDateline() * 1000L;
        List<ChartBottomData> result = new ArrayList<>();
        for (int i = 0; i < bottomData.size(); i++) {
            if (i < bottomData.size() - 1) {
                if (mTime < bottomData.get(i).getTimestamp() && mTime < bottomData.get(i + 1).getTimestamp()) {
                    continue;
                }
            }
            result.add(bottomData.get(i));
        }
        if (result.size() < 5) {
            result.clear();
            result.addAll(bottomData.subList(bottomData.size() - 5, bottomData.size()));
        }
        bottomData = result;
    }

    private void initPaints() {
        Typeface font = ResourcesCompat.getFont(context, R.font.source_medium);
        Typeface font2 = ResourcesCompat.getFont(context, R.font.source_regular);
        axisTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        axisTextPaint.setTextSize(DensityUtils.sp2px(12));
        axisTextPaint.setColor(ContextCompat.getColor(context, R.color.color_999999));
        axisTextPaint.setTypeface(font2);

        topLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        topLabelPaint.setTextSize(DensityUtils.sp2px(13));
        topLabelPaint.setColor(ContextCompat.getColor(context, R.color.white));
        topLabelPaint.setTextAlign(Paint.Align.CENTER);
        topLabelPaint.setTypeface(font2);

        pointLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointLabelPaint.setTextSize(DensityUtils.sp2px(12));
        pointLabelPaint.setTextAlign(Paint.Align.CENTER);
        pointLabelPaint.setTypeface(font2);

        valueTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        valueTextPaint.setTextSize(DensityUtils.sp2px(18));
        valueTextPaint.setTextAlign(Paint.Align.CENTER);
        valueTextPaint.setTypeface(font);

        dateTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dateTextPaint.setTextSize(DensityUtils.sp2px(11));
        dateTextPaint.setColor(ContextCompat.getColor(context, R.color.color_666666));
        dateTextPaint.setTextAlign(Paint.Align.CENTER);
        dateTextPaint.setTypeface(font2);

        dashedLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dashedLinePaint.setStrokeWidth(DensityUtils.dp2px(0.5f));
        dashedLinePaint.setColor(ContextCompat.getColor(context, R.color.white));
        // The dashes are 15px long with 3px gaps.
        dashedLinePaint.setPathEffect(new DashPathEffect(new float[]{15, 3}, 0)); // 设置虚线效果

        // The whole view is switched to a software layer before curvePaint is created;
        // applyModeStyle later gives curvePaint a shadow layer.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        curvePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        curvePaint.setStrokeWidth(DensityUtils.dp2px(1.5f));
        curvePaint.setStyle(Paint.Style.STROKE);

        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setColor(getResources().getColor(R.color.white));
        circlePaint.setStyle(Paint.Style.FILL);
    }

    public int getMode() {
        return mode;
    }

    /**
     * The mode is set and styled before setData, so filtering, formatting and drawing all use the
     * new mode.
     */
    public void setModeAndData(@ChartMarker int target, List<AddRecordItemDetail> data) {
        mode = target;
        applyModeStyle();
        setData(data);
    }

    public void appendData(List<AddRecordItemDetail> data) {
        // Loads the next page's labels; filtering still keys on records.get(0), and the scroll
        // position is left unchanged.
        bottomData = ChartBottomData.getYearData(++pageIndex);
        records.addAll(data);
        buildLabelTimestamps();
        filterBottomData();

        requestLayout();
        invalidate();
    }

    private String formatValue(int index) {
        AddRecordItemDetail detail = records.get(index);
        if (mode == MODE_WEIGHT) {
            final BigDecimal value = new BigDecimal(detail.getWeight());
            // stripTrailingZeros turns 60.50 into 60.5, and toPlainString keeps 100 from printing
            // as 1E+2.
            return value.stripTrailingZeros().toPlainString();
        }
        // A1C values are always shown with one decimal.
        return NumberFormatter.formatDecimal(detail.getA1c(), 1);
    }

    /**
     * 是否可以加载更多
     */
    public boolean isLoadMore() {
        return loadMore;
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    public void setOnLoadNextListener(OnLoadNextListener onLoadNextListener) {
        this.onLoadNextListener = onLoadNextListener;
    }

    public int getInterval() {
        return interval;
    }

    /**
     * There is no relayout here, so the new value applies on the next onMeasure; it must be
     * positive because onMeasure divides by it.
     */
    public void setInterval(int interval) {
        this.interval = interval;
    }

    /**
     * Source retention only, so the annotation is discarded after compilation.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ChartMarker {
    }

}

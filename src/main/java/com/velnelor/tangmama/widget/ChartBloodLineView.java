/*
 * Draws a horizontally scrollable chart of blood-pressure readings, where each reading becomes
 * three markers (pulse, systolic, diastolic) placed right to left from index 0, with a date label
 * under each column, dashed reference lines and axis labels in the side margins. setData or
 * addData fill the reading list and rebuild the labels, then request layout so onMeasure
 * recomputes contentWidth and clamps the scroll. When there are readings, onDraw rebuilds the
 * three point lists each frame through drawPoints. Touch handling keeps getScrollX between
 * viewWidth - contentWidth and 0, runs flings through the Scroller that computeScroll drains, and
 * sends a short tap to selectPoint, which hit-tests against the points from the last draw. The
 * selected series and index decide which point gets the value bubble.
 */
package com.velnelor.tangmama.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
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
import com.velnelor.tangmama.entity.pressure.BloodPressureData;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.autosize.utils.AutoSizeUtils;

import unnamed.DateUtils2;
import unnamed.DensityUtils;

/**
 * 该View下的书写坐标都是像素坐标
 */
public class ChartBloodLineView extends View {

    public static final String TAG = "ChartBloodLineView";

    public interface OnLoadNextListener {
        void onLoadNext();
    }

    private Context context;

    private int viewWidth;

    private int viewHeight;

    private Paint linePaint; // 折线笔

    private Paint gridPaint; //  网格笔

    private Paint labelPaint; // 标签文本笔（底部日期）

    private Paint axisPaint; // 坐标轴文本笔

    private Paint tooltipPaint; // 提示文本笔（点上方数值）

    private Paint fillPaint; // 背景填充笔

    private Paint highlightPaint; // 数值文本笔

    private Paint bottomLabelPaint; // 底部文本笔

    private List<BloodPressureData> pressureList;

    private Bitmap highPointBitmap;

    private Bitmap tooltipBitmap;

    private Bitmap lowPointBitmap;

    private Bitmap normalPointBitmap;

    /**
     * Index into pressureList, and the same index into each point list, of the reading whose value
     * bubble is drawn; it starts at 0, the rightmost column, and is not reset when the data
     * changes.
     */
    private int selectedIndex;

    private List<ChartBottomData> bottomDataList;

    private float topRatio; // 上限比例 (值越大，最高点位置越低)

    private float bottomRatio; // 下限比例 (值越大，最低点位置越低)

    private final float curveFactor = 0.4f; // 控制点偏移系数

    private Scroller scroller; //处理惯性滑动的工具类

    private int maxBloodPressure; // 血压最大值

    private int minBloodPressure; // 血压最小值

    private String bloodPressureUnit; // 血压单位

    private int maxHeartRate; // 脉率最大值

    private int minHeartRate; // 脉率最小值

    private String heartRateUnit; // 脉率单位

    private List<PointF> heartRatePoints; // 脉率折线点

    private List<PointF> systolicPoints; // 收缩压折线点

    private List<PointF> diastolicPoints; // 舒张压折线点

    private ViewConfiguration viewConfiguration;

    private VelocityTracker velocityTracker;

    /**
     * Scrollable width in pixels, never less than viewWidth; the allowed scroll range runs from
     * viewWidth - contentWidth up to 0, so the chart scrolls into negative offsets to reveal
     * higher indices on the left.
     */
    private int contentWidth; //数据的总宽度

    /**
     * Absolute movement summed per axis since ACTION_DOWN in dispatchTouchEvent, compared to
     * decide whether the gesture is horizontal.
     */
    private float totalDx, totalDy;

    private float lastTouchX, lastTouchY;

    /**
     * Finger x at the previous drag event, not a scroll offset; each move scrolls by its
     * difference from the current x.
     */
    private int lastScrollX = 0;

    /**
     * Finger position at ACTION_DOWN, compared with the ACTION_UP position to tell a tap from a
     * drag.
     */
    public int downX = 0, downY = 0;

    // 选中类型: 1-脉率, 2-收缩压, 3-舒张压
    private int selectedSeries = 2; // 默认选中收缩压

    private int pointSpacing; // 数据点之间的间距 (像素)，用于控制数据点之间的距离

    private OnLoadNextListener loadNextListener;

    /**
     * Only the keys are consulted; buildBottomData clears and reseeds it on every rebuild.
     */
    private final Map<String, Long> seenDateKeys = new HashMap<>(); // 用于记录已出现的日期

    private int leftMargin; // 左侧边距

    private int rightMargin; // 右侧边距

    public ChartBloodLineView(Context context) {
        this(context, null);
    }

    public ChartBloodLineView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Allocates the lists and loads the tooltip bitmap, then runs initPaints before initResources,
     * because initResources sets colours on paints that initPaints creates; in the other order
     * those paints would still be null.
     */
    public ChartBloodLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        pressureList = new ArrayList<>();
        bottomDataList = new ArrayList<>();
        heartRatePoints = new ArrayList<>();
        systolicPoints = new ArrayList<>();
        diastolicPoints = new ArrayList<>();
        scroller = new Scroller(context);
        viewConfiguration = ViewConfiguration.get(context);
        tooltipBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_record_item_text_xy);
        initPaints();
        initResources();
    }

    // 使用三次贝塞尔曲线平滑数据点
    private List<PointF> smoothCurve(List<PointF> points) {
        // Returns the points interleaved with cubic Bézier control points: the first point and its
        // control, then for each middle point a control before it, the point and a control after
        // it, then the last control and the last point, so n inputs give 3n - 2 entries. Needs at
        // least two points, because the first point reads its successor.
        List<PointF> result = new ArrayList<>();
        for (int i = 0; i < points.size(); i++) {
            PointF p = points.get(i);
            if (i == 0) {
                // 第一个点 - 添加控制点（水平方向）
                result.add(p);
                PointF next = points.get(i + 1);
                // End control points stay at the end point's height, 40% of the way toward the
                // neighbour, so the curve leaves the end horizontally.
                result.add(new PointF(p.x + (next.x - p.x) * curveFactor, p.y));
            } else if (i == points.size() - 1) {
                // 最后一个点 - 添加控制点（水平方向）
                PointF prev = points.get(i - 1);
                result.add(new PointF(p.x - (p.x - prev.x) * curveFactor, p.y));
                result.add(p);
            } else {
                // 中间点 - 添加控制点（沿前后点连线的斜率方向）
                PointF prev = points.get(i - 1);
                PointF next = points.get(i + 1);

                // 计算斜率（基于前后点）
                float slope = (next.y - prev.y) / (next.x - prev.x);
                float yIntercept = p.y - slope * p.x;

                // 前控制点
                float cp1x = p.x - (p.x - prev.x) * curveFactor;
                float cp1y = slope * cp1x + yIntercept;
                result.add(new PointF(cp1x, cp1y));

                // 当前点
                result.add(p);

                // 后控制点
                float cp2x = p.x + (next.x - p.x) * curveFactor;
                float cp2y = slope * cp2x + yIntercept;
                result.add(new PointF(cp2x, cp2y));
            }
        }
        return result;
    }

    // 初始化资源（设备相关）
    private void initResources() {
        // onDraw places topY and bottomY at chartHeight times these ratios; with chartHeight 160
        // px they fall at 35 and 135 px, which the max and min values below map to.
        topRatio = 0.21875f;
        bottomRatio = 0.84375f;

        // 血压坐标范围
        maxBloodPressure = 130;
        minBloodPressure = 80;
        bloodPressureUnit = "mmHg";

        // 脉率坐标范围
        maxHeartRate = 100;
        minHeartRate = 60;
        heartRateUnit = "次/分";

        highPointBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_record_item_xy_high);
        lowPointBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_record_item_xy_low);
        normalPointBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_record_item_xl);
        linePaint.setColor(getResources().getColor(R.color.color_FFEFF4));
        tooltipPaint.setColor(ContextCompat.getColor(context, R.color.color_FE5C5C));
        highlightPaint.setColor(ContextCompat.getColor(context, R.color.color_FE5C5C));

        // 初始化数据点间距和边距
        pointSpacing = DensityUtils.dp2px(50);
        leftMargin = DensityUtils.dp2px(50); // 左侧留出一些空间
        rightMargin = DensityUtils.dp2px(45); // 右侧留出一些空间
    }

    /**
     * Rebuilds one label per reading at the same index as pressureList, which drawPoints relies on
     * when it pairs bottomDataList.get(i) with point i. Today's date is seeded first, so readings
     * from today all get the same-day title; for any other date the first reading in list order
     * gets the new-day title and later ones the same-day title.
     */
    private void buildBottomData() {
        bottomDataList.clear();
        seenDateKeys.clear();

        // 获取当前时间戳并记录今天的日期
        long currentTimeMillis = System.currentTimeMillis();
        String todayKey = DateUtils2.getDateKey(currentTimeMillis);
        seenDateKeys.put(todayKey, currentTimeMillis);

        for (int i = 0; i < pressureList.size(); i++) {
            // 获取数据点的时间戳（毫秒级）
            long timeMillis = pressureList.get(i).getDateline() * 1000L;
            String dateKey = DateUtils2.getDateKey(timeMillis);

            // 判断该日期是否已存在
            if (seenDateKeys.containsKey(dateKey)) {
                // 该日期已出现过
                bottomDataList.add(new ChartBottomData(
                        DateUtils2.formatSameDayTitle(timeMillis),
                        timeMillis
                ));
            } else {
                // 该日期首次出现
                bottomDataList.add(new ChartBottomData(
                        DateUtils2.formatNewDayTitle(timeMillis),
                        timeMillis
                ));

                // 记录该日期
                seenDateKeys.put(dateKey, timeMillis);
            }
        }
    }

    /**
     * Creates every paint and must run before initResources, which sets colours on linePaint,
     * tooltipPaint and highlightPaint. Text sizes go through sp conversion, stroke widths through
     * dp.
     */
    private void initPaints() {
        Typeface sourceMedium = ResourcesCompat.getFont(context, R.font.source_medium);
        Typeface sourceRegular = ResourcesCompat.getFont(context, R.font.source_regular);

        // 1. 标签文本笔
        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setTextSize(DensityUtils.sp2px(11));
        labelPaint.setColor(ContextCompat.getColor(context, R.color.color_666666));
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTypeface(sourceRegular);

        // 2. 坐标轴文本笔
        axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        axisPaint.setTextSize(DensityUtils.sp2px(13));
        axisPaint.setColor(ContextCompat.getColor(context, R.color.color_666666));
        axisPaint.setTypeface(sourceRegular);

        // 3. 提示文本笔（点上方数值）
        tooltipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tooltipPaint.setTextSize(DensityUtils.sp2px(12));
        tooltipPaint.setTextAlign(Paint.Align.CENTER);
        tooltipPaint.setTypeface(sourceRegular);

        // 4. 数值文本笔
        highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        highlightPaint.setTextSize(DensityUtils.sp2px(16));
        highlightPaint.setTextAlign(Paint.Align.CENTER);
        highlightPaint.setTypeface(sourceMedium);

        // 5. 底部文本笔
        bottomLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bottomLabelPaint.setTextSize(DensityUtils.sp2px(11));
        bottomLabelPaint.setColor(ContextCompat.getColor(context, R.color.color_666666));
        bottomLabelPaint.setTextAlign(Paint.Align.CENTER);
        bottomLabelPaint.setTypeface(sourceRegular);

        // 6. 初始化网格笔
        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setStrokeWidth(DensityUtils.dp2px(0.5f));
        gridPaint.setColor(ContextCompat.getColor(context, R.color.color_CECECE));
        // 设置虚线效果：15像素实线 + 3像素间隔
        gridPaint.setPathEffect(new DashPathEffect(
                new float[]{15f, 3f},
                0f // 从0开始
        ));

        // 禁用硬件加速
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // 7. 初始化折线笔
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStrokeWidth(DensityUtils.dp2px(1.5f));
        linePaint.setStyle(Paint.Style.STROKE);

        //8. 初始化背景笔
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(getResources().getColor(R.color.color_FFFAFB));
        fillPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Appends after the current readings, so new readings take higher indices and appear further
     * left; rebuilding all labels lets a date seen earlier in the list mark the new ones as
     * same-day, and requestLayout makes onMeasure recompute contentWidth for the longer list.
     */
    public void addData(List<BloodPressureData> list) {
        pressureList.addAll(list);
        buildBottomData();
        requestLayout();
        invalidate();
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        }
    }

    // 在dispatchTouchEvent方法中处理事件分发逻辑
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Decides on each move whether the parent may take the gesture, judging direction from the
        // running totals rather than the latest step. Example: moves of (5, 2) then (3, 8) px give
        // totals 8 and 10, so the gesture counts as vertical and the parent may intercept.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Totals restart at every press so an earlier gesture carries no weight.
                totalDx = 0;
                totalDy = 0;
                lastTouchX = ev.getX();
                lastTouchY = ev.getY();
                // 按下时，请求父容器不拦截事件
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float currentX = ev.getX();
                float currentY = ev.getY();
                totalDx += Math.abs(currentX - lastTouchX);
                totalDy += Math.abs(currentY - lastTouchY);
                lastTouchX = currentX;
                lastTouchY = currentY;

                // 判断滑动方向：如果横向移动距离大于纵向移动距离，则认为是横向滑动
                boolean isHorizontalScroll = totalDx > totalDy;

                // 如果是横向滑动，则请求父容器不拦截事件，让当前View处理
                // 如果是纵向滑动，则允许父容器拦截事件
                getParent().requestDisallowInterceptTouchEvent(isHorizontalScroll);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // UP或CANCEL时，重置不拦截状态
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        // Dispatch then continues as usual, so onTouchEvent still sees every event.
        return super.dispatchTouchEvent(ev);
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        // Drawing is in scrolled content coordinates: anything meant to stay still on screen adds
        // getScrollX(), while the points do not and so move with the scroll.
        super.onDraw(canvas);

        // The bottom 30 dp holds the date labels, which drawPoints centres 15 dp above the bottom
        // edge.
        float chartHeight = viewHeight - DensityUtils.dp2px(30); // 底部留出空间显示日期

        // 画背景
        fillPaint.setColor(getResources().getColor(R.color.color_FFFAFB));
        // Tinted plot band fixed on screen by the scroll offset; its part left of leftMargin is
        // painted over by the white margin cover drawn after the points.
        canvas.drawRect(new RectF(getScrollX() - leftMargin, 0, viewWidth + getScrollX() - rightMargin, chartHeight), fillPaint);

        float topY = chartHeight * topRatio;
        float bottomY = chartHeight * bottomRatio;

        // 绘制参考线
        canvas.drawLine(viewWidth - rightMargin + getScrollX(), topY, leftMargin + getScrollX(), topY, gridPaint);
        canvas.drawLine(viewWidth - rightMargin + getScrollX(), bottomY, leftMargin + getScrollX(), bottomY, gridPaint);

        // 计算中间两条线的位置（上下分区的1/3和2/3处）
        float ratioOfThird = (bottomY - topY) / 3;
        float middle1 = topY + ratioOfThird;
        float middle2 = topY + 2 * ratioOfThird;

        // 绘制中间两条新线
        canvas.drawLine(viewWidth - rightMargin + getScrollX(), middle1, leftMargin + getScrollX(), middle1, gridPaint);
        canvas.drawLine(viewWidth - rightMargin + getScrollX(), middle2, leftMargin + getScrollX(), middle2, gridPaint);

        //绘制折线点
        if (pressureList.size() > 0) {
            // The lists are refilled from scratch each frame; positions depend on viewWidth and
            // the band, not on the scroll.
            heartRatePoints.clear();
            systolicPoints.clear();
            diastolicPoints.clear();
            drawPoints(canvas, topY, bottomY);
        }

        // Switched to white for the margin covers; the background colour is set again at the start
        // of each frame because both uses share this paint.
        fillPaint.setColor(getResources().getColor(R.color.white));
        // 遮盖左右两侧边距区域
        canvas.drawRect(new RectF(getScrollX(), 0, leftMargin + getScrollX(), viewHeight), fillPaint);
        canvas.drawRect(new RectF(viewWidth - rightMargin + getScrollX(), 0, viewWidth + getScrollX(), viewHeight), fillPaint);

        // 绘制左右坐标轴标签
        Paint.FontMetrics fontMetrics = axisPaint.getFontMetrics();
        // Offset from a y to the baseline that centres text vertically on it: half the text height
        // minus the descent.
        float baselineOffset = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
        float margin = DensityUtils.dp2px(6);
        axisPaint.setTextAlign(Paint.Align.LEFT);

        // 最大坐标值
        canvas.drawText(String.valueOf(maxBloodPressure), margin + getScrollX(), topY + baselineOffset - margin, axisPaint);

        // 最大值单位
        canvas.drawText(bloodPressureUnit, margin + getScrollX(), topY + baselineOffset + margin, axisPaint);

        // 最小值坐标
        canvas.drawText(String.valueOf(minBloodPressure), margin + getScrollX(), bottomY + baselineOffset - margin, axisPaint);

        // 最小值单位
        canvas.drawText(bloodPressureUnit, margin + getScrollX(), bottomY + baselineOffset + margin, axisPaint);

        // 脉率坐标最大值
        canvas.drawText(String.valueOf(maxHeartRate), viewWidth - rightMargin + getScrollX() + margin, topY + baselineOffset - margin, axisPaint);

        // 脉率坐标单位
        canvas.drawText(heartRateUnit, viewWidth - rightMargin + getScrollX() + margin, topY + baselineOffset + margin, axisPaint);

        // 脉率坐标最小值
        canvas.drawText(String.valueOf(minHeartRate), viewWidth - rightMargin + getScrollX() + margin, bottomY + baselineOffset - margin, axisPaint);

        // 脉率坐标单位
        canvas.drawText(heartRateUnit, viewWidth - rightMargin + getScrollX() + margin, bottomY + baselineOffset + margin, axisPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the width from the spec whatever its mode, and the height from the spec but never
        // under 190 dp. Example at 3 px per dp with 10 readings: 9 × 150 + 150 + 135 + 120 = 1755
        // px of content, so on a 1080 px view scrollX ranges from -675 to 0.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        Log.d(TAG, "宽的模式:" + widthMode);
        Log.d(TAG, "高的模式:" + heightMode);
        Log.d(TAG, "宽的尺寸:" + widthSize);
        Log.d(TAG, "高的尺寸:" + heightSize);

        int newHeight;

        viewWidth = widthSize;
        newHeight = Math.max(heightSize, AutoSizeUtils.dp2px(context, 190));
        contentWidth = viewWidth;
        viewHeight = newHeight;
        if (pressureList.size() > 0) {
            //计算内容总宽度：超过View宽度时可横向滑动
            contentWidth = Math.max(viewWidth, (pressureList.size() - 1) * pointSpacing + leftMargin + rightMargin + DensityUtils.dp2px(40));
        }
        // After the list shrinks or the view widens, the current scroll can lie past the new left
        // limit; any fling is stopped and the view snapped to the limit.
        if (getScrollX() < viewWidth - contentWidth) {
            scroller.abortAnimation();
            scrollTo(viewWidth - contentWidth, 0);
        }

        //实际设置View的大小
        setMeasuredDimension(viewWidth, newHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The tracker is created on first use and released once ACTION_UP has read it; every event
        // is fed to it so the ACTION_UP velocity covers the whole gesture.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);

        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A press stops any fling so the finger takes over at the current offset.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                lastScrollX = x;
                downX = x;
                downY = y;
                // Returning true claims the gesture so the later moves and the up event reach this
                // view.
                return true;
            case MotionEvent.ACTION_MOVE:
                // dx is the previous x minus the current x, so dragging right gives a negative dx
                // and a smaller scrollX, revealing higher indices on the left. A step that would
                // pass either limit snaps to that limit instead of moving part way.
                int dx = lastScrollX - x;
                int scrollX = getScrollX() + dx;

                // 限制左边
                if (scrollX < viewWidth - contentWidth) {
                    scrollTo(viewWidth - contentWidth, 0);
                    lastScrollX = x;
                    return true;
                } else if (scrollX > 0) {
                    scrollTo(0, 0);
                    lastScrollX = x;
                    return true;
                } else {
                    scrollBy(dx, 0);
                }
                lastScrollX = x;
                break;
            case MotionEvent.ACTION_UP:
                // Velocity in pixels per second over the whole gesture; the tracker is then
                // returned to the pool.
                velocityTracker.computeCurrentVelocity(1000); // 计算速率
                int xVelocity = (int) velocityTracker.getXVelocity();
                velocityTracker.recycle();
                velocityTracker = null;

                if (Math.abs(xVelocity) > viewConfiguration.getScaledMinimumFlingVelocity()) {
                    // The velocity is negated because scroll offsets run opposite to finger
                    // motion; the fling is bounded to the same range as dragging, with y held at
                    // 0.
                    scroller.fling(getScrollX(), 0, -xVelocity, 0,
                            viewWidth - contentWidth, 0, 0, 0);
                    invalidate();
                }

                Log.d(TAG, "mDownX = " + downX + "  mDownY = " + downY + "\nx = " + x + "  y = " + y + "\ngetScrollX = " + getScrollX());
                // Under 20 px of travel on both axes counts as a tap. Adding getScrollX() turns
                // the screen x into content coordinates, the space the stored points use; the
                // press y is passed unchanged since the view only scrolls horizontally.
                if (Math.abs(downX - x) < 20 && Math.abs(downY - y) < 20) {
                    selectPoint(getScrollX() + x, downY);
                }

                break;
        }
        return super.onTouchEvent(event);
    }

    // 根据数据绘制点
    private void drawPoints(Canvas canvas, float topY, float bottomY) {
        // Computes the three point lists, then draws markers, date labels and the selection
        // bubble, all in content coordinates. Reading i sits i × pointSpacing left of the
        // rightmost column, so at 3 px per dp on a 1080 px view reading 0 is at 1080 - 135 - 60 =
        // 885 px and reading 1 at 735 px.
        int heartRatePointSize = DensityUtils.dp2px(3);
        int xyPointWidth = DensityUtils.dp2px(5);
        // Half the marker size: each marker bitmap is scaled into a 15 dp square centred on its
        // point, whatever the bitmap's own size.
        int pointWidth2 = DensityUtils.dp2px(7.5f);
        int tooltipWidth = DensityUtils.dp2px(18);
        int tooltipMarginLeft = DensityUtils.dp2px(20);
        DensityUtils.dp2px(22);

        //脉率, 收缩压, 舒张压
        // 计算数据点坐标（从右往左排列）
        for (int i = 0; i < pressureList.size(); i++) {
            // 计算点的X坐标（从右往左）
            float x = viewWidth - rightMargin - tooltipMarginLeft - i * pointSpacing;

            // 计算脉率Y坐标
            float heartRateY;
            // Values inside the range map linearly, min to bottomY and max to topY; values outside
            // are pinned 5 dp beyond the band. Example: pulse 80 with topY 35 and bottomY 135
            // gives 135 - 20 / 40 × 100 = 85.
            if (pressureList.get(i).getHeart_rate() > maxHeartRate) {
                heartRateY = topY - xyPointWidth;
            } else if (pressureList.get(i).getHeart_rate() < minHeartRate) {
                heartRateY = bottomY + xyPointWidth;
            } else {
                heartRateY = bottomY - (float) (pressureList.get(i).getHeart_rate() - minHeartRate)
                        / (maxHeartRate - minHeartRate) * (bottomY - topY);
            }
            heartRatePoints.add(new PointF(x, heartRateY));

            // 计算收缩压Y坐标
            float systolicY;
            if (pressureList.get(i).getSystolic_blood_pressure() > maxBloodPressure) {
                systolicY = topY - xyPointWidth;
            } else if (pressureList.get(i).getSystolic_blood_pressure() < minBloodPressure) {
                systolicY = bottomY + xyPointWidth;
            } else {
                // The float cast makes the division fractional. Example: systolic 105 in the same
                // band gives 135 - 25 / 50 × 100 = 85.
                systolicY = bottomY - (float) (pressureList.get(i).getSystolic_blood_pressure() - minBloodPressure)
                        / (maxBloodPressure - minBloodPressure) * (bottomY - topY);
            }
            systolicPoints.add(new PointF(x, systolicY));

            // 计算舒张压Y坐标
            float diastolicY;
            // Diastolic values use the blood-pressure range, not a range of their own.
            if (pressureList.get(i).getDiastolic_blood_pressure() > maxBloodPressure) {
                diastolicY = topY - xyPointWidth;
            } else if (pressureList.get(i).getDiastolic_blood_pressure() < minBloodPressure) {
                diastolicY = bottomY + xyPointWidth;
            } else {
                diastolicY = bottomY - (float) (pressureList.get(i).getDiastolic_blood_pressure() - minBloodPressure)
                        / (maxBloodPressure - minBloodPressure) * (bottomY - topY);
            }
            diastolicPoints.add(new PointF(x, diastolicY));
        }

        // 绘制底部标签
        Paint.FontMetrics labelMetrics = labelPaint.getFontMetrics();
        float labelBaselineOffset = (labelMetrics.bottom - labelMetrics.top) / 2 - labelMetrics.bottom;
        // Labels are centred in the 30 dp strip that onDraw leaves under the chart.
        float labelY = viewHeight - DensityUtils.dp2px(15) + labelBaselineOffset;

        //绘制脉率
        for (int i = 0; i < heartRatePoints.size(); i++) {
            Log.e(TAG, "drawXyPoint: " + heartRatePoints.get(i).y);

            Rect src = new Rect(0, 0, normalPointBitmap.getWidth(), normalPointBitmap.getHeight());
            Rect dst = new Rect((int) heartRatePoints.get(i).x - pointWidth2,
                    (int) heartRatePoints.get(i).y - pointWidth2,
                    (int) heartRatePoints.get(i).x + pointWidth2,
                    (int) heartRatePoints.get(i).y + pointWidth2);
            canvas.drawBitmap(normalPointBitmap, src, dst, null);

            // 绘制底部日期
            canvas.drawText(bottomDataList.get(i).getTitle(), heartRatePoints.get(i).x, labelY, labelPaint);
        }

        //收缩压 xyHighPoints
        for (int i = 0; i < systolicPoints.size(); i++) {
            // Series are drawn pulse, systolic, diastolic, so where markers overlap the later
            // series lies on top.
            Log.e(TAG, "drawXyPoint xyHighPoints: " + systolicPoints.get(i).y);
            Rect src = new Rect(0, 0, highPointBitmap.getWidth(), highPointBitmap.getHeight());
            Rect dst = new Rect((int) systolicPoints.get(i).x - pointWidth2,
                    (int) systolicPoints.get(i).y - pointWidth2,
                    (int) systolicPoints.get(i).x + pointWidth2,
                    (int) systolicPoints.get(i).y + pointWidth2);
            canvas.drawBitmap(highPointBitmap, src, dst, null);

        }

        //画舒张压 xyLowPoints
        for (int i = 0; i < diastolicPoints.size(); i++) {
            Log.e(TAG, "drawXyPoint xyLowPoints: " + diastolicPoints.get(i).y);
            Rect src = new Rect(0, 0, lowPointBitmap.getWidth(), lowPointBitmap.getHeight());
            Rect dst = new Rect((int) diastolicPoints.get(i).x - pointWidth2,
                    (int) diastolicPoints.get(i).y - pointWidth2,
                    (int) diastolicPoints.get(i).x + pointWidth2,
                    (int) diastolicPoints.get(i).y + pointWidth2);
            canvas.drawBitmap(lowPointBitmap, src, dst, null);
        }

        // 绘制选中点和数值
        List<PointF> selectedList = selectedSeries == 1 ? heartRatePoints :
                (selectedSeries == 2 ? systolicPoints : diastolicPoints);
        // Skips the bubble when selectedIndex is beyond the current readings, as after setData
        // with a shorter list.
        if (selectedIndex < selectedList.size()) {
            PointF point = selectedList.get(selectedIndex);
            String value;
            if (selectedSeries == 1) {
                // BigDecimal drops a zero fraction, so a value whose string is 120.0 prints as 120
                // while 72.5 stays 72.5.
                value = new BigDecimal(String.valueOf(pressureList.get(selectedIndex).getHeart_rate())).stripTrailingZeros().toPlainString();
                String label = "心率 " + value + heartRateUnit;
            } else if (selectedSeries == 2) {
                value = new BigDecimal(String.valueOf(pressureList.get(selectedIndex).getSystolic_blood_pressure())).stripTrailingZeros().toPlainString();
                String label = "高压 " + value + bloodPressureUnit;
            } else {
                value = new BigDecimal(String.valueOf(pressureList.get(selectedIndex).getDiastolic_blood_pressure())).stripTrailingZeros().toPlainString();
                String label = "低压 " + value + bloodPressureUnit;
            }

            Rect src = new Rect(0, 0, tooltipBitmap.getWidth(), tooltipBitmap.getHeight());
            // The bubble is 36 dp wide, centred on the point, and spans from 29 dp to 8.5 dp above
            // it; the value text is centred 21 dp above the point.
            Rect dst = new Rect((int) point.x - tooltipWidth,
                    (int) point.y - DensityUtils.dp2px(29),
                    (int) point.x + tooltipWidth,
                    (int) point.y - DensityUtils.dp2px(8.5f));
            canvas.drawBitmap(tooltipBitmap, src, dst, null);

            Paint.FontMetrics metrics = tooltipPaint.getFontMetrics();
            float baselineY = (metrics.bottom - metrics.top) / 2 - metrics.bottom;
            canvas.drawText(value, point.x, point.y - DensityUtils.dp2px(21) + baselineY, tooltipPaint);
        }
    }

    // 判断是否点击了某个点
    private void selectPoint(int x, int y) {
        // 定义点击的容差范围
        int threshold = DensityUtils.dp2px(10);
        // Hit-tests a content-coordinate tap against a square of ±10 dp around every point from
        // the last draw. Series are checked pulse, systolic, diastolic and each match overwrites
        // the last, so with overlapping boxes diastolic beats systolic beats pulse, and the higher
        // index wins within a series. A tap that hits nothing leaves the selection as it was; the
        // saved values let it redraw only on change.
        int tempSelectedSeries = selectedSeries;
        int tempSelectedIndex = selectedIndex;

        // 检查脉率点
        for (int i = 0; i < heartRatePoints.size(); i++) {
            float pointX = heartRatePoints.get(i).x;
            float pointY = heartRatePoints.get(i).y;
            if (x <= pointX + threshold && x >= pointX - threshold &&
                    y <= pointY + threshold && y >= pointY - threshold) {
                selectedSeries = 1;
                selectedIndex = i;
            }
        }

        // 检查收缩压点
        for (int i = 0; i < systolicPoints.size(); i++) {
            float pointX = systolicPoints.get(i).x;
            float pointY = systolicPoints.get(i).y;
            if (x <= pointX + threshold && x >= pointX - threshold &&
                    y <= pointY + threshold && y >= pointY - threshold) {
                selectedSeries = 2;
                selectedIndex = i;
            }
        }

        // 检查舒张压点
        for (int i = 0; i < diastolicPoints.size(); i++) {
            float pointX = diastolicPoints.get(i).x;
            float pointY = diastolicPoints.get(i).y;
            if (x <= pointX + threshold && x >= pointX - threshold &&
                    y <= pointY + threshold && y >= pointY - threshold) {
                selectedSeries = 3;
                selectedIndex = i;
            }
        }

        // 如果选择状态有变化，刷新视图
        if (tempSelectedSeries != selectedSeries || tempSelectedIndex != selectedIndex) {
            invalidate();
        }
    }

    /**
     * Replaces all readings. The scroll position, kept within the new range, and selectedIndex are
     * kept as they were.
     */
    public void setData(List<BloodPressureData> list) {
        // Labels are rebuilt from scratch, so same-day titles depend only on the new list and
        // today's date.
        pressureList.clear();
        pressureList.addAll(list);
        buildBottomData();
        requestLayout();
        invalidate();
    }

    public void setOnLoadNextListener(OnLoadNextListener onLoadNextListener) {
        this.loadNextListener = onLoadNextListener;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Releases a tracker left from a gesture that never reached ACTION_UP, such as one ended
        // by ACTION_CANCEL.
        super.onDetachedFromWindow();
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }
}

/*
 * Draws a horizontally scrollable fetal heart rate chart. onMeasure sets the view size, the
 * scrollable contentWidth and the y positions of the 240, 160, 110 and 60 grid lines. onDraw then
 * paints a background, dashed grid lines, a shaded 110–160 band, a polyline of the stored values
 * (or a hint when there are none), an axis mask and the labels. Fixed parts are drawn at
 * getScrollX() offsets so they stay still while the curve, drawn in content coordinates, slides
 * underneath. Data setters call requestLayout before invalidate so measurement reruns before each
 * redraw, and touch handling drags and flings the scroll within 0 to contentWidth - viewWidth.
 */
package com.velnelor.tangmama.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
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

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

import unnamed.AppHolder;
import unnamed.HeartRateRepository;

public class FetalHeartLineView extends View {

    public static final String P = "FetalHeartLineView";

    private Context context;

    private Paint backgroundPaint, gridPaint, linePaint, hintPaint, labelPaint, maskPaint;

    private float tension = 0.4f;
    // 数据存储
    private List<Integer> values;
    /**
     * Screen positions of the values, rebuilt from scratch on every draw that has data.
     */
    private List<PointF> points;
    /**
     * Grid thresholds in beats per minute; drawCurve maps values between two of them linearly onto
     * the space between the matching grid lines.
     */
    private int maxRate, highRate, lowRate, minRate; // 最大 高 低 最小
    private String unit; // 纵轴单位
    /**
     * Fractions of viewHeight, measured from the top, at which each threshold line sits, so higher
     * rates are nearer the top.
     */
    private float ratio60, ratio110, ratio160, ratio240;
    private int pointSpacing; // 数据间距
    /**
     * Previous touch position, used by dispatchTouchEvent to add up movement on each axis.
     */
    private float lastX, lastY; // 上次落点坐标
    private int axisWidth, viewHeight, endPadding, viewWidth; // 坐标轴宽度 高度 终点留白 控件宽度
    /**
     * Recomputed in every onMeasure from viewHeight and the ratios, giving y240 < y160 < y110 <
     * y60.
     */
    private float y60, y110, y160, y240; // 各水平线y坐标
    private Scroller scroller;
    private ViewConfiguration viewConfig;
    private VelocityTracker velocityTracker;
    /**
     * Finger x of the previous event, not a scroll offset; each move scrolls by the difference
     * from it.
     */
    private int lastScrollX = 0;
    /**
     * Set on ACTION_DOWN and only logged on ACTION_UP.
     */
    public int downX = 0;
    public int downY = 0;

    /**
     * Summed absolute finger travel on each axis since ACTION_DOWN.
     */
    private float totalDy, totalDx;

    public FetalHeartLineView(Context context) {
        this(context, null);
    }

    public FetalHeartLineView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FetalHeartLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        values = new ArrayList<>();
        points = new ArrayList<>();
        scroller = new Scroller(context);
        viewConfig = ViewConfiguration.get(context);
        initPaints();
        initDimensions();
        repository = HeartRateRepository.create(AppHolder.getInstance().getApplication());

    }

    private HeartRateRepository repository;

    private int measuredHeight;
    /**
     * Width of all scrollable content; never smaller than viewWidth, so contentWidth - viewWidth
     * is the largest scroll offset.
     */
    private int contentWidth;


    /**
     * 初始化画笔
     */
    private void initPaints() {
        Typeface dinFont = ResourcesCompat.getFont(context, R.font.source_regular);
        // 坐标轴标签画笔
        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setTextSize(AutoSizeUtils.dp2px(context, 12f));
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setColor(ContextCompat.getColor(context, R.color.color_666666));
        labelPaint.setTypeface(dinFont);

        // 曲线画笔
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(getResources().getColor(R.color.color_FA6C8D));
        linePaint.setStrokeWidth(AutoSizeUtils.dp2px(context, 1.5f));
        linePaint.setStyle(Paint.Style.STROKE);

        // 提示文字画笔
        hintPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        hintPaint.setTextSize(AutoSizeUtils.dp2px(context, 12f));
        hintPaint.setColor(ContextCompat.getColor(context, R.color.color_999999));
        hintPaint.setTextAlign(Paint.Align.CENTER);
        hintPaint.setTypeface(dinFont);

        // 网格线画笔
        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setStrokeWidth(AutoSizeUtils.dp2px(context, 0.5f));
        gridPaint.setColor(ContextCompat.getColor(context, R.color.color_CECECE));
        gridPaint.setPathEffect(new DashPathEffect(new float[]{20, 4}, 0)); // 虚线，线长20，间距4

        setLayerType(LAYER_TYPE_SOFTWARE, null);

        // 背景画笔
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(getResources().getColor(R.color.color_FFEFF2));
        backgroundPaint.setStyle(Paint.Style.FILL);


        // 坐标轴遮罩画笔
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setColor(getResources().getColor(R.color.white));
        maskPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * 初始化尺寸
     */
    private void initDimensions() {
        // For a view 320 px tall these place the lines at y = 50 (240), 108 (160), 212 (110) and
        // 270 (60).
        ratio240 = 0.15625f;
        ratio160 = 0.3375f;
        ratio110 = 0.6625f;
        ratio60 = 0.84375f;
        maxRate = 240;
        highRate = 160;
        lowRate = 110;
        minRate = 60;
        unit = "";

        // Gap between neighbouring points, width of the label column on the left and blank space
        // after the last point, all converted from dp.
        pointSpacing = AutoSizeUtils.dp2px(context, 5);
        axisWidth = AutoSizeUtils.dp2px(context, 33);
        endPadding = AutoSizeUtils.dp2px(context, 10);
    }


    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        // backgroundPaint is shared by two fills with different colours, so its colour is set
        // before each one; this first rect covers the visible area right of the axis column.
        backgroundPaint.setColor(getResources().getColor(R.color.color_FFFCFD));
        canvas.drawRect(
                new RectF(axisWidth + getScrollX(), 0, viewWidth + getScrollX(), viewHeight), backgroundPaint);


        // Each grid line spans only the visible part right of the axis, shifted by the scroll so
        // it stays on screen.
        canvas.drawLine(viewWidth + getScrollX(), y240, axisWidth + getScrollX(), y240, gridPaint);
        canvas.drawLine(viewWidth + getScrollX(), y160, axisWidth + getScrollX(), y160, gridPaint);
        canvas.drawLine(viewWidth + getScrollX(), y110, axisWidth + getScrollX(), y110, gridPaint);
        canvas.drawLine(viewWidth + getScrollX(), y60, axisWidth + getScrollX(), y60, gridPaint);

        backgroundPaint.setColor(getResources().getColor(R.color.color_FFEFF2));
        // Shades the normal band; y160 lies above y110, so it is the rect's top edge.
        canvas.drawRect(new RectF(axisWidth + getScrollX(), y160, viewWidth + getScrollX(), y110), backgroundPaint);

        // 绘制曲线
        if (values.size() > 0) {
            // Without clearing, each redraw would append another copy of every point.
            points.clear();
            drawCurve(canvas);
        } else {
            String hintText = "胎心率正常区域，显示胎心率曲线";
            float hintY = viewHeight / 2f;
            Paint.FontMetrics metrics = hintPaint.getFontMetrics();
            // Centres the text vertically on hintY using the font metrics.
            float baseline = hintY + (metrics.bottom - metrics.top) / 2f - metrics.bottom;
            // With no values contentWidth equals viewWidth, so this centres the hint in the part
            // right of the axis column.
            canvas.drawText(hintText, (contentWidth + axisWidth) / 2f, baseline, hintPaint);
        }

        // 坐标轴遮罩 （覆盖滑动到坐标轴下方的曲线）
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        // Drawn after the curve so any part of it scrolled under the label column is covered by
        // the opaque mask.
        canvas.drawRect(new RectF(getScrollX(), 0, axisWidth + getScrollX(), viewHeight), maskPaint);

        // 绘制坐标轴标签
        Paint.FontMetrics metrics = labelPaint.getFontMetrics();
        // Offset that, added to a line's y, centres the label text vertically on that line.
        float baseline = (metrics.bottom - metrics.top) / 2 - metrics.bottom;
        float scrollXOffset = AutoSizeUtils.dp2px(context, 10);
        // Labels are centre-aligned, so x marks the middle of the text, 10 dp from the visible
        // left edge.
        canvas.drawText(maxRate + unit, getScrollX() + scrollXOffset, y240 + baseline, labelPaint);
        canvas.drawText(highRate + unit, getScrollX() + scrollXOffset, y160 + baseline, labelPaint);
        canvas.drawText(lowRate + unit, getScrollX() + scrollXOffset, y110 + baseline, labelPaint);
        canvas.drawText(minRate + unit, getScrollX() + scrollXOffset, y60 + baseline, labelPaint);
    }

    /**
     * Runs after each measurement, so while the content is wider than the view every data change
     * jumps the scroll to the right end, showing the newest value; if the content fits, any fling
     * is stopped and the scroll is reset to 0.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // 内容超出控件宽度时滚动到最新数据
        if (contentWidth > viewWidth) {
            scrollTo(contentWidth - viewWidth, 0);
        } else if (getScrollX() != 0) {
            scroller.forceFinished(true);
            scrollTo(0, 0);
        }


    }

    /**
     * Keeps the given width but raises the height to at least 160 dp, and derives contentWidth and
     * the grid-line positions that onDraw, onLayout and onTouchEvent read.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int mWidthMode = MeasureSpec.getMode(widthMeasureSpec);
        int mHeightMode = MeasureSpec.getMode(heightMeasureSpec);

        int mWidth = MeasureSpec.getSize(widthMeasureSpec);
        int mHeight = MeasureSpec.getSize(heightMeasureSpec);
        Log.d(P, "宽的模式:" + mWidthMode);
        Log.d(P, "高的模式:" + mHeightMode);

        Log.d(P, "宽的尺寸:" + mWidth);
        Log.d(P, "高的尺寸:" + mHeight);

        viewWidth = mWidth;
        measuredHeight = Math.max(mHeight, AutoSizeUtils.dp2px(context, 160));
        contentWidth = viewWidth;
        viewHeight = measuredHeight;
        if (values.size() > 0) {
            // For example, 101 values need axisWidth + 100 * pointSpacing + endPadding pixels; if
            // that is less than viewWidth, viewWidth is used.
            contentWidth = Math.max(viewWidth, axisWidth + (values.size() - 1) * pointSpacing + endPadding);
        }
        y240 = viewHeight * ratio240;
        y160 = viewHeight * ratio160;
        y110 = viewHeight * ratio110;
        y60 = viewHeight * ratio60;

        setMeasuredDimension(viewWidth, measuredHeight);

    }

    /**
     * 绘制折线
     */
    private void drawCurve(Canvas canvas) {
        // Values above 240 or below 60 are pinned this far beyond the outer grid lines instead of
        // being scaled.
        int offsetY = AutoSizeUtils.dp2px(context, 5);
        // 计算各数据点坐标
        for (int i = 0; i < values.size(); i++) {
            // x is in content coordinates, starting 10 dp right of the axis column, so scrolling
            // moves the curve.
            float x = axisWidth + AutoSizeUtils.dp2px(context, 10) + i * pointSpacing; // 第i个数据的x坐标
            float y;

            // Each band between two thresholds maps linearly onto the space between their lines;
            // with the 320 px height above, 135 falls in 110–160, so y = 212 - (25 / 50) * (212 -
            // 108) = 160.
            if (values.get(i) > maxRate) {
                y = y240 - offsetY;
            } else if (values.get(i) >= highRate) {
                y = y160 - (values.get(i) - highRate) / (float) (maxRate - highRate) * (y160 - y240);
            } else if (values.get(i) >= lowRate) {
                y = y110 - (values.get(i) - lowRate) / (float) (highRate - lowRate) * (y110 - y160);
            } else {
                if (values.get(i) < minRate) {
                    y = y60 + offsetY;
                } else {
                    y = y60 - (values.get(i) - minRate) / (float) (lowRate - minRate) * (y60 - y110);
                }

            }

            points.add(new PointF(x, y));
        }
        Log.e(P, "drawLine: " + points.size());
        // A single point forms no segment, so one value draws no curve.
        if (points.size() > 1) {
            Path path = new Path();
            PointF start = points.get(0);
            path.moveTo(start.x, start.y);
            for (int i = 1; i < points.size(); i++) {
                path.lineTo(points.get(i).x, points.get(i).y);
            }
            canvas.drawPath(path, linePaint);
        }
    }


    /**
     * 添加新数据
     */
    public void addValue(int value) {
        // requestLayout makes onMeasure recompute contentWidth and onLayout scroll to the new
        // value before the redraw.
        values.add(value);
        requestLayout();
        invalidate();
    }

    /**
     * 清空数据
     */
    public void clearValues() {
        // With no values contentWidth falls back to viewWidth, so the following layout resets the
        // scroll to 0.
        values.clear();
        requestLayout();
        invalidate();
    }

    /**
     * Advances a fling started on ACTION_UP: each frame scrolls to the scroller's position and
     * invalidates, which leads here again until the scroller finishes.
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
    public boolean onTouchEvent(MotionEvent event) {
        // One tracker is kept across gestures and fed every event so the release speed can be
        // measured.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);

        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                // A touch stops a running fling so the drag starts from where it stopped.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                lastScrollX = x;
                downX = x;
                downY = y;
                // Returning true on down claims the gesture, so the following move and up events
                // arrive here.
                return true;

            case MotionEvent.ACTION_MOVE:
                // Moving the finger left gives a positive dx and scrolls toward later data.
                int dx = lastScrollX - x;
                // Clamps at the left end: from scrollX 10, a 30 px move to the right gives 10 - 30
                // < 0, so the scroll stops at 0.
                if (getScrollX() + dx < 0) {
                    scrollTo(0, 0);
                    lastScrollX = x;
                    return true;
                }

                // Clamps at the right end so the last point cannot be dragged past the view's
                // right edge.
                if (getScrollX() + dx > contentWidth - viewWidth) {
                    scrollTo(contentWidth - viewWidth, 0);
                    lastScrollX = x;
                    return true;
                }
                scrollBy(dx, 0);
                lastScrollX = x;
                break;
            case MotionEvent.ACTION_UP:
                // Velocity in pixels per second.
                velocityTracker.computeCurrentVelocity(1000);
                int xVelocity = (int) velocityTracker.getXVelocity();
                if (Math.abs(xVelocity) > viewConfig.getScaledMinimumFlingVelocity()) {
                    // Velocity is negated because a leftward swipe, which has negative velocity,
                    // must increase the scroll offset; the fling keeps to the same range as
                    // dragging, and invalidate starts computeScroll.
                    scroller.fling(getScrollX(), 0
                            , -xVelocity, 0,
                            0, contentWidth - viewWidth,
                            0, 0);
                    invalidate();
                }
                Log.d(P, "mDownX = " + downX + "  mDownY = " + downY
                        + "\nx = " + x + "  y = " + y
                        + "\ngetScrollX = " + getScrollX());
                break;


        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Frees the tracker; a new one is obtained on the next touch.
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * Runs before onTouchEvent for each event: the parent is barred from intercepting at down and
     * while horizontal travel exceeds vertical, and allowed again otherwise and at up or cancel.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                totalDy = 0;
                totalDx = 0;
                lastX = ev.getX();
                lastY = ev.getY();
                //不让父控件拦截事件
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float curX = ev.getX();
                float curY = ev.getY();
                // Sums path lengths, not net displacement, so back-and-forth motion still counts.
                totalDx += Math.abs(curX - lastX);
                totalDy += Math.abs(curY - lastY);
                lastX = curX;
                lastY = curY;
                //父控件是否拦截事件取决于水平和竖直方向的滑动距离
                if (totalDx > totalDy) {
                    //不拦截事件，事件向下传递
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    //拦截事件
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Copies the elements into the view's own list, so later changes to the passed list are not
     * shown; list must not be null.
     */
    public void setData(List<Integer> list) {
        values.clear();
        values.addAll(list);
        requestLayout();
        invalidate();
    }
}

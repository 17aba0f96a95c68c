/*
 * Draws a horizontally scrollable curve chart: values from ChartCurveData are mapped between two
 * dashed limit lines, joined by a smooth Bézier path with dots, and day labels from
 * ChartBottomData run along the bottom. setData and appendData fill curveData, pick the label list
 * from dayPage and request layout. onMeasure then derives stepWidth and contentWidth, which set
 * the scroll range. onDraw paints the nine-patch background, the limit lines and labels, and calls
 * drawCurve, which uses buildControlPoints. Drags clamp scrollOffset, which shifts the curve
 * points and chooses which window of bottom labels is shown.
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
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.velnelor.tangmama.R;
import com.velnelor.tangmama.entity.ChartBottomData;
import com.velnelor.tangmama.entity.ChartCurveData;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import unnamed.DensityUtils;

/**
 * 说明:血糖曲线图
 */
public class ChartSugarLineView1 extends View {
    public static final String TAG = "ChartSugarLineView";
    public static final int DEFAULT_MODE = 1;//默认血糖
    public int mode = DEFAULT_MODE;//血糖模式
    private float topRatio;//上面比例
    private float bottomRatio;//下边比例
    private Paint axisTextPaint;//下方文字
    private final NinePatch backgroundPatch;//背景图
    private Paint labelPaint;//最上面和最下面的文字
    private Paint gridPaint;//虚线
    private List<ChartBottomData> bottomData;//横坐标
    private float maxValue;//纵坐标上面的值
    private float minValue;//纵坐标下面的值
    private String unit;//单位缩写
    /**
     * Horizontal scroll position in pixels. onScroll keeps it between viewWidth - contentWidth and
     * 0, so it is zero or negative once the content is wider than the view.
     */
    private int scrollOffset;//画横坐标偏移量
    /**
     * onMeasure divides viewWidth by it as an int and drawCurve divides the plot width by it, so
     * it must stay above zero.
     */
    private int interval = 4;//横坐标间隔个数
    private boolean loadMore = true; // 是否加载下一页 true===加载 ，false====不需要加载
    private float tension = 0.4f; // 值越小圆滑度越小贴近直线
    //曲线图
    private Paint curvePaint;
    //绘制圆点
    private Paint pointPaint;
    //控件的宽
    private int viewWidth;
    //手势处理类
    private GestureDetector gestureDetector;
    //控件的高
    private int viewHeight;
    private int stepWidth;//相邻两个点的间隔
    /**
     * Starts at 1. appendData raises it and setData resets it, and each time it is passed to
     * ChartBottomData.getDayData to rebuild the labels.
     */
    private int dayPage = 1;//显示数据天数
    private List<ChartCurveData> curveData = ChartCurveData.getXtData(0);//曲线数据
    /**
     * Set in onMeasure to stepWidth times one less than the label count. It stays equal to
     * viewWidth when there are no labels, which turns touch handling off.
     */
    private int contentWidth;//内容宽度
    private int chartHeight; // 画表格的高度

    public ChartSugarLineView1(Context context) {
        this(context, null);
    }

    public ChartSugarLineView1(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChartSugarLineView1(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(ContextCompat.getColor(context, R.color.red));
        // 加载九宫格图像资源
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_chart_bg_n);
        backgroundPatch = new NinePatch(bitmap, bitmap.getNinePatchChunk(), null);
        // Labels for the first day. initPaints has to run before initModeDefaults, because the
        // latter colours curvePaint.
        bottomData = ChartBottomData.getDayData(dayPage);
        //初始化
        initPaints(context);
        //初始化数据
        initModeDefaults();

        // onTouchEvent feeds this detector once the content is wider than the view.
        gestureDetector = new GestureDetector(context, new ScrollGestureListener());
    }

    /**
     * Only onScroll acts: it moves scrollOffset and redraws. The other callbacks leave events
     * unhandled.
     */
    public class ScrollGestureListener implements GestureDetector.OnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

        //按下移动
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            //限制在某个区域内移动
            if (e1.getX() > 0 && e1.getX() < viewWidth && e1.getY() > 0 && e1.getY() < viewHeight) {
                Log.e(TAG, "onScroll: distanceX = " + distanceX);
                // distanceX is the previous x minus the current x, so dragging left is positive.
                // The sum is clamped: above 0 snaps to 0, and below viewWidth - contentWidth snaps
                // to that bound. For example, widths of 1080 and 1890 allow -810 to 0.
                if (scrollOffset + distanceX > 0) {
                    scrollOffset = 0;
                } else if ((scrollOffset + distanceX) < (viewWidth - contentWidth)) {
                    scrollOffset = viewWidth - contentWidth;
                } else {
                    scrollOffset = (int) (scrollOffset + distanceX);
                }
                // Redraw so onDraw reads the new offset for both the curve and the labels.
                invalidate();
            }
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }

    }

    /**
     * Source-retained marker annotation with no elements; it is not kept in class files.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ModeDef {
    }


    /*================== 生成cubie bezier 曲线的控制点 ==================*/
    private List<PointF> buildControlPoints(List<PointF> points) {
        // The output is p0 and its right control, then for each later point its left control, the
        // point itself and, if interior, its right control. n points give 3n - 2 entries, which
        // drawCurve reads as a start plus triples. At least two points are needed, because the
        // first point reads its successor.
        List<PointF> controlPoints = new ArrayList<>();
        for (int i = 0; i < points.size(); i++) {
            PointF pre;
            PointF cur = points.get(i);
            PointF next;
            // End points get a horizontal control moved tension of the way toward the neighbour.
            // With tension 0.4, cur.x 950 and next.x 837.5, it sits at x 905.
            if (i == 0) { // 边界点 p1p0=p1p3 / p2p1=p2p0
                next = points.get(i + 1);
                controlPoints.add(cur);
                controlPoints.add(new PointF(cur.x + (next.x - cur.x) * tension, cur.y));
            } else if (i == points.size() - 1) { // 边界点 p1p0=p1p3 / p2p1=p2p0
                pre = points.get(i - 1);
                controlPoints.add(new PointF(cur.x - (cur.x - pre.x) * tension, cur.y));
                controlPoints.add(cur);
            } else {
                pre = points.get(i - 1);
                next = points.get(i + 1);
                // Interior controls lie on the line through cur parallel to pre-to-next, which
                // keeps the curve smooth at cur. Each lies tension of the x gap toward its
                // neighbour.
                float k = (next.y - pre.y) / (next.x - pre.x);
                float b = cur.y - k * cur.x;
                float x2 = cur.x - (cur.x - pre.x) * tension;
                controlPoints.add(new PointF(x2, k * x2 + b));
                controlPoints.add(cur);
                float x3 = cur.x + (next.x - cur.x) * tension;
                controlPoints.add(new PointF(x3, k * x3 + b));
            }
        }
        return controlPoints;
    }

    //=================  设置默认 ===============
    private void initModeDefaults() {
        // Only the default mode sets limits here; any other mode keeps the values set before.
        if (mode == DEFAULT_MODE) {
            // These are fractions of the plot height (view height minus the 20dp label strip)
            // where the max and min dashed lines are drawn.
            topRatio = 0.45f;//上下比例值
            bottomRatio = 0.785f;//上下比例值
            maxValue = 10f;//上下限的值
            minValue = 3.9f;
            unit = "";//单位缩写
            curvePaint.setColor(getResources().getColor(R.color.color_FF5353));
        }
    }

    //================== 初始化画笔 ===============
    private void initPaints(Context context) {
        Typeface typeface = ResourcesCompat.getFont(context, R.font.source_regular);
        //横坐标文字
        axisTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        axisTextPaint.setTextSize(DensityUtils.sp2px(12f));
        axisTextPaint.setColor(ContextCompat.getColor(context, R.color.color_999999));
        axisTextPaint.setTypeface(typeface);
        //y轴的坐标上限和下线
        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setTextSize(DensityUtils.sp2px(13f));
        labelPaint.setColor(ContextCompat.getColor(context, R.color.white));
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTypeface(typeface);
        //水平虚线
        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setStrokeWidth(DensityUtils.dp2px(0.5f));
        gridPaint.setColor(ContextCompat.getColor(context, R.color.white));
        // The dash pattern is 20px drawn and 4px gap.
        gridPaint.setPathEffect(new DashPathEffect(new float[]{20f, 4f}, 0f));//虚线效果
        //曲线画笔
        curvePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        curvePaint.setStrokeWidth(DensityUtils.dp2px(1.5f));
        curvePaint.setStyle(Paint.Style.STROKE);
        //圆点画笔
        pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointPaint.setColor(getResources().getColor(R.color.color_FF5353));
        pointPaint.setStyle(Paint.Style.FILL);
    }

    //================= onMeasure 控制控件大小 ==================
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);//得到模式
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);//得到模式
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);//得到尺寸
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);//得到尺寸
        Log.d(TAG, "宽的模式:" + widthSpecMode);
        Log.d(TAG, "高的模式:" + heightSpecMode);
        Log.d(TAG, "宽的尺寸:" + widthSpecSize);
        Log.d(TAG, "高的尺寸:" + heightSpecSize);
        viewWidth = widthSpecSize;
        // The height is at least 120dp even if the parent offers less.
        viewHeight = Math.max(heightSpecSize, DensityUtils.dp2px(120f));
        stepWidth = viewWidth / interval;
        contentWidth = viewWidth;

        chartHeight = viewHeight;
        // Example: viewWidth 1080 and interval 4 give stepWidth 270, and eight labels give
        // contentWidth 270 * 7 = 1890.
        if (bottomData.size() > 0) { // 设置内容宽度
            contentWidth = stepWidth * (bottomData.size() - 1);
        }
        // The measured width is contentWidth, while viewWidth keeps the offered width and is what
        // drawing is anchored to.
        setMeasuredDimension(contentWidth, chartHeight);//设置View测量的宽和高

    }


    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //绘制背景
        Rect top = new Rect(viewWidth - contentWidth, 0, viewWidth, chartHeight - DensityUtils.dp2px(20f));
        backgroundPatch.draw(canvas, top);
        //绘制虚线
        float top0Y = (chartHeight - DensityUtils.dp2px(20f)) * topRatio;
        // With a 400px plot height, 0.45 and 0.785 put the lines at y 180 and 314.
        float bottom280Y = (chartHeight - DensityUtils.dp2px(20f)) * bottomRatio;
        Paint.FontMetrics metrics = labelPaint.getFontMetrics();
        // This is the distance from a line's y to the text baseline, so that text is centred
        // vertically on that y.
        float baseLineOffset = ((metrics.bottom - metrics.top) / 2f) - metrics.bottom;
        //绘制y坐标的上和下的数值和单位
        String maxStr = (maxValue + unit);
        String minStr = (minValue + unit);
        // Width of the left label column: the wider limit string plus 20dp. The labels are centred
        // at half of it and the dashed lines end at it.
        float left = Math.max(labelPaint.measureText(maxStr), labelPaint.measureText(minStr))
                + DensityUtils.dp2px(20f);//边界距离
        canvas.drawLine(viewWidth - DensityUtils.dp2px(10f), top0Y, left, top0Y, gridPaint);
        canvas.drawLine(viewWidth - DensityUtils.dp2px(10f), bottom280Y, left, bottom280Y, gridPaint);
        //绘制曲线
        if (curveData.size() > 1) {
            // The curve spans from 10dp inside the right edge to the label column.
            drawCurve(canvas, viewWidth - DensityUtils.dp2px(10f), left, top0Y, bottom280Y, scrollOffset);
        }
        //绘制横坐标文字
        drawBottomLabels(canvas, left);
        //左侧坐标
        labelPaint.setTextSize(DensityUtils.sp2px(13f));
        // drawCurve leaves labelPaint at 20sp or 11sp, so 13sp has to be restored first.
        canvas.drawText(maxStr, left / 2, top0Y + baseLineOffset, labelPaint);
        canvas.drawText(minStr, left / 2, bottom280Y + baseLineOffset, labelPaint);

    }

    /**
     * 绘制横坐标信息文字
     */
    private void drawBottomLabels(Canvas canvas, float left) {
        Paint.FontMetrics metrics = axisTextPaint.getFontMetrics();
        float baseLineOffset = ((metrics.bottom - metrics.top) / 2f) - metrics.bottom;
        // The baseline is centred in the 20dp bottom strip, 10dp above the bottom edge.
        float y = (chartHeight - DensityUtils.dp2px(10f)) + baseLineOffset;
        // The space between the label column and 60dp from the right is split into four gaps for
        // five labels.
        float gap = (viewWidth - left - DensityUtils.dp2px(60f)) / ((5 - 1f));//分成4份
        // Index of the first label shown. With gap 200 and scrollOffset -450 it is 2, so labels 2
        // to 6 are drawn, stopping at the end of bottomData.
        int startPoint = (int) (Math.abs(scrollOffset) / gap);
        axisTextPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = startPoint; i < startPoint + 5 && i < bottomData.size(); i++) {
            // Labels run right to left from 30dp inside the right edge, so the first label in the
            // window is the rightmost.
            float x = viewWidth - DensityUtils.dp2px(30f) - gap * (i - startPoint);
            canvas.drawText(bottomData.get(i).getTitle(), x, y, axisTextPaint);
        }
    }


    //绘制曲线图=--------------------------------
    private void drawCurve(Canvas canvas, float right, float left, float top0Y, float bottom280Y, float scrollOffset) {
        float vSpace = right - left;//绘制区域的宽度
        float hSpace = vSpace / interval;//标签的间距
        List<PointF> pointF = new ArrayList<>();

        // Points are placed right to left from index 0, each half an hSpace apart.
        for (int i = 0; i < curveData.size(); i++) {
            float originY;  //计算画布Y轴坐标位置
            float originX; //计算画布的X坐标位置
            // Values above maxValue or below minValue are pinned 10dp beyond the dashed line
            // instead of being scaled.
            if (curveData.get(i).getNumber() > maxValue) {
                originY = top0Y - DensityUtils.dp2px(10f);//数值偏移 顶部超出范围
            } else if (curveData.get(i).getNumber() < minValue) {
                originY = bottom280Y + DensityUtils.dp2px(10f);//数值偏移 底部超出范围
            } else {
                // This is a linear map: minValue lands on bottom280Y and maxValue on top0Y. With
                // limits 3.9 and 10 and lines at 180 and 314, a value of 6.95 is halfway and lands
                // at y 247.
                originY = ((bottom280Y) - (curveData.get(i).getNumber() - minValue) / (maxValue - minValue) * (bottom280Y - top0Y));
            }
            //原点算法
            originX = right - i * hSpace / 2f - 50;
            // The loop stops once the offset passes the plot width. In that example index 8
            // (offset 900) is kept and index 9 ends the loop.
            if (vSpace < i * hSpace / 2f) {
                break;
            }
            // This reads the field, not the parameter. Subtracting the non-positive offset moves
            // points right as it falls, and x is truncated to whole pixels.
            originX = (int) originX - this.scrollOffset;

            pointF.add(new PointF(originX, originY));

        }
        // 生成cubie bezier 曲线的控制点
        List<PointF> points = buildControlPoints(pointF);
        // 绘制曲线
        Path path = new Path();
        // The path starts at the first point; each triple after it is control, control, end point.
        path.moveTo(points.get(0).x, points.get(0).y);
        for (int i = 1; i < points.size() - 2; i += 3) {
            PointF control1 = points.get(i);
            PointF control2 = points.get(i + 1);
            PointF end = points.get(i + 2);
            path.cubicTo(control1.x, control1.y, control2.x, control2.y, end.x, end.y);


        }

        //绘制曲线
        curvePaint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(path, curvePaint);
        //绘制圆点，第一个点时在顶部绘制数值文字
        for (int i = 0; i < pointF.size(); i++) {
            if (mode == DEFAULT_MODE && i == 0) {
                labelPaint.setTextSize(DensityUtils.sp2px(20f));
                float lastPointTv1 = labelPaint.measureText("5.9");

                labelPaint.setTextSize(DensityUtils.sp2px(11f));
                float lastPointTv2 = labelPaint.measureText(" 11-11 10:58 午餐前");

                labelPaint.setTextSize(DensityUtils.sp2px(20f));
                canvas.drawText("5.9", viewWidth / 2f - (lastPointTv1 + lastPointTv2) / 2f + lastPointTv1 / 2f, DensityUtils.dp2px(25f), labelPaint);
                labelPaint.setTextSize(DensityUtils.sp2px(11f));
                canvas.drawText(" 11-11 10:58 午餐前", viewWidth / 2f - (lastPointTv1 + lastPointTv2) / 2f + lastPointTv1 + lastPointTv2 / 2f, DensityUtils.dp2px(25f), labelPaint);
            }
            // Dots reuse curvePaint in fill style; drawCurve sets stroke again before its next
            // path.
            curvePaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(pointF.get(i).x, pointF.get(i).y, DensityUtils.dp2px(3.5f), curvePaint);
        }

    }


    public interface OnLoadNextListener {
        void onLoadNext();

    }

    public void setOnLoadNextListener(OnLoadNextListener onLoadNextListener) {
        this.onLoadNextListener = onLoadNextListener;
    }

    private OnLoadNextListener onLoadNextListener;

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Equal widths leave nothing to scroll, so touches pass on; before the first measure both
        // are 0. Otherwise the method returns true, so later move events keep reaching the
        // detector.
        if (viewWidth == contentWidth) {
            return false;
        } else {
            gestureDetector.onTouchEvent(event);
            return true;
        }

    }

    public void appendData(List<ChartCurveData> curveData) {
        // Each append adds a day of labels. requestLayout makes onMeasure recompute contentWidth
        // and therefore the scroll bounds.
        dayPage++; // 显示数据天数
        this.curveData.addAll(curveData);
        bottomData = ChartBottomData.getDayData(dayPage); // 增加底部X坐标的天数
        requestLayout(); // 通知框架改变 重新判断更改布局
        invalidate();
    }

    public void setData(List<ChartCurveData> curveData) {
        // Resets to one day and replaces the contents of the existing list in place.
        dayPage = 1;
        this.curveData.clear();
        this.curveData.addAll(curveData);
        bottomData = ChartBottomData.getDayData(dayPage);
        requestLayout(); // 通知框架改变 重新判断更改布局
        invalidate();
    }

    public int getInterval() {
        return interval;
    }

    /**
     * onMeasure and drawCurve read this value, so a change shows only after the next measure and
     * draw.
     */
    public void setInterval(int interval) {
        this.interval = interval;
    }

    public boolean isLoadMore() {
        return loadMore;
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    public int getMode() {
        return mode;
    }

    public void setModeAndData(int mode, List<ChartCurveData> curveData) {
        // The mode is stored before initModeDefaults reads it, and setData then relayouts and
        // redraws with the new limits.
        this.mode = mode;
        //重制默认模式
        initModeDefaults();
        this.setData(curveData);
    }
}

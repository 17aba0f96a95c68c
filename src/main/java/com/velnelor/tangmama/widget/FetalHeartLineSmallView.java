/*
 * Draws a horizontally scrollable line chart of integer samples on four dashed guide lines
 * labelled 240, 160, 110 and 60, with the band between the 160 and 110 lines shaded. Adding,
 * replacing or clearing data triggers a layout pass: onMeasure widens the scrollable content to
 * fit the samples, onLayout jumps to its right end, and onDraw rebuilds the points and draws the
 * curve. The background, grid, left label strip and labels are offset by the scroll position so
 * they stay fixed on screen while only the curve moves. Touches drag or fling the content through
 * a shared Scroller and velocity tracker, and dispatchTouchEvent decides whether a parent may take
 * over the gesture.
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
import unnamed.SourceHelper;

public class FetalHeartLineSmallView extends View {

    private Paint gridPaint;
    private Paint curvePaint;
    private Paint hintPaint;
    private Paint axisLabelPaint;
    private Paint maskPaint;
    private Paint backgroundPaint;
    private ViewConfiguration viewConfig;
    private Scroller scroller;
    private VelocityTracker velocityTracker;

    /**
     * Samples in arrival order; each index i becomes the i-th point from the left.
     */
    private List<Integer> dataValues;
    /**
     * Screen positions derived from dataValues; rebuilt from scratch on every draw, so it only
     * mirrors the data as of the last frame.
     */
    private List<PointF> points;

    private int viewWidth;
    private int viewHeight;
    /**
     * Full scrollable width in pixels; never less than viewWidth, so the largest valid scroll
     * offset, contentWidth - viewWidth, is zero or more.
     */
    private int contentWidth;
    private int contentHeight;

    private float topLineY;
    private float upperLineY;
    private float lowerLineY;
    private float bottomLineY;

    /**
     * Fractions of viewHeight at which the four guide lines sit, from top to bottom; onMeasure
     * turns them into the *LineY fields.
     */
    private float topRatio;
    private float upperRatio;
    private float lowerRatio;
    private float bottomRatio;
    /**
     * Sample values that map exactly onto the top, upper, lower and bottom lines; each scaled
     * segment in drawCurve divides by the gap between two neighbours, so adjacent values must
     * differ.
     */
    private int rangeMax;
    private int rangeHigh;
    private int rangeMid;
    private int rangeLow;
    private String unit;
    private int leftPadding;
    private int rightPadding;
    /**
     * Horizontal step between neighbouring samples, in pixels.
     */
    private int pointSpacing;
    private Context context;
    private float tension = 0.4f;
    private SourceHelper sourceHelper;

    public FetalHeartLineSmallView(Context context) {
        this(context, null);
    }

    public FetalHeartLineSmallView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FetalHeartLineSmallView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        dataValues = new ArrayList<>();
        points = new ArrayList<>();
        scroller = new Scroller(context);
        viewConfig = ViewConfiguration.get(context);

        initPaint();
        initDefaultValues();
        sourceHelper = SourceHelper.create(AppHolder.getInstance().getAppContext());
    }

    private void initDefaultValues() {
        topRatio = 0.05f;
        upperRatio = 0.3f;
        lowerRatio = 0.7f;
        bottomRatio = 0.95f;

        rangeMax = 240;
        rangeHigh = 160;
        rangeMid = 110;
        rangeLow = 60;
        unit = "";

        pointSpacing = AutoSizeUtils.dp2px(context, 5);
        leftPadding = AutoSizeUtils.dp2px(context, 25);
        rightPadding = AutoSizeUtils.dp2px(context, 10);
    }

    private void initPaint() {
        Typeface typeface = ResourcesCompat.getFont(context, R.font.source_regular);

        axisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        axisLabelPaint.setTextSize(AutoSizeUtils.dp2px(context, 11));
        axisLabelPaint.setTextAlign(Paint.Align.RIGHT);
        axisLabelPaint.setColor(ContextCompat.getColor(context, R.color.color_666666));
        axisLabelPaint.setTypeface(typeface);

        curvePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        curvePaint.setColor(getResources().getColor(R.color.color_FA6C8D));
        curvePaint.setStrokeWidth(AutoSizeUtils.dp2px(context, 1.5f));
        curvePaint.setStyle(Paint.Style.STROKE);

        hintPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        hintPaint.setTextSize(AutoSizeUtils.dp2px(context, 12));
        hintPaint.setColor(ContextCompat.getColor(context, R.color.color_999999));
        hintPaint.setTextAlign(Paint.Align.CENTER);
        hintPaint.setTypeface(typeface);

        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setStrokeWidth(AutoSizeUtils.dp2px(context, 0.5F));
        gridPaint.setColor(ContextCompat.getColor(context, R.color.color_CECECE));
        // Dashes of 20 px drawn and 4 px skipped, used for all four guide lines.
        gridPaint.setPathEffect(new DashPathEffect(new float[]{20, 4}, 0));
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(getResources().getColor(R.color.color_FFEFF2));
        backgroundPaint.setStyle(Paint.Style.FILL);

        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setColor(getResources().getColor(R.color.white));
        maskPaint.setStyle(Paint.Style.FILL);
    }

    public void addValue(int value) {
        dataValues.add(value);
        // A new layout pass is needed, not just a redraw, because contentWidth depends on the
        // sample count and onLayout then scrolls to show the newest sample.
        requestLayout();
        invalidate();
    }

    /**
     * Elements are copied into the view's own list, so later changes to the caller's list are not
     * seen; a null list throws from addAll.
     */
    public void setData(List<Integer> newData) {
        dataValues.clear();
        dataValues.addAll(newData);
        requestLayout();
        invalidate();
    }

    public void clearData() {
        dataValues.clear();
        requestLayout();
        invalidate();
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // Moves one fling step per frame and invalidates again until the Scroller reports it has
        // finished.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                float currentX = ev.getX();
                float currentY = ev.getY();
                // Movement is summed over the whole gesture, not per event, so one stray vertical
                // jitter does not hand the gesture to the parent.
                totalDx += Math.abs(currentX - lastX);
                totalDy += Math.abs(currentY - lastY);
                lastX = currentX;
                lastY = currentY;
                // Once horizontal travel leads, the parent is kept from intercepting; when
                // vertical travel leads, a scrolling parent may take the gesture.
                boolean disallowIntercept = totalDx > totalDy;
                getParent().requestDisallowInterceptTouchEvent(disallowIntercept);
                break;
            case MotionEvent.ACTION_DOWN:
                totalDx = totalDy = 0;
                lastX = ev.getX();
                lastY = ev.getY();
                // The parent is blocked from the first touch until the direction is known from
                // later moves.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private float totalDx;
    private float totalDy;
    private float lastX, lastY;

    @Override
    @SuppressLint("DrawAllocation")
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //清空显示区域背景
        backgroundPaint.setColor(getResources().getColor(R.color.color_FFFCFD));
        // Adding getScrollX() keeps this rectangle at the same screen position whatever the scroll
        // offset, covering everything right of the label strip.
        canvas.drawRect(new RectF(leftPadding + getScrollX(), 0, viewWidth + getScrollX(), viewHeight), backgroundPaint);
        canvas.drawLine(viewWidth + getScrollX(), topLineY, leftPadding + getScrollX(), topLineY, gridPaint);
        canvas.drawLine(viewWidth + getScrollX(), upperLineY, leftPadding + getScrollX(), upperLineY, gridPaint);
        canvas.drawLine(viewWidth + getScrollX(), lowerLineY, leftPadding + getScrollX(), lowerLineY, gridPaint);
        canvas.drawLine(viewWidth + getScrollX(), bottomLineY, leftPadding + getScrollX(), bottomLineY, gridPaint);

        backgroundPaint.setColor(getResources().getColor(R.color.color_FFEFF2));
        // Shades the band between the 160 and 110 lines.
        canvas.drawRect(new RectF(leftPadding + getScrollX(), upperLineY, viewWidth + getScrollX(), lowerLineY), backgroundPaint);
        if (dataValues.size() > 0) {
            // Points are recomputed on each draw so they follow the current line positions after
            // any re-measure.
            points.clear();
            drawCurve(canvas);
        } else {
            Paint.FontMetrics fontMetrics = hintPaint.getFontMetrics();
            float fontTotalHeight = fontMetrics.bottom - fontMetrics.top;
            float offsetY = fontTotalHeight / 2 - fontMetrics.bottom;
            // With no data contentWidth equals viewWidth, so this centres the hint horizontally
            // within the plot area right of the label strip, at half the view height.
            canvas.drawText("胎心率正常区域，显示胎心率曲线", (contentWidth + leftPadding) / 2f, viewHeight / 2f + offsetY, hintPaint);
        }
        {
            // Drawn after the curve so any part of it scrolled left of leftPadding is hidden under
            // this opaque strip before the labels go on top.
            maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            canvas.drawRect(new RectF(getScrollX(), 0, leftPadding + getScrollX(), viewHeight), maskPaint);

            Paint.FontMetrics fontMetrics = axisLabelPaint.getFontMetrics();
            float fontTotalHeight = fontMetrics.bottom - fontMetrics.top;
            // Adding this to a line's y places the text baseline so the glyph box is vertically
            // centred on that line: the box spans top to bottom around the baseline, and half its
            // height minus bottom moves the centre onto y.
            float offsetY = fontTotalHeight / 2 - fontMetrics.bottom;

            // Labels are right-aligned, so they end 6 dp left of the plot area's edge.
            float offsetX = -AutoSizeUtils.dp2px(context, 6);
            canvas.drawText(rangeMax + unit, leftPadding + offsetX + getScrollX(), topLineY + offsetY, axisLabelPaint);
            canvas.drawText(rangeHigh + unit, leftPadding + offsetX + getScrollX(), upperLineY + offsetY, axisLabelPaint);
            canvas.drawText(rangeMid + unit, leftPadding + offsetX + getScrollX(), lowerLineY + offsetY, axisLabelPaint);
            canvas.drawText(rangeLow + unit, leftPadding + offsetX + getScrollX(), bottomLineY + offsetY, axisLabelPaint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        Log.d(P,"宽的模式:" + widthMode);
        Log.d(P,"高的模式:" + heightMode);
        Log.d(P,"宽的尺寸:" + widthSize);
        Log.d(P,"高的尺寸:" + heightSize);

        viewWidth = widthSize;
        // Height is at least 100 dp whatever the parent offers; the measured height is this value.
        contentHeight = Math.max(heightSize, AutoSizeUtils.dp2px(context, 100));
        contentWidth = viewWidth;
        viewHeight = contentHeight;

        if (dataValues.size() > 0) {
            // Example: 200 samples with 5 dp spacing give 25 + 10 + 199 × 5 = 1030 dp, which
            // becomes the scroll range when wider than the view; drawCurve puts the last point at
            // 25 + 10 + 199 × 5 dp too, so it lands at the right end of the content.
            contentWidth = Math.max(viewWidth, leftPadding + rightPadding + (dataValues.size() - 1) * pointSpacing);
        }

        // Example: with viewHeight 200 the lines fall at y 10, 60, 140 and 190.
        topLineY = viewHeight * topRatio;
        upperLineY = viewHeight * upperRatio;
        lowerLineY = viewHeight * lowerRatio;
        bottomLineY = viewHeight * bottomRatio;
        // 设置View尺寸
        setMeasuredDimension(viewWidth, contentHeight);
    }

    public static final String P = "FetalHeartLineView";

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Jumps to the right end so the newest samples are shown after each layout; without
        // overflow this is the left edge.
        if (contentWidth >= viewWidth) {
            scrollTo(contentWidth - viewWidth, 0);
        }
    }

    /**
     * 按数值分段映射到纵坐标，并用折线连接各点
     */
    private void drawCurve(Canvas canvas) {
        // Fixed 5 dp offset used to pin out-of-range samples just outside the outer lines.
        int halfPointSpacing = AutoSizeUtils.dp2px(context, 5);

        for (int i = 0; i < dataValues.size(); i++) {
            // The first point starts 10 dp right of the label strip, and each later one is
            // pointSpacing further right in content coordinates, so the curve scrolls with the
            // view.
            float x = leftPadding + AutoSizeUtils.dp2px(context, 10) + (pointSpacing * i);
            float y;
            // Only values strictly above rangeMax are clipped; 240 itself maps exactly onto the
            // top line.
            if (dataValues.get(i) > rangeMax) {
                y = topLineY - halfPointSpacing;
            } else if (dataValues.get(i) >= rangeHigh) {
                // Example with lines at 10 and 60: value 200 gives 60 − 50 × (40 / 80) = 35.
                y = upperLineY - (upperLineY - topLineY) * ((float) (dataValues.get(i) - rangeHigh) / (rangeMax - rangeHigh));
            } else if (dataValues.get(i) >= rangeMid) {
                // Example with lines at 60 and 140: value 135 gives 140 − 80 × (25 / 50) = 100,
                // midway through the shaded band.
                y = lowerLineY - (lowerLineY - upperLineY) * ((float) (dataValues.get(i) - rangeMid) / (rangeHigh - rangeMid));
            } else {
                if (dataValues.get(i) < rangeLow) {
                    // Values below rangeLow sit 5 dp beneath the bottom line; exactly 60 falls
                    // through to the scaled branch and lands on the line.
                    y = bottomLineY + halfPointSpacing;
                } else {
                    y = bottomLineY - (bottomLineY - lowerLineY) * ((float) (dataValues.get(i) - rangeLow) / (rangeMid - rangeLow));
                }
            }
            points.add(new PointF(x, y));
        }

        Log.e("FetalHeartLineView", "drawLine: " + points.size());
        // A single sample yields no path, so one value draws no curve at all.
        if (points.size() > 1) {
            Path path = new Path();
            PointF firstPoint = points.get(0);
            path.moveTo(firstPoint.x, firstPoint.y);
            for (int i = 1; i < points.size(); i++) {
                path.lineTo(points.get(i).x, points.get(i).y);
            }
            canvas.drawPath(path, curvePaint);
        }
    }

    private int lastTouchX = 0;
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
            case MotionEvent.ACTION_DOWN: {
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                lastTouchX = x;
                downX = x;
                downY = y;
                // Consuming the down event is what makes the later move and up events reach this
                // view.
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                // Positive when the finger moves left, which increases the scroll offset and
                // reveals later samples.
                int dx = lastTouchX - x;
                // Example: at offset 0, a finger moving right by 20 gives dx −20, so the view is
                // held at 0.
                if (getScrollX() + dx < 0) {
                    scrollTo(0, 0);
                    lastTouchX = x;
                    return true;
                }
                // Clamps at the right end, where the newest sample is visible.
                if (getScrollX() + dx > contentWidth - viewWidth) {
                    scrollTo(contentWidth - viewWidth, 0);
                    lastTouchX = x;
                    return true;
                }

                scrollBy(dx, 0);
                lastTouchX = x;
                break;
            }
            case MotionEvent.ACTION_UP: {
                velocityTracker.computeCurrentVelocity(1000);
                int xVelocity = (int) velocityTracker.getXVelocity();

                if (Math.abs(xVelocity) > viewConfig.getScaledMinimumFlingVelocity()) {
                    // The velocity is negated because the scroll offset moves opposite to the
                    // finger; the fling stays within 0 to contentWidth − viewWidth, and the
                    // invalidate starts the computeScroll loop.
                    scroller.fling(getScrollX(), 0, -xVelocity, 0, 0, contentWidth - viewWidth, 0, 0);
                    invalidate();

                }

                Log.d(P,"mDownX = " + downX + "  mDownY = " + downY + "\nx = " + x + "  y = " + y + "\ngetScrollX = " + getScrollX());

                break;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The tracker is created lazily on the first touch and kept across gestures, so it is
        // released only here; setting it to null lets a later touch obtain a fresh one.
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

}

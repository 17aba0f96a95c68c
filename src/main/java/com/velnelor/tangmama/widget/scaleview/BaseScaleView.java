package com.velnelor.tangmama.widget.scaleview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Scroller;

import unnamed.DensityUtils;

/**
 * Horizontal ruler: whole-number ticks from minValue to maxValue, tickSpacing apart, scrolled by a
 * Scroller. Subclasses size it (updateLayout), draw the ticks and the pointer, and move to a value
 * (updateScale); drawPointer keeps currentValue in step with the scroll and reports changes to the
 * OnScrollListener.
 */
public abstract class BaseScaleView extends View {

    /** Told the ruler's value whenever it changes. */
    public interface OnScrollListener {
        void onScroll(int scale);
    }

    protected int minValue = 0;
    protected int maxValue = 1000;
    protected int currentValue;
    protected int tickSpacing;
    protected int majorTickLength;
    protected int scaleBottom;
    protected int layoutWidth;
    protected int layoutHeight;
    protected int viewWidth;
    protected int previousPosition;
    protected int centerValue;
    protected int lastTouchX;
    protected Scroller scroller;
    protected Paint majorTickPaint;
    protected Paint minorTickPaint;
    protected Paint textPaint;
    protected Paint pointerPaint;
    protected OnScrollListener scrollListener;

    public BaseScaleView(Context context) {
        this(context, null);
    }

    public BaseScaleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseScaleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context);
        tickSpacing = DensityUtils.dp2px(10);
        majorTickLength = DensityUtils.dp2px(15);
        majorTickPaint = paint(0xFF999999, DensityUtils.dp2px(2));
        minorTickPaint = paint(0xFFCCCCCC, DensityUtils.dp2px(1));
        pointerPaint = paint(0xFFFF4684, DensityUtils.dp2px(2));
        textPaint = paint(0xFF666666, 0);
        textPaint.setTextSize(DensityUtils.sp2px(12));
        textPaint.setTextAlign(Paint.Align.CENTER);
        updateLayout();
    }

    private static Paint paint(int color, float stroke) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(color == 0 ? Color.GRAY : color);
        p.setStrokeWidth(stroke);
        return p;
    }

    public abstract void updateLayout();

    public abstract void drawScale(Canvas canvas);

    public abstract void drawPointer(Canvas canvas);

    public abstract void drawOverlay(Canvas canvas);

    public abstract void updateScale(int scale);

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawScale(canvas);
        drawPointer(canvas);
        drawOverlay(canvas);
    }

    /** Scrolls on from where the scroller is heading. */
    public void animateBy(int dx, int dy) {
        scroller.startScroll(scroller.getFinalX(), scroller.getFinalY(), dx, dy);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        } else if (getScrollX() != scroller.getFinalX()) {
            // A target set with setFinalX after the scroller stopped (snap, updateScale).
            scrollTo(scroller.getFinalX(), getScrollY());
            postInvalidate();
        }
        super.computeScroll();
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.scrollListener = listener;
    }

    /** Moves the ruler to the value (ignored outside minValue..maxValue). */
    public void setCurScale(int scale) {
        updateScale(scale);
        postInvalidate();
    }

    public int getCurScale() {
        return currentValue;
    }
}

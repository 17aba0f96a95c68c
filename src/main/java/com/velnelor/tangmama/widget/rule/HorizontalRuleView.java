/*
 * Draws a horizontal ruler with one tick per integer from minValue to maxValue at fixed content x
 * positions, a long tick and a number-plus-unit label every tenth tick, and a bitmap indicator
 * kept at the middle of the view. The Scroller's final x is the logical scroll position: touch
 * moves and scrollToScale change that target, computeScroll animates the view's scroll toward it,
 * and onDraw derives curScale from it and reports it to the OnScrollListener. onMeasure must run
 * before a scale can be applied, because the scale-to-x mapping depends on the view width, so
 * earlier requests are held and replayed there.
 */
package com.velnelor.tangmama.widget.rule;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.velnelor.tangmama.R;

import me.jessyan.autosize.utils.AutoSizeUtils;

import unnamed.DensityUtils;

public class HorizontalRuleView extends View {

    /**
     * Tag for the measurement log lines in onMeasure.
     */
    public static final String E = "HorizontalRuleView";

    // 控制刻度尺的滚动
    public Scroller scroller;
    // 最大移动距离
    public float maxOffset;
    // 长线和短线的画笔
    public Paint majorTickPaint, minorTickPaint;
    // 大数字和小数字画笔
    public Paint largeTextPaint, smallTextPaint;
    // 宽和高
    private int viewWidth, viewHeight;
    // 当前最新的刻度值，默认为0
    public int curScale = 0;
    // 最小值
    public int minValue;
    // 最大值
    public int maxValue;
    // 刻度尺的短线
    public int minorTickHeight;
    // 刻度尺的长线
    public int majorTickHeight;
    // 刻度尺上面的指示符
    private Bitmap indicatorBitmap;
    /**
     * Held so parseAttributes, which the constructor calls after setting it, can convert dp and sp
     * values.
     */
    private Context context;
    /**
     * Top and bottom y of the box the indicator bitmap is stretched into, set to 5dp and 53dp in
     * parseAttributes.
     */
    private int indicatorTop;
    private int indicatorBottom;
    // 大字号和小字号
    private int largeTextSize;
    private int smallTextSize;
    /**
     * Touch-down position recorded by dispatchTouchEvent.
     */
    private int downY;
    private int downX;
    // 是否发生了移动
    private boolean hasMoved;
    public OnScrollListener scrollListener;
    // 底部baseline的y位置
    public float baseLineY;
    // 数字的y位置
    public float textY;
    // 每一个刻度的距离
    public int tickSpacing;
    //单位
    public String unit;
    // 上一次触摸的x位置
    public int lastX;
    //上一次的刻度
    public int lastScale;
    // 起始的刻度
    public int startScale;
    // 测量前设置的刻度，测量后再滚动
    private int pendingScale;
    /**
     * Set when scrollToScale is called while viewWidth is still 0; onMeasure clears it by
     * replaying pendingScale.
     */
    private boolean hasPendingScale;

    public interface OnScrollListener {
        void onScaleChanged(int scale);
    }

    public HorizontalRuleView(Context context) {
        this(context, null);
    }

    public HorizontalRuleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalRuleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The context field is set before parseAttributes because that method reads it for dp and
        // sp conversion, and parseAttributes must precede initPaints, which takes the text sizes
        // it sets.
        this.context = context;
        //解析属性
        parseAttributes(attrs);
        //初始化画笔
        initPaints(context);

    }

    /**
     * Creates the two text paints and the two tick paints in one grey, with text centred
     * horizontally on its x; onDraw overwrites the alpha of all four paints for each tick.
     */
    private void initPaints(Context context) {
        // 字体
        Typeface weightRobotoBold = ResourcesCompat.getFont(context, R.font.source_regular);
        // 初始化大数字画笔
        largeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // 文字大小
        largeTextPaint.setTextSize(largeTextSize);
        // 设置抖动
        largeTextPaint.setDither(true);
        // 设置颜色
        largeTextPaint.setColor(ContextCompat.getColor(context, R.color.color_999999));
        // 设置字体
        largeTextPaint.setTypeface(weightRobotoBold);
        // 设置文字居中
        largeTextPaint.setTextAlign(Paint.Align.CENTER);

        // 初始化小数字画笔
        smallTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // 文字大小
        smallTextPaint.setTextSize(smallTextSize);
        // 设置抖动
        smallTextPaint.setDither(true);
        // 设置颜色
        smallTextPaint.setColor(ContextCompat.getColor(context, R.color.color_999999));
        // 设置字体
        smallTextPaint.setTypeface(weightRobotoBold);
        // 设置文字居中
        smallTextPaint.setTextAlign(Paint.Align.CENTER);


        // 初始化短线画笔
        minorTickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // 线宽
        minorTickPaint.setStrokeWidth(DensityUtils.dpToPx(1.0F));
        // 设置抖动
        minorTickPaint.setDither(true);
        // 设置颜色
        minorTickPaint.setColor(ContextCompat.getColor(context, R.color.color_999999));

        // 初始化长线画笔
        majorTickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // 线宽
        majorTickPaint.setStrokeWidth(DensityUtils.dpToPx(1.5F));
        // 设置抖动
        majorTickPaint.setDither(true);
        // 设置颜色
        majorTickPaint.setColor(ContextCompat.getColor(context, R.color.color_999999));

    }

    /**
     * Falls back to a 0..200 range, 10dp spacing and 20dp and 30dp tick lengths; the text sizes
     * are fixed at 14sp and 10sp rather than read from attributes.
     */
    @SuppressLint("CustomViewStyleable")
    public void parseAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.BaseRuleView);
        minValue = typedArray.getInteger(R.styleable.BaseRuleView_brv_min_value, 0);
        maxValue = typedArray.getInteger(R.styleable.BaseRuleView_brv_max_value, 200);
        tickSpacing = typedArray.getDimensionPixelOffset(R.styleable.BaseRuleView_brv_tick_spacing, AutoSizeUtils.dp2px(context, 10));
        minorTickHeight = typedArray.getDimensionPixelOffset(R.styleable.BaseRuleView_brv_small_tick_length, AutoSizeUtils.dp2px(context, 20));
        majorTickHeight = typedArray.getDimensionPixelOffset(R.styleable.BaseRuleView_brv_large_tick_length, AutoSizeUtils.dp2px(context, 30));
        unit = typedArray.getString(R.styleable.BaseRuleView_brv_unit);

        // A missing or empty unit becomes an empty string so onDraw can measure and draw it
        // without a null check.
        if (TextUtils.isEmpty(unit)){
            unit = "";
        }
        typedArray.recycle();
        largeTextSize = AutoSizeUtils.sp2px(context, 14);
        smallTextSize = AutoSizeUtils.sp2px(context, 10);
        // 初始化滚动控制
        scroller = new Scroller(context);
        // 计算最大的偏移，最小值为0
        //两个刻度之间的距离*(最大值-最小值)
        maxOffset = tickSpacing * (maxValue - minValue);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        indicatorBitmap = BitmapFactory.decodeResource(
                getResources(), R.mipmap.ic_weight_rule_indicator
        );

        indicatorTop = AutoSizeUtils.dp2px(context, 5);
        indicatorBottom = AutoSizeUtils.dp2px(context, 45 + 8);

    }

    public boolean isMoved() {
        return hasMoved;
    }


    /**
     * Moves the view's scroll toward the Scroller's current position and requests another frame
     * until the animation ends; onDraw reads the final position, so labels and curScale reflect
     * the target before the motion finishes.
     */
    @Override
    public void computeScroll() {
        super.computeScroll();
        // 滚动尚未结束时继续滚动
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        }
    }

    /**
     * 滚动到指定刻度
     * @param scale
     */
    public void scrollToScale(int scale) {
        // Out-of-range scales are ignored. Otherwise the target x puts the scale under the
        // indicator: with viewWidth 1080, tickSpacing 30 and minValue 0, startScale is 18, so
        // scale 50 gives targetX (50-18)*30 = 960, and onDraw then computes curScale as 960/30 +
        // 18 = 50.
        if (scale >= minValue && scale <= maxValue) {
            if (viewWidth == 0) {
                pendingScale = scale;
                hasPendingScale = true;
                return;
            }
            hasPendingScale = false;
            int targetX = (scale - startScale) * tickSpacing;
            // Only the Scroller's target changes here; setCurScale follows with postInvalidate so
            // computeScroll and onDraw pick it up.
            scroller.setFinalX(targetX);
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Keeps the parent from intercepting from touch down until the gesture ends, so a
        // scrolling parent does not take over horizontal drags.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                int moveX = (int) ev.getX();
                int moveY = (int) ev.getY();
                // 移动时不做额外处理
                Math.abs(moveX - downX);
                Math.abs(moveY - downY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Goes through setCurScale, so the ruler scrolls back to minValue and redraws.
     */
    public void resetScale() {
        setCurScale(minValue);
    }


    // 缓慢平移
    public void smoothScrollBy(int dx, int dy) {
        // Starts from the current target rather than the current position, so successive drags add
        // up on the target even while an earlier animation is still running.
        scroller.startScroll(scroller.getFinalX(), scroller.getFinalY(), dx, dy);
    }

    public void smoothScrollTo(int x, int y) {
        // Converts an absolute target into a delta against the Scroller's final position.
        smoothScrollBy(x - scroller.getFinalX(), y - scroller.getFinalY());
    }

    /**
     * 获取最新的刻度值
     *
     * @return int 当前刻度值
     */
    public int getCurScale() {
        return curScale;
    }

    // 绘制刻度线
    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 宽的中间线
        int centerHeight = viewWidth / 2;

        // The target position, not the animated one, drives both the fade and curScale.
        int currentFinalX = scroller.getFinalX();
        // 默认的刻度值
        int currentScale = minValue;
        // Tick i sits at content x i*tickSpacing, and the view's scroll shifts it on screen;
        // currentScale advances only on labelled ticks, so the label at tick i reads minValue + i.
        for (int i = 0; i <= (maxValue - minValue); i++) {
            // 当前位置和中间位置的距离
            float distance = Math.abs((float) (i * tickSpacing + centerHeight) - viewWidth - currentFinalX);
            // distance is the gap between tick i and the content x at the view's centre for the
            // target scroll; alpha is 255 there and falls linearly, so with a 1080 width a tick
            // 270px away gets (1 - 270/540)*255 = 127.
            int alpha = (int) ((1 - distance / centerHeight) * 255);

            majorTickPaint.setAlpha(alpha);
            minorTickPaint.setAlpha(alpha);
            largeTextPaint.setAlpha(alpha);
            smallTextPaint.setAlpha(alpha);

            if (i % 10 == 0) {
                canvas.drawLine(
                        (float) (i * tickSpacing), baseLineY,
                        (float) (i * tickSpacing), baseLineY - majorTickHeight, majorTickPaint
                );

                // 画大数字
                String largeText = String.valueOf(currentScale);
                String smallText = unit;
                // Number and unit are laid out as one centred run: with widths 20 and 10 the
                // number's centre is 6px left of the tick and the unit's 11px right, leaving a 2px
                // gap from the -1 and +1.
                float largeTextWidth = largeTextPaint.measureText(largeText);
                float smallTextWidth = smallTextPaint.measureText(smallText);
                // 通过Paint.FontMetrics 获取文字的高度
                Paint.FontMetrics rectF = largeTextPaint.getFontMetrics();
                // Offset from a centre line to the baseline, so the text is vertically centred on
                // textY rather than sitting on it.
                float height = (rectF.bottom - rectF.top) / 2 - rectF.bottom;

                //绘制大数字
                canvas.drawText(
                        largeText,
                        i * tickSpacing - (largeTextWidth + smallTextWidth) / 2 + largeTextWidth / 2 - 1,
                        textY + height,
                        largeTextPaint
                );

                // 绘制小数字
                canvas.drawText(
                        smallText,
                        i * tickSpacing - (largeTextWidth + smallTextWidth) / 2 + largeTextWidth + smallTextWidth / 2 + 1,
                        textY + height,
                        smallTextPaint
                );

                currentScale += 10;
            } else {
                canvas.drawLine(
                        (float) (i * tickSpacing), baseLineY,
                        (float) (i * tickSpacing), baseLineY - minorTickHeight, minorTickPaint
                );
            }
        }

        // 计算刻度
        float ticksInView = viewWidth / (float) tickSpacing;
        // skipLen is the number of ticks from the left edge to the indicator, half the ticks that
        // fit in the width, rounded.
        int skipLen = Math.round((ticksInView / 2));

        // 寻找最新的刻度值
        curScale = (int) Math.rint((double) currentFinalX / tickSpacing) + skipLen + minValue;
        // Fires on every draw, so the listener can receive the same value repeatedly.
        if (scrollListener != null) {
            scrollListener.onScaleChanged(curScale);
        }

        // 画中间的指示符
        // 中间指示符的x位置
        int currentX = skipLen * tickSpacing + getScrollX();
        // The indicator is drawn in content coordinates, so adding getScrollX keeps it skipLen
        // ticks from the screen's left edge; its height is stretched to the
        // indicatorTop..indicatorBottom box while its width stays the bitmap's.
        Rect builder = new Rect(0, 0, indicatorBitmap.getWidth(), indicatorBitmap.getHeight());
        Rect rect = new Rect(
                currentX - indicatorBitmap.getWidth() / 2,
                indicatorTop,
                currentX + indicatorBitmap.getWidth() / 2,
                indicatorBottom
        );
        canvas.drawBitmap(indicatorBitmap, builder, rect, null);

    }

    /**
     * Takes the offered width whatever the mode and at least 85dp of height, places the tick base
     * at 50/85 and the label line at 65/85 of that height, and derives startScale, the scale under
     * the indicator at scroll 0.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        Log.d(E, "宽的模式:" + widthMode);
        Log.d(E, "高的模式:" + heightMode);
        Log.d(E, "宽的尺寸:" + widthSize);
        Log.d(E, "高的尺寸:" + heightSize);
        // 宽使用测量的宽度，高至少为85dp
        viewWidth = widthSize;
        viewHeight = Math.max(heightSize, AutoSizeUtils.dp2px(context, 85));
        // 底部的距离为总高度 50/85
        baseLineY = viewHeight * 50 / 85f;
        // 上面的数字显示位置
        textY = viewHeight * 65 / 85f;
        // Matches skipLen + minValue in onDraw, so scrollToScale and curScale use the same origin.
        lastScale = Math.round((float) viewWidth / tickSpacing / 2) + minValue;
        startScale = Math.round((float) viewWidth / tickSpacing / 2) + minValue;
        if (hasPendingScale) {
            scrollToScale(pendingScale);
        }
        setMeasuredDimension(viewWidth, viewHeight);

    }

    /**
     * Returning true on down is what makes the view receive the move and up events that follow.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int x = (int) event.getX();
        switch (action) {
            case MotionEvent.ACTION_DOWN -> {
                // 停止滚动
                if (scroller != null && !scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                lastX = x;
                return true;
            }
            case MotionEvent.ACTION_MOVE -> {
                // 本次移动的x距离
                int distance = (lastX - x);
                // A drag past an end is refused only when the last recorded step went toward that
                // end: once the scale has fallen to minValue, a drag with distance <= 0 goes to
                // super instead of scrolling, and at maxValue the same holds for distance >= 0.
                if ((curScale - lastScale) < 0) {
                    if (curScale <= minValue && distance <= 0) {
                        return super.onTouchEvent(event);
                    }
                } else if ((curScale - lastScale) > 0) {
                    if (curScale >= maxValue && distance >= 0) {
                        return super.onTouchEvent(event);
                    }
                }
                // 平滑移动
                smoothScrollBy(distance, 0);
                lastX = x;
                // 重新绘制
                postInvalidate();
                // curScale is recomputed in onDraw, so lastScale keeps the latest drawn value for
                // the next move's direction check.
                lastScale = curScale;
                hasMoved = true;
                return true;
            }
            // Clamps the scale and snaps the target to the exact tick grid with the same formula
            // as scrollToScale, removing any fractional tick left by dragging.
            case MotionEvent.ACTION_UP -> {
                // 把刻度限制在最小值和最大值之间
                if (curScale < minValue) {
                    curScale = minValue;
                }
                if (curScale > maxValue) {
                    curScale = maxValue;
                }
                int targetX = (curScale - startScale) * tickSpacing;
                scroller.setFinalX(targetX);
                postInvalidate();
                return true;
            }
            default -> {
                return super.onTouchEvent(event);
            }
        }
    }

    /**
     * The range is checked here and again in scrollToScale; the redraw lets computeScroll and
     * onDraw apply the new target.
     */
    public void setCurScale(int scale) {
        if (scale >= minValue && scale <= maxValue) {
            scrollToScale(scale);
            postInvalidate();
        }
    }


    public void setOnScrollListener(OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }
}

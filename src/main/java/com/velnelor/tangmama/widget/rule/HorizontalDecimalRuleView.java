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

/**
 * 描述：带小数的水平尺子view
 */
public class HorizontalDecimalRuleView extends View {

    private Context context;

    public static final String TAG = "DecimalRuleView";

    public Paint largeTextPaint, unitTextPaint, largeTickPaint, smallTickPaint;

    //最小值  默认为0
    public int minValue;
    //最大值  默认为200  但是外部可以设置吧
    public int maxValue;

    public float totalWidth;
    //每个刻度的间隔
    public int tickSpacing;
    //大字体的大小
    private int largeTextSize;
    //小字体的大小
    private int smallTextSize;
    //大刻度的高度
    public int largeTickLength;
    //小刻度的高度
    public int smallTickLength;
    //刻度线所绘制的Y坐标
    public float lineY;
    //文本绘制的Y坐标
    public float textY;
    //单位
    public String unit;
    private int downX;
    private int downY;
    private boolean scrolling;
    /**
     * 尺子的顶部边距开始绘制图标的位置
     */
    private int indicatorTop;
    private int indicatorBottom;
    /**
     * 指示器
     */
    private Bitmap indicator;
    private int viewHeight;
    private int viewWidth;
    //最后一次滑动的x坐标
    public int lastTouchX;
    /**
     * 最后保存的刻度值
     */
    public int lastScrollValue;
    /**
     * 用于滚动计算
     */
    public Scroller scroller;
    //记录最原始的位置
    public int originValue;

    //当前刻度
    public int currentValue;

    public HorizontalDecimalRuleView(Context context) {
        this(context, null);
    }

    public HorizontalDecimalRuleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalDecimalRuleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        readAttributes(attrs);
        initPaints(context);
    }

    /**
     * 初始化画笔
     */
    private void initPaints(Context context) {
        Typeface typeface = ResourcesCompat.getFont(context, R.font.source_regular);
        //初始化大字体画笔
        largeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        largeTextPaint.setTextSize(largeTextSize);
        largeTextPaint.setDither(true);
        largeTextPaint.setColor(ContextCompat.getColor(context, R.color.color_999999));
        largeTextPaint.setTypeface(typeface);
        largeTextPaint.setTextAlign(Paint.Align.CENTER);

        // 初始化计量单位 画笔
        unitTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        unitTextPaint.setTextSize(smallTextSize);
        unitTextPaint.setDither(true);
        unitTextPaint.setColor(ContextCompat.getColor(context, R.color.color_999999));
        unitTextPaint.setTypeface(typeface);
        unitTextPaint.setTextAlign(Paint.Align.CENTER);

        //初始化小刻度画笔
        smallTickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        smallTickPaint.setStrokeWidth(DensityUtils.dpToPx(1));
        smallTickPaint.setDither(true);
        smallTickPaint.setColor(ContextCompat.getColor(context, R.color.color_999999));
        //初始化大刻度画笔
        largeTickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        largeTickPaint.setStrokeWidth(DensityUtils.dpToPx(1.5f));
        largeTickPaint.setDither(true);
        largeTickPaint.setColor(ContextCompat.getColor(context, R.color.color_999999));

    }

    /**
     * 加载参数
     */

    @SuppressLint("CustomViewStyleable")
    public void readAttributes(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.BaseRuleView);
        // Defaults are whole units: 0 to 200.
        minValue = a.getInteger(R.styleable.BaseRuleView_brv_min_value, 0);
        maxValue = a.getInteger(R.styleable.BaseRuleView_brv_max_value, 200);
        // Reads the context field, so the constructor must assign it before calling this method.
        tickSpacing = a.getDimensionPixelOffset(R.styleable.BaseRuleView_brv_tick_spacing, AutoSizeUtils.dp2px(context, 10));
        smallTickLength = a.getDimensionPixelOffset(R.styleable.BaseRuleView_brv_small_tick_length, AutoSizeUtils.dp2px(context, 15));
        largeTickLength = a.getDimensionPixelOffset(R.styleable.BaseRuleView_brv_large_tick_length, AutoSizeUtils.dp2px(context, 22));
        unit = a.getString(R.styleable.BaseRuleView_brv_unit);
        if (TextUtils.isEmpty(unit)) {
            unit = "";
        }
        a.recycle();

        // All values are kept in tenths from here on. One tick is 0.1 unit, so the default range
        // 0–200 becomes 0–2000.
        minValue *= 10;
        maxValue *= 10;
        largeTextSize = AutoSizeUtils.sp2px(context, 14);
        smallTextSize = AutoSizeUtils.sp2px(context, 10);
        scroller = new Scroller(context);
        //用来控制尺子的长度
        totalWidth = (maxValue - minValue) * tickSpacing;

        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        indicator = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_weight_rule_indicator);
        indicatorTop = AutoSizeUtils.dp2px(context, 5);
        indicatorBottom = AutoSizeUtils.dp2px(context, 53);
    }



    public boolean isScrolling() {
        return scrolling;
    }


    @Override
    public void computeScroll() {
        super.computeScroll();
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        }
    }


    /**
     * 滚动到指定的刻度值
     */
    public void scrollToScale(float num) {
        // Converts to tenths, e.g. 52.3 becomes 523. Values outside the range are ignored.
        num *= 10;
        if (num < minValue || num > maxValue) {
            return;
        }
        // originValue is the tick under the centre at scroll 0. With a 400 px width and 10 px
        // spacing, originValue is 20, so 523 needs (523 − 20) × 10 = 5030 px.
        int distance = ((int) num - originValue) * tickSpacing;
        // Only the final X is set, with no animation. onDraw reads getFinalX, so the ruler jumps
        // to the value on the next draw.
        scroller.setFinalX(distance);

    }


    /**
     * 分发事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                downY = (int) event.getY();
                // Keeps the parent from intercepting the gesture until it ends, so horizontal
                // drags stay with the ruler.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;

            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);

                break;

            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;

            case MotionEvent.ACTION_MOVE:
                int moveX = (int) event.getX();
                int moveY = (int) event.getY();

                if (Math.abs(moveX - downX) > Math.abs(moveY - downY)) {
                    // 横向上的距离是大于竖向上的距离 就是横向上滑动
                }
                break;
            default:
                break;
        }
        // 交给父类 分发
        return super.dispatchTouchEvent(event);
    }

    /**
     * 滑动到起始/最小值
     */
    public void resetToMin() {
        setCurScale((float) minValue / 10.0f);
    }

    public void startScrollBy(int dx, int dy) {
        // Starts from the previous target, not the current position. Rapid moves therefore
        // accumulate even while an earlier scroll is unfinished.
        scroller.startScroll(scroller.getFinalX(), scroller.getFinalY(), dx, dy);
    }

    public void smoothScrollTo(int x, int y) {
        startScrollBy(x - scroller.getFinalX(), y - scroller.getFinalY());
    }

    public float getCurScale() {
        // Tenths to units, e.g. 523 gives 52.3.
        return (float) currentValue / 10;
    }

    @Override
    @SuppressLint("DrawAllocation")
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //得到 view 的一半长度
        int halfWidth = viewWidth / 2;
        //取出当前Scroller的X坐标  滑过的距离
        int startX = scroller.getFinalX();
        int value = minValue;
        //画刻度线
        for (int i = 0; i <= maxValue - minValue; i++) {
            // Alpha is 1 at the view centre, falling to 0 at half the width away. With a 400 px
            // width, a tick 100 px from centre gets alpha 0.5, drawn as 127.
            float alpha = 1 - Math.abs((float) (tickSpacing * i + halfWidth) - viewWidth - startX) / halfWidth;
            alpha = 255 * alpha;
            largeTickPaint.setAlpha((int) alpha);
            smallTickPaint.setAlpha((int) alpha);
            largeTextPaint.setAlpha((int) alpha);
            unitTextPaint.setAlpha((int) alpha);
            // Every tenth tick is a whole unit and gets a long line plus a label. value counts
            // those whole units.
            if (i % 10 == 0) {//整数
                //绘制大刻度线
                canvas.drawLine(i * tickSpacing, lineY, i * tickSpacing, lineY - largeTickLength, largeTickPaint);
                //文字
                String text = String.valueOf(value / 10);
                //单位
                String temp = unit;

                final float textWidth = largeTextPaint.measureText(text);
                final float tempWidth = unitTextPaint.measureText(temp);
                final Paint.FontMetrics fontMetrics = largeTextPaint.getFontMetrics();
                // Offset that vertically centres the text on textY.
                final float baseline = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;


                // The number and unit are centred together under the tick: number on the left,
                // unit on the right, each nudged 1 px apart.
                canvas.drawText(text,
                        i * tickSpacing - (textWidth + tempWidth) / 2 + textWidth / 2 - 1,
                        textY + baseline,
                        largeTextPaint);

                canvas.drawText(temp,
                        i * tickSpacing - (textWidth + tempWidth) / 2 + textWidth + tempWidth / 2 + 1,
                        textY + baseline,
                        unitTextPaint);


                value += 10;
            } else {//非整数
                //绘制小刻度线
                canvas.drawLine(i * tickSpacing, lineY, i * tickSpacing, lineY - smallTickLength, smallTickPaint);
            }
        }
        // Number of ticks from the left edge to the centre, e.g. 400 / 10 / 2 = 20.
        int middleIndex = Math.round((float) viewWidth / (float) tickSpacing / 2.0f);
        // rint rounds to the nearest tick, with halves going to the even tick.
        int offset = (int) Math.rint((double) startX / (double) tickSpacing);
        // currentValue is only updated while drawing, so getCurScale reflects the last frame
        // drawn. The listener fires on every draw, even when the value has not changed.
        currentValue = middleIndex + offset + minValue;

        if (scrollListener != null) {
            scrollListener.onScaleChanged(currentValue / 10f);
        }

        // The indicator is placed in scrolled content coordinates so it stays fixed at the view
        // centre.
        int left = getScrollX() + middleIndex * tickSpacing;

        Rect rect = new Rect(0, 0, indicator.getWidth(), indicator.getHeight());
        Rect rect1 = new Rect((left - indicator.getWidth() / 2), indicatorTop, (left + indicator.getWidth() / 2), indicatorBottom);
        canvas.drawBitmap(indicator, rect, rect1, null);

    }

    /**
     * Measure the view and its content to determine the measured width and the
     * measured height. This method is invoked by {@link #measure(int, int)} and
     * should be overridden by subclasses to provide accurate and efficient
     * measurement of their contents.
     *
     * <p><strong>CONTRACT:</strong> When overriding this method, you
     * <em>must</em> call {@link #setMeasuredDimension(int, int)} to store the
     * measured width and height of this view. Failure to do so will trigger an
     * <code>IllegalStateException</code>, thrown by
     * {@link #measure(int, int)}. Calling the superclass'
     * {@link #onMeasure(int, int)} is a valid use.</p>
     *
     * <p>The base class implementation of measure defaults to the background size,
     * unless a larger size is allowed by the MeasureSpec. Subclasses should
     * override {@link #onMeasure(int, int)} to provide better measurements of
     * their content.</p>
     *
     * <p>If this method is overridden, it is the subclass's responsibility to make
     * sure the measured height and width are at least the view's minimum height
     * and width ({@link #getSuggestedMinimumHeight()} and
     * {@link #getSuggestedMinimumWidth()}).</p>
     *
     * @param widthMeasureSpec  horizontal space requirements as imposed by the parent.
     *                          The requirements are encoded with
     *                          {@link View.MeasureSpec}.
     * @param heightMeasureSpec vertical space requirements as imposed by the parent.
     *                          The requirements are encoded with
     *                          {@link View.MeasureSpec}.
     * @see #getMeasuredWidth()
     * @see #getMeasuredHeight()
     * @see #setMeasuredDimension(int, int)
     * @see #getSuggestedMinimumHeight()
     * @see #getSuggestedMinimumWidth()
     * @see View.MeasureSpec#getMode(int)
     * @see View.MeasureSpec#getSize(int)
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        Log.d(TAG, "宽的模式:" + modeWidth);
        Log.d(TAG, "高的模式:" + modeHeight);
        Log.d(TAG, "宽的尺寸:" + sizeWidth);
        Log.d(TAG, "高的尺寸:" + sizeHeight);
        viewWidth = sizeWidth;
        // Height is at least 85 dp. The tick baseline and label line sit at 50/85 and 65/85 of
        // that height.
        viewHeight = Math.max(sizeHeight, AutoSizeUtils.dp2px(context, 85));
        lineY = viewHeight * 50 / 85.0f;
        textY = viewHeight * 65 / 85.0f;

        // Both values depend on width, so they are recomputed on each measure pass. The ruler
        // cannot map values before the first measure.
        lastScrollValue = Math.round((float) viewWidth / (float) tickSpacing / 2.0f) + minValue;
        originValue = Math.round((float) viewWidth / (float) tickSpacing / 2.0f) + minValue;
        setMeasuredDimension(viewWidth, viewHeight);
    }

    /**
     * Implement this method to handle touch screen motion events.
     * <p>
     * If this method is used to detect click actions, it is recommended that
     * the actions be performed by implementing and calling
     * {@link #performClick()}. This will ensure consistent system behavior,
     * including:
     * <ul>
     *   <li>obeying click sound preferences
     *   <li>dispatching OnClickListener calls
     *   <li>handling ACTION_CLICK when accessibility features are enabled
     * </ul>
     *
     * @param event The motion event.
     * @return True if the event was handled, false otherwise.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.e(TAG, "onTouchEvent: event.getAction() " + event.getAction());
        int touchXValue = (int) event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops any scroll still in progress.
                if (scroller != null && !scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                lastTouchX = touchXValue;
                return true;
            case MotionEvent.ACTION_MOVE:
                // A finger moving left gives a positive dx, which scrolls right and raises the
                // value.
                int dx = lastTouchX - touchXValue;
                // Direction comes from comparing with the value at the previous move. At either
                // end, further drags past the limit are passed to the default handling instead of
                // scrolling.
                if (currentValue - lastScrollValue < 0) {//向右滑动
                    if (currentValue <= minValue && dx <= 0) {
                        return super.onTouchEvent(event);
                    }
                } else if (currentValue - lastScrollValue > 0) {//向左滑动
                    if (currentValue >= maxValue && dx >= 0) {
                        return super.onTouchEvent(event);
                    }
                }
                startScrollBy(dx, 0);
                lastTouchX = touchXValue;
                postInvalidate();
                //记录最后一次滑动的位置
                lastScrollValue = currentValue;
                scrolling = true;
                return true;
            case MotionEvent.ACTION_UP:
                // On release the value is clamped to the range and snapped exactly onto its tick.
                if (currentValue < minValue) {
                    currentValue = minValue;
                }
                if (currentValue > maxValue) {
                    currentValue = maxValue;
                }
                int finalX = (currentValue - originValue) * tickSpacing;
                scroller.setFinalX(finalX);
                postInvalidate();
                scrolling = false;

                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 滚动
     */
    public void setCurScale(float num) {
        // The range check is done in tenths. scrollToScale repeats it, so out-of-range input is a
        // no-op.
        float scaled = num * 10;
        if (scaled >= minValue && scaled <= maxValue) {
            scrollToScale(num);
            postInvalidate();
        }
    }


    public OnScrollListener scrollListener;

    /**
     * 设置滑动监听
     */
    public void setOnScrollListener(OnScrollListener onScrollListener) {
        scrollListener = onScrollListener;
    }

    public interface OnScrollListener {
        void onScaleChanged(float scale);
    }
}

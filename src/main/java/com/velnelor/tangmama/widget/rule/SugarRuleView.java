/*
 * Draws a horizontal ruler whose ticks are tenths of a unit, and lets the user drag it under a
 * fixed indicator bitmap to pick a value. The constructor reads attributes and then builds the
 * paints. onMeasure derives the center value and applies any value set before layout. onDraw
 * paints ticks, labels and the indicator, and works out the picked value from the scroller's final
 * X. Touch moves shift that final X through animateBy, computeScroll follows the scroller, and
 * release snaps to a tick; minValue, maxValue, centerValue and currentValue are held in tenths,
 * while the public setters and the listener use whole units.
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
import unnamed.ToastUtils;

public class SugarRuleView extends View {
    public static final String TAG = "SugarRuleView";

    /**
     * Receives the picked value in whole units, divided back from tenths, each time onDraw runs
     * rather than only when the value changes.
     */
    public interface OnScrollListener {
        void onValueChanged(float value);
    }


    /**
     * When false, dispatchTouchEvent swallows every touch and shows message instead of scrolling.
     */
    private boolean enabled = true;
    private String message = "";


    /**
     * 最小值
     */
    public int minValue;

    /**
     * 刻度值的间隔
     */
    public int tickSpacing;
    /**
     * 控件的宽
     */
    private int viewWidth;
    /**
     * 控件的高
     */
    private int viewHeight;
    /**
     * 大刻度的长度
     */
    public int majorTickLength;

    /**
     * 小刻度的长度
     */
    public int minorTickLength;
    /**
     * 滑动的距离
     */
    public float scrollRange;
    /**
     * 中间指针的值
     */
    public float currentValue;
    /**
     * 最大值、中心值
     */
    public int maxValue, centerValue;

    /**
     * 大刻度画笔
     */
    public Paint majorTickPaint;
    /**
     * 小刻度画笔
     */
    public Paint minorTickPaint;

    /**
     * 单位
     */
    public String unit;
    /**
     * 大刻度文字画笔
     */
    public Paint largeTextPaint;
    /**
     * 小刻度文字画笔
     */
    public Paint smallTextPaint;


    /**
     * Baseline of the ruler; ticks are drawn upward from it, and onMeasure sets it at 50/85 of the
     * view height.
     */
    public float lineStartY;

    /**
     * Y that label text is vertically centered on; onMeasure sets it at 65/85 of the view height.
     */
    public float textY;


    public OnScrollListener scrollListener;

    /**
     * Holds the target scroll X; onDraw reads its final X rather than the current scroll, so the
     * reported value follows the target at once.
     */
    public Scroller scroller;

    /**
     * 滑动时候最后的x坐标
     */
    public int lastTouchX;
    /**
     * 上一次的值
     */
    public float previousValue;

    //指示器图片保存
    private Bitmap indicatorBitmap;
    //指示器的上下边界
    private int indicatorTop;
    private int indicatorBottom;

    //大刻度文字大小
    private int largeTextSize;
    //小刻度文字大小
    private int smallTextSize;

    //是否拖动
    private boolean dragging;

    //测量前设置的值（十分之一单位），等待 onMeasure 后应用
    private float pendingValue = Float.NaN;


    /**
     * 初始化画笔
     */
    private void initPaints(Context context) {
        // Both text paints share this typeface; their sizes come from readAttributes, which must
        // have run first.
        Typeface typeface = ResourcesCompat.getFont(context, R.font.source_regular);


        largeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        largeTextPaint.setTextSize(largeTextSize);
        largeTextPaint.setDither(true);
        largeTextPaint.setColor(ContextCompat.getColor(context, R.color.color_999999));
        largeTextPaint.setTypeface(typeface);
        largeTextPaint.setTextAlign(Paint.Align.CENTER);

        smallTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        smallTextPaint.setTextSize(smallTextSize);
        smallTextPaint.setDither(true);
        smallTextPaint.setColor(ContextCompat.getColor(context, R.color.color_999999));
        smallTextPaint.setTypeface(typeface);
        smallTextPaint.setTextAlign(Paint.Align.CENTER);

        minorTickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        minorTickPaint.setStrokeWidth(DensityUtils.dp2px(1f));
        minorTickPaint.setDither(true);
        minorTickPaint.setColor(ContextCompat.getColor(context, R.color.color_999999));

        majorTickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        majorTickPaint.setStrokeWidth(DensityUtils.dp2px(1.5f));
        majorTickPaint.setDither(true);
        majorTickPaint.setColor(ContextCompat.getColor(context, R.color.color_999999));
    }

    /**
     * Reads the range, spacing, tick lengths and unit from the BaseRuleView styleable and turns
     * the range into tenths. It reads the context field, so the constructor must assign that
     * first. Example: brv_min_value 30 and brv_max_value 150 give minValue 300 and maxValue 1500,
     * a ruler of 1201 ticks.
     */
    @SuppressLint("CustomViewStyleable")
    public void readAttributes(AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.BaseRuleView);
        //minValue
        minValue = ta.getInteger(R.styleable.BaseRuleView_brv_min_value, 0);
        //maxValue
        maxValue = ta.getInteger(R.styleable.BaseRuleView_brv_max_value, 200);
        //tickSpacing
        tickSpacing = ta.getDimensionPixelOffset(R.styleable.BaseRuleView_brv_tick_spacing, AutoSizeUtils.dp2px(context, 10));
        //minorTickLength
        minorTickLength = ta.getDimensionPixelOffset(R.styleable.BaseRuleView_brv_small_tick_length, AutoSizeUtils.dp2px(context, 15));
        //majorTickLength
        majorTickLength = ta.getDimensionPixelOffset(R.styleable.BaseRuleView_brv_large_tick_length, AutoSizeUtils.dp2px(context, 22));
        //unit
        unit = ta.getString(R.styleable.BaseRuleView_brv_unit);
        // An absent unit comes back as null and is replaced with an empty string, so measureText
        // and drawText in onDraw always get a string.
        if (TextUtils.isEmpty(unit)) {
            unit = "";
        }


//        边界值
        float minScale = ta.getFloat(R.styleable.BaseRuleView_brv_min_scale, -1);
        // The defaults -1 and 0 fail the check below, so the integer range stays in use unless
        // both scale attributes are given.
        float maxScale = ta.getFloat(R.styleable.BaseRuleView_brv_max_scale, 0);
        ta.recycle();


//        计算数值，有些是计算好的
        minValue *= 10;
        maxValue *= 10;

        // Both scale bounds must be given, with min at least zero and max above zero, to replace
        // the integer range; they allow fractional bounds, e.g. 2.5 becomes 25 tenths.
        if (minScale >= 0 && maxScale > 0) {
            minValue = (int) (minScale * 10);
            maxValue = (int) (maxScale * 10);
        }


        largeTextSize = AutoSizeUtils.sp2px(context, 14);
        smallTextSize = AutoSizeUtils.sp2px(context, 10);

        scroller = new Scroller(context);

        // Pixel length of the whole ruler, one tickSpacing per tenth.
        scrollRange = (maxValue - minValue) * tickSpacing;
        setLayerType(LAYER_TYPE_SOFTWARE, null);


//        指示器
        indicatorBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_weight_rule_indicator);
        indicatorTop = AutoSizeUtils.dp2px(context, 5);
        // When drawn, the indicator bitmap is stretched between these two y values.
        indicatorBottom = AutoSizeUtils.dp2px(context, 53);
    }

    public boolean isDragging() {
        return dragging;
    }

    /**
     * On each frame while a scroller animation runs, moves the view to the scroller's current
     * position.
     */
    @Override
    public void computeScroll() {
        super.computeScroll();
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            /*
             * Keeps on drawing until the scrolling is finished. Without this
             * line, scrolling becomes jumpy
             */
            invalidate();
        }
    }

    public void scrollToValue(float value) {
        value *= 10;
        if (value < minValue || value > maxValue) {
            return;
        }
        // Puts the value's tick under the indicator. onDraw reports round(scrollX / tickSpacing) +
        // centerValue, so scrolling to (value - centerValue) * tickSpacing reads the value back.
        // centerValue is set only in onMeasure, so before the first measure the value is held
        // until then.
        if (viewWidth == 0) {
            pendingValue = value;
            return;
        }
        // Example: value 5.0 becomes 50 tenths; with centerValue 27 and tickSpacing 20 the target
        // is 460. The int cast drops any part finer than a tenth.
        int target = ((int) value - centerValue) * tickSpacing;
        scroller.setFinalX(target);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true consumes the event here, so onTouchEvent never runs while disabled.
        if (!enabled) {
            if (!message.isEmpty()) {
                ToastUtils.show(message);
            }
            return true;
        }

        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                // Keeps a scrolling parent from taking over the horizontal drag until the gesture
                // ends.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                int moveX = (int) ev.getX();
                int moveY = (int) ev.getY();
                Math.abs(moveX - downX);
                Math.abs(moveY - downY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Gives interception back to the parent once the gesture is over or cancelled.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Turns dragging on or off; message is what a touch shows while dragging is off, and an empty
     * message shows nothing.
     */
    public void setTip(boolean enabled, String message) {
        this.enabled = enabled;
        this.message = message;
    }

    /**
     * Converts minValue back from tenths, because setCurScale multiplies by 10 again.
     */
    public void resetToMin() {
        float value = minValue / 10f;
        setCurScale(value);
    }

    /**
     * Starts from the scroller's final position, not its current one. Successive drag moves
     * therefore add up on the target even while an earlier animation is still running.
     */
    public void animateBy(int dx, int dy) {
        scroller.startScroll(scroller.getFinalX(), scroller.getFinalY(), dx, dy);
    }

    /**
     * Returns the value last computed in onDraw or clamped on release, in whole units.
     */
    public float getCurScale() {
        return currentValue / 10f;
    }

    /**
     * Turns an absolute target into an offset from the current final position for animateBy.
     */
    public void animateTo(int x, int y) {
        animateBy(x - scroller.getFinalX(), y - scroller.getFinalY());
    }


    public SugarRuleView(Context context) {
        this(context, null);
    }


    public SugarRuleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private int downX;
    private int downY;

    private Context context;

    /**
     * context is stored before readAttributes, which reads it. readAttributes runs before
     * initPaints, which needs the text sizes it sets.
     */
    public SugarRuleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        readAttributes(attrs);
        initPaints(context);
    }

    @Override
    @SuppressLint("DrawAllocation")
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
//        当前刻度尺中间的X坐标
        int centerX = viewWidth / 2;
//        刻度尺最终的X坐标
        int startX = scroller.getFinalX();
        int value = minValue;
        for (int i = 0; i <= maxValue - minValue; i++) {
//            当前刻度尺中刻度的X坐标
            float posX = tickSpacing * i + centerX;
//     当前坐标减去刻度尺的x坐标
            float distance = posX - viewWidth - startX;
//       距离中心的比例
            float percent = 1 - Math.abs(distance) / centerX;
            // Ticks fade with distance from the view center, measured against the scroller's final
            // X. With centerX 540, a tick 270 px away gets percent 0.5 and alpha 127, and one at
            // the center gets 255.
            int alpha = (int) (255 * percent);
            majorTickPaint.setAlpha(alpha);
            minorTickPaint.setAlpha(alpha);
            largeTextPaint.setAlpha(alpha);
            smallTextPaint.setAlpha(alpha);
            // value counts tenths, so each tick where value is a multiple of 10 is a major tick
            // labelled with the whole unit. With minValue 25, the major ticks fall on 30, 40 and
            // so on.
            if (value % 10 == 0) {
                canvas.drawLine(tickSpacing * i, lineStartY, tickSpacing * i, lineStartY - majorTickLength, majorTickPaint);
                //大刻度的文字
                String text1 = String.valueOf(value / 10);
                //单位
                String text2 = this.unit;

                float len1 = largeTextPaint.measureText(text1);
                float len2 = smallTextPaint.measureText(text2);

                Paint.FontMetrics fontMetrics = largeTextPaint.getFontMetrics();
                // Shifts the baseline so the text box is centered vertically on textY.
                float y = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
                //X的偏差="下刻度线"的"X轴中点值" - "大字号+小字号的总长度"/2 + "当前字符的长度"/2
                canvas.drawText(text1, tickSpacing * i - (len1 + len2) / 2 + len1 / 2 - 1, this.textY + y, largeTextPaint);
                // The unit sits right after the number, and the pair is centered on the tick; the
                // number is nudged one pixel left and the unit one pixel right.
                canvas.drawText(text2, tickSpacing * i - (len1 + len2) / 2 + len1 + len2 / 2 + 1, this.textY + y, smallTextPaint);
            } else {
                // Every tick that is not a whole unit gets the shorter minor line.
                canvas.drawLine(tickSpacing * i, lineStartY, tickSpacing * i, lineStartY - minorTickLength, minorTickPaint);
            }
            value++;
        }

//        这里是要绘制的指示器
//        指示器的x= 屏幕宽度的一半+scrollX()
//        刻度线间距下的刻度数量,这里是四舍五入的
        int countScale = Math.round((float) viewWidth / tickSpacing / 2f);
        // This is the mapping that scrollToValue inverts. With viewWidth 1080 and tickSpacing 20,
        // countScale is 27, so a final X of 400 gives 20 + 27 + minValue; with minValue 0 the
        // listener gets 4.7. Math.rint rounds a half tick to the even count. The value is not
        // clamped here; onTouchEvent clamps it on release.
        currentValue = (int) Math.rint((double) startX / tickSpacing) + countScale + minValue;
//        设置选中值的回调方法
        Log.e(TAG, "onDraw: " + currentValue);
        if (scrollListener != null) {
            // Called on every draw, including animation frames, not only when the value changes.
            scrollListener.onValueChanged(currentValue / 10f);
        }
//        指示器的x= 绘制的一半+scrollX()
        int indicatorCenterX = countScale * tickSpacing + getScrollX();
        // The whole bitmap is drawn into a box of its own width, centered on indicatorCenterX,
        // stretched from indicatorTop to indicatorBottom. getScrollX is added because the canvas
        // is in scrolled coordinates.
        Rect rect = new Rect(0, 0, indicatorBitmap.getWidth(), indicatorBitmap.getHeight());
        Rect dst = new Rect(indicatorCenterX - indicatorBitmap.getWidth() / 2, indicatorTop, indicatorCenterX + indicatorBitmap.getWidth() / 2, indicatorBottom);
        canvas.drawBitmap(indicatorBitmap, rect, dst, null);
    }


    /**
     * Takes the offered width as is, raises the height to at least 85dp, and places ticks and
     * labels in proportion to that height. It also sets centerValue, the tenths value under the
     * middle at scroll X zero, which all scroll-target math depends on. Any value set before the
     * first measure is applied here.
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

//        这里的最小高度为85dp
        viewWidth = sizeWidth;
        viewHeight = Math.max(sizeHeight, AutoSizeUtils.dp2px(context, 85));

//        刻度线开始的Y坐标，50的时候在中下位置
        lineStartY = 50 * viewHeight / 85f;
//        文字的Y坐标，在数值下面
        textY = 65 * viewHeight / 85f;
        //        这里计算了刻度尺的中心值
        previousValue = Math.round((float) viewWidth / tickSpacing / 2f) + minValue;
        // Example: width 1080 and spacing 20 give round(27.0) = 27 ticks, so with minValue 300 the
        // center value is 327. previousValue is seeded with the same number for the drag direction
        // check.
        centerValue = Math.round((float) viewWidth / tickSpacing / 2f) + minValue;
        // Applies a value held by scrollToValue only once a nonzero width makes centerValue
        // meaningful, then clears it so it is applied once.
        if (!Float.isNaN(pendingValue) && viewWidth != 0) {
            scroller.setFinalX(((int) pendingValue - centerValue) * tickSpacing);
            pendingValue = Float.NaN;
        }


        setMeasuredDimension(viewWidth, viewHeight);
    }


    /**
     * Drag moves the scroller's target by the finger's travel and stops at either end; release
     * clamps and snaps onto a tick.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.e(TAG, "onTouchEvent: event.getAction() " + event.getAction());
        switch (event.getAction()) {
//            按下时停止滚动
            case MotionEvent.ACTION_DOWN:
                // A touch down stops any running scroll so the ruler stays under the finger.
                if (scroller != null && !scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                lastTouchX = (int) event.getX();
                // Returning true on down is what lets the following move and up events arrive
                // here.
                return true;
            case MotionEvent.ACTION_MOVE:
                int touchX = (int) event.getX();
                // Positive when the finger moves left, which raises the scroll X and the value.
                int scrollByX = lastTouchX - touchX;
                // Sign of the last value change. It is zero on the first move or when the value
                // did not change, and then no edge check runs.
                float delta = currentValue - previousValue;
//                已经顶到头了
                if (delta < 0) {
                    // Already at or below the minimum while falling, a further rightward move goes
                    // to super instead of scrolling.
                    if (currentValue <= minValue && scrollByX <= 0) {
                        return super.onTouchEvent(event);
                    }
                } else if (delta > 0) {
                    // Already at or above the maximum while rising, a further leftward move goes
                    // to super instead of scrolling.
                    if (currentValue >= maxValue && scrollByX >= 0) {
                        return super.onTouchEvent(event);
                    }
                }
                animateBy(scrollByX, 0);
                lastTouchX = touchX;
                postInvalidate();

                // Records the value seen for this move, so the next move can tell the direction of
                // travel.
                previousValue = currentValue;
                dragging = true;
                return true;
            case MotionEvent.ACTION_CANCEL:
                // Cancel only clears the flag and does not snap to a tick.
                dragging = false;
                break;
            case MotionEvent.ACTION_UP:
                dragging = false;
                // Clamps first, so the snap below also pulls back any drag past either end.
                if (currentValue < minValue) {
                    currentValue = minValue;
                }
                if (currentValue > maxValue) {
                    currentValue = maxValue;
                }
                // Example: currentValue 47, centerValue 27 and tickSpacing 20 give a target of
                // 400, which onDraw reads back as 47.
                int targetX = (int) ((currentValue - centerValue) * tickSpacing);
                scroller.setFinalX(targetX);
                postInvalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Takes whole units and ignores values outside the range. The redraw lets onDraw recompute
     * currentValue and call the listener.
     */
    public void setCurScale(float value) {
        float scaled = 10f * value;
        if (scaled >= minValue && scaled <= maxValue) {
            scrollToValue(value);
            postInvalidate();
        }
    }

    public void setOnScrollListener(OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }


}

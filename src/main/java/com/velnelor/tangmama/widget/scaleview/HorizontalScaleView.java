/*
 * Horizontal scale built on BaseScaleView whose first tick is drawn at x 0 and whose value is read
 * under a pointer line in the middle of the view. onMeasure works out how many ticks fill half the
 * width and uses that count as centerValue's offset. drawPointer turns the scroller's final X plus
 * that offset into a clamped value, reports changes and draws the line. updateScale and touch
 * release set the scroller's target so the chosen tick lands under the pointer; the pointer
 * position and the value use the same rounded count, which keeps them in agreement.
 */
package com.velnelor.tangmama.widget.scaleview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;

import me.jessyan.autosize.utils.AutoSizeUtils;

import unnamed.DensityUtils;

public class HorizontalScaleView extends BaseScaleView {

    public HorizontalScaleView(Context context) {
        super(context);
    }

    public HorizontalScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalScaleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Height is capped at layoutHeight, which updateLayout sets.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(layoutHeight, MeasureSpec.AT_MOST));
        viewWidth = getMeasuredWidth();
        //计算偏移值：控件宽度除以刻度间距的一半，四舍五入
        previousPosition = Math.round((float) viewWidth / tickSpacing / 2f) + minValue;
        // Example: width 1080 and spacing 20 give 27, so with minValue 0 centerValue is 27 and
        // scroll X 0 shows 27 under the pointer.
        centerValue = Math.round((float) viewWidth / tickSpacing / 2f) + minValue;
    }

    @Override
    public void drawOverlay(Canvas canvas) {

    }

    private int downX, downY;

//    事件分发
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                // Keeps a scrolling parent from intercepting the drag until up or cancel.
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
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void drawPointer(Canvas canvas) {
        // Same rounded half-width tick count that onMeasure adds into centerValue.
        int countScale = Math.round((float) viewWidth / tickSpacing / 2f);
        int finalScaleCount = (int) Math.rint((double) scroller.getFinalX() / tickSpacing);
        // Example: width 1080 and spacing 20 give countScale 27; a final X of 460 adds 23, so the
        // value is 50 with minValue 0.
        int newValue = finalScaleCount + countScale + minValue;
        if (newValue < minValue) {
            newValue = minValue;
        }
        if (newValue > maxValue) {
            newValue = maxValue;
        }
        // The listener hears only real changes, not every frame.
        if (currentValue != newValue) {
            currentValue = newValue;

            if (scrollListener != null) {
                scrollListener.onScroll(currentValue);
            }
        }

        Log.e("BaseScaleView", "onDrawPointer 5dp: " + AutoSizeUtils.dp2px(getContext(), 5));
        Log.e("BaseScaleView", "onDrawPointer mScaleScrollViewRange / 2f: " + (viewWidth / 2f));
        Log.e("BaseScaleView", "onDrawPointer countScale * mScaleMargin: " + (countScale * tickSpacing));
        Log.e("BaseScaleView", "onDrawPointer getScrollX(): " + getScrollX());


        // Drawn at the rounded tick count used for the value, so the line sits on the counted
        // tick. Width 1070 with spacing 20 puts the line and the counted tick at 540.
        canvas.drawLine(
                countScale * tickSpacing + getScrollX(),
                0,
                countScale * tickSpacing + getScrollX(),
                scaleBottom + DensityUtils.dp2px(5.0F),
                pointerPaint);

    }

    @Override
    public void drawScale(Canvas canvas) {
        int value = minValue;
        for (int i = 0; i <= maxValue - minValue; i++) {
            if (i % 10 == 0) {
                // Counting starts at minValue: every tenth tick is long, reaching scaleBottom, and
                // is labelled below; every fifth is mid-length, and the rest are short.
                canvas.drawLine(tickSpacing * i, 0, tickSpacing * i, scaleBottom, majorTickPaint);
//                写文字 每10个刻度写一个
                canvas.drawText(String.valueOf(value), tickSpacing * i, scaleBottom + majorTickLength * 1.65f, textPaint);
                // Labels step by 10 from minValue rather than sitting on multiples of 10.
                value += 10;
            } else if (i % 5 == 0) {
                canvas.drawLine(tickSpacing * i, 0, tickSpacing * i, majorTickLength + DensityUtils.dp2px(5.0F), minorTickPaint);
            } else {
                canvas.drawLine(tickSpacing * i, 0, tickSpacing * i, majorTickLength, minorTickPaint);
            }
        }
    }

    @Override
    public void updateScale(int scale) {
        // Out-of-range scales are ignored. Example: centerValue 27, tickSpacing 20 and scale 50
        // give 460, which drawPointer reads back as 50.
        if (scale < minValue || scale > maxValue) return;
        int targetX = (scale - centerValue) * tickSpacing;
        scroller.setFinalX(targetX);
    }

    @Override
    public void updateLayout() {
        layoutWidth = (maxValue - minValue) * tickSpacing;
//        大刻度线的底部，文字绘制在其下方
        scaleBottom = majorTickLength + DensityUtils.dp2px(10.0F);
        layoutHeight = majorTickLength * 4;

        // Replaces any layout params the view had with this fixed size.
        setLayoutParams(new ViewGroup.MarginLayoutParams(layoutWidth, layoutHeight));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int scrollByX;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A touch down stops any running scroll so the scale stays under the finger.
                if (scroller != null && !scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                lastTouchX = (int) event.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                int touchX = (int) event.getX();
                // Positive when the finger moves left, which raises the scroll X and the value.
                scrollByX = lastTouchX - touchX;
                // Sign of the last value change; when it is zero, the edge checks are skipped.
                int delta = currentValue - previousPosition;
//                已经顶到头了
                if (delta < 0) {
                    // At an end and still dragging outward, the move goes to super instead of
                    // scrolling.
                    if (currentValue <= minValue && scrollByX <= 0) {
                        return super.onTouchEvent(event);
                    }
                } else if (delta > 0) {
                    if (currentValue >= maxValue && scrollByX >= 0) {
                        return super.onTouchEvent(event);
                    }
                }
                animateBy(scrollByX, 0);
                lastTouchX = touchX;
                postInvalidate();

                //更新偏移值
                previousPosition = currentValue;
                return true;
            // Release clamps the value and snaps to its tick. A cancelled gesture has no case here
            // and goes to super without snapping.
            case MotionEvent.ACTION_UP:
                if (currentValue < minValue) {
                    currentValue = minValue;
                }
                if (currentValue > maxValue) {
                    currentValue = maxValue;
                }
                // Example: currentValue 50, centerValue 27 and tickSpacing 20 give 460.
                int tagetX = (currentValue - centerValue) * tickSpacing;
                scroller.setFinalX(tagetX);
                postInvalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

}

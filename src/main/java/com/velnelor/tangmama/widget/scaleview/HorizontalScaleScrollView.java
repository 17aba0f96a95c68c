/*
 * Horizontal scale built on BaseScaleView whose first tick is drawn half a view width in from the
 * left, so the scroll X counts ticks from minValue directly. updateLayout sizes the view to the
 * ruler length, and onMeasure widens that by the view width and sets centerValue to minValue.
 * drawScale paints the ticks, while drawPointer draws nothing and only turns the scroller's final
 * X into a clamped value, reporting changes. Touch moves shift the scroller's final position, and
 * release snaps it onto a tick within range.
 */
package com.velnelor.tangmama.widget.scaleview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import unnamed.DensityUtils;

public class HorizontalScaleScrollView extends BaseScaleView {


    public HorizontalScaleScrollView(Context context) {
        super(context);
    }

    public HorizontalScaleScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalScaleScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void updateLayout() {
        // One tickSpacing per step between minValue and maxValue; onMeasure later adds the view
        // width.
        layoutWidth = (maxValue - minValue) * tickSpacing;
//        大刻度线的底部，文字绘制在其下方
        scaleBottom = majorTickLength + DensityUtils.dp2px(10.0F);
        // Height is four long-tick lengths, and onMeasure passes it on as an AT_MOST limit.
        layoutHeight = majorTickLength * 4;

        // Replaces any layout params the view had with this fixed size.
        setLayoutParams(new ViewGroup.MarginLayoutParams(layoutWidth, layoutHeight));
    }

    @Override
    public void drawOverlay(Canvas canvas) {

    }

    private int downX, downY;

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
        // Example: with tickSpacing 20, a final X of 410 gives rint(20.5) = 20, since Math.rint
        // rounds halves to even, and 430 gives 22. The count is added to minValue and then
        // clamped.
        int finalScaleCount = (int) Math.rint((double) scroller.getFinalX() / tickSpacing);
        int newValue = finalScaleCount + minValue;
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
    }



    @Override
    public void drawScale(Canvas canvas) {
        // Ticks start at half the view width, so tick i lies at viewWidth / 2 + i * tickSpacing.
        float startCount = viewWidth / 2f;
        int value = minValue;
        for (int i = 0; i <= maxValue - minValue; i++) {
            // Counting starts at minValue: every tenth tick is long and labelled, every fifth is
            // mid-length, and the rest are short. Labels step by 10 from minValue, so minValue 35
            // gives labels 35, 45, 55.
            if (i % 10 == 0) {
                canvas.drawLine(startCount + tickSpacing * i, 0, startCount + tickSpacing * i, scaleBottom, majorTickPaint);
//                写文字 每10个刻度写一个
                canvas.drawText(String.valueOf((value)), startCount + tickSpacing * i, scaleBottom + majorTickLength * 1.65f, textPaint);
                value += 10;
            } else if (i % 5 == 0) {
                canvas.drawLine(startCount + tickSpacing * i, 0, startCount + tickSpacing * i, majorTickLength + DensityUtils.dp2px(5.0F), minorTickPaint);
            } else {
                canvas.drawLine(startCount + tickSpacing * i, 0, startCount + tickSpacing * i, majorTickLength, minorTickPaint);
            }
        }
    }



    @Override
    public void updateScale(int scale) {
        // Example: minValue 30, scale 45 and tickSpacing 20 give a target of 300.
        if (scale < minValue || scale > maxValue) return;
        int targetX = (scale - centerValue) * tickSpacing;
        scroller.setFinalX(targetX);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is capped at layoutHeight, which updateLayout sets.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(layoutHeight, MeasureSpec.AT_MOST));
        viewWidth = getMeasuredWidth();
        // The added view width leaves half a view width of room on each side of the offset ticks.
        // previousPosition, set next, seeds the drag direction check and includes the half-width
        // tick count even though centerValue does not.
        layoutWidth += viewWidth;

        //计算偏移值：控件宽度除以刻度间距的一半，四舍五入
        previousPosition = Math.round((float) viewWidth / tickSpacing / 2f) + minValue;
        // With centerValue minValue, updateScale and the snap on release use
        // (scale - minValue) * tickSpacing as the scroll position.
        centerValue = minValue;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int scrollByX;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (scroller != null && !scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                lastTouchX = (int) event.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                int touchX = (int) event.getX();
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
                // Example: currentValue 45, minValue 30 and tickSpacing 20 give 300.
                int tagetX = (currentValue - centerValue) * tickSpacing;
                scroller.setFinalX(tagetX);
                postInvalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

}

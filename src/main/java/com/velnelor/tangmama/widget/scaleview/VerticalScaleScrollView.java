/*
 * A vertical ruler that draws a baseline, one tick per unit with a long labelled tick every tenth
 * unit, and an indicator line across the middle of the visible height. Touch moves pass the
 * finger's pixel delta to scrollDelta and request a redraw. Each draw works out currentValue from
 * the scroller's final Y and reports it to the listener. Lifting the finger sets the scroller's
 * final Y back to the pixel position of the current value. viewHeight from onMeasure sets how many
 * units sit above the indicator.
 */
package com.velnelor.tangmama.widget.scaleview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

//垂直刻度尺实现
//滑动
public class VerticalScaleScrollView extends BaseScaleView {

    public VerticalScaleScrollView(final Context context) {
        super(context);
    }


    @Override
    public void updateLayout() {
        // The scale's full pixel height covers every unit in the range; for example unitPx 10 and
        // range 0..100 give 1000 px. Width is 8 tick units and long ticks are 2.
        height = unitPx * (maxValue - minValue);
        width = tickUnit * 8;
        longTickLength = tickUnit * 2;
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(width, height);
        VerticalScaleScrollView.this.setLayoutParams(params);
    }

    @Override
    public void drawBaseLine(final Canvas canvas) {
        //画垂直基线
        canvas.drawLine(0, 0, 0, height, linePaint);
    }

    @Override
    public void drawIndicator(final Canvas canvas) {
        // middle is the number of whole units in half the visible height; for example viewHeight
        // 600 and unitPx 10 give 30.
        int middle = (viewHeight / unitPx) / 2;
        int finalY = scroller.getFinalY();
        // Rounds the scroll position to the nearest unit; for example finalY 127 with unitPx 10
        // gives 12.7, so 13, and with middle 30 and minValue 0 currentValue is 43.
        int offset = (int) Math.rint((double) finalY / unitPx);
        currentValue = offset + middle + minValue;
        // The listener is called on every redraw, not only when the value changes.
        if (null != listener) {
            listener.onValueChanged(currentValue);
        }
        //画指示器
        canvas.drawLine(0, finalY + middle * unitPx, tickUnit + longTickLength, finalY + middle * unitPx, indicatorPaint);
    }

    @Override
    public void drawTicks(final Canvas canvas) {
        int j = minValue;
        // The bound is inclusive, so maxValue gets a tick too. Long ticks fall every tenth step
        // counted from minValue, and j advances by 10 in step with them so each label matches its
        // tick.
        for (int i = 0; i <= maxValue - minValue; i++) {
            if (i % 10 == 0) {
                canvas.drawLine(0, i * unitPx, longTickLength, i * unitPx, linePaint);
                // Drawing the baseline a third of the text size below the tick roughly centres the
                // label on the tick.
                canvas.drawText(String.valueOf(j), longTickLength + 40, i * unitPx + labelPaint.getTextSize() / 3, labelPaint);
                j += 10;
            } else {
                canvas.drawLine(0, i * unitPx, tickUnit, i * unitPx, minorTickPaint);
            }
        }
    }

    @Override
    public void scrollToValue(final int value) {
        // Values outside the range are ignored and nothing scrolls.
        if (value < minValue || value > maxValue) {
            return;
        }
        // Converts the value difference to pixels; for example currentValue 40, value 50 and
        // unitPx 10 scroll by 100 px.
        scrollDelta(0, (value - currentValue) * unitPx);
    }

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Both offsets are the value shown at the indicator when the scroll position is zero, and
        // ACTION_UP and the move bounds use them.
        viewHeight = getMeasuredHeight();
        topOffset = minValue + (viewHeight / unitPx) / 2;
        bottomOffset = minValue + (viewHeight / unitPx) / 2;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (null != scroller && !scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                // Returning true on down is what keeps the following move and up events coming to
                // this view.
                lastTouchY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                // distance is positive when the finger moves up.
                int distance = lastTouchY - y;
                // Movement stops at either end: below minValue only upward drags go through, and
                // past maxValue only downward drags do.
                if (currentValue - topOffset < 0) {
                    if (currentValue <= minValue && distance <= 0) {
                        break;
                    }
                } else if (currentValue - topOffset > 0) {
                    if (currentValue >= maxValue && distance >= 0) {
                        break;
                    }
                }
                scrollDelta(0, distance);
                lastTouchY = y;
                postInvalidate();
                // topOffset follows currentValue after each move, so the next bound check compares
                // against the value reached by this move.
                topOffset = currentValue;
                return true;
            case MotionEvent.ACTION_UP:
                if (currentValue < minValue) {
                    currentValue = minValue;
                }
                if (currentValue > maxValue) {
                    currentValue = maxValue;
                }
                // Inverts the drawIndicator formula; with bottomOffset 30, unitPx 10 and
                // currentValue 43, finalY is 130, which draws back as 43.
                int finalY = (currentValue - bottomOffset) * unitPx;
                scroller.setFinalY(finalY);
                postInvalidate();
                return true;
            default:
                break;
        }
        // Every other action goes to the default handling.
        return super.onTouchEvent(event);
    }

    public VerticalScaleScrollView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalScaleScrollView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

/*
 * A text view that reports a press-and-drag gesture to an ActionListener. It records the down
 * position and tracks whether the finger has moved vertically further than maxBorderY. On release
 * it tells the listener whether the finger ended inside that limit. Events are forwarded only
 * after enableTouch has been called and while a listener is set, but the normal text view touch
 * handling runs in every case.
 */
package com.velnelor.tangmama.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

public class TouchButton extends AppCompatTextView {
    private ActionListener listener;
    private boolean touchEnabled = false;
    private float downY;
    /**
     * Vertical distance in pixels from the down point; the default is 300.
     */
    private int maxBorderY = 300;
    /**
     * After construction only STATE_INSIDE and STATE_OUTSIDE are assigned, and each ACTION_DOWN
     * resets the state to inside.
     */
    private int state = STATE_IDLE;

    public static final int STATE_OUTSIDE = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_INSIDE = 1;
    public static final int STATE_PRESSED = 0X02;

    private void dispatchTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                // Report when the finger crosses the vertical distance limit from the down point
                int diff = (int) Math.abs(downY - event.getY());
                // With the default 300: down at y=500, a move to y=150 gives a diff of 350 and
                // reports outside; a later move to y=300 gives 200 and reports inside again. A
                // diff of exactly 300 changes nothing, and each crossing is reported once.
                if (diff > maxBorderY && STATE_INSIDE == state) {
                    state = STATE_OUTSIDE;
                    listener.onBorderChanged(false);
                } else if (diff < maxBorderY && STATE_OUTSIDE == state) {
                    state = STATE_INSIDE;
                    listener.onBorderChanged(true);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Releasing within the limit reports true, otherwise false.
                if (STATE_INSIDE == state) {
                    listener.onRelease(true);
                } else {
                    listener.onRelease(false);
                }
                break;
            // A cancelled gesture always counts as a release outside the limit.
            case MotionEvent.ACTION_CANCEL:
                listener.onRelease(false);
                break;
        }
    }

    public void enableTouch() {
        this.touchEnabled = true;
    }

    public void disableTouch() {
        this.touchEnabled = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Recorded before the enable and listener check, so the down position and state are
        // current even if touch is enabled mid-gesture.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            state = STATE_INSIDE;
        }
        if (null != listener && touchEnabled) {
            dispatchTouch(event);
        }

        // Returns the superclass result, so clicks and pressed state still work.
        return super.onTouchEvent(event);
    }


    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    public void setMaxBorderY(int maxBorderY) {
        this.maxBorderY = maxBorderY;
    }

    public TouchButton(Context context) {
        super(context);
    }

    public TouchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface ActionListener {
        void onRelease(boolean inside);

        void onBorderChanged(boolean inside);
    }
}

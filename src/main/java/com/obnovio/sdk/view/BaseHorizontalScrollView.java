/*
 * A horizontal scroller for the live chart. It forwards each scroll change to an optional listener
 * and tracks whether a finger is on it and when it was last lifted. Callers read these to decide
 * whether to scroll to the newest point themselves.
 */
package com.obnovio.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * The live chart's horizontal scroller: reports its scrolls and whether (and since when) the user
 * touches it, so the screen only follows the newest point when the user is not scrolling.
 */
public class BaseHorizontalScrollView extends HorizontalScrollView {
    private ScrollViewListener scrollViewListener;
    /**
     * True from a down or move until the next up or cancel.
     */
    private boolean touching;
    /**
     * Wall-clock time of the last up or cancel; 0 until the first release.
     */
    private long lastActionUp;

    public BaseHorizontalScrollView(Context context) {
        super(context);
    }

    public BaseHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollViewListener(ScrollViewListener listener) {
        this.scrollViewListener = listener;
    }

    public boolean isTouching() {
        return touching;
    }

    public long getLastActionUp() {
        return lastActionUp;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Move also sets the flag, so touching recovers even if the down was not seen.
        if (ev.getAction() == MotionEvent.ACTION_DOWN || ev.getAction() == MotionEvent.ACTION_MOVE) {
            touching = true;
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            touching = false;
            // Cancel counts as a release, so the flag never stays stuck after an interrupted
            // gesture.
            lastActionUp = System.currentTimeMillis();
        }
        // The flags are only recorded here; scrolling itself is left to HorizontalScrollView.
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Called after the view has scrolled, for user drags and programmatic scrolls alike.
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    public interface ScrollViewListener {
        void onScrollChanged(BaseHorizontalScrollView v, int l, int t, int oldl, int oldt);
    }
}

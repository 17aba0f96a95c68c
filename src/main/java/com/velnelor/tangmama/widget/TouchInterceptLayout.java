package com.velnelor.tangmama.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * A container that reports every touch going to its children (without taking it), e.g. so the
 * chat can close its input panel when the message list is touched.
 */
public class TouchInterceptLayout extends FrameLayout {

    public interface OnTouchInterceptListener {
        void onTouchIntercept(boolean isInterceptView, MotionEvent ev);
    }

    private OnTouchInterceptListener listener;

    public TouchInterceptLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTouchInterceptListener(OnTouchInterceptListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (listener != null) {
            listener.onTouchIntercept(false, ev);
        }
        return super.onInterceptTouchEvent(ev);
    }
}

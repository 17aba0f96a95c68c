/*
 * A NestedScrollView that forwards every scroll-position change to one optional listener, after
 * the base class has handled the change.
 */
package com.velnelor.tangmama.ui.video;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

public class CustomScrollView extends NestedScrollView {

    /**
     * Holds only one listener; setting a new one replaces the old one, and null turns forwarding
     * off.
     */
    public ScrollListener callbacks;

    public interface ScrollListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // super runs first, so the view has updated its own state before the listener sees the new
        // offsets.
        super.onScrollChanged(l, t, oldl, oldt);
        if (callbacks != null) {
            callbacks.onScrollChanged(l, t, oldl, oldt);
        }
    }

    public void setCallbacks(ScrollListener listener) {
        callbacks = listener;
    }
}

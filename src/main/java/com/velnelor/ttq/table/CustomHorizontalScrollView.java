/*
 * Wraps a HorizontalScrollView so that each change of its horizontal offset is reported to a
 * single optional listener.
 */
package com.velnelor.ttq.table;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * A HorizontalScrollView that reports its horizontal offset, so the rows of a table can scroll
 * together.
 */
public class CustomHorizontalScrollView extends HorizontalScrollView {
    /**
     * Holds one listener: a new call to setOnHorizontalScrollChangeListener replaces the old one,
     * and null turns reporting off.
     */
    private OnHorizontalScrollChangeListener listener;

    public CustomHorizontalScrollView(Context context) {
        super(context);
    }

    public CustomHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnHorizontalScrollChangeListener(OnHorizontalScrollChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Scroll changes that are only vertical (l equal to oldl) are filtered out, so the
        // listener receives only new x offsets.
        if (listener != null && l != oldl) {
            listener.onHorizontalScrollChanged(l);
        }
    }

    public interface OnHorizontalScrollChangeListener {
        void onHorizontalScrollChanged(int position);
    }
}

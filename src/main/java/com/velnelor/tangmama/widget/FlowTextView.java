/*
 * A TextView that always reports itself as focused, whatever its real focus state.
 */
package com.velnelor.tangmama.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 保持textView 的 焦点
 *
 */
@SuppressLint("AppCompatCustomView")
public class FlowTextView extends TextView {
    public FlowTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FlowTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowTextView(Context context) {
        super(context);
    }

    /**
     * Any code that checks isFocused() treats this text view as focused at all times.
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}

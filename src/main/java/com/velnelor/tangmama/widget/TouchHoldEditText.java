/*
 * An EditText whose touch input can be switched off with setTouchable.
 */
package com.velnelor.tangmama.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class TouchHoldEditText extends AppCompatEditText {
    /**
     * Defaults to false, so a new instance ignores touches until setTouchable(true) is called.
     */
    private boolean touchable;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the event unconsumed and skips the EditText's own touch handling.
        return touchable ? super.onTouchEvent(event) : false;
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    public TouchHoldEditText(Context context) {
        super(context);

    }

    public TouchHoldEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchHoldEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

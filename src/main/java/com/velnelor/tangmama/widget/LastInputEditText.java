/*
 * An EditText that moves the cursor back to the end of its text whenever the selection collapses
 * to a single caret.
 */
package com.velnelor.tangmama.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

public class LastInputEditText extends AppCompatEditText {
    public LastInputEditText(@NonNull Context context) {
        super(context);
    }

    public LastInputEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LastInputEditText(@NonNull Context context, @Nullable
            AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // A caret placed anywhere, such as by a tap, is moved to the end of the text; a selected
        // range with distinct ends is left as it is.
        if (selStart == selEnd) {
            setSelection(getText().length());
        }
    }
}

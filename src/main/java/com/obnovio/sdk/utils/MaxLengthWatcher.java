/*
 * A TextWatcher that cuts the input back to maxLength characters after each change and writes the
 * current count as "n/max" to an optional counter view.
 */
package com.obnovio.sdk.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

/** Keeps an input within maxLength characters and shows the count as "n/max". */
public class MaxLengthWatcher implements TextWatcher {
    private final int maxLength;
    private final EditText editText;
    private final TextView countView;

    public MaxLengthWatcher(int maxLength, EditText editText, TextView countView) {
        this.maxLength = maxLength;
        this.editText = editText;
        this.countView = countView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Keeps the first maxLength characters and drops the rest. Example: a paste that makes 205
        // characters with a limit of 200 removes the last 5, even if the paste went into the
        // middle.
        if (s.length() > maxLength) {
            s.delete(maxLength, s.length());
            // Puts the cursor at the end of the trimmed text.
            editText.setSelection(maxLength);
        }
        if (countView != null) {
            // Updated on every change, not only after a cut. The counter may be null.
            countView.setText(s.length() + "/" + maxLength);
        }
    }
}

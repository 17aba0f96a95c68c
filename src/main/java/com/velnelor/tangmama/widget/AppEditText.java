/*
 * An AppCompatEditText that, after every text change the superclass reports, passes the live text
 * to a lazily created EditTextHelper's applyToEditText, but only when that text is a
 * SpannableStringBuilder.
 */
package com.velnelor.tangmama.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import unnamed.EditTextHelper;

public class AppEditText extends AppCompatEditText {

    private EditTextHelper textHelper;

    public AppEditText(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public AppEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AppEditText(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(final Context context) {

    }

    /**
     * Creates the helper on first use from the view's own context, so it exists even when
     * onTextChanged fires during a superclass constructor, before initView runs.
     */
    private EditTextHelper getTextHelper() {
        if (textHelper == null) {
            textHelper = new EditTextHelper(getContext(), this);
        }
        return textHelper;
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Any other CharSequence type gets no helper call.
        if (text instanceof SpannableStringBuilder) {
            getTextHelper().applyToEditText((SpannableStringBuilder) text);
        }
    }
}

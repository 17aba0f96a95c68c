/*
 * A TextView that runs every setText through a lazily created AppTextHelper before the superclass
 * stores the text. A SpannableStringBuilder is handed to applyToTextView as is, and a plain String
 * is first copied into a new SpannableStringBuilder. Any other type, including null, passes
 * through untouched.
 */
package com.velnelor.tangmama.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import unnamed.AppTextHelper;

public class AppTextView extends AppCompatTextView {

    private AppTextHelper textHelper;

    public AppTextView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public AppTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AppTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(final Context context) {

    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // The null check is done here rather than in a constructor because the superclass
        // constructor may call setText before initView runs.
        if (textHelper == null) {
            textHelper = new AppTextHelper(getContext(), this);
        }
        if (text instanceof SpannableStringBuilder) {
            textHelper.applyToTextView((SpannableStringBuilder) text);
        } else if (text instanceof String) {
            final SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder((String) text);
            textHelper.applyToTextView(spannableStringBuilder);
            // Replacing text makes the superclass store the builder the helper received, not the
            // original String.
            text = spannableStringBuilder;
        }
        super.setText(text, type);
    }
}

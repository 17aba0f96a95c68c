/*
 * A text view that appends a zero-width space to String and SpannableStringBuilder text and passes
 * it through AppTextHelper before display. Every other CharSequence type is set unchanged.
 */
package com.velnelor.tangmama.widget.share;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import unnamed.AppTextHelper;

/**
 * textView字段中有特殊符号处理的view
 */
public class AppTextView extends androidx.appcompat.widget.AppCompatTextView {

    private AppTextHelper textHelper;

    public AppTextView(@NonNull final Context context) {
        super(context);
        initView(context);
    }

    public AppTextView(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AppTextView(@NonNull final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(final Context context) {
    }


    @Override
    public void setText(final CharSequence text, final BufferType type) {
        if (null == textHelper) {
            // The helper is created here rather than in a constructor because setText can run from
            // the superclass constructor before this class's constructor body.
            textHelper = new AppTextHelper(getContext(), this);
        }
        // 末尾追加零宽空格后再交给textHelper处理
        if (text instanceof SpannableStringBuilder) {
            // Copying into a new builder leaves the caller's builder unmodified when the space is
            // appended.
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            builder.append("\u200b");
            textHelper.applyToTextView(builder);
            super.setText(builder, type);
            return;
        } else if (text instanceof String) {
            SpannableStringBuilder builder = new SpannableStringBuilder((String) text);
            builder.append("\u200b");
            textHelper.applyToTextView(builder);
            super.setText(builder, type);
            return;
        }
        // Other CharSequence types, such as a SpannedString or null, skip the zero-width space and
        // the helper.
        super.setText(text, type);
    }

}

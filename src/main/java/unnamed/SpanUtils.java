package unnamed;

import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * Styles the first occurrence of a word (a nickname) inside a text.
 */
public class SpanUtils {

    /** A tappable span without the default underline and link colour (the colour span sets it). */
    public static class ClickableSpanListener extends ClickableSpan {
        private final View.OnClickListener listener;

        public ClickableSpanListener(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(@NonNull View widget) {
            listener.onClick(widget);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setUnderlineText(false);
        }
    }

    /** Sets the spans on the first occurrence of word in text (which builder holds); no-op when absent. */
    public static void setSpan(SpannableStringBuilder builder, String text, String word, int flags, Object... spans) {
        int start = word == null || word.isEmpty() ? -1 : text.indexOf(word);
        if (start < 0) {
            return;
        }
        for (Object span : spans) {
            builder.setSpan(span, start, start + word.length(), flags);
        }
    }

    public static void setSpans(SpannableStringBuilder builder, String text, String word, int flags, Object... spans) {
        setSpan(builder, text, word, flags, spans);
    }
}

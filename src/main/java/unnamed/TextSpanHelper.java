package unnamed;

import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

/** Puts spans on a part of a text. */
public class TextSpanHelper {

    /** Sets the spans over the first occurrence of target in fullText (nothing if absent). */
    public static void applySpans(Spannable text, String fullText, String target, Object... spans) {
        int start = fullText.indexOf(target);
        if (start < 0) {
            return;
        }
        for (Object span : spans) {
            text.setSpan(span, start, start + target.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /** A clickable part of a text, without the underline; its colour comes from another span. */
    public static class ClickSpan extends ClickableSpan {
        private final View.OnClickListener listener;

        public ClickSpan(View.OnClickListener listener) {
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
}

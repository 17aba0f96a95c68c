package unnamed;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.util.ArrayList;
import java.util.List;

/** Text helpers: joining and splitting lists, and keyword highlighting. */
public class TextUtils2 {

    public static String join(String separator, List<String> items) {
        return items == null ? "" : TextUtils.join(separator, items);
    }

    /** The text's non-empty parts between separators; an empty text gives an empty list. */
    public static List<String> split(String separator, String text) {
        List<String> out = new ArrayList<>();
        if (!TextUtils.isEmpty(text)) {
            for (String part : text.split(java.util.regex.Pattern.quote(separator))) {
                if (!part.trim().isEmpty()) {
                    out.add(part.trim());
                }
            }
        }
        return out;
    }

    /** Comma-separated values as a list. */
    public static List<String> toList(String text) {
        return split(",", text);
    }

    /**
     * The text with every occurrence of each keyword coloured (the app's pink when color is null).
     */
    public static CharSequence highlightKeywords(List<String> keywords, String text, Integer color) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        SpannableString out = new SpannableString(text);
        if (keywords == null) {
            return out;
        }
        int c = color == null ? 0xFFFF4684 : color;
        for (String key : keywords) {
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            for (int i = text.indexOf(key); i >= 0; i = text.indexOf(key, i + key.length())) {
                out.setSpan(new ForegroundColorSpan(c), i, i + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return out;
    }
}

/*
 * Scans the text for bracketed codes and covers each one that EmojiLoader's map holds as a Bitmap
 * with an image span 20sp square. Codes with no bitmap stay as plain text.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableStringBuilder;
import android.util.TypedValue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Message text with its emoji codes ("[微笑]") shown as the emoji images. */
public class TextFormatter {

    /**
     * Matches an opening bracket, one or more non-bracket characters and a closing bracket, so in
     * "[a[b]" only "[b]" matches.
     */
    private static final Pattern EMOJI = Pattern.compile("\\[[^\\[\\]]+\\]");

    public static SpannableStringBuilder format(Context context, String text) {
        // Null text becomes an empty builder, which has no matches and is returned as is.
        SpannableStringBuilder out = new SpannableStringBuilder(text == null ? "" : text);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, context.getResources().getDisplayMetrics());
        Matcher m = EMOJI.matcher(out);
        while (m.find()) {
            Object bitmap = EmojiLoader.getInstance().getEmojiMap().get(m.group());
            if (bitmap instanceof Bitmap) {
                BitmapDrawable d = new BitmapDrawable(context.getResources(), (Bitmap) bitmap);
                d.setBounds(0, 0, size, size);
                out.setSpan(new CenteredImageSpan(d), m.start(), m.end(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return out;
    }
}

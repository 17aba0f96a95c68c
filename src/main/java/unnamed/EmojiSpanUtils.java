package unnamed;

import android.content.Context;
import android.text.SpannableString;

/**
 * An emoji as text to insert into an editor (emoji are drawn by the system font).
 */
public class EmojiSpanUtils {

    public static SpannableString toSpannable(Context context, String emoji) {
        return new SpannableString(emoji);
    }
}

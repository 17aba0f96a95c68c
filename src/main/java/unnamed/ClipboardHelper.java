package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Copies text to the clipboard; false when there is nothing to copy.
 */
public class ClipboardHelper {

    public static boolean copy(Context context, CharSequence text) {
        if (text == null || text.length() == 0) {
            return false;
        }
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        manager.setPrimaryClip(ClipData.newPlainText("text", text));
        return true;
    }
}

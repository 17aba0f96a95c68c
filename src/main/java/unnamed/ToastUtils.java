package unnamed;

import android.content.Context;

/** ToastUtils2 under another name; the context argument is not needed. */
public class ToastUtils extends ToastUtils2 {

    public static void show(Context context, CharSequence msg) {
        show(msg);
    }
}

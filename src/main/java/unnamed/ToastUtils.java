/*
 * Every public method funnels into the private show(msg, duration). That method drops empty
 * messages and builds the toast on the application context. It runs the toast directly on the main
 * thread or posts it there from any other thread.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.velnelor.common.base.App;

/**
 * Toasts on the application context, from any thread; an empty message shows nothing.
 */
public class ToastUtils {

    /**
     * Bound to the main looper, so toasts requested from background threads are shown on the UI
     * thread.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    /** The context argument is not needed. */
    public static void show(Context context, CharSequence msg) {
        show(msg);
    }

    public static void show(CharSequence msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void showToast(CharSequence msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void showShort(CharSequence msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void showLong(CharSequence msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    private static void show(CharSequence msg, int duration) {
        // It also does nothing while the application context is still null.
        if (TextUtils.isEmpty(msg) || App.getAppContext() == null) {
            return;
        }
        Runnable r = () -> Toast.makeText(App.getAppContext(), msg, duration).show();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            handler.post(r);
        }
    }
}

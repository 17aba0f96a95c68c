/*
 * Delegates to the utilcode library's ToastUtils.showShort, not to this package's ToastUtils.
 */
package unnamed;

import com.blankj.utilcode.util.ToastUtils;

/**
 * Short toasts.
 */
public class ToastHelper {

    public static void show(CharSequence msg) {
        ToastUtils.showShort(msg);
    }
}

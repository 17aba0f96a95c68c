/*
 * Keeps at most one loading dialog in a static field: show closes any earlier one before opening a
 * new one, dismissDia closes it but keeps the reference, and setDialogNull drops the reference.
 */
package com.obnovio.sdk.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/** The SDK's one loading dialog with a message. */
public class CustomProgress {
    private static ProgressDialog dialog;

    public static void show(Context context, String message, boolean cancelable, DialogInterface.OnCancelListener listener) {
        dismissDia();
        dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(listener);
        dialog.show();
    }

    public static boolean isDialogShow() {
        return dialog != null && dialog.isShowing();
    }

    public static void dismissDia() {
        if (dialog != null && dialog.isShowing()) {
            // Dismissing after the dialog's window is gone can throw IllegalArgumentException,
            // which is ignored here.
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException ignored) {
            }
        }
    }

    public static void setDialogNull() {
        dialog = null;
    }
}

/*
 * Wraps one non-cancelable progress dialog whose message can change while it shows; createDialog1
 * must run first, as show and updateText do nothing until it has.
 */
package com.obnovio.sdk.view.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/** A progress dialog whose text can be updated (upload or download progress). */
public class CustomDialog {
    private ProgressDialog dialog;

    public void createDialog1(Context context, String text) {
        // Calling this again replaces the reference without closing a dialog that is showing.
        dialog = new ProgressDialog(context);
        dialog.setMessage(text);
        dialog.setCancelable(false);
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    public void updateText(String text) {
        if (dialog != null) {
            dialog.setMessage(text);
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException ignored) {
            }
        }
    }
}

package com.obnovio.sdk.view.dialog;

import android.content.Context;

/**
 * The notice shown before asking a doctor about a record (its length and the charge); built like
 * MyCustorDialog.
 */
public class ChargeDialog extends MyCustorDialog {

    public ChargeDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder extends MyCustorDialog.Builder {
        public Builder(Context context) {
            super(context);
        }
    }
}

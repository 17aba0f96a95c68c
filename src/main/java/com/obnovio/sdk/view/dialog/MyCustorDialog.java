/*
 * Builds a dialog in code from a title, a message and up to two buttons gathered by Builder. The
 * setters only store values; create lays them out in a vertical panel with the negative button
 * left of the positive one, and returns a new dialog on each call. A button whose text is null is
 * built hidden, and a button's listener, when set, replaces the default of dismissing.
 */
package com.obnovio.sdk.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The SDK's message dialog: a title, a message and one or two buttons (Builder), or any content
 * view added by the caller.
 */
public class MyCustorDialog extends Dialog {

    public MyCustorDialog(Context context, int theme) {
        super(context, theme);
    }

    public MyCustorDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String message;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;
        /**
         * The negative button from the most recent create, kept so setSingleButton can hide it
         * once the dialog exists.
         */
        private TextView negativeView;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        /** Leaves only the positive button. */
        public void setSingleButton() {
            // Before create, clearing the text makes create build the negative button hidden;
            // after create, hiding the stored view does the same for the dialog already built.
            negativeText = null;
            if (negativeView != null) {
                negativeView.setVisibility(View.GONE);
            }
        }

        public MyCustorDialog create() {
            // Uses the one-argument constructor, so no theme is passed to the dialog.
            MyCustorDialog dialog = new MyCustorDialog(context);
            int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(pad, pad, pad, pad);
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextSize(17);
            titleView.setGravity(Gravity.CENTER);
            TextView messageView = new TextView(context);
            messageView.setText(message);
            messageView.setPadding(0, pad, 0, pad);
            LinearLayout buttons = new LinearLayout(context);
            // Added first, so the negative button sits on the left.
            negativeView = button(dialog, buttons, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
            button(dialog, buttons, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
            root.addView(titleView);
            root.addView(messageView);
            root.addView(buttons);
            dialog.setContentView(root);
            return dialog;
        }

        private TextView button(Dialog dialog, LinearLayout parent, String text, DialogInterface.OnClickListener listener, int which) {
            TextView view = new TextView(context);
            view.setText(text);
            view.setGravity(Gravity.CENTER);
            // 20 raw pixels, unlike the density-scaled pad used for the panel.
            view.setPadding(0, 20, 0, 20);
            // A GONE button takes no share of the weight, so a single visible button fills the
            // row.
            view.setVisibility(text == null ? View.GONE : View.VISIBLE);
            view.setOnClickListener(v -> {
                // The listener gets the dialog and BUTTON_POSITIVE or BUTTON_NEGATIVE; it must
                // dismiss the dialog itself if it should close.
                if (listener != null) {
                    listener.onClick(dialog, which);
                } else {
                    dialog.dismiss();
                }
            });
            parent.addView(view, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            return view;
        }
    }
}

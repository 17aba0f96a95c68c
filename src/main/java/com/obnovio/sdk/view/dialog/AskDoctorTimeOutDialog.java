/*
 * Shows a message with cancel and confirm buttons side by side and reports which was pressed
 * through OnClickListener. The message starts as a fixed text and can be replaced with setContent;
 * both buttons close the dialog before telling the listener.
 */
package com.obnovio.sdk.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The ask could not be taken (e.g. the record is too old); sure or cancel. */
public class AskDoctorTimeOutDialog extends Dialog {
    private String content = "该监护记录已超过问医时限";
    private OnClickListener listener;

    public AskDoctorTimeOutDialog(Context context) {
        super(context);
    }

    /**
     * Takes effect only if called before the dialog is first shown, since the text is read once in
     * onCreate.
     */
    public void setContent(String content) {
        this.content = content;
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int pad = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        TextView text = new TextView(getContext());
        text.setText(content);
        LinearLayout buttons = new LinearLayout(getContext());
        TextView cancel = new TextView(getContext());
        cancel.setText("取消");
        cancel.setGravity(Gravity.CENTER);
        // Dismisses before calling back, so the dialog is already closing when cancel runs; with
        // no listener the press only closes it.
        cancel.setOnClickListener(v -> {
            dismiss();
            if (listener != null) listener.cancel();
        });
        TextView sure = new TextView(getContext());
        sure.setText("确定");
        sure.setGravity(Gravity.CENTER);
        sure.setOnClickListener(v -> {
            dismiss();
            if (listener != null) listener.sure();
        });
        // Zero width with weight 1 splits the row in half between the two buttons.
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(sure, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.setPadding(0, pad, 0, 0);
        root.addView(text);
        root.addView(buttons);
        setContentView(root);
    }

    public interface OnClickListener {
        void sure();

        void cancel();
    }
}

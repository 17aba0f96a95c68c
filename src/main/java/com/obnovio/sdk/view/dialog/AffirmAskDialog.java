/*
 * Builds a dialog in code with a message line, a confirm line and a cancel line; message and
 * confirmText are the hooks a subclass overrides to change the text. Confirm hands the click to
 * the caller's onclick handler when one is set, while cancel only dismisses.
 */
package com.obnovio.sdk.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Asks whether to send this record to the doctor for interpretation (问医). */
public class AffirmAskDialog extends Dialog {
    private onClickImagAgree onclick;

    public AffirmAskDialog(Context context, int theme) {
        super(context, theme);
    }

    public void setOnclick(onClickImagAgree onclick) {
        this.onclick = onclick;
    }

    protected String message() {
        return "监护已完成，是否请医生为您解读本次监护结果？";
    }

    protected String confirmText() {
        return "请医生解读";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 16 dp in pixels: at density 2.0 this is 32 px.
        int pad = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        TextView text = new TextView(getContext());
        // Read here in onCreate, so an override takes effect when the dialog is first shown.
        text.setText(message());
        TextView confirm = new TextView(getContext());
        confirm.setText(confirmText());
        confirm.setGravity(Gravity.CENTER);
        confirm.setPadding(0, pad, 0, 0);
        confirm.setOnClickListener(v -> {
            // With a handler set the dialog stays open; the handler must dismiss it.
            if (onclick != null) onclick.onClick(v);
            else dismiss();
        });
        TextView close = new TextView(getContext());
        close.setText("取消");
        close.setGravity(Gravity.CENTER);
        close.setPadding(0, pad, 0, 0);
        close.setOnClickListener(v -> dismiss());
        root.addView(text);
        root.addView(confirm);
        root.addView(close);
        setContentView(root);
    }

    public interface onClickImagAgree {
        void onClick(View view);
    }
}

/*
 * Builds a two-button message dialog from values kept by chained setters and applied when the
 * dialog is created. The message and button texts are copied into the layout only in onCreate, so
 * they must be set before the first show. The click handlers read the listener fields at click
 * time, so a listener set after showing still takes effect.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velnelor.tangmama.R;

/**
 * A message with a cancel and a confirm button; each button's text and click can be set. A button
 * with no listener just closes the dialog.
 */
public class CommonDialog extends Dialog {
    private CharSequence message;
    private CharSequence confirmText;
    private CharSequence cancelText;
    private View.OnClickListener confirmListener;
    private View.OnClickListener cancelListener;

    public CommonDialog(Context context) {
        super(context, R.style.dialog);
    }

    public CommonDialog setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    public CommonDialog setOnConfirmListener(View.OnClickListener listener) {
        this.confirmListener = listener;
        return this;
    }

    public CommonDialog setOnCancelListener(View.OnClickListener listener) {
        this.cancelListener = listener;
        return this;
    }

    /**
     * Sets the text and the listener together; a null listener brings back the close-on-click
     * behaviour.
     */
    public CommonDialog setConfirmButton(CharSequence text, View.OnClickListener listener) {
        this.confirmText = text;
        return setOnConfirmListener(listener);
    }

    public CommonDialog setCancelButton(CharSequence text, View.OnClickListener listener) {
        this.cancelText = text;
        return setOnCancelListener(listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common);
        ((TextView) findViewById(R.id.tv_common_message)).setText(message);
        TextView confirm = findViewById(R.id.tv_common_confirm);
        TextView cancel = findViewById(R.id.tv_common_cancel);
        // A null text leaves whatever text the layout already gives the button.
        if (confirmText != null) confirm.setText(confirmText);
        if (cancelText != null) cancel.setText(cancelText);
        // A set listener replaces the dismiss entirely, so it must call dismiss() itself if the
        // dialog should close.
        confirm.setOnClickListener(v -> {
            if (confirmListener != null) confirmListener.onClick(v);
            else dismiss();
        });
        cancel.setOnClickListener(v -> {
            if (cancelListener != null) cancelListener.onClick(v);
            else dismiss();
        });
    }
}

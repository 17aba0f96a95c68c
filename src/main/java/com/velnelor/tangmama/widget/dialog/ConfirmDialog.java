/*
 * A Dialog built from ConfirmDialogBinding whose chained setters fill the title, content, button
 * labels, colours and callbacks and return this. Both buttons go through onButton. With a callback
 * set, that callback receives the dialog and decides whether to close it; with none, the tap
 * dismisses.
 */
package com.velnelor.tangmama.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.velnelor.tangmama.databinding.ConfirmDialogBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Title, content and two buttons (cancel | confirm). A button without a callback just closes the
 * dialog.
 */
public class ConfirmDialog extends Dialog {
    private final ConfirmDialogBinding binding;
    /**
     * Null means a tap on the button simply dismisses the dialog.
     */
    private Function1<ConfirmDialog, Unit> confirmCallback;
    private Function1<ConfirmDialog, Unit> cancelCallback;

    public ConfirmDialog(Context context) {
        super(context);
        binding = ConfirmDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The fields are read at click time, so callbacks set after construction, or even after
        // show, still take effect.
        binding.confirmText.setOnClickListener(v -> onButton(confirmCallback));
        binding.cancelText.setOnClickListener(v -> onButton(cancelCallback));
    }

    private void onButton(Function1<ConfirmDialog, Unit> callback) {
        // A callback does not close the dialog automatically; it must call dismiss on the dialog
        // it receives if it wants it gone.
        if (callback != null) {
            callback.invoke(this);
        } else {
            dismiss();
        }
    }

    public ConfirmDialog setTitle(String title) {
        binding.titleText.setText(title);
        // The title row is made visible only here.
        binding.titleText.setVisibility(View.VISIBLE);
        return this;
    }

    public ConfirmDialog setContent(String content) {
        binding.contentText.setText(content);
        return this;
    }

    public ConfirmDialog setConfirm(String text) {
        binding.confirmText.setText(text);
        return this;
    }

    public ConfirmDialog setCancel(String text) {
        binding.cancelText.setText(text);
        return this;
    }

    /**
     * Takes a colour resource id, not an ARGB value. ContextCompat.getColor throws
     * Resources.NotFoundException for an unknown id.
     */
    public ConfirmDialog setConfirmColor(int colorRes) {
        binding.confirmText.setTextColor(ContextCompat.getColor(getContext(), colorRes));
        return this;
    }

    public ConfirmDialog setCancelColor(int colorRes) {
        binding.cancelText.setTextColor(ContextCompat.getColor(getContext(), colorRes));
        return this;
    }

    public ConfirmDialog setConfirmCallback(Function1<ConfirmDialog, Unit> callback) {
        this.confirmCallback = callback;
        return this;
    }

    public ConfirmDialog setCancelCallback(Function1<ConfirmDialog, Unit> callback) {
        this.cancelCallback = callback;
        return this;
    }
}

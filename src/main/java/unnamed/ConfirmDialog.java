/*
 * Wraps an inflated binding in a dialog whose two buttons close it by default; chained setters
 * change the message, hide the title and swap in click listeners.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.velnelor.tangmama.databinding.ConfirmDialogBinding;

/**
 * A message with a negative and a positive button; each button runs the listener it was given.
 */
public class ConfirmDialog extends Dialog {
    private final ConfirmDialogBinding binding;

    public ConfirmDialog(Context context) {
        super(context);
        binding = ConfirmDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // These dismiss handlers are replaced, not wrapped, by the setters below, so a listener
        // given there must dismiss the dialog itself.
        binding.cancelText.setOnClickListener(v -> dismiss());
        binding.confirmText.setOnClickListener(v -> dismiss());
    }

    public ConfirmDialog setMessage(String message) {
        binding.contentText.setText(message);
        return this;
    }

    public ConfirmDialog hideTitle() {
        binding.titleText.setVisibility(View.GONE);
        return this;
    }

    public ConfirmDialog setPositiveButton(String text, View.OnClickListener listener) {
        binding.confirmText.setText(text);
        // A null listener leaves the button doing nothing on click, because it replaces the
        // dismiss handler.
        binding.confirmText.setOnClickListener(listener);
        return this;
    }

    public ConfirmDialog setNegativeListener(View.OnClickListener listener) {
        binding.cancelText.setOnClickListener(listener);
        return this;
    }
}

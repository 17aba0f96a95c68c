package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * TextWatcher that reports the edited field's view id with the new text, so one screen can watch
 * many fields with one method.
 */
public class IdTextWatcher implements TextWatcher {

    public interface Callback {
        void onInputChanged(int id, Editable s);
    }

    public interface OnTextChangedListener {
        void onTextChanged(int id, Editable s);
    }

    public interface Listener extends OnTextChangedListener {
    }

    private final int id;
    private final Callback callback;

    public IdTextWatcher(int id, Callback callback) {
        this.id = id;
        this.callback = callback;
    }

    public IdTextWatcher(int id, OnTextChangedListener listener) {
        this(id, (Callback) listener::onTextChanged);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        callback.onInputChanged(id, s);
    }
}

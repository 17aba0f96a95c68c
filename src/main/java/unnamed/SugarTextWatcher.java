/*
 * Forwards only afterTextChanged to its listener and leaves the other two TextWatcher callbacks
 * empty. The listener receives the edited Editable together with a fixed index.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Passes each change of a blood-sugar field to its listener.
 */
public class SugarTextWatcher implements TextWatcher {
    private final Listener listener;

    public SugarTextWatcher(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The index is always 0, so one listener shared by several fields cannot tell them apart
        // by it.
        listener.afterTextChanged(0, s);
    }

    public interface Listener {
        void afterTextChanged(int index, Editable editable);
    }
}

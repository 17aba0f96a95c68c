package unnamed;

import android.widget.EditText;

/**
 * Max-value listener of one input field: tells the user the field's maximum when an edit is
 * refused for going over it.
 */
public class EditTextWrapper implements MaxValueListener {
    private final EditText editText;

    public EditTextWrapper(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void onMaxValueExceeded(String maxValue) {
        CharSequence hint = editText.getHint();
        ToastUtils.show((hint == null ? "" : hint) + "最大值为" + maxValue);
    }
}

package unnamed;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.widget.EditText;

/**
 * AppTextHelper for text being typed: only the emoji images are applied, since they are spans
 * over the text and leave what the user typed unchanged.
 */
public class EditTextHelper extends AppTextHelper {

    public EditTextHelper(Context context, EditText editText) {
        super(context, editText);
    }

    public void applyToEditText(SpannableStringBuilder content) {
        replaceBitmapImages(content);
    }
}

/*
 * Builds a fresh number-entry AlertDialog on each show() call and passes the trimmed text to the
 * callback, as a string, when the user confirms.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;

/**
 * 输入数值（剂量）的弹窗，确定且不为空时回调输入内容
 */
public class InputDialog {
    public interface Callback {
        void onInput(String input);
    }

    private final Context context;

    public InputDialog(Context context) {
        this.context = context;
    }

    public void show(Callback callback) {
        EditText editText = new EditText(context);
        // The decimal flag allows input such as 2.5; no signed flag is set, so a minus sign cannot
        // be typed.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        new AlertDialog.Builder(context)
                .setTitle("请输入剂量")
                .setView(editText)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
                    // The dialog closes on either button; blank or whitespace-only input closes it
                    // without calling back.
                    String input = editText.getText().toString().trim();
                    if (!TextUtils.isEmpty(input)) {
                        callback.onInput(input);
                    }
                })
                .show();
    }
}

/*
 * A bind-by-code dialog: callers set title, hint, icon and listener, then show it. Confirm ignores
 * blank input; otherwise it dismisses, clears the field and passes the trimmed code to the
 * listener.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnelor.tangmama.R;

/**
 * 扫码绑定对话框: shows the device's title, hint and picture, and takes the code a scanner gun
 * types (or the user types) into its field; confirm hands the trimmed code to the listener.
 */
public class ScanDialog extends Dialog {
    /**
     * These are read only in onCreate, which runs on the first show, so setters called after that
     * do not change the screen.
     */
    private String title;
    private String hint;
    private int icon;
    private ScanResultListener listener;

    public ScanDialog(Context context) {
        super(context, R.style.dialog);
    }

    public ScanDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public ScanDialog setHint(String hint) {
        this.hint = hint;
        return this;
    }

    public ScanDialog setIcon(int icon) {
        this.icon = icon;
        return this;
    }

    public ScanDialog setScanResultListener(ScanResultListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_scan);
        ((TextView) findViewById(R.id.tv_scan_title)).setText(title);
        ((TextView) findViewById(R.id.tv_scan_hint)).setText(hint);
        // 0 means no icon was given, and the layout's own image stays.
        if (icon != 0) {
            ((ImageView) findViewById(R.id.iv_scan_icon)).setImageResource(icon);
        }
        EditText input = findViewById(R.id.et_scan_result);
        findViewById(R.id.tv_scan_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_scan_confirm).setOnClickListener(v -> {
            String result = input.getText().toString().trim();
            // Blank or whitespace-only input keeps the dialog open and does nothing.
            if (TextUtils.isEmpty(result)) {
                return;
            }
            dismiss();
            // Clears the field so a reopened dialog starts empty; the listener still receives the
            // value captured above.
            input.setText("");
            if (listener != null) {
                listener.onScanResult(result);
            }
        });
    }

    public interface ScanResultListener {
        void onScanResult(String result);
    }
}

/*
 * Offers two upload choices, monitoring data only or data with sound, and hands the tapped one to
 * the UploadTaiXinAction set by setOperationAction. Neither choice closes the dialog, so the
 * action or caller must dismiss it; with no action set a tap does nothing.
 */
package com.obnovio.sdk.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Asks what to upload: the monitoring data only, or the data with the fetal sound. */
public class UploadDialog extends Dialog {
    private UploadTaiXinAction action;

    public UploadDialog(Context context) {
        super(context);
    }

    /**
     * Read at click time, so it can be set before or after the dialog is shown.
     */
    public void setOperationAction(UploadTaiXinAction action) {
        this.action = action;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 16 dp in pixels, used for the panel and row spacing.
        int pad = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(getContext());
        title.setText("上传监护数据");
        title.setGravity(Gravity.CENTER);
        TextView data = new TextView(getContext());
        data.setText("仅上传监护数据");
        data.setPadding(0, pad, 0, 0);
        data.setOnClickListener(v -> {
            // Called with no arguments; the interface's varargs stay empty here.
            if (action != null) action.uploadTaiXinData();
        });
        TextView all = new TextView(getContext());
        all.setText("上传监护数据和胎音");
        all.setPadding(0, pad, 0, 0);
        all.setOnClickListener(v -> {
            if (action != null) action.uploadTaiXinVoiceOrData();
        });
        root.addView(title);
        root.addView(data);
        root.addView(all);
        setContentView(root);
    }

    public interface UploadTaiXinAction {
        void uploadTaiXinData(Object... args);

        void uploadTaiXinVoiceOrData(Object... args);
    }
}

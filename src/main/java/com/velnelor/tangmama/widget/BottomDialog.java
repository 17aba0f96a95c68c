/*
 * Builds a bottom sheet with two centred rows laid out in code: the first reports, the second only
 * closes. show(listener) stores the callback before showing. A tap on either row dismisses the
 * sheet, and only the first row then calls the listener.
 */
package com.velnelor.tangmama.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * The chat's bottom menu: report, or cancel.
 */
public class BottomDialog extends BottomSheetDialog {

    public interface OnReportClickListener {
        void onReportClick();
    }

    private OnReportClickListener listener;

    public BottomDialog(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        String[] labels = {"举报", "取消"};
        for (int i = 0; i < labels.length; i++) {
            TextView item = new TextView(context);
            item.setText(labels[i]);
            item.setGravity(Gravity.CENTER);
            // The 50dp minimum row height is converted to pixels with the screen density, e.g.
            // 150px at density 3.
            item.setMinHeight((int) (50 * context.getResources().getDisplayMetrics().density));
            // Each row gets its own effectively final copy of this flag, so each click lambda
            // knows whether it belongs to index 0.
            boolean report = i == 0;
            item.setOnClickListener(v -> {
                dismiss();
                if (report) {
                    listener.onReportClick();
                }
            });
            layout.addView(item);
        }
        setContentView(layout);
    }

    /**
     * Replaces any earlier listener before showing, so a reused sheet reports to the latest
     * caller.
     */
    public void show(OnReportClickListener listener) {
        this.listener = listener;
        show();
    }
}

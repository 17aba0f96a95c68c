/*
 * A bottom sheet with three text rows; the first two report a choice to the Listener, and the
 * third only closes the sheet.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * The bottom sheet that asks whether to add pictures or a video to a post. setListener shows it
 * with the given listener.
 */
public class ActionSheet extends BottomSheetDialog {

    public interface Listener {
        void onImageSelected();

        void onVideoSelected();
    }

    /**
     * Click handlers read this field at click time, so the listener in use is the one stored by
     * the latest setListener call.
     */
    private Listener listener;

    public ActionSheet(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        String[] labels = {"图片", "视频", "取消"};
        for (int i = 0; i < labels.length; i++) {
            TextView item = new TextView(context);
            item.setText(labels[i]);
            item.setGravity(Gravity.CENTER);
            // Gives each row a minimum height of 50 dp, converted to pixels.
            item.setMinHeight((int) (50 * context.getResources().getDisplayMetrics().density));
            int index = i;
            item.setOnClickListener(v -> {
                // The sheet is dismissed before the callback runs, so a callback that opens
                // another screen starts with the sheet already closing.
                dismiss();
                // Index 2, the cancel row, falls through both branches and only dismisses.
                if (index == 0) {
                    listener.onImageSelected();
                } else if (index == 1) {
                    listener.onVideoSelected();
                }
            });
            layout.addView(item);
        }
        setContentView(layout);
    }

    /**
     * Each call both replaces the listener and shows the sheet, so setListener is also how the
     * sheet is opened.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
        show();
    }
}

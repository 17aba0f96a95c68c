/*
 * Shows a list dialog of actions for one item and reports the choice through ActionCallback.
 */
package unnamed;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * The actions on one record: edit (only for a record entered by hand) and delete.
 */
public class ActionDialog {
    private final Context context;

    public ActionDialog(Context context) {
        this.context = context;
    }

    /**
     * Each call builds and shows a new dialog, and cancelling calls neither callback.
     */
    public void show(boolean editable, ActionCallback callback) {
        // When editable is false, "删除" is the only item, at position 0.
        String[] items = editable ? new String[]{"编辑", "删除"} : new String[]{"删除"};
        new AlertDialog.Builder(context)
                .setItems(items, (dialog, which) -> {
                    // Position 0 means edit only when the edit item is present; every other choice
                    // deletes.
                    if (editable && which == 0) {
                        callback.onEdit();
                    } else {
                        callback.onDelete();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public interface ActionCallback {
        void onEdit();

        void onDelete();
    }
}

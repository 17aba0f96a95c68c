/*
 * Shows a list as a plain dialog of text rows and reports the item that was tapped along with its
 * index.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * 单选列表弹窗
 */
public class ListPicker<T> {
    public interface Callback {
        void onItemPicked(Object item, int position);
    }

    private final Context context;

    public ListPicker(Context context) {
        this.context = context;
    }

    public void show(List<T> list, Callback callback) {
        String[] names = new String[list.size()];
        for (int i = 0; i < names.length; i++) {
            T item = list.get(i);
            // Items that implement IPickerViewData show their picker text, and any other item
            // shows String.valueOf(item), so a null item shows "null".
            names[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        // The callback gets the element from the original list at the tapped index, not its label.
        new AlertDialog.Builder(context)
                .setItems(names, (dialog, which) -> callback.onItemPicked(list.get(which), which))
                .show();
    }
}

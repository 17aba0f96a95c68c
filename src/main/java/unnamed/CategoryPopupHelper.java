/*
 * Builds a popup whose RecyclerView lists each subcategory title in a plain one-line row. The
 * window is returned without being shown, so the caller positions and shows it. A tap dismisses
 * the window before handing the chosen subcategory to the listener.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velnelor.tangmama.databinding.PopupDietTypeBinding;
import com.velnelor.tangmama.entity.DietAssistantData;

import java.util.List;

/**
 * Drop-down list of the food subcategories of the diet list; a tap picks one and closes it.
 */
public class CategoryPopupHelper {
    private final Context context;

    public CategoryPopupHelper(Context context) {
        this.context = context;
    }

    public PopupWindow showPopup(List<DietAssistantData.SubCategory> categories, OnCategorySelectListener listener) {
        PopupDietTypeBinding binding = PopupDietTypeBinding.inflate(LayoutInflater.from(context));
        // The last argument makes the popup focusable, so it takes key input and Back dismisses
        // it.
        PopupWindow popupWindow = new PopupWindow(binding.getRoot(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        BaseQuickAdapter<DietAssistantData.SubCategory, BaseViewHolder> adapter =
                new BaseQuickAdapter<DietAssistantData.SubCategory, BaseViewHolder>(android.R.layout.simple_list_item_1, categories) {
                    @Override
                    protected void convert(@NonNull BaseViewHolder holder, DietAssistantData.SubCategory item) {
                        holder.setText(android.R.id.text1, item.getTitle());
                    }
                };
        // position indexes the same list given to the adapter, so categories.get(position) is the
        // tapped row.
        adapter.setOnItemClickListener((a, view, position) -> {
            popupWindow.dismiss();
            listener.onCategorySelected(categories.get(position));
        });
        // Rows stack vertically; without a layout manager the RecyclerView would show nothing.
        binding.rvView.setLayoutManager(new LinearLayoutManager(context));
        binding.rvView.setAdapter(adapter);
        return popupWindow;
    }

    public interface OnCategorySelectListener {
        void onCategorySelected(DietAssistantData.SubCategory selected);
    }
}

/*
 * Builds a focusable, full-width popup that lists the given sort options by title. Tapping a row
 * dismisses the popup and hands that option to the listener, and tapping the line view dismisses
 * it without a choice. showPopup only builds and returns the window, so the caller has to show it.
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
import com.velnelor.tangmama.databinding.PopupDietNutritionBinding;
import com.velnelor.tangmama.entity.DietSortByData;

import java.util.List;

/**
 * Drop-down list of the nutrients the food list can be sorted by; a tap picks one and closes it.
 */
public class SortPopupHelper {
    private final Context context;

    public SortPopupHelper(Context context) {
        this.context = context;
    }

    public PopupWindow showPopup(List<DietSortByData> sorts, OnSortSelectListener listener) {
        PopupDietNutritionBinding binding = PopupDietNutritionBinding.inflate(LayoutInflater.from(context));
        // The last argument makes the window focusable, so it takes touch and back-key input while
        // open. Each call inflates a new binding and creates a new window.
        PopupWindow popupWindow = new PopupWindow(binding.getRoot(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        BaseQuickAdapter<DietSortByData, BaseViewHolder> adapter =
                new BaseQuickAdapter<DietSortByData, BaseViewHolder>(android.R.layout.simple_list_item_1, sorts) {
                    @Override
                    protected void convert(@NonNull BaseViewHolder holder, DietSortByData item) {
                        holder.setText(android.R.id.text1, item.getTitle());
                    }
                };
        // position indexes the same list the adapter was built from, so sorts.get(position) is the
        // tapped row's option only while the caller leaves that list unchanged during the popup's
        // life.
        adapter.setOnItemClickListener((a, view, position) -> {
            popupWindow.dismiss();
            listener.onSortSelected(sorts.get(position));
        });
        binding.rvView.setLayoutManager(new LinearLayoutManager(context));
        binding.rvView.setAdapter(adapter);
        binding.viewLine.setOnClickListener(v -> popupWindow.dismiss());
        return popupWindow;
    }

    public interface OnSortSelectListener {
        void onSortSelected(DietSortByData selected);
    }
}

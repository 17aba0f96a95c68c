/*
 * A card showing a recipe's foods as a horizontal list and its nutrient statistics in a nested
 * FoodRecipeElementView. setExtRecipe hides the card for null. Otherwise it fills the food list
 * and forwards the recipe's statistics, which can hide the nested panel on its own. Layout params
 * and default child params are forced to wrap content in height.
 */
package com.velnelor.tangmama.widget.share;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnelor.tangmama.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import com.bumptech.glide.Glide;
/**
 * 食谱View
 */
public class FoodRecipeView extends LinearLayout {

    private RecyclerView recyclerView;
    private FoodAdapter adapter;
    private RecipeData recipe;
    private FoodRecipeElementView elementView;

    public FoodRecipeView(@NonNull final Context context) {
        super(context);
        initView(context);
    }

    public FoodRecipeView(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FoodRecipeView(@NonNull final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(final Context context) {
        setOrientation(VERTICAL);
        setBackgroundResource(R.drawable.bg_3_1_eaeaea);
        LayoutInflater.from(context).inflate(R.layout.item_share_food, this, true);
        // In the layout preview the inflated layout is shown without list setup or the element
        // view lookup.
        if (isInEditMode()) {
            return;
        }
        recyclerView = (RecyclerView) findViewById(R.id.widget_recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new FoodAdapter();
        recyclerView.setAdapter(adapter);
        // Turning off nested scrolling stops the horizontal list from taking part in an enclosing
        // scroll container's nested scrolling.
        recyclerView.setNestedScrollingEnabled(false);
        // The element view comes from the inflated layout and is bound only through setExtRecipe.
        elementView = (FoodRecipeElementView) findViewById(R.id.widget_element_view);
    }

    public FoodRecipeElementView getFoodRecipeElementView() {
        return elementView;
    }

    public void setExtRecipe(final RecipeData recipe) {
        this.recipe = recipe;
        if (null == recipe) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            // The list is handed to the adapter as returned by the recipe.
            adapter.setList(this.recipe.getFoods());
            // A null statistics object hides only the nested element panel, while the food list
            // stays visible.
            getFoodRecipeElementView().setElementStatistics(this.recipe.getExtElementsStatistics());
        }
    }

    @Override
    public void setLayoutParams(final ViewGroup.LayoutParams params) {
        // The height is always overridden to WRAP_CONTENT, and the passed params object is changed
        // in place.
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        super.setLayoutParams(params);
    }

    public class FoodAdapter extends BaseQuickAdapter<FoodItem, BaseViewHolder> {

        public FoodAdapter() {
            super(R.layout.item_share_food_content);
        }

        @Override
        public void convert(@NotNull final BaseViewHolder helper, final FoodItem item) {
            // Weight and carbohydrate use the same gram format string.
            helper.setText(R.id.widget_item_name_tv, item.getName())
                    .setText(R.id.widget_item_weight_tv, getResources().getString(R.string.widget_foodlib_unit_g_format, item.getWeight()))
                    .setText(R.id.widget_item_carbohydrate_tv, getResources().getString(R.string.widget_foodlib_unit_g_format, item.getCarbohydrate()));

            ImageView icon = helper.findView(R.id.widget_item_imv);
            // Glide loads the icon reference returned by getIcon into the cell's image.
            Glide.with(getContext()).load(item.getIcon()).into(icon);
            // The add image is hidden only on the last cell, so it appears after every food except
            // the final one.
            helper.setGone(R.id.widget_item_add_imv, helper.getLayoutPosition() == getItemCount() - 1);
        }
    }

    @Override
    public LinearLayout.LayoutParams generateDefaultLayoutParams() {
        // Children added without explicit params get a wrap-content height.
        LinearLayout.LayoutParams params = super.generateDefaultLayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        return params;
    }

    public interface RecipeData {

        FoodRecipeElementView.ElementStatistics getExtElementsStatistics();

        List<? extends FoodItem> getFoods();
    }

    /**
     * One food cell's data: icon reference, name, and weight and carbohydrate figures in the gram
     * format.
     */
    public interface FoodItem {
        String getIcon();

        String getName();

        float getWeight();

        float getCarbohydrate();
    }
}

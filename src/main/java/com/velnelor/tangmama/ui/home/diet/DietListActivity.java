/*
 * Shows a paged list of foods filtered by a search keyword or by a category, with popups for
 * picking a subcategory and a sort field, and an icon that flips the sort direction. initData
 * reads the keyword and category id from the intent. With category 0 it asks for the first page at
 * once; otherwise it fetches subcategories first, and the categories observer starts the
 * first-page load. Every filter change calls refreshFoods with the current keyword, categoryId,
 * sortBy and sortOrder fields, while the adapter's load-more callback calls fetchFoods with the
 * same fields to get the next page. Results arrive through LiveData: the first page replaces the
 * list, later pages are appended, and LoadState values end or complete the load-more footer.
 */
package com.velnelor.tangmama.ui.home.diet;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.velnelor.common.base.BaseActivity;
import com.velnelor.tangmama.R;
import com.velnelor.tangmama.databinding.ActivityDietListBinding;
import com.velnelor.tangmama.entity.DietAssistantData;
import com.velnelor.tangmama.entity.DietSortByData;
import com.velnelor.tangmama.entity.FoodData;
import com.velnelor.tangmama.util.decoration.VItemDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import unnamed.CategoryPopupHelper;
import unnamed.DensityUtils;
import unnamed.ImageLoader;
import unnamed.ImageUrls;
import com.chad.library.adapter.base.module.LoadMoreModule;
import unnamed.LoadState;
import org.jetbrains.annotations.NotNull;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import unnamed.SortPopupHelper;

/**
 * 类描述：食材列表
 */

public class DietListActivity extends BaseActivity implements View.OnClickListener {

    private ActivityDietListBinding binding;

    private BaseQuickAdapter foodAdapter;
    private DietListViewModel viewModel;
    private CategoryPopupHelper categoryPopupHelper;
    private SortPopupHelper sortPopupHelper;
    /**
     * Stays -1 until a sortable field is chosen; the sort icon then toggles between 0 and 1, and
     * the value is sent to the server as order_asc.
     */
    private int sortOrder = -1;
    private String keyword;
    /**
     * 0 means keyword-search mode with no category filter; any other value makes the ViewModel
     * send it as categoryID.
     */
    private int categoryId;
    /**
     * Null until a sort field is picked; the ViewModel leaves sortBy out of the request while it
     * is empty.
     */
    private String sortBy;

    /**
     * Implementing LoadMoreModule is what lets initRecyclerView call getLoadMoreModule() on this
     * adapter.
     */
    public class DietFoodAdapter extends BaseQuickAdapter<FoodData, BaseViewHolder>
            implements LoadMoreModule {

        public DietFoodAdapter() {
            super(R.layout.item_diet_list);
        }


        @Override
        public void convert(@NotNull BaseViewHolder baseViewHolder, FoodData food) {
            // The image URL is built from the food's title_img, and the picture is drawn with
            // corners rounded by 5dp converted to pixels.
            ImageLoader.loadRoundImage(DietListActivity.this.context, ImageUrls.getImageUrl(food.getTitle_img()), (ImageView) baseViewHolder.getView(R.id.iv_diet), DensityUtils.dp2px(5f));
            baseViewHolder.setText(R.id.tv_diet_name, food.getTitle());
            baseViewHolder.setText(R.id.tv_diet_cll, food.getCalory());
            baseViewHolder.setText(R.id.tv_diet_ts, food.getCarbohydrate());
        }
    }

    private void initRecyclerView() {
        foodAdapter = new DietFoodAdapter();
        foodAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The position indexes the adapter's current data, which holds the first page plus
                // any appended pages.
                FoodData data = (FoodData) adapter.getData().get(position);
                DietDetailActivity.start(context, data.getId(), data.getTitle());
            }
        });
        // fetchFoods does not reset the page counter, so each load-more request uses the page
        // number that the previous successful non-empty load advanced to.
        foodAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                viewModel.fetchFoods(keyword, categoryId, sortBy, sortOrder);
            }
        });
        binding.rvDiet.setLayoutManager(new LinearLayoutManager(context));
        binding.rvDiet.addItemDecoration(new VItemDecoration(
                DensityUtils.dp2px(10f), DensityUtils.dp2px(5f)));
        binding.rvDiet.setAdapter(foodAdapter);
    }

    private View createEmptyView(String text) {
        // The RecyclerView's parent is passed only so the layout params resolve; attachToRoot is
        // false because the adapter places the empty view itself.
        View emptyView = getLayoutInflater().inflate(R.layout.view_data_empty, (ViewGroup) binding.rvDiet.getParent(), false);
        TextView emptyTips = (TextView) emptyView.findViewById(R.id.tv_empty_tips);
        emptyTips.setText(text);
        return emptyView;
    }

    private void bindClickListeners() {
        binding.ivFinish.setOnClickListener(this);
        binding.llDietSearch.setOnClickListener(this);
        binding.tvDietType.setOnClickListener(this);
        binding.tvDietNutrition.setOnClickListener(this);
        binding.ivDietSort.setOnClickListener(this);
    }

    /**
     * The ViewModel is created here, so initData must call this before it calls refreshFoods or
     * fetchCategories.
     */
    private void observeViewModel() {
        viewModel = new ViewModelProvider(this).get(DietListViewModel.class);

        viewModel.getCategoriesLiveData().observe(this, new Observer<List<DietAssistantData.SubCategory>>() {
            @Override
            public void onChanged(List<DietAssistantData.SubCategory> subCategories) {
                binding.tvDietType.setVisibility(View.VISIBLE);
                // The shared list is cleared before it is rebuilt so a repeated emission does not
                // duplicate entries; the first entry, titled 全部, carries the page's own
                // categoryId, so picking it goes back to the whole category.
                viewModel.getSubCategories().clear();
                viewModel.getSubCategories().add(new DietAssistantData.SubCategory("全部", categoryId, keyword));
                viewModel.getSubCategories().addAll(subCategories);
                // Index 0 is always the 全部 entry added just above, so the label starts on it.
                binding.tvDietType.setText(viewModel.getSubCategories().get(0).getTitle());
                // 分类加载完毕后再加载食物列表
                viewModel.refreshFoods(keyword, categoryId, sortBy, sortOrder);
            }
        });

        viewModel.getSortByLiveData().observe(this, new Observer<List<DietSortByData>>() {
            @Override
            public void onChanged(List<DietSortByData> data) {
                // An empty sort list opens no popup.
                if (data.size() > 0) {
                    showSortPopup(data);
                }
            }
        });

        viewModel.getFoodListLiveData().observe(this, new Observer<List<FoodData>>() {
            @Override
            public void onChanged(List<FoodData> foods) {
                // setList replaces everything that was shown; the empty view is only swapped in
                // when the first page is empty.
                foodAdapter.setList(foods);
                if (foods.size() == 0) {
                    foodAdapter.setEmptyView(createEmptyView("食物列表空空如也"));
                }
            }
        });

        // Only pages after the first arrive here, and they are appended after the rows already
        // shown.
        viewModel.getPagedFoodLiveData().observe(this, new Observer<List<FoodData>>() {
            @Override
            public void onChanged(List<FoodData> foods) {
                foodAdapter.addData(foods);
            }
        });

        // In the shown code only a failed fetchCategories posts false, which clears the list and
        // shows the failure message instead.
        viewModel.getFinishState().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean result) {
                if (!result) {
                    foodAdapter.setList(new ArrayList<>());
                    foodAdapter.setEmptyView(createEmptyView("数据加载失败，请点击重试"));
                }
            }
        });

        viewModel.getBusyState().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean result) {
                if (result) {
                    showLoadDialog();
                } else {
                    dismissLoadDialog();
                }
            }
        });

        // The ViewModel posts NO_MORE on an empty page and END after a good later page. Here
        // NO_MORE and START both end load-more, while END falls to loadMoreComplete, so the footer
        // stays ready for the next page.
        viewModel.getListData().observe(this, new Observer<LoadState>() {
            @Override
            public void onChanged(LoadState state) {
                if (state == LoadState.NO_MORE) {
                    foodAdapter.getLoadMoreModule().loadMoreEnd();
                } else if (state == LoadState.START) {
                    foodAdapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    foodAdapter.getLoadMoreModule().loadMoreComplete();
                }
            }
        });
    }

    /**
     * Passes no category, so initData reads categoryId as 0 and opens in keyword-search mode.
     */
    public static void start(Context context, String key) {
        Intent intent = new Intent(context, DietListActivity.class);
        intent.putExtra("key", key);
        context.startActivity(intent);
    }

    /**
     * In category mode the "key" text is shown as the page title, not the search bar text.
     */
    public static void startWithCategory(Context context, String key, int categoryId) {
        Intent intent = new Intent(context, DietListActivity.class);
        intent.putExtra("key", key);
        intent.putExtra("key1", categoryId);
        context.startActivity(intent);
    }

    private void showSortPopup(List<DietSortByData> sorts) {
        // Swaps the arrow icon while the popup is open; the dismiss listener below puts the other
        // icon back.
        binding.tvDietNutrition.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_diet_sort_04, 0);

        PopupWindow popupWindow = sortPopupHelper.showPopup(sorts, new SortPopupHelper.OnSortSelectListener() {
            @Override
            public void onSortSelected(DietSortByData selected) {
                // Picking the field already in use does nothing. On the first pick sortBy is null,
                // so equals returns false and the pick is applied.
                if (!selected.getSortBy().equals(sortBy)) {
                    sortBy = selected.getSortBy();
                    binding.tvDietNutrition.setText(selected.getTitle());
                    binding.ivDietSort.setVisibility(selected.getSortable() == 1 ? View.VISIBLE : View.GONE);
                    binding.ivDietSort.setImageResource(R.mipmap.ic_diet_sort_01);
                    // A sortable field starts at direction 0 with the toggle icon shown; other
                    // fields use -1 and hide the icon.
                    sortOrder = selected.getSortable() == 1 ? 0 : -1;
                    viewModel.refreshFoods(keyword, categoryId, sortBy, sortOrder);
                }
            }
        });

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                binding.tvDietNutrition.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_diet_sort_03, 0);
            }
        });

        popupWindow.showAsDropDown(binding.rlDietNutrition);
    }

    private void showCategoryPopup() {
        PopupWindow popupWindow = categoryPopupHelper.showPopup(viewModel.getSubCategories(), new CategoryPopupHelper.OnCategorySelectListener() {
            @Override
            public void onCategorySelected(DietAssistantData.SubCategory selected) {
                // Reselecting the current subcategory makes no request.
                if (categoryId != selected.getId()) {
                    categoryId = selected.getId();
                    binding.tvDietType.setText(selected.getTitle());
                    viewModel.refreshFoods(keyword, categoryId, sortBy, sortOrder);
                }
            }
        });
        // The popup is shifted left by 98dp from the label's centre and up 25px. For example, a
        // 200px label at 3x density gives 100 - 294 = -194px.
        popupWindow.showAsDropDown(binding.tvDietType, binding.tvDietType.getWidth() / 2 - DensityUtils.dp2px(98f), -25);
    }

    @Override
    public void initData() {
        keyword = getIntent().getStringExtra("key");
        categoryId = getIntent().getIntExtra("key1", 0);
        categoryPopupHelper = new CategoryPopupHelper(context);
        sortPopupHelper = new SortPopupHelper(context);
        bindClickListeners();
        observeViewModel();
        initRecyclerView();
        // Category 0 shows the search bar with the keyword and loads at once. Otherwise the title
        // bar shows, and loading waits for the subcategories, because their observer calls
        // refreshFoods.
        if (categoryId == 0) {
            binding.rlDietTitle.setVisibility(View.GONE);
            binding.llDietSearch.setVisibility(View.VISIBLE);
            binding.tvDietSearch.setText(keyword);
            viewModel.refreshFoods(keyword, categoryId, sortBy, sortOrder);
        } else {
            binding.rlDietTitle.setVisibility(View.VISIBLE);
            binding.llDietSearch.setVisibility(View.GONE);
            binding.tvDietTitle.setText(keyword);
            viewModel.fetchCategories(categoryId);
        }
    }

    @Override
    public void onClick(View v) {
        if (isNetworkConnected()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.iv_finish || id == R.id.ll_diet_search) {
            // Tapping the search bar closes this screen instead of opening a new search screen.
            finish();
        } else if (id == R.id.tv_diet_type) {
            showCategoryPopup();
        } else if (id == R.id.tv_diet_nutrition) {
            // A sort list that was already loaded is reused; otherwise it is fetched, and the
            // sortBy observer opens the popup when the data arrives.
            if (viewModel.getSortByLiveData().getValue() != null && viewModel.getSortByLiveData().getValue().size() >= 1) {
                showSortPopup(viewModel.getSortByLiveData().getValue());
            } else {
                addDisposable(viewModel.fetchSortBy());
            }
        } else if (id == R.id.iv_diet_sort) {
            // From -1 or 0 the order becomes 1; from 1 it returns to 0. Each flip reloads from the
            // first page.
            if (sortOrder == -1 || sortOrder == 0) {
                binding.ivDietSort.setImageResource(R.mipmap.ic_diet_sort_02);
                sortOrder = 1;
            } else {
                binding.ivDietSort.setImageResource(R.mipmap.ic_diet_sort_01);
                sortOrder = 0;
            }
            viewModel.refreshFoods(keyword, categoryId, sortBy, sortOrder);
        }
    }

    @Override
    public View createContentView() {
        // The binding is assigned here and every other method reads it, so this must run before
        // initData.
        binding = ActivityDietListBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }
}

/*
 * Lets the user search foods by keyword or list their own custom foods in a paged list, and hands
 * the tapped food back to the caller as the activity result. The search box and click handler call
 * into FoodViewModel, and the activity observes its LiveData: a first page replaces the list,
 * later pages are appended, busy state shows or hides a loading dialog, and the list state drives
 * the adapter's load-more footer. The inner adapter also reads the view model's search type when
 * binding rows. Adding a food opens AddFoodActivity with request code 1, and a successful return
 * reruns the custom list.
 */
package com.velnelor.tangmama.ui.add.food;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.velnelor.common.base.BaseActivity;
import com.velnelor.tangmama.R;
import com.velnelor.tangmama.databinding.ActivityFoodBinding;
import com.velnelor.tangmama.entity.FoodData;
import com.velnelor.tangmama.entity.FoodSearchData;
import com.velnelor.tangmama.util.decoration.VItemDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import unnamed.ImageUrls;
import unnamed.ImageLoader;
import unnamed.LoadState;
import com.chad.library.adapter.base.module.LoadMoreModule;
import unnamed.DensityUtils;
import org.jetbrains.annotations.NotNull;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
/**
 * 添加食物
 */
public class FoodActivity extends BaseActivity implements View.OnClickListener {

    private ActivityFoodBinding binding;

    private BaseQuickAdapter adapter;
    private FoodViewModel viewModel;

    /**
     * Uses startActivityForResult so the chosen food reaches the caller's onActivityResult under
     * the given requestCode.
     */
    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, FoodActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public View createContentView() {
        binding = ActivityFoodBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initData() {
        initListeners();
        observeViewModel();

        initAdapter();
    }

    private void initAdapter() {

        adapter = new FoodAdapter();

        // When isNetworkConnected() returns true the tap returns at once with no result. Otherwise
        // the row's id, title, image, ownership flag and the four nutrient values from its extra
        // are copied into a FoodData, which is returned under the extra "key" with RESULT_OK
        // before the screen closes.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (isNetworkConnected()) {
                    return;
                }
                FoodSearchData item = (FoodSearchData) adapter.getData().get(position);
                FoodData foodModel = new FoodData();
                foodModel.setId(item.getId());
                foodModel.setTitle(item.getTitle());
                foodModel.setTitle_img(item.getTitle_img());
                foodModel.setCarbohydrate(item.getExtra().getCarbohydrate());
                foodModel.setCalory(item.getExtra().getCalory());
                foodModel.setFat(item.getExtra().getFat());
                foodModel.setProtein(item.getExtra().getProtein());
                foodModel.setIs_own(item.getIs_own());

                // A nutrient that is null or empty (TextUtils.isEmpty covers both) or a lone "-"
                // is sent back as "0", so a fat value of "-" arrives at the caller as "0".
                if (TextUtils.isEmpty(foodModel.getCarbohydrate()) || TextUtils.equals("-", foodModel.getCarbohydrate())) {
                    foodModel.setCarbohydrate("0");
                }
                if (TextUtils.isEmpty(foodModel.getCalory()) || TextUtils.equals("-", foodModel.getCalory())) {
                    foodModel.setCalory("0");
                }
                if (TextUtils.isEmpty(foodModel.getFat()) || TextUtils.equals("-", foodModel.getFat())) {
                    foodModel.setFat("0");
                }
                if (TextUtils.isEmpty(foodModel.getProtein()) || TextUtils.equals("-", foodModel.getProtein())) {
                    foodModel.setProtein("0");
                }

                Intent intent = new Intent();
                intent.putExtra("key", foodModel);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // Load-more does not fire when the first page does not fill the screen.
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The next page reuses the current trimmed text of the search box. The view
                // model's mode picks the endpoint, and the view model also holds the page counter.
                if (viewModel.getSearchType() == FoodViewModel.CUSTOM_SEARCH) {
                    viewModel.loadMoreCustomFoods(binding.searchInput.getText().toString().trim());
                } else {
                    viewModel.loadMoreSearchFoods(binding.searchInput.getText().toString().trim());
                }
            }
        });
        binding.foodList.setLayoutManager(new LinearLayoutManager(context));
        binding.foodList.addItemDecoration(new VItemDecoration(DensityUtils.dp2px(10f)));
        binding.foodList.setAdapter(adapter);
    }

    /**
     * The layout is inflated against the list's parent but not attached (false), so the adapter
     * can own it as its empty view; only the tip text changes.
     */
    private View buildEmptyView(String tipStr) {
        View errorView = getLayoutInflater().inflate(R.layout.view_data_empty, (ViewGroup) binding.foodList.getParent(), false);

        TextView tv_empty_tips = errorView.findViewById(R.id.tv_empty_tips);
        tv_empty_tips.setText(tipStr);
        return errorView;
    }

    /**
     * 初始化监听器
     */
    private void initListeners() {
        binding.searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the keyboard's search action starts a keyword search from page 1 and
                // consumes the event. Returning false for other actions leaves them to the system.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        viewModel.startSearch(binding.searchInput.getText().toString().trim());
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
        binding.customText.setOnClickListener(this);
        binding.addLayout.setOnClickListener(this);
    }

    private void observeViewModel() {

        viewModel = new ViewModelProvider(this).get(FoodViewModel.class);

        // When the delivered list is empty, an empty view is set whose tip depends on whether the
        // mode is 1 (DO_SEARCH) or any other value.
        viewModel.getSearchFoodsLiveData().observe(this, searchModels -> {
            adapter.setList(searchModels);
            if (searchModels.size() == 0) {
                adapter.setEmptyView(buildEmptyView(viewModel.getSearchType() == 1 ? "搜索食物空空如也" : "自定义食物空空如也"));
            }
        });

        // Later pages are appended below the rows already shown.
        viewModel.getMoreFoodsLiveData().observe(this, searchModels -> {
            adapter.addData(searchModels);
        });


        viewModel.getBusyState().observe(this, aBoolean -> {
            if (aBoolean) {
                showLoadDialog();
            } else {
                dismissLoadDialog();
            }
        });

        // NO_MORE and START both call loadMoreEnd, so no further pages are requested. Any other
        // state, such as END after a later full page, calls loadMoreComplete so the next scroll
        // can load again.
        viewModel.getListData().observe(this, state -> {
            if (state == LoadState.NO_MORE) {
                adapter.getLoadMoreModule().loadMoreEnd();
            } else if (state == LoadState.START) {
                adapter.getLoadMoreModule().loadMoreEnd();
            } else {
                adapter.getLoadMoreModule().loadMoreComplete();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 (the add screen) with RESULT_OK reloads anything, and only while in
        // custom mode. The custom list then restarts from page 1 so the new food shows up.
        if (RESULT_OK == resultCode) {
            if (requestCode == 1) {
                if (viewModel.getSearchType() == FoodViewModel.CUSTOM_SEARCH) {
                    viewModel.startCustomSearch(binding.searchInput.getText().toString().trim());
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // When isNetworkConnected() returns true the click is ignored.
        if (isNetworkConnected()) {
            return;
        }
        // The clicked view's id picks between listing custom foods for the current keyword and
        // opening the add screen with request code 1, which onActivityResult checks.
        int viewId = view.getId();
        if (viewId == R.id.tv_food_custom) {
            viewModel.startCustomSearch(binding.searchInput.getText().toString().trim());
        } else if (viewId == R.id.ll_food_add) {
            AddFoodActivity.startForResult(this, 1);
        }
    }

    /**
     * The class is inner (non-static) so convert can read the outer activity's viewModel.
     * Implementing LoadMoreModule gives the adapter the getLoadMoreModule() used above.
     */
    public class FoodAdapter extends BaseQuickAdapter<FoodSearchData, BaseViewHolder> implements LoadMoreModule {
        public FoodAdapter() {
            super(R.layout.item_food);
        }

        @Override
        public void convert(@NotNull BaseViewHolder helper, FoodSearchData item) {
            ImageLoader.loadRounded(context, ImageUrls.toFullUrl(item.getTitle_img()), helper.getView(R.id.iv_food), DensityUtils.dp2px(5f));
            // In custom mode the custom tag is always shown. In keyword mode it is shown only for
            // items whose is_own equals 1.
            if (viewModel.getSearchType() == FoodViewModel.CUSTOM_SEARCH) {
                helper.setGone(R.id.tv_food_custom, false);
            } else {
                helper.setGone(R.id.tv_food_custom, item.getIs_own() != 1);
            }
            helper.setText(R.id.tv_food_name, item.getTitle());
            // The raw carbohydrate string gets "g" appended, so "12" shows as "12g". Unlike on
            // selection, a "-" is not replaced here and shows as "-g".
            helper.setText(R.id.tv_food_ts, item.getExtra().getCarbohydrate() + "g");
        }
    }
}

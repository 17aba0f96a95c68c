/*
 * Shows a paged two-column grid of sugar-control items loaded through HomeViewModel, 20 per page,
 * with a search box, pull-to-refresh and load-more. pageNum and searchKeyword are shared by the
 * text watcher, the IME search action, the refresh listener and the LiveData observer. The
 * observer reads pageNum when data arrives to decide whether to replace the list or append to it.
 * Tapping an item opens its detail page in WebActivity. When the intent carries a "key" URL, that
 * page is opened first, and this screen still finishes its setup underneath.
 */
package com.velnelor.tangmama.ui.home.sugar;

import android.content.Context;
import unnamed.ImageUrls;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.velnelor.common.base.BaseActivity;
import com.velnelor.tangmama.R;
import com.velnelor.tangmama.databinding.ActivityBloodSugarControlBinding;
import com.velnelor.tangmama.entity.home.SugarControl;
import com.velnelor.tangmama.ui.home.HomeViewModel;
import com.velnelor.tangmama.ui.web.WebActivity;
import com.velnelor.tangmama.util.decoration.GridItemSpaceDecoration;
import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

import unnamed.ImageLoader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import org.jetbrains.annotations.NotNull;
public class BloodSugarControlActivity extends BaseActivity {
    public static void launch(Context context) {
        Intent intent = new Intent(context, BloodSugarControlActivity.class);
        context.startActivity(intent);
    }

    /**
     * Puts the URL under "key". initData reads that extra and opens the URL in WebActivity on
     * start.
     */
    public static Intent createIntent(Context context, String url) {
        Intent intent = new Intent(context, BloodSugarControlActivity.class);
        intent.putExtra("key", url);
        return intent;
    }
    
    private List<SugarControl> controls = new ArrayList<>();

    private BaseQuickAdapter adapter;
    private ActivityBloodSugarControlBinding binding;
    private HomeViewModel homeViewModel;
    /**
     * Page numbers start at 1. Every request also passes 20 as the page size.
     */
    private int pageNum = 1;
    private String searchKeyword;

    private void bindListeners() {
        binding.ivEtDel.setOnClickListener(v -> {
            binding.etSearch.setText("");
        });
        binding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Also fires when the clear icon sets empty text. Any clearing resets to page 1
                // with no keyword and reloads the unfiltered list.
                if (s == null || s.length() == 0) {
                    pageNum = 1;
                    searchKeyword = null;
                    homeViewModel.loadSugarControls(pageNum, 20, searchKeyword);
                    binding.ivEtDel.setVisibility(View.GONE);
                } else {
                    binding.ivEtDel.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        binding.etSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Only the search action is handled; returning false leaves other actions to default
            // handling.
            if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                return false;
            }

            KeyboardUtils.hideSoftInput(this);
            // The keyword is trimmed, so input made only of spaces is sent as an empty string
            // rather than null.
            searchKeyword = binding.etSearch.getText().toString().trim();
            pageNum = 1;
            homeViewModel.loadSugarControls(pageNum, 20, searchKeyword);
            return true;
        });
    }

    private void setupViewModel() {
        homeViewModel = new ViewModelProvider(this).get(HomeViewModel.class);
        // The first load is started before observe is registered. The observer still gets the
        // result, because LiveData delivers its latest value to a newly active observer.
        homeViewModel.loadSugarControls(pageNum, 20, searchKeyword);

        homeViewModel.getSugarControls().observe(this, new Observer<List<SugarControl>>() {
            @Override
            public void onChanged(List<SugarControl> sugarControls) {
                // 第一页替换数据，之后的页追加
                if (pageNum == 1) {
                    adapter.setNewInstance(sugarControls);
                    binding.refreshLayout.finishRefresh();
                } else {
                    adapter.addData(sugarControls);
                    binding.refreshLayout.finishLoadMore();
                    // A later page with fewer than 20 items is treated as the last one. For
                    // example, page 3 returning 7 items turns off further load-more.
                    if (sugarControls.size() < 20) {
                        binding.refreshLayout.setNoMoreData(true);
                    }
                }
            }
        });
    }

    private void setupRefresh() {
        binding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            // 下拉刷新
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 makes the observer replace the list and finish the refresh
                // animation.
                pageNum = 1;
                homeViewModel.loadSugarControls(pageNum, 20, searchKeyword);
            }

            // 上拉加载更多
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request, so the observer sees a page above 1 and appends.
                pageNum++;
                homeViewModel.loadSugarControls(pageNum, 20, searchKeyword);
            }
        });
    }

    private void setupAdapter() {
        adapter = new BaseQuickAdapter<SugarControl, BaseViewHolder>(R.layout.item_sugar_cl) {
            @Override
            public void convert(@NotNull BaseViewHolder baseViewHolder, SugarControl sugarControl) {
                View viewById = baseViewHolder.getView(R.id.iv_sugar);

                ViewGroup.LayoutParams layoutParams = viewById.getLayoutParams();

                // This cast requires the parent of iv_sugar in item_sugar_cl to be a
                // RelativeLayout; any other parent would throw ClassCastException.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutParams;

                // Applies the fixed size from the dimension resources again on every bind.
                params.width = getContext().getResources().getDimensionPixelOffset(R.dimen.dp_170);
                params.height = getContext().getResources().getDimensionPixelOffset(R.dimen.dp_82);

                viewById.setLayoutParams(params);
                // The last argument is 4dp converted to pixels for the current screen.
                ImageLoader.load(BloodSugarControlActivity.this.context, sugarControl.getTitle_url(), baseViewHolder.getView(R.id.iv_sugar), AutoSizeUtils.dp2px(BloodSugarControlActivity.this.context, 4));
            }
        };

        // Two columns, matching the column count given to the decoration, with 12dp spacing in
        // both directions.
        binding.rvSugar.setLayoutManager(new GridLayoutManager(context, 2));
        binding.rvSugar.addItemDecoration(new GridItemSpaceDecoration(2, AutoSizeUtils.dp2px(context, 12), AutoSizeUtils.dp2px(context, 12)));
        binding.rvSugar.setAdapter(adapter);

        adapter.setOnItemClickListener(this::onItemClick);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        SugarControl sugarControl = (SugarControl) adapter.getItem(position);
        // Builds the detail page path from the item id, for example id 15 gives
        // "/html/app/html/#/sugarSpecial?id=15". ImageUrls.getFullUrl then expands this to a full
        // URL.
        String url = ImageUrls.getFullUrl("/html/app/html/#/sugarSpecial?id=" + sugarControl.getId());
        WebActivity.startWeb(context, url);
    }

    @Override
    public View createContentView() {
        // The binding set here is used by every setup method called from initData.
        binding = ActivityBloodSugarControlBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initData() {
        String url = getIntent().getStringExtra("key");
        if (url != null && !url.isEmpty()) {
            WebActivity.startWeb( this, url);
        }

        // The adapter must exist before setupViewModel, because the observer calls setNewInstance
        // or addData on it.
        setupAdapter();
        setupViewModel();
        bindListeners();
        setupRefresh();
    }
}

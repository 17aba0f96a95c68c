/*
 * Shows two bag lists, one for baby and one for mother. Each list switches between an unprepared
 * tab and a prepared tab. WaitingBagViewModel owns the data and exposes LiveData. The child and
 * mother refreshing flags choose which tab's items each BagAdapter holds, and other observers
 * drive the loading dialog, the end of the pull refresh, and the title bar style as the page
 * scrolls past the title. initData hides the content and posts an auto refresh, which calls
 * loadBagData. Tapping a row's check icon toggles the item through the view model. Tapping
 * elsewhere on a row opens the detail screen for result with request code 1, and the item it
 * returns is merged back through updateItemNum.
 */
package com.velnelor.tangmama.ui.home.bag;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.velnelor.common.base.BaseActivity;
import com.velnelor.tangmama.R;
import com.velnelor.tangmama.databinding.ActivityWaitingBagBinding;
import com.velnelor.tangmama.entity.home.HomeWaitingBagData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gyf.immersionbar.ImmersionBar;

import java.util.List;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import org.jetbrains.annotations.NotNull;
/**
 * 待产包
 */
public class WaitingBagActivity extends BaseActivity implements View.OnClickListener {
    private ActivityWaitingBagBinding binding;
    private WaitingBagViewModel viewModel;
    /**
     * Adapter for the baby list; the mother list has its own instance of the same class.
     */
    private BagAdapter bagPrepareAdapter;
    private BagAdapter motherBagAdapter;

    /**
     * 待产包列表Adapter
     */
    public static class BagAdapter extends BaseQuickAdapter<HomeWaitingBagData.HomeWaitingBagBean, BaseViewHolder> {

        public BagAdapter() {
            super(R.layout.item_waiting_bag);
        }

        @Override
        public void convert(@NotNull BaseViewHolder holder, HomeWaitingBagData.HomeWaitingBagBean bag) {
            // The divider is hidden on the first row, so lines appear only between items.
            holder.setGone(R.id.view_line, holder.getLayoutPosition() == 0);
            holder.setText(R.id.tv_bag_name, bag.getName());
            holder.setText(R.id.tv_bag_desc, bag.getTitle());
            // Count and unit are joined as text, so a num of "2" and a unit of "pcs" show "2pcs".
            holder.setText(R.id.tv_bag_num, bag.getNum() + bag.getUnit());
            // is_prepare equal to 1 picks ic_waiting_bag_03; any other value picks
            // ic_waiting_bag_02.
            holder.setImageResource(R.id.iv_bag_prepare, bag.getIs_prepare() == 1 ? R.mipmap.ic_waiting_bag_03 : R.mipmap.ic_waiting_bag_02);
        }
    }

    /**
     * 宝宝待产包列表
     */
    private void setupBabyList() {
        bagPrepareAdapter = new BagAdapter();
        // Only the check icon is a child-click target: tapping it toggles the item, and tapping
        // elsewhere on the row runs the item click that opens the detail.
        bagPrepareAdapter.addChildClickViewIds(R.id.iv_bag_prepare);
        bagPrepareAdapter.setOnItemChildClickListener((adapter, view, position) -> this.onBabyPrepareClick(adapter, view, position));
        bagPrepareAdapter.setOnItemClickListener((adapter, view, position) -> this.onBabyItemClick(adapter, view, position));
        binding.babyRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        binding.babyRecyclerView.setAdapter(bagPrepareAdapter);
    }

    /**
     * 绑定点击事件
     */
    private void bindClicks() {
        binding.finishImage.setOnClickListener(this);
        binding.babyPrepareNotText.setOnClickListener(this);
        binding.babyPrepareText.setOnClickListener(this);
        binding.momPrepareNotText.setOnClickListener(this);
        binding.momPrepareText.setOnClickListener(this);
        binding.refreshLayout.setOnRefreshListener(refreshLayout -> this.onRefresh(refreshLayout));
        binding.scrollView.setOnScrollChanged((scrollX, scrollY, oldScrollX, oldScrollY) -> this.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY));
    }

    /**
     * 妈妈待产包列表
     */
    private void setupMotherList() {
        motherBagAdapter = new BagAdapter();
        motherBagAdapter.addChildClickViewIds(R.id.iv_bag_prepare);
        motherBagAdapter.setOnItemChildClickListener((adapter, view, position) -> this.onMotherPrepareClick(adapter, view, position));
        motherBagAdapter.setOnItemClickListener((adapter, view, position) -> this.onMotherItemClick(adapter, view, position));
        binding.momRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        binding.momRecyclerView.setAdapter(motherBagAdapter);
    }

    /**
     * 绑定ViewModel回调
     */
    private void bindViewModel() {
        viewModel = new ViewModelProvider(this).get(WaitingBagViewModel.class);
        // getLoading carries the scroll flag set in onScrollChanged and picks the title bar style;
        // getBusyState drives the loading dialog.
        viewModel.getLoading().observe(this, loading -> this.onBabyLoadingChanged(loading));
        viewModel.getLoadingState().observe(this, finish -> this.finishRefresh(finish));
        viewModel.getChildRefreshing().observe(this, child -> this.updateBabyTabs(child));
        viewModel.getMotherRefreshing().observe(this, mom -> this.updateMotherTabs(mom));
        viewModel.getBusyState().observe(this, busy -> this.onLoadingChanged(busy));
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, WaitingBagActivity.class));
    }

    /**
     * 点击宝宝待产包勾选
     */
    private void onBabyPrepareClick(BaseQuickAdapter adapter, View view, int position) {
        HomeWaitingBagData.HomeWaitingBagBean bag = (HomeWaitingBagData.HomeWaitingBagBean) adapter.getData().get(position);
        // The id check keeps the toggle to the check icon. The request from toggleBagPrepare is
        // handed to addDisposable.
        if (view.getId() == R.id.iv_bag_prepare) {
            addDisposable(viewModel.toggleBagPrepare(bag));
        }
    }

    private void onBabyItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The item comes from this list's adapter. The detail screen opens for result with request
        // code 1, which onActivityResult handles.
        HomeWaitingBagData.HomeWaitingBagBean bag = bagPrepareAdapter.getItem(position);
        WaitingBagDetailActivity.start(this, bag);
    }

    /**
     * 自动刷新
     */
    private void autoRefresh() {
        binding.refreshLayout.autoRefresh();
    }

    /**
     * 刷新
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        // The pull-to-refresh and the posted auto refresh both reload the whole bag data.
        viewModel.loadBagData();
    }

    private void onScrollChanged(int x, int y, int oldX, int oldY) {
        // The flag is true once the scroll passes the title bar height, which switches to the
        // white title bar. With a 150px title, y 151 gives true and y 150 gives false.
        viewModel.setLoading(y > binding.titleLayout.getHeight());
    }

    private void onMotherPrepareClick(BaseQuickAdapter adapter, View view, int position) {
        HomeWaitingBagData.HomeWaitingBagBean bag = (HomeWaitingBagData.HomeWaitingBagBean) adapter.getData().get(position);
        if (view.getId() == R.id.iv_bag_prepare) {
            addDisposable(viewModel.toggleBagPrepare(bag));
        }
    }

    private void onMotherItemClick(BaseQuickAdapter adapter, View view, int position) {
        HomeWaitingBagData.HomeWaitingBagBean bag = motherBagAdapter.getItem(position);
        WaitingBagDetailActivity.start(this, bag);
    }

    private void onBabyLoadingChanged(Boolean loading) {
        if (loading) {
            applyLightStatusBar();
        } else {
            applyDarkStatusBar();
        }
    }

    private void finishRefresh(Boolean finish) {
        // Ends the refresh header only while it is refreshing, whatever value arrives.
        if (binding.refreshLayout.isRefreshing()) {
            binding.refreshLayout.finishRefresh();
        }
    }

    private void onLoadingChanged(Boolean loading) {
        if (loading) {
            showLoadDialog();
        } else {
            dismissLoadDialog();
        }
    }

    private void updateBabyTabs(boolean child) {
        // Content hidden in initData is shown on the first baby tab update.
        if (binding.scrollView.getVisibility() == View.GONE) {
            binding.scrollView.setVisibility(View.VISIBLE);
        }

        // The selected tab gets color_FFFEFE and the ic_waiting_bag_04 background; the other tab
        // gets color_999999 and no background.
        binding.babyPrepareNotText.setTextColor(!child ? ContextCompat.getColor(context, R.color.color_FFFEFE) : ContextCompat.getColor(context, R.color.color_999999));
        binding.babyPrepareText.setTextColor(child ? ContextCompat.getColor(context, R.color.color_FFFEFE) : ContextCompat.getColor(context, R.color.color_999999));
        binding.babyPrepareNotText.setBackgroundResource(!child ? R.mipmap.ic_waiting_bag_04 : 0);
        binding.babyPrepareText.setBackgroundResource(!child ? 0 : R.mipmap.ic_waiting_bag_04);
        // The selected tab's count is its own list size, and the other tab's count is the full
        // child list minus that. With 10 items and 3 prepared selected, the tabs read 3 and 7.
        List<HomeWaitingBagData.HomeWaitingBagBean> data = child ? viewModel.getPreparedChildren() : viewModel.getUnpreparedChildren();
        if (child) {
            binding.babyPrepareText.setText(getString(R.string.waiting_bag_05, data.size()));
            binding.babyPrepareNotText.setText(getString(R.string.waiting_bag_04, viewModel.getBagData().getChildList().size() - data.size()));
        } else {
            binding.babyPrepareNotText.setText(getString(R.string.waiting_bag_04, data.size()));
            binding.babyPrepareText.setText(getString(R.string.waiting_bag_05, viewModel.getBagData().getChildList().size() - data.size()));
        }
        // The section title image is hidden while the selected tab is empty.
        binding.babyTitleImage.setVisibility(data.isEmpty() ? View.GONE : View.VISIBLE);
        bagPrepareAdapter.setList(data);
    }

    private void updateMotherTabs(boolean mom) {
        // Same tab styling and counts as the baby section, worked out from the mother list,
        // without changing the scroll view's visibility.
        binding.momPrepareNotText.setTextColor(!mom ? ContextCompat.getColor(context, R.color.color_FFFEFE) : ContextCompat.getColor(context, R.color.color_999999));
        binding.momPrepareText.setTextColor(mom ? ContextCompat.getColor(context, R.color.color_FFFEFE) : ContextCompat.getColor(context, R.color.color_999999));
        binding.momPrepareNotText.setBackgroundResource(!mom ? R.mipmap.ic_waiting_bag_04 : 0);
        binding.momPrepareText.setBackgroundResource(!mom ? 0 : R.mipmap.ic_waiting_bag_04);
        List<HomeWaitingBagData.HomeWaitingBagBean> data = mom ? viewModel.getPreparedMothers() : viewModel.getUnpreparedMothers();
        if (mom) {
            binding.momPrepareText.setText(getString(R.string.waiting_bag_05, data.size()));
            binding.momPrepareNotText.setText(getString(R.string.waiting_bag_04, viewModel.getBagData().getMotherList().size() - data.size()));
        } else {
            binding.momPrepareNotText.setText(getString(R.string.waiting_bag_04, data.size()));
            binding.momPrepareText.setText(getString(R.string.waiting_bag_05, viewModel.getBagData().getMotherList().size() - data.size()));
        }
        binding.momTitleImage.setVisibility(data.isEmpty() ? View.GONE : View.VISIBLE);
        motherBagAdapter.setList(data);
    }

    private void applyDarkStatusBar() {
        // Transparent title with light status bar text and a white return icon, used while the
        // page is scrolled to the top area.
        ImmersionBar.with(this).statusBarColor(R.color.transparent).statusBarDarkFont(false).init();
        binding.titleLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
        binding.finishImage.setImageResource(R.mipmap.ic_title_return_white);
        binding.titleText.setTextColor(ContextCompat.getColor(context, R.color.white));
    }

    private void applyLightStatusBar() {
        // White title with dark status bar text, used once the scroll passes the title height.
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).init();
        binding.titleLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        binding.finishImage.setImageResource(R.mipmap.ic_title_return_new);
        binding.titleText.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
    }

    @Override
    public void initData() {
        bindClicks();
        setupBabyList();
        setupMotherList();
        bindViewModel();
        binding.scrollView.setVisibility(View.GONE);
        // Posted so it runs after layout. autoRefresh shows the header and calls onRefresh, which
        // loads the data.
        binding.refreshLayout.post(() -> this.autoRefresh());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches WaitingBagDetailActivity.start, and the updated item is read from
        // "key". After merging, type 1 redraws the baby adapter and any other type redraws the
        // mother adapter.
        if (RESULT_OK == resultCode && requestCode == 1) {
            HomeWaitingBagData.HomeWaitingBagBean bean = data.getParcelableExtra("key");
            viewModel.updateItemNum(bean);
            if (bean.getType() == 1) {
                bagPrepareAdapter.notifyDataSetChanged();
            } else {
                motherBagAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (isNetworkConnected()) {
            return;
        }
        int id = v.getId();
        // The tab texts only set the view model flags; the observers then redraw the tabs and
        // lists.
        if (id == R.id.iv_finish) {
            finish();
        } else if (id == R.id.tv_bag_baby_prepare_not) {
            viewModel.setChildRefreshing(false);
        } else if (id == R.id.tv_bag_baby_prepare) {
            viewModel.setChildRefreshing(true);
        } else if (id == R.id.tv_bag_mom_prepare_not) {
            viewModel.setMotherRefreshing(false);
        } else if (id == R.id.tv_bag_mom_prepare) {
            viewModel.setMotherRefreshing(true);
        }
    }

    @Override
    public View createContentView() {
        binding = ActivityWaitingBagBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public boolean isImmersionEnabled() {
        // Sets a transparent status bar with light text here and returns false.
        ImmersionBar.with(this).statusBarColor(R.color.transparent).statusBarDarkFont(false).init();
        return false;
    }
}

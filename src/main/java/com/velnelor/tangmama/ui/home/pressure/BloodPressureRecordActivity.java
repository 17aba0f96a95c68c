/*
 * Shows the user's blood pressure records as a paged list with pull-to-refresh, load-more, and a
 * per-row menu to edit or delete. initData wires the refresh layout, the adapter and the ViewModel
 * observers, then starts an automatic refresh that calls reloadRecords. The ViewModel answers
 * through LiveData that either replaces the list (first page) or appends to it, and reports
 * load-more and refresh state. Deleting a record, or returning with RESULT_OK from the edit
 * screen, does not patch the list; it starts a fresh refresh from the first page. The inner
 * adapter binds each record to a row and picks the status label and background from bp_status.
 */
package com.velnelor.tangmama.ui.home.pressure;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.velnelor.common.base.BaseActivity;
import com.velnelor.tangmama.R;
import com.velnelor.tangmama.databinding.ActivityBloodPressureRecordBinding;
import com.velnelor.tangmama.entity.pressure.BloodPressureData;
import com.velnelor.tangmama.util.decoration.VItemDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

import unnamed.ActionDialog;
import unnamed.DateUtils2;
import com.chad.library.adapter.base.module.LoadMoreModule;
import unnamed.LoadState;
import org.jetbrains.annotations.NotNull;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
public class BloodPressureRecordActivity extends BaseActivity {
    private ActivityBloodPressureRecordBinding binding;
    private BloodPressureRecordAdapter adapter;
    private BloodPressureRecordViewModel viewModel;
    private ActionDialog actionDialog;

    public static void start(Context context) {
        context.startActivity(new Intent(context, BloodPressureRecordActivity.class));
    }

    @Override
    public View createContentView() {
        binding = ActivityBloodPressureRecordBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initData() {
        initRefresh();
        initAdapter();
        observeViewModel();
        // Posted rather than called directly, so the refresh starts after initData returns.
        // observeViewModel must already have run, because the resulting onRefresh uses viewModel.
        binding.refreshLayout.post(this::autoRefresh);
    }

    private void initAdapter() {
        adapter = new BloodPressureRecordAdapter();
        adapter.addChildClickViewIds(R.id.tv_weight_record_more);
        adapter.setOnItemChildClickListener(this::onItemChildClick);
        // With this off, load-more is not triggered when the first page does not fill the screen.
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        adapter.getLoadMoreModule().setOnLoadMoreListener(this::onLoadMore);
        binding.recordList.setLayoutManager(new LinearLayoutManager(context));
        binding.recordList.addItemDecoration(new VItemDecoration(
                AutoSizeUtils.dp2px(context, 12), AutoSizeUtils.dp2px(context, 10)
        ));
        binding.recordList.setAdapter(adapter);
    }

    private void initRefresh() {
        binding.refreshLayout.setOnRefreshListener(this::onRefresh);
    }

    /**
     * Each LiveData maps to one handler: the refresh spinner, the load-more footer, the first-page
     * list, appended pages, completed deletions and the busy dialog.
     */
    private void observeViewModel() {
        viewModel = new ViewModelProvider(this).get(BloodPressureRecordViewModel.class);
        viewModel.getLoadingState().observe(this, this::onRefreshFinished);
        viewModel.getListData().observe(this, this::onLoadStateChanged);
        viewModel.getRecords().observe(this, this::onListLoaded);
        viewModel.getMoreRecords().observe(this, this::onMoreListLoaded);
        viewModel.getDeletedPosition().observe(this, this::onDeleted);
        viewModel.getBusyState().observe(this, this::onLoadingChanged);
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The record is read from the adapter's current data at the clicked position, so it
        // matches the row on screen.
        final BloodPressureData data = (BloodPressureData) adapter.getData().get(position);
        if (view.getId() == R.id.tv_weight_record_more) {
            showItemMenu(position, data);
        }
    }

    private void onLoadMore() {
        viewModel.loadNextPage();
    }

    private void autoRefresh() {
        binding.refreshLayout.autoRefresh();
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        viewModel.reloadRecords();
    }

    /**
     * The flag itself is not read; any emission stops the spinner, and the check avoids finishing
     * a refresh that is not running.
     */
    private void onRefreshFinished(Boolean loadingFinished) {
        if (binding.refreshLayout.isRefreshing()) {
            binding.refreshLayout.finishRefresh();
        }
    }

    /**
     * END leaves the footer ready for another load, and NO_MORE shows the end footer and stops
     * further loads. Other states leave the footer unchanged.
     */
    private void onLoadStateChanged(LoadState loadState) {
        if (loadState == LoadState.END) {
            adapter.getLoadMoreModule().loadMoreComplete();
        } else if (loadState == LoadState.NO_MORE) {
            adapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    /**
     * Replaces all rows with the first page; the empty view is only set when that page has no
     * records.
     */
    private void onListLoaded(List<BloodPressureData> list) {
        adapter.setList(list);
        if (list.isEmpty()) {
            adapter.setEmptyView(R.layout.view_empty);
        }
    }

    private void onMoreListLoaded(List<BloodPressureData> list) {
        adapter.addData(list);
    }

    /**
     * The position is not used to remove a row; the whole list is refreshed from page 1 instead,
     * so paging restarts.
     */
    private void onDeleted(Integer position) {
        binding.refreshLayout.autoRefresh();
    }

    private void onLoadingChanged(Boolean loading) {
        if (loading) {
            showLoadDialog();
        } else {
            dismissLoadDialog();
        }
    }

    /**
     * The dialog is created once and reused. Edit opens the add screen with the record and request
     * code 1, which onActivityResult matches. Delete hands the request's Disposable to
     * addDisposable, and the outcome comes back through getDeletedPosition.
     */
    private void showItemMenu(final int position, final BloodPressureData data) {
        if (actionDialog == null) {
            actionDialog = new ActionDialog(context);
        }
        // only manually added records can be edited
        actionDialog.show(data.getAdd_of_device() == 0,
                new ActionDialog.ActionCallback() {
                    @Override
                    public void onEdit() {
                        BloodPressureAddActivity.startForResult(BloodPressureRecordActivity.this,
                                data, 1);
                    }

                    @Override
                    public void onDelete() {
                        addDisposable(viewModel.deleteRecord(data, position));
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // request code 1: a record was edited, reload the list
        if (Activity.RESULT_OK == resultCode && requestCode == 1) {
            binding.refreshLayout.autoRefresh();
        }
    }

    /**
     * Inner rather than static, because convert uses the activity's getString. Implementing
     * LoadMoreModule is what gives the adapter the module that getLoadMoreModule returns.
     */
    public class BloodPressureRecordAdapter extends BaseQuickAdapter<BloodPressureData, BaseViewHolder>
            implements LoadMoreModule {

        public BloodPressureRecordAdapter() {
            super(R.layout.item_blood_pressure_record);
        }

        @Override
        public void convert(@NotNull BaseViewHolder holder, BloodPressureData data) {
            // dateline is in seconds, and multiplying by 1000L gives milliseconds as a long. For
            // example, 1700000000 becomes 1700000000000, which would not fit in an int.
            holder.setText(R.id.tv_pressure_date, DateUtils2.formatDate(data.getDateline() * 1000L));
            holder.setText(R.id.tv_pressure_value_szy, getString(R.string.blood_pressure_21,
                    data.getDiastolic_blood_pressure()));
            holder.setText(R.id.tv_pressure_value_ssy, getString(R.string.blood_pressure_21,
                    data.getSystolic_blood_pressure()));
            holder.setText(R.id.tv_pressure_heart, getString(R.string.blood_pressure_15,
                    data.getHeart_rate()));
            // add_of_device 1 shows one source label; any other value, including 0, shows the
            // other.
            holder.setText(R.id.tv_pressure_from, data.getAdd_of_device() == 1
                    ? R.string.weight_manage_new_31 : R.string.weight_manage_new_30);
            TextView statusView = holder.getView(R.id.tv_pressure_status);
            // bp_status 1 and 3 have their own text and background. Every other value, including 2
            // or an unexpected code, falls to the last branch.
            if (data.getBp_status() == 1) {
                statusView.setText(R.string.blood_pressure_16);
                statusView.setBackgroundResource(R.drawable.bg_7_52d0dd);
            } else if (data.getBp_status() == 3) {
                statusView.setText(R.string.blood_pressure_18);
                statusView.setBackgroundResource(R.drawable.bg_7_ffb4c5);
            } else {
                statusView.setText(R.string.blood_pressure_17);
                statusView.setBackgroundResource(R.drawable.bg_7_c3da9c);
            }
        }
    }
}

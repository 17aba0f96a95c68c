/*
 * Lists every fetal movement record grouped under date headers, with pull-to-refresh, paged
 * loading and per-record deletion. The adapter is built directly over the view model's section
 * list. The view model changes that list, and the fragment only calls notifyDataSetChanged when
 * the finish state fires. Refresh, load-more, finish and busy states each arrive through separate
 * live data. An automatic refresh posted at start triggers the first page request.
 */
package com.velnelor.tangmama.ui.home.fetal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.velnelor.common.base.BaseFragment;
import com.velnelor.tangmama.R;
import com.velnelor.tangmama.databinding.FragmentFetalMoveRecordBinding;
import com.velnelor.tangmama.entity.fetal.FetalMoveRecordData;
import com.velnelor.tangmama.entity.fetal.FetalMoveRecordSection;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import unnamed.CommonDialog;
import unnamed.DateUtils2;
import com.chad.library.adapter.base.module.LoadMoreModule;
import unnamed.LoadState;
import org.jetbrains.annotations.NotNull;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
public class FetalMoveRecordFragment extends BaseFragment {

    private FragmentFetalMoveRecordBinding binding;
    private FetalMoveRecordViewModel viewModel;
    private RecordSectionAdapter adapter;

    @Override
    public View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = FragmentFetalMoveRecordBinding.inflate(inflater);
        return binding.getRoot();
    }

    /**
     * Ends the pull-to-refresh animation only if it is still running.
     */
    private void onRefreshFinished(Boolean finished) {
        if (binding.refreshLayout.isRefreshing()) {
            binding.refreshLayout.finishRefresh();
        }
    }

    /**
     * END lets the next scroll to the bottom load again, NO_MORE stops further loading, and any
     * other state is ignored.
     */
    private void onLoadStateChanged(LoadState state) {
        if (state == LoadState.END) {
            adapter.getLoadMoreModule().loadMoreComplete();
        } else if (state == LoadState.NO_MORE) {
            adapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    /**
     * The whole list is rebound because the view model rebuilds every section on each change; the
     * empty view is set once no sections remain.
     */
    private void onRecordsChanged(Boolean finished) {
        adapter.notifyDataSetChanged();

        // Show empty view if no records
        if (viewModel.getSectionList().isEmpty()) {
            adapter.setEmptyView(R.layout.view_empty);
        }
    }

    private void toggleLoading(Boolean loading) {
        if (loading) {
            showLoadDialog();
        } else {
            dismissLoadDialog();
        }
    }

    @Override
    public boolean isStatisticsEnabled() {
        return false;
    }

    @Override
    public void initData() {

        bindRefresh();
        // Must run before setupList, because the adapter's constructor reads the section list
        // through viewModel.
        observeViewModel();
        setupList();

        // After 200 ms, autoRefresh fires the refresh listener, so the first load goes through
        // refreshRecords and starts at page 1.
        binding.refreshLayout.postDelayed(this::scrollToTop, 200);
    }

    private void setupList() {

        adapter = new RecordSectionAdapter();
        adapter.addChildClickViewIds(R.id.tv_fetal_move_more);
        adapter.setOnItemChildClickListener(this::onItemClick);

        // Load-more is not triggered automatically when the loaded rows do not fill the screen.
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        adapter.getLoadMoreModule().setOnLoadMoreListener(this::loadMore);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        binding.recyclerView.setAdapter(adapter);
    }

    /**
     * The position counts header rows as well as record rows; the section's object is cast to the
     * record it wraps.
     */
    private void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
        FetalMoveRecordSection section = (FetalMoveRecordSection) adapter1.getData().get(position);
        FetalMoveRecordData data = (FetalMoveRecordData) section.getObject();
        showRecordDialog(data, position);
    }

    private void showRecordDialog(FetalMoveRecordData data, int position) {
        CommonDialog dialog = new CommonDialog(activity);
        dialog.setMessage(getString(R.string.fetal_25))
                .setOnConfirmListener(v -> onDeleteConfirmed(dialog, data, position, v))
                .setOnCancelListener((View v) -> dialog.dismiss())
                .show();
    }

    private void onDeleteConfirmed(CommonDialog dialog, FetalMoveRecordData data, int position, View view) {
        dialog.dismiss();
        // The view model finds the record to remove by its id.
        addRequest(viewModel.deleteRecord(data, position));
    }

    private void loadMore() {
        viewModel.loadNextPage();
    }

    private void bindRefresh() {
        binding.refreshLayout.setOnRefreshListener(this::onRefresh);
    }

    private void observeViewModel() {
        // Initialize ViewModel
        viewModel = new ViewModelProvider(this).get(FetalMoveRecordViewModel.class);

        viewModel.getLoadingState().observe(this, this::onRefreshFinished);
        viewModel.getListData().observe(this, this::onLoadStateChanged);
        viewModel.getFinishState().observe(this, this::onRecordsChanged);
        viewModel.getBusyState().observe(this, this::toggleLoading);
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        viewModel.refreshRecords();
    }

    private void scrollToTop() {
        binding.refreshLayout.autoRefresh();
    }

    public static FetalMoveRecordFragment newInstance() {

        Bundle args = new Bundle();

        FetalMoveRecordFragment fragment = new FetalMoveRecordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * An inner class, so it can reach the outer fragment's view model, getString and the shared
     * formatting.
     */
    public class RecordSectionAdapter extends BaseSectionQuickAdapter<FetalMoveRecordSection, BaseViewHolder> implements LoadMoreModule {

        public RecordSectionAdapter() {
            // Header rows use the header layout and record rows use the normal layout. The list
            // passed in is the view model's own section list, so its changes show after each
            // notify.
            super(R.layout.item_fetal_move_header, FetalMoveRecordFragment.this.viewModel.getSectionList());
            setNormalLayout(R.layout.item_fetal_move_record);
        }

        @Override
        public void convert(@NotNull BaseViewHolder helper, FetalMoveRecordSection item) {
            FetalMoveRecordData data = (FetalMoveRecordData) item.getObject();
            // Start and end times are stored in seconds and converted to milliseconds before
            // formatting.
            helper.setText(R.id.tv_fetal_move_time, DateUtils2.formatTime(data.getStart_time() * 1000L) +
                    " - " +
                    DateUtils2.formatTime(data.getEnd_time() * 1000L));

            helper.setText(R.id.tv_fetal_move_valid, getString(R.string.fetal_09, data.getEffective_count()));
            helper.setText(R.id.tv_fetal_move_total, getString(R.string.fetal_09, data.getActual_click()));
            helper.setText(R.id.tv_fetal_move_estimate, getString(R.string.fetal_09, data.getHour12_effective_count()));
        }

        @Override
        public void convertHeader(@NotNull BaseViewHolder helper, @NotNull FetalMoveRecordSection item) {
            // A header's object is a date string, or the today label set by the view model.
            helper.setText(R.id.tv_header, (String) item.getObject());
        }
    }
}

/*
 * Shows blood sugar records as a table with one row per day, which can be paged and pulled to
 * refresh, and keeps every row scrolled horizontally to the same offset. The fragment builds the
 * adapter and observes BloodSugarTableViewModel. First-page data replaces the rows, next-page data
 * is appended, the loading state ends a pull refresh, and the list state closes or ends load-more.
 * Event bus messages with codes 8, 16 or 1024 start a reload. Every setup step uses binding, so it
 * needs createContentView to have run first.
 */
package com.velnelor.tangmama.ui.home.sugar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.velnelor.common.base.BaseFragment;
import com.velnelor.tangmama.R;
import com.velnelor.tangmama.databinding.FragmentBloodSugarTableBinding;
import com.velnelor.tangmama.entity.sugar.BloodSugarTableData;
import com.velnelor.ttq.table.CustomHorizontalScrollView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import unnamed.EventMessage;
import unnamed.LoadState;
import unnamed.SugarStatusHelper;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
public class BloodSugarTableFragment extends BaseFragment {
    private FragmentBloodSugarTableBinding binding;
    private BloodSugarTableViewModel viewModel;
    private BloodSugarTableAdapter adapter;

    /**
     * Replaces all rows with a fresh first page and shows the empty layout when there are none. It
     * then resets the shared offset to 0, so the header and every attached row scroll back to the
     * start.
     */
    private void setTableData(List<BloodSugarTableData> data) {
        adapter.setNewInstance(data);
        if (data.isEmpty()) {
            adapter.setEmptyView(R.layout.view_empty);
        }
        adapter.onHorizontalScrollChanged(0);
    }

    /**
     * Adds the rows after the existing ones without resetting the offset; each new row takes the
     * current scrollPosition when convert binds it.
     */
    private void appendTableData(List<BloodSugarTableData> data) {
        adapter.addData(data);
    }

    /**
     * Always restarts from page 1 through reload, not from the current page.
     */
    private void refreshData() {
        viewModel.reload();
    }

    /**
     * The arguments bundle is empty; the fragment reads nothing from it.
     */
    public static BloodSugarTableFragment newInstance(){
        Bundle args = new Bundle();
        BloodSugarTableFragment fragment = new BloodSugarTableFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public boolean isStatisticsEnabled() {
        return false;
    }

    /**
     * The adapter must exist before the observers are added, because LiveData hands an
     * already-held value to a new active observer, and setTableData or appendTableData would then
     * touch adapter. The first load is queued last, after the observers are in place.
     */
    @Override
    public void initData() {
        setupRefreshLayout();
        setupRecyclerView();
        observeViewModel();
        scheduleRefresh();
    }

    @Override
    public View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = FragmentBloodSugarTableBinding.inflate(inflater);
        return binding.getRoot();
    }

    /**
     * Called on the main thread. Codes 8, 16 and 1024 each queue a reload, and all other codes are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void registerEvent(EventMessage msg) {
        switch (msg.getCode()) {
            case 8:
            case 16:
            case 1024:
                scheduleRefresh();
                break;
        }
    }

    /**
     * View.post runs the reload later on the UI thread, after the work already queued there, not
     * inside the current call.
     */
    private void scheduleRefresh() {
        binding.recyclerView.post(() -> refreshData());
    }

    /**
     * Load-more does not fire when the first page fails to fill the screen. Reaching the end of a
     * fuller list calls loadMore, which requests the page the view model has queued next.
     */
    private void setupRecyclerView() {
        adapter = new BloodSugarTableAdapter();
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> loadMore());
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        binding.recyclerView.setAdapter(adapter);
    }

    /**
     * Keeps one horizontal offset for the whole table. Every bound row's scroll view reports its
     * scrolling back to this adapter. The adapter then moves the header scroll view and every
     * attached row to that position, so all columns stay aligned.
     */
    public class BloodSugarTableAdapter extends BaseQuickAdapter<BloodSugarTableData, MyViewHolder> implements LoadMoreModule, CustomHorizontalScrollView.OnHorizontalScrollChangeListener {
        /**
         * The last offset reported; convert applies it to rows bound later, including recycled
         * ones.
         */
        private int scrollPosition;
        /**
         * Only rows currently attached to the window are listed here, so an offset change reaches
         * on-screen rows only.
         */
        private final List<MyViewHolder> holders = new ArrayList<>();

        public BloodSugarTableAdapter() {
            super(R.layout.item_blood_sugar_table);
        }

        /**
         * The row that reported the scroll is moved too, to the position it already has.
         */
        @Override
        public synchronized void onHorizontalScrollChanged(int position) {
            binding.horizontalScrollView.scrollTo(position, 0);
            this.scrollPosition = position;
            for (MyViewHolder holder : holders) {
                if (holder != null) {
                    holder.setScrollOffset(position);
                }
            }
        }

        @Override
        public void convert(@NotNull MyViewHolder helper, BloodSugarTableData item) {
            // getDay() is in seconds and Calendar needs milliseconds, so 1700000000 becomes
            // 1700000000000. The date is read in the device's default time zone.
            long currentTimestamp = item.getDay() * 1000L;
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(currentTimestamp);
            int currentMonth = calendar.get(Calendar.MONTH);

            helper.setText(R.id.tv_sugar_table_day, String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
            // Calendar.MONTH counts from 0, so a MONTH of 2 shows as "3月".
            helper.setText(R.id.tv_sugar_table_month, (currentMonth + 1) + "月");

            // A re-bound row starts empty, so a cell whose value is gone shows nothing.
            for (int id : new int[]{R.id.tv_table_01, R.id.tv_table_02, R.id.tv_table_03, R.id.tv_table_04, R.id.tv_table_05, R.id.tv_table_06,
                    R.id.tv_table_07, R.id.tv_table_08, R.id.tv_table_09, R.id.tv_table_10, R.id.tv_table_11, R.id.tv_table_12}) {
                helper.setText(id, "");
            }
            // check_status 1 to 7 fill columns 02 to 08, and status 8 fills column 01; any other
            // status is skipped. If two readings share a status, the later one in the list
            // overwrites the earlier.
            for (int i = 0; i < item.getItem().size(); i++) {
                BloodSugarTableData.BloodSugarTableBean bean = item.getItem().get(i);
                if (bean.getCheck_status() == 1) {
                    TextView tv = helper.getView(R.id.tv_table_02);
                    bindBgValue(tv, bean);
                } else if (bean.getCheck_status() == 2) {
                    TextView tv = helper.getView(R.id.tv_table_03);
                    bindBgValue(tv, bean);
                } else if (bean.getCheck_status() == 3) {
                    TextView tv = helper.getView(R.id.tv_table_04);
                    bindBgValue(tv, bean);
                } else if (bean.getCheck_status() == 4) {
                    TextView tv = helper.getView(R.id.tv_table_05);
                    bindBgValue(tv, bean);
                } else if (bean.getCheck_status() == 5) {
                    TextView tv = helper.getView(R.id.tv_table_06);
                    bindBgValue(tv, bean);
                } else if (bean.getCheck_status() == 6) {
                    TextView tv = helper.getView(R.id.tv_table_07);
                    bindBgValue(tv, bean);
                } else if (bean.getCheck_status() == 7) {
                    TextView tv = helper.getView(R.id.tv_table_08);
                    bindBgValue(tv, bean);
                } else if (bean.getCheck_status() == 8) {
                    TextView tv = helper.getView(R.id.tv_table_01);
                    bindBgValue(tv, bean);
                }
            }

            // Each insulin entry goes to a column by its name: 早 to 09, 中 to 10, 晚 to 11 and 基础 to
            // 12. An entry with any other name leaves tv null and is skipped.
            for (int i = 0; i < item.getInsulin().size(); i++) {
                BloodSugarTableData.BloodSugarTableInsulinBean insulinBean = item.getInsulin().get(i);
                String value = insulinBean.getFasting_insulin();
                TextView tv = null;
                if ("早".equals(insulinBean.getName())) {
                    tv = helper.getView(R.id.tv_table_09);
                } else if ("中".equals(insulinBean.getName())) {
                    tv = helper.getView(R.id.tv_table_10);
                } else if ("晚".equals(insulinBean.getName())) {
                    tv = helper.getView(R.id.tv_table_11);
                } else if ("基础".equals(insulinBean.getName())) {
                    tv = helper.getView(R.id.tv_table_12);
                }
                if (tv != null) {
                    // Only these three spellings of zero are blanked; any other text is shown as
                    // it is.
                    if ("0".equals(value) || "0.0".equals(value) || "0.00".equals(value)) {
                        tv.setText("");
                    } else {
                        tv.setText(value);
                    }
                }
            }

            // A recycled holder may still carry an old offset, so it is set to the shared one.
            // Registering the adapter as the listener makes this row's scrolling drive all the
            // others.
            helper.setScrollOffset(scrollPosition);
            helper.scrollView.setOnHorizontalScrollChangeListener(this);
        }

        /**
         * A bg above 0 is shown in the color SugarStatusHelper picks for bg_status; a bg of 0 or
         * below leaves the cell blank.
         */
        private void bindBgValue(TextView textView, BloodSugarTableData.BloodSugarTableBean bean) {
            if (bean.getBg() > 0) {
                textView.setText(String.valueOf(bean.getBg()));
                textView.setTextColor(ContextCompat.getColor(activity, SugarStatusHelper.getStatusColor(bean.getBg_status())));
            } else {
                textView.setText("");
            }
        }

        /**
         * Paired with onViewDetachedFromWindow, so holders tracks exactly the rows on screen.
         */
        @Override
        public void onViewAttachedToWindow(@NotNull MyViewHolder holder) {
            super.onViewAttachedToWindow(holder);
            holders.add(holder);
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull MyViewHolder holder) {
            super.onViewDetachedFromWindow(holder);
            holders.remove(holder);
        }
    }

    /**
     * The refresh callback ignores the RefreshLayout it is given and reloads through the view
     * model.
     */
    private void setupRefreshLayout() {
        binding.horizontalScrollView.setEnabled(false);
        binding.refreshLayout.setOnRefreshListener(refreshLayout -> onRefreshRequested(refreshLayout));
    }

    /**
     * The view model is scoped to this fragment. The observers are tied to the view's lifecycle,
     * so they stop when the view is destroyed and are added again by the next initData.
     */
    private void observeViewModel() {
        viewModel = new ViewModelProvider(this).get(BloodSugarTableViewModel.class);
        viewModel.getLoadingState().observe(getViewLifecycleOwner(), finished -> onLoadFinished(finished));
        viewModel.getListData().observe(getViewLifecycleOwner(), loadState -> onLoadStateChanged(loadState));
        viewModel.getFirstPageData().observe(getViewLifecycleOwner(), list -> setTableData(list));
        viewModel.getNextPageData().observe(getViewLifecycleOwner(), list -> appendTableData(list));
    }

    private void loadMore() {
        viewModel.loadNextPage();
    }

    private void onRefreshRequested(RefreshLayout refreshLayout) {
        viewModel.reload();
    }

    /**
     * The Boolean is not read; any loading-state value ends a pull refresh, but only if one is
     * running.
     */
    private void onLoadFinished(Boolean finished) {
        if (binding.refreshLayout.isRefreshing()) {
            binding.refreshLayout.finishRefresh();
        }
    }

    /**
     * END lets load-more fire again, and NO_MORE shows the end of the list. Any other state leaves
     * the load-more module as it is.
     */
    private void onLoadStateChanged(LoadState loadState) {
        if (loadState == LoadState.END) {
            adapter.getLoadMoreModule().loadMoreComplete();
        } else if (loadState == LoadState.NO_MORE) {
            adapter.getLoadMoreModule().loadMoreEnd();
        }
    }
}

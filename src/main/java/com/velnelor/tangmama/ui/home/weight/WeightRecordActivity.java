/*
 * Shows a paged list of weight records with pull-to-refresh and load-more, and lets the user edit
 * or delete a record through a popup. All data work goes through WeightRecordViewModel: the
 * refresh posted from initData or a pull calls refreshRecords, reaching the end of the list calls
 * loadNextPage, and the observers turn the ViewModel's LiveData back into adapter and
 * refresh-layout updates. A successful edit or delete triggers a full reload from page 1 rather
 * than patching the row in place. The nested WeightRecordAdapter binds each record's date, weight,
 * change, source, trend icon and status badge.
 */
package com.velnelor.tangmama.ui.home.weight;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.velnelor.common.base.BaseActivity;
import com.velnelor.tangmama.R;
import com.velnelor.tangmama.databinding.ActivityWeightRecordBinding;
import com.velnelor.tangmama.entity.weight.WeightRecordBean;
import com.velnelor.tangmama.util.decoration.VItemDecoration;
import com.velnelor.tangmama.widget.dialog.weight.WeightAddDialogFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.Calendar;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

import unnamed.ActionDialog;
import unnamed.DateUtils2;
import com.chad.library.adapter.base.module.LoadMoreModule;
import unnamed.LoadState;
import org.jetbrains.annotations.NotNull;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
public class WeightRecordActivity extends BaseActivity {
    private ActivityWeightRecordBinding binding;
    /**
     * Created lazily on first use and reused for every row.
     */
    private ActionDialog actionPopup;

    private WeightRecordViewModel viewModel;
    private WeightRecordAdapter recordAdapter;
    /**
     * Created once and reused; showAddDialog rebinds its record and listener on each show.
     */
    private WeightAddDialogFragment addDialog;

    public static void start(Context context) {
        Intent intent = new Intent(context, WeightRecordActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        initRefresh();
        initRecordList();
        observeViewModel();
        // The first load is posted to the refresh layout so it runs on a later main-thread pass,
        // after initData returns; autoRefresh starts the refresh animation and fires onRefresh,
        // which loads page 1.
        binding.srlView.post(new Runnable() {
            @Override
            public void run() {
                finishRefresh();
            }
        });
    }

    private void initRecordList() {
        recordAdapter = new WeightRecordAdapter();
        recordAdapter.addChildClickViewIds(R.id.tv_weight_record_more);
        recordAdapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildClick(adapter, view, position));
        // With this false, a first page that does not fill the screen does not start a load-more
        // by itself; paging waits for the user to reach the end of the list.
        recordAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        recordAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> loadMore());

        binding.rvView.setLayoutManager(new LinearLayoutManager(context));
        // Spacing is given in dp (12 and 10) and converted to pixels so it scales with the screen.
        binding.rvView.addItemDecoration(new VItemDecoration(AutoSizeUtils.dp2px(context, 12f), AutoSizeUtils.dp2px(context, 10f)));
        binding.rvView.setAdapter(recordAdapter);
    }

    private void initRefresh() {
        binding.srlView.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));
    }

    private void observeViewModel() {
        // Scoped to this activity, so the same instance and its page counter survive configuration
        // changes.
        viewModel = new ViewModelProvider(this).get(WeightRecordViewModel.class);
        viewModel.getLoadingState().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean loading) {
                handleLoading(loading);
            }
        });
        viewModel.getListData().observe(this, new Observer<LoadState>() {
            @Override
            public void onChanged(LoadState loadState) {
                handleLoadState(loadState);
            }
        });
        viewModel.getFirstPageRecords().observe(this, new Observer<List<WeightRecordBean>>() {
            @Override
            public void onChanged(List<WeightRecordBean> weightRecordBeans) {
                onRecordsLoaded(weightRecordBeans);
            }
        });
        viewModel.getMoreRecords().observe(this, new Observer<List<WeightRecordBean>>() {
            @Override
            public void onChanged(List<WeightRecordBean> weightRecordBeans) {
                onMoreRecords(weightRecordBeans);
            }
        });
        // A successful edit emits its position; onRecordAdded ignores the value and reloads.
        viewModel.getEditedPosition().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                onRecordAdded(integer);
            }
        });
        // A successful delete emits its position, which onRecordUpdated ignores before reloading
        // from page 1.
        viewModel.getDeletedPosition().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                onRecordUpdated(integer);
            }
        });
        // busyState covers both edit and delete requests and drives the blocking load dialog.
        viewModel.getBusyState().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                onDeleteResult(aBoolean);
            }
        });
    }

    private void loadMore() {
        viewModel.loadNextPage();
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The bean is read from the adapter's current list; the popup later passes this same
        // position to the delete request.
        WeightRecordBean bean = (WeightRecordBean) adapter.getData().get(position);
        if (view.getId() == R.id.tv_weight_record_more) {
            showActionPopup(position, bean);
        }
    }

    private void finishRefresh() {
        // autoRefresh shows the refresh header and fires the refresh listener, so each caller of
        // this method reloads the list from page 1.
        binding.srlView.autoRefresh();
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        // 下拉刷新，重新加载第一页数据
        viewModel.refreshRecords();
    }

    /**
     * The value is ignored: any change of the loading state, which the ViewModel clears when page
     * 1 arrives or fails, stops the pull-to-refresh animation if it is running.
     */
    private void handleLoading(Boolean loading) {
        if (binding.srlView.isRefreshing()) {
            binding.srlView.finishRefresh();
        }
    }

    /**
     * END means a page arrived and more may follow; NO_MORE means a page came back short and
     * load-more stops. Any other state is ignored here.
     */
    private void handleLoadState(LoadState loadState) {
        if (loadState == LoadState.END) {
            recordAdapter.getLoadMoreModule().loadMoreComplete();
        } else if (loadState == LoadState.NO_MORE) {
            recordAdapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    /**
     * setList replaces every row, discarding pages loaded before the refresh; the empty view is
     * set only when page 1 is empty.
     */
    private void onRecordsLoaded(List<WeightRecordBean> list) {
        recordAdapter.setList(list);
        if (list.isEmpty()) {
            recordAdapter.setEmptyView(R.layout.view_empty);
        }
    }

    private void onMoreRecords(List<WeightRecordBean> list) {
        // Appends a later page after the rows already shown.
        recordAdapter.addData(list);
    }

    /**
     * Closes the edit dialog if it is still open, then reloads so the list shows the server's data
     * after the edit.
     */
    private void onRecordAdded(Integer integer) {
        if (addDialog != null && addDialog.isDialogShowing()) {
            addDialog.dismiss();
        }
        finishRefresh();
    }

    private void onRecordUpdated(Integer integer) {
        finishRefresh();
    }

    /**
     * Shown for true and dismissed for false, so each edit or delete request is bracketed by the
     * blocking load dialog.
     */
    private void onDeleteResult(Boolean aBoolean) {
        if (aBoolean) {
            showLoadDialog();
        } else {
            dismissLoadDialog();
        }
    }

    /**
     * The dialog returns milliseconds while the bean keeps seconds, e.g. 90,000 ms is stored as
     * 90; the adapter multiplies by 1000 to format it back. The bean in the adapter list is
     * changed before the server answers, and the position sent is 0, which the edited-position
     * observer does not use.
     */
    private void onWeightEdited(WeightRecordBean bean, String weight, long date) {
        bean.setWeight(weight);
        bean.setDateline(date / 1000);
        // 重新编辑完成后，调用接口修改数据
        addDisposable(viewModel.editWeightRecord(bean, 0));
    }

    private void showActionPopup(int position, WeightRecordBean bean) {
        if (actionPopup == null) {
            actionPopup = new ActionDialog(context);
        }
        // The first argument is true only for records whose add_of_device is 0; bean and position
        // are captured per show, so the callbacks act on the row that opened the popup.
        actionPopup.show(bean.getAdd_of_device() == 0, new ActionDialog.ActionCallback() {
            @Override
            public void onEdit() {
                showAddDialog(bean);
            }

            @Override
            public void onDelete() {
                // 调用接口删除数据
                addDisposable(viewModel.deleteWeightRecord(bean, position));
            }
        });
    }

    private void showAddDialog(WeightRecordBean bean) {
        if (addDialog == null) {
            addDialog = WeightAddDialogFragment.newInstance();
        }
        // Record and listener are set on every show because the dialog instance is shared, so
        // confirming edits the bean chosen this time rather than an earlier one.
        addDialog.setRecord(bean);
        addDialog.setConfirmListener((weight, timestamp) -> onWeightEdited(bean, weight, timestamp));
        addDialog.show(getSupportFragmentManager(), "WeightAddDialogFragment");
    }

    @Override
    public View createContentView() {
        binding = ActivityWeightRecordBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }


    /**
     * Mixing in LoadMoreModule is what makes getLoadMoreModule available to the activity.
     */
    public static class WeightRecordAdapter extends BaseQuickAdapter<WeightRecordBean, BaseViewHolder> implements LoadMoreModule {

        /**
         * Start of the current year in the device time zone, computed once when the adapter is
         * built.
         */
        private long startOfYearMillis;

        public WeightRecordAdapter() {
            super(R.layout.item_weight_record);
            Calendar calendar = Calendar.getInstance(); // 使用当前时区的日历实例
            calendar.set(Calendar.MONTH, Calendar.JANUARY); // 设置月份为1月
            calendar.set(Calendar.DAY_OF_YEAR, 1); // 设置日期为1号
            calendar.set(Calendar.HOUR_OF_DAY, 0); // 设置小时为0
            calendar.set(Calendar.MINUTE, 0); // 设置分钟为0
            calendar.set(Calendar.SECOND, 0); // 设置秒为0
            calendar.set(Calendar.MILLISECOND, 0); // 设置毫秒为0
            // With every field below the day zeroed, the value is the exact midnight at which the
            // year begins.
            startOfYearMillis = calendar.getTimeInMillis();
        }

        @Override
        public void convert(@NotNull BaseViewHolder tvDateViewHolder, WeightRecordBean bean) {
            // dateline is in seconds; multiplying by 1000L makes the product long, so a value such
            // as 2,000,000,000 becomes 2,000,000,000,000 ms without int overflow.
            long millis = bean.getDateline() * 1000L;
            // 今年的记录省略年份
            if (millis >= startOfYearMillis) {
                tvDateViewHolder.setText(R.id.tv_weight_record_date, DateUtils2.formatMonthDay(millis));
            } else {
                tvDateViewHolder.setText(R.id.tv_weight_record_date, DateUtils2.formatFullDate(millis));
            }
            // Weight and change are shown as received with a kg suffix and no number formatting.
            tvDateViewHolder.setText(R.id.tv_weight_record_value, bean.getWeight() + "kg");
            tvDateViewHolder.setText(R.id.tv_weight_record_change, bean.getWeight_change() + "kg");
            // Source label: 0 uses the string resource, while 1 and every other value each get
            // fixed literal text.
            if (bean.getAdd_of_device() == 0) {
                tvDateViewHolder.setText(R.id.tv_weight_record_from,
                        getContext().getResources().getString(R.string.weight_manage_new_30));
            } else if (bean.getAdd_of_device() == 1) {
                tvDateViewHolder.setText(R.id.tv_weight_record_from, "来自蓝牙设备");
            } else {
                tvDateViewHolder.setText(R.id.tv_weight_record_from, "来自物联网设备");
            }

            ImageView imageView = tvDateViewHolder.getView(R.id.iv_weight_record_change);
            // Trend icon: tags 1 and 2 have their own images; any other value, including 0, falls
            // back to the third image.
            if (bean.getWeight_increase_tag() == 1) {
                imageView.setImageResource(R.mipmap.ic_weight_record_03);
            } else if (bean.getWeight_increase_tag() == 2) {
                imageView.setImageResource(R.mipmap.ic_weight_record_04);
            } else {
                imageView.setImageResource(R.mipmap.ic_weight_record_02);
            }

            TextView textView = tvDateViewHolder.getView(R.id.tv_weight_record_status);
            // Status 0 clears both text and background because a recycled view may still carry a
            // previous row's badge; 1, 2 and any other value each set their own text and
            // background.
            if (bean.getWeight_increase_status() == 0) {
                textView.setText("");
                textView.setBackgroundResource(0);
            } else if (bean.getWeight_increase_status() == 1) {
                textView.setText(R.string.weight_manage_16);
                textView.setBackgroundResource(R.drawable.bg_7_c3da9c);
            } else if (bean.getWeight_increase_status() == 2) {
                textView.setText(R.string.weight_manage_18);
                textView.setBackgroundResource(R.drawable.bg_7_ffb4c5);
            } else {
                textView.setText(R.string.weight_manage_17);
                textView.setBackgroundResource(R.drawable.bg_7_52d0dd);
            }
        }
    }
}

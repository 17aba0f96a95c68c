/*
 * Shows the list of prenatal exam reminders and lets the user move an exam date. Every onResume
 * posts an autoRefresh, whose refresh listener calls loadWarnList. The list LiveData then fills
 * WarnAdapter, and the loading-state LiveData stops the refresh spinner. Tapping a row's date icon
 * opens a day picker limited to two weeks either side of that item's week range. A changed date is
 * stored on the item and sent through updateExamTime, whose success posts to the refresh trigger
 * and reloads the whole list. Tapping the row itself opens PrenatalTabActivity with the current
 * list and the tapped position.
 */
package com.velnelor.tangmama.ui.home.prenatal;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.velnelor.common.base.BaseActivity;
import com.velnelor.tangmama.R;
import com.velnelor.tangmama.databinding.ActivityPrenatalWarnBinding;
import com.velnelor.tangmama.entity.home.HomePrenatalData;
import com.velnelor.tangmama.util.decoration.VItemDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

import unnamed.DateUtils2;
import unnamed.LoadState;
import org.jetbrains.annotations.NotNull;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
public class PrenatalWarnActivity extends BaseActivity {
    /**
     * Inflated in createContentView; every view in this screen is reached through it.
     */
    private ActivityPrenatalWarnBinding binding;

    private PrenatalWarnViewModel viewModel;

    /**
     * Created in initRecyclerView, which initData runs before initObservers, so the list observers
     * always find it set.
     */
    private WarnAdapter adapter;

    private void initRecyclerView() {
        adapter = new WarnAdapter();
        // BaseQuickAdapter only routes clicks on registered child ids to the child click listener,
        // so without this the date icon would fall through to the row click.
        adapter.addChildClickViewIds(R.id.iv_prenatal_date);
        adapter.setOnItemChildClickListener((adapter, view, position) -> onDateClick(adapter, view, position));
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // 10 dp converted to pixels for the current screen density, passed as both VItemDecoration
        // arguments.
        int space = AutoSizeUtils.dp2px(context, 10);
        binding.recyclerView.addItemDecoration(new VItemDecoration(space, space));
        binding.recyclerView.setAdapter(adapter);
    }

    private void initRefresh() {
        // Both a manual pull and autoRefresh end here, and each does a full reload of the list.
        binding.refreshLayout.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));
    }

    private void initObservers() {
        // Scoped to this activity through ViewModelProvider, so the same instance and its LiveData
        // survive a configuration change.
        viewModel = new ViewModelProvider(this).get(PrenatalWarnViewModel.class);
        // The emitted value is ignored; any emission closes a refresh that is in progress.
        viewModel.getLoadingState().observe(this, b -> onRefreshDone(b));
        // Only END and NO_MORE act on the load-more module; other states are ignored.
        viewModel.getListData().observe(this, state -> onLoadStateChanged(state));
        viewModel.getWarnList().observe(this, list -> onWarnListLoaded(list));
        // The emitted position is not used; any successful date update reloads the whole list.
        viewModel.getRefreshTrigger().observe(this, pos -> onRefreshTriggered(pos));
        viewModel.getBusyState().observe(this, isLoading -> onLoadingChanged(isLoading));
    }

    public static void start(Context context) {
        Intent intent =new Intent(context, PrenatalWarnActivity.class);
        context.startActivity(intent);
    }

    // 事件处理
    private void onDateClick(BaseQuickAdapter adapter, View view, int position) {
        // The item is read from the adapter's own data before the view id is checked, so position
        // must index that list.
        HomePrenatalData data = (HomePrenatalData) adapter.getData().get(position);
         if (view.getId() == R.id.iv_prenatal_date) {
            showDatePicker(data, position);
        }
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        List<HomePrenatalData> list = viewModel.getWarnList().getValue();
        PrenatalTabActivity.start(context, list, position);
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        viewModel.loadWarnList();
    }

    private void onRefreshDone(Boolean done) {
        // finishRefresh is only called while a refresh is running, so emissions that arrive
        // without a pull leave the layout untouched.
        if (binding.refreshLayout.isRefreshing()) {
            binding.refreshLayout.finishRefresh();
        }
    }

    private void onLoadStateChanged(LoadState state) {
        if (state == LoadState.END) {
            adapter.getLoadMoreModule().loadMoreComplete();
        } else if (state == LoadState.NO_MORE) {
            adapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    /**
     * setList replaces all rows. The list must be non-null because isEmpty is called on it, and an
     * empty list also installs the empty layout.
     */
    private void onWarnListLoaded(List<HomePrenatalData> list) {
        adapter.setList(list);
        if (list.isEmpty()) {
            adapter.setEmptyView(R.layout.view_empty);
        }
    }

    private void onRefreshTriggered(Integer pos) {
        viewModel.loadWarnList();
    }

    private void onLoadingChanged(Boolean isLoading) {
        if (isLoading) {
            showLoadDialog();
        } else {
            dismissLoadDialog();
        }
    }

    private void autoRefresh() {
        // SmartRefreshLayout's autoRefresh plays the header animation and fires the refresh
        // listener, so this leads to onRefresh and loadWarnList.
        binding.refreshLayout.autoRefresh();
    }

    /**
     * 时间选择器
     */
    private void showDatePicker(HomePrenatalData data, int position) {
        Calendar selectDate = Calendar.getInstance();
        // The stored exam date string is parsed to milliseconds so the picker opens on the current
        // exam day.
        selectDate.setTimeInMillis(DateUtils2.parseDate(data.getExam_date()));
        Calendar startDate = Calendar.getInstance();
        // week_time_start is in seconds, so it is multiplied by 1000. For example, 1,700,000,000 s
        // becomes 1,700,000,000,000 ms, and the window then opens 14 days earlier.
        startDate.setTimeInMillis(data.getWeek_time_start() * 1000L);
        startDate.add(Calendar.WEEK_OF_YEAR, -2);
        Calendar endDate = Calendar.getInstance();
        endDate.setTimeInMillis(data.getWeek_time_end() * 1000L);
        // The end is widened the same way, so the selectable range is the item's week range plus
        // two weeks on each side.
        endDate.add(Calendar.WEEK_OF_YEAR, +2);
        // The picker shows only year, month and day wheels, with cyclic scrolling and blank
        // labels, clamped to the computed range and attached to the activity's content view.
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The picked date is formatted the same way exam_date is stored, so the string
                // comparison skips the request when the same day is chosen again.
                String time = DateUtils2.formatDate(date.getTime());
                if (!TextUtils.equals(data.getExam_date(), time)) {
                    data.setExam_date(time);
                    // The picked time goes in milliseconds; updateExamTime converts it to seconds.
                    // The Disposable is handed to addDisposable.
                    addDisposable(viewModel.updateExamTime(date.getTime(), data, position));
                }
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setContentTextSize(16)
                .setSubmitColor(0xFFFF4684)
                .setCancelColor(0xFF999999)
                .setTitleSize(16)
                .setTitleColor(0xFF333333)
                .setTextColorOut(0xFF999999)
                .isCyclic(true)
                .isCenterLabel(false)
                .setTitleBgColor(0xFFF1F1F1)
                .setBgColor(0xFFFFFFFF)
                .setDividerColor(0xFFE6E6E6)
                .setLineSpacingMultiplier(2f)
                .setLabel("", "", "", "", "", "")
                .setRangDate(startDate, endDate)
                .setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content))
                .build();
        // The initial selection is applied after build, on the picker instance that is shown.
        pvTime.setDate(selectDate); //初始选中的日期
        pvTime.show();
    }

    @Override
    public void initData() {
        // Order matters: the adapter must exist before initObservers registers observers that call
        // setList on it.
        initRefresh();
        initRecyclerView();
        initObservers();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posted so autoRefresh runs after the current resume pass; returning to the screen always
        // reloads the list.
        binding.refreshLayout.post(()-> autoRefresh());
    }

    @Override
    public View createContentView() {
        binding = ActivityPrenatalWarnBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    // Adapter 定义
    public class WarnAdapter extends BaseQuickAdapter<HomePrenatalData, BaseViewHolder> implements LoadMoreModule {
        /**
         * Loaded once per adapter and reused for every finished row instead of being resolved on
         * each bind.
         */
        private final Typeface typeface;

        public WarnAdapter() {
            super(R.layout.item_home_prenatal_warn);
            typeface = ResourcesCompat.getFont(context, R.font.source_medium);
        }

        /**
         * is_finish of 1 uses the medium font, the finished images and grey text. Any other value
         * uses a bold default font and darker colours. Both branches set every styled property, so
         * a recycled row keeps nothing from its previous item.
         */
        @Override
        public void convert(@NotNull BaseViewHolder holder, HomePrenatalData data) {
            TextView tv = holder.getView(R.id.tv_prenatal_title);
            if (data.getIs_finish() == 1) {
                tv.setTypeface(typeface);
                holder.setBackgroundResource(R.id.tv_prenatal_status, R.mipmap.ic_prenatal_warn_02);
                holder.setImageResource(R.id.iv_prenatal_status1, R.mipmap.ic_prenatal_warn_04);
                holder.setTextColorRes(R.id.tv_prenatal_title, R.color.color_999999);
                holder.setTextColorRes(R.id.tv_prenatal_main, R.color.color_999999);
                holder.setTextColorRes(R.id.tv_prenatal_date, R.color.color_999999);
                holder.setTextColorRes(R.id.tv_prenatal_status, R.color.white);
            } else {
                tv.setTypeface(null, Typeface.BOLD);
                holder.setBackgroundResource(R.id.tv_prenatal_status, R.mipmap.ic_prenatal_warn_06);
                holder.setImageResource(R.id.iv_prenatal_status1, R.mipmap.ic_prenatal_warn_01);
                holder.setTextColorRes(R.id.tv_prenatal_title, R.color.color_333333);
                holder.setTextColorRes(R.id.tv_prenatal_main, R.color.color_4D4D4D);
                holder.setTextColorRes(R.id.tv_prenatal_date, R.color.color_666666);
                holder.setTextColorRes(R.id.tv_prenatal_status, R.color.color_FE9D8D);
            }
            holder.setText(R.id.tv_prenatal_title, getString(R.string.prenatal_warn_03, data.getExam_time()));
            // A null or empty main item name is shown as "无" inside the same format string.
            if (TextUtils.isEmpty(data.getMain_item_name())) {
                holder.setText(R.id.tv_prenatal_main, getString(R.string.prenatal_warn_02, "无"));
            } else {
                holder.setText(R.id.tv_prenatal_main, getString(R.string.prenatal_warn_02, data.getMain_item_name()));
            }
            // set_exam_date of 1 selects one format and any other value selects the other; both
            // get the exam date and the forecast time as arguments.
            holder.setText(R.id.tv_prenatal_date, getString(data.getSet_exam_date() == 1 ? R.string.prenatal_warn_04 : R.string.prenatal_warn_05, data.getExam_date(), data.getForecast_exam_time()));
            holder.setText(R.id.tv_prenatal_status, data.getIs_finish() == 1 ? getString(R.string.prenatal_warn_06) : getString(R.string.prenatal_warn_07));
        }
    }

}

/*
 * Shows the user's blood sugar records as a date-sectioned, pull-to-refresh list with paged
 * loading, driven by BloodSugarRecordViewModel. initData wires up the refresh layout and
 * subscribes to four LiveData streams. It then builds an adapter that reads the ViewModel's own
 * section list, so the ViewModel must exist before the adapter is created. A pull or a delayed
 * automatic refresh calls refresh on the ViewModel, reaching the end of the list calls
 * loadNextPage, and each ViewModel update comes back here to redraw rows, stop the spinner or set
 * the load-more footer. Row taps open an edit/delete menu, an image preview or a tip bubble;
 * EventBus codes 8 and 1024 trigger a reload, and every list update posts code 16.
 */
package com.velnelor.tangmama.ui.home.sugar;

import android.app.Activity;
import unnamed.ImageUrls;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.velnelor.common.base.BaseFragment;
import com.velnelor.tangmama.R;
import com.velnelor.tangmama.databinding.FragmentBloodSugarRecordBinding;
import com.velnelor.tangmama.entity.HardwareData;
import com.velnelor.tangmama.entity.SugarTimeData;
import com.velnelor.tangmama.entity.sugar.BloodSugarRecordData;
import com.velnelor.tangmama.entity.sugar.BloodSugarRecordSection;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActionDialog;
import unnamed.DateUtils2;
import org.greenrobot.eventbus.EventBus;
import unnamed.EventMessage;
import unnamed.ImageLoader;
import unnamed.ImagePreviewLauncher;
import com.chad.library.adapter.base.module.LoadMoreModule;
import unnamed.LoadState;
import org.jetbrains.annotations.NotNull;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import unnamed.SugarStatusHelper;
import org.greenrobot.eventbus.Subscribe;
import unnamed.TipPopup;

/**
 * 血糖记录
 */
public class BloodSugarRecordFragment extends BaseFragment {

    /**
     * Set in createContentView; every later use of binding assumes the view has already been
     * created.
     */
    private FragmentBloodSugarRecordBinding binding;
    private BloodSugarRecordViewModel viewModel;

    /**
     * Created in initAdapter and kept for the fragment's life; the observer callbacks and the
     * load-more handling all go through this one instance.
     */
    private BloodSugarRecordAdapter adapter;
    /**
     * Created lazily on the first menu tap and reused for later rows; tipPopup below follows the
     * same pattern.
     */
    private ActionDialog deleteDialog;
    private TipPopup tipPopup;

    /**
     * The arguments bundle is empty; the fragment needs no input to load its list.
     */
    public static BloodSugarRecordFragment newInstance() {
        Bundle args = new Bundle();
        BloodSugarRecordFragment fragment = new BloodSugarRecordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View createContentView(@NonNull LayoutInflater inflater,
                                  @Nullable ViewGroup container) {
        binding = FragmentBloodSugarRecordBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public boolean isStatisticsEnabled() {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result is handled; request code 1 is the one used when showItemMenu
        // opens the edit screen.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case 1:
                    BloodSugarRecordData result = data.getParcelableExtra("key");
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void registerEvent(EventMessage event) {
        // Codes 8 and 1024 both schedule a reload; any other code is ignored.
        switch (event.getCode()) {
            case 8:
            case 1024:
                scheduleRefresh(); // 刷新血糖记录列表
                break;
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    private void scheduleRefresh() {
        // Posts the refresh 200 ms later on the refresh layout's message queue instead of running
        // it now, so it runs after the current work finishes; each call queues its own refresh.
        binding.refreshLayout.postDelayed(this::autoRefresh, 200);
    }

    @Override
    public void initData() {
        // Order matters: the adapter constructor reads viewModel.getSectionList(), so
        // initViewModel must run before initAdapter, and the first load is scheduled last, once
        // the list can receive data.
        initRefresh();
        initViewModel();
        initAdapter();
        scheduleRefresh();
    }

    private void initViewModel() {
        viewModel =
                new ViewModelProvider(this).get(BloodSugarRecordViewModel.class);
        // loadingState ends the pull-to-refresh spinner, listData drives the load-more footer,
        // finishState redraws the list, and busyState shows or hides the blocking loading dialog.
        viewModel.getLoadingState().observe(this, this::finishRefreshing);
        viewModel.getListData().observe(this, this::handleLoadState);
        viewModel.getFinishState().observe(this, this::onListUpdated);
        viewModel.getBusyState().observe(this, this::onLoadingChanged);
    }

    private void initAdapter() {
        adapter = new BloodSugarRecordAdapter();
        // Only these four child views report clicks; onItemChildClick branches on their ids.
        adapter.addChildClickViewIds(R.id.tv_sugar_record_more,
                R.id.ll_sugar_head,
                R.id.ll_sugar_desc,
                R.id.ll_sugar_remarks);
        adapter.setOnItemChildClickListener((adapter, view, position) ->
                onItemChildClick(adapter, view, position)
        );
        // With this off, load-more does not fire when the first page does not fill the screen;
        // loadMore then requests whatever pageIndex the last successful page left behind.
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        adapter.getLoadMoreModule().setOnLoadMoreListener(this::loadMore);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        binding.recyclerView.setAdapter(adapter);
    }

    private void initRefresh() {
        binding.refreshLayout.setOnRefreshListener(layout -> {
            onRefresh(layout);
        });
    }

    private void autoRefresh() {
        // Starts the refresh animation, which calls the listener set in initRefresh and so reaches
        // viewModel.refresh; the first load also goes through here.
        binding.refreshLayout.autoRefresh();
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        viewModel.loadNextPage();
    }

    /**
     * 加载第一页
     */
    private void onRefresh(@NonNull RefreshLayout refreshLayout) {
        viewModel.refresh();
    }

    /**
     * Renders the ViewModel's shared section list. Header rows use item_blood_sugar_header, record
     * rows use item_blood_sugar_record. Because the adapter holds that same list object, the
     * ViewModel refilling it in place followed by notifyDataSetChanged is enough to update the
     * screen.
     */
    public class BloodSugarRecordAdapter extends BaseSectionQuickAdapter<BloodSugarRecordSection, BaseViewHolder> implements LoadMoreModule {
        public BloodSugarRecordAdapter() {
            super(R.layout.item_blood_sugar_header, viewModel.getSectionList());
            setNormalLayout(R.layout.item_blood_sugar_record);
        }

        @Override
        public void convertHeader(@NotNull BaseViewHolder helper, @NotNull BloodSugarRecordSection data) {
            // Header objects are strings: either a formatted date or the today label built in
            // rebuildSections.
            helper.setText(R.id.tv_header, (String) data.getObject());
        }

        @Override
        public void convert(@NotNull BaseViewHolder helper, BloodSugarRecordSection item) {
            BloodSugarRecordData data = (BloodSugarRecordData) item.getObject();
            // dateline is in seconds; multiplying by 1000L does the math in long and gives
            // milliseconds, e.g. 1,700,000,000 becomes 1,700,000,000,000.
            helper.setText(R.id.tv_sugar_date, DateUtils2.formatDateTime(data.getDateline() * 1000L));

            // The HARDWARE_DEVICES_ASS type takes priority; otherwise a positive device id shows
            // the other label, and zero or below clears it. Every branch sets the text because
            // rows are recycled and would otherwise keep an earlier record's label.
            if (data.getBgm_devices_type() == HardwareData.HARDWARE_DEVICES_ASS) {
                helper.setText(R.id.tv_sugar_device, R.string.blood_sugar_record_15);
            } else {
                if (data.getBgm_devices_id() > 0) {
                    helper.setText(R.id.tv_sugar_device, R.string.blood_sugar_record_14);
                } else {
                    helper.setText(R.id.tv_sugar_device, "");
                }
            }

            //血糖图片
            if (!TextUtils.isEmpty(data.getSrc_photo())) {
                //相对地址拼接域名前缀，多个地址时取第一个
                String url = data.getThumb_photo();
                // src_photo only decides whether this branch runs; the thumbnail is preferred and
                // the first entry of pics is the fallback. Prefixing happens before the comma
                // split, so for a value like "a.jpg,b.jpg" getFullUrl receives the whole string
                // and the split then keeps only the part before the first comma.
                if (TextUtils.isEmpty(url)) {
                    url = data.getPics().get(0);
                }
                url = url.startsWith("http") ? url : ImageUrls.getFullUrl(url);
                if (url.contains(",")) {
                    url = url.split(",")[0];
                }

                ImageLoader.load(helper.itemView.getContext(), url, helper.getView(R.id.iv_sugar_head));
                // The count shown is the size of pics, not the number of comma-separated parts in
                // the URL.
                helper.setText(R.id.tv_sugar_head_count,
                        getString(R.string.blood_sugar_record_11, data.getPics().size()));
            } else {
                helper.setImageResource(R.id.iv_sugar_head, R.mipmap.ic_sugar_02);
                helper.setText(R.id.tv_sugar_head_count, "");
            }

            //血糖数据
            if (data.getBlood_glucose() > 0) {
                //显示血糖数据 + 血糖状态
                helper.setGone(R.id.ll_sugar_value_normal, false);
                // Both containers are set on every bind so recycled rows stay consistent; a value
                // of 0 or below shows the placeholder container instead.
                helper.setGone(R.id.ll_sugar_value_def, true);
                helper.setText(R.id.tv_sugar_value, String.valueOf(data.getBlood_glucose()));
                helper.setText(R.id.tv_sugar_status,
                        SugarTimeData.getTypeToTime(data.getCheck_status()));
                // bg_status chooses the background and one shared text color for both the value
                // and its status label, through SugarStatusHelper.
                int status = data.getBg_status();
                helper.setBackgroundResource(R.id.ll_sugar_value_normal,
                        SugarStatusHelper.getBackgroundRes(status));
                int color = SugarStatusHelper.getStatusColor(status);
                helper.setTextColorRes(R.id.tv_sugar_value, color);
                helper.setTextColorRes(R.id.tv_sugar_status, color);
            } else {
                //隐藏血糖数据
                helper.setGone(R.id.ll_sugar_value_normal, true);
                helper.setGone(R.id.ll_sugar_value_def, false);
            }

            //显示碳水
            if (!TextUtils.isEmpty(data.getCarbohydrate()) &&
                    Double.parseDouble(data.getCarbohydrate()) > 0) {
                // These numeric fields arrive as strings. Each block shows only when its string is
                // non-empty and parses to a value above 0, so "0" or "0.0" hides it. parseDouble
                // throws NumberFormatException on non-numeric text, so these fields must be empty
                // or numeric.
                helper.setGone(R.id.ll_sugar_carbon, false);
                helper.setText(R.id.tv_sugar_carbon, data.getCarbohydrate());
            } else {
                helper.setGone(R.id.ll_sugar_carbon, true);
            }

            //显示热量
            if (!TextUtils.isEmpty(data.getCalories()) &&
                    Double.parseDouble(data.getCalories()) > 0) {
                helper.setGone(R.id.ll_sugar_heat, false);
                helper.setText(R.id.tv_sugar_heat, data.getCalories());
            } else {
                helper.setGone(R.id.ll_sugar_heat, true);
            }

            //显示碳水问句
            if (!TextUtils.isEmpty(data.getCarbohydrate_desc())) {
                helper.setGone(R.id.ll_sugar_desc, false);
                helper.setText(R.id.tv_sugar_desc, data.getCarbohydrate_desc());
            } else {
                helper.setGone(R.id.ll_sugar_desc, true);
            }

            //显示运动时长
            if (data.getSport_time() > 0) {
                // sport_time is already numeric, so it is compared directly and printed with
                // String.valueOf.
                helper.setGone(R.id.ll_sugar_yd, false);
                helper.setText(R.id.tv_sugar_yd, String.valueOf(data.getSport_time()));
            } else {
                helper.setGone(R.id.ll_sugar_yd, true);
            }

            //显示餐时胰岛素
            if (!TextUtils.isEmpty(data.getEating_insulin()) &&
                    Double.parseDouble(data.getEating_insulin()) > 0) {
                helper.setGone(R.id.ll_sugar_csyds, false);
                helper.setText(R.id.tv_sugar_csyds, data.getEating_insulin());
            } else {
                helper.setGone(R.id.ll_sugar_csyds, true);
            }

            //显示基础胰岛素
            if (!TextUtils.isEmpty(data.getBase_insulin()) &&
                    Double.parseDouble(data.getBase_insulin()) > 0) {
                helper.setGone(R.id.ll_sugar_jcyds, false);
                helper.setText(R.id.tv_sugar_jcyds, data.getBase_insulin());
            } else {
                helper.setGone(R.id.ll_sugar_jcyds, true);
            }

            //显示胰岛素降糖药
            if (!TextUtils.isEmpty(data.getInsulin_sensitizer_number()) &&
                    Double.parseDouble(data.getInsulin_sensitizer_number()) > 0) {
                helper.setGone(R.id.ll_sugar_jty, false);
                helper.setText(R.id.tv_sugar_jty, data.getInsulin_sensitizer_number());
            } else {
                helper.setGone(R.id.ll_sugar_jty, true);
            }

            //显示备注
            if (!TextUtils.isEmpty(data.getMemo())) {
                helper.setGone(R.id.ll_sugar_remarks, false);
                helper.setText(R.id.tv_sugar_remarks, data.getMemo());
            } else {
                helper.setGone(R.id.ll_sugar_remarks, true);
            }
        }
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes the adapter's section list, so the cast to BloodSugarRecordData assumes
        // the tapped row is a record row, not a header.
        BloodSugarRecordData item = (BloodSugarRecordData) ((BloodSugarRecordSection) adapter.getData().get(position)).getObject();
        int id = view.getId();
        if (id == R.id.tv_sugar_record_more) {
            showItemMenu(position, item);
            return;
        }
        if (id == R.id.ll_sugar_head) {
            //查看大图
            if (!TextUtils.isEmpty(item.getSrc_photo())) {
                // The preview opens only when the record has a source photo, the same condition
                // under which convert showed a thumbnail.
                ImagePreviewLauncher.preview(requireActivity(), item.getPics());
            }
            return;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        // Tip bubbles anchor at the horizontal center of the tapped view's top edge, in screen
        // coordinates; e.g. a view at x 100 with width 60 gives centerX 130.
        int centerX = left + view.getWidth() / 2;

        if (id == R.id.ll_sugar_desc) {
            showTip(item.getCarbohydrate_desc(), centerX, top);
            return;
        }
        if (id == R.id.ll_sugar_remarks) {
            showTip(item.getMemo(), centerX, top);
        }
    }

    //EditMenu菜单
    private void showItemMenu(int position, BloodSugarRecordData record) {
        if (deleteDialog == null) {
            deleteDialog = new ActionDialog(activity);
        }
        // The first argument is true for any device id of 0 or more. Edit opens
        // BloodSugarAddActivity with request code 1, which returns to onActivityResult. Delete
        // passes the Disposable from the ViewModel's request to addRequest.
        deleteDialog.show(record.getBgm_devices_id() >= 0, new ActionDialog.ActionCallback() {
            @Override
            public void onEdit() {
                BloodSugarAddActivity.startForResult(BloodSugarRecordFragment.this,
                        record, 1);
            }

            @Override
            public void onDelete() {
                addRequest(viewModel.deleteRecord(record, position));
            }
        });
    }

    //显示气泡
    private void showTip(String tips, int centerX, int Y) {
        if (tipPopup == null) {
            tipPopup = new TipPopup(activity);
        }
        tipPopup.show(tips, centerX, Y);
    }

    private void handleLoadState(LoadState state) {
        // END lets load-more fire again for the next page, and NO_MORE shows the end-of-list
        // footer; other states are ignored here.
        if (state == LoadState.END) {
            adapter.getLoadMoreModule().loadMoreComplete();
        } else if (state == LoadState.NO_MORE) {
            adapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    private void onListUpdated(@NotNull Boolean ignore) {
        // A full redraw is used because rebuildSections clears and refills the shared list, so no
        // finer change positions are known. Code 16 is posted after every list change, including
        // edits and deletes.
        adapter.notifyDataSetChanged();
        if (viewModel.getSectionList().isEmpty()) {
            // The empty view is only set when the list is empty; a non-empty list leaves the
            // adapter's empty-view setting as it was.
            adapter.setEmptyView(R.layout.view_empty);
        }
        EventBus.getDefault().post(new EventMessage<>(16));
    }

    private void onLoadingChanged(@NotNull Boolean loading) {
        if (loading) {
            // deleteRecord raises busyState; its callbacks or a failed first-page load clear it.
            showLoadDialog();
        } else {
            dismissLoadDialog();
        }
    }

    /**
     * The emitted value is ignored. The refresh is ended only when binding.refreshLayout.isRefreshing() is
     * true.
     */
    private void finishRefreshing(@NotNull Boolean ignore) {
        if (binding.refreshLayout.isRefreshing()) {
            binding.refreshLayout.finishRefresh();
        }
    }
}

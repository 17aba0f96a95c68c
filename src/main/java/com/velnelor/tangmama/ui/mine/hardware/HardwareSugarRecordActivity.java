/*
 * Shows one device's blood-glucose readings as a paged list grouped under section headers. The
 * device id and SN arrive as the "key" and "key1" extras. The adapter is built directly on the
 * ViewModel's sections list, so the ViewModel fills that list itself and only signals through
 * finishState, after which the activity redraws the list and switches between the list and the
 * empty image. Scrolling to the end triggers loadMore, and listData sets the state of the
 * load-more footer.
 */
package com.velnelor.tangmama.ui.mine.hardware;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.velnelor.common.base.BaseActivity;
import com.velnelor.tangmama.R;
import com.velnelor.tangmama.databinding.ActivityHardwareSugarRecordBinding;
import com.velnelor.tangmama.entity.HardwareSugarRecordData;
import com.velnelor.tangmama.entity.HardwareSugarRecordSection;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import unnamed.AppHolder;
import unnamed.BloodSugarStatusHelper;
import unnamed.DateUtils2;
import com.chad.library.adapter.base.module.LoadMoreModule;
import unnamed.LoadState;
import org.jetbrains.annotations.NotNull;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
public class HardwareSugarRecordActivity extends BaseActivity {

    private ActivityHardwareSugarRecordBinding binding;
    private BaseQuickAdapter adapter;
    private HardwareSugarRecordViewModel viewModel;

    @Override
    public View createContentView() {
        binding = ActivityHardwareSugarRecordBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @SuppressLint({"SetTextI18n", "SimpleDateFormat"})
    @Override
    public void initData() {
        long id = getIntent().getLongExtra("key", 55);
        // An id of 0 is treated as invalid data: a toast is shown and the screen closes before
        // anything is wired up.
        if (id == 0){
            showLongToast("数据异常");
            finish();
            return;
        }

        binding.recordSnText.setText("SN:" + getIntent().getStringExtra("key1"));
        binding.finishImageView.setOnClickListener(v -> onBackClick(v));

        // The order matters because observeViewModel creates viewModel, and the SugarRecordAdapter
        // constructor reads viewModel.getSections().
        observeViewModel();
        setupRecyclerView();

        // The device id must be set before refresh so that the first page is requested for this
        // device.
        viewModel.setBgmId(id);
        addDisposable(viewModel.refresh());


    }

    /**
     * 初始化RecyclerView
     */
    private void setupRecyclerView() {
        adapter = new SugarRecordAdapter();
        // Load-more is not triggered when the first page does not fill the screen.
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Each load-more request is tracked with addDisposable, and its outcome comes back
                // through listData and finishState.
                addDisposable(viewModel.loadMore());
            }
        });

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        binding.recyclerView.setAdapter(adapter);
    }

    /**
     * 观察ViewModel
     */
    private void observeViewModel() {
        viewModel = new ViewModelProvider(this).get(HardwareSugarRecordViewModel.class);

        // A full notifyDataSetChanged is used because the ViewModel changes the shared sections
        // list itself, so the adapter has no item positions to update.
        viewModel.getFinishState().observe(this, finish -> {
            // 加载完成
            adapter.notifyDataSetChanged();

            if (viewModel.getSections().size() > 0) {
                binding.recyclerView.setVisibility(View.VISIBLE);
                binding.emptyImageView.setVisibility(View.GONE);
            } else {
                binding.recyclerView.setVisibility(View.GONE);
                binding.emptyImageView.setVisibility(View.VISIBLE);
            }
        });

        viewModel.getBusyState().observe(this, it -> {
            if (it) {
                showLoadDialog();
            } else {
                dismissLoadDialog();
            }
        });

        viewModel.getListData().observe(this, s -> {
            // NO_MORE and START both end the load-more footer; any other state completes it so
            // that reaching the bottom can load again.
            if (s == LoadState.NO_MORE) {
                adapter.getLoadMoreModule().loadMoreEnd();
            } else if (s == LoadState.START) {
                adapter.getLoadMoreModule().loadMoreEnd();
            } else {
                adapter.getLoadMoreModule().loadMoreComplete();
            }
        });
    }


    /**
     * This is an inner, non-static class because its constructor reads the enclosing activity's
     * viewModel.
     */
    public class SugarRecordAdapter extends BaseSectionQuickAdapter<HardwareSugarRecordSection, BaseViewHolder> implements LoadMoreModule {

        public SugarRecordAdapter() {
            super(R.layout.item_hardware_sugar_header, viewModel.getSections());
            setNormalLayout(R.layout.item_hardware_sugar_record);
        }

        @Override
        public void convertHeader(@NotNull BaseViewHolder helper, @NotNull HardwareSugarRecordSection item) {
            // For header sections, the section object is the header text as a String.
            helper.setText(R.id.tv_header, (String) item.getObject());
        }

        @Override
        public void convert(@NotNull BaseViewHolder helper, HardwareSugarRecordSection item) {
            HardwareSugarRecordData data = (HardwareSugarRecordData) item.getObject();
            // The dateline is in seconds and is converted to milliseconds: 90 becomes 90,000. The
            // long literal makes the product a long, so large second counts do not overflow int.
            long time = data.getDateline()*1000L;

            helper.setText(R.id.tv_sugar_record_time, DateUtils2.formatTime(time));
            helper.setText(R.id.tv_sugar_record_day, DateUtils2.formatDay(time));

            // The tip icon and the value background are both chosen from the glucose value
            // together with the reading's check status.
            BloodSugarStatusHelper statusHelper = BloodSugarStatusHelper.from(AppHolder.getInstance().getContext());
            helper.setBackgroundResource(R.id.iv_sugar_record_tips, statusHelper.getTipsDrawable(data.getBlood_glucose(), data.getCheck_status()));
            helper.setBackgroundResource(R.id.ll_sugar_record_value, statusHelper.getValueDrawable(data.getBlood_glucose(), data.getCheck_status()));
            helper.setText(R.id.tv_sugar_record_value, String.valueOf(data.getBlood_glucose()));
        }
    }

    /**
     * The id goes under "key" and the SN under "key1"; initData rejects an id of 0 and shows the
     * SN as plain text.
     */
    public static void start(Context context, long id, String sn) {
        Intent intent = new Intent(context, HardwareSugarRecordActivity.class);
        intent.putExtra("key", id);
        intent.putExtra("key1", sn);
        context.startActivity(intent);
    }

    private void onBackClick(View view) {
        finish();
    }

}

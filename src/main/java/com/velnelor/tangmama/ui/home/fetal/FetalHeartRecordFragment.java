/*
 * Lists the user's past fetal heart recordings with paging and in-row audio playback. Records
 * arrive through FetalHeartRecordViewModel: the first page replaces the adapter's data, later
 * pages are appended, and LoadState values drive the load-more footer. Playback goes through the
 * HeartAudioPlayer singleton, which identifies tracks by record id. Its state listener shows a
 * loading dialog and redraws every row, and each row asks the player whether it is playing or
 * prepared when it is bound. Refresh, load more and onPause all stop playback, and the state
 * listener is cleared when the view is destroyed.
 */
package com.velnelor.tangmama.ui.home.fetal;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.velnelor.common.base.BaseFragment;
import com.velnelor.tangmama.R;
import com.velnelor.tangmama.databinding.FragmentFetalHeartRecordBinding;
import com.velnelor.tangmama.entity.HeartRecordData;
import com.velnelor.tangmama.ui.home.fetalheart.FetalHeartRecordViewModel;
import com.velnelor.tangmama.util.decoration.VItemDecoration;
import com.velnelor.tangmama.widget.ChartHeartLineView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

import unnamed.CommonUtils;
import unnamed.DateUtils2;
import unnamed.HeartAudioPlayer;
import com.chad.library.adapter.base.module.LoadMoreModule;
import unnamed.LoadState;
import unnamed.LoadingDialog;
import org.jetbrains.annotations.NotNull;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
/**
 * 胎心记录历史Fragment
 *
 * 作用：显示历史胎心记录，支持分页加载和音频播放功能
 *
 * 核心功能：
 * 1. 历史记录：显示历史胎心记录列表
 * 2. 音频播放：支持胎心音频的在线播放和进度控制
 * 3. 分页加载：支持下拉刷新和上拉加载更多
 * 4. 状态管理：管理音频播放状态和UI状态
 *
 * 技术特点：
 * - 使用RecyclerView实现列表展示
 * - 使用LiveData实现数据响应式更新
 * - 支持在线音频播放和进度控制
 * - 支持BaseQuickAdapter的LoadMore功能
 * - 实现音频状态监听和进度更新
 *
 * 数据结构：
 * - 胎心记录数据（HeartRecordData）
 * - 包含开始时间、音频URL、音频时长、平均胎心、胎心明细等信息
 */
public class FetalHeartRecordFragment extends BaseFragment {

    /**
     * 视图绑定对象
     * 用于安全地访问布局中的View组件
     */
    private FragmentFetalHeartRecordBinding binding;

    /**
     * ViewModel对象
     * 管理胎心记录的业务逻辑和数据状态
     */
    private FetalHeartRecordViewModel viewModel;

    /**
     * 胎心记录列表适配器
     * 管理RecyclerView的数据展示和用户交互
     */
    private HeartRecordAdapter adapter;

    /**
     * 加载对话框
     * 显示音频的加载进度
     */
    private LoadingDialog loadingDialog;

    @Override
    public boolean isStatisticsEnabled() {
        return false;
    }

    /**
     * 下拉刷新监听器
     * 停止播放并重新加载第一页
     *
     * @param refreshLayout 下拉刷新布局
     */
    private void refreshRecords(RefreshLayout refreshLayout) {
        // Playback is stopped before reloading so no row stays bound to a track while the list is
        // replaced.
        HeartAudioPlayer.getInstance().stop();
        viewModel.refresh();
    }

    /**
     * 停止刷新状态
     * 当加载完成后停止刷新动画
     *
     * @param refreshing 加载状态
     */
    private void stopRefreshing(Boolean refreshing) {
        // The argument is ignored, so any loading-state change ends a running refresh animation;
        // the check avoids finishing a refresh that is not active.
        if (binding.refreshLayout.isRefreshing()) {
            binding.refreshLayout.finishRefresh();
        }
    }

    /**
     * 静态工厂方法
     * 用于创建FetalHeartRecordFragment实例
     *
     * @return FetalHeartRecordFragment 实例
     */
    public static FetalHeartRecordFragment newInstance() {
        // The bundle is empty; nothing is read from the arguments here.
        Bundle bundle = new Bundle();
        FetalHeartRecordFragment fragment = new FetalHeartRecordFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 胎心记录列表适配器
     * 负责胎心记录列表的展示和用户交互
     */
    public static class HeartRecordAdapter extends BaseQuickAdapter<HeartRecordData, BaseViewHolder> implements LoadMoreModule {

        /**
         * 构造函数
         * 设置列表项布局
         */
        public HeartRecordAdapter() {
            super(R.layout.item_fetal_heart_record);
        }

        /**
         * 绑定数据到列表项
         * 显示胎心记录的各种信息和状态
         *
         * @param holder  ViewHolder对象
         * @param record 胎心记录数据
         */
        @Override
        public void convert(@NotNull BaseViewHolder holder, HeartRecordData record) {
            // 更新胎心数据图表
            if (!TextUtils.isEmpty(record.getHeart_rate_detail())) {
                // heart_rate_detail is a comma-separated list of integers, so "138,142,140"
                // becomes [138, 142, 140]. Integer.parseInt throws NumberFormatException on any
                // item with spaces or non-digits, such as " 142".
                List<Integer> dataList = new ArrayList<>();
                String[] split = record.getHeart_rate_detail().split(",");
                for (String item : split) {
                    dataList.add(Integer.parseInt(item));
                }
                holder.<ChartHeartLineView>getView(R.id.chl_view)
                        .setData(dataList);
            }

            // 显示平均胎心
            holder.setText(R.id.tv_heart_num, String.valueOf(record.getHeart_rate_avg()));

            // 更新胎心状态
            if (record.getHeart_rate_avg() > 160) {
                // Thresholds on the average: above 160 uses heart_record_04, 110 to 160 inclusive
                // uses heart_record_02, and below 110 uses heart_record_03. For example, 160 falls
                // in the middle band and 161 in the upper one.
                holder.setText(R.id.tv_heart_status, R.string.heart_record_04);
                holder.setTextColorRes(R.id.tv_heart_status, R.color.color_FF4684);
            } else if (record.getHeart_rate_avg() >= 110) {
                holder.setText(R.id.tv_heart_status, R.string.heart_record_02);
                holder.setTextColorRes(R.id.tv_heart_status, R.color.color_83AC41);
            } else {
                holder.setText(R.id.tv_heart_status, R.string.heart_record_03);
                holder.setTextColorRes(R.id.tv_heart_status, R.color.color_00B9CD);
            }

            // 显示记录日期
            holder.setText(R.id.tv_heart_date, DateUtils2.format(record.getStart_time() * 1000L));

            SeekBar sbHeartPlay = holder.getView(R.id.sb_heart_play);
            // The record is kept on the SeekBar so the position listener below can tell whether
            // this recycled row still shows the same record.
            sbHeartPlay.setTag(record);
            // 处理音频播放控制
            if (HeartAudioPlayer.getInstance().isPlaying(record.getId())) {
                // The playing row takes its current position and duration from the player. The
                // SeekBar's maximum is the duration, so progress maps directly to the playback
                // position.
                holder.setImageResource(R.id.iv_heart_play, R.mipmap.ic_heart_play_02);
                holder.setText(R.id.tv_heart_time_current, CommonUtils.formatDuration(
                        HeartAudioPlayer.getInstance().getCurrentPosition()));
                holder.setText(R.id.tv_heart_time, CommonUtils.formatDuration(
                        HeartAudioPlayer.getInstance().getDuration()));
                sbHeartPlay.setMax(HeartAudioPlayer.getInstance().getDuration());
                sbHeartPlay.setProgress(HeartAudioPlayer.getInstance().getCurrentPosition());
                sbHeartPlay.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // Only drags by the user seek; setProgress calls from the position
                        // listener report fromUser as false, so they do not seek back into the
                        // player.
                        if (fromUser) {
                            HeartAudioPlayer.getInstance().seekTo(progress);
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });
                // Binding the playing row points the player's position updates at this holder's
                // SeekBar and time text.
                HeartAudioPlayer.getInstance().setPositionListener(new HeartAudioPlayer.PositionListener() {
                    @Override
                    public void onPositionChanged(int position) {
                        // Rows are recycled, so the bound record and track id are checked before
                        // writing into this holder's views.
                        if (sbHeartPlay.getTag() == record
                                && HeartAudioPlayer.getInstance().isCurrentTrack(record.getId())) {
                            sbHeartPlay.setProgress(position);
                            holder.setText(
                                    R.id.tv_heart_time_current,
                                    CommonUtils.formatDuration(position)
                            );
                        }
                    }
                });

            } else {
                holder.setImageResource(R.id.iv_heart_play, R.mipmap.ic_heart_play_01);
                // Removing the listener keeps a drag on a non-playing row from seeking whatever
                // track the player holds.
                sbHeartPlay.setOnSeekBarChangeListener(null);

                // A prepared but paused track keeps its position; otherwise the bar is reset and
                // the stored audio_time is shown as the length.
                if (HeartAudioPlayer.getInstance().isPrepared(record.getId())) {
                    sbHeartPlay.setMax(HeartAudioPlayer.getInstance().getDuration());
                    sbHeartPlay.setProgress(HeartAudioPlayer.getInstance().getCurrentPosition());
                    holder.setText(R.id.tv_heart_time_current, CommonUtils.formatDuration(
                            HeartAudioPlayer.getInstance().getCurrentPosition()));
                    holder.setText(R.id.tv_heart_time, CommonUtils.formatDuration(
                            HeartAudioPlayer.getInstance().getDuration()));
                } else {
                    // A maximum of 0 leaves the bar empty until this record is prepared.
                    sbHeartPlay.setMax(0);
                    sbHeartPlay.setProgress(0);
                    holder.setText(R.id.tv_heart_time_current, CommonUtils.formatDuration(0L));
                    holder.setText(R.id.tv_heart_time, CommonUtils.formatDuration(
                            record.getAudio_time()));
                }
            }
        }
    }

    /**
     * 设置RecyclerView适配器
     * 配置列表展示、事件处理和布局管理器
     */
    private void setupAdapter() {
        adapter = new HeartRecordAdapter();

        // 设置子View点击事件（播放按钮）
        adapter.addChildClickViewIds(R.id.iv_heart_play);
        // Taps on the play icon start that row's audio through onPlayClick.
        adapter.setOnItemChildClickListener((adapter, view, position) -> onPlayClick(adapter, view, position));

        // 配置加载更多功能
        adapter.getLoadMoreModule().setEnableLoadMore(false);
        // Loading more stops playback first and then asks the ViewModel for the next page.
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> resetPlayback());

        // 设置RecyclerView
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // 10 dp, converted to pixels, is used for both decoration spacing arguments.
        int itemSpace = AutoSizeUtils.dp2px(activity, 10);
        binding.recyclerView.addItemDecoration(new VItemDecoration(itemSpace, itemSpace));
        binding.recyclerView.setAdapter(adapter);
    }

    private void setupAudioListener() {
        binding.refreshLayout.setOnRefreshListener(refreshLayout -> refreshRecords(refreshLayout));

        HeartAudioPlayer.getInstance().setStateListener(new HeartAudioPlayer.StateListener() {
            @Override
            public void onProgressChanged(int progress) {
                // 100 means loading has finished and closes the dialog; any other value is shown
                // as a percentage, so 45 becomes "45%".
                if (progress == 100) {
                    loadingDialog.dismiss();
                } else {
                    loadingDialog.setMessage(progress + "%");
                }
            }

            @Override
            public void onStateChanged(int state) {
                // Any state other than loading closes the dialog and redraws all rows, so play
                // icons and seek bars match the player.
                if (state == HeartAudioPlayer.STATE_LOADING) {
                    loadingDialog.setMessage("加载中");
                    loadingDialog.show();
                } else {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 观察ViewModel数据变化
     * 监听各种LiveData数据变化
     */
    private void observeViewModel() {
        // The ViewModel is scoped to this fragment, so the records survive configuration changes
        // but not the fragment itself.
        viewModel = new ViewModelProvider(this).get(FetalHeartRecordViewModel.class);
        
        // 观察数据变化
        viewModel.getFirstPageRecords().observe(this, new Observer<List<HeartRecordData>>() {
            @Override
            public void onChanged(List<HeartRecordData> firstPageRecords) {
                adapter.setList(firstPageRecords);
                // The empty view is set only when the first page is empty; setList has already
                // replaced any earlier rows.
                if (firstPageRecords.size() == 0) {
                    adapter.setEmptyView(R.layout.view_empty);
                }
            }
        });
        
        viewModel.getMorePageRecords().observe(this, new Observer<List<HeartRecordData>>() {
            @Override
            public void onChanged(List<HeartRecordData> morePageRecords) {
                // Later pages are appended after the rows already shown.
                adapter.addData(morePageRecords);
            }
        });
        
        viewModel.getFinishState().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // Posted so the full redraw runs after the current UI pass rather than inside the
                // LiveData callback.
                binding.recyclerView.post(() -> {
                    adapter.notifyDataSetChanged();
                });
            }
        });
        
        viewModel.getLoadingState().observe(this, loading -> stopRefreshing(loading));
        viewModel.getListData().observe(this, state -> handleLoadState(state));
    }

    /**
     * 根据加载状态更新加载更多的状态
     */
    private void handleLoadState(LoadState state) {
        // NO_MORE marks the end of the data, and END finishes a page while allowing more; other
        // states leave the footer unchanged.
        if (state == LoadState.NO_MORE) {
            adapter.getLoadMoreModule().loadMoreEnd();
        } else if (state == LoadState.END) {
            adapter.getLoadMoreModule().loadMoreComplete();
        }
    }
    
    /**
     * 播放按钮点击事件处理
     * 播放所点击记录的音频
     *
     * @param adapter 适配器
     * @param view 点击的View
     * @param position 点击位置
     */
    private void onPlayClick(BaseQuickAdapter adapter, View view, int position) {
        if (isNetworkAvailable()) return;

        // The player keys tracks by record id, which is how convert later recognises the playing
        // row.
        HeartRecordData item = (HeartRecordData) adapter.getData().get(position);
        HeartAudioPlayer.getInstance().play(item.getId(), item.getAudio_url());
    }

    /**
     * 上拉加载更多：停止播放并加载下一页
     */
    private void resetPlayback() {
        HeartAudioPlayer.getInstance().stop();
        viewModel.loadMore();
    }

    private void autoRefresh() {
        // Starting the refresh through the layout fires refreshRecords, so the first load also
        // goes through viewModel.refresh().
        binding.refreshLayout.autoRefresh();
    }

    /**
     * 初始化数据
     * 设置适配器，观察数据变化，并启动自动刷新
     */
    @Override
    public void initData() {
        // Created before setupAudioListener because the player's state callbacks use it.
        loadingDialog = new LoadingDialog(activity);
        setupAudioListener();
        // 观察ViewModel数据变化
        observeViewModel();
        // 设置适配器
        setupAdapter();
        // 延迟自动刷新
        binding.refreshLayout.postDelayed(() -> autoRefresh(), 200);
    }

    /**
     * 创建内容视图
     * 使用ViewBinding创建视图
     *
     * @param inflater 布局填充器
     * @param container 容器ViewGroup
     * @return View 内容视图
     */
    @Override
    public View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = FragmentFetalHeartRecordBinding.inflate(inflater);
        return binding.getRoot();
    }

    /**
     * Fragment暂停时的处理
     * 停止音频播放
     */
    @Override
    public void onPause() {
        super.onPause();
        // Stopping here ends audio when the fragment leaves the foreground, for example when the
        // user switches pages or screens.
        HeartAudioPlayer.getInstance().stop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The player is a singleton; clearing the listener stops it calling into this fragment's
        // dialog and adapter after the view is gone.
        HeartAudioPlayer.getInstance().setStateListener(null);
    }
}

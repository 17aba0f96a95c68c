/*
 * Shows a paged, pull-to-refresh list of fetal heart recordings, each with a rate chart, a status
 * based on the average rate, and inline audio playback. FetalHeartRecordViewModel supplies the
 * data: the first page replaces the list, later pages append, and load states end the refresh or
 * load-more gesture. When no pages remain, loading more is turned off and a footer is shown.
 * Playback goes through the shared HeartAudioPlayer singleton. Its state listener drives the
 * loading dialog and a full redraw, and each bind of the playing row installs the player's single
 * progress listener. initData creates the view model and adapter before autoRefresh, because the
 * refresh callback uses both.
 */
package com.velnelor.tangmama.ui.home.fetalheart;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.velnelor.common.base.BaseActivity;
import com.velnelor.tangmama.R;
import com.velnelor.tangmama.databinding.ActivityFetalHeartRecordBinding;
import com.velnelor.tangmama.entity.HeartRecordData;
import com.velnelor.tangmama.util.decoration.VItemDecoration;
import com.velnelor.tangmama.widget.ChartHeartLineView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommonUtils;
import unnamed.DateUtils2;
import unnamed.DensityUtils;
import unnamed.HeartAudioPlayer;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import unnamed.LoadState;
import unnamed.LoadingDialog;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import org.jetbrains.annotations.NotNull;
/**
 * 我的胎心
 */
public class FetalHeartRecordActivity extends BaseActivity {

    private ActivityFetalHeartRecordBinding binding;
    private BaseQuickAdapter adapter;
    private LoadingDialog loadingDialog;

    private FetalHeartRecordViewModel viewModel;

    public static void start(Context context) {
        context.startActivity(new Intent(context, FetalHeartRecordActivity.class));
    }

    @Override
    public View createContentView() {
        binding = ActivityFetalHeartRecordBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initData() {
        // Created first because the player state listener registered in initListeners shows and
        // dismisses this dialog.
        loadingDialog = new LoadingDialog(context);
        initListeners();
        observeViewModel();
        initAdapter();
        // Runs last because onRefresh calls viewModel and adapter, which are only set by
        // observeViewModel and initAdapter.
        binding.srlView.autoRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is a singleton that outlives this screen. Stopping it and clearing the state
        // listener stops callbacks into this activity's dialog and adapter.
        HeartAudioPlayer.getInstance().stop();
        HeartAudioPlayer.getInstance().setStateListener(null);
    }

    private void initAdapter() {
        adapter = new BaseQuickAdapter<HeartRecordData, BaseViewHolder>(R.layout.item_fetal_heart_record) {

            @Override
            public void convert(@NotNull BaseViewHolder holder, HeartRecordData item) {
                // The detail is comma-separated integers, so "120,135,140" becomes [120, 135, 140]
                // for the chart in mode 2. Each token must be a plain integer with no spaces, or
                // parseInt throws NumberFormatException.
                if (!TextUtils.isEmpty(item.getHeart_rate_detail())) {
                    List<Integer> list = new ArrayList<>();
                    for (String s : item.getHeart_rate_detail().split(",")) {
                        list.add(Integer.parseInt(s));
                    }
                    ((ChartHeartLineView) holder.getView(R.id.chl_view)).setModeAndData(2, list);
                }
                holder.setText(R.id.tv_heart_num, String.valueOf(item.getHeart_rate_avg()));
                // Status comes from the average rate: 161 or more uses heart_record_04, 110 to 160
                // uses heart_record_02, and anything below 110, such as 109, uses heart_record_03.
                if (item.getHeart_rate_avg() > 160) {
                    holder.setText(R.id.tv_heart_status, R.string.heart_record_04);
                    holder.setTextColorRes(R.id.tv_heart_status, R.color.color_FF4684);
                } else if (item.getHeart_rate_avg() >= 110) {
                    holder.setText(R.id.tv_heart_status, R.string.heart_record_02);
                    holder.setTextColorRes(R.id.tv_heart_status, R.color.color_83AC41);
                } else {
                    holder.setText(R.id.tv_heart_status, R.string.heart_record_03);
                    holder.setTextColorRes(R.id.tv_heart_status, R.color.color_00B9CD);
                }
                // Multiplying by a long keeps the product in 64-bit arithmetic, so large
                // start_time values do not wrap around as int math would.
                holder.setText(R.id.tv_heart_date, DateUtils2.formatDate(item.getStart_time() * 1000L));
                SeekBar seekBar = holder.getView(R.id.sb_heart_play);
                // The progress listener compares against this tag to tell whether the recycled row
                // still shows this item.
                seekBar.setTag(item);
                /*如果音频处于播放且是当前音频的状态*/
                if (HeartAudioPlayer.getInstance().isPlaying(item.getId())) {
                    // Remaining time is duration minus position; a duration of 30,000 at position
                    // 12,000 formats 18,000.
                    holder.setImageResource(R.id.iv_heart_play, R.mipmap.ic_heart_play_02);
                    holder.setText(R.id.tv_heart_time, CommonUtils.formatDuration(HeartAudioPlayer.getInstance().getDuration() - HeartAudioPlayer.getInstance().getPosition()));
                    seekBar.setMax(HeartAudioPlayer.getInstance().getDuration());
                    seekBar.setProgress(HeartAudioPlayer.getInstance().getPosition());
                    seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                            // Only drags by the user seek the player. The setProgress calls driven
                            // by the player arrive with fromUser false, so they do not loop back
                            // into seekTo.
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
                    // The player keeps one progress listener, so binding the playing row replaces
                    // it; the tag and isCurrent checks drop updates once the row shows another
                    // item or another item becomes current.
                    HeartAudioPlayer.getInstance().setProgressListener(new HeartAudioPlayer.ProgressListener() {
                        @Override
                        public void onProgress(int progress) {
                            if (seekBar.getTag() == item && HeartAudioPlayer.getInstance().isCurrent(item.getId())) {
                                seekBar.setProgress(progress);
                                holder.setText(R.id.tv_heart_time, CommonUtils.formatDuration(HeartAudioPlayer.getInstance().getDuration() - progress));
                            }
                        }
                    });
                } else {
                    holder.setImageResource(R.id.iv_heart_play, R.mipmap.ic_heart_play_01);
                    // The listener is removed so that dragging the bar of a row that is not
                    // playing cannot seek the player.
                    seekBar.setOnSeekBarChangeListener(null);
                    // A paused item keeps its duration and position on the bar. Any other row
                    // resets the bar to 0 and shows the full audio_time, which a recycled row
                    // needs so it drops the previous item's progress.
                    if (HeartAudioPlayer.getInstance().isPaused(item.getId())) {
                        seekBar.setMax(HeartAudioPlayer.getInstance().getDuration());
                        seekBar.setProgress(HeartAudioPlayer.getInstance().getPosition());
                        holder.setText(R.id.tv_heart_time, CommonUtils.formatDuration(HeartAudioPlayer.getInstance().getDuration() - HeartAudioPlayer.getInstance().getPosition()));
                    } else {
                        seekBar.setMax(0);
                        seekBar.setProgress(0);
                        holder.setText(R.id.tv_heart_time, CommonUtils.formatDuration(item.getAudio_time()));
                    }
                }
            }
        };
        // Only taps on the play icon reach the child click listener below.
        adapter.addChildClickViewIds(R.id.iv_heart_play);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (isNetworkConnected())
                    return;
                HeartRecordData item = (HeartRecordData) adapter.getData().get(position);
                // The player is keyed by the item id, which is the same id the isPlaying and
                // isPaused checks in convert use to restore the row's state.
                HeartAudioPlayer.getInstance().toggle(item.getId(), item.getAudio_url());
            }
        });
        binding.rvView.setLayoutManager(new LinearLayoutManager(context));
        // Adds 10 dp spacing values, converted to pixels, between the list items.
        binding.rvView.addItemDecoration(new VItemDecoration(DensityUtils.dp2px(10), DensityUtils.dp2px(10)));
        binding.rvView.setAdapter(adapter);
    }

    private void addFooterIfEmpty() {
        // The guard keeps the footer to one copy when NO_MORE arrives more than once. onRefresh
        // removes it, so it can be added again after a refresh.
        if (adapter.getFooterLayoutCount() > 0)
            return;
        View fv = getLayoutInflater().inflate(R.layout.view_bottom, (ViewGroup) binding.rvView.getParent(), false);
        adapter.addFooterView(fv);
    }

    /**
     * 监听事件
     */
    private void initListeners() {
        binding.srlView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Playback stops because the list is about to be replaced and the playing row may
                // no longer exist.
                HeartAudioPlayer.getInstance().stop();
                // Turns load-more back on after a NO_MORE state disabled it, so the refreshed list
                // can page again.
                binding.srlView.setEnableLoadMore(true);
                adapter.removeAllFooterView();
                viewModel.refresh();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                HeartAudioPlayer.getInstance().stop();
                viewModel.loadMore();
            }
        });
        HeartAudioPlayer.getInstance().setStateListener(new HeartAudioPlayer.StateListener() {
            @Override
            public void onLoadProgress(int progress) {
                // 100 means loading is done, so the dialog closes; any other value shows as a
                // percentage, such as "42%".
                if (progress == 100) {
                    loadingDialog.dismiss();
                } else {
                    loadingDialog.setMessage(progress + "%");
                }
            }

            @Override
            public void onStateChanged(int state) {
                // Any state other than loading closes the dialog and redraws every row, since the
                // icon, seek bar and time text in convert all depend on the player's state.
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
     * 订阅数据
     */
    private void observeViewModel() {
        // Scoped to this activity, so it survives configuration changes. It must exist before
        // autoRefresh triggers onRefresh.
        viewModel = new ViewModelProvider(this).get(FetalHeartRecordViewModel.class);
        viewModel.getFirstPageRecords().observe(this, new Observer<List<HeartRecordData>>() {
            @Override
            public void onChanged(List<HeartRecordData> heartRecordData) {
                //更新数据
                adapter.setList(heartRecordData);
                // The empty view is only set when the first page arrives empty. A later page adds
                // rows through addData.
                if (heartRecordData.size() == 0) {
                    adapter.setEmptyView(R.layout.view_empty);
                }
            }
        });
        viewModel.getMorePageRecords().observe(this, new Observer<List<HeartRecordData>>() {
            @Override
            public void onChanged(List<HeartRecordData> heartRecordData) {
                //更新数据
                adapter.addData(heartRecordData);
            }
        });
        viewModel.getFinishState().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // The redraw is posted to the RecyclerView's queue, so it runs after the work
                // already pending there.
                binding.rvView.post(this::notifyAdapter);
            }

            private void notifyAdapter() {
                adapter.notifyDataSetChanged();
            }
        });
        viewModel.getLoadingState().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isRefresh) {
                // The emitted value is ignored; any emission ends a refresh that is still running.
                if (binding.srlView.isRefreshing()) {
                    binding.srlView.finishRefresh();
                }
            }
        });
        viewModel.getListData().observe(this, new Observer<LoadState>() {
            @Override
            public void onChanged(LoadState loadState) {
                // END only ends the current load-more gesture. NO_MORE also adds the footer and
                // turns load-more off until the next refresh.
                if (loadState == LoadState.END) {
                    if (binding.srlView.isLoading()) {
                        binding.srlView.finishLoadMore();
                    }
                } else if (loadState == LoadState.NO_MORE) {
                    if (binding.srlView.isLoading()) {
                        binding.srlView.finishLoadMore();
                    }
                    addFooterIfEmpty();
                    binding.srlView.setEnableLoadMore(false);
                }
            }
        });
    }
}

/*
 * Shows a vertical list of recommended videos that a view model loads for the share id passed in
 * the arguments, and lets the user save a video through a share dialog. initData wires refresh,
 * the list, the view model and the dialog in that order. The view model's live data replaces the
 * adapter contents and broadcasts the first video's author on the event bus. Tapping a cover posts
 * an event and reloads with that video's id. Tapping share asks for storage permission, then shows
 * the dialog, whose action downloads the file while a loading dialog is shown.
 */
package com.velnelor.tangmama.ui.video;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnelor.tangmama.R;
import com.velnelor.tangmama.databinding.FragmentRecommendVideoBinding;
import com.velnelor.tangmama.entity.ShareLinkData;
import com.velnelor.tangmama.entity.video.RecommendedVideo;
import com.velnelor.tangmama.ui.video.model.RecommendModel;
import com.velnelor.tangmama.ui.video.pager.BaseTabViewPagerFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function1;
import unnamed.DateUtils2;
import org.greenrobot.eventbus.EventBus;
import unnamed.EventMessage;
import unnamed.FileDownloader;
import unnamed.FileUtils2;
import unnamed.ImageLoader;
import kotlin.Unit;
import org.jetbrains.annotations.NotNull;
import unnamed.PermissionUtils;
import unnamed.ShareDialog;
import unnamed.StorageUtils;
import unnamed.ToastUtils;

public class VideoFragment extends BaseTabViewPagerFragment {

    private static final String TAG = "RecommendFragment";
    /**
     * Inflated in createContentView. getRecyclerView and every init method read it, so it must
     * exist before any of them runs.
     */
    public FragmentRecommendVideoBinding binding;
    private RecommendModel viewModel;
    /**
     * Created in initVideoList. The view model observer writes into it, which is why initVideoList
     * is called before initViewModel.
     */
    private BaseQuickAdapter adapter;

    @Override
    @Nullable
    public RecyclerView getRecyclerView() {
        // Reads the binding, so calling this before createContentView throws a
        // NullPointerException.
        return binding.videoListRecyclerView;
    }

    private ShareDialog shareDialog;

    @Override
    public void initData() {
        // initVideoList must precede initViewModel, because the observer registered there calls
        // setList on the adapter.
        initRefresh();
        initVideoList();
        initViewModel();
        // Only downloadVideo uses the dialog, and only after a permission grant.
        shareDialog = new ShareDialog(getContext());
    }

    @Override
    public View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = FragmentRecommendVideoBinding.inflate(inflater);
        return binding.getRoot();
    }

    private void initVideoList() {
        (adapter = new BaseQuickAdapter<RecommendedVideo, BaseViewHolder>(R.layout.item_videos) {
            @Override
            public void convert(@NotNull BaseViewHolder holder, RecommendedVideo video) {
                holder.setText(R.id.tv_01, video.getContent());
                int length = video.getDuration();
                // Minutes and seconds with no zero padding; for example, a duration of 125 gives
                // 125/60 = 2 and 125%60 = 5, shown as "2:5".
                holder.setText(R.id.tv_length, (length / 60) + ":" + (length % 60));
                video.getCommend_count();
                String data0 = "";
                if (!TextUtils.isEmpty(video.getAdd_time())) {
                    // add_time is read as seconds and scaled to milliseconds. A non-numeric value
                    // makes parseLong throw NumberFormatException. The formatted result goes into
                    // the tv_play_num view below.
                    data0 = DateUtils2.formatTimestamp(Long.parseLong(video.getAdd_time()) * 1000L);
                }
                ImageView imageVie = holder.getView(R.id.iv_video);
                imageVie.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Posts event 774 carrying the tapped video, then makes its id the share
                        // id and reloads. The observer then replaces the whole list with the new
                        // result.
                        EventBus.getDefault().post(new EventMessage(774, video));
                        viewModel.setShareId(video.getId());
                        viewModel.loadVideos();
                    }
                });
                holder.setText(R.id.tv_play_num, data0);
                // A null cover leaves the image view as it is.
                if (video.getCover_url() != null) {
                    ImageLoader.loadRoundedImage(getContext(), video.getCover_url(), imageVie, 10);
                }
                holder.getView(R.id.tv_share).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 分享
                        if (!TextUtils.isEmpty(video.getAli_video_url())) {
                            ShareLinkData linkData = new ShareLinkData();
                            linkData.setSrc_type("2");
                            linkData.setTitle(video.getContent());
                            linkData.setUrl(video.getAli_video_url());
                            requestStoragePermission(linkData);
                        } else {
                            ToastUtils.show("视频异常!");
                        }
                    }
                });
            }
        }).setOnItemClickListener((adapter, view, i) -> {
            RecommendedVideo video = (RecommendedVideo) adapter.getData().get(i);
        });
        binding.videoListRecyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        binding.videoListRecyclerView.setAdapter(adapter);
    }


    private void requestStoragePermission(ShareLinkData linkData) {
        // The Boolean handed to the callback decides between starting the download flow and
        // showing a toast. Both storage permissions are requested together.
        PermissionUtils.PermissionRequester.request(getActivity(),
                "糖妈妈需要使用存储权限用于保存文件，请允许",
                new Function1<Boolean, Unit>() {
                    @Override
                    public Unit invoke(Boolean allGranted) {
                        if (allGranted) {
                            downloadVideo(linkData);
                        } else {
                            ToastUtils.show("由于权限被禁止，功能无法正常使用");
                        }
                        return null;
                    }
                }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);


    }

    private void initRefresh() {
        // Only load-more is switched off here; this class sets no refresh listener.
        binding.videoRefreshLayout.setEnableLoadMore(false);
    }

    private void initViewModel() {
        // Scoped to this fragment, so the same model instance is returned for this fragment on
        // later lookups.
        viewModel = new ViewModelProvider(VideoFragment.this).get(RecommendModel.class);
        // getArguments is non-null only when the fragment was built by newInstance; otherwise this
        // line throws a NullPointerException.
        viewModel.setShareId(getArguments().getString("shareId"));
        viewModel.loadVideos();
        viewModel.getVideosLiveData().observe(VideoFragment.this, new Observer<List<RecommendedVideo>>() {
            @Override
            public void onChanged(List<RecommendedVideo> recommendedVideos) {
                // setList replaces the data. A non-empty result also posts event 776 with a map of
                // the first video's nickName and avatar.
                adapter.setList(recommendedVideos);
                if (recommendedVideos.size() != 0) {
                    Map result =new HashMap();
                    result.put("nickName",recommendedVideos.get(0).getNickname());
                    result.put("avatar",recommendedVideos.get(0).getAvatar());
                    EventBus.getDefault().post(new EventMessage(776, result));
                }

            }
        });
    }

    /**
     * Stores five strings in a fresh Bundle. Only shareId is read in this class.
     */
    public static VideoFragment newInstance(String video_id,String title,String nickname,String topic,String avatar) {
        VideoFragment videoFragment = new VideoFragment();
        videoFragment.setArguments(new Bundle());
        videoFragment.getArguments().putString("shareId", video_id);
        videoFragment.getArguments().putString("title", title);
        videoFragment.getArguments().putString("nickName", nickname);
        videoFragment.getArguments().putString("topic", topic);
        videoFragment.getArguments().putString("avatar", avatar);
        return videoFragment;
    }

    private void downloadVideo(ShareLinkData linkData) {
        // The file name is the current millisecond time, the title, a dot and the URL's extension.
        // For example, time 1000, title "a/b" and extension "mp4" give "1000a_b.mp4".
        String extension = FileUtils2.getFileExtension(linkData.getUrl());
        File dir = new File(StorageUtils.getExternalStorageDir(), "Camera/");
        File file = new File(dir, toFileName(System.currentTimeMillis() + linkData.getTitle() + "." + extension));
        // The target path is fixed when the dialog opens, so its timestamp reflects that moment.
        // The download itself starts only from onShare.
        shareDialog.show(linkData, new ShareDialog.OnShareListener() {
            @Override
            public void onShare(@NonNull View view) {
                // Each onShare call builds and starts its own downloader for the same path.
                FileDownloader downloader = new FileDownloader(linkData.getUrl(), file.getAbsolutePath(), new FileDownloader.Callback() {
                    @Override
                    public void onCompleted() {
                        Log.e(TAG, "onCompleted");
                        dismissLoadDialog();
                        ToastUtils.show("保存完成");
                    }

                    @Override
                    public void onStartDownload(long totalBytes) {
                        // The loading dialog appears once the transfer begins and is dismissed in
                        // onCompleted or onError.
                        showLoadDialog();
                        Log.e(TAG, "onStartDownload");
                    }

                    @Override
                    public void onError(String errorInfo) {
                        Log.e(TAG, "error" + errorInfo);
                        // The loading dialog is dismissed on both completion and error, so neither
                        // outcome leaves it on screen.
                        dismissLoadDialog();
                        ToastUtils.show("保存失败");

                    }
                    @Override
                    public void onProgress(int progress) {
                        // Progress is only logged; the UI does not show it.
                        Log.e(TAG, "progress" + progress);
                    }
                });
                downloader.start();
            }
        });
    }

    private static String toFileName(String name) {
        // Replacing both separators keeps a title from adding directory levels; for example,
        // "x/y\z" becomes "x_y_z".
        return name.replace('/', '_').replace('\\', '_');
    }
}

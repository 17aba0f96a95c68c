/*
 * Shows a vertical list of recommended videos for a share id taken from the fragment arguments,
 * and lets the user share and save a video. RecommendModel's LiveData replaces the adapter list
 * and posts the first video's nickname and avatar on the EventBus. Tapping a cover posts that
 * video and reloads the list for its id. Tapping share builds a ShareLinkData and asks for storage
 * permission; the share UI that follows downloads the video into a Camera folder, with a load
 * dialog shown while the download runs.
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

import com.velnelor.common.base.BaseFragment;
import com.velnelor.tangmama.R;
import com.velnelor.tangmama.databinding.FragmentRecommendVideoBinding;
import com.velnelor.tangmama.entity.ShareLinkData;
import com.velnelor.tangmama.entity.video.RecommendedVideo;
import com.velnelor.tangmama.ui.video.model.RecommendModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function1;
import unnamed.CommonUtils;
import unnamed.FileDownloader;
import unnamed.ImageLoader;
import kotlin.Unit;
import org.jetbrains.annotations.NotNull;
import unnamed.DateUtils2;
import unnamed.EventMessage;
import unnamed.PermissionHelper;
import unnamed.StorageUtils;
import unnamed.ShareHelper;
import unnamed.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import unnamed.FileUtils2;
import org.greenrobot.eventbus.EventBus;
public class RecommendFragment extends BaseFragment {
    private static final String TAG = "RecommendFragment";
    public FragmentRecommendVideoBinding binding;
    private BaseQuickAdapter adapter;
    private RecommendModel viewModel;
    private String shareId;
    
    private ShareHelper shareHelper;

    @Override
    public void initData() {
        // The list is set up before the view model so that the adapter field is already set when
        // onChanged first uses it.
        initRefreshLayout();
        initVideoList();
        initViewModel();
        shareHelper = new ShareHelper(getContext());
    }

    private void initRefreshLayout() {
        binding.videoRefreshLayout.setEnableLoadMore(false);
    }

    private void requestStoragePermission(ShareLinkData shareLinkData) {
        // Both read and write storage permissions are requested. The callback downloads only when
        // the result is true, otherwise shows a toast, and returns null for the Unit result.
        PermissionHelper.PermissionRequester.request(getActivity(), "糖妈妈需要使用存储权限用于保存文件，请允许", new Function1<Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean isGranted) {
                if (isGranted) {
                    downloadVideo(shareLinkData);
                } else {
                    ToastUtils.showToast("由于权限被禁止，功能无法正常使用");
                }
                return null;
            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void initVideoList() {
        adapter = new BaseQuickAdapter<RecommendedVideo, BaseViewHolder>(R.layout.item_videos){

            @Override
            public void convert(@NotNull BaseViewHolder baseViewHolder, RecommendedVideo item) {
                baseViewHolder.setText(R.id.tv_01,item.getContent());
                String duration= CommonUtils.formatDuration(item.getDuration());
                baseViewHolder.setText(R.id.tv_length,duration);
                item.getCommend_count();
                String time="";
                if (!TextUtils.isEmpty(item.getAdd_time())){
                    // add_time is treated as seconds and scaled to milliseconds, so "1700000000"
                    // becomes 1700000000000L. An empty value leaves time as "", and a non-numeric
                    // one makes parseLong throw NumberFormatException.
                    time=DateUtils2.formatTime(Long.parseLong(item.getAdd_time()) * 1000L);
                }
                ImageView videoImg=baseViewHolder.getView(R.id.iv_video);
                videoImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MobclickAgent.logEvent(activity,"number_video_list_detail");
                        // The tapped video is posted under event code 774. The list is then
                        // reloaded with that video's id as the new share id.
                        EventBus.getDefault().post(new EventMessage<>(774,item));
                        viewModel.setShareId(item.getId());
                        viewModel.loadVideos();
                    }
                });
                baseViewHolder.setText(R.id.tv_play_num,time);
                if (item.getCover_url()!=null){
                    ImageLoader.load(getContext(),item.getCover_url(),videoImg,10);
                }

                baseViewHolder.getView(R.id.tv_share).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sharing needs the video URL. Without it only an error toast appears, and
                        // no permission is requested.
                        if (!TextUtils.isEmpty(item.getAli_video_url())){
                            ShareLinkData shareLinkData = new ShareLinkData();
                            shareLinkData.setSrc_type("2");
                            shareLinkData.setTitle(item.getContent());
                            shareLinkData.setUrl(item.getAli_video_url());
                            shareLinkData.setTitle_img(item.getCover_url());
                            shareLinkData.setSummary("欢迎进入糖妈妈微课堂学习孕期控糖");
                            // On a grant this leads to downloadVideo, which opens the share UI;
                            // the file is fetched only after a share option is clicked.
                            requestStoragePermission(shareLinkData);
                        }else {
                            ToastUtils.showToast("视频异常!");
                        }
                    }
                });
            }
        };


        adapter.setOnItemClickListener((adapter1, view, position) -> {
            RecommendedVideo video= (RecommendedVideo) adapter1.getData().get(position);
        });
        binding.videoListRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        binding.videoListRecyclerView.setAdapter(adapter);
    }

    private void initViewModel() {
        viewModel = new ViewModelProvider(this).get(RecommendModel.class);
        // getArguments() must be non-null, which newInstance ensures.
        viewModel.setShareId(getArguments().getString("shareId"));
        viewModel.loadVideos();

        viewModel.getVideosLiveData()
                .observe(this, new Observer<List<RecommendedVideo>>() {
                    @Override
                    public void onChanged(List<RecommendedVideo> recommendedVideos) {
                        // setList replaces the whole list. The size check keeps get(0) from
                        // running on an empty result, in which case no event is posted.
                        adapter.setList(recommendedVideos);
                        if (recommendedVideos.size() !=0) {
                            Map<String,String>map=new HashMap<>();
                            map.put("nickName",recommendedVideos.get(0).getNickname());
                            map.put("avatar",recommendedVideos.get(0).getAvatar());
                            //存储用户信息
                            EventBus.getDefault().post(new EventMessage<>(776,map));
                        }
                    }
                });
    }

    @Override
    public View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = FragmentRecommendVideoBinding.inflate(inflater);
        return binding.getRoot();
    }

    /**
     * This fragment reads back only shareId; content is stored under the key nickName and url
     * under avatar.
     */
    public static RecommendFragment newInstance(String shareId,String title,String content,String topic,String url) {
        RecommendFragment fragment = new RecommendFragment();
        fragment.setArguments(new Bundle());
        fragment.getArguments().putString("shareId", shareId);
        fragment.getArguments().putString("title", title);
        fragment.getArguments().putString("nickName", content);
        fragment.getArguments().putString("topic", topic);
        fragment.getArguments().putString("avatar", url);
        return fragment;
    }

    private static String toFileName(String name) {
        // Replaces both path separators so a title cannot add folders: "a/b\c" becomes "a_b_c".
        return name.replace('/', '_').replace('\\', '_');
    }

    /**
     * The target file is named when the share UI opens, not when the download starts, so the
     * timestamp in the name is the dialog's.
     */
    private void downloadVideo(ShareLinkData shareLinkData) {
        MobclickAgent.logEvent(activity,"number_video_list_share");
        String videoUrl = shareLinkData.getUrl();
        String videoPath = FileUtils2.getFileExtension(videoUrl);
        // With time 1700000000000, title "Day 1" and getFileExtension returning mp4, the path is
        // Camera/1700000000000Day 1.mp4 under the external storage directory. Only the name is
        // sanitized, so the Camera/ folder is kept.
        File file = new File(StorageUtils.getExternalStorageDir(), "Camera/" + toFileName(System.currentTimeMillis() + shareLinkData.getTitle() + "." + videoPath));
        shareHelper.share(shareLinkData, new ShareHelper.OnShareClickListener() {
            @Override
            public void onClick(View v) {
                // Each share click starts a new download of the same URL to the same path.
                new FileDownloader(shareLinkData.getUrl(), file.getAbsolutePath(), new FileDownloader.Callback() {
                    @Override
                    public void onCompleted() {
                        Log.e(TAG, "onCompleted");
                        // Closes the load dialog that onStartDownload opened.
                        dismissLoadDialog();
                        ToastUtils.showToast("保存完成");
                    }

                    @Override
                    public void onStartDownload(long totalSize) {
                        // The dialog opened here is closed in onCompleted or onError; onProgress
                        // only logs.
                        showLoadDialog();
                        Log.e(TAG, "onStartDownload");
                    }

                    @Override
                    public void onError(String message) {
                        Log.e(TAG, "error" + message);
                        dismissLoadDialog();
                        ToastUtils.showToast("保存失败");
                    }

                    @Override
                    public void onProgress(int progress) {
                        Log.e(TAG, "progress" + progress);
                    }
                }).start();
            }
        });
    }
}

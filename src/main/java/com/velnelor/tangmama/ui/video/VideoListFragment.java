/*
 * Shows one video sub-category as a list with pull-to-refresh and load-more, backed by
 * VideoListViewModel. The arguments carry the sub-category. initViewModel reads it, sets the
 * filter, requests the first page and observes the list, appended pages, refresh result, load-more
 * state and liked position. Row listeners reach this fragment through static accessors for the
 * view model, category name and share flow. Sharing asks for storage permission, then shows a
 * share dialog whose action downloads the video into a Camera folder while a loading dialog is
 * shown.
 */
package com.velnelor.tangmama.ui.video;

import android.Manifest;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnelor.common.base.BaseFragment;
import com.velnelor.tangmama.R;
import com.velnelor.tangmama.databinding.VideoListFragmentBinding;
import com.velnelor.tangmama.entity.ShareLinkData;
import com.velnelor.tangmama.entity.video.TecVideo;
import com.velnelor.tangmama.entity.video.VideoCategories;
import com.velnelor.tangmama.ui.video.model.VideoListViewModel;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.umeng.analytics.MobclickAgent;
import kotlin.jvm.functions.Function1;
import unnamed.FileDownloader;
import unnamed.FileUtils2;
import kotlin.Unit;
import unnamed.LoadState;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import unnamed.PermissionUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import unnamed.ShareDialog;
import unnamed.StorageUtils;
import unnamed.ToastUtils;

public class VideoListFragment extends BaseFragment {
    private VideoListFragmentBinding binding;
    private VideoListViewModel viewModel;
    private BaseQuickAdapter adapter;
    private ShareDialog shareDialog;
    /**
     * Set from the tab in initViewModel. It is passed to the play screen on row and comment taps.
     */
    private String categoryName;

    /**
     * Acts only while the layout is still refreshing, and ignores the success flag. It then shows
     * the empty view when the adapter holds no rows and the list otherwise.
     */
    private void onRefreshFinished(Boolean success) {
        if (binding.videoRefreshLayout.isRefreshing()) {
            binding.videoRefreshLayout.finishRefresh();
            binding.contentLayout.setVisibility(adapter.getData().size() == 0 ? View.VISIBLE : View.GONE);
            binding.videoRecyclerView.setVisibility(adapter.getData().size() == 0 ? View.GONE : View.VISIBLE);

        }
    }


    /**
     * END stops the load-more animation, and NO_MORE turns further loading off. Any other state is
     * ignored.
     */
    private void onLoadMoreStateChanged(LoadState loadState) {
        if (loadState == LoadState.END) {
            if (binding.videoRefreshLayout.isLoading()) {
                binding.videoRefreshLayout.finishLoadMore();
            }
        } else if (loadState == LoadState.NO_MORE) {
            binding.videoRefreshLayout.setNoMoreData(true);
        }
    }

    @Override
    public void initData() {
        // The observers registered in initViewModel write into the adapter created by initList.
        // They therefore rely on no value arriving before initList has run.
        initViewModel();
        initList();
        initRefresh();
    }

    @Override
    public View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = VideoListFragmentBinding.inflate(inflater);
        return binding.getRoot();
    }

    /**
     * The sub-category is stored under "tab"; initViewModel fails with a NullPointerException if
     * it is missing.
     */
    public static VideoListFragment newInstance(VideoCategories.SubCategoriesBean subCategoriesBean) {
        VideoListFragment tabFragment = new VideoListFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("tab", subCategoriesBean);
        tabFragment.setArguments(bundle);
        return tabFragment;
    }

    /**
     * This and the next two static methods are the bridges the package's listener classes use to
     * reach private state and the share flow.
     */
    public static VideoListViewModel getViewModel(VideoListFragment fragment) {
        return fragment.viewModel;
    }

    public static String getCategoryName(VideoListFragment fragment) {
        return fragment.categoryName;
    }

    public static void requestSharePermission(VideoListFragment fragment, ShareLinkData data) {
        fragment.requestStoragePermission(data);
    }


    private void downloadVideo(ShareLinkData linkData) {
        // Logged each time the dialog is about to open, whether or not the user goes on to share.
        MobclickAgent.logEvent(activity, "number_video_list_share");
        String extension = FileUtils2.getFileExtension(linkData.getUrl());
        File dir = new File(StorageUtils.getExternalStorageDir(), "Camera/");
        // The name is the timestamp, title and extension, with path separators replaced by
        // toFileName.
        File file = new File(dir, toFileName(System.currentTimeMillis() + linkData.getTitle() + "." + extension));
        shareDialog.show(linkData, new ShareDialog.OnShareListener() {
            @Override
            public void onShare(@NonNull View view) {
                // The download starts only when the user picks the dialog's share action; each
                // pick starts another download to the same path.
                FileDownloader downloader = new FileDownloader(linkData.getUrl(), file.getAbsolutePath(), new FileDownloader.Callback() {
                    @Override
                    public void onCompleted() {
                        Log.e(tag, "onCompleted");
                        dismissLoadDialog();
                        ToastUtils.show("保存完成");
                    }

                    @Override
                    public void onStartDownload(long totalBytes) {
                        showLoadDialog();
                        Log.e(tag, "onStartDownload");
                    }

                    @Override
                    public void onError(String errorInfo) {
                        Log.e(tag, "error" + errorInfo);
                        dismissLoadDialog();
                        ToastUtils.show("保存失败");

                    }

                    @Override
                    public void onProgress(int progress) {
                        Log.e(tag, "progress" + progress);
                    }
                });
                downloader.start();
            }
        });
    }

    private static String toFileName(String name) {
        return name.replace('/', '_').replace('\\', '_');
    }

    private void requestStoragePermission(ShareLinkData data) {
        PermissionUtils.PermissionRequester.request(getActivity(),
                "糖妈妈需要使用存储权限用于保存分享文件，请允许",
                new Function1<Boolean, Unit>() {
                    @Override
                    public Unit invoke(Boolean allGranted) {
                        if (allGranted) {
                            downloadVideo(data);
                        } else {
                            ToastUtils.show("由于权限被禁止，功能无法正常使用");
                        }
                        return null;
                    }
                }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }


    private void initList() {
        adapter = new VideoListAdapter(this, R.layout.item_video_list);
        // The lambda ignores the adapter it receives, and onItemClick reads this fragment's own
        // adapter instead.
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
        binding.videoRecyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        binding.videoRecyclerView.setAdapter(adapter);
    }

    private void initRefresh() {
        binding.videoRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Results come back through the getVideos and getLoadingState observers, not
                // through this call.
                viewModel.refresh();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Appended rows arrive through getMoreVideos, and the finishing state through
                // getListData.
                viewModel.loadMore();
            }
        });
    }

    private void initViewModel() {
        //1. viewModel层（业务的单位）
        viewModel = new ViewModelProvider(this).get(VideoListViewModel.class);
        // The parcelable must be present, or the next line throws. The parent id is converted to a
        // string before it is passed as the filter.
        VideoCategories.SubCategoriesBean tab = getArguments().getParcelable("tab");
        categoryName = tab.getCate_name();
        viewModel.setFilter(String.valueOf(tab.getParent_id()), tab.getCate_id());
        // The first page is requested before the observers are attached. LiveData still delivers
        // the latest value to an observer that is added later.
        viewModel.refresh();
        //2. view层 (ui的单位)
        viewModel.getVideos().observe(VideoListFragment.this, new Observer<List<TecVideo>>() {
            @Override
            public void onChanged(List<TecVideo> recommendedVideos) {
                // Replaces every row, then switches between the empty view and the list in the
                // same way as onRefreshFinished.
                adapter.setList(recommendedVideos);
                binding.contentLayout.setVisibility(adapter.getData().size() == 0 ? View.VISIBLE : View.GONE);
                binding.videoRecyclerView.setVisibility(adapter.getData().size() == 0 ? View.GONE : View.VISIBLE);
            }
        });

        viewModel.getMoreVideos().observe(VideoListFragment.this, new Observer<List<TecVideo>>() {
            @Override
            public void onChanged(List<TecVideo> videos) {
                // Appends the next page after the existing rows.
                adapter.addData(videos);
            }
        });

        viewModel.getLoadingState().observe(VideoListFragment.this, success -> onRefreshFinished(success));
        viewModel.getListData().observe(VideoListFragment.this, loadState -> onLoadMoreStateChanged(loadState));
        viewModel.getLikePosition().observe(VideoListFragment.this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer position) {
                // position comes from the like request and must still index the current data,
                // otherwise it is ignored. A refresh between the tap and the reply can shift or
                // shrink the list.
                if (position < 0 || position >= adapter.getData().size()) {
                    return;
                }
                TecVideo entityData = (TecVideo) adapter.getData().get(position);
                // The like is applied locally. The count rises by one, and a placeholder entry
                // goes into the like list so the rebind picks the filled icon. The show-gif flag
                // then makes the adapter play the animation on notifyItemChanged.
                entityData.setCommend_count(entityData.getCommend_count() + 1);
                List<TecVideo.CommendList> commendLists = entityData.getCommendList();
                if (commendLists == null) {
                    commendLists = new ArrayList<>();
                }
                commendLists.add(new TecVideo.CommendList());
                entityData.setShowGif(true);
                adapter.notifyItemChanged(position);
            }
        });
        shareDialog = new ShareDialog(getContext());
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        TecVideo tecVideo = ((TecVideo) this.adapter.getData().get(position));
        // Rows with no clip are ignored, so the analytics event and the play screen happen only
        // for playable rows.
        if (tecVideo.getVideoList() == null || tecVideo.getVideoList().size() == 0) {
            return;
        }
        MobclickAgent.logEvent(activity, "number_video_list_detail");
        // Passes 1 as the fourth argument, whereas the comment button passes 0.
        VideoPlayActivity.startWithShareInfo(getContext(), tecVideo.getId(), tecVideo.getMember_id(), 1, tecVideo.getVideoList().get(0).getAli_video_url(), tecVideo.getContent(), tecVideo.getVideoList().get(0).getCover_url(), tecVideo.getNickname(), categoryName, tecVideo.getAvatar());
    }


}

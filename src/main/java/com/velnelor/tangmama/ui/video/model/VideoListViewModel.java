/*
 * setFilter has to be called before refresh or loadMore, since loadVideos sends parentId and
 * cateId as they stand. refresh and loadMore only move page and call loadVideos, which uses page
 * == 1 to choose between videosLive and moreVideosLive and reports on listData whether more pages
 * remain. likeVideo stands apart: it returns its Disposable and publishes the liked row's
 * position.
 */
package com.velnelor.tangmama.ui.video.model;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.velnelor.tangmama.base.AppListViewModel;
import com.velnelor.tangmama.entity.video.TecVideo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.disposables.Disposable;
import unnamed.ErrorCallback;
import unnamed.LoadState;
import unnamed.ShareApi;
import unnamed.ToastUtils;

/**
 * Pages the teaching videos of one category (parent id + category id) and likes a video. First
 * pages and later pages arrive on separate LiveData.
 */
public class VideoListViewModel extends AppListViewModel {
    private static final int PAGE_SIZE = 10;
    private String parentId;
    private String cateId;
    private int page = 1;
    private final MutableLiveData<List<TecVideo>> videosLive = new MutableLiveData<>();
    private final MutableLiveData<List<TecVideo>> moreVideosLive = new MutableLiveData<>();
    private final MutableLiveData<Integer> likePositionLive = new MutableLiveData<>();

    public VideoListViewModel(@NonNull Application application) {
        super(application);
    }

    public void setFilter(String parentId, String cateId) {
        this.parentId = parentId;
        this.cateId = cateId;
    }

    public void refresh() {
        page = 1;
        loadVideos();
    }

    public void loadMore() {
        // page moves before the request; the error path steps it back so a retry asks for the same
        // page.
        page++;
        loadVideos();
    }

    private void loadVideos() {
        // Fixed per request so the callbacks know which path it took even if page changes
        // meanwhile.
        final boolean isRefresh = page == 1;
        Map<String, Object> params = new HashMap<>();
        params.put("parentID", parentId);
        params.put("cateID", cateId);
        params.put("page", page);
        params.put("pageSize", PAGE_SIZE);
        ShareApi.getShareVideoList(params, videos -> {
            if (isRefresh) {
                loadingState.setValue(true);
                videosLive.setValue(videos);
            } else {
                moreVideosLive.setValue(videos);
            }
            // A page shorter than 10 gives NO_MORE, a full page END; 10 videos on page 2 leave
            // load-more open.
            listData.setValue(videos.size() < PAGE_SIZE ? LoadState.NO_MORE : LoadState.END);
        }, new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                if (isRefresh) {
                    loadingState.setValue(false);
                } else {
                    page--;
                    // A failed load-more keeps the shown list and reports END.
                    listData.setValue(LoadState.END);
                }
            }
        });
    }

    /** On success the row's position goes to getLikePosition. */
    public Disposable likeVideo(String videoId, int position) {
        Map<String, Object> params = new HashMap<>();
        // Only a status of 1 is ever sent from here.
        params.put("status", 1);
        params.put("shareID", videoId);
        return ShareApi.setShareCommend(params, entity -> {
            // Any other retCode shows the server message and publishes nothing.
            if (entity.getRetCode() == 1) {
                likePositionLive.setValue(position);
            } else {
                ToastUtils.show(entity.getMsg());
            }
        }, new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                ToastUtils.show(msg);
            }
        });
    }

    public LiveData<List<TecVideo>> getVideos() {
        return videosLive;
    }

    public LiveData<List<TecVideo>> getMoreVideos() {
        return moreVideosLive;
    }

    public LiveData<Integer> getLikePosition() {
        return likePositionLive;
    }
}

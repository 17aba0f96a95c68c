/*
 * Loads the recommended videos for one share id and publishes them as a single growing list.
 * loadVideos asks for 30 videos per page and appends each batch to videos. While a page comes back
 * full, it advances page and requests again; a shorter page sets page back to 1. setShareId has to
 * be called first, since the request reads the stored id.
 */
package com.velnelor.tangmama.ui.video.model;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.velnelor.tangmama.base.AppListViewModel;
import com.velnelor.tangmama.entity.video.RecommendedVideo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ErrorCallback;
import unnamed.ShareApi;
import io.reactivex.rxjava3.functions.Consumer;
public class RecommendModel extends AppListViewModel {
    private List<RecommendedVideo> videos = new ArrayList<>();
    private String shareId;
    private int page = 1;
    private MutableLiveData<List<RecommendedVideo>> videosLive = new MutableLiveData<>();

    public RecommendModel(@NonNull Application application) {
        super(application);
    }

    public void loadVideos() {
        // Clearing only on page 1 lets later pages add to the batch already gathered; for example,
        // 30 then 12 items give one list of 42, and page returns to 1.
        if (page == 1) {
            videos.clear();
        }
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("pageSize", 30);
        map.put("shareID", shareId);
        Log.e("getVideoData+shareId--", shareId);
        ShareApi.getRecommendedVideos(map, new Consumer<List<RecommendedVideo>>() {
            @Override
            public void accept(List<RecommendedVideo> data) throws Throwable {
                videos.addAll(data);
                // Only a full page of 30 triggers the next request, so the chain stops at the
                // first short or empty page.
                if (!data.isEmpty() && data.size() >= 30) {
                    page++;
                    loadVideos();
                } else {
                    page = 1;
                }
                // Published after every page, so observers may see the same list grow in steps
                // while the chain runs.
                videosLive.setValue(videos);
            }
        }, new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {

            }
        });
    }

    public LiveData<List<RecommendedVideo>> getVideosLiveData() {
        return videosLive;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }
}

/*
 * loadCategories asks the repository for the video tags and keeps only the first category
 * returned; loadShareInfo fetches one video post by id and turns it into a ShareInfo with a cover
 * and one item per clip URL. Both publish through LiveData, and an empty response publishes
 * nothing.
 */
package com.velnelor.tangmama.ui.video.model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.velnelor.common.network.util.BaseObserver;
import com.velnelor.tangmama.entity.video.TecVideo;
import com.velnelor.tangmama.entity.video.VideoCategories;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.DataRepository;
import unnamed.ErrorCallback;
import unnamed.ShareApi;
import unnamed.ShareInfo;
import unnamed.ToastUtils;

/**
 * The teaching-video categories (their sub-categories are the tabs) and a shared video post
 * opened by its id.
 */
public class TitleModel extends ViewModel {
    private final MutableLiveData<VideoCategories> categories = new MutableLiveData<>();
    private final MutableLiveData<ShareInfo> shareInfo = new MutableLiveData<>();

    public void loadCategories() {
        Map<String, Object> params = new HashMap<>();
        params.put("cateType", "video");
        DataRepository.fetchShareTags(params, new BaseObserver<List<VideoCategories>>() {
            @Override
            public void onSuccess(List<VideoCategories> data) {
                if (data != null && !data.isEmpty()) {
                    // postValue, so this callback may run on any thread.
                    categories.postValue(data.get(0));
                }
            }
        });
    }

    public void loadShareInfo(int shareId) {
        Map<String, Object> params = new HashMap<>();
        params.put("shareID", shareId);
        ShareApi.getShareVideoList(params, videos -> {
            if (videos.isEmpty()) {
                return;
            }
            TecVideo video = videos.get(0);
            // The cover is the first clip's cover URL, or empty when the post has no clips.
            String cover = video.getVideoList().isEmpty() ? "" : video.getVideoList().get(0).getCover_url();
            ShareInfo info = new ShareInfo(video.getContent(), cover, video.getNickname(), video.getAvatar(), video.getMember_id());
            for (TecVideo.VideoListBean bean : video.getVideoList()) {
                // Every item pairs the post id with one clip's URL, so a post with three clips
                // gives three items.
                info.getItems().add(new ShareInfo.ShareItem(video.getId(), bean.getAli_video_url()));
            }
            shareInfo.setValue(info);
        }, new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                ToastUtils.show(msg);
            }
        });
    }

    public LiveData<VideoCategories> getCategories() {
        return categories;
    }

    public LiveData<ShareInfo> getShareInfo() {
        return shareInfo;
    }
}

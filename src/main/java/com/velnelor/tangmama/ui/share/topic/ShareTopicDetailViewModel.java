/*
 * Loads one topic's header and then its posts, page by page, and publishes both through LiveData
 * for a screen to observe. setTopicId has to be called first, because loadTopic and loadPosts both
 * send topicId as the request's "topicID". loadTopic publishes the first returned topic to
 * topicState and only then calls refreshPosts, which resets paging to page 1 and bumps
 * refreshCount. Each loadPosts request carries a snapshot of refreshCount, so a response from
 * before a later refresh is dropped. Page 1 results go to postList and later pages go to
 * morePostList.
 */
package com.velnelor.tangmama.ui.share.topic;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.velnelor.tangmama.base.AppListViewModel;
import com.velnelor.tangmama.entity.share.ShareContentData;
import com.velnelor.tangmama.entity.share.SharePostedInList;
import com.velnelor.tangmama.entity.share.ShareTopicData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CommonUtils;
import unnamed.ErrorCallback;
import unnamed.LoadState;
import unnamed.ListUtils;
import unnamed.ShareApi;
import io.reactivex.rxjava3.functions.Consumer;
import unnamed.ToastUtils;

public class ShareTopicDetailViewModel extends AppListViewModel {

    private final MutableLiveData<ShareTopicData> topicState = new MutableLiveData<>();

    /**
     * Stays 0 until refreshPosts sets it to 1, so refreshPosts must run before loadMorePosts for
     * paging to begin at page 1.
     */
    private int page; //页码
    private int refreshCount; //刷新次数，用于丢弃刷新前发出的请求结果
    private long topicId; //话题ID
    private final MutableLiveData<List<SharePostedInList>> postList = new MutableLiveData<>(); // 帖子列表
    private final MutableLiveData<List<SharePostedInList>> morePostList = new MutableLiveData<>(); // 帖子列表
    /**
     * Mirrors every post delivered since the last page-1 response: cleared when page 1 arrives and
     * extended after each accepted page.
     */
    private final List<SharePostedInList> postItems = new ArrayList<>();

    public ShareTopicDetailViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * 设置话题id
     *
     * @param topicId 设置话题id
     */
    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }

    /**
     * 加载更多得到的帖子列表
     *
     * @return The LiveData.
     */
    public LiveData<List<SharePostedInList>> getMorePosts() {
        return morePostList;
    }

    /**
     * 最新的
     *
     * @return The LiveData.
     */
    public LiveData<List<SharePostedInList>> getPosts() {
        return postList;
    }

    /**
     * 原始话题
     *
     * @return The LiveData.
     */
    public LiveData<ShareTopicData> getTopicLiveData() {
        return topicState;
    }

    /**
     * 加载更多
     */
    public void loadMorePosts() {
        // Requests the current page, which a previous success moved forward only when it returned
        // a full page of 10.
        loadPosts();
    }

    /**
     * 刷新
     */
    public void refreshPosts() {
        this.page = 1;
        refreshCount++;
        loadPosts();
    }



    /**
     * 获取话题数据
     */
    public void loadTopic() {
        Map<String, Object> params = new HashMap<>();
        params.put("topicID", topicId);
        ShareApi.getTopicDetail(params, new Consumer<List<ShareTopicData>>() {
            @Override
            public void accept(List<ShareTopicData> shareTopicData) throws Throwable {
                loadingState.setValue(false);
                // An empty result leaves topicState unchanged and requests no posts.
                if (shareTopicData.size() > 0) {
                    topicState.setValue(shareTopicData.get(0));
                    // Posts are loaded only after the topic itself has arrived.
                    refreshPosts();
                }
            }
        }, new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                loadingState.setValue(false);
                // Codes that CommonUtils.isSilentCode accepts fail without a toast.
                if (!CommonUtils.isSilentCode(code)) {
                    ToastUtils.show(msg);
                }
            }
        });
    }

    public long getTopicId() {
        return this.topicId;
    }

    private void loadPosts() {
        busyState.setValue(true);
        Map<String, Object> params = new HashMap<>();
        params.put("topicID", topicId);
        params.put("page", page);
        params.put("pageSize", 10);
        // Snapshot of refreshCount for this request; e.g. a request sent at count 1 whose answer
        // arrives after another refresh raised it to 2 is ignored below.
        final int generation = refreshCount;
        ShareApi.getTopicShareList(params, new Consumer<List<ShareContentData>>() {
            @Override
            public void accept(List<ShareContentData> shareTopicContentData) {
                if (generation != refreshCount) return;
                List<SharePostedInList> list = ListUtils.map(shareTopicContentData, data -> {
                    SharePostedInList sharePostedInList = new SharePostedInList();
                    sharePostedInList.setSharePosted(data.buildSharePostedData());
                    sharePostedInList.setComments(data.buildPostedCommentsData());
                    sharePostedInList.setLikeIt(data.isLikeIt());
                    return sharePostedInList;
                });

                // Page 1 replaces the list shown by observers of postList; later pages go to
                // morePostList so observers can append them.
                if (page == 1) {
                    postItems.clear();
                    busyState.setValue(false);
                    postList.setValue(list);
                } else {
                    busyState.setValue(false);
                    morePostList.setValue(list);
                }
                // A short page ends paging and keeps page as it is; a full page of 10 advances
                // page. E.g. page 1 returns 10 posts and page becomes 2; page 2 returns 4 and
                // NO_MORE is emitted. END is emitted only for full pages after the first.
                if (shareTopicContentData.size() < 10) {
                    listData.setValue(LoadState.NO_MORE);
                } else {
                    if (page > 1) {
                        listData.setValue(LoadState.END);
                    }
                    page++;
                }
                postItems.addAll(list);
            }
        }, new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                // page was not advanced, so the next loadMorePosts retries the same page; a failed
                // page 1 only hides the busy state, while later pages set END.
                if (page == 1) {
                    busyState.setValue(false);
                } else {
                    listData.setValue(LoadState.END);
                }
                if (!CommonUtils.isSilentCode(code)) {
                    ToastUtils.show(msg);
                }
            }
        });
    }
}

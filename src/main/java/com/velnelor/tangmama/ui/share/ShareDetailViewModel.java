/*
 * Holds a post detail screen's state, meaning the post, its favorite flag and its paged comments,
 * and exposes each as LiveData. setShareId must be called before loading. loadPost fetches by that
 * id and, when at least one item comes back, publishes the first one and restarts comments at page
 * 1. loadComments requests ten per page: page 1 replaces the list through commentsLive, later
 * pages append through moreCommentsLive, and listData reports END or NO_MORE. refreshCount tags
 * each comment request so that responses started before a restart are dropped.
 */
package com.velnelor.tangmama.ui.share;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.velnelor.tangmama.base.AppListViewModel;
import com.velnelor.tangmama.entity.share.ShareContentData;
import com.velnelor.tangmama.entity.share.SharePostedInDetail;
import com.velnelor.tangmama.entity.share.comment.ShareCommentData;
import com.velnelor.tangmama.entity.share.comment.ShareCommentInList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CommonUtils;
import unnamed.ErrorCallback;
import unnamed.ListUtils;
import unnamed.LoadState;
import unnamed.ShareApi;
import io.reactivex.rxjava3.functions.Consumer;
import unnamed.ToastUtils;

public class ShareDetailViewModel extends AppListViewModel {

    private final MutableLiveData<SharePostedInDetail> postLive = new MutableLiveData<>();
    private long shareId;
    private final MutableLiveData<Boolean> collectLive = new MutableLiveData<>();
    private final MutableLiveData<List<ShareCommentInList>> commentsLive = new MutableLiveData<>();
    /**
     * The next page to request. It is reset to 1 on each restart and advanced only after a full
     * page.
     */
    private int page;
    //刷新次数，用于丢弃刷新前发出的请求结果
    private int refreshCount;
    /**
     * Mirrors every comment delivered since the last page-1 response.
     */
    private List<ShareCommentInList> commentList = new ArrayList<>();
    private final MutableLiveData<List<ShareCommentInList>> moreCommentsLive = new MutableLiveData<>();

    public ShareDetailViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * 加载文章
     */
    public void loadPost() {
        Map<String, Object> params = new HashMap<>();
        params.put("shareID",shareId);
        ShareApi.getShareBackgroundList(params, new Consumer<List<ShareContentData>>() {
            @Override
            public void accept(List<ShareContentData> data) throws Throwable {
                // Cleared on both success and error, which ends the refresh animation on the
                // screen.
                loadingState.setValue(false);
                // An empty result publishes nothing and does not load comments.
                if (data.size() > 0) {
                    postLive.setValue(new SharePostedInDetail(data.get(0).buildSharePostedData(), data.get(0).isLikeIt()));
                    resetAndLoadComments();
                }
            }
        }, new ErrorCallback() {
            @Override
            public void onError(int code, String message) {
                loadingState.setValue(false);
                if (!CommonUtils.isSilentCode(code)) {
                    ToastUtils.showToast(message);
                }
            }
        });
    }


    /**
     * 加载评论
     */
    private void loadComments() {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("pageSize", 10);
        params.put("shareID", shareId);
        // For example, if a refresh happens while page 3 is loading, refreshCount goes from 1 to
        // 2, so the late page-3 response still carries 1 and is discarded.
        final int generation = refreshCount;

        ShareApi.getShareReplyList(params, new Consumer<List<ShareCommentData>>() {
            @Override
            public void accept(List<ShareCommentData> data) throws Throwable {
                if (generation != refreshCount) return;
                List<ShareCommentInList> dataList = ListUtils.map(data, it -> {
                    ShareCommentInList inList = new ShareCommentInList();
                    inList.setCommentExt(it.buildShareCommentData());
                    inList.setCommentsExt(it.buildCommentsTreesData());
                    inList.setLikeIt(it.isLikeIt());

                    return inList;
                });

                // Page 1 clears the mirror and replaces the shown list. Other pages append.
                if (page == 1) {
                    commentList.clear();
                    commentsLive.setValue(dataList);
                } else {
                    moreCommentsLive.setValue(dataList);
                }

                // A short page means the end: page is not advanced. A full page advances page, so
                // 10 items on page 1 move to page 2, and 4 items on page 2 give NO_MORE with page
                // left at 2. END is only sent for pages after the first, which are the only
                // load-more requests.
                if (data.size() < 10) {
                    listData.setValue(LoadState.NO_MORE);
                } else {
                    if (page > 1) {
                        listData.setValue(LoadState.END);
                    }

                    page++;
                }

                commentList.addAll(dataList);
            }
        }, new ErrorCallback() {
            @Override
            public void onError(int code, String message) {
                // Ends a pending load-more. page is unchanged, so the next pull retries the same
                // page.
                if (page > 1) {
                    listData.setValue(LoadState.END);
                }

                if (!CommonUtils.isSilentCode(code)) {
                    ToastUtils.showToast(message);
                }
            }
        });
    }

    public void setShareId(long shareId) {
        this.shareId = shareId;
    }

    public void setCollectState(boolean favorite) {
        collectLive.setValue(favorite);
    }

    /**
     * Updates the cached post in place, then republishes the flag for the title icon.
     */
    public void updateCollect(boolean favorite) {
        if (null != postLive && null != postLive.getValue()) {
            postLive.getValue().getSharePosted().setIsCollect(favorite);
        }
        setCollectState(favorite);
    }

    public LiveData<List<ShareCommentInList>> getMoreComments() {
        return moreCommentsLive;
    }

    public long getShareId() {
        return shareId;
    }

    public LiveData<List<ShareCommentInList>> getCommentsLiveData() {
        return commentsLive;
    }

    public List<ShareCommentInList> getCommentListData() {
        return commentList;
    }

    public LiveData<Boolean> getCollectLive() {
        return collectLive;
    }

    public LiveData<SharePostedInDetail> getPostLiveData() {
        return postLive;
    }

    /**
     * Fetches the current page without resetting paging.
     */
    public void reloadComments() {
        loadComments();
    }

    /**
     * Restarts paging and bumps the generation so that in-flight responses are ignored.
     */
    public void resetAndLoadComments() {
        page = 1;
        refreshCount++;
        loadComments();
    }
}

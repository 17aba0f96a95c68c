/*
 * Holds the header comment of the reply screen and loads its replies from ShareApi in pages of
 * ten. setShareId and setReplyComment must come first, since every request reads both. A page 1
 * response replaces the list through replyListLiveData and ends the refresh through loadingState,
 * while later pages go out on moreReplyLiveData and listData. page advances only after a full page
 * arrives, so a short page leaves it unchanged and reports NO_MORE.
 */
package com.velnelor.tangmama.ui.share;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.velnelor.tangmama.base.AppListViewModel;
import com.velnelor.tangmama.entity.share.comment.ShareCommentData;
import com.velnelor.tangmama.entity.share.comment.ShareCommentInList;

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

public class ShareReplyViewModel extends AppListViewModel {

    private final MutableLiveData<ShareCommentInList> commentLiveData;
    private final MutableLiveData<String> countTextLiveData;
    private final MutableLiveData<List<ShareCommentInList>> replyListLiveData;
    private final MutableLiveData<List<ShareCommentInList>> moreReplyLiveData;
    private ShareCommentInList replyComment;
    /**
     * Accumulates every reply loaded so far; it is cleared when a page 1 response arrives.
     */
    private List<ShareCommentInList> replyList;
    private long shareId;
    /**
     * Next page to request; refresh sets it to 1 and each full response adds one.
     */
    private int page;

    public ShareReplyViewModel(@NonNull Application application) {
        super(application);
        commentLiveData = new MutableLiveData<>();
        countTextLiveData = new MutableLiveData<>();
        replyListLiveData = new MutableLiveData<>();
        moreReplyLiveData = new MutableLiveData<>();
        replyList = new ArrayList<>();
    }

    public LiveData<List<ShareCommentInList>> getMoreReplyLiveDataView() {
        return moreReplyLiveData;
    }

    public void setShareId(long id) {
        this.shareId = id;
    }

    public long getShareId() {
        return shareId;
    }

    public LiveData<List<ShareCommentInList>> getReplyListLiveDataView() {
        return replyListLiveData;
    }

    public LiveData<String> getCountText() {
        return countTextLiveData;
    }

    public void loadMore() {
        loadReplies();
    }

    public void refresh() {
        page = 1;
        loadReplies();
    }

    public void setReplyComment(ShareCommentInList data) {
        this.replyComment = data;
        // The count text is derived from the header comment, so data must not be null here.
        updateCommentCount();
        commentLiveData.setValue(data);
    }

    public ShareCommentInList getReplyComment() {
        return replyComment;
    }

    public LiveData<ShareCommentInList> getCommentLiveData() {
        return commentLiveData;
    }

    private void updateCommentCount() {
        // For example, a commentsCount of 12 gives "共12条回复".
        String countText = "共" + replyComment.getCommentExt()
                .getCommentsCount() + "条回复";
        countTextLiveData.setValue(countText);
    }

    private void loadReplies() {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        // Captured now because refresh can reset page while this request is in flight; the
        // callback compares the two.
        final int requestedPage = page;
        params.put("pageSize", 10);
        params.put("shareID", shareId);
        params.put("replyID", replyComment.getCommentExt().getId());

        ShareApi.getShareReplyList(params, new Consumer<List<ShareCommentData>>() {

            @Override
            public void accept(List<ShareCommentData> replyData) throws Throwable {
                // A response for a page other than the current one is outdated and is dropped.
                if (requestedPage != page) {
                    return;
                }
                // Each response row becomes a list item carrying its comment, its sub-tree and its
                // like flag.
                List<ShareCommentInList> replies = ListUtils.map(replyData, shareReplyData -> {
                    ShareCommentInList reply = new ShareCommentInList();
                    reply.setCommentExt(shareReplyData.buildShareCommentData());
                    reply.setCommentsExt(shareReplyData.buildCommentsTreesData());
                    reply.setLikeIt(shareReplyData.isLikeIt());
                    return reply;
                });

                if (page == 1) {
                    replyList.clear();
                    loadingState.setValue(false);//结束刷新状态
                    replyListLiveData.setValue(replies);
                } else {
                    moreReplyLiveData.setValue(replies);
                }

                // Ten rows means another page may exist. If page 1 is full, page 2 is next; if
                // page 2 then returns 4 rows, NO_MORE is posted and page stays 2.
                if (replyData.size() < 10) {
                    listData.setValue(LoadState.NO_MORE);
                } else {
                    // For page 1 the refresh is ended through loadingState, so END is only posted
                    // for later pages, where it closes the load-more.
                    if (1 < page) {
                        listData.setValue(LoadState.END);
                    }
                    page += 1;
                }

                replyList.addAll(replies);
            }
        }, new ErrorCallback() {

            @Override
            public void onError(int code, String msg) {
                // Errors end whichever gesture started the request, chosen by page; page is left
                // as it was, so the next request asks for the same page again.
                if (page == 1) {
                    loadingState.setValue(false);//结束刷新状态
                } else {
                    listData.setValue(LoadState.END);
                }
                // Codes that CommonUtils.isIgnoredCode accepts produce no toast.
                if (!CommonUtils.isIgnoredCode(code)) {
                    ToastUtils.show(msg);
                }
            }
        });
    }
}

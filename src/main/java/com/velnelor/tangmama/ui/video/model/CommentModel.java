/*
 * Holds the comment count and the paged reply lists for one shared video, fetched through
 * ShareApi. loadCommentCount posts the count from the network callback. refresh and loadNextPage
 * drive loadReplies, which publishes the first page and later pages on separate streams and
 * updates the inherited loadingState and listData. setShareId has to be called before replies are
 * loaded, since each request reads the stored shareId.
 */
package com.velnelor.tangmama.ui.video.model;

import com.velnelor.common.network.util.BaseObserver;
import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.velnelor.tangmama.base.AppListViewModel;
import com.velnelor.tangmama.entity.video.CommentCount;
import com.velnelor.tangmama.entity.video.ShareReply;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ErrorCallback;
import unnamed.LoadState;
import unnamed.ShareApi;
import io.reactivex.rxjava3.functions.Consumer;
public class CommentModel extends AppListViewModel {

    private static final String TAG = "CommentModel";
    private String shareId;
    /**
     * The last requested reply page: refresh resets it to 1, and loadNextPage increments it before
     * each request.
     */
    private int page = 1;
    private MutableLiveData<CommentCount> commentCountLive = new MutableLiveData<>();
    private final MutableLiveData<List<ShareReply>> latestRepliesLive = new MutableLiveData<>();
    private final MutableLiveData<List<ShareReply>> moreRepliesLive = new MutableLiveData<>();

    public CommentModel(@NonNull Application application) {
        super(application);
    }

    public void loadCommentCount(String videoId) {
        Map<String, Object> map = new HashMap<>();
        map.put("shareID", videoId);
        // Uses the given id rather than the stored shareId; postValue lets the result be delivered
        // from any thread.
        ShareApi.getCommentsCount(map, new BaseObserver<CommentCount>() {
            @Override
            public void onFailure(int code, String msg) {
                Log.e(TAG, "videoId->" + videoId + "code=>" + code + "e->" + msg);
            }

            @Override
            public void onSuccess(CommentCount data) {
                commentCountLive.postValue(data);
            }
        });
    }

    public MutableLiveData<CommentCount> getCommentCount() {
        return commentCountLive;
    }


    public MutableLiveData<List<ShareReply>> getMoreReplies() {
        return moreRepliesLive;
    }

    public MutableLiveData<List<ShareReply>> getLatestReplies() {
        return latestRepliesLive;
    }

    public void loadReplies(boolean isRefresh, int page) {

        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("pageSize", 10);
        map.put("shareID", shareId);

        ShareApi.getShareReplies(map, new Consumer<List<ShareReply>>() {
            @Override
            public void accept(List<ShareReply> data) throws Throwable {
                // A refresh ends the loading indicator and replaces the list, while a later page
                // goes to its own stream so observers can append it.
                if (isRefresh) {
                    loadingState.setValue(false);
                    latestRepliesLive.setValue(data);
                } else {
                    moreRepliesLive.setValue(data);
                }

                // A page with fewer than 10 replies means there is no more data. A full later page
                // reports END, and a full refresh leaves listData untouched. For example, 7 items
                // on page 3 give NO_MORE and 10 give END.
                if (data.size() < 10) {
                    listData.setValue(LoadState.NO_MORE);
                } else if (!isRefresh) {
                    listData.setValue(LoadState.END);
                }
            }
        }, new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                // On error a refresh only clears the loading indicator, and a later page only
                // reports END.
                if (isRefresh) {
                    loadingState.setValue(false);
                } else {
                    listData.setValue(LoadState.END);
                }
            }
        });
    }

    public void loadNextPage() {
        loadReplies(false, ++page);
    }

    /**
     * Resets the counter so that the next loadNextPage asks for page 2.
     */
    public void refresh() {
        page = 1;
        loadReplies(true, 1);
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }
}

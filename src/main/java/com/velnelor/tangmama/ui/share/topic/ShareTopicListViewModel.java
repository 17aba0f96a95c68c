/*
 * Fetches the topics of one category in pages of 20 and publishes them through LiveData.
 * setCategory has to be called before any load, since each request reads category.getId().
 * refreshItems restarts at page 1, while reloadItems requests whatever page the last full response
 * advanced to. Page 1 results go to refreshedItemsState and later pages go to moreItemsState,
 * while items keeps a running copy of everything loaded since the last page 1.
 */
package com.velnelor.tangmama.ui.share.topic;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.velnelor.tangmama.base.AppListViewModel;
import com.velnelor.tangmama.entity.share.ShareTopicData;
import com.velnelor.tangmama.entity.share.topic.ShareTopicCategoryData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CommonUtils;
import unnamed.ErrorCallback;
import unnamed.LoadState;
import unnamed.ShareApi;
import io.reactivex.rxjava3.functions.Consumer;
import unnamed.ToastUtils;

public class ShareTopicListViewModel extends AppListViewModel {
    /**
     * Stays 0 until refreshItems sets it to 1.
     */
    private int page;
    private final MutableLiveData<List<ShareTopicData>> refreshedItemsState = new MutableLiveData<>();
    private final MutableLiveData<List<ShareTopicData>> moreItemsState = new MutableLiveData<>();
    private ShareTopicCategoryData category;
    private final List<ShareTopicData> items = new ArrayList<>();

    public ShareTopicListViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * 监听更多数据结果
     *
     * @return ShareTopic
     */
    public LiveData<List<ShareTopicData>> getMoreItems() {
        return moreItemsState;
    }

    /**
     * 监听刷新数据结果
     *
     * @return ShareTopic
     */
    public LiveData<List<ShareTopicData>> getRefreshedItems() {
        return refreshedItemsState;
    }

    /**
     * 获取当前的话题分类
     *
     * @return ShareTopicCategoryData
     */
    public ShareTopicCategoryData getCategory() {
        return category;
    }

    /**
     * 获取已加载的所有话题结果
     *
     * @return List
     */
    public List<ShareTopicData> getItems() {
        // Returns the backing list itself, so callers see later clears and appends.
        return items;
    }


    /**
     * 加载更多，自动判断是刷新或者加载更多
     */
    public void reloadItems() {
        loadItems();
    }

    /**
     * 刷新
     */
    public void refreshItems() {
        this.page = 1;
        loadItems();
    }

    /**
     * 加载话题列表
     */
    private void loadItems() {
        Map<String, Object> params = new HashMap<>();
        params.put("opType", 0);
        params.put("page", page);
        params.put("pageSize", 20);
        params.put("cateID", category.getId());
        ShareApi.getTopicList(params, new Consumer<List<ShareTopicData>>() {
            @Override
            public void accept(List<ShareTopicData> shareTopicData) {
                if (page == 1) {
                    items.clear();
                    refreshedItemsState.setValue(shareTopicData);
                } else {
                    moreItemsState.setValue(shareTopicData);
                }
                // E.g. page 1 with 20 topics moves page to 2; page 2 with 13 emits NO_MORE and
                // page stays 2. END is emitted only for full pages after the first, and a full
                // first page emits no load state.
                if (shareTopicData.size() < 20) {
                    listData.setValue(LoadState.NO_MORE);
                } else {
                    if (page > 1) {
                        listData.setValue(LoadState.END);
                    }
                    page++;
                }
                // Appended after the clear above, so on page 1 items ends up holding exactly that
                // page.
                items.addAll(shareTopicData);
            }
        }, new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                // page is not advanced on failure, so the next reloadItems asks for the same page
                // again; a failed page 1 emits no load state.
                if (page > 1) {
                    listData.setValue(LoadState.END);
                }
                if (!CommonUtils.isSilentCode(code)) {
                    ToastUtils.show(msg);
                }
            }
        });
    }

    public void setCategory(ShareTopicCategoryData category) {
        this.category = category;
    }
}

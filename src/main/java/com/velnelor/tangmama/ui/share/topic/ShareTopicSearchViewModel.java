/*
 * Runs a paged keyword search of share topics, 20 per page, through ShareApi.getTopicList.
 * refresh() restarts at page 1 and starts a new generation, and loadMore() asks for the next page.
 * A first page is posted to searchResults and replaces items, while later pages go to
 * appendResults and are added to items. listData tells the list whether more pages remain, and
 * busyState covers only the first page.
 */
package com.velnelor.tangmama.ui.share.topic;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.velnelor.tangmama.base.AppListViewModel;
import com.velnelor.tangmama.entity.share.ShareTopicData;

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

public class ShareTopicSearchViewModel extends AppListViewModel {

    /**
     * Every loaded page in order, so its size is the count of rows shown; a new first page empties
     * it before refilling.
     */
    private final List<ShareTopicData> items;
    private final MutableLiveData<List<ShareTopicData>> searchResults = new MutableLiveData<>();
    private final MutableLiveData<List<ShareTopicData>> appendResults = new MutableLiveData<>();

    private int searchType;
    private String keyword;
    /**
     * Next page to request; holds 0 until refresh() sets it to 1, and only a full page moves it
     * on.
     */
    private int page;
    //刷新次数，用于丢弃刷新前发出的请求结果
    private int refreshCount;

    public ShareTopicSearchViewModel(@NonNull Application application) {
        super(application);
        items = new ArrayList<>();
    }

    private void loadData() {
        busyState.setValue(true);

        Map<String, Object> map = new HashMap<>();
        map.put("opType", 0);
        map.put("page", page);
        map.put("pageSize", 20);
        map.put("keyword", keyword);
        // Example: refresh() twice in a row leaves refreshCount at 2, so the first request's
        // result, captured as 1, is ignored.
        final int generation = refreshCount;

        ShareApi.getTopicList(map, new Consumer<List<ShareTopicData>>() {
            @Override
            public void accept(List<ShareTopicData> data) {
                if (generation != refreshCount) return;
                // A first page replaces the list, so the old rows go and the busy indicator ends
                // here.
                if (page == 1) {
                    items.clear();
                    busyState.setValue(false);
                    searchResults.setValue(data);
                } else {
                    appendResults.setValue(data);
                }

                // A short page marks the end: 20 rows move page from 2 to 3, while 7 rows set
                // NO_MORE and leave page as it is.
                if (data.size() < 20) {
                    listData.setValue(LoadState.NO_MORE);
                } else {
                    // END is posted only for later pages, because the first page reports through
                    // busyState.
                    if (page > 1) {
                        listData.setValue(LoadState.END);
                    }
                    page++;
                }
                // Added after the LiveData posts, so observers notified above see items without
                // this page.
                items.addAll(data);
            }
        }, new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                // Page is not advanced on failure, so the next loadMore asks for the same page
                // again.
                if (page == 1) {
                    busyState.setValue(false);
                } else {
                    listData.setValue(LoadState.END);
                }
                // Only codes that CommonUtils does not already handle show the server message.
                if (!CommonUtils.isHandledErrorCode(code))
                    ToastUtils.show(msg);
            }
        });
    }

    public String getKeyword() {
        return keyword;
    }

    public LiveData<List<ShareTopicData>> getAppendResults() {
        return appendResults;
    }

    public int getSearchType() {
        return searchType;
    }

    public LiveData<List<ShareTopicData>> getSearchResults() {
        return searchResults;
    }

    public List<ShareTopicData> getItems() {
        return items;
    }


    public void loadMore() {
        loadData();
    }

    /**
     * Must run before loadMore so that page starts at 1; it also makes any reply still pending
     * from an earlier request stale.
     */
    public void refresh() {
        page = 1;
        refreshCount++;
        loadData();
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }
}

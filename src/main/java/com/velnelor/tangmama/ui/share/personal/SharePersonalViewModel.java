/*
 * Loads a member's share lists page by page and sends follow requests, reporting to
 * SharePersonalActivity only through LiveData. refresh resets to page 1 and bumps refreshCount,
 * loadMore asks for the current page, and both go through requestList, whose success handler
 * replaces or appends rows and advances page after a full page. follow raises busyState, calls
 * ShareApi.setFollow and posts the row position to followResult on success. listType picks both
 * the request action and the page title.
 */
package com.velnelor.tangmama.ui.share.personal;

import io.reactivex.rxjava3.disposables.Disposable;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.velnelor.common.network.model.BaseEmptyEntity;
import com.velnelor.tangmama.R;
import com.velnelor.tangmama.base.AppListViewModel;
import com.velnelor.tangmama.entity.share.SharePersonalData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CommonUtils;
import unnamed.DataRepository;
import unnamed.ErrorCallback;
import unnamed.LoadState;
import unnamed.ShareApi;
import io.reactivex.rxjava3.functions.Consumer;
import unnamed.ToastUtils;

public class SharePersonalViewModel extends AppListViewModel {

    public static final int TYPE_FRIEND = 1;
    public static final int TYPE_FANS = 2;
    public static final int TYPE_LAST_FANS = 3;
    public static final int TYPE_LIST_4 = 4;
    public static final int TYPE_LIST_5 = 5;
    /**
     * Page number of the next request; 0 until the first refresh sets it to 1, and only a full
     * page of 20 moves it on.
     */
    private int page;
    //刷新次数，用于丢弃刷新前发出的请求结果
    private int refreshCount;
    private long memberId;
    private int listType;
    private final MutableLiveData<List<SharePersonalData>> refreshData = new MutableLiveData<>();
    private final MutableLiveData<List<SharePersonalData>> moreData = new MutableLiveData<>();
    /**
     * Copy of every row loaded since the last page-1 response, cleared on that response before its
     * rows are added.
     */
    private List<SharePersonalData> dataList = new ArrayList<>();

    private final MutableLiveData<Integer> followResult = new MutableLiveData<>();

    public SharePersonalViewModel(@NonNull Application application) {
        super(application);
    }

    private void requestList() {
        Map<String, Object> params = DataRepository.createBaseParams(getRequestType());
        params.put("page", page);
        // This size must match the 20 used below to decide whether more pages exist.
        params.put("pageSize", 20);
        params.put("memberID", memberId);
        final int generation = refreshCount;
        ShareApi.getPersonalShareList(params,
                new Consumer<List<SharePersonalData>>() {
                    @Override
                    public void accept(List<SharePersonalData> data) throws Throwable {
                        // Example: a load-more sent at refreshCount 2 returns after a refresh made
                        // it 3, so its rows are dropped instead of being appended to the new list.
                        if (generation != refreshCount) return;
                        // page is read when the response arrives, not when it was sent; page 1
                        // means this answers a refresh, so it replaces the list and ends the
                        // refresh spinner.
                        if (page == 1) {
                            dataList.clear();
                            loadingState.setValue(false);
                            refreshData.setValue(data);
                        } else {
                            moreData.setValue(data);
                        }

                        // Example: 20 rows on page 2 emit END and move page to 3; 12 rows emit
                        // NO_MORE and leave page unchanged. A full first page emits nothing here,
                        // since no load-more is running.
                        if (data.size() < 20) {
                            listData.setValue(LoadState.NO_MORE);
                        } else {
                            if (page > 1) {
                                listData.setValue(LoadState.END);
                            }
                            page++;
                        }
                        dataList.addAll(data);
                    }
                },
                new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        // Errors do not advance page, so the next load-more retries the same page;
                        // codes CommonUtils treats as handled show no toast.
                        if (page == 1) {
                            loadingState.setValue(false);
                        } else {
                            listData.setValue(LoadState.END);
                        }
                        if (!CommonUtils.isHandledErrorCode(code)) {
                            ToastUtils.show(msg);
                        }
                    }
                });
    }

    public void loadMore() {
        requestList();
    }

    public void refresh() {
        page = 1;
        refreshCount++;
        requestList();
    }

    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    public Disposable follow(long memberId, boolean isFollow, int postion) {
        // busyState true shows the activity's load dialog; both response paths set it back to
        // false.
        busyState.setValue(true);
        Map<String, Object> params = new HashMap<>();
        params.put("memberID", memberId);
        params.put("isFollow", isFollow ? 1 : 0);
        return ShareApi.setFollow(params, data -> {
            onFollowResponse(postion, data);
        }, new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                busyState.setValue(false);
                if (!CommonUtils.isHandledErrorCode(code)) {
                    ToastUtils.show(msg);
                }
            }
        });
    }

    private void onFollowResponse(int position, BaseEmptyEntity data) throws Throwable {
        busyState.setValue(false);
        // Only retCode 1 counts as success; any other code shows the server message and leaves the
        // row unchanged.
        if (data.getRetCode() == 1) {
            followResult.setValue(position);
        } else {
            ToastUtils.show(data.getMsg());
        }
    }

    public LiveData<Integer> getFollowResult() {
        return followResult;
    }

    public LiveData<List<SharePersonalData>> getMoreData() {
        return moreData;
    }

    public long getMemberId() {
        return memberId;
    }

    /**
     * TYPE_FANS and TYPE_LAST_FANS map to fixed actions, the two numbered types read string
     * resources, and every other value, including TYPE_FRIEND and the unset 0, gets getFriend.
     */
    public String getRequestType() {
        if (listType == TYPE_FANS) {
            return "getFans";
        } else if (listType == TYPE_LAST_FANS) {
            return "lastFans";
        } else if (listType == TYPE_LIST_4) {
            return getApplication().getResources().getString(R.string.share_personal_04);
        } else if (listType == TYPE_LIST_5) {
            return getApplication().getResources().getString(R.string.share_personal_05);
        } else {
            return "getFriend";
        }
    }

    public int getListType() {
        return listType;
    }

    public List<SharePersonalData> getDataList() {
        return dataList;
    }

    public LiveData<List<SharePersonalData>> getRefreshData() {
        return refreshData;
    }

    /**
     * Follows the same type branches as getRequestType; types 4 and 5 use the same resource for
     * the title as for the action.
     */
    public String getPageTitle() {
        if (listType == TYPE_FANS) {
            return getApplication().getResources().getString(R.string.share_personal_02);
        } else if (listType == TYPE_LAST_FANS) {
            return getApplication().getResources().getString(R.string.share_personal_03);
        } else if (listType == TYPE_LIST_4) {
            return getApplication().getResources().getString(R.string.share_personal_04);
        } else if (listType == TYPE_LIST_5) {
            return getApplication().getResources().getString(R.string.share_personal_05);
        } else {
            return getApplication().getResources().getString(R.string.share_personal_01);
        }
    }
}

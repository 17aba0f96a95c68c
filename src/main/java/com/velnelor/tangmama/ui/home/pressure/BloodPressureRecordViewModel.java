/*
 * Loads blood pressure records twenty per page for the record list, and deletes single records.
 * reloadRecords resets to page 1 and starts a new generation. loadNextPage requests the current
 * page, and the success callback advances page only after a full page. First-page results go to
 * getRecords and later pages to getMoreRecords. listData and loadingState from the base class
 * drive the load-more footer and the refresh spinner.
 */
package com.velnelor.tangmama.ui.home.pressure;

import io.reactivex.rxjava3.disposables.Disposable;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.velnelor.common.network.model.BaseEmptyEntity;
import com.velnelor.tangmama.base.AppListViewModel;
import com.velnelor.tangmama.entity.pressure.BloodPressureData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CommonUtils;
import unnamed.DataRepository;
import unnamed.ErrorCallback;
import unnamed.LoadState;
import io.reactivex.rxjava3.functions.Consumer;
import unnamed.ToastUtils;

public class BloodPressureRecordViewModel extends AppListViewModel {
    /**
     * Next page number to request; it stays 0 until reloadRecords sets it to 1.
     */
    private int page;
    //刷新次数，用于丢弃刷新前发出的请求结果
    private int refreshCount;
    private final MutableLiveData<List<BloodPressureData>> recordsLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<BloodPressureData>> moreRecordsLiveData = new MutableLiveData<>();
    private final MutableLiveData<Integer> deletedPositionLiveData = new MutableLiveData<>();

    public BloodPressureRecordViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<List<BloodPressureData>> getRecords() {
        return recordsLiveData;
    }

    public LiveData<List<BloodPressureData>> getMoreRecords() {
        return moreRecordsLiveData;
    }

    public LiveData<Integer> getDeletedPosition() {
        return deletedPositionLiveData;
    }

    public void reloadRecords() {
        page = 1;
        refreshCount++;
        loadRecords();
    }

    public void loadNextPage() {
        loadRecords();
    }

    private void loadRecords() {
        final Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("pageSize", 20);
        // Captured at request time and compared in the callback. A response that arrives after a
        // later reloadRecords is dropped before it touches loadingState or the lists.
        final int generation = refreshCount;
        DataRepository.fetchBloodPressureData(params, new Consumer<List<BloodPressureData>>() {
            @Override
            public void accept(List<BloodPressureData> list) throws Throwable {
                if (generation != refreshCount) return;
                if (page == 1) {
                    loadingState.setValue(false);
                    recordsLiveData.setValue(list);
                } else {
                    moreRecordsLiveData.setValue(list);
                }
                // a page shorter than the page size is the last one
                if (list.size() < 20) {
                    listData.setValue(LoadState.NO_MORE);
                } else {
                    // Trace: page 1 returns 20, nothing is set on listData and page becomes 2.
                    // Page 2 returns 20, so END is set and page becomes 3. Page 3 returns 7, so
                    // NO_MORE is set and page stays 3.
                    if (page > 1) {
                        listData.setValue(LoadState.END);
                    }
                    page++;
                }
            }
        }, new ErrorCallback() {
            @Override
            public void onError(int retCode, String msg) {
                // page is left unchanged on failure, so the next load-more asks for the same page
                // again. Page 1 only ends the refresh; later pages reset the footer to END.
                if (page == 1) {
                    loadingState.setValue(false);
                } else {
                    listData.setValue(LoadState.END);
                }
                if (!CommonUtils.isSilentError(retCode)) {
                    ToastUtils.showToast(msg);
                }
            }
        });
    }

    /**
     * The busy dialog covers the whole request and is cleared on both success and failure.
     * position is not sent; it is echoed to getDeletedPosition only when retCode is 1, and any
     * other retCode shows the server's message.
     */
    public Disposable deleteRecord(final BloodPressureData data, final int position) {
        busyState.setValue(true);
        final Map<String, Object> params = new HashMap<>();
        params.put("bgID", data.getId());
        return DataRepository.deleteBodyInfo(params, new Consumer<BaseEmptyEntity>() {
            @Override
            public void accept(BaseEmptyEntity entity) throws Throwable {
                busyState.setValue(false);
                if (entity.getRetCode() == 1) {
                    deletedPositionLiveData.setValue(position);
                } else {
                    ToastUtils.showToast(entity.getMsg());
                }
            }
        }, new ErrorCallback() {
            @Override
            public void onError(int retCode, String msg) {
                busyState.setValue(false);
                if (!CommonUtils.isSilentError(retCode)) {
                    ToastUtils.showToast(msg);
                }
            }
        });
    }
}

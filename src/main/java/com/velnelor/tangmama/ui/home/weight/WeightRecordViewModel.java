/*
 * Loads weight records 20 per page for the record list and runs edit and delete requests for
 * single records. refreshRecords resets to page 1 and starts a new generation, loadNextPage
 * fetches whichever page is next, and one success callback routes page 1 to firstPageRecords and
 * later pages to moreRecords while advancing the page counter. Edits and deletes raise the
 * inherited busyState and emit the affected position only when the server returns retCode 1.
 */
package com.velnelor.tangmama.ui.home.weight;

import io.reactivex.rxjava3.disposables.Disposable;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.velnelor.common.network.model.BaseEmptyEntity;
import com.velnelor.tangmama.base.AppListViewModel;
import com.velnelor.tangmama.entity.weight.WeightRecordBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CommonUtils;
import unnamed.DataRepository;
import unnamed.ErrorCallback;
import unnamed.LoadState;
import io.reactivex.rxjava3.functions.Consumer;
import unnamed.ToastUtils;

public class WeightRecordViewModel extends AppListViewModel {

    public WeightRecordViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Next page to request; starts at 0, refreshRecords sets it to 1 and each full page of results
     * moves it on by one.
     */
    private int page;
    //刷新次数，用于丢弃刷新前发出的请求结果
    private int refreshCount;
    private final MutableLiveData<List<WeightRecordBean>> firstPageRecords = new MutableLiveData<>();
    private final MutableLiveData<List<WeightRecordBean>> moreRecords = new MutableLiveData<>();

    public void loadRecords() {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("pageSize", 20);
        // Captured per request: a page-3 request sent at generation 2 whose result arrives after a
        // refresh raised refreshCount to 3 is dropped, so it cannot append stale rows to the new
        // list.
        final int generation = refreshCount;
        DataRepository.fetchWeightRecordBeans(map, new Consumer<List<WeightRecordBean>>() {
            @Override
            public void accept(List<WeightRecordBean> weightRecordBeans) throws Throwable {
                if (generation != refreshCount) return;
                // page is the field's current value, which on this path has not yet been moved
                // past the page that was requested.
                if (page == 1) {
                    loadingState.setValue(false);
                    firstPageRecords.setValue(weightRecordBeans);
                } else {
                    moreRecords.setValue(weightRecordBeans);
                }
                // Fewer than 20 rows ends paging without moving page; a full page moves it, e.g.
                // page 1 with 20 rows sets page to 2, and a later page 2 with 7 rows is appended
                // and reports NO_MORE.
                if (weightRecordBeans.size() < 20) {
                    listData.setValue(LoadState.NO_MORE);
                } else {
                    // Page 1 sets no END, since load-more has nothing to complete on a fresh list;
                    // its loadingState update above ends the refresh instead.
                    if (page > 1) {
                        listData.setValue(LoadState.END);
                    }
                    page++;
                }
            }
        }, new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                // A failed page 1 ends the refresh; a failed later page reports END so the
                // load-more footer is released, and page stays put so the next load-more retries
                // the same page.
                if (page == 1) {
                    loadingState.setValue(false);
                } else {
                    listData.setValue(LoadState.END);
                }
                if (!CommonUtils.isSilentCode(code)) {
                    ToastUtils.showToast(msg);
                }
            }
        });
    }

    public void loadNextPage() {
        loadRecords();
    }

    /**
     * page and generation are updated before loadRecords reads them, so the new request belongs to
     * the new generation.
     */
    public void refreshRecords() {
        page = 1;
        refreshCount++;
        loadRecords();
    }

    public LiveData<List<WeightRecordBean>> getFirstPageRecords() {
        return firstPageRecords;
    }

    public LiveData<List<WeightRecordBean>> getMoreRecords() {
        return moreRecords;
    }

    /**
     * Set only on a successful edit.
     */
    private final MutableLiveData<Integer> editedPosition = new MutableLiveData<>();

    public Disposable editWeightRecord(WeightRecordBean bean, int position) {
        busyState.setValue(true);
        Map<String, Object> map = new HashMap<>();
        map.put("bgID", bean.getId());
        // addOfDevice is sent as 0 on every edit, and bgID picks the existing record to overwrite.
        map.put("addOfDevice", 0);
        map.put("weight", bean.getWeight());
        map.put("dateline", bean.getDateline());
        return DataRepository.saveBodyInfo(map, new Consumer<BaseEmptyEntity>() {
            @Override
            public void accept(BaseEmptyEntity baseEmptyEntity) throws Throwable {
                busyState.setValue(false);
                if (baseEmptyEntity.getRetCode() == 1) {
                    editedPosition.setValue(position);
                } else {
                    ToastUtils.showToast(baseEmptyEntity.getMsg());
                }
            }
        }, new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                busyState.setValue(false);
                if (!CommonUtils.isSilentCode(code)) {
                    ToastUtils.showToast(msg);
                }
            }
        });
    }

    public LiveData<Integer> getEditedPosition() {
        return editedPosition;
    }

    /**
     * Set only on a successful delete.
     */
    private final MutableLiveData<Integer> deletedPosition = new MutableLiveData<>();

    public Disposable deleteWeightRecord(WeightRecordBean bean, int position) {
        busyState.setValue(true);
        Map<String, Object> map = new HashMap<>();
        map.put("bgID", bean.getId());
        return DataRepository.deleteBodyInfo(map, new Consumer<BaseEmptyEntity>() {
            @Override
            public void accept(BaseEmptyEntity baseEmptyEntity) throws Throwable {
                busyState.setValue(false);
                if (baseEmptyEntity.getRetCode() == 1) {
                    deletedPosition.setValue(position);
                } else {
                    ToastUtils.showToast(baseEmptyEntity.getMsg());
                }
            }
        }, new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                busyState.setValue(false);
                if (!CommonUtils.isSilentCode(code)) {
                    ToastUtils.showToast(msg);
                }
            }
        });
    }

    public LiveData<Integer> getDeletedPosition() {
        return deletedPosition;
    }
}

/*
 * Loads blood sugar table rows from DataRepository, going back in time 20 days per page, and
 * publishes them through LiveData. reload sets page 1 and bumps a generation counter; loadNextPage
 * requests the current pageIndex again. fetchRecords turns pageIndex into a window of second
 * timestamps. Its reply callback drops stale replies, sends page 1 to firstPageData and later
 * pages to nextPageData, then sets listData and advances pageIndex only after a full page.
 */
package com.velnelor.tangmama.ui.home.sugar;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.velnelor.tangmama.base.AppListViewModel;
import com.velnelor.tangmama.entity.sugar.BloodSugarTableData;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.functions.Consumer;
import unnamed.CommonUtils;
import unnamed.DataRepository;
import unnamed.ErrorCallback;
import unnamed.LoadState;
import unnamed.ToastUtils;

public class BloodSugarTableViewModel extends AppListViewModel {
    private final MutableLiveData<List<BloodSugarTableData>> firstPageData = new MutableLiveData<>();
    private final MutableLiveData<List<BloodSugarTableData>> nextPageData = new MutableLiveData<>();
    /**
     * The 1-based page the next fetchRecords requests. It is 0 until the first reload.
     */
    private int pageIndex;
    /**
     * Incremented on each reload so that replies to earlier requests can be recognised.
     */
    private int requestGeneration;

    public LiveData<List<BloodSugarTableData>> getNextPageData() {
        return nextPageData;
    }

    public LiveData<List<BloodSugarTableData>> getFirstPageData() {
        return firstPageData;
    }

    public BloodSugarTableViewModel(@NonNull Application application) {
        super(application);
    }

    public void loadNextPage() {
        fetchRecords();
    }

    public void reload() {
        pageIndex = 1;
        ++requestGeneration;
        fetchRecords();
    }

    private void fetchRecords() {
        Map<String, Object> param = new HashMap<>();
        Calendar startDate = Calendar.getInstance();
        // Page 1 gives +1 day for the start and -19 days for the end, page 2 -19 and -39: 20 whole days each.
        startDate.add(Calendar.DAY_OF_MONTH, (-20) * (pageIndex - 1) + 1);
        startDate.set(Calendar.HOUR_OF_DAY, 0);
        startDate.set(Calendar.MINUTE, 0);
        startDate.set(Calendar.SECOND, 0);
        // Integer division drops the milliseconds, and subtracting 1 gives the last second of the
        // day before. Here startTime is the later bound of the window and endTime the earlier one.
        param.put("startTime", startDate.getTimeInMillis() / 1000 - 1);
        Log.e(this.viewModelName, "getRecordItemDetail startDate: " + startDate.getTimeInMillis() / 1000);

        Calendar endDate = Calendar.getInstance();
        endDate.add(Calendar.DAY_OF_MONTH, (-20) * pageIndex + 1);
        endDate.set(Calendar.HOUR_OF_DAY, 0);
        endDate.set(Calendar.MINUTE, 0);
        endDate.set(Calendar.SECOND, 0);
        startDate.set(Calendar.MILLISECOND, 0);
        param.put("endTime", endDate.getTimeInMillis() / 1000 - 1);
        Log.e(this.viewModelName, "getRecordItemDetail startDate: " + endDate.getTimeInMillis() / 1000);

        final int generation = requestGeneration;
        DataRepository.fetchBloodSugarTable(param, new Consumer<List<BloodSugarTableData>>() {
            @Override
            public void accept(List<BloodSugarTableData> data) throws Throwable {
                // A reply to a request made before the latest reload is dropped.
                if (generation != requestGeneration) {
                    return;
                }
                // Page 1 clears loadingState, so the fragment stops its pull refresh, and replaces
                // the rows.
                if (pageIndex == 1) {
                    loadingState.setValue(false);
                    firstPageData.setValue(data);
                } else {
                    nextPageData.setValue(data);
                }
                // a page holds 20 days; a shorter result means there is nothing more to load
                if (data.size() < 20) {
                    listData.setValue(LoadState.NO_MORE);
                } else {
                    // Page 1 sets no listData when it is full. After a full page pageIndex moves
                    // on, so 20 rows on page 1 leave pageIndex at 2, while 15 rows send NO_MORE
                    // and leave it at 1.
                    if (pageIndex > 1) {
                        listData.setValue(LoadState.END);
                    }
                    ++pageIndex;
                }
            }
        }, new ErrorCallback() {
            @Override
            public void onError(int statusCode, String error) {
                // On error only a toast may appear; pageIndex and every LiveData stay unchanged.
                if (!CommonUtils.isSilentError(statusCode)) {
                    ToastUtils.show(error);
                }
            }
        });
    }

}

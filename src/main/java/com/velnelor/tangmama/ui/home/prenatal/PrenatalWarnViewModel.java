/*
 * Supplies the prenatal reminder list and a refresh signal to PrenatalWarnActivity. loadWarnList
 * fetches exam items with an empty parameter map; on success it clears the inherited loading state
 * and publishes the list. updateExamTime raises the inherited busy state and sends the item id
 * with the picked time in seconds. On success it marks the item as having a set date, stores the
 * returned forecast time and posts the position to refreshTrigger. Both requests clear busy state
 * on error and show the message unless CommonUtils reports the code as ignored.
 */
package com.velnelor.tangmama.ui.home.prenatal;

import io.reactivex.rxjava3.disposables.Disposable;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.velnelor.tangmama.base.AppListViewModel;
import com.velnelor.tangmama.entity.home.HomePrenatalData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CommonUtils;
import unnamed.DataRepository;
import unnamed.ErrorCallback;
import io.reactivex.rxjava3.functions.Consumer;
import unnamed.ToastUtils;

public class PrenatalWarnViewModel extends AppListViewModel {
    private final MutableLiveData<List<HomePrenatalData>> warnListData = new MutableLiveData<>();
    /**
     * Carries the position of the item whose date was confirmed; the activity only uses the
     * emission to reload.
     */
    private final MutableLiveData<Integer> refreshTrigger = new MutableLiveData<>();

    public PrenatalWarnViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<List<HomePrenatalData>> getWarnList() {
        return warnListData;
    }

    public void loadWarnList() {
        DataRepository.fetchExaminationItems(new HashMap<>(),
            new Consumer<List<HomePrenatalData>>() {
                @Override
                public void accept(List<HomePrenatalData> data) throws Throwable {
                    // LiveData.setValue must run on the main thread, so these callbacks rely on
                    // DataRepository delivering them there.
                    loadingState.setValue(false);
                    warnListData.setValue(data);
                }
            },
            new ErrorCallback() {
                @Override
                public void onError(int errorCode, String errorMessage) {
                    busyState.setValue(false);
                    
                    if (!CommonUtils.isIgnoredError(errorCode)) {
                        ToastUtils.show(errorMessage);
                    }
                }
            }
        );
    }

    public LiveData<Integer> getRefreshTrigger() {
        return refreshTrigger;
    }

    /**
     * timestamp is in milliseconds and is truncated to seconds. For example, 1,700,000,000,999 ms
     * is sent as 1,700,000,000. The Disposable is returned so the caller can dispose the request.
     */
    public Disposable updateExamTime(long timestamp, HomePrenatalData data, int position) {
        busyState.setValue(true);
        
        Map<String, Object> params = new HashMap<>();
        params.put("item_id", data.getId());
        params.put("exam_time", timestamp / 1000L);

        return DataRepository.confirmExamination(params, 
            new Consumer<String>() {
                @Override
                public void accept(String forecastTime) throws Throwable {
                    busyState.setValue(false);
                    // The item is changed in place; it is the same object the adapter holds, so
                    // the row reflects it on the next bind.
                    data.setSet_exam_date(1);
                    data.setForecast_exam_time(forecastTime);
                    refreshTrigger.setValue(position);
                }},

            new ErrorCallback() {
                @Override
                public void onError(int errorCode, String errorMessage) {
                    busyState.setValue(false);
                    
                    if (!CommonUtils.isIgnoredError(errorCode)) {
                        ToastUtils.show(errorMessage);
                    }
                }
            }
        );
    }
}

/*
 * Holds the list of prenatal exam entries shared by the tab activity and its page fragments, and
 * sends the two changes a page can make. updateExamDate and finishPrenatal both call
 * DataRepository.confirmExamination with the entry's id, raising busyState while the request runs.
 * On success each changes the passed entry in place and then sets loadingState2 so pages redraw.
 * Failures clear busyState and show the message as a toast unless CommonUtils treats the code as
 * already handled.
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

public class PrenatalTabViewModel extends AppListViewModel {

    private final MutableLiveData<List<HomePrenatalData>> prenatalList = new MutableLiveData<>();

    /**
     * Only ever set to true; LiveData's setValue notifies observers even when the value is
     * unchanged, so each success still reaches them.
     */
    private final MutableLiveData<Boolean> loadingState2 = new MutableLiveData<>();

    public PrenatalTabViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<List<HomePrenatalData>> getPrenatalList() {
        return prenatalList;
    }

    /**
     * Returns null until setPrenatalList has been called; a position outside the list throws
     * IndexOutOfBoundsException.
     */
    public HomePrenatalData getPrenatalData(int pos) {
        if (null == prenatalList || null == prenatalList.getValue()) {
            return null;
        }

        return prenatalList.getValue().get(pos);
    }

    public LiveData<Boolean> getLoadingState2() {
        return loadingState2;
    }

    public void setPrenatalList(List<HomePrenatalData> entity) {
        prenatalList.setValue(entity);
    }

    public Disposable updateExamDate(long examDate, final HomePrenatalData data) {
        // busyState comes from the base class and drives the page's loading dialog; it is cleared
        // on both success and error.
        busyState.setValue(true);
        Map<String, Object> params = new HashMap<>();
        params.put("item_id", data.getId());
        // The picker gives milliseconds and the server gets seconds, e.g. 86400000 becomes 86400.
        params.put("exam_time", examDate / 1000);
        return DataRepository.confirmExamination(params, new Consumer<String>() {
            @Override
            public void accept(String forecastExamTime) throws Throwable {
                // The response string is kept as the forecast exam time, and a set_exam_date of 1
                // switches the page's date text to its confirmed wording.
                busyState.setValue(false);
                data.setSet_exam_date(1);
                data.setForecast_exam_time(forecastExamTime);
                loadingState2.setValue(true);
            }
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

    public Disposable finishPrenatal(final HomePrenatalData data) {
        busyState.setValue(true);
        Map<String, Object> params = new HashMap<>();
        params.put("item_id", data.getId());
        // Uses the same endpoint as updateExamDate, but sends a finish flag instead of a time.
        params.put("is_finish", 1);
        return DataRepository.confirmExamination(params, new Consumer<String>() {
            @Override
            public void accept(String forecastExamTime) throws Throwable {
                busyState.setValue(false);
                // The response body is ignored, and only the local finish flag changes.
                data.setIs_finish(1);
                loadingState2.setValue(true);
            }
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
}

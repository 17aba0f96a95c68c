/*
 * Supplies a blood pressure screen with whether a device of type HARDWARE_DEVICES_MBB is bound,
 * and with the records of the past twelve months. loadDeviceBind checks the binding and goes on to
 * loadRecords only when that check succeeds. loadRecords can also be called alone, and it
 * publishes the whole unpaged list to getRecords.
 */
package com.velnelor.tangmama.ui.home.pressure;

import io.reactivex.rxjava3.disposables.Disposable;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.velnelor.tangmama.base.AppViewModel;
import com.velnelor.tangmama.entity.CheckDeviceBind;
import com.velnelor.tangmama.entity.HardwareData;
import com.velnelor.tangmama.entity.pressure.BloodPressureData;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CommonUtils;
import unnamed.DataRepository;
import unnamed.ErrorCallback;
import io.reactivex.rxjava3.functions.Consumer;
import unnamed.ToastUtils;

public class BloodPressureViewModel extends AppViewModel {
    private final MutableLiveData<Boolean> hasDeviceLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<BloodPressureData>> recordsLiveData = new MutableLiveData<>();

    public BloodPressureViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<Boolean> getHasDevice() {
        return hasDeviceLiveData;
    }

    public LiveData<List<BloodPressureData>> getRecords() {
        return recordsLiveData;
    }

    /**
     * Only the current binding is asked for (isHistory 0). hasDevice is true when the reply is
     * non-empty and its first entry is non-null, so an empty list gives false.
     */
    public Disposable loadDeviceBind() {
        busyState.setValue(true);
        final Map<String, Object> params = new HashMap<>();
        params.put("isHistory", 0);
        params.put("devicesType", HardwareData.HARDWARE_DEVICES_MBB);
        return DataRepository.checkDevice(params, new Consumer<List<CheckDeviceBind>>() {
            @Override
            public void accept(List<CheckDeviceBind> list) throws Throwable {
                busyState.setValue(false);
                hasDeviceLiveData.setValue(list.size() > 0 && list.get(0) != null);
                loadRecords();
            }
        }, new ErrorCallback() {
            @Override
            public void onError(int retCode, String msg) {
                busyState.setValue(false);
                ToastUtils.showToast(msg);
            }
        });
    }

    public void loadRecords() {
        final Map<String, Object> params = new HashMap<>();
        // The window runs from 12 months before now to one day after now, in epoch seconds. With
        // now at 1700000000, endTime is 1700086400.
        Calendar oneYearBefore = Calendar.getInstance();
        oneYearBefore.add(Calendar.MONTH, -12);
        params.put("startTime", oneYearBefore.getTimeInMillis() / 1000L);
        Calendar today = Calendar.getInstance();
        // end one day after now, in seconds
        params.put("endTime", today.getTimeInMillis() / 1000L + 24 * 60 * 60);
        DataRepository.fetchBloodPressureData(params, new Consumer<List<BloodPressureData>>() {
            @Override
            public void accept(List<BloodPressureData> list) throws Throwable {
                recordsLiveData.setValue(list);
            }
        }, new ErrorCallback() {
            @Override
            public void onError(int retCode, String msg) {
                // No busy state is shown for this request, so a non-silent failure surfaces only
                // as a toast.
                if (!CommonUtils.isSilentError(retCode)) {
                    ToastUtils.showToast(msg);
                }
            }
        });
    }
}

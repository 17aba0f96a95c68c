/*
 * Saves one blood pressure record for BloodPressureAddActivity. data holds the record being
 * edited, or null for a new one; when present, its id is sent as "bgID". saveRecord raises busy
 * state and posts the values with addOfDevice 0 and dateline in seconds. A response code of 1
 * writes the values back into data and sets saveResult to true. Any other code shows the server
 * message and leaves saveResult untouched. Transport errors clear busy state and show the message
 * unless CommonUtils reports the code as ignored.
 */
package com.velnelor.tangmama.ui.home.pressure;

import io.reactivex.rxjava3.disposables.Disposable;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.velnelor.common.network.model.BaseEmptyEntity;
import com.velnelor.tangmama.base.AppViewModel;
import com.velnelor.tangmama.entity.pressure.BloodPressureData;

import java.util.HashMap;
import java.util.Map;

import unnamed.CommonUtils;
import unnamed.DataRepository;
import unnamed.ErrorCallback;
import io.reactivex.rxjava3.functions.Consumer;
import unnamed.ToastUtils;

public class BloodPressureAddViewModel extends AppViewModel {
    /**
     * Only ever set to true; the activity finishes when it sees that value.
     */
    private final MutableLiveData<Boolean> saveResult = new MutableLiveData<>();
    /**
     * Shared with the activity, which reads it back after success to return the edited record.
     */
    private BloodPressureData data;

    public BloodPressureAddViewModel(@NonNull Application application) {
        super(application);
    }

    public Disposable saveRecord(int diastolic, int systolic, int heartRate, long timestamp) {
        busyState.setValue(true);
        
        Map<String, Object> params = new HashMap<>();
        
        if (data != null) {
            // Omitted for a new record, so only edits carry an id.
            params.put("bgID", data.getId());
        }
        params.put("addOfDevice", 0);
        params.put("diastolicBloodPressure", diastolic);
        params.put("systolicBloodPressure", systolic);
        params.put("heartRate", heartRate);
        params.put("dateline", timestamp);

        return DataRepository.saveBodyInfo(params, 
            new Consumer<BaseEmptyEntity>() {
                @Override
                public void accept(BaseEmptyEntity response) throws Throwable {
                    // Busy state is cleared before the code check, so the loading dialog closes on
                    // success and on a rejected save alike.
                    busyState.setValue(false);
                    // Only a code of 1 counts as a successful save.
                    if (response.getRetCode() == 1) {
                        if ( data != null) {
                            data.setDiastolic_blood_pressure(diastolic);
                            data.setSystolic_blood_pressure(systolic);
                            data.setHeart_rate(heartRate);
                            // Stored in seconds, the same unit the activity multiplies by 1000
                            // when reading dateline.
                            data.setDateline(timestamp);
                        }
                        saveResult.setValue(true);
                    } else {
                        ToastUtils.show(response.getMsg());
                    }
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

    //get set 方法
    public BloodPressureData getData() {
        return data;
    }

    public LiveData<Boolean> getSaveResult() {
        return saveResult;
    }

    public void setData(BloodPressureData data) {
        this.data = data;
    }
}

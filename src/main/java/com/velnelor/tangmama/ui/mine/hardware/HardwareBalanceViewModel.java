/*
 * Holds the screen's state: the bound-device record kept in AppPreferences under a key per device
 * type and user, and the shop link fetched from DataRepository. loadData, saveData and clearData
 * all use getCacheKey, so setDataType must be called first. loadData and clearData publish through
 * dataLiveData, and fetchData publishes the link through urlLiveData.
 */
package com.velnelor.tangmama.ui.mine.hardware;

import io.reactivex.rxjava3.disposables.Disposable;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.velnelor.tangmama.base.AppViewModel;
import com.velnelor.tangmama.entity.HardwareBalanceData;
import com.velnelor.tangmama.entity.HardwareData;

import java.util.HashMap;
import java.util.Map;

import unnamed.AppPreferences;
import unnamed.DataRepository;
import unnamed.ToastUtils;
import unnamed.UserSession;

public class HardwareBalanceViewModel extends AppViewModel {
    private final MutableLiveData<HardwareBalanceData> dataLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> urlLiveData = new MutableLiveData<>();
    /**
     * Stays 0 until setDataType is called.
     */
    private int dataType;

    public HardwareBalanceViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * HARDWARE_DEVICES_TZC maps to the weight prefix, HARDWARE_DEVICES_CFC to the kitchen prefix,
     * and any other type to the fetal heart prefix; for CFC and user id 42 the key is
     * "balance_kitchen_data_42".
     */
    private String getCacheKey() {
        return dataType == HardwareData.HARDWARE_DEVICES_TZC ? "balance_weight_data_" + UserSession.getUserId()
                : (dataType == HardwareData.HARDWARE_DEVICES_CFC ? "balance_kitchen_data_" + UserSession.getUserId()
                : "fetal_heart_data_" + UserSession.getUserId());
    }

    public void saveData(HardwareBalanceData data) {
        AppPreferences.getInstance().put(getCacheKey(), data);
    }

    public void loadData() {
        HardwareBalanceData data = AppPreferences.getInstance().getObject(getCacheKey(), HardwareBalanceData.class);
        // The loaded record is published even when it is null, so observers also hear of the
        // no-record case.
        dataLiveData.setValue(data);
    }

    /**
     * Sets loading on and sends the device type with platform 1. Both the success and the error
     * callback set loading off; success publishes the URL and error shows the message. The caller
     * keeps the returned Disposable.
     */
    public Disposable fetchData() {
        loadingLiveData.setValue(Boolean.TRUE);
        Map<String, Object> map = new HashMap<>();
        map.put("type", dataType);
        map.put("platform", 1);
        return DataRepository.fetchShopLink(map, url -> {
            loadingLiveData.setValue(Boolean.FALSE);
            urlLiveData.setValue(url);
        }, (code, msg) -> {
            loadingLiveData.setValue(Boolean.FALSE);
            ToastUtils.show(msg);
        });
    }

    public LiveData<HardwareBalanceData> getDataLiveData() {
        return dataLiveData;
    }

    public LiveData<String> getUrlLiveData() {
        return urlLiveData;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    /**
     * Deletes the stored record and publishes null, which the screen treats as unbound.
     */
    public void clearData() {
        AppPreferences.getInstance().remove(getCacheKey());
        dataLiveData.setValue(null);
    }
}

/*
 * Holds the pump binding state for a screen: it builds a WTPumpRepository over the private
 * "wt_devices" preferences, and the first call to getBindDevice creates the live data and asks
 * DataRepository for the bound pump with platform 1. Both the success and the error callbacks
 * clear loadingState and then publish either the bind result or null. The error callback also
 * toasts the server message.
 */
package com.velnelor.tangmama.ui.mine.hardware.wt;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.velnelor.tangmama.base.AppViewModel;
import com.velnelor.tangmama.data.wtb.WTPumpRepository;
import com.velnelor.tangmama.entity.WTDeviceBind;

import java.util.HashMap;
import java.util.Map;

import unnamed.DataRepository;
import unnamed.ErrorCallback;
import io.reactivex.rxjava3.functions.Consumer;
import unnamed.ToastUtils;

public class WTPumpViewModel extends AppViewModel {
    private final WTPumpRepository repository;
    private final SharedPreferences preferences;
    /**
     * This field is created only inside getBindDevice, so getBindDevice must have run before
     * loadBindDevice. A later call to loadBindDevice refreshes the same object that observers
     * already hold.
     */
    private MediatorLiveData<WTDeviceBind> deviceBind;

    public WTPumpViewModel(@NonNull Application application) {
        super(application);
        preferences = application.getSharedPreferences("wt_devices", Context.MODE_PRIVATE);
        repository = new WTPumpRepository(preferences);
    }

    /**
     * 获取已绑定的设备信息
     */
    public void loadBindDevice() {
        loadingState.setValue(true);
        Map<String, Object> map = new HashMap<>();
        map.put("platform", 1);
        DataRepository.fetchBoundPump(map, new Consumer<WTDeviceBind>() {
            @Override
            public void accept(WTDeviceBind bind) throws Throwable {
                loadingState.setValue(false);
                deviceBind.setValue(bind);
            }
        }, new ErrorCallback() {
            @Override
            public void onError(int state, String msg) {
                loadingState.setValue(false);
                // Observers receive null when the lookup fails, so they must handle a missing
                // binding as well as a loaded one.
                deviceBind.setValue(null);
                ToastUtils.show(msg);
            }
        });
    }

    /**
     * The lazy branch means that only the first caller triggers a fetch. Later callers get the
     * same live data without a new request.
     */
    public LiveData<WTDeviceBind> getBindDevice() {
        if (deviceBind == null) {
            deviceBind = new MediatorLiveData<>();
            loadBindDevice();
        }
        return deviceBind;
    }

    public WTPumpRepository getRepository() {
        return repository;
    }
}

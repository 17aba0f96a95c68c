/*
 * Loads device and sensor account state for the blood sugar screen from DataRepository into
 * LiveData. It covers the device bind check, the account bind flag, grant removal, guiji data and
 * an H5 URL. Each public method starts its own request, and its callback sets or posts the result.
 */
package com.velnelor.tangmama.ui.home.sugar;

import com.velnelor.common.network.util.BaseObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import android.app.Application;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.velnelor.common.network.model.BaseEmptyEntity;
import com.velnelor.tangmama.base.AppViewModel;
import com.velnelor.tangmama.entity.CheckDeviceBind;
import com.velnelor.tangmama.repository.entity.GuijiEntity;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.functions.Consumer;
import unnamed.AppPreferences;
import unnamed.CommonUtils;
import unnamed.DataRepository;
import unnamed.ErrorCallback;
import unnamed.Logger;
import unnamed.ToastUtils;
import unnamed.UserSession;

public class BloodSugarViewModel extends AppViewModel {

    public final MutableLiveData<Boolean> bindState = new MutableLiveData<>(false);
    public final MutableLiveData<String> h5Url = new MutableLiveData<>();
    public final MutableLiveData<List<GuijiEntity>> guijiData = new MutableLiveData<>();
    /**
     * Time in milliseconds of the last loadGuijiData request that was let through; it drives the
     * one-second throttle.
     */
    private long lastRequestTime = 0;
    /**
     * Holds the device type that was asked about, paired with whether a binding was found.
     */
    private final MutableLiveData<Pair<Integer, Boolean>> deviceBindState = new MutableLiveData<>();

    public BloodSugarViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * busyState is true while the request runs and is cleared on success and on error. The device
     * counts as bound only when the list is not empty and its first entry is not null, so an empty
     * list gives (deviceType, false). The returned Disposable lets the caller cancel the request.
     */
    public Disposable checkDeviceBind(int deviceType) {
        busyState.setValue(true);
        Map<String, Object> params = new HashMap<>();
        params.put("isHistory", 0);
        params.put("devicesType", deviceType);
        return DataRepository.checkDevice(params, new Consumer<List<CheckDeviceBind>>() {
            @Override
            public void accept(List<CheckDeviceBind> bindList) throws Throwable {
                busyState.setValue(false);
                deviceBindState.setValue(Pair.create(deviceType, bindList.size() > 0 && bindList.get(0) != null));
            }
        }, new ErrorCallback() {
            @Override
            public void onError(int statusCode, String error) {
                busyState.setValue(false);
                if (!CommonUtils.isSilentError(statusCode)) {
                    ToastUtils.show(error);
                }
            }
        });
    }


    /**
     * An is_bind of 1 gives true and any other value gives false. A failure leaves bindState
     * unchanged.
     */
    public void queryBindStatus() {
        DataRepository.fetchSensingAccountInfo(new BaseObserver<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                int isBind = data.getIntValue("is_bind");
                bindState.setValue(isBind == 1);
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    /**
     * bindState becomes false whether the deletion succeeds or fails.
     */
    public void clearBindState() {
        DataRepository.deleteGrant(new BaseObserver<BaseEmptyEntity>() {
            @Override
            public void onSuccess(BaseEmptyEntity data) {
                bindState.setValue(false);
            }

            @Override
            public void onFailure(int code, String msg) {
                bindState.setValue(false);
            }
        });

    }

    public LiveData<Pair<Integer, Boolean>> getDeviceBindData() {
        return deviceBindState;
    }

    public void loadGuijiData() {
        long currentTime = System.currentTimeMillis();
        // 检查是否在1秒内重复请求
        if (currentTime - lastRequestTime <= 1000) {
            return;
        }
        lastRequestTime = currentTime;

        AppPreferences ap = AppPreferences.getInstance();
        String key = "guiji_last_data_" + UserSession.getUserId();
        String lastData = ap.getString(key, ""); // 提供默认空字符串而不是null
        
        String start = "";
        String end = "";
        
        // The stored value is split on "-", and its second and third parts become start and end,
        // so it must hold at least two dashes or the indexing throws. With nothing stored, empty
        // start and end are sent.
        if (!lastData.isEmpty()) {
            String[] parts = lastData.split("-");
            start = parts[1];
            end = parts[2];
        }
        
        DataRepository.fetchGuijiData(start, end, 1, new BaseObserver<List<GuijiEntity>>() {
            @Override
            public void onSuccess(List<GuijiEntity> guijiEntities) {
                 // postValue is used, so the result may be delivered from any thread. Failures are
                 // ignored.
                 guijiData.postValue(guijiEntities);
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    public void loadH5Url() {
        DataRepository.fetchSensingAppKey(new BaseObserver<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                Logger.log("onSuccess: " + JSON.toJSONString(data));
                String appKey = data.getString("app_key");
                // The URL is the returned url with appKey and thirdBizId appended as query
                // parameters, joined as strings without encoding.
                String url = data.getString("url") + "?appKey=" + appKey + "&thirdBizId=" + UserSession.getUserId();
                h5Url.setValue(url);
            }

            @Override
            public void onFailure(int code, String msg) { }
        });
    }
}

/*
 * Manages one device type's binding against the server: binding, unbinding, reading the current
 * binding and the binding history, fetching a shop link and fetching a service profile.
 * setDevicesType must be called first, since the type is sent with most requests and gates the
 * history call. Successful calls chain into one another: bindDevice leads to loadCurrentBind,
 * which leads to loadBindHistory. A successful unbind clears the current binding and then reloads
 * the history. Results reach the UI through LiveData fields, and busyState brackets every request
 * except the history and profile calls.
 */
package com.velnelor.tangmama.ui.mine.hardware;

import io.reactivex.rxjava3.disposables.Disposable;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.velnelor.common.network.model.BaseEmptyEntity;
import com.velnelor.tangmama.base.AppViewModel;
import com.velnelor.tangmama.entity.CheckDeviceBind;
import com.velnelor.tangmama.entity.HardwareData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.functions.Consumer;
import unnamed.DataRepository;
import unnamed.DeviceBindInfo;
import unnamed.ErrorCallback;
import unnamed.ImageUrls;
import unnamed.ToastUtils;

public class HardwareSugarViewModel extends AppViewModel {

    /**
     * Holds the first entry of the non-history check. It is set to null after any successful
     * unbind.
     */
    private final MutableLiveData<CheckDeviceBind> boundDevice = new MutableLiveData<>();
    private final MutableLiveData<String> typeUrl = new MutableLiveData<>();
    /**
     * Stays 0 until setDevicesType is called, and every request built here reads it at call time.
     */
    private int devicesType;
    /**
     * Filled only when devicesType equals HARDWARE_DEVICES_WC, because loadBindHistory returns
     * early otherwise.
     */
    private final MutableLiveData<List<CheckDeviceBind>> deviceList = new MutableLiveData<>();
    private final MutableLiveData<DeviceBindInfo> profile = new MutableLiveData<>();

    public HardwareSugarViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<List<CheckDeviceBind>> getDeviceList() {
        return deviceList;
    }

    public MutableLiveData<DeviceBindInfo> getProfile() {
        return profile;
    }

    public void setDevicesType(int devicesType) {
        this.devicesType = devicesType;
    }

    /**
     * Precondition: boundDevice must hold a value. Its id is read before any request is made, and
     * a null value throws here.
     */
    public Disposable unbindDevice() {
        busyState.setValue(true);
        Map<String, Object> pram = new HashMap<>();
        pram.put("bgmID", boundDevice.getValue().getId());
        return DataRepository.unbindDevice(pram, new Consumer<BaseEmptyEntity>() {
            @Override
            public void accept(BaseEmptyEntity emptyEntity) throws Throwable {
                busyState.setValue(false);
                // Only a retCode of 1 counts as success; any other code shows the server's message
                // and keeps the current binding.
                if (emptyEntity.getRetCode() == 1) {
                    boundDevice.setValue(null);
                    loadBindHistory();
                } else {
                    ToastUtils.show(emptyEntity.getMsg());
                }
            }
        }, new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                busyState.setValue(false);
                ToastUtils.show(msg);
            }
        });
    }

    /**
     * Works like unbindDevice but takes the identifier as a caller-supplied string. On success it
     * still clears boundDevice whichever device was unbound.
     */
    public Disposable unbindByBgmId(String bgmId) {
        busyState.setValue(true);
        Map<String, Object> pram = new HashMap<>();
        pram.put("bgmID", bgmId);
        return DataRepository.unbindDevice(pram, new Consumer<BaseEmptyEntity>() {
            @Override
            public void accept(BaseEmptyEntity emptyEntity) throws Throwable {
                busyState.setValue(false);
                busyState.setValue(false);
                if (emptyEntity.getRetCode() == 1) {
                    boundDevice.setValue(null);
                    loadBindHistory();
                } else {
                    ToastUtils.show(emptyEntity.getMsg());
                }
            }
        }, new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                busyState.setValue(false);
                ToastUtils.show(msg);
            }
        });
    }

    /**
     * Sends the device id, the current devicesType and the code id from ImageUrls.getCodeId(). On
     * success busyState stays true, because loadCurrentBind takes over and clears it when it
     * finishes.
     */
    public Disposable bindDevice(String id) {
        busyState.setValue(true);
        Map<String, Object> pram = new HashMap<>();
        pram.put("devicesID", id);
        pram.put("devicesType", devicesType);
        pram.put("codeID", ImageUrls.getCodeId());
        return DataRepository.bindDevice(pram, new Consumer<BaseEmptyEntity>() {
            @Override
            public void accept(BaseEmptyEntity emptyEntity) throws Throwable {
                if (emptyEntity.getRetCode() == 1) {
                    loadCurrentBind();
                } else {
                    busyState.setValue(false);
                    ToastUtils.show(emptyEntity.getMsg());
                }
            }
        }, new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                busyState.setValue(false);
                ToastUtils.show(msg);
            }
        });
    }

    /**
     * Asks only for the current binding (isHistory 0) of the current devicesType.
     */
    public Disposable loadCurrentBind() {
        busyState.setValue(true);
        Map<String, Object> pram = new HashMap<>();
        pram.put("isHistory", 0);
        pram.put("devicesType", devicesType);
        return DataRepository.checkDevice(pram, new Consumer<List<CheckDeviceBind>>() {
            @Override
            public void accept(List<CheckDeviceBind> checkDeviceBinds) throws Throwable {
                busyState.setValue(false);
                // An empty list or a null first element leaves boundDevice at its previous value
                // rather than clearing it.
                if (checkDeviceBinds.size() > 0 && checkDeviceBinds.get(0) != null) {
                    boundDevice.setValue(checkDeviceBinds.get(0));
                }
                // The history reload runs whether or not a current binding came back.
                loadBindHistory();
            }
        }, new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                busyState.setValue(false);
                ToastUtils.show(msg);
            }
        });
    }

    public LiveData<CheckDeviceBind> getBindDevice() {
        return boundDevice;
    }

    /**
     * Sends the current devicesType with a fixed platform value of 1 and publishes the returned
     * URL through typeUrl.
     */
    public Disposable fetchTypeUrl() {
        busyState.setValue(true);
        Map<String, Object> pram = new HashMap<>();
        pram.put("type", devicesType);
        pram.put("platform", 1);
        return DataRepository.fetchShopLink(pram, new Consumer<String>() {
            @Override
            public void accept(String url) throws Throwable {
                busyState.setValue(false);
                typeUrl.setValue(url);
            }
        }, new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                busyState.setValue(false);
                ToastUtils.show(msg);
            }
        });
    }

    public LiveData<String> getTypeUrl() {
        return typeUrl;
    }

    public int getDevicesType() {
        return devicesType;
    }

    /**
     * Requests the history list (isHistory 1) without touching busyState. The returned
     * subscription is not handed back to the caller, and failures only show a toast.
     */
    public void loadBindHistory() {
        if (devicesType != HardwareData.HARDWARE_DEVICES_WC) return;
        Map<String, Object> pram = new HashMap<>();
        pram.put("isHistory", 1);
        pram.put("devicesType", devicesType);
        DataRepository.checkDevice(pram, new Consumer<List<CheckDeviceBind>>() {
            @Override
            public void accept(List<CheckDeviceBind> data) throws Throwable {
                deviceList.setValue(data);
            }
        }, new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                ToastUtils.show(msg);
            }
        });
    }

    /**
     * Sends an empty parameter map. Errors are swallowed, so profile simply keeps its last value.
     */
    public void fetchProfile() {
        DataRepository.fetchFetalHeartServiceStatus(new HashMap<>(), new Consumer<DeviceBindInfo>() {
            @Override
            public void accept(DeviceBindInfo deviceBindInfo) throws Throwable {
                profile.setValue(deviceBindInfo);
            }
        }, new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {

            }
        });
    }
}

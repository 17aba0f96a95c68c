/*
 * Backs the weight management screen: each network load builds a request map, hands it to
 * DataRepository with a success Consumer and an ErrorCallback, and publishes the result into its
 * own LiveData for the screen to observe. The summary, record list, curve and user requests all
 * send the current day type, so calling setDayType and then the loaders again fetches data for the
 * new range. A successful summary load chains a record list load. The inherited busyState is
 * raised by the summary, user, device-bind and add calls and lowered in both of their callbacks.
 * Only the curve request is tracked here, so it can be cancelled by a repeat call and when the
 * ViewModel is cleared.
 */
package com.velnelor.tangmama.ui.home.weight;

import io.reactivex.rxjava3.disposables.Disposable;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.velnelor.common.network.model.BaseEmptyEntity;
import com.velnelor.tangmama.base.AppViewModel;
import com.velnelor.tangmama.entity.CheckDeviceBind;
import com.velnelor.tangmama.entity.HardwareBalanceData;
import com.velnelor.tangmama.entity.HardwareData;
import com.velnelor.tangmama.entity.WeightManageData;
import com.velnelor.tangmama.entity.WeightRecordData;
import com.velnelor.tangmama.entity.weight.WeightLineData;
import com.velnelor.tangmama.entity.weight.WeightUserData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppPreferences;
import unnamed.CommonUtils;
import unnamed.DataRepository;
import unnamed.ErrorCallback;
import io.reactivex.rxjava3.functions.Consumer;
import unnamed.ToastUtils;
import unnamed.UserSession;

public class WeightManageViewModel extends AppViewModel {
    private final MutableLiveData<WeightUserData> userLiveData = new androidx.lifecycle.MutableLiveData<>();
    private final MutableLiveData<WeightLineData> lineLiveData = new androidx.lifecycle.MutableLiveData<>();
    private final MutableLiveData<WeightManageData> manageLiveData = new androidx.lifecycle.MutableLiveData<>();
    private final MutableLiveData<List<WeightRecordData>> recordListLiveData = new androidx.lifecycle.MutableLiveData<>();
    /**
     * Unset until setDayType is first called; currentDayType treats it as 1 while unset.
     */
    private final MutableLiveData<Integer> dayTypeLiveData = new androidx.lifecycle.MutableLiveData<>();
    private final MutableLiveData<HardwareBalanceData> balanceLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> addSuccessLiveData = new MutableLiveData<>();
    private final MutableLiveData<CheckDeviceBind> deviceBindLiveData = new MutableLiveData<>();
    /**
     * Holds only the latest curve request, so loadWeightLine can cancel the previous one and
     * onCleared can cancel the last one.
     */
    private Disposable lineDisposable;

    public WeightManageViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    protected void onCleared() {
        // Null until loadWeightLine has run once.
        if (lineDisposable != null) {
            lineDisposable.dispose();
        }
        super.onCleared();
    }

    /**
     * An equal value is skipped because setValue would notify observers again with the same type;
     * the null check lets the first call through.
     */
    public void setDayType(int type) {
        if (dayTypeLiveData.getValue() != null && type == dayTypeLiveData.getValue()) {
            return;
        }
        dayTypeLiveData.setValue(type);
    }

    public LiveData<Integer> getDayType() {
        return dayTypeLiveData;
    }

    /**
     * Falls back to 1 before any day type has been set, so every request built from it still sends
     * a day_type.
     */
    public int currentDayType() {
        if (dayTypeLiveData.getValue() == null) {
            return 1;
        } else {
            return dayTypeLiveData.getValue();
        }
    }

    public LiveData<WeightManageData> getManageData() {
        return manageLiveData;
    }

    public Disposable loadWeightManage() {
        // The busy indicator is shown only while no summary has been loaded yet; later reloads
        // update quietly over the data already on screen.
        busyState.setValue(manageLiveData.getValue() == null);
        Map<String, Object> map = new HashMap<>();
        map.put("day_type", currentDayType());
        return DataRepository.fetchWeightInfo(map, new Consumer<WeightManageData>() {
            @Override
            public void accept(WeightManageData weightManageData) throws Throwable {
                busyState.setValue(false);
                manageLiveData.setValue(weightManageData);
                // The record list is fetched only after the summary succeeds, using the same
                // current day type.
                loadRecords();
            }
        }, new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                busyState.setValue(false);
                // Codes accepted by CommonUtils.isSilentCode are dropped without a toast; all
                // others show the server message.
                if (!CommonUtils.isSilentCode(code)) {
                    ToastUtils.showToast(msg);
                }
            }
        });
    }

    public LiveData<List<WeightRecordData>> getRecordList() {
        return recordListLiveData;
    }

    public Disposable loadRecords() {
        Map<String, Object> map = new HashMap<>();
        map.put("day_type", currentDayType());
        return DataRepository.fetchWeightRecords(map, new Consumer<List<WeightRecordData>>() {
            @Override
            public void accept(List<WeightRecordData> weightRecordDataList) throws Throwable {
                recordListLiveData.setValue(weightRecordDataList);
            }
        }, new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                if (!CommonUtils.isSilentCode(code)) {
                    ToastUtils.showToast(msg);
                }
            }
        });
    }

    public LiveData<WeightLineData> getLineData() {
        return lineLiveData;
    }

    /**
     * Unlike the other loaders, this one keeps its Disposable instead of returning it.
     */
    public void loadWeightLine() {
        Map<String, Object> map = new HashMap<>();
        map.put("day_type", currentDayType());
        // Disposing the earlier request first stops its result from being delivered, so a slow
        // response for a previous day type cannot overwrite the curve for the current one.
        if (lineDisposable != null) {
            lineDisposable.dispose();
        }
        lineDisposable = DataRepository.fetchWeightCurve(map, new Consumer<WeightLineData>() {
            @Override
            public void accept(WeightLineData weightLineData) throws Throwable {
                lineLiveData.setValue(weightLineData);
            }
        }, new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                if (!CommonUtils.isSilentCode(code)) {
                    ToastUtils.showToast(msg);
                }
            }
        });
    }

    public LiveData<WeightUserData> getUserData() {
        return userLiveData;
    }

    public Disposable loadUserData() {
        // Unlike loadWeightManage, this raises the busy state on every call.
        busyState.setValue(true);
        Map<String, Object> map = new HashMap<>();
        map.put("day_type", currentDayType());
        return DataRepository.fetchUserWeight(map, new Consumer<WeightUserData>() {
            @Override
            public void accept(WeightUserData weightManageData) throws Throwable {
                busyState.setValue(false);
                userLiveData.setValue(weightManageData);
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

    public LiveData<HardwareBalanceData> getBalanceData() {
        return balanceLiveData;
    }


    public void loadBalanceFromCache() {
        // The cache key is per user, e.g. user id 42 reads balance_weight_data_42, so one user's
        // cached balance is not shown to another on the same device.
        balanceLiveData.setValue(AppPreferences.getInstance().getObject("balance_weight_data_" + UserSession.getUserId(), HardwareBalanceData.class));
    }

    /**
     * Synchronous read of the last published balance; null before loadBalanceFromCache has run.
     */
    public HardwareBalanceData getBalance() {
        return balanceLiveData.getValue();
    }

    public LiveData<CheckDeviceBind> getDeviceBind() {
        return deviceBindLiveData;
    }

    public Disposable loadDeviceBind() {
        busyState.setValue(true);

        Map<String, Object> map = new HashMap<>();
        // Sends isHistory 0 and restricts the check to the HARDWARE_DEVICES_TZC1 device type.
        map.put("isHistory", 0);
        map.put("devicesType", HardwareData.HARDWARE_DEVICES_TZC1);
        return DataRepository.checkDevice(map, new Consumer<List<CheckDeviceBind>>() {
            @Override
            public void accept(List<CheckDeviceBind> deviceBinds) throws Throwable {
                busyState.setValue(false);
                // Only the first entry is published; an empty list or a null first entry leaves
                // the previous value in place, so observers see no change.
                if (deviceBinds.size() > 0 && deviceBinds.get(0) != null) {
                    deviceBindLiveData.setValue(deviceBinds.get(0));
                }
            }
        }, new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                busyState.setValue(false);
                // Every error is toasted here, without the silent-code filter used by the other
                // requests.
                ToastUtils.showToast(msg);
            }
        });
    }

    public LiveData<Boolean> getAddSuccess() {
        return addSuccessLiveData;
    }

    public Disposable addWeightRecord(String weight, long time, boolean addOfDevice) {
        busyState.setValue(true);
        Map<String, Object> map = new HashMap<>();
        // The flag goes out as 1 or 0, and time is sent unchanged as dateline, so the caller
        // decides its unit.
        map.put("addOfDevice", addOfDevice ? 1 : 0);
        map.put("weight", weight);
        map.put("dateline", time);
        return DataRepository.saveBodyInfo(map, new Consumer<BaseEmptyEntity>() {
            @Override
            public void accept(BaseEmptyEntity baseEmptyEntity) throws Throwable {
                busyState.setValue(false);
                // A retCode of 1 counts as success and emits true; any other code leaves
                // addSuccessLiveData unchanged and shows the server message instead.
                if (baseEmptyEntity.getRetCode() == 1) {
                    addSuccessLiveData.setValue(true);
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

}

/*
 * Keeps the state label of each entry in the hardware list up to date. The list comes from
 * HardwareData.getData() and is cached on first use. Each refresh method checks one entry's
 * binding, either through a stored preference object or through a server call. It then writes
 * "已绑定" or an empty string into that entry and posts its index on positionChanged so the UI can
 * redraw that single row. refreshCheckState also publishes the full service status through
 * profileChanged.
 */
package com.velnelor.tangmama.ui.mine.hardware;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.velnelor.tangmama.base.AppViewModel;
import com.velnelor.tangmama.entity.CheckDeviceBind;
import com.velnelor.tangmama.entity.HardwareBalanceData;
import com.velnelor.tangmama.entity.HardwareData;
import com.velnelor.tangmama.entity.WTDeviceBind;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppPreferences;
import unnamed.CommonUtils;
import io.reactivex.rxjava3.functions.Consumer;
import unnamed.DataRepository;
import unnamed.DeviceBindInfo;
import unnamed.ErrorCallback;
import unnamed.ToastUtils;
import unnamed.UserSession;

public class HardwareViewModel extends AppViewModel {

    /**
     * Carries the index of the row whose state was just written. LiveData setValue dispatches even
     * when the same index is posted twice in a row.
     */
    private final MutableLiveData<Integer> positionChanged = new MutableLiveData<>();
    private final MutableLiveData<DeviceBindInfo> profileChanged = new MutableLiveData<>();
    /**
     * Created lazily by getData; every refresh method mutates its items in place rather than
     * replacing the list.
     */
    private List<HardwareData> dataList;

    public HardwareViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * An entry counts as bound only when a HardwareBalanceData object is stored under the key and
     * its mac is non-empty. For example, a weight entry reads the key "balance_weight_data_"
     * followed by the user id. The position must be a valid index into getData(), or get throws.
     */
    private void updateState(String key, int position) {
        HardwareBalanceData data = AppPreferences.getInstance().getObject(key,
                HardwareBalanceData.class);
        if (data == null || TextUtils.isEmpty(data.getMac())){
            getData().get(position).setState("");
        } else {
            getData().get(position).setState("已绑定");
        }
        positionChanged.setValue(position);
    }

    /**
     * Uses the fixed type HARDWARE_DEVICES_ASS instead of the entry's own type. A non-null first
     * element in the current-binding list means bound.
     */
    public void refreshWeightState(int position) {
        Map<String, Object> param = new HashMap<>();
        param.put("isHistory", 0);
        param.put("devicesType", HardwareData.HARDWARE_DEVICES_ASS);
        DataRepository.checkDevice(param, new Consumer<List<CheckDeviceBind>>() {
            @Override
            public void accept(List<CheckDeviceBind> data) throws Throwable {
                if (data.size() > 0 && data.get(0) != null) {
                    getData().get(position).setState("已绑定");
                } else {
                    getData().get(position).setState("");
                }
                positionChanged.setValue(position);
            }
        }, new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                // Codes that CommonUtils.isIgnoredCode accepts fail silently; the row's state is
                // left unchanged and no position is posted.
                if (!CommonUtils.isIgnoredCode(code)) {
                    ToastUtils.show(msg);
                }
            }
        });
    }

    /**
     * Reads only local preferences, with no server call; the key is scoped to the current user id.
     */
    public void refreshWeight(int position) {
        updateState("balance_weight_data_" + UserSession.getUserId(), position);
    }

    public void refreshKitchen(int position) {
        updateState("balance_kitchen_data_" + UserSession.getUserId(), position);
    }

    /**
     * Unlike refreshWeightState, this takes the device type from the entry at position. That entry
     * must exist before the request is built.
     */
    public void refreshDevice(int position) {
        Map<String, Object> param = new HashMap<>();
        param.put("isHistory", 0);
        param.put("devicesType", getData().get(position).getDevicesType());
        DataRepository.checkDevice(param, new Consumer<List<CheckDeviceBind>>() {
            @Override
            public void accept(List<CheckDeviceBind> data) throws Throwable {
                if (data.size() > 0 && data.get(0) != null) {
                    getData().get(position).setState("已绑定");
                } else {
                    getData().get(position).setState("");
                }
                positionChanged.setValue(position);
            }
        }, new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                if (!CommonUtils.isIgnoredCode(code)) {
                    ToastUtils.show(msg);
                }
            }
        });
    }

    public void refreshFetal(int position) {
        updateState("fetal_heart_data_" + UserSession.getUserId(), position);
    }

    /**
     * An entry is bound when the returned bind_pump list has a non-null first element. On error
     * nothing is updated and no position is posted.
     */
    public void refreshPump(int position) {
        DataRepository.fetchBoundPump(new HashMap<>(), new Consumer<WTDeviceBind>() {
            @Override
            public void accept(WTDeviceBind wtDeviceBind) throws Throwable {
                if (wtDeviceBind.getBind_pump().size() > 0 &&
                        wtDeviceBind.getBind_pump().get(0) != null) {
                    getData().get(position).setState("已绑定");
                } else {
                    getData().get(position).setState("");
                }
                positionChanged.setValue(position);
            }
        }, new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {

            }
        });
    }

    /**
     * The profile is published before the row is updated, and only a bindState of 1 marks the
     * entry as bound.
     */
    public void refreshCheckState(int position) {
        DataRepository.fetchFetalHeartServiceStatus(new HashMap<>(), new Consumer<DeviceBindInfo>() {
            @Override
            public void accept(DeviceBindInfo deviceBindInfo) throws Throwable {
                profileChanged.setValue(deviceBindInfo);
                if (deviceBindInfo.getBindState() == 1) {
                    getData().get(position).setState("已绑定");
                } else {
                    getData().get(position).setState("");
                }
                positionChanged.setValue(position);
            }
        }, new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {

            }
        });
    }

    /**
     * The first call builds the list and later calls return the same instance, so states written
     * by earlier refreshes persist.
     */
    public List<HardwareData> getData() {
        if (dataList == null) {
            dataList = HardwareData.getData();
        }
        return dataList;
    }

    public LiveData<Integer> getPositionLiveData() {
        return positionChanged;
    }

    public MutableLiveData<DeviceBindInfo> getProfileLiveData() {
        return profileChanged;
    }
}

/*
 * Holds the set-info screen's selections as LiveData and submits them to the server.
 * pregnancyStatus starts at 1, while the other four values start empty, so their observers stay
 * silent until first set. Setters other than setBgDevices skip writes equal to the current value.
 * saveInfo builds one parameter map from its string arguments plus the stored selections, sets
 * busyState, and calls DataRepository.fetchSetStates. Its callbacks clear busyState and then
 * either mark the user logged in and set finishState, or show the error message.
 */
package com.velnelor.tangmama.ui.login;

import io.reactivex.rxjava3.disposables.Disposable;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.velnelor.tangmama.base.AppViewModel;
import com.velnelor.tangmama.entity.SetStateData;

import java.util.List;
import java.util.Map;

import unnamed.AppPreferences;
import unnamed.DataRepository;
import unnamed.ErrorCallback;
import io.reactivex.rxjava3.functions.Consumer;
import unnamed.ToastUtils;

/**
 * @descriptions 设置生孕情况
 */
public class SetInfoViewModel extends AppViewModel {

    public static final int MODE_REGISTER = 1;
    public static final int MODE_EDIT = 2;

    /**
     * Starts at 0, so isRegisterMode is false until setMode is called.
     */
    private int mode;

    // 生孕状态
    private final MutableLiveData<Integer> pregnancyStatus = new MutableLiveData<>(1);
    // 宝宝类型
    private final MutableLiveData<Integer> babyType;
    // 胰岛素使用方案
    private final MutableLiveData<Integer> insulinPlanType;
    // 胰岛素方案取值
    private final MutableLiveData<Integer> insulinPlanValue;
    // 动态血糖设备
    private final MutableLiveData<Integer> bgDevices;

    public SetInfoViewModel(@NonNull Application application) {
        super(application);
        babyType = new MutableLiveData<>();
        insulinPlanType = new MutableLiveData<>();
        insulinPlanValue = new MutableLiveData<>();
        bgDevices = new MutableLiveData<>();
    }

    public LiveData<Integer> getBabyType() {
        return babyType;
    }

    public LiveData<Integer> getInsulinPlanType() {
        return insulinPlanType;
    }

    public LiveData<Integer> getInsulinPlanValue() {
        return insulinPlanValue;
    }

    public LiveData<Integer> getBgDevices() {
        return bgDevices;
    }

    public LiveData<Integer> getPregnancyStatus() {
        return pregnancyStatus;
    }

    public boolean isRegisterMode() {
        return mode == MODE_REGISTER;
    }

    /**
     * 设置宝宝类型
     */
    public void setBabyType(int type) {
        // The null check comes first, so the first selection is always stored; later calls write
        // only on change, which avoids redundant observer updates.
        if (babyType.getValue() == null || type != babyType.getValue()) {
            babyType.setValue(type);
        }
    }

    public void setInsulinPlanType(int status) {
        if (insulinPlanType.getValue() == null || status != insulinPlanType.getValue()) {
            insulinPlanType.setValue(status);
        }
    }

    public void setInsulinPlanValue(int status) {
        if (insulinPlanValue.getValue() == null || status != insulinPlanValue.getValue()) {
            insulinPlanValue.setValue(status);
        }
    }

    public void setBgDevices(int status) {
        // There is no equality check, so each call notifies observers; the activity relies on this
        // to refresh highlights after a plan change.
        bgDevices.setValue(status);
    }

    public void setPregnancyStatus(int status) {
        // getValue is unboxed directly; this works because the field is created with 1 and only
        // receives int values.
        if (status != pregnancyStatus.getValue()) {
            pregnancyStatus.setValue(status);
        }
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public Disposable saveInfo(String menstruationLastStartTime,
                                  String dueDate,
                                  String babyBirth,
                                  String menstruation,
                                  String menstruationDuringTime) {
        // 正在请求时显示加载框
        busyState.setValue(Boolean.TRUE);
        // The request action depends on the mode: saveRegInfo when registering, setTmmProfile
        // otherwise.
        Map<String, Object> map = DataRepository.createBaseParams(isRegisterMode() ? "saveRegInfo" : "setTmmProfile");
        map.put("isPatient", "33");
        map.put("birthday", 0);
        map.put("sex", "2");
        map.put("pregnant", pregnancyStatus.getValue());
        map.put("menstruationLastStartTime", menstruationLastStartTime);
        map.put("menstruation", menstruation);
        map.put("menstruationDuringTime", menstruationDuringTime);
        // bgDevices is sent as an Integer; it is null if no plan was ever picked.
        map.put("bgDevices", bgDevices.getValue());
        map.put("dueDate", dueDate);
        // An unset baby type is sent as an empty string rather than null.
        map.put("babyType", babyType.getValue() == null ? "" : babyType.getValue());
        map.put("babyBirth", babyBirth);
        // Plan 1 sends "16" and plan 2 sends "8"; any other plan sends insulinPlanValue. The
        // comparison unboxes, so insulinPlanType must be non-null, which the activity checks
        // before calling.
        if (insulinPlanType.getValue() == 1) {
            map.put("insulinPlan", "16");
        } else if (insulinPlanType.getValue() == 2) {
            map.put("insulinPlan", "8");
        } else {
            map.put("insulinPlan", insulinPlanValue.getValue());
        }
        return DataRepository.fetchSetStates(map,
                new Consumer<List<SetStateData>>() {
                    @Override
                    public void accept(List<SetStateData> dataList) throws Throwable {
                        // On success the loading state is cleared and isLogin is stored as true
                        // before finishState is set, since finishState makes the activity navigate
                        // away.
                        busyState.setValue(Boolean.FALSE);
                        AppPreferences.getInstance().put("isLogin", Boolean.TRUE);
                        finishState.setValue(Boolean.TRUE);
                    }
                },
                new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        // On error, finishState is left untouched, so the screen stays open with
                        // its inputs and the user can submit again.
                        busyState.setValue(Boolean.FALSE);
                        ToastUtils.show(msg);
                    }
                });
    }

}

/*
 * Backs the change-mobile screen with two server calls through DataRepository, one that sends an
 * SMS code and one that rebinds the mobile, plus a lazily built list of area codes. Each call sets
 * the inherited loadingState to true and returns the Disposable for the activity to hold, then
 * clears loadingState when the reply arrives. A retCode of 1 counts as success, and any other
 * value shows the server message. A successful send sets sendSuccess, while a successful rebind
 * sets finishState and posts an EventMessage on the default EventBus.
 */
package com.velnelor.tangmama.ui.mine.personal;

import io.reactivex.rxjava3.disposables.Disposable;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.velnelor.common.network.model.BaseEmptyEntity;
import com.velnelor.tangmama.base.AppViewModel;
import com.velnelor.tangmama.entity.AreaCodeData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CommonUtils;
import unnamed.DataRepository;
import unnamed.ErrorCallback;
import org.greenrobot.eventbus.EventBus;
import unnamed.EventMessage;
import io.reactivex.rxjava3.functions.Consumer;
import unnamed.ToastUtils;

public class ChangeMobileViewModel extends AppViewModel {
    private MutableLiveData<Boolean> sendSuccess;
    /**
     * This list is null until first read and is built once by getAreaCodes, then shared with the
     * picker. Its order therefore fixes which code each picker index stands for.
     */
    private List<AreaCodeData> areaCodes;

    public ChangeMobileViewModel(@NonNull Application application) {
        super(application);
        sendSuccess = new MutableLiveData<>();
    }

    /**
     * 修改手机号
     */
    public Disposable changeMobile(String mobile, String areaCode, String verifyCode) {
        loadingState.setValue(true);
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("mobileAreaCode", areaCode);
        map.put("verifyCode", verifyCode);
        map.put("platform", "1");
        return DataRepository.rebindMobile(map, new Consumer<BaseEmptyEntity>() {
            @Override
            public void accept(@NonNull BaseEmptyEntity result) throws Throwable {
                loadingState.setValue(false);
                if (result.getRetCode() == 1) {
                    finishState.setValue(true);
                    // Posted only on success, right after finishState is set. Subscribers of the
                    // default EventBus receive an EventMessage carrying 1.
                    EventBus.getDefault().post(new EventMessage<>(1));
                } else {
                    ToastUtils.show(result.getMsg());
                }
            }
        }, new ErrorCallback() {
            @Override
            public void onError(int state, String msg) {
                loadingState.setValue(false);
                // Errors that CommonUtils classes as network errors only clear the loading state
                // and show no toast here. Any other error shows msg.
                if (!CommonUtils.isNetworkError(state)) {
                    ToastUtils.show(msg);
                }
            }
        });
    }

    /**
     * 获取区域编码
     */
    public List<AreaCodeData> getAreaCodes() {
        if (areaCodes == null) {
            areaCodes = AreaCodeData.getData();
        }
        return areaCodes;
    }

    /**
     * 发送短信验证码
     */
    public Disposable sendVerifyCode(String mobile, String areaCode) {
        loadingState.setValue(true);
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("mobileAreaCode", areaCode);
        map.put("type", 1001);
        return DataRepository.sendSms(map, new Consumer<BaseEmptyEntity>() {
            @Override
            public void accept(@NonNull BaseEmptyEntity result) throws Throwable {
                loadingState.setValue(false);
                if (result.getRetCode() == 1) {
                    sendSuccess.setValue(true);
                } else {
                    ToastUtils.show(result.getMsg());
                }
            }
        }, new ErrorCallback() {
            @Override
            public void onError(int state, String msg) {
                loadingState.setValue(false);
                if (!CommonUtils.isNetworkError(state)) {
                    ToastUtils.show(msg);
                }
            }
        });
    }

    public LiveData<Boolean> getSendSuccess() {
        return sendSuccess;
    }

    /**
     * Sets sendSuccess directly without a request. An observing activity reacts with the same
     * toast and countdown as after a real send.
     */
    public void signalSendSuccess() {
        sendSuccess.setValue(true);
    }
}

/*
 * Backs both binding screens, and each activity gets its own instance because each one uses
 * ViewModelProvider(this). sendCode requests an SMS code and reports success through codeSent.
 * bindPhone submits the code together with the third-party identity and, on success, chains into
 * loginWithThirdParty. That login's result goes to loginData when retCode is 1 and to bindData
 * when it is 1001. busyState stays true across the bind-then-login chain and is cleared only when
 * the last request answers or a step fails.
 */
package com.velnelor.tangmama.ui.login.bind;

import io.reactivex.rxjava3.disposables.Disposable;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.velnelor.common.network.model.BaseEmptyEntity;
import com.velnelor.common.network.model.BaseEntity;
import com.velnelor.tangmama.base.AppViewModel;
import com.velnelor.tangmama.entity.AreaCodeData;
import com.velnelor.tangmama.entity.LoginData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppPreferences;
import unnamed.DataRepository;
import unnamed.ErrorCallback;
import io.reactivex.rxjava3.functions.Consumer;
import unnamed.ToastUtils;

public class BindPhoneViewModel extends AppViewModel {
    private List<AreaCodeData> areaCodes;

    public BindPhoneViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * The list is loaded on first use and then kept, so the picker and its select callback index
     * the same list.
     */
    public List<AreaCodeData> getAreaCodes() {
        if (areaCodes == null) {
            areaCodes = AreaCodeData.getData();
        }
        return areaCodes;
    }

    public LiveData<LoginData> getLoginResult() {
        return loginData;
    }


    public LiveData<Boolean> getCodeSent() {
        return codeSent;
    }

    public LiveData<LoginData> getBindResult() {
        return bindData;
    }

    /**
     * Only ever set to true, so observers react to each new value and not to what it holds.
     */
    private MutableLiveData<Boolean> codeSent = new MutableLiveData<>();
    private final MutableLiveData<LoginData> loginData = new MutableLiveData<>();
    private final MutableLiveData<LoginData> bindData = new MutableLiveData<>();

    /**
     * The request carries the mobile number, the area code, type 1001 and a fixed verifyCode
     * value. busyState is cleared in both callbacks, and failures are always toasted, with no
     * shouldHideToast filter.
     */
    public Disposable sendCode(String phone, String areaCode) {
        busyState.setValue(true);
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("mobileAreaCode", areaCode);
        params.put("type", 1001);
        params.put("verifyCode", "1234");
        return DataRepository.sendSms(
                params,
                new Consumer<BaseEmptyEntity>() {
                    @Override
                    public void accept(BaseEmptyEntity entity) throws Throwable {
                        busyState.setValue(false);
                        if (entity.getRetCode() == 1) {
                            codeSent.setValue(true);
                        } else {
                            ToastUtils.show(entity.getMsg());
                        }
                    }
                },
                new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        busyState.setValue(false);
                        ToastUtils.show(msg);
                    }
                }
        );
    }

    /**
     * The third-party map supplies type, "uid" as openId and "name" as nickname, and platform is
     * always "1". On retCode 1 busyState is deliberately left true, because loginWithThirdParty
     * clears it when the login answers.
     */
    public Disposable bindPhone(String phone, String areaCode, String code, Map<String, String> thirdParty) {
        busyState.setValue(true);
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("mobileAreaCode", areaCode);
        params.put("verifyCode", code);
        params.put("type", thirdParty.get("type"));
        params.put("openId", thirdParty.get("uid"));
        params.put("nickname", thirdParty.get("name"));
        params.put("platform", "1");
        return DataRepository.bindLogin(params,
                new Consumer<BaseEmptyEntity>() {
                    @Override
                    public void accept(BaseEmptyEntity entity) throws Throwable {
                        if (entity.getRetCode() == 1) {
                            loginWithThirdParty(thirdParty);
                        } else {
                            busyState.setValue(false);
                            ToastUtils.show(entity.getMsg());
                        }
                    }
                },
                new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        busyState.setValue(false);
                        ToastUtils.show(msg);
                    }
                }
        );
    }


    /**
     * deviceKey and clientID come from AppPreferences and fall back to "" when unset. The
     * Disposable returned by loginOther is not kept here.
     */
    public void loginWithThirdParty(Map<String, String> thirdParty) {
        Map<String, Object> params = new HashMap<>();
        params.put("platform", "1");
        params.put("type", thirdParty.get("type"));
        params.put("openId", thirdParty.get("uid"));
        params.put("deviceKey", AppPreferences.getInstance().getString("device_id", ""));
        params.put("clientID", AppPreferences.getInstance().getString("client_id", ""));

        DataRepository.loginOther(
                params,
                new Consumer<BaseEntity<List<LoginData>>>() {
                    @Override
                    public void accept(BaseEntity<List<LoginData>> entity) throws Throwable {
                        busyState.setValue(false);
                        if (entity.getRetCode() == 1) {
                            // Only the first element of the returned data list is used, both here
                            // and in the 1001 branch.
                            loginData.setValue(entity.getData().get(0));
                        } else if (entity.getRetCode() == 1001) {
                            bindData.setValue(entity.getData().get(0));
                        } else {
                            ToastUtils.show(entity.getMsg());
                        }
                    }
                },
                new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        busyState.setValue(false);
                        ToastUtils.show(msg);
                    }
                }
        );
    }
}

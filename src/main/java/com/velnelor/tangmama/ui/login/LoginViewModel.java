/*
 * Runs the login screen's two network calls and reports the results through LiveData. codeSent
 * signals a sent SMS code, and loginResult carries the first record of a successful login. The
 * inherited busyState is raised before each request and cleared on every outcome. A retCode other
 * than 1, and any failure, is shown as a toast instead of being posted, so observers hear only of
 * success. Each method returns its Disposable for the caller to hold.
 */
package com.velnelor.tangmama.ui.login;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.velnelor.tangmama.base.AppViewModel;
import com.velnelor.tangmama.entity.LoginData;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import unnamed.AppPreferences;
import unnamed.DataRepository;
import unnamed.ErrorCallback;
import unnamed.ToastUtils;

/**
 * 登录：短信验证码（先滑块验证，再取 unique_str 发码）或密码登录
 */
public class LoginViewModel extends AppViewModel {
    private final MutableLiveData<Boolean> codeSent = new MutableLiveData<>();
    private final MutableLiveData<LoginData> loginData = new MutableLiveData<>();

    public LoginViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<Boolean> getCodeSent() {
        return codeSent;
    }

    public LiveData<LoginData> getLoginResult() {
        return loginData;
    }

    public Disposable sendCode(String phone, String areaCode) {
        // setValue must run on the main thread, so both methods must be called from it.
        busyState.setValue(true);
        // Two chained requests: the first returns a JSON object whose unique_str the second needs
        // to send the SMS. A failure in either one reaches the error lambda below.
        return DataRepository.fetchUniqueStr(new HashMap<>())
                .flatMap(json -> DataRepository.loginBySms(phone, areaCode, json.getString("unique_str")))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    busyState.setValue(false);
                    if (entity.getRetCode() == 1) {
                        codeSent.setValue(true);
                    } else {
                        ToastUtils.show(entity.getMsg());
                    }
                }, throwable -> {
                    busyState.setValue(false);
                    ToastUtils.show(throwable.getMessage());
                });
    }

    /**
     * code 不为空时用验证码登录，否则用密码登录
     */
    public Disposable login(String phone, String areaCode, String code, String password) {
        busyState.setValue(true);
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("mobileAreaCode", areaCode);
        // code alone picks the login kind: non-null, even empty, sends verifyCode; null sends pwd.
        // The two are never sent together.
        if (code != null) {
            params.put("verifyCode", code);
        } else {
            params.put("pwd", password);
        }
        params.put("platform", "1");
        // A missing device_id or client_id is sent as an empty string rather than left out.
        params.put("deviceKey", AppPreferences.getInstance().getString("device_id", ""));
        params.put("clientID", AppPreferences.getInstance().getString("client_id", ""));
        return DataRepository.loginWithParams(params,
                entity -> {
                    busyState.setValue(false);
                    // A success code with an empty data list is treated like an error and only
                    // shows the message.
                    if (entity.getRetCode() == 1 && !entity.getData().isEmpty()) {
                        loginData.setValue(entity.getData().get(0));
                    } else {
                        ToastUtils.show(entity.getMsg());
                    }
                },
                new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        busyState.setValue(false);
                        ToastUtils.show(msg);
                    }
                });
    }
}

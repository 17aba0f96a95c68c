/*
 * Sends a new password to the server under the "pwd" key and reports the outcome through the
 * inherited loadingState and finishState live data. Only a retCode of 1 sets finishState; any
 * other code toasts the server message. Errors toast msg unless CommonUtils treats their state as
 * a network error.
 */
package com.velnelor.tangmama.ui.mine.personal;

import io.reactivex.rxjava3.disposables.Disposable;
import android.app.Application;

import androidx.annotation.NonNull;

import com.velnelor.common.network.model.BaseEmptyEntity;
import com.velnelor.tangmama.base.AppViewModel;

import java.util.HashMap;
import java.util.Map;

import unnamed.CommonUtils;
import unnamed.DataRepository;
import unnamed.ErrorCallback;
import io.reactivex.rxjava3.functions.Consumer;
import unnamed.ToastUtils;

public class ChangePasswordViewModel extends AppViewModel {
    public ChangePasswordViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * 修改密码
     */
    public Disposable changePassword(String password) {
        // loadingState is set to true before the call and reset to false first thing in both
        // callbacks, so the dialog closes whatever the outcome.
        loadingState.setValue(true);
        Map<String, Object> map = new HashMap<>();
        map.put("pwd", password);
        return DataRepository.setPassword(map, new Consumer<BaseEmptyEntity>() {
            @Override
            public void accept(@NonNull BaseEmptyEntity result) throws Throwable {
                loadingState.setValue(false);
                if (result.getRetCode() == 1) {
                    finishState.setValue(true);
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

}

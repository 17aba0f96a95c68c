/*
 * Holds whether the account is marked for deletion and updates it from two server calls.
 * loadCancelStatus treats retCode 1 as deleted and any other code as not deleted. applyClearAction
 * requests deletion (type 1) or its undo (type 2), changes the state only on retCode 1, and
 * otherwise toasts the server message. A request error in either call only shows the error message
 * and leaves the state as it was.
 */
package com.velnelor.tangmama.ui.mine;

import com.velnelor.common.network.util.BaseObserver;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.velnelor.common.network.model.BaseEntity;
import com.velnelor.tangmama.base.AppViewModel;

import java.util.HashMap;
import java.util.Map;

import unnamed.DataRepository;
import unnamed.ToastUtils;

public class AccountClearViewModel extends AppViewModel {

    // 使用MutableLiveData作为内部可变数据源
    private final MutableLiveData<Boolean> accountCancelled = new MutableLiveData<>(false);

    // 提供外部只读的LiveData
    public LiveData<Boolean> getCancelled() {
        return accountCancelled;
    }

    public AccountClearViewModel(@NonNull Application application) {
        super(application);
    }

    public void loadCancelStatus() {
        // The status query sends no parameters.
        Map<String, Object> stringObjectHashMap = new HashMap<>();
        DataRepository.deleteInfo(stringObjectHashMap, new BaseObserver<BaseEntity>() {
            @Override
            public void onError(int code, String message) {
                ToastUtils.show(message);
            }

            @Override
            public void onSuccess(BaseEntity baseEntity) {
                if (baseEntity.getRetCode() == 1) {
                    accountCancelled.postValue(true);
                } else {
                    accountCancelled.postValue(false);
                }
            }
        });
    }


    public void applyClearAction(int type) {
        Map<String, Object> stringObjectHashMap = new HashMap<>();
        // The callback captures type, so each reply is read for the action that was actually sent.
        stringObjectHashMap.put("type", type);
        DataRepository.deleteMember(stringObjectHashMap, new BaseObserver<BaseEntity>() {
            @Override
            public void onError(int code, String message) {
                ToastUtils.show(message);
            }

            @Override
            public void onSuccess(BaseEntity baseEntity) {
                // A type 1 success marks the account deleted. Any other type is handled as an undo
                // and, on success, marks the account not deleted.
                if (type == 1) {
                    if (baseEntity.getRetCode() == 1) {
                        accountCancelled.postValue(true);
                    } else {
                        ToastUtils.show(baseEntity.getMsg());
                    }
                } else {
                    if (baseEntity.getRetCode() == 1) {
                        accountCancelled.postValue(false);
                    } else {
                        ToastUtils.show(baseEntity.getMsg());
                    }
                }
            }
        });
    }


}

/*
 * Keeps the update screen's mode and sends the entered height and weight to the server through
 * DataRepository.setTmmInfo. Progress is reported through busyState and success through
 * finishState, both inherited from AppViewModel.
 */
package com.velnelor.tangmama.ui.login;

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

public class UpdateInfoViewModel extends AppViewModel {

    /**
     * Set by the activity from its Intent extra and never checked, so any int can be stored here.
     */
    private int mode;

    public static final int MODE_SINGLE = 1;
    public static final int MODE_PAIR = 2;

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public UpdateInfoViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * busyState goes true before the request, and both callbacks set it back to false. A retCode
     * of 1 sets finishState to true, and any other code toasts the server message. Transport
     * errors are toasted unless CommonUtils.shouldHideToast(code) says otherwise. Both keys are
     * always put into the map, so in single mode weight arrives as "".
     */
    public Disposable submitInfo(String height, String weight) {
        busyState.setValue(true);
        Map<String, Object> params = new HashMap<>();
        params.put("height", height);
        params.put("weight", weight);
        return DataRepository.setTmmInfo(
                params,
                new Consumer<BaseEmptyEntity>() {
                    @Override
                    public void accept(BaseEmptyEntity entity) throws Throwable {
                        busyState.setValue(false);
                        if (entity.getRetCode() == 1) {
                            finishState.setValue(true);
                        } else {
                            ToastUtils.show(entity.getMsg());
                        }
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        busyState.setValue(false);
                        if (!CommonUtils.shouldHideToast(code)) {
                            ToastUtils.show(msg);
                        }
                    }
                }
        );
    }
}

/*
 * Holds the bag chosen for editing in LiveData and sends a new count for it to the server. setBag
 * must run before updateBagNum, which reads the held bean's id. updateBagNum raises busyState,
 * posts bag_id and num through DataRepository.confirmChildBag, and on a return code of 1 writes
 * the count into the held bean and raises finishState.
 */
package com.velnelor.tangmama.ui.home.bag;

import io.reactivex.rxjava3.disposables.Disposable;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.velnelor.common.network.model.BaseEmptyEntity;
import com.velnelor.tangmama.base.AppViewModel;
import com.velnelor.tangmama.entity.home.HomeWaitingBagData;

import java.util.HashMap;
import java.util.Map;

import unnamed.CommonUtils;
import unnamed.DataRepository;
import unnamed.ErrorCallback;
import io.reactivex.rxjava3.functions.Consumer;
import unnamed.ToastUtils;

public class WaitingBagDetailViewModel extends AppViewModel {


    public WaitingBagDetailViewModel(@NonNull Application application) {
        super(application);
    }

    private final MutableLiveData<HomeWaitingBagData.HomeWaitingBagBean> selectedBag = new MutableLiveData<>();

    public LiveData<HomeWaitingBagData.HomeWaitingBagBean> getBag() {
        return selectedBag;
    }

    public void setBag(HomeWaitingBagData.HomeWaitingBagBean selectedBag) {
        this.selectedBag.setValue(selectedBag);
    }

    public Disposable updateBagNum(final String num){
        busyState.setValue(true);
        Map<String, Object> m = new HashMap<>();
        // getValue() is null until setBag has been called, so calling updateBagNum first throws a
        // NullPointerException here.
        m.put("bag_id", selectedBag.getValue().getId());
        m.put("num", num);
        return DataRepository.confirmChildBag(m, (Consumer<BaseEmptyEntity>) response -> {
            busyState.setValue(false);
            if (response.getRetCode() == 1) {
                // Changes the bean in place instead of setting a new value, so observers of getBag
                // receive no new emission.
                selectedBag.getValue().setNum(num);
                finishState.setValue(true);
            } else {
                ToastUtils.show(response.getMsg());
            }
        }, new ErrorCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                busyState.setValue(false);
                // Codes that CommonUtils treats as silent clear the busy flag without a toast.
                if (!CommonUtils.isSilentError(errorCode)) ToastUtils.show(errorMessage);
            }
        });
    }
}

/*
 * Asks DataRepository for the start picture with platform set to 1. A success posts the result to
 * startPic. A network error posts FALSE to finishState, which AppViewModel provides, and a failure
 * response is only logged. postValue delivers each value on the main thread, whichever thread the
 * callback runs on, and LiveData keeps the last value for observers added later.
 */
package com.velnelor.tangmama.ui.start.adver;

import com.velnelor.common.network.util.BaseObserver;
import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.velnelor.tangmama.base.AppViewModel;
import com.velnelor.tangmama.entity.home.StartPicTmm;

import java.util.HashMap;
import java.util.Map;

import unnamed.DataRepository;

public class MainModel extends AppViewModel {

    /**
     * Holds only the latest start picture; a new success replaces it.
     */
    public final MutableLiveData<StartPicTmm> startPic = new MutableLiveData<>();

    public MainModel(@NonNull Application application) {
        super(application);
    }

    public void loadStartPic() {
        Map<String, Object> map = new HashMap<>();
        map.put("platform", 1);
        DataRepository.fetchStartPic(map, new BaseObserver<StartPicTmm>() {
            @Override
            public void onFailure(int coding, String s) {
                Log.e(MainModel.this.TAG, "onFailure getStartImg->" + s + "code->" + coding);
            }

            @Override
            public void onSuccess(StartPicTmm s) {
                Log.e(MainModel.this.TAG, "onSuccess getStartImg->" + s.getAdvertisement_url());
                startPic.postValue(s);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                super.onError(e);
                MainModel.this.finishState.postValue(Boolean.FALSE);
            }
        });
    }

    public MutableLiveData<StartPicTmm> getStartPic() {
        return startPic;
    }
}

/*
 * Holds the profile screen's user info and home status as LiveData. loadUserInfo copies the user
 * currently cached in AppHolder, and setUserInfo accepts data pushed in from elsewhere.
 * loadHomeStatus requests status from the server and keeps the inherited busyState set while the
 * call is pending.
 */
package com.velnelor.tangmama.ui.mine;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.velnelor.tangmama.base.AppViewModel;
import com.velnelor.tangmama.entity.HomeStatusData;
import com.velnelor.tangmama.entity.UserInfoData;

import java.util.HashMap;

import unnamed.AppHolder;
import unnamed.CommonUtils;
import unnamed.DataRepository;
import unnamed.ErrorCallback;
import io.reactivex.rxjava3.functions.Consumer;
import unnamed.ToastUtils;

public class MineViewModel extends AppViewModel {

    private final MutableLiveData<UserInfoData> userInfo;
    private final MutableLiveData<HomeStatusData> homeStatus;
    public MineViewModel(@NonNull Application application) {
        super(application);
        userInfo = new MutableLiveData<>();
        homeStatus = new MutableLiveData<>();
    }

    public LiveData<HomeStatusData> getHomeStatus() {
        return homeStatus;
    }
    /**
     * All LiveData here is updated with setValue, so this request and both of its callbacks must
     * run on the main thread.
     */
    public void loadHomeStatus(){
        busyState.setValue(true);
        DataRepository.fetchTmmUserInfo(new HashMap<>(), new Consumer<HomeStatusData>() {
            @Override
            public void accept(HomeStatusData homeStatusData) throws Throwable {
                // busyState is cleared in both the success and error callbacks, so the busy flag
                // ends after either outcome.
                busyState.setValue(false);
                homeStatus.setValue(homeStatusData);
            }
        }, new ErrorCallback() {
            @Override
            public void onError(int errCode, String msg) {
                busyState.setValue(false);
                // Error codes for which CommonUtils.shouldSkipToast returns true are not shown to
                // the user.
                if (!CommonUtils.shouldSkipToast(errCode)) {
                    ToastUtils.show(msg);
                }
            }
        });
    }

    public LiveData<UserInfoData> getUserInfo() {
        return userInfo;
    }

    public void loadUserInfo() {
        // Posts whatever AppHolder holds at this moment. A null is stored as-is, and the
        // fragment's observer treats it as not loaded.
        userInfo.setValue(AppHolder.getInstance().getUserInfo());
    }

    public void setUserInfo(UserInfoData data) {
        userInfo.setValue(data);
    }


}

/*
 * Holds two LiveData values for update checks. requestApkUpdate passes an empty string to
 * fetchVersionInfo and parses the returned JSON string with Gson into ApkUpdateData; an error
 * stores null instead. checkForceUpdate posts the ForceUpdateEntity on success and leaves the
 * value unchanged on failure.
 */
package com.velnelor.tangmama.widget.dialog.apk;

import com.velnelor.common.network.util.BaseObserver;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.velnelor.tangmama.base.AppViewModel;
import com.velnelor.tangmama.entity.ApkUpdateData;
import com.velnelor.tangmama.entity.ForceUpdateEntity;
import com.google.gson.Gson;

import unnamed.DataRepository;
import unnamed.ErrorCallback;
/**
 * APK 版本信息（fetchVersionInfo）与强制更新（forceUpdate）
 */
public class ApkUpdateViewModel extends AppViewModel {
    private final MutableLiveData<ApkUpdateData> apkUpdate = new MutableLiveData<>();
    private final MutableLiveData<ForceUpdateEntity> forceUpdate = new MutableLiveData<>();

    public ApkUpdateViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<ApkUpdateData> getApkUpdate() {
        return apkUpdate;
    }

    public LiveData<ForceUpdateEntity> getForceUpdateLive() {
        return forceUpdate;
    }

    public void requestApkUpdate() {
        // A new Gson instance is made per response. Gson returns null for an empty or null body,
        // so observers can also receive null on a successful call.
        DataRepository.fetchVersionInfo("", s -> apkUpdate.setValue(new Gson().fromJson(s, ApkUpdateData.class)),
                new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        // 版本信息拿不到时按无更新处理
                        apkUpdate.setValue(null);
                    }
                });
    }

    public void checkForceUpdate() {
        DataRepository.fetchForceUpdate(new BaseObserver<ForceUpdateEntity>() {
            @Override
            public void onSuccess(ForceUpdateEntity entity) {
                // postValue may be called from any thread. If several posts land before the main
                // thread runs, only the last is delivered.
                forceUpdate.postValue(entity);
            }

            // Failures are ignored: forceUpdate keeps its previous value and observers are not
            // notified.
            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }
}

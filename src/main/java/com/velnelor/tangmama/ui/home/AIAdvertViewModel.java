/*
 * Fetches the shop link for the advert screen and exposes it as LiveData, toggling the inherited
 * busyState around the request so the screen can show a loading dialog.
 */
package com.velnelor.tangmama.ui.home;

import io.reactivex.rxjava3.disposables.Disposable;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.velnelor.tangmama.base.AppViewModel;

import java.util.HashMap;
import java.util.Map;

import unnamed.CommonUtils;
import unnamed.DataRepository;
import unnamed.ErrorCallback;
import io.reactivex.rxjava3.functions.Consumer;
import unnamed.ToastUtils;

public class AIAdvertViewModel extends AppViewModel {

    private final MutableLiveData<String> urlData = new MutableLiveData<>();

    public AIAdvertViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Sends type and platform 1 to DataRepository.fetchShopLink. busyState goes true here and back
     * to false in either callback, so it is cleared after every reply. The caller owns the
     * returned Disposable.
     */
    public Disposable requestAdvert(int type) {
        busyState.setValue(true);
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("platform", 1);
        return DataRepository.fetchShopLink(
                params,
                new Consumer<String>() {
                    @Override
                    public void accept(String url) throws Throwable {
                        busyState.setValue(false);
                        urlData.setValue(url);
                    }
                },
                new ErrorCallback() {
                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        busyState.setValue(false);
                        // Codes that CommonUtils marks as suppressed produce no toast, but
                        // busyState is still cleared.
                        if (!CommonUtils.isSuppressed(errorCode)) {
                            ToastUtils.show(errorMsg);
                        }
                    }
                }
        );
    }

    public LiveData<String> getUrlData() {
        return urlData;
    }
}

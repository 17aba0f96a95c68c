/*
 * Sends srcID and srcType to the repository and publishes the first link it returns through
 * shareLink. The inherited busyState is raised before the request and lowered by both the success
 * and the error callback, so the share dialog can show progress. Errors also show a toast, unless
 * CommonUtils says the code is already handled. The returned Disposable lets the caller cancel the
 * request.
 */
package com.velnelor.tangmama.ui.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.velnelor.tangmama.base.AppViewModel;
import com.velnelor.tangmama.entity.ShareLinkData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.disposables.Disposable;
import unnamed.CommonUtils;
import unnamed.DataRepository;
import unnamed.ErrorCallback;
import unnamed.ToastUtils;

/**
 * Fetches the share link (title, summary, image, url) of a post, diet, course class or chat file,
 * for the share dialog. srcType is one of the ShareLinkData.SHARE_* codes.
 */
public class ShareViewModel extends AppViewModel {

    private final MutableLiveData<ShareLinkData> shareLink = new MutableLiveData<>();

    public ShareViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<ShareLinkData> getShareLink() {
        return shareLink;
    }

    /**
     * The busy flag goes up before the request starts, and each callback lowers it before anything
     * else. Every finished request therefore ends the busy state, whether it returns links, an
     * empty list or an error.
     */
    public Disposable updateShareLink(String srcId, String srcType) {
        busyState.setValue(true);
        Map<String, Object> params = new HashMap<>();
        params.put("srcID", srcId);
        params.put("srcType", srcType);
        return DataRepository.fetchShareLink(params, (List<ShareLinkData> data) -> {
            busyState.setValue(false);
            // An empty list leaves shareLink holding its previous value, so observers get no new
            // notification. Extra entries after the first are ignored.
            if (data.size() > 0) {
                shareLink.setValue(data.get(0));
            }
        }, new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                busyState.setValue(false);
                if (!CommonUtils.isHandledError(code)) {
                    ToastUtils.show(msg);
                }
            }
        });
    }
}

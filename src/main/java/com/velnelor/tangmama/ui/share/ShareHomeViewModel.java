/*
 * Loads the three data sets of the share home screen from ShareApi and exposes each through a
 * read-only LiveData. The banner request comes first, and only when it succeeds does it start the
 * tab and topic requests, so on a banner failure none of the three streams gets a list. Banner
 * failures publish null so the screen can show its retry state. Tab and topic failures only show a
 * toast unless CommonUtils reports the code as handled.
 */
package com.velnelor.tangmama.ui.share;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.velnelor.tangmama.base.AppViewModel;
import com.velnelor.tangmama.entity.share.ShareBannerData;
import com.velnelor.tangmama.entity.share.ShareTabData;
import com.velnelor.tangmama.entity.share.ShareTopicData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CommonUtils;
import unnamed.ErrorCallback;
import unnamed.ShareApi;
import io.reactivex.rxjava3.functions.Consumer;
import unnamed.ToastUtils;

public class ShareHomeViewModel extends AppViewModel {

    private final MutableLiveData<List<ShareBannerData.ShareBannerBean>> bannerLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<ShareTopicData>> topicLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<ShareTabData>> tabLiveData = new MutableLiveData<>();

    public ShareHomeViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<List<ShareBannerData.ShareBannerBean>> getBanners() {
        return bannerLiveData;
    }

    public void loadBanners() {
        Map<String, Object> params = new HashMap<>();
        params.put("opType", 1);
        ShareApi.getEnterUrlList(params, new Consumer<List<ShareBannerData>>() {
            @Override
            public void accept(List<ShareBannerData> shareBannerData) throws Throwable {
                // Only the first ShareBannerData's enter_list is used. An empty response publishes
                // an empty list, not null, so the screen still counts it as a success.
                bannerLiveData.setValue(shareBannerData.isEmpty()
                        ? new ArrayList<ShareBannerData.ShareBannerBean>()
                        : shareBannerData.get(0).getEnter_list());
                // Tabs and topics are chained here, so every successful banner reload, including
                // one from the empty layout, also refreshes both.
                loadTabs();
                loadTopics();
            }
        }, new ErrorCallback() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                // Null is the failure signal the fragment checks for to show the empty layout.
                bannerLiveData.setValue(null);
                if (!CommonUtils.isHandledError(errorCode)) {
                    ToastUtils.show(errorMsg);
                }
            }
        });
    }

    public LiveData<List<ShareTabData>> getTabs() {
        return tabLiveData;
    }

    public void loadTabs() {
        Map<String, Object> params = new HashMap<>();
        ShareApi.getShareTagList(params, new Consumer<List<ShareTabData>>() {
            @Override
            public void accept(List<ShareTabData> tabs) throws Throwable {
                // On failure no value is published, so observers keep whatever tabs they had.
                tabLiveData.setValue(tabs);
            }
        }, new ErrorCallback() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                if (!CommonUtils.isHandledError(errorCode)) {
                    ToastUtils.show(errorMsg);
                }
            }
        });
    }

    public LiveData<List<ShareTopicData>> getTopics() {
        return topicLiveData;
    }

    public void loadTopics() {
        Map<String, Object> params = new HashMap<>();
        params.put("opType", 1);
        params.put("page", 1);
        // Asks for page 1 with the largest int page size, so all topics come back in one request.
        params.put("pageSize", Integer.MAX_VALUE);
        ShareApi.getTopicList(params, new Consumer<List<ShareTopicData>>() {
            @Override
            public void accept(List<ShareTopicData> topicItems) throws Throwable {
                // The returned list itself is changed by adding the "more" entry at its end. The
                // list therefore always has at least one item when it is published.
                topicItems.add(ShareTopicData.createMoreShareTopic());
                topicLiveData.setValue(topicItems);
            }
        }, new ErrorCallback() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                if (!CommonUtils.isHandledError(errorCode)) {
                    ToastUtils.show(errorMsg);
                }
            }
        });
    }


}

/*
 * Loads the data the main screen shares across tabs and exposes it through LiveData or an EventBus
 * event. Each load method starts one DataRepository request and writes its result only on success.
 * Failures are ignored, except in the review check, which falls back to 0. User info is also
 * stored in AppHolder, so checkRecordItems can later read the pregnancy state from there. Record
 * items are kept in AppPreferences under a key that includes the user id.
 */
package com.velnelor.tangmama.ui;

import com.velnelor.common.network.util.BaseObserver;
import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.velnelor.tangmama.base.AppViewModel;
import com.velnelor.tangmama.entity.AdvertData;
import com.velnelor.tangmama.entity.ForceUpdateEntity;
import com.velnelor.tangmama.entity.RecordItemData;
import com.velnelor.tangmama.entity.UserInfoData;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppHolder;
import unnamed.AppNetworkRequests;
import unnamed.AppPreferences;
import unnamed.DataRepository;
import unnamed.ErrorCallback;
import unnamed.EventMessage;
import unnamed.UserSession;

/**
 * 首页（MainActivity）共用数据：用户信息、客服未读、弹窗广告、强制更新、审核状态、记录项
 */
public class MainViewModel extends AppViewModel {
    /**
     * resetRecordItemData reads RECORD_NAMES[type - 1], so every type from ITEM_XT through
     * ITEM_TOTAL must fall within 1..9.
     */
    private static final String[] RECORD_NAMES = {"血糖", "体重", "饮食", "运动", "胰岛素", "降糖药", "A1C", "血压", "胎心"};

    private final MutableLiveData<UserInfoData> userInfo = new MutableLiveData<>();
    private final MutableLiveData<List<AdvertData>> adverts = new MutableLiveData<>();
    public final MutableLiveData<ForceUpdateEntity> forceUpdate = new MutableLiveData<>();
    /**
     * 1 表示当前版本在应用市场审核中
     */
    public final MutableLiveData<Integer> inReview = new MutableLiveData<>();

    public MainViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<UserInfoData> getUserInfo() {
        return userInfo;
    }

    public MutableLiveData<List<AdvertData>> getAdverts() {
        return adverts;
    }

    public void loadUserInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("platform", 1);
        params.put("opItem", 62);
        DataRepository.fetchUserInfo(params, new BaseObserver<List<UserInfoData>>() {
            @Override
            public void onSuccess(List<UserInfoData> data) {
                // Only the first element is used. An empty list leaves both AppHolder and userInfo
                // unchanged.
                if (!data.isEmpty()) {
                    AppHolder.getInstance().setUserInfo(data.get(0));
                    userInfo.postValue(data.get(0));
                }
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    /**
     * 客服未读：有未读时显示角标（769）
     */
    public void loadChatUnread() {
        // Only is_unread == 1 posts the badge event. Any other value or an error posts nothing, so
        // this method never clears the badge.
        DataRepository.fetchCustomerUnread(new HashMap<>(), unread -> {
            if (unread.getIs_unread() == 1) {
                EventBus.getDefault().post(new EventMessage<>(769));
            }
        }, new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
            }
        });
    }

    public void loadAdverts() {
        Map<String, Object> params = new HashMap<>();
        params.put("platform", 1);
        DataRepository.fetchAds(params, new BaseObserver<List<AdvertData>>() {
            @Override
            public void onSuccess(List<AdvertData> data) {
                // Replaces the whole list with whatever the server returned.
                adverts.setValue(data);
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    public void checkForceUpdate() {
        // The update request and the review request start together and finish independently;
        // neither waits for the other.
        DataRepository.fetchForceUpdate(new BaseObserver<ForceUpdateEntity>() {
            @Override
            public void onSuccess(ForceUpdateEntity entity) {
                forceUpdate.postValue(entity);
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
        // 服务端返回审核中的版本号，与本版本相同即为审核中
        DataRepository.fetchVersionString(new BaseObserver<String>() {
            @Override
            public void onSuccess(String version) {
                // A reply of "3.0.1" sets 1, and any other string, null included, sets 0.
                inReview.setValue(TextUtils.equals(version, "3.0.1") ? 1 : 0);
            }

            @Override
            public void onFailure(int code, String msg) {
                // A failed request counts as not in review.
                inReview.setValue(0);
            }
        });
    }

    /**
     * 登录后把个推 clientId 同步给服务端（收到 clientId 时可能尚未登录）
     */
    public void initAppData() {
        String clientId = AppPreferences.getInstance().getString("client_id", "");
        // Both a stored client id and the login flag are required. If either is missing, nothing
        // is sent and a later call has to try again.
        if (!TextUtils.isEmpty(clientId) && AppPreferences.getInstance().getBoolean("isLogin", false)) {
            AppNetworkRequests.submitClientId(clientId);
        }
    }

    /**
     * 本地没有记录项时按用户当前孕期状态生成
     */
    public void checkRecordItems() {
        // The key includes the user id, so each account keeps its own list.
        List<RecordItemData> list = AppPreferences.getInstance().getList("home_record_item_" + UserSession.getUserId(), RecordItemData.class);
        if (list.isEmpty()) {
            UserInfoData user = AppHolder.getInstance().getUserInfo();
            // When no user is cached yet, pregnancy state 1 is used, which leaves out the
            // fetal-heart item.
            resetRecordItemData(user == null ? 1 : user.getPregnant());
        }
    }

    /**
     * 按孕期状态重置记录项：怀孕中（2）才有胎心，前四项显示在首页
     */
    public void resetRecordItemData(int pregnant) {
        List<RecordItemData> list = new ArrayList<>();
        // Example: pregnant 1 drops only ITEM_TX. The third argument tests the type value, not the
        // list position, so it stays true for types up to 4 even after an item has been skipped.
        for (int type = RecordItemData.ITEM_XT; type <= RecordItemData.ITEM_TOTAL; type++) {
            if (type == RecordItemData.ITEM_TX && pregnant != 2) {
                continue;
            }
            list.add(new RecordItemData(type, RECORD_NAMES[type - 1], type <= 4));
        }
        // Overwrites this user's stored list entirely.
        AppPreferences.getInstance().putList("home_record_item_" + UserSession.getUserId(), list);
    }
}

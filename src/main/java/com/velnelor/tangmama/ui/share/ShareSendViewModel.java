/*
 * Holds a draft share post for the signed-in user and turns it into a publish request.
 * loadLocalData fills the in-memory localData from preferences under a per-user key, or with a
 * fresh object when nothing is stored. Callers edit the draft through getLocalData or
 * setLocalData, and saveLocalData and clearLocalData write or drop the stored copy. submitPost
 * flattens localData into a parameter map for ShareApi.publishShare. The inherited busyState is
 * raised for the request and lowered on both success and error, while finishState is set only on a
 * success code.
 */
package com.velnelor.tangmama.ui.share;

import io.reactivex.rxjava3.disposables.Disposable;
import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.velnelor.common.network.model.BaseEmptyEntity;
import com.velnelor.tangmama.base.AppViewModel;
import com.velnelor.tangmama.entity.AddRecordItemDetail;
import com.velnelor.tangmama.entity.share.ShareSendLocalData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppPreferences;
import unnamed.CommonUtils;
import unnamed.ErrorCallback;
import unnamed.ShareApi;
import io.reactivex.rxjava3.functions.Consumer;
import unnamed.ToastUtils;
import unnamed.UserSession;

public class ShareSendViewModel extends AppViewModel {
    /**
     * In-memory draft that submitPost reads; it is never null after loadLocalData unless
     * setLocalData is given null.
     */
    private ShareSendLocalData localData;
    /**
     * Created lazily by getLocalDataLiveData; loadLocalData posts to it only once it exists, so
     * the load run by the constructor publishes nothing.
     */
    private MutableLiveData<ShareSendLocalData> localDataLiveData;

    private MutableLiveData<List<AddRecordItemDetail>> recordDetails = new MutableLiveData<>();

    public ShareSendViewModel(@NonNull Application application) {
        super(application);
        loadLocalData();
    }

    /**
     * Keys the draft by user id, so each account on the device keeps its own draft, e.g. user 42
     * reads "share_send_local_42".
     */
    private String buildCacheKey() {
        return "share_send_local_" + UserSession.getUserId();
    }

    /**
     * Removes only the stored copy; the in-memory localData keeps its values until loadLocalData
     * runs again.
     */
    public void clearLocalData() {
        AppPreferences.getInstance().remove(buildCacheKey());
    }

    public LiveData<List<AddRecordItemDetail>> getRecordDetails() {
        return recordDetails;
    }

    public LiveData<ShareSendLocalData> getLocalDataLiveData() {
        if (localDataLiveData == null) {
            localDataLiveData = new MutableLiveData<>();
        }
        return localDataLiveData;
    }

    public ShareSendLocalData getLocalData() {
        return localData;
    }

    public void loadLocalData() {
        localData = AppPreferences.getInstance().getObject(buildCacheKey(), ShareSendLocalData.class);
        // When nothing is stored, an empty draft is used and observers are not notified.
        if (localData == null) {
            localData = new ShareSendLocalData();
        } else if (localDataLiveData != null) {
            // 本地有数据，通知更新
            localDataLiveData.setValue(localData);
        }
    }

    public void saveLocalData() {
        AppPreferences.getInstance().putObject(buildCacheKey(), localData);
    }

    /**
     * Replaces the in-memory draft only; nothing is persisted until saveLocalData is called.
     */
    public void setLocalData(ShareSendLocalData data) {
        this.localData = data;
    }

    public Disposable submitPost(List<String> imagePaths) {
        // Raised before the map is built; both callbacks below lower it again.
        this.busyState.setValue(true);
        Map<String, Object> map = new HashMap<>();
        map.put("codeID", localData.codeId);
        map.put("isAnonymous", localData.isAnonymous);
        map.put("isShareBG", localData.isShareBG);
        map.put("topicID", localData.topicId);
        map.put("shareIcon", localData.shareIcon);
        map.put("videoId", localData.videoId);
        map.put("videoCateId", localData.videoCateId);
        if (imagePaths != null && imagePaths.size() > 0) {
            // A list's text form is "[a, b]"; trimming the brackets and dropping spaces gives
            // "a,b", e.g. ["p1.jpg", "p2.jpg"] becomes "p1.jpg,p2.jpg".
            String array = imagePaths.toString();
            map.put("pictures", array.substring(1, array.length() - 1).replace(" ", ""));
        }
        // Vote options are sent only when voteListJson is non-empty; voteIsMore true maps to
        // shareOptionType "1", false to "0".
        if (!TextUtils.isEmpty(localData.voteListJson)) {
            map.put("shareOption", localData.voteListJson);
            String voteType = localData.voteIsMore ? "1" : "0";
            map.put("shareOptionType", voteType);
        }

        // Builds a comma list of mentioned ids. When posted_id and publisher_id are > 0 it is skipped here and
        // appended last at 123. For ids [5,9,7] with publisher 9 this gives "5,7", then "5,7,",
        // then "5,7,9".
        StringBuffer atMember = new StringBuffer();
        if (0 != localData.atUserIDs.size()) {
            for (int i = 0; i < localData.atUserIDs.size(); i++) {
                if (localData.posted_id > 0 && localData.publisher_id > 0
                        && localData.atUserIDs.get(i).equals(String.valueOf(localData.publisher_id))) {
                    continue;
                } else {
                    atMember.append(localData.atUserIDs.get(i));
                }
                if (i != localData.atUserIDs.size() - 1)
                    atMember.append(",");
            }
        }
        if (!TextUtils.isEmpty(atMember) && !atMember.toString().endsWith(",") && localData.posted_id > 0
                && localData.publisher_id > 0)
            atMember.append(",");
        // Only when both ids are positive is the content wrapped with posted_url and publisher_id
        // appended to the mentions; otherwise content and mentions are sent as they are.
        if (localData.posted_id > 0 && localData.publisher_id > 0) {
            map.put("like", localData.posted_id);
            String content = String.format("的分享：[分享链接##%s] %s",
                    localData.posted_url, localData.content);
            map.put("content", content);
            map.put("atMemberList", atMember.append(localData.publisher_id).toString());
        } else {
            map.put("content", localData.content);
            map.put("atMemberList", atMember.toString());
        }

        if (0 != localData.bglist.size()) {
            // 倒序后提交血糖数据
            List<AddRecordItemDetail> bgList = new ArrayList<>(localData.bglist);
            // Reversing a copy leaves localData.bglist in its saved order for later saves.
            Collections.reverse(bgList);
            List<String> bg_id_arr = new ArrayList<>();
            List<String> bg_arr = new ArrayList<>();
            List<String> bgChecked_arr = new ArrayList<>();
            List<String> status_arr = new ArrayList<>();
            List<String> datetime_arr = new ArrayList<>();
            List<String> xushi_arr = new ArrayList<>();

            // The six lists stay index-aligned, one entry per reading; for bglist [A, B], bgID
            // becomes [B id, A id] and bloodGlucose becomes [B glucose, A glucose].
            for (int j = 0; j < bgList.size(); j++) {
                AddRecordItemDetail itemDetail = bgList.get(j);
                bg_id_arr.add(String.valueOf(itemDetail.getId()));
                bg_arr.add(String.valueOf(itemDetail.getBlood_glucose()));
                bgChecked_arr.add(String.valueOf(itemDetail.getCheck_status()));
                status_arr.add(String.valueOf(itemDetail.getBg_status()));
                datetime_arr.add(String.valueOf(itemDetail.getDateline()));
                xushi_arr.add(String.valueOf(itemDetail.getEating_insulin()));
            }
            map.put("bgID", bg_id_arr);
            map.put("bloodGlucose", bg_arr);
            map.put("bgCheckStatus", bgChecked_arr);
            map.put("bgStatus", status_arr);
            map.put("dateline", datetime_arr);
            map.put("fastingInsulin", xushi_arr);
        }

        // The Disposable returned by publishShare is handed back so the caller can cancel the
        // request.
        return ShareApi.publishShare(map, new Consumer<BaseEmptyEntity>() {
            @Override
            public void accept(BaseEmptyEntity entity) throws Throwable {
                busyState.setValue(false);
                // A retCode other than 1 only clears busyState, with no message shown.
                if (entity.getRetCode() == 1) {
                    finishState.setValue(true);
                }
            }
        }, new ErrorCallback() {
            @Override
            public void onError(int code, String message) {
                busyState.setValue(false);
                // The server message is toasted only for codes that CommonUtils.isHandledError
                // does not claim.
                if (!CommonUtils.isHandledError(code)) {
                    ToastUtils.show(message);
                }
            }
        });
    }
}

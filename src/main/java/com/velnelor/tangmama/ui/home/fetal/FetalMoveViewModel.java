/*
 * Keeps one user's in-progress fetal movement count and loads that user's saved movement records
 * from the server for the screens. The constructor reads the local counting data from preferences
 * under a per-user key, falling back to an empty object. saveLocalData writes that data back, and
 * resetLocalData discards it. submitMoveCount uploads the current counts; on success it clears the
 * local data and reloads the list into records, while deleteRecord reports a successful delete
 * through count. The inherited busyState is set true before each upload or delete and set false in
 * both of its callbacks.
 */
package com.velnelor.tangmama.ui.home.fetal;

import io.reactivex.rxjava3.disposables.Disposable;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.velnelor.common.network.model.BaseEmptyEntity;
import com.velnelor.tangmama.base.AppViewModel;
import com.velnelor.tangmama.entity.fetal.FetalMoveLocalData;
import com.velnelor.tangmama.entity.fetal.FetalMoveRecordData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppPreferences;
import unnamed.CommonUtils;
import unnamed.DataRepository;
import unnamed.ErrorCallback;
import io.reactivex.rxjava3.functions.Consumer;
import unnamed.ToastUtils;
import unnamed.UserSession;

public class FetalMoveViewModel extends AppViewModel {

    private final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    private final MutableLiveData<Integer> count = new MutableLiveData<>();
    private final MutableLiveData<List<FetalMoveRecordData>> records = new MutableLiveData<>();
    /**
     * The key contains the user id read once at construction, so each user keeps separate local
     * data, and a later change of session user is not seen by this instance.
     */
    private final String localTimeKey;
    /**
     * resetLocalData replaces this object rather than clearing it, so a reference obtained earlier
     * from getLocalData is no longer the one saveLocalData persists.
     */
    private FetalMoveLocalData localData;

    public FetalMoveViewModel(@NonNull Application application) {
        super(application);
        localTimeKey = "fetal_move_local_time_" + UserSession.getUserId();
        this.localData = AppPreferences.getInstance().getObject(localTimeKey, FetalMoveLocalData.class);
        if (this.localData == null) {
            this.localData = new FetalMoveLocalData();
        }
    }

    public long getStartTime() {
        return localData.getStartTime();
    }

    /**
     * Changes made to the returned object stay in memory only until saveLocalData is called.
     */
    public FetalMoveLocalData getLocalData() {
        return localData;
    }

    public LiveData<Boolean> getLoading() {
        return loading;
    }

    public LiveData<Integer> getCount() {
        return count;
    }

    public LiveData<List<FetalMoveRecordData>> getRecords() {
        return records;
    }

    //上传运动次数
    public Disposable submitMoveCount(int time) {
        busyState.setValue(true);
        Map<String, Object> map = new HashMap<>();
        // Long integer division by 1000 drops the remainder, so a stored start time of 90,500 is
        // sent as 90.
        map.put("start_time", localData.getStartTime() / 1000);
        map.put("time", time);
        map.put("effective_count", localData.getValidNum());
        map.put("actual_click", localData.getTotalNum());
        return DataRepository.saveFetalMovement(map, new Consumer<BaseEmptyEntity>() {
            @Override
            public void accept(BaseEmptyEntity resp) throws Throwable {
                busyState.setValue(false);
                // A retCode of 1 counts as success; any other code shows the server's message and
                // keeps the local data.
                if (resp.getRetCode() == 1) {
                    // Local data is cleared before the reload, so a failed reload still leaves the
                    // next count starting from an empty object.
                    resetLocalData();
                    loading.setValue(true);
                    loadRecords();
                } else {
                    ToastUtils.show(resp.getMsg());
                }
            }
        }, new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                busyState.setValue(false);
                // Error codes that CommonUtils.isIgnoredError accepts are dropped silently, and
                // busyState is still released.
                if (!CommonUtils.isIgnoredError(code)) {
                    ToastUtils.show(msg);
                }
            }
        });
    }

    /**
     * Removing the preference entry as well makes the next construction start empty too, instead
     * of reloading the discarded counts.
     */
    public void resetLocalData() {
        this.localData = new FetalMoveLocalData();
        AppPreferences.getInstance().remove(localTimeKey);
    }

    //删除一组胎动
    public Disposable deleteRecord(FetalMoveRecordData data, int pos) {
        busyState.setValue(true);
        Map<String, Object> map = new HashMap<>();
        map.put("id", data.getId());
        return DataRepository.deleteFetalMovement(map, new Consumer<BaseEmptyEntity>() {
            @Override
            public void accept(BaseEmptyEntity resp) throws Throwable {
                busyState.setValue(false);
                if (resp.getRetCode() == 1) {
                    // Publishes the list position that was passed in, not the record id. LiveData
                    // notifies on every setValue, so deleting at the same position twice still
                    // reaches observers.
                    count.setValue(pos);
                } else {
                    ToastUtils.show(resp.getMsg());
                }
            }
        }, new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                busyState.setValue(false);
                if (!CommonUtils.isIgnoredError(code)) {
                    ToastUtils.show(msg);
                }
            }
        });
    }

    public void loadRecords() {
        // Sends an empty parameter map and does not touch busyState. On error, records keeps its
        // previous list.
        DataRepository.fetchFetalMovements(new HashMap<>(), new Consumer<List<FetalMoveRecordData>>() {
            @Override
            public void accept(List<FetalMoveRecordData> list) throws Throwable {
                records.setValue(list);
            }
        }, new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                if (!CommonUtils.isIgnoredError(code)) {
                    ToastUtils.show(msg);
                }
            }
        });
    }

    public void saveLocalData() {
        // Overwrites any earlier copy stored under the same per-user key.
        AppPreferences.getInstance().putObject(localTimeKey, localData);
    }
}

/*
 * Saves user settings by sending a key-value map to DataRepository.saveSettings. The map includes
 * an opItem code that names which setting is being saved. saveSugarTarget copies the eight bounds
 * of a SugarTargetData into named fields and submits them under OP_SUGAR_TARGET. While the request
 * runs, the inherited loading flag is on. A reply with retCode 1 sets saveSuccess, which observers
 * read through getSaveResult; any other outcome shows a toast.
 */
package com.velnelor.tangmama.ui.mine.personal;

import io.reactivex.rxjava3.disposables.Disposable;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.velnelor.tangmama.base.AppViewModel;
import com.velnelor.tangmama.entity.SugarTargetData;

import java.util.HashMap;
import java.util.Map;

import unnamed.CommonUtils;
import unnamed.DataRepository;
import unnamed.ErrorCallback;
import unnamed.ToastUtils;

/**
 * 个人中心 ，提交设置项
 */
public class SettingViewModel extends AppViewModel {
    /**
     * Only ever set to true, so each successful save delivers true again to observers.
     */
    private final MutableLiveData<Boolean> saveSuccess = new MutableLiveData<>();

    public SettingViewModel(@NonNull Application application) {
        super(application);
    }

    // opItem：血糖目标设置
    public static final int OP_SUGAR_TARGET = 16;

    /**
     * Writes opItem into the caller's map before sending, so the map passed in is changed.
     */
    private Disposable submitOpItem(int op, Map<String, Object> params) {
        loading.setValue(true);
        params.put("opItem", op);
        return DataRepository.saveSettings(params,
                entity -> {
                    loading.setValue(false);
                    if (entity.getRetCode() == 1) {
                        saveSuccess.setValue(true);
                    } else {
                        // A non-success retCode leaves saveSuccess untouched and only shows the
                        // server's message.
                        ToastUtils.show(entity.getMsg());
                    }
                },
                new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        loading.setValue(false);
                        // Ignorable error codes end the loading state without a toast.
                        if (!CommonUtils.isIgnorableError(code)) {
                            ToastUtils.show(msg);
                        }
                    }
                });
    }

    public LiveData<Boolean> getSaveResult() {
        return saveSuccess;
    }

    /**
     * 提交血糖目标
     */
    public Disposable saveSugarTarget(SugarTargetData sugarTargetData) {
        Map<String, Object> params = new HashMap<>();
        // The pairs map in order: mealBegin to fasting, mealEnd to postprandial, sleep to bedtime
        // and dawnBefore to before-dawn. Each pair is a start and end bound.
        params.put("targetFastingStart", sugarTargetData.mealBeginMin);
        params.put("targetFastingEnd", sugarTargetData.mealBeginMax);
        params.put("targetPostprandialStart", sugarTargetData.mealEndMin);
        params.put("targetPostprandialEnd", sugarTargetData.mealEndMax);
        params.put("targetBedtimeStart", sugarTargetData.sleepMin);
        params.put("targetBedtimeEnd", sugarTargetData.sleepMax);
        params.put("targetBeforeDawnStart", sugarTargetData.dawnBeforeMin);
        params.put("targetBeforeDawnEnd", sugarTargetData.dawnBeforeMax);
        return submitOpItem(OP_SUGAR_TARGET, params);
    }
}

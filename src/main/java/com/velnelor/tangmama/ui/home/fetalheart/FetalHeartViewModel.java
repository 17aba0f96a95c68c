/*
 * Loads a text string from the repository for the fetal heart screen and saves a finished fetal
 * heart recording. Both requests set busyState to true when they start and back to false on every
 * success and error path. They publish their results through resultText and saveSuccess for the
 * view to observe.
 */
package com.velnelor.tangmama.ui.home.fetalheart;

import io.reactivex.rxjava3.disposables.Disposable;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.velnelor.common.network.model.BaseEmptyEntity;
import com.velnelor.tangmama.base.AppViewModel;

import java.util.HashMap;
import java.util.Map;

import unnamed.CommonUtils;
import unnamed.DataRepository;
import unnamed.ErrorCallback;
import io.reactivex.rxjava3.functions.Consumer;
import unnamed.ToastUtils;

/**
 * 胎心记录 ViewModel
 */
public class FetalHeartViewModel extends AppViewModel {
    private final MutableLiveData<Boolean> saveSuccess = new MutableLiveData<>();
    private final MutableLiveData<String> resultText = new MutableLiveData<>();

    public FetalHeartViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Sends the fixed parameters type 6 and platform 1 to fetchShopLink and posts the returned
     * string to resultText. Any failure is shown as a toast, with no filtering by error code.
     */
    public Disposable fetchHeartText() {
        busyState.setValue(true);
        Map<String, Object> params = new HashMap<>();
        params.put("type", 6);
        params.put("platform", 1);
        return DataRepository.fetchShopLink(params,
                new Consumer<String>() {
                    @Override
                    public void accept(String data) throws Throwable {
                        busyState.setValue(false);
                        resultText.setValue(data);
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        busyState.setValue(false);
                        ToastUtils.show(errMsg);
                    }
                });
    }

    /**
     * 保存胎心记录
     *
     * @param heartRateAvg    平均胎心率
     * @param audioUrl        录音文件地址
     * @param audioTime       录音时长
     * @param startTime       录音开始时间
     * @param heartRateDetail 胎心率详情
     * @return Disposable
     */
    public Disposable saveHeartRecord(String heartRateAvg,
            String audioUrl,
            String audioTime,
            String startTime,
            String heartRateDetail) {
        busyState.setValue(true);
        Map<String, Object> params = new HashMap<>();
        // Each value goes into the request map exactly as passed.
        params.put("heartRateAvg", heartRateAvg);
        params.put("audioUrl", audioUrl);
        params.put("audioTime", audioTime);
        params.put("startTime", startTime);
        params.put("heartRateDetail", heartRateDetail);
        return DataRepository.addHeartRate(params,
                new Consumer<BaseEmptyEntity>() {
                    @Override
                    public void accept(BaseEmptyEntity data) throws Throwable {
                        busyState.setValue(false);
                        // A reply can arrive successfully yet carry a retCode other than 1. Only
                        // retCode 1 shows the success toast and sets saveSuccess; otherwise the
                        // server's message is toasted and saveSuccess stays as it was.
                        if (data.getRetCode() == 1) {
                            ToastUtils.show("保存成功");
                            saveSuccess.setValue(true);
                        } else {
                            ToastUtils.show(data.getMsg());
                        }
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        busyState.setValue(false);
                        // Unlike fetchHeartText, this path shows no toast for request errors whose
                        // code CommonUtils.shouldIgnoreError accepts.
                        if (!CommonUtils.shouldIgnoreError(errCode)) {
                            ToastUtils.show(errMsg);
                        }
                    }
                });
    }


    /**
     * This is only ever set to true, so observers react to a completed save rather than read a
     * true or false outcome.
     */
    public LiveData<Boolean> getSaveSuccess() {
        return saveSuccess;
    }

    public LiveData<String> getResultText() {
        return resultText;
    }
}

/*
 * Backs a screen for adding or editing one blood-glucose record: it holds the record, picker
 * indices, the sport choice, a media list and a fixed list of glucose options. setRecord must run
 * before submit, because submit reads the record's fields without a null check. submit copies
 * those fields into a request map and sends it through DataRepository.saveBloodGlucose. busyState
 * is raised during the request, and finishState is set once the server returns code 1. loadJtyData
 * fetches a list with dataItem 6 and publishes it to jtyListLiveData.
 */
package com.velnelor.tangmama.ui.home.sugar;

import com.velnelor.common.network.util.BaseObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.velnelor.common.network.model.BaseEmptyEntity;
import com.velnelor.tangmama.base.AppViewModel;
import com.velnelor.tangmama.entity.JtyData;
import com.velnelor.tangmama.entity.SportTypeData;
import com.velnelor.tangmama.entity.SugarTimeData;
import com.velnelor.tangmama.entity.sugar.BloodSugarRecordData;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CommonUtils;
import unnamed.DataRepository;
import unnamed.ErrorCallback;
import unnamed.NumberFormatter;
import unnamed.ToastUtils;

public class BloodSugarAddViewModel extends AppViewModel {
    private final MutableLiveData<BloodSugarRecordData> recordLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<JtyData>> jtyListLiveData = new MutableLiveData<>();
    private BloodSugarRecordData record;
    private List<LocalMedia> mediaList;
    private List<SugarTimeData> timeList;

    private int firstIndex;

    public void setFirstIndex(int firstIndex) {
        this.firstIndex = firstIndex;
    }

    public void setSecondIndex(int secondIndex) {
        this.secondIndex = secondIndex;
    }

    private int secondIndex;
    private SportTypeData sportType;
    /**
     * Starts from SugarTimeData.getCurrentType() when the view model is built, and can be
     * overridden later through setCurrentType.
     */
    private int currentType = SugarTimeData.getCurrentType();
    private int sportPosition;

    private final List<String> glucoseOptions = new ArrayList<>();

    {
        // Builds 20 strings in steps of 0.5, from "0.5", "1.0", "1.5" up to "10.0", since
        // String.valueOf on a float always keeps one decimal.
        for (int i = 1; i <= 20; i++) {
            glucoseOptions.add(String.valueOf(i * 0.5F));
        }
    }

    public BloodSugarAddViewModel(@NonNull Application application) {
        super(application);
    }

    public void setCurrentType(int currentType) {
        this.currentType = currentType;
    }

    public void setSportPosition(int sportPosition) {
        this.sportPosition = sportPosition;
    }

    public void setSportType(SportTypeData sportType) {
        this.sportType = sportType;
    }

    public void submit() {
        busyState.setValue(true);
        Map<String, Object> params = new HashMap<>();
        params.put("addOfDevice", 0);
        // 如果有id，编辑
        if (record.getId() > 0) {
            // With an id of 0 or less, no bgID key is sent at all.
            params.put("bgID", record.getId());
        }
        // 测量时间
        params.put("dateline", record.getDateline());

        // 图片 ,结尾去掉
        String src_photo = record.getSrc_photo();
        // Removes only one trailing comma, so "a.jpg,b.jpg," becomes "a.jpg,b.jpg". The trimmed
        // value is written back into the record itself, not just into the request.
        if (!TextUtils.isEmpty(src_photo) && src_photo.endsWith(",")) {
            record.setSrc_photo(src_photo.substring(0, src_photo.length() - 1));
        }
        params.put("pictures", record.getSrc_photo());
        // 血糖检测值
        params.put("bloodGlucose", record.getBlood_glucose());
        // 血糖监测状态
        params.put("bgCheckStatus", record.getCheck_status());
        // 碳水化合物
        params.put("carbohydrate", record.getCarbohydrate());
        // 热量
        params.put("calories", record.getCalories());
        // 碳水化合物描述
        params.put("carbohydrateDesc", record.getCarbohydrate_desc());
        // 运动类型
        params.put("sportType", record.getSport_type());
        // 运动时长
        params.put("sportTime", record.getSport_time());
        // 进食的胰岛素
        params.put("eatingInsulin", record.getEating_insulin());
        // 基础胰岛素
        params.put("baseInsulin", record.getBase_insulin());
        // 口服增敏剂id
        params.put("insulinSensitizerID", record.getInsulin_sensitizer_id());
        // 口服增敏剂数量
        params.put("insulinSensitizerNumber", record.getInsulin_sensitizer_number());
        // 备注
        params.put("bgMemo", record.getMemo());

        // Logs every request key and value at error level under viewModelName.
        for (String s : params.keySet()) {
            Log.e(viewModelName, "submit: key = " + s + "  value = " + params.get(s));
        }

        DataRepository.saveBloodGlucose(params, new BaseObserver<BaseEmptyEntity>() {
            @Override
            public void onSuccess(BaseEmptyEntity data) {
                // Only retCode 1 counts as success and closes the screen. Any other code shows the
                // server message unless CommonUtils marks that code as silent.
                if (data.getRetCode() == 1) {
                    finishState.setValue(true);
                } else if (!CommonUtils.isSilentCode(data.getRetCode())) {
                    ToastUtils.show(data.getMsg());
                }
            }

            @Override
            public void onFailure(int code, String error) {
                if (!CommonUtils.isHandledCode(code)) {
                    ToastUtils.show(error);
                }
            }

            @Override
            public void onFinish() {
                // Clears the busy flag here rather than in onSuccess or onFailure.
                busyState.setValue(false);
            }
        });
    }

    /**
     * Normalizes the text first, so that a bare or trailing decimal point reaches NumberFormatter
     * as a complete number.
     */
    public String formatBloodGlucose(String number) {
        return NumberFormatter.format(normalizeNumber(number), 1);
    }

    /**
     * Traced cases: null or "" gives "0", "." gives "0", ".5" gives "0.5", "5." gives "5.0", and
     * "6.2" is returned unchanged.
     */
    public String normalizeNumber(String str) {
        if (TextUtils.isEmpty(str))
            return "0";
        if (str.startsWith(".")) {
            if (str.length() == 1)
                return "0";
            return "0" + str;
        }
        if (str.endsWith(".")) {
            if (str.length() == 1)
                return "0";
            return str + "0";
        }
        return str;
    }

    public LiveData<BloodSugarRecordData> getRecordLiveData() {
        return recordLiveData;
    }

    public BloodSugarRecordData getRecord() {
        return record;
    }

    public List<LocalMedia> getMediaList() {
        // Created lazily and then kept, so every call returns the same list and callers' additions
        // persist between calls.
        if (mediaList == null) {
            mediaList = new ArrayList<>();
        }
        return mediaList;
    }

    /**
     * Returns the Disposable so the caller can cancel the request. The busy flag is cleared in
     * both the success and the error callback.
     */
    public Disposable loadJtyData() {
        busyState.setValue(true);
        Map<String, Object> params = new HashMap<>();
        params.put("dataItem", 6);
        return DataRepository.fetchJtyData(params, data -> {
            busyState.setValue(false);
            jtyListLiveData.setValue(data);
        }, new ErrorCallback() {
            @Override
            public void onError(int code, String error) {
                busyState.setValue(false);
                if (!CommonUtils.isHandledCode(code)) {
                    ToastUtils.show(error);
                }
            }
        });
    }

    public LiveData<List<JtyData>> getJtyListLiveData() {
        return jtyListLiveData;
    }

    /**
     * Returns the live list itself, not a copy.
     */
    public List<String> getGlucoseOptions() {
        return glucoseOptions;
    }

    public int getFirstIndex() {
        return firstIndex;
    }

    public int getSecondIndex() {
        return secondIndex;
    }

    public int getCurrentType() {
        return currentType;
    }

    public int getSportPosition() {
        return sportPosition;
    }

    public SportTypeData getSportType() {
        return sportType;
    }

    public List<SugarTimeData> getTimeList() {
        // Fetched from SugarTimeData once and cached for later calls.
        if (timeList == null) {
            timeList = SugarTimeData.getData();
        }
        return timeList;
    }

    public void setRecord(BloodSugarRecordData record) {
        // A null argument installs a new empty record but does not post it, so recordLiveData
        // observers fire only when an existing record is passed in.
        if (record == null) {
            this.record = new BloodSugarRecordData();
        } else {
            this.record = record;
            recordLiveData.setValue(record);
        }
    }
}

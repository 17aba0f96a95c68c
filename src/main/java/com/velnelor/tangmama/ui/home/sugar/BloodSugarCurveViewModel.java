/*
 * Loads blood-sugar data for the curve screen and publishes it through three LiveData streams: the
 * day entries, the raw readings and the latest reading. loadDays must run before loadData, because
 * loadData's success callback walks the current day list. That callback writes each day's slice of
 * readings into those same day objects before posting the full list. Both requests in loadData
 * share one parameter map, which covers from midnight seven days ago to the next midnight, in
 * seconds.
 */
package com.velnelor.tangmama.ui.home.sugar;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.velnelor.common.base.BaseViewModel;
import com.velnelor.tangmama.entity.sugar.BloodSugarData;
import com.velnelor.tangmama.entity.sugar.BloodSugarDayData;
import com.velnelor.tangmama.entity.sugar.LastBloodValueData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.DataRepository;
import unnamed.CommonUtils;
import io.reactivex.rxjava3.functions.Consumer;
import unnamed.ToastUtils;
import unnamed.ErrorCallback;

public class BloodSugarCurveViewModel extends BaseViewModel {

    private final MutableLiveData<List<BloodSugarDayData>> dayList = new MutableLiveData<>();
    private final MutableLiveData<List<BloodSugarData>> sugarList = new MutableLiveData<>();

    @Override
    public void reset() {
    }

    public BloodSugarCurveViewModel(@NonNull Application application) {
        super(application);
    }

    public final MutableLiveData<LastBloodValueData> lastValue = new MutableLiveData<>();

    public void loadData() {

        // 最新数据
        Map<String, Object> lastValueParams = new HashMap<>();
        lastValueParams.put("item", 1);
        // The start is today minus seven days at 00:00:00. Milliseconds are not cleared, but the
        // integer division by 1000 drops them, so the value sent is the exact second of that
        // midnight.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -7);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        long startTime = calendar.getTimeInMillis();
        lastValueParams.put("startTime", startTime / 1000);
        // The end is the next midnight, so the window covers today plus the seven days before it.
        Calendar calendar1 = Calendar.getInstance();
        calendar1.add(Calendar.DATE, 1);
        calendar1.set(Calendar.HOUR_OF_DAY, 0);
        calendar1.set(Calendar.MINUTE, 0);
        calendar1.set(Calendar.SECOND, 0);
        long endTime = calendar1.getTimeInMillis();
        lastValueParams.put("endTime", endTime / 1000);
        // postValue may be called from any thread; the fragment's lastValue observer draws the
        // header.
        DataRepository.fetchLastBloodValue(lastValueParams, lastBloodValueData -> {
            lastValue.postValue(lastBloodValueData);
        }, new ErrorCallback() {
            @Override
            public void onError(int errorCode, String errorMsg) {

            }
        });

        // 图表数据
        DataRepository.fetchBloodSugarList(lastValueParams,
                (Consumer<List<BloodSugarData>>) bloodSugarList -> {
                    //分类数据
                    for (int i = 0; i < dayList.getValue().size(); i++) {
                        BloodSugarDayData data = dayList.getValue().get(i);
                        data.setList(filterByTime(bloodSugarList, data.getStartTime(), data.getEndTime()));
                    }
                    // setValue runs after the days are filled, so the onDaysChanged observer
                    // already sees the new per-day lists.
                    sugarList.setValue(bloodSugarList);
                },
                new ErrorCallback() {
                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        // Network errors show no toast; any other error shows the server message.
                        if (!CommonUtils.isNetworkError(errorCode)) {
                            ToastUtils.showToast(errorMsg);
                        }
                    }
                });
    }

    public void loadDays() {
        dayList.setValue(BloodSugarDayData.getBloodSugarDays());
    }

    /**
     * The window is half-open, so the start is included and the end is not. Datelines are in
     * seconds. For a day from 0 to 86,400,000 ms, a reading at 86,400 s gives 86,400,000 ms, which
     * is excluded and belongs to the next day.
     */
    public List<BloodSugarData> filterByTime(List<BloodSugarData> originalData, long startTime, long endTime) {

        List<BloodSugarData> tmpData = new ArrayList<>();
        for (int i = 0; i < originalData.size(); i++) {
            BloodSugarData bloodSugarData = originalData.get(i);
            long time = bloodSugarData.getDateline() * 1000L;
            if (time >= startTime && time < endTime) {
                tmpData.add(bloodSugarData);
            }
        }
        return tmpData;
    }

    public LiveData<List<BloodSugarData>> getSugarLiveData() {
        return sugarList;
    }

    public LiveData<List<BloodSugarDayData>> getDayLiveData() {
        return dayList;
    }


}

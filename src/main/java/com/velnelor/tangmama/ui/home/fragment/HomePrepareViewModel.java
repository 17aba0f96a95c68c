/*
 * Turns a HomeDayData into preparation data in two steps. setDayDataAndLoad stores the day and
 * asks PrepareDataProvider for the HomePrepareData at its timestamp, which is published right away
 * on prepareData. loadPregnantPrepare then looks up the matching PregnantPrepareData by day and
 * stage in LitePal off the main thread and publishes it on pregnantPrepareData. The busy flag from
 * AppViewModel is raised for the database step and lowered on success or error.
 */
package com.velnelor.tangmama.ui.home.fragment;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.velnelor.tangmama.base.AppViewModel;
import com.velnelor.tangmama.entity.home.HomeDayData;
import com.velnelor.tangmama.entity.home.HomePrepareData;
import com.velnelor.tangmama.entity.pregnant.PregnantPrepareData;

import java.util.List;

import org.litepal.LitePal;

import io.reactivex.rxjava3.functions.Consumer;
import unnamed.SchedulerProvider;
import unnamed.PrepareDataProvider;
import io.reactivex.rxjava3.core.Observable;
import unnamed.ErrorCallback;

public class HomePrepareViewModel extends AppViewModel {
    /**
     * Set synchronously in loadPrepareData, before the database lookup starts.
     */
    private MutableLiveData<HomePrepareData> prepareData = new MutableLiveData<>();

    private MutableLiveData<PregnantPrepareData> pregnantPrepareData = new MutableLiveData<>();
    private HomeDayData dayData;

    public HomePrepareViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Only the first row that matches both day and stage is published. If no row matches, the
     * error is only logged and pregnantPrepareData keeps its previous value.
     */
    private void loadPregnantPrepare(HomePrepareData homePrepareData) {
        busyState.setValue(true);

        Observable.<PregnantPrepareData>create(emitter -> {
                    List<PregnantPrepareData> dataList = LitePal.where("day == ? and stage == ?", String.valueOf(homePrepareData.getDay()), String.valueOf(homePrepareData.getStage())).find(PregnantPrepareData.class);
                    if (!dataList.isEmpty()) {
                        emitter.onNext(dataList.get(0));
                    } else {
                        emitter.onError(new Throwable("获取第" + homePrepareData.getDay() + "天,Stage=" + homePrepareData.getStage() + "；数据异常"));
                    }
                })
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(new Consumer<PregnantPrepareData>() {
                    @Override
                    public void accept(PregnantPrepareData data) throws Exception {
                        busyState.setValue(false);
                        pregnantPrepareData.setValue(data);
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(int code, String message) {
                        busyState.setValue(false);
                        Log.e(viewModelName, "error: " + message);
                    }
                });
    }

    public void loadPrepareData() {
        // Requires dayData to be set. A null result from the provider skips both publishing and
        // the database lookup, so observers keep their old values.
        HomePrepareData homePrepareData = PrepareDataProvider.getInstance().getPrepareData(dayData.getTimestamp());
        if (null != homePrepareData) {
            prepareData.setValue(homePrepareData);

            loadPregnantPrepare(homePrepareData);
        }
    }

    public HomeDayData getDayData() {
        return dayData;
    }

    public LiveData<PregnantPrepareData> getPregnantPrepare() {
        return pregnantPrepareData;
    }

    public LiveData<HomePrepareData> getPrepareData() {
        return prepareData;
    }

    /**
     * The fragment's entry point; it replaces the day and reloads at once.
     */
    public void setDayDataAndLoad(HomeDayData dayData) {
        this.dayData = dayData;
        loadPrepareData();
    }
}

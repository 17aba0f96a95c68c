/*
 * Loads every PregnantData row for one week number from LitePal, using the schedulers from
 * SchedulerProvider, and publishes the list through weekDataList. An empty result is still
 * published, as an empty list. Errors are shown as a toast and leave the LiveData unchanged.
 */
package com.velnelor.tangmama.ui.home.pregnant;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.velnelor.tangmama.base.AppViewModel;
import com.velnelor.tangmama.entity.pregnant.PregnantData;

import java.util.List;

import org.litepal.LitePal;

import io.reactivex.rxjava3.functions.Consumer;
import unnamed.SchedulerProvider;
import io.reactivex.rxjava3.core.Observable;
import unnamed.ToastUtils;
import unnamed.ErrorCallback;

public class PregnantDetailSonViewModel extends AppViewModel {
    private final MutableLiveData<List<PregnantData>> weekDataList = new MutableLiveData<>();

    public PregnantDetailSonViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Each call starts its own query, and its result replaces the current value when it finishes.
     */
    public void loadWeekData(int week) {
        Observable.<List<PregnantData>>create(emitter -> {
                    // Rows come back in the database's default order, and the detail fragment
                    // treats list position as the day within the week.
                    List<PregnantData> dataList = LitePal.where("week == ?", String.valueOf(week)).find(PregnantData.class);
                    emitter.onNext(dataList);
                })
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(new Consumer<List<PregnantData>>() {
                    @Override
                    public void accept(List<PregnantData> pregnantData) throws Exception {
                        weekDataList.setValue(pregnantData);
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(int code, String message) {
                        ToastUtils.show(message);
                    }
                });
    }

    public LiveData<List<PregnantData>> getWeekDataList() {
        return weekDataList;
    }
}

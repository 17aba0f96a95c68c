/*
 * Loads a pump's records from the server and turns them into a list of chart models for observers
 * of getChartData. Setting a non-null device starts the fetch at once. setRepository must
 * therefore be called before setDevice, because the success callback calls
 * repository.getChartModel7. Each fetch charts the records against the current time.
 */
package com.velnelor.tangmama.ui.mine.hardware.wt;

import io.reactivex.rxjava3.disposables.Disposable;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import com.velnelor.tangmama.base.AppViewModel;
import com.velnelor.tangmama.data.wtb.WTPumpRepository;
import com.velnelor.tangmama.data.wtb.model.WTChartModel;
import com.velnelor.tangmama.entity.WTDeviceBind;
import com.velnelor.tangmama.entity.WTDeviceRecord;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.functions.Consumer;
import unnamed.DataRepository;
import unnamed.ErrorCallback;
import unnamed.ToastUtils;

public class WTPumpMatchViewModel extends AppViewModel {

    private WTPumpRepository repository;

    private WTDeviceBind.WTDeviceData device;

    /**
     * Republishes whichever repository source is attached, and outlives every fetch, so observers
     * never need to re-subscribe.
     */
    private MediatorLiveData<List<WTChartModel>> chartLive = new MediatorLiveData<>();

    /**
     * Holds the source attached by the latest successful fetch, so the next fetch can detach it.
     */
    private LiveData<List<WTChartModel>> chartSource;

    public WTPumpMatchViewModel(@NonNull Application application) {
        super(application);
    }

    public final void setRepository(WTPumpRepository repository) {
        this.repository = repository;
    }

    public void setDevice(WTDeviceBind.WTDeviceData device) {
        this.device = device;
        // A null device only clears the field and skips the fetch, since fetchChartData reads
        // device.getId().
        if (device != null) {
            fetchChartData();
        }
    }

    public LiveData<List<WTChartModel>> getChartData() {
        return chartLive;
    }

    public Disposable fetchChartData() {
        // busyState is inherited and set with setValue, so this call and the callbacks must run on
        // the main thread.
        busyState.setValue(true);
        Map<String, Object> requestBody = new HashMap<>();
        requestBody.put("pump_bind_id", device.getId());
        requestBody.put("start_date_time", "");
        return DataRepository.syncPumpData(
                requestBody,
                new Consumer<List<WTDeviceRecord>>() {
                    @Override
                    public void accept(List<WTDeviceRecord> deviceRecords) throws Throwable {
                        busyState.setValue(false);
                        // Calendar.getInstance() anchors the chart at the moment the response
                        // arrives, not when the fetch began.
                        LiveData<List<WTChartModel>> data = repository.getChartModel7(deviceRecords, Calendar.getInstance());
                        // Every successful fetch replaces the previous source of chartLive,
                        // so only the latest source feeds chartLive.
                        if (chartSource != null) {
                            chartLive.removeSource(chartSource);
                        }
                        chartSource = data;
                        chartLive.addSource(data, new Observer<List<WTChartModel>>() {
                            @Override
                            public void onChanged(List<WTChartModel> wtChartModels) {
                                chartLive.setValue(wtChartModels);
                            }
                        });
                    }
                },
                new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        // On failure, chartLive keeps its previous source and value.
                        busyState.setValue(false);
                        ToastUtils.show(msg);
                    }
                }
        );
    }
}

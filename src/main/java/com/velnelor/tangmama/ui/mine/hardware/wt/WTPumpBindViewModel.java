/*
 * Binds and unbinds a pump device, syncs its records, and feeds them to a chart. Reading new
 * records from the device is a two-phase loop. First, startReadDevice arms readingDevice, and the
 * first record passed to onRecordScanned supplies the device's newest index. Then each later
 * record is collected while currentIndex steps through a ring of capacity slots and is published
 * through getCurrentIndex. When currentIndex reaches the newest index, the collected records are
 * uploaded in one request. setRepository and setDevice must come first, because the fetch, read,
 * upload and unbind paths dereference them.
 */
package com.velnelor.tangmama.ui.mine.hardware.wt;

import io.reactivex.rxjava3.disposables.Disposable;
import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.velnelor.common.network.model.BaseEmptyEntity;
import com.velnelor.tangmama.base.AppViewModel;
import com.velnelor.tangmama.data.wtb.WTPumpRepository;
import com.velnelor.tangmama.data.wtb.model.WTChartModel;
import com.velnelor.tangmama.entity.BindWTBData;
import com.velnelor.tangmama.entity.WTDeviceBind;
import com.velnelor.tangmama.entity.WTDeviceRecord;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.functions.Consumer;
import unnamed.DataRepository;
import unnamed.ErrorCallback;
import unnamed.ToastUtils;

public class WTPumpBindViewModel extends AppViewModel {

    private WTPumpRepository repository;

    private WTDeviceBind.WTDeviceData device;

    //传输的数据个数
    private int newCount;
    //待读取的新数据个数
    private int totalNew;

    /**
     * True only between startReadDevice and the next onRecordScanned call. It marks that record as
     * the one reporting the device's newest index rather than one to keep.
     */
    private boolean readingDevice = false;

    //读取所有最新数据（中间获取不全的不保存）
    private List<WTDeviceRecord> newRecords = new ArrayList<>();

    /**
     * Index of the record expected next. It starts at the device's stored last index and wraps
     * from capacity back to 1.
     */
    private int currentIndex;

    /**
     * Number of slots in the device's record ring, copied from the bound device at the start of
     * each read.
     */
    private int capacity;

    /**
     * The device's newest index, taken from the first record of a read; collection stops when
     * currentIndex reaches it.
     */
    private int lastIndex;

    private final MutableLiveData<Integer> currentIndexLive = new MutableLiveData<>();

    private final MutableLiveData<String> statusText;

    /**
     * Fed by one repository source per loadChart call; onChartLoaded detaches each source after
     * its first value.
     */
    private final MediatorLiveData<WTChartModel> chartData;

    /**
     * Set to true by binding, by unbinding and by a finished upload alike.
     */
    private final MutableLiveData<Boolean> bindSuccessLive = new MutableLiveData<>(false);

    private final MutableLiveData<Boolean> loadingLive = new MutableLiveData<>(false);

    /**
     * Null until fetchRecords succeeds, then replaced with a fresh list on each success.
     */
    private List<WTDeviceRecord> records;

    public WTPumpBindViewModel(@NonNull Application application) {
        super(application);
        chartData = new MediatorLiveData<>();
        statusText = new MutableLiveData<>();
    }

    public void setRepository(WTPumpRepository repository) {
        this.repository = repository;
    }

    public void setDevice(WTDeviceBind.WTDeviceData device) {
        this.device = device;
    }

    public final LiveData<String> getStatusText() {
        return statusText;
    }

    public final LiveData<Boolean> getLoading() {
        return loadingLive;
    }

    public final LiveData<WTChartModel> getChartData() {
        return chartData;
    }

    public LiveData<Boolean> getBindSuccess() {
        return bindSuccessLive;
    }

    public List<WTDeviceRecord> getRecordList() {
        return records;
    }

    public final LiveData<Integer> getCurrentIndex() {
        return currentIndexLive;
    }

    /**
     * Removing the source after its first value means each loadChart call delivers one chart and
     * leaves no observer attached to the repository LiveData.
     */
    private void onChartLoaded(LiveData<WTChartModel> source,
                               WTChartModel model) {
        chartData.removeSource(source);
        chartData.setValue(model);
    }

    public void loadChart(Calendar calendar) {
        LiveData<WTChartModel> liveData = repository.getChartModel(records, calendar);
        chartData.addSource(liveData, model -> onChartLoaded(liveData, model));
    }

    public Disposable fetchRecords(Calendar calendar) {
        // busyState is inherited. It and the other LiveData here are set with setValue, so these
        // repository callbacks must arrive on the main thread.
        busyState.setValue(true);
        Map<String, Object> requestBody = new HashMap<>();
        requestBody.put("pump_bind_id", device.getId());
        requestBody.put("start_date_time", "");
        return DataRepository.syncPumpData(
                requestBody,
                new Consumer<List<WTDeviceRecord>>() {
                    @Override
                    public void accept(List<WTDeviceRecord> wtDeviceRecords) throws Throwable {
                        busyState.setValue(false);
                        // A new list per fetch, so a caller holding an earlier getRecordList
                        // result keeps the old records.
                        records = new ArrayList<>();
                        records.addAll(wtDeviceRecords);
                        loadChart(calendar);
                    }
                },
                new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        busyState.setValue(false);
                        ToastUtils.show(msg);
                    }
                }
        );
    }

    public Disposable bindDevice(WTDeviceBind.WTDeviceData item) {
        busyState.setValue(true);
        Map<String, Object> requestBody = new HashMap<>();
        requestBody.put("pump_no", item.getPump_no());
        requestBody.put("capacity", item.getCapacity());
        requestBody.put("endian", item.getEndian());
        // bindDevice sends bind_status 1 and unbindDevice sends 0 to the same endpoint.
        requestBody.put("bind_status", "1");
        return DataRepository.bindWeiTaiPump(
                requestBody,
                new Consumer<BindWTBData>() {
                    @Override
                    public void accept(BindWTBData bindWTBData) throws Throwable {
                        busyState.setValue(false);
                        ToastUtils.show("绑定成功");
                        bindSuccessLive.setValue(true);
                    }
                },
                new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        busyState.setValue(false);
                        ToastUtils.show(msg);
                    }
                }
        );
    }

    public void startReadDevice() {
        loadingLive.setValue(true);
        statusText.setValue("读取设备数据");
        readingDevice = true;
        // Publishes 0 as the starting index before any record arrives.
        currentIndexLive.setValue(0);
    }

    /**
     * The first record after startReadDevice is not kept; it only sets lastIndex and the count of
     * new records. Example: with last_index 5, a record with index 8 gives totalNew 3. That record
     * just advances currentIndex to 6, and the next three records are kept while the index goes 6,
     * 7, 8; the third one ends the read.
     */
    public void onRecordScanned(WTDeviceRecord record) {
        if (readingDevice) {
            readingDevice = false;
            newRecords.clear();
            currentIndex = device.getLast_index();
            lastIndex = record.getIndex();
            capacity = device.getCapacity();
            // Equal indices mean there is nothing new: the scan date is still saved, and loading
            // ends without any upload.
            if (currentIndex == lastIndex) {
                loadingLive.setValue(false);
                repository.saveLastScanDate(System.currentTimeMillis());
                ToastUtils.show("设备暂时没有新数据");
            } else {
                newCount = 0;
                if (currentIndex < lastIndex) {
                    totalNew = lastIndex - currentIndex;
                } else {
                    // Wrap-around case. Example: capacity 100, current 95 and last 3 give 100 - 95
                    // + 3 = 8 records, indices 96 to 100 and then 1 to 3.
                    totalNew = capacity - currentIndex + lastIndex;
                }
                statusText.setValue("发现" + totalNew + "条数据");
                // needSave is false, so this record is not stored now; the loop ends when the
                // index reaches its index again.
                processRecord(record, false);
            }
        } else {
            processRecord(record, true);
        }
    }

    private void processRecord(WTDeviceRecord result, boolean needSave) {
        if (needSave) {
            newRecords.add(result);
            newCount++;
            statusText.setValue(newCount + "/" + totalNew);
        }
        // While not at lastIndex, this advances and publishes the next index. Once they are equal,
        // it saves the scan date and uploads the records gathered so far.
        if (currentIndex != lastIndex) {
            currentIndex += 1;
            // 索引超过容量后回到1
            if (currentIndex > capacity) {
                currentIndex = 1;
            }
            currentIndexLive.setValue(currentIndex);
            Log.e(viewModelName, "internalSaveNewRecords: currentIndex = " + currentIndex);
        } else {
            Log.e(viewModelName, "internalSaveNewRecords: System.currentTimeMillis() = " + System.currentTimeMillis());
            repository.saveLastScanDate(System.currentTimeMillis());
            submitRecords(newRecords);
        }
    }

    /**
     * Joins each record's toSubmitText with '#' between neighbours; for example, three records
     * give a#b#c.
     */
    private void submitRecords(List<WTDeviceRecord> newRecords) {
        Log.e(viewModelName, "internalSaveNewRecords: scanResults = " + newRecords.size());
        StringBuilder data = new StringBuilder();
        for (int i = 0; i < newRecords.size(); i++) {
            WTDeviceRecord d = newRecords.get(i);
            if (i != 0) {
                data.append("#");
            }
            data.append(d.toSubmitText());
        }
        //上传数据
        Map<String, Object> requestBody = new HashMap<>();
        requestBody.put("pump_bind_id", device.getId());
        requestBody.put("data", data.toString());
        DataRepository.savePumpData(
                requestBody,
                new Consumer<BaseEmptyEntity>() {
                    @Override
                    public void accept(BaseEmptyEntity baseEmpty) throws Throwable {
                        // A finished upload reuses bindSuccessLive as its completion signal and
                        // ends the loading state that startReadDevice began.
                        loadingLive.setValue(false);
                        bindSuccessLive.setValue(true);
                    }
                },
                new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        loadingLive.setValue(false);
                        ToastUtils.show(msg);
                    }
                }
        );
    }

    public final void showFailure(String msg) {
        // Clears only the flags that are currently true, treating null as not set, so it can be
        // called from any state.
        if (busyState.getValue() != null && busyState.getValue()) {
            busyState.setValue(false);
        }
        if (loadingLive.getValue() != null && loadingLive.getValue()) {
            loadingLive.setValue(false);
        }
        ToastUtils.show(msg);
    }

    public Disposable unbindDevice() {
        busyState.setValue(true);
        Map<String, Object> requestBody = new HashMap<>();
        // Unbinding sends the stored device's fields, while bindDevice sends those of the item
        // passed in.
        requestBody.put("pump_no", device.getPump_no());
        requestBody.put("capacity", device.getCapacity());
        requestBody.put("endian", device.getEndian());
        requestBody.put("bind_status", "0");
        return DataRepository.bindWeiTaiPump(
                requestBody,
                new Consumer<BindWTBData>() {
                    @Override
                    public void accept(BindWTBData bindWTBData) throws Throwable {
                        busyState.setValue(false);
                        ToastUtils.show("解绑成功");
                        bindSuccessLive.setValue(true);
                    }
                },
                new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        busyState.setValue(false);
                        ToastUtils.show(msg);
                    }
                }
        );
    }

}

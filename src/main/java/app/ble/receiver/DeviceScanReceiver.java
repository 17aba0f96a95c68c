/*
 * Tracks a BLE scan identified as "qn-sdk-scan" and reports discovered devices to a
 * DeviceDiscoveryListener. A start broadcast with that id sets the scanning flag, clears the
 * device cache and schedules an automatic stop on the given handler. Each device-appear broadcast
 * is parsed on ThreadPools.executor, then classified and reported on the main thread. Broadcast
 * scales of type 120 and kitchen scales of type 130 get their own callbacks; other devices go
 * through duplicate and open-state filtering against the cache. Stop and fail broadcasts clear the
 * flag and the cache and cancel the pending stop; stopScan only asks for the scan to end.
 */
package app.ble.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.dravanex.qnble.scanner.ScanResult;
import com.qn.device.out.QNBleBroadcastDevice;
import com.qn.device.out.QNBleDevice;
import com.qn.device.out.QNBleKitchenDevice;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.DeviceFactory;
import unnamed.DeviceMode;
import unnamed.Logger;
import unnamed.PrefsHelper;
import unnamed.DeviceDiscoveryListener;
import unnamed.SdkConfig;
import unnamed.ScanConfigProvider;
import unnamed.ScanDeviceClassifier;
import unnamed.ScanLifecycle;
import unnamed.ThreadPools;

/**
 * *****************************************************************************
 * description     BLE--广播接收器
 * ******************************************************************************
 */
public class DeviceScanReceiver extends BroadcastReceiver implements ScanLifecycle {

    /**
     * Cache of reported devices, matched by MAC. Entries are added and replaced on the main thread
     * and cleared from onReceive; the copy-on-write list keeps iteration consistent during those
     * changes.
     */
    private List<QNBleDevice> devices = new CopyOnWriteArrayList<>();

    /**
     * Written in onReceive and read on an executor thread before any parsing; advertisements that
     * arrive while it is false are dropped.
     */
    private boolean scanning;
    /**
     * Captured once in the constructor, so later changes made through ScanConfigProvider are not
     * seen by this receiver.
     */
    private SdkConfig scanConfig;

    private Context context;
    private DeviceDiscoveryListener callback;

    private Handler handler;

    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The handler passed in carries the automatic stop task; discovery callbacks always use the
     * private main-looper handler.
     */
    public DeviceScanReceiver(@NonNull DeviceDiscoveryListener callback, @NonNull Handler handler, @NonNull Context context) {
        this.callback = callback;
        this.handler = handler;
        this.context = context;
        ScanConfigProvider sp = ScanConfigProvider.getInstance();
        this.scanConfig = sp.getConfig();
    }

    /**
     * Posted by the start broadcast and removed by stopScan, stop, fail and each new start, so at
     * most one automatic stop is pending.
     */
    private Runnable stopScanTask = new Runnable() {
        @Override
        public void run() {
            stopScan();
        }
    };

    /**
     * 查找设备在缓存中的位置
     */
    private int indexOfDevice(QNBleDevice device) {
        // A linear search comparing MACs with equals, returning the first match or -1; every
        // cached device must have a non-null MAC.
        int deviceIndex = -1;
        for (int i = 0; i < devices.size(); i++) {
            QNBleDevice qnbleDevice = devices.get(i);
            if (qnbleDevice.getMac().equals(device.getMac())) {
                deviceIndex = i;
                break;
            }
        }
        return deviceIndex;
    }

    /**
     * 储存设备
     */
    private void storeDevice(QNBleDevice qnbleDevice, int index) {
        try {
            // Replaces the entry at a valid index and otherwise appends; -1, or an index past the
            // end after a concurrent clear, falls through to an append.
            if (index > -1 && devices.size() > index) {
                devices.set(index, qnbleDevice);
            } else {
                devices.add(qnbleDevice);
            }
        } catch (Exception e) {
            Logger.error("DeviceReceiver", "存储扫描设备信息出错 " + e);
        }

    }

    @Override
    public void onRelease() {
    }

    @Override
    public void onStart() {

    }

    /**
     * 停止扫描
     */
    public void stopScan() {
        // Only asks PrefsHelper to stop the scan and cancels the timer; the scanning flag and the
        // cache are reset only when an action_stop_scan broadcast with this id arrives.
        PrefsHelper.stopScan(context, "qn-sdk-scan");
        handler.removeCallbacks(stopScanTask);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        switch (action) {
            case "action_device_appear":
                // Parsing runs off the main thread; the intent is captured by the task and read
                // there.
                ThreadPools.executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        //蓝牙没有扫描则不对蓝牙做处理
                        if (!scanning) {
                            return;
                        }
                        //蓝牙扫描过程处理
                        ScanResult qnBleDeviceTemp = intent.getParcelableExtra("extra_device_appear");
                        if (qnBleDeviceTemp == null) {
                            Logger.error("DeviceReceiver", "mDeviceReceiver--scanResult==null");
                            return;
                        }
                        // 创建个具体的 QNBleDevice 对象
                        QNBleDevice qnBleDeviceNew = DeviceFactory.getInstance().newDevice();

                        // 一对一广播秤已被连接时，不回调此设备
                        boolean isMatching = ScanDeviceClassifier.isMacMatch(qnBleDeviceTemp, context);
                        if (isMatching) {
                            Logger.error("DeviceReceiver", "mDeviceReceiver一对一广播秤已被连接，不回调当前连接设备");
                            return;
                        }

                        QNBleDevice qnBleDevice = qnBleDeviceNew.parseScanResult(qnBleDeviceTemp);
                        if (qnBleDevice == null) {
                            return;
                        }

                        // Without a scan config nothing can be filtered, so the device is dropped
                        // after parsing.
                        if (scanConfig == null) {
                            Logger.debug("DeviceReceiver", "mDeviceReceiver--mQNConfig==null");
                            return;
                        }
                        // 使用 mainHandler 将回调放到主线程处理
                        mainHandler.post(new Runnable() {
                                             @Override
                                             public void run() {
                                                 if (callback != null) {
                                                     Logger.error("DeviceReceiver", "mDeviceReceiver hashcode " + System.identityHashCode(callback));
                                                 }
                                                 // 设备在缓存中的位置
                                                 int index = indexOfDevice(qnBleDevice);
                                                 Logger.debug("DeviceReceiver", "mDeviceReceiver--index " + index);
                                                 int code = qnBleDevice.getDeviceType();
                                                 // Type 120 devices that are not special broadcasts
                                                 // are reported as QNBleBroadcastDevice; there is no
                                                 // return, so they also go through the generic
                                                 // filtering below and can reach onDeviceDiscover as
                                                 // well.
                                                 if (code == 120 && !qnBleDevice.isSpecialBroadcast()) {
                                                     // 单独处理一对一广播设备
                                                     QNBleBroadcastDevice broadcastDevice = new QNBleBroadcastDevice();
                                                     broadcastDevice.handleScanResult(context, qnBleDeviceTemp);
                                                     callback.onBroadcastDeviceDiscover(broadcastDevice);

                                                 } else if (code == 130) {// 0x82
                                                     // 单独处理厨房秤设备
                                                     boolean deviceFlag = qnBleDevice.isValid();

                                                     QNBleKitchenDevice qnBleKitchenDevice = new QNBleKitchenDevice();
                                                     qnBleKitchenDevice.setBluetooth(deviceFlag);
                                                     qnBleKitchenDevice.init(qnBleDeviceTemp, deviceFlag);
                                                     // 回调厨房秤设备
                                                     callback.onKitchenDeviceDiscover(qnBleKitchenDevice);
                                                     return;
                                                 }

                                                 // With duplicates allowed, every advertisement that
                                                 // passes the open filter is stored and reported.
                                                 // With onlyOpen set, only OPEN and NEW_MODE_OPEN
                                                 // pass; when it is unset, everything passes.
                                                 if (scanConfig.isAllowDuplicates()) {
                                                     // 允许重复回调
                                                     if (!scanConfig.isOnlyOpen() || qnBleDevice.getOpenState() == DeviceMode.OPEN || qnBleDevice.getOpenState() == DeviceMode.NEW_MODE_OPEN) {
                                                         storeDevice(qnBleDevice, index);
                                                         callback.onDeviceDiscover(qnBleDevice);
                                                     }

                                                 } else {
                                                     // 只回调新设备或状态变化的设备
                                                     if (index == -1) {
                                                         if (!scanConfig.isOnlyOpen() || qnBleDevice.getOpenState() == DeviceMode.OPEN || qnBleDevice.getOpenState() == DeviceMode.NEW_MODE_OPEN) {
                                                             storeDevice(qnBleDevice, index);
                                                             callback.onDeviceDiscover(qnBleDevice);

                                                         }
                                                     } else {
                                                         if (index >= 0 && index < devices.size()) {
                                                             // A cached device is reported again only when its
                                                             // open state differs from the cached one; the
                                                             // onlyOpen filter is not applied here, so a change
                                                             // away from open is reported too.
                                                             if (devices.get(index).getOpenState() != qnBleDevice.getOpenState()) {
                                                                 storeDevice(qnBleDevice, index);
                                                                 callback.onDeviceDiscover(qnBleDevice);

                                                             }
                                                         }
                                                     }
                                                 }
                                                 Logger.debug("DeviceReceiver", "扫描到的设备：" + qnBleDevice.getMac() + "--" + qnBleDevice.getBluetoothName());
                                             }
                                         }
                        );

                    }
                });

                break;

            case "action_scan_fail":
                scanning = false;
                devices.clear();
                handler.removeCallbacks(stopScanTask);
                //扫描失败返回错误码
                int code = intent.getIntExtra("extra_scan_fail_type", 0);
                // Fail code 6 still resets the scanning state but produces no onScanFail callback.
                if (code != 6) {
                    callback.onScanFail(code);
                    Logger.info("DeviceReceiver", "扫描反馈码:" + code);
                }
                break;

            case "action_start_scan":
                String startId = intent.getStringExtra("extra_scan_id");
                // Start and stop broadcasts carrying another scan id are ignored, so other scans
                // can't reset this cache.
                if (startId != null && startId.equals("qn-sdk-scan")) {
                    scanning = true;
                    devices.clear();
                    callback.onStartScan();

                    handler.removeCallbacks(stopScanTask);
                    int time = scanConfig.getDuration();
                    // Zero means no automatic stop. Any other value below 3000, negatives
                    // included, is raised to 3000: a duration of 1500 gives 3000, -5 gives 3000,
                    // and 10000 stays 10000.
                    if (time != 0 && time < 3000) {
                        time = 3000;
                    }
                    if (time != 0) {
                        //n秒后停止扫描
                        handler.postDelayed(stopScanTask, time);
                    }
                    Logger.info("DeviceReceiver", "开始扫描，清除设备缓存");
                } else {
                    return;
                }
                break;

            case "action_stop_scan":
                String stopId = intent.getStringExtra("extra_scan_id");
                if (stopId != null && stopId.equals("qn-sdk-scan")) {
                    // The cache is cleared before onStopScan, so the callback sees an empty cache.
                    devices.clear();
                    callback.onStopScan();
                    scanning = false;
                    handler.removeCallbacks(stopScanTask);
                    Logger.info("DeviceReceiver", "停止扫描，清除设备缓存");
                }
                break;

            default:
                break;
        }
    }
}

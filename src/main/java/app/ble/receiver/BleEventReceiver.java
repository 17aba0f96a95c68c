/*
 * Turns BLE broadcasts (service discovery, connection state changes, timeouts, errors, device
 * ready, start of interaction) into callbacks on a BleEventListener for devices registered through
 * addDevice. Each broadcast carries a device address, which is looked up in the MAC-keyed map;
 * unknown addresses get no callback. While OtaState.otaNeedReconnect is set, connection-state
 * broadcasts are swallowed, and a disconnect schedules a reconnect instead. After a connect, a
 * task on the main looper waits 2000 ms and then sends the stored WiFi credentials through the
 * registry's WifiSessionController. A disconnect of a registered device clears those credentials.
 */
package app.ble.receiver;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.dravanex.scale.model.WSPWiFIInfo;
import com.qn.device.out.QNBleDevice;
import com.qn.device.out.QNWiFiConfig;

import java.util.HashMap;
import java.util.Map;

import unnamed.BleDeviceManager;
import unnamed.BleErrorCode;
import unnamed.BleEventListener;
import unnamed.Logger;
import unnamed.OtaState;
import unnamed.ScaleRegistry;
import unnamed.ScaleSessionStore;
import unnamed.WifiSessionController;

public class BleEventReceiver extends BroadcastReceiver {

    /**
     * Read through getWifiConfig when the delayed post-connect task runs, not when the connect
     * broadcast arrives; a disconnect of a registered device sets it to null.
     */
    private QNWiFiConfig wifiConfig;
    private WSPWiFIInfo wifiInfo; // 配网结果信息
    /**
     * Milliseconds between the connected broadcast and the WiFi configuration call.
     */
    private final long timeoutMs = 2000; // 连接成功后发送配网信息的延迟
    /**
     * Main-looper handler, so the delayed WiFi configuration task runs on the main thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());


    private BleEventListener listener;

    public QNWiFiConfig getWifiConfig() {
        return wifiConfig;
    }

    public void setListener(BleEventListener listener) {
        this.listener = listener;
    }

    /**
     * Keyed by MAC from addDevice; adding a second device with the same MAC replaces the first,
     * and only devices present here can trigger listener callbacks.
     */
    private Map<String, QNBleDevice> devices = new HashMap<>();


    /**
     * Null devices are ignored, so the map never holds a null value.
     */
    public void addDevice(QNBleDevice device) {
        if (device != null) {
            devices.put(device.getMac(), device);
        }
    }

    public void setWifiConfig(QNWiFiConfig wifiConfig) {
        this.wifiConfig = wifiConfig;
    }
    // 连接状态：0 未连接，1 已连接，2 连接中，3 出错或正在断开
    private int state;

    public BleEventReceiver() {

    }


    @Override
    public void onReceive(final Context context, Intent intent) {
        if (intent == null) return;
        // With no registered device every broadcast is dropped here, including Bluetooth adapter
        // state changes.
        if (devices.isEmpty()) {
            Logger.error("BleEventReceiver", "当前绑定的设备为null");
            return;
        }
        state = 0;
        String action = intent.getAction();
        // The intent must carry an action: a switch on a null String throws NullPointerException.
        switch (action) {
            case "com.dravanex.ble.BROADCAST_SERVICES_DISCOVERED":
                state = 2;
                String discoveredAddr = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                if (listener != null && devices.get(discoveredAddr) != null) {
                    listener.onServiceSearchComplete(devices.get(discoveredAddr));
                }
                Logger.info("BleEventReceiver", "启动扫描服务搜索完成");
                break;
            case "com.dravanex.ble.BROADCAST_CONNECTION_STATE":
                //获取连接状态
                int connectState = intent.getIntExtra("com.dravanex.ble.EXTRA_CONNECTION_STATE", 0);
                String address = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                // OTA 需要重连时拦截蓝牙事件，已断开则执行重连
                Logger.info("BleEventReceiver", "BROADCAST_CONNECTION_STATE 收到状态 " + connectState + " 此时 otaNeedReconnect " + OtaState.otaNeedReconnect);

                // Every connection-state broadcast stops here while a reconnect is pending, so the
                // listener hears none of them; only a state of 0 triggers the scheduled reconnect.
                if (OtaState.otaNeedReconnect) {
                    if (connectState == 0) {
                        OtaState.scheduleReconnect(new Runnable() {
                            @Override
                            public void run() {
                                Logger.info("BleEventReceiver", "执行重连任务");
                                // The scale and user are read from ScaleSessionStore when the
                                // reconnect task runs, not when the disconnect arrived.
                                BleDeviceManager.getInstance(context).connect(context, ScaleSessionStore.getInstance(context).getScale(), ScaleSessionStore.getInstance(context).getBleUser());
                            }
                        });
                    }
                    Logger.info("BleEventReceiver", "otaNeedReconnect 为 true 拦截蓝牙事件");
                    return;
                }
                // A missing EXTRA_CONNECTION_STATE defaults to 0 and is handled as a disconnect.
                switch (connectState) {
                    case 2:
                        //正在连接设备
                        state = 2;
                        if (listener != null
                                && devices.get(address) != null
                        ) {
                            listener.onConnecting(devices.get(address));
                        }

                        Logger.info("BleEventReceiver", "设备正在连接 " + address);

                        break;
                    case 1:
                        //设备已连接
                        state = 1;
                        if (listener != null
                                && devices.get(address) != null
                        ) {
                            listener.onConnected(devices.get(address));
                        }

                        // 连接成功后延迟发送配网信息
                        mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Runs 2000 ms after the connect. If the config was set after the
                                // connect broadcast but before this point it is still sent; if a
                                // disconnect cleared it in between, or the registry has no
                                // session, nothing is sent.
                                WifiSessionController session = ScaleRegistry.getInstance().getSession();
                                if (session != null && getWifiConfig() != null) {
                                    session.configureWifi(getWifiConfig().getSsid(), getWifiConfig().getPassword(), 3, 4);
                                }
                            }
                        }, timeoutMs);
                        Logger.info("BleEventReceiver", "设备已连接 " + address);
                        break;
                    case 0:
                        //设备已经断开连接
                        state = 0;
                        if (listener != null
                                && devices.get(address) != null
                        ) {
                            // A running OTA is finished before the listener hears of the
                            // disconnect.
                            if (OtaState.otaRunning) {
                                OtaState.finishOta(null);
                            }
                            listener.onDisconnected(devices.get(address));
                            // Credentials are cleared only when a listener is set and the address
                            // is registered; otherwise they survive the disconnect.
                            wifiConfig = null;
                            wifiInfo = null;
                        }

                        Logger.info("BleEventReceiver", "已断开设备连接" + address);
                        break;
                    case 3:
                        //正在断开设备连接
                        if (listener != null && devices.get(address) != null) {
                            // State 3 is recorded only when a callback is made; otherwise it stays
                            // at the 0 set on entry.
                            state = 3;
                            listener.onDisconnecting(devices.get(address));
                            Logger.info("BleEventReceiver", "正在断开设备连接 " + address);
                        }
                        break;
                    case -1:
                        //出错时默认未连接
                        state = 0;
                        if (listener != null && devices.get(address) != null) {
                            if (OtaState.otaRunning) {
                                OtaState.finishOta(null);
                            }
                            listener.onDisconnecting(devices.get(address));
                        }
                        break;

                    default:
                        break;
                }
                break;
            case BluetoothAdapter.ACTION_STATE_CHANGED:
                // Adapter state changes are only logged here.
                Logger.info("BleEventReceiver", "蓝牙开关状态发生变化");
                break;
            case "com.dravanex.ble.BROADCAST_CONNECT_OUTTIME":
                Logger.info("BleEventReceiver", "出现连接超时错误");
                String outtimeAddr = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                if (listener != null && devices.get(outtimeAddr) != null) {
                    // Timeouts reach the listener as a connect error carrying the
                    // ERROR_BLE_CONNECT_OVERTIME code.
                    listener.onConnectError(devices.get(outtimeAddr), BleErrorCode.ERROR_BLE_CONNECT_OVERTIME.getCode());
                }
                break;

            case "com.dravanex.ble.DEVICE_READY":
                // Only updates state; no listener callback is made.
                state = 1;
                break;
            case "com.dravanex.ble.BROADCAST_ERROR":
                state = 3;
                // A missing error code is reported as 0.
                int code = intent.getIntExtra("com.dravanex.ble.EXTRA_ERROR_CODE", 0);
                String errorMsg = intent.getStringExtra("com.dravanex.ble.EXTRA_ERROR_MESSAGE");
                String errorAddr = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                Logger.info("BleEventReceiver", "出现蓝牙错误: " + code + ";msg:" + errorMsg);
                if (listener != null && devices.get(errorAddr) != null)
                    listener.onConnectError(devices.get(errorAddr), code);
                break;

            case "com.dravanex.ble.BROADCAST_ON_START_INTERACTING":
                // 设备开始交互
                String deviceAddress = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                if (listener != null && devices.get(deviceAddress) != null) {
                    listener.onStartInteracting(devices.get(deviceAddress));
                }
                // The capability flags are logged for any registered device, whether or not a
                // listener is set.
                if (devices.get(deviceAddress) != null) {
                    Logger.info("获取 isSupportControlFatMeasurement " + devices.get(deviceAddress).isSupportMeasureMode());
                    Logger.info("获取 isSupportIdentifyWeight " + devices.get(deviceAddress).isSupportWeightIdentify());
                }
                Logger.info("BleEventReceiver", "设备开始交互");
                break;
        }
    }
}

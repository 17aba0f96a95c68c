/*
 * Listens on LocalBroadcastManager for tape-measure traffic: device advertisements, connection
 * state, errors, timeouts and measurement data. Advertisements are checked on
 * ThreadPools.executor, and matching ones are reported on the main thread as QNBleRulerDevice.
 * Connection, error and timeout events reach the listener only when their address equals the MAC
 * of the device given to setRulerDevice. Measurement data is converted to a Measurement and split
 * into live values and final results. register subscribes only when a listener is already set, so
 * setListener must come first.
 */
package app.ble.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dravanex.qnble.scanner.ScanResult;
import com.dravanex.tape.model.TapeMeasureResult;
import com.qn.device.out.QNBleRulerDevice;

import unnamed.Measurement;
import unnamed.RulerUnit;
import unnamed.TapeMeasureListener;
import unnamed.ThreadPools;

public class TapeMeasureReceiver extends BroadcastReceiver {

    /**
     * Must be set before register, or register only unregisters; every callback below also checks
     * it.
     */
    private TapeMeasureListener listener;
    private Handler handler = new Handler(Looper.getMainLooper());

    // 连接的卷尺设备
    private QNBleRulerDevice rulerDevice;

    public void unregister(Context context) {
        // Any exception is swallowed, so register can call this unconditionally.
        try {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
        } catch (Exception e) {

        }
    }

    public void register(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_device_appear");
        filter.addAction("com.dravanex.tape.ACTION_GET_TAPE_MEASURE_DATA");
        filter.addAction("com.dravanex.ble.BROADCAST_CONNECTION_STATE");
        filter.addAction("com.dravanex.ble.BROADCAST_ERROR");
        filter.addAction("com.dravanex.ble.BROADCAST_CONNECT_OUTTIME");

        // Removing any earlier registration first means calling register twice leaves one
        // subscription, so broadcasts aren't delivered twice.
        unregister(context);

        if (listener != null) {
            try {
                LocalBroadcastManager.getInstance(context).registerReceiver(this, filter);
            } catch (Exception e) {

            }
        }
    }

    public void setListener(TapeMeasureListener listener) {
        this.listener = listener;
    }


    public void setRulerDevice(QNBleRulerDevice rulerDevice) {
        this.rulerDevice = rulerDevice;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        switch (action) {
            case "action_device_appear":
                // Parsing and the name check run on an executor thread; only the listener call is
                // posted to the main looper.
                ThreadPools.executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        //蓝牙扫描过程处理
                        ScanResult qnBleDeviceTemp = intent.getParcelableExtra("extra_device_appear");
                        if (qnBleDeviceTemp == null) {
                            return;
                        }

                        // Only advertisements named exactly "QN-Tape" become ruler devices; those
                        // whose name is empty are dropped.
                        String deviceName = qnBleDeviceTemp.getDevice().getName();
                        // A null advertised name fails this equals check without throwing.
                        if ("QN-Tape".equals(deviceName)) {
                            QNBleRulerDevice device = new QNBleRulerDevice();
                            device.init(qnBleDeviceTemp);
                            if (!TextUtils.isEmpty(device.getName())) {
                                if (listener != null) {
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onDeviceFound(device);
                                        }
                                    });


                                }
                            }
                        }

                    }
                });
                break;
            case "com.dravanex.ble.BROADCAST_CONNECTION_STATE":
                // A missing state defaults to 0 and is treated as a disconnect.
                int connectState = intent.getIntExtra("com.dravanex.ble.EXTRA_CONNECTION_STATE", 0);
                String addr = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                switch (connectState) {
                    case 1:
                        //已连接
                        if (listener != null && rulerDevice != null && rulerDevice.getMac().equals(addr)) {
                            listener.onConnected(rulerDevice);
                        } else {
                            return;
                        }
                        break;
                    case 2:
                        //正在连接
                        if (listener != null && rulerDevice != null && rulerDevice.getMac().equals(addr)) {
                            listener.onConnecting(rulerDevice);
                        } else {
                            return;
                        }
                        break;
                    case 0:
                        //已断开
                        if (listener != null && rulerDevice != null && rulerDevice.getMac().equals(addr)) {
                            listener.onDisconnected(rulerDevice);
                        } else {
                            return;
                        }
                        break;

                    default:
                        break;
                }

                break;
            case "com.dravanex.ble.BROADCAST_ERROR":
                int code = intent.getIntExtra("com.dravanex.ble.EXTRA_ERROR_CODE", 0);
                String erroMsg = intent.getStringExtra("com.dravanex.ble.EXTRA_ERROR_MESSAGE");
                String deviceAddr = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                // Errors carry no code to the listener; only the matching ruler device is passed.
                if (listener != null && rulerDevice != null && rulerDevice.getMac().equals(deviceAddr)) {
                    listener.onConnectError(rulerDevice);
                } else {
                    return;
                }
                break;
            case "com.dravanex.ble.BROADCAST_CONNECT_OUTTIME":
                //出现连接超时错误
                String outtimeAddr = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                if (listener != null && rulerDevice != null && rulerDevice.getMac().equals(outtimeAddr)) {
                    listener.onConnectError(rulerDevice);
                } else {
                    return;
                }
                break;
            case "com.dravanex.tape.ACTION_GET_TAPE_MEASURE_DATA":
                TapeMeasureResult tapeMeasureResult = intent.getParcelableExtra("com.dravanex.tape.EXTRA_TAPE_MEASURE_DATA");

                // Data is dropped when no ruler device is set, whatever its address.
                if (tapeMeasureResult != null
                        && listener != null
                        && rulerDevice != null) {
                    Measurement measurement = new Measurement();

                    measurement.setValue(tapeMeasureResult.getValue());
                    // A unit value of 0 means centimetres; any other value means inches.
                    measurement.setUnit(tapeMeasureResult.getUnit() == 0 ? RulerUnit.QNBleRulerUnitCM : RulerUnit.QNBleRulerUnitIN);
                    // A final result goes to onMeasureResult; anything else is a live reading for
                    // onMeasureData.
                    if (tapeMeasureResult.isResult()) {
                        listener.onMeasureResult(measurement, rulerDevice);
                    } else {
                        listener.onMeasureData(measurement, rulerDevice);
                    }
                }

                break;
        }
    }
}

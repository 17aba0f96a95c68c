/*
 * Reacts to Bluetooth adapter power changes. Turning off first tells the BluetoothPowerListener
 * and then synchronously releases connection, scale, OTA, device manager, service, device,
 * weighing and registry state in a fixed order. Turning on only notifies the listener.
 */
package app.ble.receiver;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.BluetoothPowerListener;
import unnamed.BluetoothRegistry;
import unnamed.BleDeviceManager;
import unnamed.ConnectionManager;
import unnamed.DeviceCleaner;
import unnamed.Logger;
import unnamed.OtaController;
import unnamed.PowerState;
import unnamed.ScaleCleaner;
import unnamed.ServiceStopper;
import unnamed.WeighingCleaner;

/**
 * @description 监听蓝牙开关状态，关闭时断开所有连接和资源释放
 */
public class BluetoothStateReceiver extends BroadcastReceiver {
    private BluetoothPowerListener listener;

    public void setListener(BluetoothPowerListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing EXTRA_STATE gives -1, which matches neither case; intermediate states such as
        // turning on or off are ignored too.
        int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
        switch (state) {
            case BluetoothAdapter.STATE_OFF:
                //蓝牙关闭
                if (listener != null) {
                    // The listener hears PoweredOff before any resource is released.
                    listener.onStateChange(PowerState.PoweredOff);
                }
                Logger.info("蓝牙开关关闭，断开所有连接");
                // Every release call below runs synchronously inside onReceive, in the order
                // written.
                ConnectionManager.getInstance(context).release();
                // 釋放所有資源
                ScaleCleaner.clean(context);
                OtaController.release(context);
                BleDeviceManager.getInstance(context).release();
                ServiceStopper.stop(context);
                DeviceCleaner.clean(context);
                WeighingCleaner.clean(context);
                BluetoothRegistry.release(context);
                OtaController.release(context);
                ConnectionManager.getInstance(context).release();
                break;
            case BluetoothAdapter.STATE_ON:
                //蓝牙已打开
                if (listener != null) {
                    // Power-on only notifies; nothing here reconnects or restarts scanning.
                    listener.onStateChange(PowerState.PoweredOn);
                }
                break;
        }
    }
}

package com.obnovio.sdk.utils;

import android.content.Context;
import android.os.Handler;

import cn.cwkj.bluetooth.connect.BluetoothUtils;

/**
 * Holds the monitor connection for the session: the screen that shows the session registers its
 * handler, and the session's end disconnects the monitor.
 */
public class LocalBluetoothManager {
    private static LocalBluetoothManager instance;
    private static BluetoothUtils bluetoothUtils;

    public static synchronized LocalBluetoothManager getInstance() {
        if (instance == null) {
            instance = new LocalBluetoothManager();
        }
        return instance;
    }

    public static BluetoothUtils register(Context context, Handler handler) {
        bluetoothUtils = BluetoothUtils.getInstance(context, handler);
        return bluetoothUtils;
    }

    public static void disconnectBluetooth() {
        if (bluetoothUtils != null) {
            bluetoothUtils.stop();
        }
    }
}

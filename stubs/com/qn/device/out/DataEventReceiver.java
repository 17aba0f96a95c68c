// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package com.qn.device.out;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dravanex.scale.model.BleScaleData;

import unnamed.BaseScaleCallback;
import unnamed.ScaleStoreData;

/**
 * Stand-in for the QN/Yolanda scale SDK's measurement receiver (no registry serves it): turns the SDK's live-weight, result,
 * stored-data, battery and connection broadcasts for the current scale into BaseScaleCallback calls; a result
 * (a BleScaleData) is converted for the current device and user.
 */
public class DataEventReceiver extends BroadcastReceiver {
    private static final String C = "com.dravanex.scale.constant.";
    private final BaseScaleCallback listener;
    private QNBleDevice device;
    private QNUser user;

    public DataEventReceiver(QNBleDevice device, QNUser user, BaseScaleCallback listener) {
        this.device = device;
        this.user = user;
        this.listener = listener;
    }

    public void setDevice(QNBleDevice device) { this.device = device; }

    public void setUser(QNUser user) { this.user = user; }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener == null || device == null || intent.getAction() == null) return;
        switch (intent.getAction()) {
            case "com.dravanex.ble.BROADCAST_CONNECTION_STATE":
                listener.onScaleStateChange(device, intent.getIntExtra("com.dravanex.ble.EXTRA_CONNECTION_STATE", 0));
                break;
            case C + "BROADCAST_GET_REAL_TIME_WEIGHT":
                listener.onGetUnsteadyWeight(device, intent.getDoubleExtra(C + "EXTRA_WEIGHT", 0));
                break;
            case C + "BROADCAST_GET_REAL_TIME_DATA":
                BleScaleData data = (BleScaleData) intent.getSerializableExtra(C + "EXTRA_SCALE_DATA");
                if (data != null && user != null) {
                    listener.onGetScaleData(device, new QNScaleData().convertData(device, data, user));
                }
                break;
            case C + "BROADCAST_GET_STORE_DATA":
                java.util.List<?> stored = (java.util.List<?>) intent.getSerializableExtra(C + "EXTRA_STORE_DATA");
                java.util.List<ScaleStoreData> list = new java.util.ArrayList<>();
                for (Object o : stored == null ? java.util.Collections.emptyList() : stored) {
                    list.add(new ScaleStoreData().fromScaleData((BleScaleData) o, device));
                }
                listener.onGetStoredScale(device, list);
                break;
            case C + "BROADCAST_GET_BATTERY_DATA":
                listener.onGetElectric(device, intent.getIntExtra(C + "EXTRA_BATTERY_DATA", 0));
                break;
            default:
                break;
        }
    }
}

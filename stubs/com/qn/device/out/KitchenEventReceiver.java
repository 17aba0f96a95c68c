// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package com.qn.device.out;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.KitchenDataListener;

/**
 * Stand-in for the QN/Yolanda scale SDK's kitchen-scale receiver (no registry serves it): turns the SDK's connection and
 * food-scale data broadcasts for the connected kitchen scale into KitchenDataListener calls.
 */
public class KitchenEventReceiver extends BroadcastReceiver {
    private static final String C = "com.dravanex.scale.constant.";
    private final KitchenDataListener listener;
    private QNBleKitchenDevice device;

    public KitchenEventReceiver(KitchenDataListener listener) { this.listener = listener; }

    public void setDevice(QNBleKitchenDevice device) { this.device = device; }

    @Override
    public void onReceive(Context context, Intent intent) {
        String mac = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
        if (device == null || listener == null || intent.getAction() == null || (mac != null && !mac.equalsIgnoreCase(device.getMac()))) {
            return;
        }
        switch (intent.getAction()) {
            case C + "BROADCAST_GET_FOOD_SCALE_DATA":
                double weight = intent.getDoubleExtra(C + "EXTRA_WEIGHT", 0);
                device.setReading(weight, intent.getBooleanExtra(C + "EXTRA_IS_STEADY", false),
                        intent.getBooleanExtra(C + "EXTRA_IS_WEIGHT_PEEL", false),
                        intent.getBooleanExtra(C + "EXTRA_IS_WEIGHT_NEGATIVE", false),
                        intent.getBooleanExtra(C + "EXTRA_IS_WEIGHT_OVERLOAD", false));
                listener.onWeightChange(device, weight);
                break;
            case "com.dravanex.ble.BROADCAST_CONNECTION_STATE":
                int state = intent.getIntExtra("com.dravanex.ble.EXTRA_CONNECTION_STATE", 0);
                if (state == 1) {
                    listener.onConnected(device);
                    listener.onDeviceReady(device);
                } else if (state == 0) {
                    listener.onDisconnected(device);
                }
                break;
            case "com.dravanex.ble.BROADCAST_ERROR":
                listener.onConnectError(device, intent.getIntExtra("com.dravanex.ble.EXTRA_ERROR_CODE", 0));
                break;
            default:
                break;
        }
    }
}

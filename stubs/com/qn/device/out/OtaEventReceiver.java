// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package com.qn.device.out;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.OtaListener;

/** Stand-in for the QN/Yolanda scale SDK's firmware-update receiver (no registry serves it): the SDK's OTA broadcasts as OtaListener calls for the current device. */
public class OtaEventReceiver extends BroadcastReceiver {
    private final OtaListener listener;
    private QNBleDevice device;

    public OtaEventReceiver(OtaListener listener) { this.listener = listener; }

    public OtaListener getListener() { return listener; }

    public void setDevice(QNBleDevice device) { this.device = device; }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener == null || intent.getAction() == null) return;
        int progress = intent.getIntExtra("extra_ota_progress", 0);
        switch (intent.getAction()) {
            case "action_ota_start": listener.onStart(device); break;
            case "action_ota_progress": listener.onProgress(device, progress); break;
            case "action_ota_upgrading": listener.onUpgrading(device, progress, intent.getIntExtra("extra_ota_stage", 1)); break;
            case "action_ota_completed": listener.onCompleted(device); break;
            case "action_ota_failed": case "com.dravanex.ble.BROADCAST_ERROR": listener.onFailed(device); break;
            default: break;
        }
    }
}

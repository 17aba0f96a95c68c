// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package com.qn.device.out;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.BaseScaleCallback;

/**
 * Stand-in for the QN/Yolanda scale SDK's scale-event receiver (no registry serves it): the serial number and the scale's event
 * broadcasts for the current scale, as BaseScaleCallback messages and events.
 */
public class ScaleEventReceiver extends BroadcastReceiver {
    private static final String C = "com.dravanex.scale.constant.";
    private final BaseScaleCallback listener;
    private QNBleDevice device;
    private QNUser user;

    public ScaleEventReceiver(QNBleDevice device, QNUser user, BaseScaleCallback listener) {
        this.device = device;
        this.user = user;
        this.listener = listener;
    }

    public void setDevice(QNBleDevice device) { this.device = device; }

    public void setUser(QNUser user) { this.user = user; }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener == null || device == null || intent.getAction() == null) return;
        if ((C + "BROADCAST_GET_SN").equals(intent.getAction())) {
            listener.onMessage(device, intent.getStringExtra(C + "EXTRA_SN"));
        } else if (intent.hasExtra(C + "EXTRA_EVENT")) {
            listener.onScaleEventChange(device, intent.getIntExtra(C + "EXTRA_EVENT", 0));
        }
    }
}

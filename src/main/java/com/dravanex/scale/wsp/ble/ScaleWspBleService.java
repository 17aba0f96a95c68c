/*
 * Offers static start, connect and disconnect calls that go straight to the ScaleWspBleManager
 * singleton on the caller's thread, with no Intent or work queue in between.
 */
package com.dravanex.scale.wsp.ble;

import android.content.Context;

import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleUser;

import sdk.core.scale.wsp.ble.ScaleWspBleManager;

public class ScaleWspBleService {

    public static void start(Context context) {
            // Each call looks up the manager instance again from the context it is given.
            ScaleWspBleManager.getInstance(context).start();
    }

    public static void connect(Context context, BleScale bleScale, BleUser bleUser) {
        ScaleWspBleManager.getInstance(context).connect(context, bleScale, bleUser);
    }

    public static void disconnect(Context context) {
        ScaleWspBleManager.getInstance(context).disconnect();
    }
}

/*
 * Queues connect and disconnect requests for a height scale as background work and hands them to
 * the HeightScaleBleManager singleton. The static helpers build an Intent whose action names the
 * request, attach the scale and user as parcelable extras for a connect, and enqueue it under one
 * job ID. onHandleWork later reads the action back and calls connect or disconnect on the manager
 * with the application context. Because both requests share one job ID and one work queue, they
 * are handled one at a time.
 */
package com.dravanex.heightscale.ble;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleUser;

import sdk.core.heightscale.ble.HeightScaleBleManager;
import sdk.core.common.log.Logger;

public class HeightScaleBleService extends JobIntentService {

    private static final String TAG = "HeightScaleBleService";

    /**
     * JobIntentService requires every enqueueWork call for this class to use the same job ID, so
     * both helpers pass this value.
     */
    private static final int JOB_ID = 10009;

    private static final String ACTION_START_CONNECT = "ACTION_HEIGHT_SCALE_BLE_START_CONNECT";

    private static final String ACTION_DISCONNECT = "ACTION_HEIGHT_SCALE_BLE_DISCONNECT";

    public static void startConnect(Context context, BleScale bleScale, BleUser bleUser) {
        Intent intent = new Intent(ACTION_START_CONNECT);
        // These keys must match the ones read in onHandleWork exactly, otherwise the scale and
        // user arrive there as null.
        intent.putExtra("com.dravanex.scale.constant.EXTRA_SCALE", bleScale);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_USER", bleUser);
        enqueueWork(context, HeightScaleBleService.class, JOB_ID, intent);
    }

    public static void disconnect(Context context) {
        Intent intent = new Intent(ACTION_DISCONNECT);
        enqueueWork(context, HeightScaleBleService.class, JOB_ID, intent);
    }

    @Override
    public void onHandleWork(@NonNull Intent intent) {

        Logger.i(TAG, "onHandleWork:" + intent.getAction());
        // Switching on a null String throws NullPointerException, so an Intent without an action
        // is dropped here.
        if (intent.getAction() == null) {
            return;
        }

        switch (intent.getAction()) {
            case ACTION_START_CONNECT:
                BleUser bleUser = intent.getParcelableExtra("com.dravanex.scale.constant.EXTRA_USER");
                BleScale bleScale = intent.getParcelableExtra("com.dravanex.scale.constant.EXTRA_SCALE");
                // The scale and user are null if their extras were missing, and they are passed to
                // connect without a check.
                HeightScaleBleManager.getInstance(getApplicationContext()).connect(
                        getApplicationContext(), bleScale, bleUser);
                break;
            case ACTION_DISCONNECT:
                HeightScaleBleManager.getInstance(getApplicationContext()).disconnect();
                break;
            default:
                break;
        }
    }
}

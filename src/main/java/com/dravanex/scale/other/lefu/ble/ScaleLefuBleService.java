/*
 * Routes connect and disconnect requests for a Lefu scale through queued background work to the
 * ScaleLefuBleManager singleton. The static helpers put the scale and user into an Intent as
 * parcelable extras. They enqueue it through JobIntentService.enqueueWork under job ID 10012,
 * naming this class as the target. onHandleWork then reads the action and extras back and calls
 * connect or disconnect on the manager with the application context. A connect and a later
 * disconnect share one job ID and so one work queue.
 */
package com.dravanex.scale.other.lefu.ble;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.dravanex.qnble.blemanage.profile.BleProfileService;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleUser;

import sdk.core.common.log.Logger;
import sdk.core.scale.other.lefu.ble.ScaleLefuBleManager;

public class ScaleLefuBleService extends BleProfileService {

    /**
     * Both helpers pass this same ID, as JobIntentService expects one ID per service class.
     */
    private static final int JOB_ID = 10012;

    private static final String ACTION_START_CONNECT = "ACTION_SCALE_BLE_START_CONNECT";

    private static final String ACTION_DISCONNECT = "ACTION_SCALE_BLE_DISCONNECT";

    private static final String TAG = ScaleLefuBleService.class.getSimpleName();


    public static void startConnect(Context context, BleScale bleScale, BleUser bleUser) {
        Intent intent = new Intent(ACTION_START_CONNECT);
        // These keys must equal the ones read in onHandleWork. The order of reading there does not
        // matter, since each extra is looked up by key.
        intent.putExtra("com.dravanex.scale.constant.EXTRA_SCALE", bleScale);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_USER", bleUser);
        JobIntentService.enqueueWork(context, ScaleLefuBleService.class, JOB_ID, intent);
    }

    public static void disconnect(Context context) {
        Intent intent = new Intent(ACTION_DISCONNECT);
        JobIntentService.enqueueWork(context, ScaleLefuBleService.class, JOB_ID, intent);
    }

    @Override
    public void onHandleWork(@NonNull Intent intent) {
        Logger.i(TAG, "onHandleWork:" + intent.getAction());
        // Work without an action is dropped before the switch, which would otherwise throw on a
        // null String.
        if (intent.getAction() == null) {
            return;
        }
        switch (intent.getAction()) {
            case ACTION_START_CONNECT:
                BleUser bleUser = intent.getParcelableExtra("com.dravanex.scale.constant.EXTRA_USER");
                BleScale bleScale = intent.getParcelableExtra("com.dravanex.scale.constant.EXTRA_SCALE");
                // bleScale and bleUser are null when the extras were not set, and they are handed
                // to connect without a check.
                ScaleLefuBleManager.getInstance(getApplicationContext()).connect(
                        getApplicationContext(), bleScale, bleUser);
                break;
            case ACTION_DISCONNECT:
                ScaleLefuBleManager.getInstance(getApplicationContext()).disconnect();
                break;
            default:
                break;
        }
    }
}

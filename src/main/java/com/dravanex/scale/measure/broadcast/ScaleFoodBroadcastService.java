/*
 * Starts and stops scanning for a food scale's broadcasts as queued background work and delegates
 * to the ScaleFoodBroadcastManager singleton. startConnect wraps one boolean flag in an Intent,
 * and disconnect sends a bare action. Both enqueue under job ID 10005. onHandleWork maps the start
 * action to startScanning with that flag and the disconnect action to release.
 */
package com.dravanex.scale.measure.broadcast;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import sdk.core.common.log.Logger;
import unnamed.ScaleFoodBroadcastManager;

public class ScaleFoodBroadcastService extends JobIntentService {

    private static final int JOB_ID = 10005;

    private static final String ACTION_START_CONNECT = "ACTION_FOOD_BROADCAST_START_CONNECT";

    private static final String ACTION_DISCONNECT = "ACTION_FOOD_BROADCAST_DISCONNECT";

    /**
     * Extra key shared by startConnect and onHandleWork. The Intent holds this string value, not
     * the constant's name, so only the two uses must agree.
     */
    private static final String EXTRA_USE_DOUBLE_FUNCTION = "EXTRA_USE_DOUBLE_FUNTION";

    private static final String TAG = ScaleFoodBroadcastService.class.getSimpleName();

    public static void startConnect(Context context, Boolean isUseHEF) {
        Intent intent = new Intent(ACTION_START_CONNECT);
        intent.putExtra(EXTRA_USE_DOUBLE_FUNCTION, isUseHEF);
        enqueueWork(context, ScaleFoodBroadcastService.class, JOB_ID, intent);
    }

    public static void disconnect(Context context) {
        Intent intent = new Intent(ACTION_DISCONNECT);
        enqueueWork(context, ScaleFoodBroadcastService.class, JOB_ID, intent);
    }

    @Override
    public void onHandleWork(@NonNull Intent intent) {
        Logger.i(TAG, "onHandleWork:" + intent.getAction());
        // A null action is ignored, because switching on a null String would throw
        // NullPointerException.
        if (intent.getAction() == null) {
            return;
        }
        boolean useDoubleFunction = false;
        switch (intent.getAction()) {
            case ACTION_START_CONNECT:
                // getBooleanExtra returns false when the extra is absent, so a start request
                // without the flag scans with the double function off.
                useDoubleFunction = intent.getBooleanExtra(EXTRA_USE_DOUBLE_FUNCTION, false);
                ScaleFoodBroadcastManager.getInstance(getApplicationContext())
                        .startScanning(useDoubleFunction);
                break;
            case ACTION_DISCONNECT:
                // The disconnect action stops the broadcast manager through release. No flag is
                // read for it.
                ScaleFoodBroadcastManager.getInstance(getApplicationContext()).release();
                break;
            default:
                break;
        }
    }
}

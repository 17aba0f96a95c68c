/*
 * Writes error-level log lines under one tag; a null message is logged as the text "null".
 */
package com.obnovio.sdk.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "obnovio";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}

package com.obnovio.sdk.utils;

import android.content.Context;

import java.util.UUID;

/**
 * The id of the monitoring record being made: saveUUID starts a new one, getUUID reads it.
 */
public class SPUUIDUtils {
    private static final String KEY = "monitor_record_uuid";

    public static void saveUUID(Context context) {
        SPUtils.putString(context, KEY, UUID.randomUUID().toString().replace("-", ""));
    }

    public static String getUUID(Context context) {
        return SPUtils.getString(context, KEY, "");
    }
}

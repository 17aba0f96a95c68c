/*
 * Formats epoch milliseconds as "yyyy-MM-dd HH:mm:ss" text in the device's default time zone.
 */
package com.obnovio.sdk.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    /** Milliseconds to "yyyy-MM-dd HH:mm:ss". */
    public static String getCurrentLongToTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }
}

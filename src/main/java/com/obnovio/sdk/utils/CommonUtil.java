/*
 * Small static helpers: screen height in pixels, a test for a null or empty list, and a check for
 * a mainland China mobile number.
 */
package com.obnovio.sdk.utils;

import android.content.Context;

import java.util.List;
import java.util.regex.Pattern;

public class CommonUtil {
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static boolean isListEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    /** A mainland China mobile number: 11 digits starting with 1[3-9]. */
    public static boolean isMobileNO(String mobile) {
        // Null gives false; "13800000000" passes, while a second digit of 0 to 2 or any length
        // other than 11 digits fails.
        return mobile != null && Pattern.matches("^1[3-9]\\d{9}$", mobile);
    }
}

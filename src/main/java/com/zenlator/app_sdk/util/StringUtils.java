/*
 * Static string checks only; the private constructor stops instances.
 */
package com.zenlator.app_sdk.util;

public final class StringUtils {
    private StringUtils() {
    }

    /** Null or of length 0. */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}

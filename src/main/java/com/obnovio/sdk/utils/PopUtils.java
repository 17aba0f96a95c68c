/*
 * Reads the screen width in pixels from the context's display metrics.
 */
package com.obnovio.sdk.utils;

import android.content.Context;

public class PopUtils {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}

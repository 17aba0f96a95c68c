// Stand-in for the Umeng analytics SDK (com.umeng.umsdk:asms/common), which no registry serves: events and page
// views are counted in this process and written to the log instead of being sent to Umeng.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class MobclickAgent {
    private static final String TAG = "MobclickAgent";
    private static final Map<String, Integer> EVENT_COUNTS = new HashMap<>();

    public static synchronized void onEvent(Context context, String eventId) {
        Integer count = EVENT_COUNTS.get(eventId);
        EVENT_COUNTS.put(eventId, count == null ? 1 : count + 1);
        Log.i(TAG, "event " + eventId + " #" + EVENT_COUNTS.get(eventId));
    }

    /** The app's other names for onEvent. */
    public static void logEvent(Context context, String eventId) {
        onEvent(context, eventId);
    }

    public static void trackEvent(Context context, String eventId) {
        onEvent(context, eventId);
    }

    public static synchronized int getEventCount(String eventId) {
        Integer count = EVENT_COUNTS.get(eventId);
        return count == null ? 0 : count;
    }

    public static void onPageStart(String page) {
        Log.i(TAG, "page start " + page);
    }

    public static void onPageEnd(String page) {
        Log.i(TAG, "page end " + page);
    }
}

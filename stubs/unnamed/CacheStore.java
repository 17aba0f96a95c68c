// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** Stand-in for the QN/Yolanda scale SDK's small key-value store (no registry serves it), kept in shared preferences. */
public class CacheStore {
    private static CacheStore instance;
    private final SharedPreferences prefs;

    private CacheStore(Context context) {
        prefs = context.getSharedPreferences("qn_sdk_cache", Context.MODE_PRIVATE);
    }

    public static synchronized CacheStore getInstance(Context context) {
        if (instance == null) instance = new CacheStore(context.getApplicationContext());
        return instance;
    }

    public long getLong(String key, long def) { return prefs.getLong(key, def); }

    public void putLong(String key, long value) { prefs.edit().putLong(key, value).apply(); }
}

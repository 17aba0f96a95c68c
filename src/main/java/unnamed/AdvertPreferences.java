/*
 * Wraps one named SharedPreferences file with typed put, get and clear calls.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 弹窗广告展示次数与时间的本地记录
 */
public class AdvertPreferences {
    private final SharedPreferences preferences;

    public AdvertPreferences(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * The overload is chosen by the argument type: put(key, 5) stores an int and put(key, 5L)
     * stores a long, so read the value back with the matching getter.
     */
    public void put(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public void put(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    /**
     * Removes every key in this named file; other preference files are not affected.
     */
    public void clear() {
        preferences.edit().clear().apply();
    }
}

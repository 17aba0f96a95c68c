/*
 * Wraps one app-wide SharedPreferences file as a singleton that exists only after init, so
 * getInstance returns null before App.onCreate has run it. Scalar values go straight to their
 * typed setters, while objects, lists and maps are stored as JSON strings and decoded with Gson on
 * read. Reads never throw for bad data: getObject gives null, and the list and map readers give
 * empty collections when the key is missing or the JSON cannot be parsed. Every write is committed
 * with apply.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * App-wide SharedPreferences store, opened once by App.onCreate with init(context, fileName).
 * Lists, maps and objects are kept as JSON; a list also keeps its element class under key + "_type"
 * so that getList(key) rebuilds the same element type.
 */
public class AppPreferences {

    private static AppPreferences instance;
    private static final Gson gson = new Gson();
    private final SharedPreferences sp;

    private AppPreferences(Context context, String name) {
        // The application context is used so the store keeps no reference to whatever Activity or
        // Service called init.
        sp = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static void init(Context context, String name) {
        // A second init replaces the instance, so later getInstance calls read the new file.
        instance = new AppPreferences(context, name);
    }

    public static AppPreferences getInstance() {
        return instance;
    }

    public void put(String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        // A null value deletes the key instead of storing anything.
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else {
            // Any other type, such as a Double or a list, is written as a JSON string and has to
            // be read back with getString or one of the JSON readers.
            editor.putString(key, gson.toJson(value));
        }
        editor.apply();
    }

    public void putValue(String key, Object value) {
        put(key, value);
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean def) {
        return sp.getBoolean(key, def);
    }

    public int getInt(String key, int def) {
        return sp.getInt(key, def);
    }

    public long getLong(String key, long def) {
        return sp.getLong(key, def);
    }

    public String getString(String key, String def) {
        return sp.getString(key, def);
    }

    public void remove(String key) {
        // The companion key + "_type" is dropped too, so a later list under the same key does not
        // pick up a stale element class.
        sp.edit().remove(key).remove(key + "_type").apply();
    }

    public void putObject(String key, Object value) {
        // A null value passed to putString removes the key in SharedPreferences, so getObject then
        // returns null.
        sp.edit().putString(key, value == null ? null : gson.toJson(value)).apply();
    }

    public <T> T getObject(String key, Class<T> clazz) {
        String json = sp.getString(key, null);
        if (json == null) {
            return null;
        }
        try {
            // Malformed JSON, or JSON that does not fit clazz, yields null instead of an
            // exception.
            return gson.fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    public <T> void putList(String key, List<T> list) {
        SharedPreferences.Editor editor = sp.edit().putString(key, gson.toJson(list));
        // The element class comes from the first element only. An empty list, or one that starts
        // with null, writes no type, so getList(key) falls back to any type stored earlier, or
        // else to String.
        if (list != null && !list.isEmpty() && list.get(0) != null) {
            editor.putString(key + "_type", list.get(0).getClass().getName());
        }
        editor.apply();
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> getList(String key) {
        // String is the fallback when no type was recorded or the recorded class cannot be loaded.
        Class<?> clazz = String.class;
        String type = sp.getString(key + "_type", null);
        if (type != null) {
            try {
                clazz = Class.forName(type);
            } catch (ClassNotFoundException ignored) {
            }
        }
        return (List<T>) getList(key, clazz);
    }

    public <T> List<T> getList(String key, Class<T> clazz) {
        String json = sp.getString(key, null);
        List<T> list = null;
        if (json != null) {
            try {
                // Building List<clazz> lets Gson create real clazz elements rather than generic
                // maps.
                list = gson.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
            } catch (Exception ignored) {
            }
        }
        // The result is never null.
        return list == null ? new ArrayList<>() : list;
    }

    public void putStringList(String key, List<String> list) {
        putList(key, list);
    }

    public List<String> getStringList(String key) {
        return getList(key, String.class);
    }

    public void putMap(String key, Map<String, Object> map) {
        sp.edit().putString(key, gson.toJson(map)).apply();
    }

    public Map<String, Object> getMap(String key) {
        String json = sp.getString(key, null);
        Map<String, Object> map = null;
        if (json != null) {
            try {
                // Gson reads untyped JSON numbers as Double, so an int that was put in comes back
                // as, for example, 3.0.
                map = gson.fromJson(json, new TypeToken<Map<String, Object>>() {
                }.getType());
            } catch (Exception ignored) {
            }
        }
        return map == null ? new HashMap<>() : map;
    }
}

package unnamed;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Gson parsing into a given type (a TypeToken's getType()); bad JSON gives null.
 */
public class JsonUtils {
    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Type type) {
        try {
            return GSON.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** An int field that may come as a number or as numeric text; 0 when absent or not a number. */
    public static int readInt(org.json.JSONObject object, String key) {
        return object.optInt(key);
    }
}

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
}

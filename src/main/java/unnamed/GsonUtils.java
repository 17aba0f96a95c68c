/*
 * Converts an object to the given generic type by turning it into JSON with JsonHelper and parsing
 * that back; any exception is printed and null is returned.
 */
package unnamed;

import java.lang.reflect.Type;

public final class GsonUtils {

    private GsonUtils() {
        // Throws so that no instance can be created, even through reflection.
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 泛型转换
     * @param object    被转换的数据
     * @param type      指定的泛型
     * @return          泛型对象
     */
    public static <T> T convert(T object, Type type) {
        try {
            return JsonHelper.fromJson(JsonHelper.toJson(object), type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}

/*
 * Returns true for null or zero-length text; whitespace-only text counts as not empty.
 */
package unnamed;

/**
 * Null-safe string checks.
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}

package unnamed;

import android.util.Log;

/**
 * Logcat helper: log(msg) or log(tag, msg...). With two or more arguments the first is the tag and
 * the rest are joined into the message.
 */
public class Logger {

    private static final String TAG = "Logger";

    private static void write(int priority, Object... parts) {
        if (parts == null || parts.length == 0) {
            return;
        }
        String tag = parts.length > 1 ? String.valueOf(parts[0]) : TAG;
        StringBuilder msg = new StringBuilder();
        for (int i = parts.length > 1 ? 1 : 0; i < parts.length; i++) {
            msg.append(parts[i]);
        }
        Log.println(priority, tag, msg.toString());
    }

    public static void log(Object... parts) { write(Log.DEBUG, parts); }
    public static void d(Object... parts) { write(Log.DEBUG, parts); }
    public static void debug(Object... parts) { write(Log.DEBUG, parts); }
    public static void i(Object... parts) { write(Log.INFO, parts); }
    public static void info(Object... parts) { write(Log.INFO, parts); }
    public static void message(Object... parts) { write(Log.INFO, parts); }
    public static void error(Object... parts) { write(Log.ERROR, parts); }
}

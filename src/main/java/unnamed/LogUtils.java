package unnamed;

import android.util.Log;

/**
 * Debug logging under a tag.
 */
public class LogUtils {

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    /** Logs a long text in pieces, since one log line is cut at about 4000 characters. */
    public static void logLong(String tag, String msg) {
        for (int i = 0; i < msg.length(); i += 3000) {
            Log.d(tag, msg.substring(i, Math.min(msg.length(), i + 3000)));
        }
    }

    /** One-argument forms the scale decoders use, under the tag "ScaleSdk". */
    public static void info(String msg) {
        Log.i("ScaleSdk", msg);
    }

    public static void debug(String msg) {
        Log.d("ScaleSdk", msg);
    }

    public static void warn(String msg) {
        Log.w("ScaleSdk", msg);
    }
}

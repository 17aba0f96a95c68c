// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package unnamed;

/** Stand-in for the QN/Yolanda scale SDK's logger (no registry serves it): the app's Logger, plus w for warnings. */
public class Logger4 extends Logger {
    public static void w(Object... parts) {
        if (parts.length > 1) android.util.Log.w(String.valueOf(parts[0]), String.valueOf(parts[1]));
        else if (parts.length == 1) android.util.Log.w("Logger4", String.valueOf(parts[0]));
    }
}

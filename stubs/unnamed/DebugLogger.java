// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package unnamed;

/** Stand-in for the QN/Yolanda scale SDK's debug log (no registry serves it). */
public class DebugLogger {
    public static void log(String msg) { android.util.Log.d("QNScan", msg); }

    public static void logError(String msg) { android.util.Log.e("QNScan", msg); }
}

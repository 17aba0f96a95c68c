// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package sdk.core.common.log;

/** Stand-in for the QN/Yolanda scale SDK's logger (no registry serves it). */
public class Logger {
    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }
}

// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package unnamed;

/** Stand-in for the QN/Yolanda scale SDK's height-scale log (no registry serves it). */
public class ScaleLogger {
    public static void log(String msg) { android.util.Log.d("HeightScale", msg); }

    public static void print(String msg) { android.util.Log.i("HeightScale", msg); }

    public static void debug(String msg) { android.util.Log.d("HeightScale", msg); }

    public static void info(String msg) { android.util.Log.i("HeightScale", msg); }
}

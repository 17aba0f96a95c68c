// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package unnamed;

import android.os.Handler;
import android.os.Looper;

/** Stand-in for the QN/Yolanda scale SDK's firmware-update state shared by its receivers (no registry serves it). */
public class OtaState {
    public static volatile boolean otaRunning;
    public static volatile boolean otaNeedReconnect;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void finishOta(Runnable then) {
        otaRunning = false;
        otaNeedReconnect = false;
        if (then != null) then.run();
    }

    /** Reconnects after the scale restarts from an update. */
    public static void scheduleReconnect(Runnable reconnect) {
        otaNeedReconnect = false;
        MAIN.postDelayed(reconnect, 3000L);
    }
}

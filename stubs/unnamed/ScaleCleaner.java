// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package unnamed;

import android.content.Context;

import com.dravanex.tape.model.TapeUser;

/** Stand-in for the QN/Yolanda scale SDK's tape-measure service (no registry serves it): connects the stand-in device (ScaleFeed). */
public class ScaleCleaner {
    private static String mac;

    public static void start(Context context, TapeUser user) {
        mac = user.getMac();
        ScaleFeed.connectionState(context.getApplicationContext(), mac, 1);
    }

    public static void stop(Context context) {
        if (mac != null) ScaleFeed.disconnect(context.getApplicationContext(), mac);
        mac = null;
    }

    /** Releases everything on Bluetooth off: the same as stop. */
    public static void clean(android.content.Context context) {
        stop(context);
    }
}

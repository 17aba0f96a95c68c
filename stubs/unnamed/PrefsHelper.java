// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package unnamed;

import android.content.Context;

/** Stand-in for the QN/Yolanda scale SDK's scan service entry (no registry serves it): scans run on the stand-in device (ScaleFeed). */
public class PrefsHelper {
    public static void startScan(Context context, String tag, boolean skipLocationCheck) {
        ScaleFeed.scan(context.getApplicationContext(), tag);
    }

    public static void stopScan(Context context, String tag) {
        ScaleFeed.stopScan(context.getApplicationContext(), tag);
    }
}

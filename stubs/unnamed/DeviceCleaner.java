// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package unnamed;

import android.content.Context;

import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleUser;

import java.util.List;

/** Stand-in for the QN/Yolanda scale SDK's new-protocol WSP scale service (no registry serves it): connects through ScaleLink. */
public class DeviceCleaner {
    public static void start(Context context, BleScale scale, BleUser user) {
        ScaleLink.start(context, scale, user);
    }

    public static void stop(Context context) {
        ScaleLink.stop(context);
    }

    public static boolean applyWeight(Context context, double weight) { return ScaleLink.command(); }

    public static boolean deleteUsers(Context context, List<Integer> indexes) { return ScaleLink.command(); }

    /** Releases everything on Bluetooth off: the same as stop. */
    public static void clean(android.content.Context context) {
        stop(context);
    }
}

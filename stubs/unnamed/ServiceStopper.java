// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package unnamed;

import android.content.Context;

import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleUser;

import java.util.List;

/** Stand-in for the QN/Yolanda scale SDK's WSP (Wi-Fi) scale service (no registry serves it): connects through ScaleLink. */
public class ServiceStopper {
    public static void start(Context context, BleScale scale, BleUser user) {
        ScaleLink.start(context, scale, user);
    }

    public static void stop(Context context) {
        ScaleLink.stop(context);
    }

    /** The WSP service runs on any phone with Bluetooth LE. */
    public static boolean isAvailable(Context context) {
        return ScaleUtils.isBleSupported(context);
    }

    public static boolean applyWeight(Context context, double weight) { return ScaleLink.command(); }

    public static boolean deleteUsers(Context context, List<Integer> indexes) { return ScaleLink.command(); }

    public static boolean setMeasureMode(Context context, boolean landMode, boolean eightMode) { return ScaleLink.command(); }
}

// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package unnamed;

import android.content.Context;

import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleUser;

import java.util.List;

/** Stand-in for the QN/Yolanda scale SDK's Bluetooth body-scale service (no registry serves it): connects through ScaleLink. */
public class BluetoothRegistry {
    public static void start(Context context, BleScale scale, BleUser user) {
        ScaleLink.start(context, scale, user);
    }

    public static void stop(Context context) {
        ScaleLink.stop(context);
    }

    public static boolean setMeasureMode(Context context, boolean landMode) { return ScaleLink.command(); }

    /** Releases everything on Bluetooth off: the same as stop. */
    public static void release(android.content.Context context) {
        stop(context);
    }
}

// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package unnamed;

import android.content.Context;

import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleUser;

/** Stand-in for the QN/Yolanda scale SDK's Bluetooth connection manager (no registry serves it): connects through ScaleLink. */
public class BleDeviceManager {
    private static BleDeviceManager instance;
    private final Context context;

    private BleDeviceManager(Context context) { this.context = context.getApplicationContext(); }

    public static synchronized BleDeviceManager getInstance(Context context) {
        if (instance == null) instance = new BleDeviceManager(context);
        return instance;
    }

    public void connect(Context context, BleScale scale, BleUser user) {
        if (scale != null) ScaleLink.start(context, scale, user);
    }

    public void release() {
        ScaleLink.stop(context);
    }
}

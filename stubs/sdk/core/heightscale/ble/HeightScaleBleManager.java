// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package sdk.core.heightscale.ble;

import android.content.Context;

import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleUser;

import unnamed.BleDeviceManager;

/** Stand-in for the QN/Yolanda scale SDK's height scale manager (no registry serves it): connects the stand-in device through the SDK's connection manager. */
public class HeightScaleBleManager {
    private static HeightScaleBleManager instance;
    private final Context context;

    private HeightScaleBleManager(Context context) { this.context = context.getApplicationContext(); }

    public static synchronized HeightScaleBleManager getInstance(Context context) {
        if (instance == null) instance = new HeightScaleBleManager(context);
        return instance;
    }

    public void connect(Context context, BleScale scale, BleUser user) {
        BleDeviceManager.getInstance(context).connect(context, scale, user);
    }

    public void disconnect() {
        BleDeviceManager.getInstance(context).release();
    }
}

// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package sdk.core.scale.other.lefu.ble;

import android.content.Context;

import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleUser;

import unnamed.BleDeviceManager;

/** Stand-in for the QN/Yolanda scale SDK's Lefu-protocol scale manager (no registry serves it): connects the stand-in device through the SDK's connection manager. */
public class ScaleLefuBleManager {
    private static ScaleLefuBleManager instance;
    private final Context context;

    private ScaleLefuBleManager(Context context) { this.context = context.getApplicationContext(); }

    public static synchronized ScaleLefuBleManager getInstance(Context context) {
        if (instance == null) instance = new ScaleLefuBleManager(context);
        return instance;
    }

    public void connect(Context context, BleScale scale, BleUser user) {
        BleDeviceManager.getInstance(context).connect(context, scale, user);
    }

    public void disconnect() {
        BleDeviceManager.getInstance(context).release();
    }
}

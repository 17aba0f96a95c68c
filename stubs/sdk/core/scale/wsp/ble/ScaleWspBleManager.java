// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package sdk.core.scale.wsp.ble;

import android.content.Context;

import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleUser;

import unnamed.BleDeviceManager;

/** Stand-in for the QN/Yolanda scale SDK's WSP (Wi-Fi) scale manager (no registry serves it): connects the stand-in device through the SDK's connection manager. */
public class ScaleWspBleManager {
    private static ScaleWspBleManager instance;
    private final Context context;

    private ScaleWspBleManager(Context context) { this.context = context.getApplicationContext(); }

    public static synchronized ScaleWspBleManager getInstance(Context context) {
        if (instance == null) instance = new ScaleWspBleManager(context);
        return instance;
    }

    public void connect(Context context, BleScale scale, BleUser user) {
        BleDeviceManager.getInstance(context).connect(context, scale, user);
    }

    public void disconnect() {
        BleDeviceManager.getInstance(context).release();
    }

    /** Starts the manager's service; the stand-in has nothing to start before a connection. */
    public void start() {
    }
}

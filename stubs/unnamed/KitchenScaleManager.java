// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package unnamed;

import android.content.Context;

import com.dravanex.scale.model.BleScale;

/** Stand-in for the QN/Yolanda scale SDK's Bluetooth kitchen-scale manager (no registry serves it): connects the stand-in kitchen scale (ScaleFeed). */
public class KitchenScaleManager {
    private static KitchenScaleManager instance;
    private final Context context;
    private String mac;

    private KitchenScaleManager(Context context) { this.context = context.getApplicationContext(); }

    public static synchronized KitchenScaleManager getInstance(Context context) {
        if (instance == null) instance = new KitchenScaleManager(context);
        return instance;
    }

    public void connect(BleScale scale) {
        mac = scale.getMac();
        ScaleFeed.connectKitchen(context, mac);
    }

    public void disconnect() {
        if (mac != null) ScaleFeed.disconnect(context, mac);
        mac = null;
    }
}

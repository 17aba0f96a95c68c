// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package unnamed;

import com.qn.device.out.QNBleKitchenConfig;

/** Stand-in for the QN/Yolanda scale SDK's holder of the kitchen-scale settings (no registry serves it). */
public class KitchenConfigStore {
    private static final KitchenConfigStore INSTANCE = new KitchenConfigStore();
    private QNBleKitchenConfig config;

    public static KitchenConfigStore getInstance() { return INSTANCE; }

    public QNBleKitchenConfig getConfig() { return config; }

    public void setConfig(QNBleKitchenConfig config) { this.config = config; }
}

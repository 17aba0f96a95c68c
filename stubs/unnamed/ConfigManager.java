// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package unnamed;

import com.dravanex.scale.model.BleScaleConfig;

/** Stand-in for the QN/Yolanda scale SDK's holder of the unit settings sent to scales (no registry serves it). */
public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();
    private BleScaleConfig config = new BleScaleConfig();

    public static ConfigManager getInstance() { return INSTANCE; }

    public BleScaleConfig getConfig() { return config; }

    public void setConfig(BleScaleConfig config) { this.config = config; }
}

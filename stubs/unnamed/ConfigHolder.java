// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package unnamed;

import com.dravanex.scale.model.BleScaleConfig;

/** Stand-in for the QN/Yolanda scale SDK's config access used by its decoders (no registry serves it): the ConfigManager's settings. */
public class ConfigHolder {
    private static final ConfigHolder INSTANCE = new ConfigHolder();

    public static ConfigHolder getInstance() { return INSTANCE; }

    public BleScaleConfig getConfig() { return ConfigManager.getInstance().getConfig(); }
}

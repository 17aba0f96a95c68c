package unnamed;

/**
 * Holds the QN scale SDK's scan configuration for the process (QNBleApi installs a default one
 * at init; SdkConfig.save replaces it).
 */
public class ScanConfigProvider {
    private static final ScanConfigProvider INSTANCE = new ScanConfigProvider();
    private volatile SdkConfig config;

    public static ScanConfigProvider getInstance() {
        return INSTANCE;
    }

    public SdkConfig getConfig() {
        return config;
    }

    public void setConfig(SdkConfig config) {
        this.config = config;
    }
}

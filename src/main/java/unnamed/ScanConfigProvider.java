package unnamed;

/**
 * Holds the QN scale SDK's scan configuration for the process (QNBleApi installs a default one
 * at init; ScanConfig2.save replaces it).
 */
public class ScanConfigProvider {
    private static final ScanConfigProvider INSTANCE = new ScanConfigProvider();
    private volatile ScanConfig2 config;

    public static ScanConfigProvider getInstance() {
        return INSTANCE;
    }

    public ScanConfig2 getConfig() {
        return config;
    }

    public void setConfig(ScanConfig2 config) {
        this.config = config;
    }
}

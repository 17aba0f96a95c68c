// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package unnamed;

import com.dravanex.qnble.scanner.ScanConfig;

/** Stand-in for the QN/Yolanda scale SDK's holder of the scanner settings (no registry serves it). */
public class ScanSettingsManager {
    private static final ScanSettingsManager INSTANCE = new ScanSettingsManager();
    private ScanConfig config = ScanConfig.newBuilder().build();

    public static ScanSettingsManager getInstance() { return INSTANCE; }

    public void apply(ScanConfig config) { this.config = config; }

    public ScanConfig getConfig() { return config; }
}

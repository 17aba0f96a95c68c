// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the QN/Yolanda scale SDK's licence in force (no registry serves it): empty until a valid licence file is applied. */
public class SdkLicense {
    public static String appId = "";
    public static long updateTimestamp;
    public static final List<LicenseData.AuthDevice> authDevices = new ArrayList<>();
    private static boolean resistanceEncrypted;
    private static boolean proteinSupported;

    public static synchronized void apply(LicenseData data) {
        appId = data.getAppId();
        updateTimestamp = data.getUpdateTimestamp();
        authDevices.clear();
        authDevices.addAll(data.getAuthDevices());
        resistanceEncrypted = data.isResistanceEncrypted();
        proteinSupported = data.isProteinSupported();
    }

    /** A licence flag the SDK only logs. */
    public static int fmf;

    public static boolean isResistanceEncrypted() { return resistanceEncrypted; }

    public static boolean isProteinSupported() { return proteinSupported; }

    /** A model the licence allows. */
    public static synchronized boolean isAuthorized(String modelId) {
        for (LicenseData.AuthDevice d : authDevices) {
            if (d.getModelId().equalsIgnoreCase(modelId)) return true;
        }
        return false;
    }
}

// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package unnamed;

/** Stand-in for the QN/Yolanda scale SDK's per-model settings (no registry serves it): standard metrics; extended ones and encryption come only with a licence. */
public class DeviceConfig {
    public static ItemFilterSet.Filter defaultItemFilter() { return new ItemFilterSet.Filter(false); }

    public static ItemFilterSet.Filter itemFilterFor(String modelId) {
        return new ItemFilterSet.Filter(SdkLicense.isAuthorized(modelId));
    }

    public static boolean isEncryptEnabled() { return SdkLicense.isResistanceEncrypted(); }
}

// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package unnamed;

import com.dravanex.qnble.scanner.ScanResult;

/** Stand-in for the QN/Yolanda scale SDK's licence check of a scanned scale (no registry serves it): only models the licence in force lists pass. */
public class DeviceAuthChecker {
    public static boolean isAuthorized(ScanResult result) {
        return SdkLicense.isAuthorized(ScanDeviceClassifier.getModelCode(result));
    }
}

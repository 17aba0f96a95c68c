// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package unnamed;

import com.dravanex.qnble.scanner.ScanResult;

/** Stand-in for the QN/Yolanda scale SDK's extra scale matching (no registry serves it): licence-allowed models, and the special and compatible scales. */
public class SdkMatcher {
    /** Only models the licence in force lists are allowed. */
    public static boolean isAllowed(ScanResult result) {
        return DeviceAuthChecker.isAuthorized(result);
    }

    /** The vendor's lists of special and compatible scales are not known here: none. */
    public static boolean isSpecialScale(ScanResult result) { return false; }

    public static boolean isCompatibleScale(ScanResult result) { return false; }

    /** The model id the scan data carries. */
    public static String readModelId(ScanResult result) {
        return ScanDeviceClassifier.getModelCode(result);
    }
}

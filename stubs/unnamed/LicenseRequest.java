// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package unnamed;

import java.io.IOException;

/**
 * Stand-in for the QN/Yolanda scale SDK's online licence refresh (no registry serves it). The vendor's licence server is not
 * reachable from here, so the request fails and the SDK falls back to its local licence file.
 */
public class LicenseRequest {
    public static String fetch(String appId) throws IOException {
        throw new IOException("licence server not available for app " + appId);
    }
}

// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package unnamed;

import java.io.IOException;

/**
 * Stand-in for the QN/Yolanda scale SDK's request registering a Wi-Fi scale with the vendor's server (no registry serves it).
 * That server is not reachable from here, so the request fails.
 */
public class RequestBuilder {
    public static String build(String appId, String mac, String modelId) throws IOException {
        throw new IOException("vendor device registration not available");
    }
}

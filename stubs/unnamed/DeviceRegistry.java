// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the QN/Yolanda scale SDK's table of scale models (no registry serves it): the vendor's table (product name and
 * algorithm per model id) is not known here, so every model reads as a "Scale" with algorithm 0.
 */
public class DeviceRegistry {
    /** Bluetooth names allowed to connect; empty: no restriction. */
    public static final List<String> connectableNames = new ArrayList<>();

    public static DeviceInfo getDeviceInfo(String modelId) {
        return new DeviceInfo("Scale", 0);
    }

    public static class DeviceInfo {
        private final String name;
        private final int method;

        DeviceInfo(String name, int method) {
            this.name = name;
            this.method = method;
        }

        public String getName() { return name; }

        public int getMethod() { return method; }
    }
}

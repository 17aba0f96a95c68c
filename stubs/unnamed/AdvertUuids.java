// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package unnamed;

import java.util.UUID;

/**
 * Stand-in for the QN/Yolanda scale SDK's GATT ids of its body scales (no registry serves it): 16-bit ids on the Bluetooth base
 * UUID, the FFE0 family for the classic protocol and FFF0 for the feature protocol.
 */
public class AdvertUuids {
    static UUID id16(int id) {
        return UUID.fromString(String.format("0000%04x-0000-1000-8000-00805f9b34fb", id));
    }

    public static final UUID SERVICE = id16(0xFFE0);
    public static final UUID CHARACTERISTIC = id16(0xFFE1);
    public static final UUID INDICATE = id16(0xFFE2);
    public static final UUID WRITE = id16(0xFFE3);
    public static final UUID WRITE_UUID = WRITE;
    public static final UUID READ = id16(0xFFE4);
    public static final UUID STATUS_UUID = id16(0xFFE5);
    public static final UUID FEATURE_SERVICE = id16(0xFFF0);
    public static final UUID FEATURE_MAIN_SERVICE = FEATURE_SERVICE;
    public static final UUID FEATURE_CHARACTERISTIC = id16(0xFFF1);
    public static final UUID SCALE_SERVICE = SERVICE;
    public static final UUID SCALE_SERVICE_ALT = FEATURE_SERVICE;
    public static final UUID SCALE_SERVICE_EXTRA = id16(0xFFB0);
    public static final UUID BATTERY_LEVEL = id16(0x2A19);
    /** Model ids (in the service-id place) of scales the SDK does not serve: none known. */
    public static final String[] FILTERED_MODEL_IDS = {};
}

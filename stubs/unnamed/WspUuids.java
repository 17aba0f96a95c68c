// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package unnamed;

import java.util.UUID;

/** Stand-in for the QN/Yolanda scale SDK's GATT ids of a WSP scale's firmware-update service (no registry serves it), 16-bit ids as in AdvertUuids. */
public class WspUuids {
    public static final UUID OTA_CONTROL = AdvertUuids.id16(0xFFA1);
    public static final UUID OTA_DATA = AdvertUuids.id16(0xFFA2);
    public static final UUID OTA_STATUS = AdvertUuids.id16(0xFFA3);
    public static final UUID OTA_INFO = AdvertUuids.id16(0xFFA4);
}

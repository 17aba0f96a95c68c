// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package unnamed;

import java.util.UUID;

/** Stand-in for the QN/Yolanda scale SDK's GATT ids of its height scales (no registry serves it), 16-bit ids as in AdvertUuids. */
public class ScaleUuids {
    public static final UUID SERVICE = AdvertUuids.id16(0xFFC0);
    public static final UUID CHARACTERISTIC = AdvertUuids.id16(0xFFC1);
    public static final UUID HS_SERVICE = SERVICE;
    public static final UUID HS_SERVICE_ALT = AdvertUuids.id16(0xFFC5);
    public static final UUID HS2_SERVICE = AdvertUuids.id16(0xFFD0);
    public static final UUID HS_EXTENDED_SERVICE = AdvertUuids.id16(0xFFD5);
}

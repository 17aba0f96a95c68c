// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package unnamed;

import java.util.UUID;

/** Stand-in for the QN/Yolanda scale SDK's service id of its handshake devices (no registry serves it), as in AdvertUuids. */
public class HandshakeUuids {
    public static final UUID SERVICE = AdvertUuids.id16(0xFEE7);
}

// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package unnamed;

/** Stand-in for the QN/Yolanda scale SDK's payload telling a broadcast scale its unit (no registry serves it). */
public class BroadcastPayloadEncoder {
    public static byte[] encode(int unit) {
        return AdvertiseDataBuilder.build(unit);
    }
}

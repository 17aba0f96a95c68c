// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package unnamed;

/** Stand-in for the QN/Yolanda scale SDK's payload of the "enhanced broadcast" that wakes scales (no registry serves it): the weight unit to show. */
public class AdvertiseDataBuilder {
    public static byte[] build(int unit) {
        return new byte[]{(byte) UnitConverter.toScaleUnit(unit)};
    }
}

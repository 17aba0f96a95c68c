// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package unnamed;

/**
 * Stand-in for the QN/Yolanda scale SDK's mapping between the app's weight units (0 kg, 1 lb, 2 jin, 3 st) and the scale
 * protocol's (1 kg, 2 lb, 4 jin, 8 st) (no registry serves it).
 */
public class UnitConverter {
    private static final int[] SCALE = {1, 2, 4, 8};

    public static int toScaleUnit(int unit) {
        return unit >= 0 && unit < SCALE.length ? SCALE[unit] : 1;
    }

    public static int fromScaleUnit(int scaleUnit) {
        for (int i = 0; i < SCALE.length; i++) if (SCALE[i] == scaleUnit) return i;
        return 0;
    }
}

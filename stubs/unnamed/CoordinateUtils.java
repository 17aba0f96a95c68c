// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package unnamed;

/** Stand-in for the QN/Yolanda scale SDK's check and normalisation of a longitude/latitude sent to a bow scale (no registry serves it). */
public class CoordinateUtils {
    public static boolean isValid(String value) {
        try {
            double v = Double.parseDouble(value);
            return v >= -180 && v <= 180;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** Six decimals, as the scale takes them. */
    public static String convert(String value) {
        return String.format(java.util.Locale.US, "%.6f", Double.parseDouble(value));
    }
}

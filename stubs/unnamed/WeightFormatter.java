// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package unnamed;

import java.util.Locale;

/** Stand-in for the QN/Yolanda scale SDK's conversion of a weight in kg to a scale unit (see UnitConverter) (no registry serves it). */
public class WeightFormatter {
    public static double convert(double kg, int scaleUnit) {
        switch (scaleUnit) {
            case 2: return Math.round(kg * 2.2046226 * 10) / 10.0;
            case 4: return Math.round(kg * 2 * 10) / 10.0;
            case 8: return Math.round(kg * 2.2046226 / 14 * 10) / 10.0;
            default: return Math.round(kg * 10) / 10.0;
        }
    }

    public static String format(double kg, int scaleUnit) {
        String[] names = {"kg", "lb", "jin", "st"};
        return String.format(Locale.US, "%.1f", convert(kg, scaleUnit)) + names[UnitConverter.fromScaleUnit(scaleUnit)];
    }
}

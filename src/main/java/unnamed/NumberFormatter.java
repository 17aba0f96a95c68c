package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Number texts for display and input fields: rounded half-up to a number of decimals, with trailing
 * zeros dropped ("12.50" with 2 gives "12.5", "80.0" gives "80"). A value that is not a number is
 * returned as it came.
 */
public class NumberFormatter {

    public static String format(Object value, int scale) {
        if (value == null) {
            return "";
        }
        try {
            BigDecimal d = new BigDecimal(String.valueOf(value).trim()).setScale(scale, RoundingMode.HALF_UP);
            return d.compareTo(BigDecimal.ZERO) == 0 ? "0" : d.stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            return String.valueOf(value);
        }
    }

    /** At most two decimals. */
    public static String format(Object value) {
        return format(value, 2);
    }

    public static String formatDecimal(Object value, int scale) {
        return format(value, scale);
    }

    /** A whole number ("80.0" gives "80"). */
    public static String formatNumber(Object value) {
        return format(value, 0);
    }

    public static String formatValue(Object value) {
        return format(value);
    }

    public static double round(double value, int scale) {
        return new BigDecimal(Double.toString(value)).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }
}

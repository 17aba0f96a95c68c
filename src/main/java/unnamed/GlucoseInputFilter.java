package unnamed;

/**
 * Input filter of a blood-glucose value in mmol/L: up to 33.3 (a meter's upper limit), one decimal.
 */
public class GlucoseInputFilter extends DecimalInputFilter {
    public static final double MAX_GLUCOSE = 33.3;

    public GlucoseInputFilter(MaxValueListener listener) {
        super(MAX_GLUCOSE, 1, listener);
    }
}

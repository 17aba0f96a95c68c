// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package unnamed;

/** Stand-in for the QN/Yolanda scale SDK's choice of metrics shown for a model (no registry serves it). */
public class ItemFilterSet {
    public static class Filter {
        private final boolean extended;

        public Filter(boolean extended) { this.extended = extended; }

        /** Every standard metric is shown. */
        public boolean isEnabled(int type) { return true; }

        /** The extended (licence-only) metrics. */
        public boolean isExtended() { return extended; }
    }
}

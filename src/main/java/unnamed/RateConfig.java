package unnamed;

/** Limits of the basal-rate day. */
public class RateConfig {

    public enum Options {
        /** The day ends at minute 1440 (24:00). */
        MAX_TIME(1440);

        private final int maxEndTime;

        Options(int maxEndTime) {
            this.maxEndTime = maxEndTime;
        }

        public int getMaxEndTime() {
            return maxEndTime;
        }
    }
}

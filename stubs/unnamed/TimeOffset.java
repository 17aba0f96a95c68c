// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package unnamed;

/** Stand-in for the QN/Yolanda scale SDK's time base: scales count seconds from 2000-01-01 00:00 UTC (no registry serves it). */
public class TimeOffset {
    public static long getBaseSeconds() {
        return 946684800L;
    }
}

package unnamed;

/**
 * A stretch of the day in minutes, [start, end), carrying a value; check tells whether another
 * segment carries the same value, so that neighbours can be merged.
 */
public interface RateSegment extends Cloneable {

    int start();

    int end();

    void setStart(int start);

    void setEnd(int end);

    boolean check(RateSegment segment);

    RateSegment clone();
}

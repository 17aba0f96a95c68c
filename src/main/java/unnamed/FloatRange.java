/*
 * Mutable float interval, open at the lower bound and closed at the upper, with public bounds.
 */
package unnamed;

public final class FloatRange {
    public float lower;
    public float upper;

    public FloatRange(float oLower, float oUpper) {
        this.lower = oLower;
        this.upper = oUpper;
    }

    public boolean contains(float alpha) {
        // Lower itself is excluded and upper included: with 1 and 2, contains(1) is false and
        // contains(2) is true; NaN fails both comparisons and returns false.
        if (alpha > this.lower && alpha <= this.upper) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isBelowLower(float alpha) {
        return alpha < this.lower;
    }

    public boolean isAboveUpper(float alpha) {
        return alpha > this.upper;
    }
}

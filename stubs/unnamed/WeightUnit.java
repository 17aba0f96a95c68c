// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package unnamed;

/** Stand-in for the QN/Yolanda scale SDK's weight units a scale shows (no registry serves it), by their protocol bit: kg 1, lb 2, jin 4, st:lb 8, st 16. */
public enum WeightUnit {
    KG(1), LB(2), JIN(4), ST_LB(8), ST(16);

    private final int value;

    WeightUnit(int value) { this.value = value; }

    public int getValue() { return value; }

    public static WeightUnit fromValue(int value) {
        for (WeightUnit u : values()) if (u.value == value) return u;
        return null;
    }
}

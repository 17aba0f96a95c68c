// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package unnamed;

/** Stand-in for the QN/Yolanda scale SDK's length units a height scale shows (no registry serves it), by their protocol bit: cm 1, in 2, ft 4, ft:in 8. */
public enum LengthUnit {
    CM(1), IN(2), FT(4), FT_IN(8);

    private final int value;

    LengthUnit(int value) { this.value = value; }

    public int getValue() { return value; }

    public static LengthUnit fromValue(int value) {
        for (LengthUnit u : values()) if (u.value == value) return u;
        return null;
    }
}

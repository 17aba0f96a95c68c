// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package unnamed;

/** Stand-in for the QN/Yolanda scale SDK's body-data mode of a height scale (no registry serves it): 1 weight only, 2 with body fat. */
public enum BodyDataMode {
    WEIGHT(1), FAT(2);

    private final int value;

    BodyDataMode(int value) { this.value = value; }

    public int getValue() { return value; }

    public static BodyDataMode fromValue(int value) {
        for (BodyDataMode m : values()) if (m.value == value) return m;
        return null;
    }
}

// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package unnamed;

/** Stand-in for the QN/Yolanda scale SDK's user mode of a height scale (no registry serves it), by its protocol byte in declaration order. */
public enum UserMode {
    NO_CHANGE, FAMILY, BUSINESS, BAR_CODE;

    public int getValue() { return ordinal(); }

    /** The mode of a protocol byte; null for a value the scale doesn't define. */
    public static UserMode fromValue(int value) {
        return value >= 0 && value < values().length ? values()[value] : null;
    }
}

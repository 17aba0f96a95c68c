// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package unnamed;

/** Stand-in for the QN/Yolanda scale SDK's region of a user scale's formulas (no registry serves it). */
public enum AreaType {
    AreaTypeAsia(1), AreaTypeOther(2);

    private final int code;

    AreaType(int code) { this.code = code; }

    public int getCode() { return code; }
}

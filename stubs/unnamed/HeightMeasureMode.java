// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package unnamed;

/** Stand-in for the QN/Yolanda scale SDK's height-measuring mode a height scale reports (no registry serves it): the protocol byte as sent. */
public class HeightMeasureMode {
    private final int value;

    private HeightMeasureMode(int value) { this.value = value; }

    public int getValue() { return value; }

    public static HeightMeasureMode fromValue(int value) { return new HeightMeasureMode(value); }
}

// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package unnamed;

/** Stand-in for the QN/Yolanda scale SDK's segment resistances of one eight-electrode measurement (no registry serves it), as read from an hmac. */
public class BodyCompositionData {
    private final double[] r;
    private final int segmentFlag;

    /** r: whole body, then at 20 kHz left arm, right arm, left leg, right leg, trunk, then the same five at 100 kHz. */
    public BodyCompositionData(double[] r, int segmentFlag) {
        this.r = r;
        this.segmentFlag = segmentFlag;
    }

    public double getWholeBody() { return r[0]; }
    public double getLeftArm20() { return r[1]; }
    public double getRightArm20() { return r[2]; }
    public double getLeftLeg20() { return r[3]; }
    public double getRightLeg20() { return r[4]; }
    public double getTrunk20() { return r[5]; }
    public double getLeftArm100() { return r[6]; }
    public double getRightArm100() { return r[7]; }
    public double getLeftLeg100() { return r[8]; }
    public double getRightLeg100() { return r[9]; }
    public double getTrunk100() { return r[10]; }
    public int getSegmentFlag() { return segmentFlag; }
}

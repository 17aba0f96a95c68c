// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package unnamed;

/** Stand-in for the QN/Yolanda scale SDK's stage of a VA-scale firmware update (no registry serves it). */
public enum OtaStage {
    FIRST, SECOND
}

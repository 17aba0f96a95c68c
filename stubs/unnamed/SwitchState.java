// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package unnamed;

/** Stand-in for the QN/Yolanda scale SDK's on/off/unset state of a VA-scale option (no registry serves it). */
public enum SwitchState {
    ENABLE, DISABLE, NO_SET
}

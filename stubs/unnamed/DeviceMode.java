// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package unnamed;

/** Stand-in for the QN/Yolanda scale SDK's screen state a scale advertises (no registry serves it). */
public enum DeviceMode {
    OPEN, CLOSE, NEW_MODE_OPEN, NEW_MODE_CLOSE
}

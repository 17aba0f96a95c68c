// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package unnamed;

/** Stand-in for the QN/Yolanda scale SDK's tape-measure unit (no registry serves it). */
public enum RulerUnit {
    QNBleRulerUnitCM, QNBleRulerUnitIN
}

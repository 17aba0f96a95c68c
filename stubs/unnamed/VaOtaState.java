// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package unnamed;

/** Stand-in for the QN/Yolanda scale SDK's state of a VA-scale firmware update (no registry serves it). */
public class VaOtaState {
    public static volatile boolean running;
    private static OtaCallback listener;

    public static void setListener(OtaCallback l) { listener = l; }
}

// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package unnamed;

import android.content.Context;

/** Stand-in for the QN/Yolanda scale SDK's firmware-update controller (no registry serves it): release ends an update in progress. */
public class OtaController {
    public static void release(Context context) {
        OtaState.finishOta(null);
    }
}

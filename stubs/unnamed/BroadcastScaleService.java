// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package unnamed;

import android.content.Context;

import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleUser;

/** Stand-in for the QN/Yolanda scale SDK's broadcast-scale service (no registry serves it): connects through ScaleLink. */
public class BroadcastScaleService {
    public static void start(Context context, BleScale scale, BleUser user, boolean skipLocationCheck) {
        ScaleLink.start(context, scale, user);
    }

    public static void stop(Context context) {
        ScaleLink.stop(context);
    }
}

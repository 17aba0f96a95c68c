// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package unnamed;

import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleUser;

/**
 * Stand-in for the QN/Yolanda scale SDK's decoder of dual-mode (Bluetooth + Wi-Fi) scales (no registry serves it). Over
 * Bluetooth they speak the body-scale protocol, so the project's BleScaleDecoder reads them.
 */
public class ManagedScaleDecoder extends BleScaleDecoder {
    public ManagedScaleDecoder(BleScale scale, BleUser user, ScaleCallback callback) {
        super(scale, user, callback);
    }
}

// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package unnamed;

import com.dravanex.heightscale.model.HeightScaleWiFIInfo;

/** Stand-in for the QN/Yolanda scale SDK's height-scale decoder (no registry serves it), implemented by HeightScaleDecoderImpl and HeightScaleCompatDecoder. */
public interface HeightScaleDecoder extends MessageListener {
    default void handleNotification(java.util.UUID uuid, byte[] data) {
        onMessage(uuid, data);
    }

    boolean sendWifiInfo(HeightScaleWiFIInfo info);

    /** Sends mode data (such as a code) in a user mode; false where the scale takes none. */
    default boolean sendModeData(UserMode userMode, String value) {
        return false;
    }

    /** Sends a QR code in a user mode; false where the scale takes none. */
    default boolean sendQrCode(UserMode userMode, String qrCode) {
        return false;
    }
}

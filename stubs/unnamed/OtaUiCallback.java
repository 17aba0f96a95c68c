// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package unnamed;

import java.util.UUID;

/** Stand-in for the QN/Yolanda scale SDK's firmware-update decoder callback (no registry serves it): writes to the scale and the update's progress. */
public interface OtaUiCallback {
    void writeCharacteristic(UUID uuid, byte[] data);

    void onOtaStart();

    void onPacketSent();

    void onProgress(int percent);

    void onTransferFinished();

    void onOtaFailed();
}

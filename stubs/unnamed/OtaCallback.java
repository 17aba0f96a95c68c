// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package unnamed;

import com.dravanex.scale.model.BleScale;

/** Stand-in for the QN/Yolanda scale SDK's VA-scale firmware-update callback (no registry serves it). */
public interface OtaCallback {
    void onStart(BleScale scale);

    void onProgress(BleScale scale, int progress);

    void onUpgrading(BleScale scale, int progress, OtaStage stage);

    void onCompleted(BleScale scale);

    void onFailed(BleScale scale);
}

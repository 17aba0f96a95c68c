// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package unnamed;

import android.content.Context;

/** Stand-in for the QN/Yolanda scale SDK's advertiser toward a broadcast scale (no registry serves it): the stand-in scale needs nothing on air; reports success. */
public class AdvertiseHelper {
    private final ScanLifecycle callback;

    private AdvertiseHelper(ScanLifecycle callback) { this.callback = callback; }

    public static AdvertiseHelper create(ScanLifecycle callback) { return new AdvertiseHelper(callback); }

    public void startAdvertise(Context context, String mac, String modelId, byte[] payload) {
        callback.onSuccess();
    }
}

// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package unnamed;

import android.content.Context;

/**
 * Stand-in for the QN/Yolanda scale SDK's advertiser of the "enhanced broadcast" (no registry serves it). The stand-in device
 * needs no wake-up, so nothing goes on air; the lifecycle callbacks report start and stop.
 */
public class BleAdvertiser {
    private final ScanLifecycle lifecycle;

    private BleAdvertiser(ScanLifecycle lifecycle) { this.lifecycle = lifecycle; }

    public static BleAdvertiser create(ScanLifecycle lifecycle) { return new BleAdvertiser(lifecycle); }

    public void start(Context context, String mac, String model, byte[] data) {
        lifecycle.onStarted();
    }

    public void stop(Context context) {
        lifecycle.onStopped();
    }
}

// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package unnamed;

import android.content.Context;

import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleUser;

import com.qn.device.out.QNBleDevice;

/**
 * Stand-in for the QN/Yolanda scale SDK's connection to one body scale (no registry serves it), shared by the SDK's per-kind
 * services (ServiceStopper, DeviceCleaner, BluetoothRegistry, WeighingCleaner, BroadcastScaleService,
 * VaScaleManager): it connects the stand-in device (ScaleFeed), keeps the scale and user sent, and
 * plays the device's raw frames ("frame" entries) into the project's decoders through
 * QNBleProtocolHandler, whose results reach the app as the SDK's broadcasts. What the decoders
 * write back to the scale is only logged.
 */
public class ScaleLink {
    static BleScale scale;
    static BleUser user;

    static void start(Context context, BleScale s, BleUser u) {
        scale = s;
        user = u;
        ScaleFeed.connectionState(context.getApplicationContext(), s.getMac(), 2);
        ScaleFeed.connectionState(context.getApplicationContext(), s.getMac(), 1);
        QNBleProtocolHandler decoder = new QNBleProtocolHandler(s, u, null, new BleDeviceCallback() {
            @Override
            public void onDeviceInfo(String deviceId, String action, QNBleDevice bleDevice) {
            }

            @Override
            public void onDeviceData(String service, String characteristic, byte[] data, QNBleDevice bleDevice) {
                Logger.info("ScaleLink", "to scale " + characteristic + ": " + ByteConverter.toHexString(data));
            }
        }, context.getApplicationContext());
        decoder.prepare(AdvertUuids.SERVICE.toString());
        long t = 0;
        for (byte[] frame : ScaleFeed.frames(s.getMac())) {
            MAIN.postDelayed(() -> {
                if (scale == s) decoder.sendBleData(AdvertUuids.SERVICE.toString(), AdvertUuids.CHARACTERISTIC.toString(), frame);
            }, t += Long.getLong("tangmama.scale.interval", 500L));
        }
    }

    private static final android.os.Handler MAIN = new android.os.Handler(android.os.Looper.getMainLooper());

    static void stop(Context context) {
        if (scale != null) ScaleFeed.disconnect(context.getApplicationContext(), scale.getMac());
        scale = null;
        user = null;
    }

    /** A command the connected scale takes: accepted while one is connected. */
    static boolean command() {
        return scale != null;
    }
}

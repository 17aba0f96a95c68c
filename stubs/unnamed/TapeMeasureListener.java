// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package unnamed;

import com.qn.device.out.QNBleRulerDevice;

/** Stand-in for the QN/Yolanda scale SDK's tape-measure listener (no registry serves it). */
public interface TapeMeasureListener {
    void onDeviceFound(QNBleRulerDevice device);

    void onConnecting(QNBleRulerDevice device);

    void onConnected(QNBleRulerDevice device);

    void onDisconnected(QNBleRulerDevice device);

    void onConnectError(QNBleRulerDevice device);

    void onMeasureData(Measurement measurement, QNBleRulerDevice device);

    void onMeasureResult(Measurement measurement, QNBleRulerDevice device);
}

// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package unnamed;

import com.qn.device.out.QNBleKitchenDevice;

/** Stand-in for the QN/Yolanda scale SDK's kitchen-scale listener (no registry serves it): connection states and weight changes. */
public interface KitchenDataListener {
    void onDeviceReady(QNBleKitchenDevice device);

    void onWeightChange(QNBleKitchenDevice device, double weight);

    void onConnectError(QNBleKitchenDevice device, int code);

    void onConnected(QNBleKitchenDevice device);

    void onDisconnected(QNBleKitchenDevice device);
}

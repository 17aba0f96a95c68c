package unnamed;

import com.qn.device.out.QNBleDevice;

/**
 * Stand-in for the QN scale SDK's connection listener (QNBleConnectionChangeListener), which no
 * registry serves. Screens override the events they show; onServiceSearchComplete also reaches
 * onServiceReady.
 */
public interface BleEventListener {
    default void onConnecting(QNBleDevice device) {}

    default void onConnected(QNBleDevice device) {}

    default void onServiceSearchComplete(QNBleDevice device) {
        onServiceReady(device);
    }

    default void onServiceReady(QNBleDevice device) {}

    default void onDisconnecting(QNBleDevice device) {}

    default void onDisconnected(QNBleDevice device) {}

    default void onConnectError(QNBleDevice device, int errorCode) {}

    default void onStartInteracting(QNBleDevice device) {}
}

// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package unnamed;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import com.qn.device.out.QNBleDevice;

import java.util.UUID;

/**
 * Stand-in for the QN/Yolanda scale SDK's firmware-update listener (no registry serves it). The app's side gets the update's
 * progress for a device (stage: 1 first part, 2 second); the update decoder (OtaDecoder) takes the
 * connection's events in the second half. Each side overrides what it uses.
 */
public interface OtaListener {
    default void onStart(QNBleDevice device) {}

    default void onProgress(QNBleDevice device, int progress) {}

    default void onUpgrading(QNBleDevice device, int progress, int stage) {}

    default void onCompleted(QNBleDevice device) {}

    default void onFailed(QNBleDevice device) {}

    // The connection's events, for the update decoder.
    default void startOta() {}

    default void onCharacteristicChanged(UUID uuid, byte[] data) {}

    default void onMtuChanged(int mtu) {}

    default void onCharacteristicRead(UUID uuid, byte[] data) {}

    default void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {}

    default void onReady() {}

    default void onMeasureData(UUID uuid, double value, int valueType, double secondValue, int secondValueType) {}

    default void onRelease() {}
}

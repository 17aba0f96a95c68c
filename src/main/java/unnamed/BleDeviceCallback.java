/*
 * Receives a device's info events and raw byte data, each tagged with an id and action.
 */
package unnamed;

import com.qn.device.out.QNBleDevice;

public interface BleDeviceCallback {

    void onDeviceInfo(String deviceId, String action, QNBleDevice bleDevice);

    void onDeviceData(String deviceId, String action, byte[] data, QNBleDevice bleDevice);

}

package unnamed;

import com.qn.device.out.QNBleBroadcastDevice;
import com.qn.device.out.QNBleDevice;
import com.qn.device.out.QNBleKitchenDevice;

/**
 * The QN scale SDK's scan listener (QNBleApi.setBleDeviceDiscoveryListener): the scales found,
 * by kind, and the scan's start, stop and failure.
 */
public interface DeviceDiscoveryListener {
    void onDeviceDiscover(QNBleDevice device);

    void onBroadcastDeviceDiscover(QNBleBroadcastDevice device);

    void onKitchenDeviceDiscover(QNBleKitchenDevice device);

    void onStartScan();

    void onStopScan();

    void onScanFail(int code);
}

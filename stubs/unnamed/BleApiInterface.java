// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package unnamed;

import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleUser;
import com.qn.device.out.QNBleDevice;
import com.qn.device.out.QNBleRulerDevice;
import com.qn.device.out.QNUser;
import com.qn.device.out.QNWiFiConfig;

/** Stand-in for the QN/Yolanda scale SDK's public API (no registry serves it), as QNBleApi implements it. */
public interface BleApiInterface extends BleApiHost {
    int getBluetoothState();

    void checkWspAvailable(RegisterCallback callback);

    BleScale getScale();

    BleUser getBleUser();

    void connectDeviceSetWiFi(QNBleDevice device, QNUser user, QNWiFiConfig config, RegisterCallback callback);

    void registerWifiDevice(QNBleDevice device, RegisterCallback callback);

    void initSdk(String appId, String firstDataFilePath, RegisterCallback callback);

    void stopBleDeviceDiscovery(RegisterCallback callback);

    QNBleDevice buildDeviceByMac(String mac, String model);

    void connectRulerDevice(QNBleRulerDevice device, RegisterCallback callback);

    void disconnectRulerDevice(QNBleRulerDevice device, RegisterCallback callback);
}

// Stand-in for the fetal monitor's Bluetooth SDK (cn.cwkj.bluetooth), which no registry serves:
// the Bluetooth events a BluetoothReceiver passes on.
package cn.cwkj.bluetooth.connect;

import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;

public interface BluetoothListener {
    void onStateOn();

    void onStateOFF();

    void onRequestBluetoothEnable();

    void onDiscoveryStarted();

    void onDiscoveryFinished();

    void onFound(BluetoothDevice device, String serialnum, short rssi, BluetoothClass cls);

    void onConnect(BluetoothDevice device);

    void onDisconnect(BluetoothDevice device);

    void onActionAclDisConnected();

    void onLocalNameChanged(String extraName);

    void onRemoteNameChanged(BluetoothDevice device, String extraName);

    void onPairingRequest(BluetoothDevice device, String action, String extra, int extra1);

    void remoteClassChanged(BluetoothDevice device, BluetoothClass cls);
}

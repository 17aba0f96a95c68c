package unnamed;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;

/**
 * The phone's Bluetooth: whether it is on, switching it on, and whether a Bluetooth device is
 * connected (connect() switches Bluetooth on so that the device screens can connect).
 */
@SuppressLint("MissingPermission")
public class BluetoothHelper {

    private static final BluetoothHelper instance = new BluetoothHelper();

    public static BluetoothHelper getInstance() {
        return instance;
    }

    private BluetoothAdapter adapter() {
        return BluetoothAdapter.getDefaultAdapter();
    }

    public boolean isEnabled() {
        BluetoothAdapter adapter = adapter();
        return adapter != null && adapter.isEnabled();
    }

    public boolean isBluetoothEnabled() {
        return isEnabled();
    }

    /** Asks the system to switch Bluetooth on; false without an adapter. */
    public boolean enable() {
        BluetoothAdapter adapter = adapter();
        try {
            return adapter != null && (adapter.isEnabled() || adapter.enable());
        } catch (SecurityException e) {
            return false;
        }
    }

    public boolean enableBluetooth() {
        return enable();
    }

    /** Whether a device is connected over Bluetooth (headset, A2DP or health profile). */
    public boolean isConnected() {
        BluetoothAdapter adapter = adapter();
        if (adapter == null || !adapter.isEnabled()) {
            return false;
        }
        try {
            return adapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_CONNECTED
                    || adapter.getProfileConnectionState(BluetoothProfile.A2DP) == BluetoothProfile.STATE_CONNECTED
                    || adapter.getProfileConnectionState(BluetoothProfile.GATT) == BluetoothProfile.STATE_CONNECTED;
        } catch (SecurityException | IllegalArgumentException e) {
            return false;
        }
    }

    public boolean connect() {
        return enable();
    }
}

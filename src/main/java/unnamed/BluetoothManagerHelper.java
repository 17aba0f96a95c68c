/*
 * One shared instance answers whether Bluetooth is on; a phone with no adapter reads as off.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;

/** The phone's Bluetooth adapter state. */
public class BluetoothManagerHelper {
    private static final BluetoothManagerHelper INSTANCE = new BluetoothManagerHelper();

    public static BluetoothManagerHelper getInstance() {
        return INSTANCE;
    }

    public boolean isBluetoothEnabled() {
        // The adapter is fetched on every call, so the answer follows its current state.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }
}

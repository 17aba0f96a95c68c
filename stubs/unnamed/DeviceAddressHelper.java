// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

/** Stand-in for the QN/Yolanda scale SDK's phone Bluetooth address lookup (no registry serves it); null where Android hides it. */
public class DeviceAddressHelper {
    @android.annotation.SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getMacAddress(Context context) {
        try {
            BluetoothAdapter a = ScaleUtils.getBluetoothAdapter(context);
            return a == null ? null : a.getAddress();
        } catch (SecurityException e) {
            return null;
        }
    }
}

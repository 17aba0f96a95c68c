package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

/**
 * What scanning for a scale needs: the location permission (and, from Android 12, the Bluetooth
 * scan and connect permissions), and location turned on.
 */
public class BleEnvironment {

    public static boolean hasPermissions(Context context) {
        boolean ok = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            ok &= ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED;
        }
        return ok;
    }

    public static boolean isLocationEnabled(Context context) {
        return DeviceStateChecker.isLocationEnabled(context);
    }
}

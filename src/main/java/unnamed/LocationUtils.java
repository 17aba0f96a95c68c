/*
 * Answers whether location is on, whether fine location is granted, and whether both Bluetooth and
 * location are ready. Each check reads the system state afresh on every call.
 */
package unnamed;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.location.LocationManager;

import androidx.core.location.LocationManagerCompat;

/** Location and Bluetooth state, as Bluetooth scanning needs them. */
public class LocationUtils {

    /** Whether the system location switch is on. */
    public static boolean isLocationEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A device without a location service reports false rather than throwing.
        return lm != null && LocationManagerCompat.isLocationEnabled(lm);
    }

    public static boolean isLocationServiceEnabled(Context context) {
        return isLocationEnabled(context);
    }

    public static boolean hasLocationPermission(Context context) {
        // Only ACCESS_FINE_LOCATION is checked. Coarse permission alone counts as not granted.
        return PermissionHelper.hasPermissions(context, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** Bluetooth on and location on. */
    public static boolean isBluetoothAndLocationReady(Context context) {
        // getDefaultAdapter returns null on a device without Bluetooth, and this gives false.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled() && isLocationEnabled(context);
    }
}

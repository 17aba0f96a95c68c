package unnamed;

import android.os.Build;

/**
 * The phone's system and model, as sent with registerDevice.
 */
public class DeviceInfoUtils {

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceName() {
        return Build.MANUFACTURER;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getSystemName() {
        return "Android";
    }
}

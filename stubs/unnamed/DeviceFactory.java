// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package unnamed;

import com.qn.device.out.QNBleDevice;

/** Stand-in for the QN/Yolanda scale SDK's maker of device objects for scan results (no registry serves it). */
public class DeviceFactory {
    private static final DeviceFactory INSTANCE = new DeviceFactory();

    public static DeviceFactory getInstance() { return INSTANCE; }

    public QNBleDevice newDevice() { return new QNBleDevice(); }
}

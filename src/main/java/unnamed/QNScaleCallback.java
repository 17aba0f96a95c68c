/*
 * Scale callback adding a measurement notification and a method that returns per-user data as a
 * String.
 */
package unnamed;

import com.qn.device.out.QNBleDevice;
import com.qn.device.out.QNUser;

public interface QNScaleCallback extends BaseScaleCallback {

    void onMeasured(QNBleDevice bleDevice, QNUser qnUser);

    String buildUserData(QNBleDevice scale, QNUser qnUser);
}

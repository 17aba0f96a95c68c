package unnamed;

import com.qn.device.out.QNBleDevice;
import com.qn.device.out.QNScaleData;

import java.util.List;

/**
 * Measurement listener of a QN smart scale (the scale SDK's data listener): live and final
 * weights, stored measurements and the scale's state.
 */
public interface BaseScaleCallback {
    void onGetUnsteadyWeight(QNBleDevice device, double weight);

    void onGetScaleData(QNBleDevice device, QNScaleData scaleData);

    void onGetStoredScale(QNBleDevice device, List<ScaleStoreData> storedData);

    void onGetElectric(QNBleDevice device, int electric);

    void onScaleStateChange(QNBleDevice device, int state);

    void onScaleEventChange(QNBleDevice device, int event);

    void onMessage(QNBleDevice device, String message);

    void onResultChange(QNBleDevice device, int result, boolean success);

    void onSyncStatusChange(QNBleDevice device, int status);
}

// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleScaleData;
import com.dravanex.scale.model.ScaleMeasuredBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the QN/Yolanda scale SDK's sender of a decoder's results (no registry serves it): live weight, results, stored
 * results and the serial number go out as the SDK's broadcasts for the scale's address, where
 * QNBleApi's receivers (DataEventReceiver, ScaleEventReceiver) pick them up.
 */
public class ScaleFoodSender {
    private static final String C = "com.dravanex.scale.constant.";
    private final Context context;
    private String deviceAddress;
    private int measureState;

    public ScaleFoodSender(String deviceAddress, Context context) {
        this.deviceAddress = deviceAddress;
        this.context = context;
    }

    public void setDeviceAddress(String deviceAddress) { this.deviceAddress = deviceAddress; }

    public int getMeasureState() { return measureState; }

    private void send(Intent intent) {
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public void onRealTimeWeight(double weight, double impedance, int status, BleScale scale) {
        send(new Intent(C + "BROADCAST_GET_REAL_TIME_WEIGHT").putExtra(C + "EXTRA_WEIGHT", weight));
    }

    public void onMeasureData(ScaleMeasuredBean bean, BleScale scale) {
        if (bean == null || bean.getData() == null) return;
        send(new Intent(C + "BROADCAST_GET_REAL_TIME_DATA").putExtra(C + "EXTRA_SCALE_DATA", bean.getData()));
    }

    public void onStoredData(List<ScaleMeasuredBean> beans, BleScale scale) {
        ArrayList<BleScaleData> list = new ArrayList<>();
        for (ScaleMeasuredBean b : beans) if (b.getData() != null) list.add(b.getData());
        send(new Intent(C + "BROADCAST_GET_STORE_DATA").putExtra(C + "EXTRA_STORE_DATA", list));
    }

    public void onSerialNumber(String sn) {
        send(new Intent(C + "BROADCAST_GET_SN").putExtra(C + "EXTRA_SN", sn));
    }

    public void onMeasureStateChange(int state) {
        this.measureState = state;
    }
}

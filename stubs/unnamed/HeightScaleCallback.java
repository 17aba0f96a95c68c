// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package unnamed;

import com.dravanex.heightscale.model.CompatHeightScaleConfigResult;
import com.dravanex.heightscale.model.HeightModeStatus;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.ScaleMeasuredBean;

import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the QN/Yolanda scale SDK's height-scale decoder callback (no registry serves it). The connection side overrides
 * the on... events; the decoder reports through the calls in the second half, which hand on to them.
 */
public interface HeightScaleCallback {
    default void onWriteScaleData(UUID uuid, byte[] data) {}
    default void onGetData(ScaleMeasuredBean bean, BleScale scale) {}
    default void onGetRealTimeWeight(double weight, double secondWeight) {}
    default void onGetRealTimeWeight(double weight, HeightModeStatus status) {}
    default void onRawData(byte[] data) {}
    default void onGetBattery(int battery) {}
    default void onUuidReady(UUID uuid) {}
    default void onMeasureStateChange(int state) {}
    default void onSupportHeartData(boolean support) {}
    default void onGetStableWeight(double weight, int time) {}
    default void onHeightInfo(String sn) {}
    default void onRealTimeHeight(double height, HeightModeStatus status) {}
    default void onGetExtraData(ScaleMeasuredBean bean, BleScale scale) {}
    default void onGetStoredData(List<ScaleMeasuredBean> results) {}
    default void onHeightConfigResult(CompatHeightScaleConfigResult result) {}
    default void onHeightReady() {}
    default void onHeightIdle() {}
    default void onMeasureHeightFail(HeightModeStatus status) {}

    // What the decoder calls.
    default void write(UUID uuid, byte[] data) { onWriteScaleData(uuid, data); }
    default void onRealTimeWeight(double weight, HeightModeStatus status) { onGetRealTimeWeight(weight, status); }
    default void onWeightReceived(double weight, int time) { onGetStableWeight(weight, time); }
    default void onHeightRequest(double height, HeightModeStatus status) { onRealTimeHeight(height, status); }
    default void onModeStatus(HeightModeStatus status) {}
    default void onHoldMode(boolean hold) {}
    default void onAutoConfirm(UUID uuid) {}
    default void onManualConfirm(int value) {}
    default void onHistoryText(String text) {}
    default void onHistoryEmpty() {}
    default void onStoredMeasures(List<ScaleMeasuredBean> results) { onGetStoredData(results); }
    default void onMeasureResult(ScaleMeasuredBean bean, BleScale scale) { onGetData(bean, scale); }

    // What the compatible height-scale decoder (HeightScaleCompatDecoder) calls.
    default void writeData(UUID uuid, byte[] data) { onWriteScaleData(uuid, data); }
    default void readBattery(UUID uuid) {}
    default void onBatteryLevel(int battery) { onGetBattery(battery); }
    default void onConfigResult(CompatHeightScaleConfigResult result) { onHeightConfigResult(result); }
    default void onHeightMeasuring(double height, HeightModeStatus status) { onRealTimeHeight(height, status); }
    default void onMeasureComplete(ScaleMeasuredBean bean, BleScale scale) { onGetData(bean, scale); }
    default void onMeasureEnd(HeightModeStatus status) {}
    default void onReady() { onHeightReady(); }
    default void onReceivedData(String text) { onHeightInfo(text); }
    default void onReceivedDataEmpty() {}
    default void onStoredData(List<ScaleMeasuredBean> results) { onGetStoredData(results); }
    default void onSyncStateChanged(boolean syncing) {}
    default void onWeightComplete(double weight, int time) { onGetStableWeight(weight, time); }
    default void onWeightMeasuring(double weight, HeightModeStatus status) { onGetRealTimeWeight(weight, status); }
}

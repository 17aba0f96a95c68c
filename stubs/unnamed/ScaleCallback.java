// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package unnamed;

import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.ScaleMeasuredBean;

import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the QN/Yolanda scale SDK's body-scale decoder callback (no registry serves it). The connection side
 * (QNBleProtocolHandler) overrides the on... events it handles; the decoder reports through the
 * calls in the second half, which hand on to those events.
 */
public interface ScaleCallback {
    default void onWriteScaleData(UUID uuid, byte[] data) {}
    default void onWriteBleData(UUID uuid, byte[] data) {}
    default void onWriteModelData(UUID uuid, byte[] data) {}
    default void onMeasuredBean(ScaleMeasuredBean bean) {}
    default void onGetData(ScaleMeasuredBean bean, BleScale scale) {}
    default void onGetExtraData(ScaleMeasuredBean bean, BleScale scale) {}
    default void onGetRealTimeWeight(double weight, double secondWeight) {}
    default void onGetRealTimeWeight(double weight, double impedance, int status) {}
    default void onRawData(byte[] data) {}
    default void onIdle() {}
    default void onGetStableWeight(double weight, int precision) {}
    default void onGetBattery(int battery) {}
    default void onScaleStatus(int status) {}
    default void onMeasureStateChange(int state) {}
    default void onUuidReady(UUID uuid) {}
    default void onWriteScaleModelSuccess() {}
    default boolean shouldIntercept(Boolean flag) { return false; }
    default void onMeasureFinished(UUID uuid, ScaleMeasuredBean bean) {}
    default void onGetStoredData(List<ScaleMeasuredBean> results) {}
    default void onStateDetail(int state, int detail) {}
    default boolean useFeatureService() { return false; }
    default void onGetSn(String sn) {}
    default void onSupportHeartData(boolean support) {}
    default void onReset() {}
    default void onWriteScaleModel(String mac, String name) {}
    default void onSetEnabled(boolean enabled) {}
    default void onModeChange(int mode) {}

    // What the decoder calls.
    default void writeToScale(UUID uuid, byte[] data) { onWriteScaleData(uuid, data); }
    default void writeCommand(UUID uuid, byte[] data) { onWriteBleData(uuid, data); }
    default void writeExtended(UUID uuid, byte[] data) { onWriteModelData(uuid, data); }
    default void onStoredData(List<ScaleMeasuredBean> results) { onGetStoredData(results); }
    default void onBatteryLevel(int battery) { onGetBattery(battery); }
    default void onSerialNumber(String sn) { onGetSn(sn); }
    default void onSwitchState(int state) { onModeChange(state); }
    /** A request to read the battery characteristic; the connection side reads it if it can. */
    default void readBatteryLevel(UUID uuid) { onUuidReady(uuid); }
    default void onRealTimeWeight(double weight, double secondWeight, int precision) { onGetRealTimeWeight(weight, secondWeight); }
    default void onRawMeasureData(ScaleMeasuredBean bean, BleScale scale) { onGetExtraData(bean, scale); }
    default void onMeasureResult(ScaleMeasuredBean bean, BleScale scale) { onGetData(bean, scale); }
    default void onWeightOnlyResult(ScaleMeasuredBean bean) { onGetData(bean, null); }
    default void onUserMeasureData(UUID uuid, ScaleMeasuredBean bean) { onMeasureFinished(uuid, bean); }
    default void onWeightFinished(double weight, int precision) { onGetStableWeight(weight, precision); }
    default boolean isQuickConnect() { return false; }
    default void onHardwareVersion(int version) {}
    default void onSupportedUnits(byte[] units) {}
    default void onScaleInfo(String mac, String modelId) {}
    default void onHeartRateSupport(boolean support) { onSupportHeartData(support); }
    default void onVersionInfo(int firmwareVersion, int protocolVersion) {}
    default void onFatModeResult(boolean enabled) { onSetEnabled(enabled); }
    default void onConfigStart(UUID uuid) {}
    default void onConfigFinished() {}
    default void onModelReceived() {}
}

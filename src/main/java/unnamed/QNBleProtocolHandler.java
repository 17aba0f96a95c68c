/*
 * Connects one scale's raw BLE notifications to a device-specific decoder, then turns the
 * decoder's callbacks back into actions. The constructor picks the decoder from the device type:
 * 130 gets a managed decoder registered with SdkHolder, 138 or 139 a height decoder, and any other
 * type a BleScaleDecoder. prepare then fixes the service and characteristic UUIDs from the feature
 * UUID it receives. sendBleData feeds bytes into the decoder, which answers through scaleCallback
 * or heightCallback. Writes reach listener on the characteristic chosen by mapToWriteUuid, results
 * reach recordStore, and battery, model and height events leave as local broadcasts.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dravanex.heightscale.model.CompatHeightScaleConfigResult;
import com.dravanex.heightscale.model.HeightModeStatus;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleScaleData;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.ScaleMeasuredBean;
import com.qn.device.out.QNBleDevice;

import java.util.List;
import java.util.UUID;

/**
 * Passes raw BLE data to a decoder chosen by scale.getDeviceType(). Decoder callbacks go out as characteristic
 * writes to listener, as data to recordStore, or as local broadcasts.
 */
public class QNBleProtocolHandler {
    private Context context;
    private BleDeviceCallback listener;
    /**
     * Receives measurements, real-time weights, stored data, state changes and serial numbers;
     * created in initHandler with the scale's MAC.
     */
    private ScaleFoodSender recordStore;
    private QNBleDevice bleDevice;
    private BleScale scale;
    private BleUser user;
    /**
     * Set only on the non-feature path of configureUuids; when null, the fallback in
     * mapToWriteUuid uses characteristicUuid instead.
     */
    private UUID writeUuid;
    private UUID characteristicUuid;
    private String deviceAddress;
    /**
     * Assigned only in initHandler, so it keeps the decoder chosen at construction;
     * onMeasureFinished casts it to BleScaleDecoder.
     */
    private MessageListener protocolHandler;
    /**
     * Raw string from prepare, null until prepare succeeds; isFeatureMatched parses it, so prepare
     * must run before any path that calls that method.
     */
    private String featureUuid;
    private UUID serviceUuid;
    private UUID indicateUuid;
    private UUID readUuid;

    /**
     * The two callback fields are initialised before this body runs, so initHandler can already
     * pass them to the decoder it builds.
     */
    public QNBleProtocolHandler(BleScale scale, BleUser user, QNBleDevice bleDevice, BleDeviceCallback listener,
                                Context context) {
        this.scale = scale;
        this.user = user;
        this.bleDevice = bleDevice;
        this.listener = listener;
        this.context = context;
        initHandler();
    }

    /**
     * Null or empty input is logged and leaves earlier UUIDs unchanged; a non-empty string that is
     * not a UUID makes UUID.fromString throw IllegalArgumentException in configureUuids, except
     * for types 138 and 139, where it is never parsed.
     */
    public void prepare(String featureUuid) {
        if (TextUtils.isEmpty(featureUuid)) {
            Logger4.error("QNBleProtocolHandler", "prepare 传入的参数有问题，服务特征值为空");
            return;
        }
        this.featureUuid = featureUuid;
        configureUuids();
    }

    private void configureUuids() {
        // Types 138 and 139 use the ScaleUuids pair and leave writeUuid, readUuid and indicateUuid
        // untouched; every other type sets indicateUuid, then picks the plain or feature set.
        if (scale.getDeviceType() == 138 || scale.getDeviceType() == 139) {
            serviceUuid = ScaleUuids.SERVICE;
            characteristicUuid = ScaleUuids.CHARACTERISTIC;
        } else {
            indicateUuid = AdvertUuids.INDICATE;
            // Without a match, all four advert UUIDs are set and the method returns early; with a
            // match only service and characteristic change, so writeUuid keeps its earlier value,
            // null on the first call.
            if (!isFeatureMatched()) {
                serviceUuid = AdvertUuids.SERVICE;
                characteristicUuid = AdvertUuids.CHARACTERISTIC;
                writeUuid = AdvertUuids.WRITE;
                readUuid = AdvertUuids.READ;
                return;
            }
            serviceUuid = AdvertUuids.FEATURE_MAIN_SERVICE;
            characteristicUuid = AdvertUuids.FEATURE_CHARACTERISTIC;
        }
    }

    private boolean isFeatureMatched() {
        // Comparison is on parsed UUID values, so letter case in featureUuid does not affect the
        // match.
        UUID feature = UUID.fromString(featureUuid);
        return AdvertUuids.FEATURE_SERVICE.equals(feature);
    }

    private void initHandler() {
        // The device address comes from scale.getMac() and tags battery, weight and height broadcasts.
        this.deviceAddress = this.scale.getMac();
        // On the constructor path recordStore is still null here, so a new ScaleFoodSender is
        // created.
        if (recordStore == null) {
            recordStore = new ScaleFoodSender(this.deviceAddress, this.context);
        } else {
            recordStore.setDeviceAddress(this.deviceAddress);
        }
        // The type 130 decoder is also registered with SdkHolder.getInstance(), which keeps a
        // reference to it beyond this handler.
        if (this.scale.getDeviceType() == 130) {
            ManagedScaleDecoder managedDecoder = new ManagedScaleDecoder(scale, user, scaleCallback);
            protocolHandler = managedDecoder;
            SdkHolder.getInstance().register(managedDecoder);
        } else {
            // Only 138 and 139 report through heightCallback; every other type, 130 included,
            // reports through scaleCallback.
            if (this.scale.getDeviceType() == 138 || this.scale.getDeviceType() == 139) {
                protocolHandler = new HeightScaleDecoderImpl(this.scale, this.user, heightCallback);
            } else {
                protocolHandler = new BleScaleDecoder(this.scale,
                        this.user,
                        scaleCallback);
            }
        }

    }

    /**
     * Only the characteristic UUID and the bytes reach the decoder; serviceUuid appears just in
     * the log line. An empty array passes the check, and a malformed characterUuid throws from
     * UUID.fromString.
     */
    public void sendBleData(String serviceUuid, String characterUuid, byte[] data) {
        if (TextUtils.isEmpty(characterUuid) || data == null) {
            Logger4.error("QNBleProtocolHandler", "onGetBleData 传入的参数有问题，服务特征值为空或者数据为空");
            return;
        }
        Logger4.info("QNBleProtocolHandler", ByteConverter.toHexString(data) + "----主服务id----" + serviceUuid + "---特征值UUID------"
                + characterUuid);

        protocolHandler.onMessage(UUID.fromString(characterUuid), data);
    }

    /**
     * Used by every decoder except the height one. The three write hooks behave the same: each
     * maps the UUID and passes featureUuid, the string given to prepare, not the serviceUuid
     * field, to listener; writes are dropped while listener is null.
     */
    private ScaleCallback scaleCallback = new ScaleCallback() {
        @Override
        public void onWriteScaleData(UUID uuid, byte[] rawData) {
            String s = mapToWriteUuid(uuid);
            if (listener != null) {
                Logger4.debug("QNBleProtocolHandler", "onWriteScaleData---------:" + ByteConverter.toHexString(rawData) +
                        "----------" + s);
                listener.onDeviceData(featureUuid, s, rawData,
                        bleDevice);
            }
        }

        @Override
        public void onWriteBleData(UUID uuid, byte[] rawData) {
            String s = mapToWriteUuid(uuid);
            if (listener != null) {
                Logger4.debug("QNBleProtocolHandler", "onWriteBleData---------:" + ByteConverter.toHexString(rawData) +
                        "----------" + s);
                listener.onDeviceData(featureUuid, s, rawData,
                        bleDevice);
            }

        }

        @Override
        public void onWriteModelData(UUID uuid, byte[] rawData) {
            String s = mapToWriteUuid(uuid);
            if (listener != null) {
                Logger4.debug("QNBleProtocolHandler", "onWriteModelData---------:" + ByteConverter.toHexString(rawData) +
                        "----------" + s);
                listener.onDeviceData(featureUuid, s, rawData,
                        bleDevice);
            }
        }

        @Override
        public void onMeasuredBean(ScaleMeasuredBean scaleMeasuredBean) {

        }

        @Override
        public void onGetData(ScaleMeasuredBean scaleMeasuredBean, BleScale bleScale) {
            // Finished measurements go to recordStore unchanged, while onMeasuredBean and
            // onGetExtraData ignore theirs.
            if (recordStore != null) {
                Logger4.debug("QNBleProtocolHandler", "测量完成---onGetData:---" + scaleMeasuredBean.toString());
                recordStore.onMeasureData(scaleMeasuredBean, bleScale);
            }
        }

        @Override
        public void onGetExtraData(ScaleMeasuredBean scaleMeasuredBean, BleScale bleScale) {

        }

        @Override
        public void onGetRealTimeWeight(double weight, double v1) {
            // This two-argument form has no status, so 0 is passed; the three-argument form below
            // forwards the decoder's status.
            if (recordStore != null) {
                Logger4.debug("QNBleProtocolHandler", "onGetRealTimeWeight:---" + weight);
                recordStore.onRealTimeWeight(weight, v1, 0,
                        null);
            }
        }

        @Override
        public void onGetRealTimeWeight(double weight, double impendence, int status) {
            if (recordStore != null) {
                Logger4.debug("QNBleProtocolHandler", "onGetRealTimeWeight:---" + weight);
                recordStore.onRealTimeWeight(weight, impendence, status,
                        null);
            }
        }

        @Override
        public void onRawData(byte[] bytes) {

        }

        @Override
        public void onIdle() {

        }

        @Override
        public void onGetStableWeight(double v, int i) {

        }

        @Override
        public void onGetBattery(int i) {
            // The level is tagged with the scale's MAC so receivers can tell several scales apart.
            Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_BATTERY_DATA");
            intent.putExtra("com.dravanex.scale.constant.EXTRA_BATTERY_DATA", i);
            intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }

        @Override
        public void onScaleStatus(int i) {

        }

        @Override
        public void onMeasureStateChange(int i) {
            Logger4.info("QNBleProtocolHandler", "onMeasureStateChange--newState:" + i);
            if (recordStore != null) {
                recordStore.onMeasureStateChange(i);
            }
        }

        @Override
        public void onUuidReady(UUID uuid) {

        }

        @Override
        public void onWriteScaleModelSuccess() {
            // The success broadcast carries no extras, not even the device address.
            Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_WRITE_SCALE_MODEL_SUCCESS");
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }

        @Override
        public boolean shouldIntercept(@Nullable Boolean aBoolean) {
            // Returns false for every input, null included.
            return false;
        }

        @Override
        public void onMeasureFinished(UUID uuid, ScaleMeasuredBean scaleMeasuredBean) {
            // calculate() runs before the protocolHandler check, and a null result means nothing
            // is written back.
            ScaleMeasuredBean finalResult = scaleMeasuredBean.calculate();
            if (protocolHandler != null) {
                // The holder's strategy decides the weight and unit sent back; a
                // DefaultUnitStrategy is created when the holder has none.
                UnitStrategy unitStrategy = UnitStrategyHolder.getInstance().getStrategy();
                if (unitStrategy == null) {
                    unitStrategy = new DefaultUnitStrategy();
                }
                if (finalResult != null) {
                    BleScaleData data = finalResult.getData();
                    ((BleScaleDecoder) protocolHandler).sendWeightAndUnit(uuid, data.getBodyfat(),
                            unitStrategy.getWeight(data),
                            data.getBmi(), unitStrategy.getUnit(data));
                }
            }
        }

        @Override
        public void onGetStoredData(List<ScaleMeasuredBean> results) {
            if (recordStore != null) {
                Logger4.debug("QNBleProtocolHandler", "收到存储数据");
                recordStore.onStoredData(results, null);
            }
        }

        @Override
        public void onStateDetail(int i, int i1) {

        }

        @Override
        public boolean useFeatureService() {
            // Decoders see the same featureUuid match that configureUuids and mapToWriteUuid use,
            // so this too relies on prepare having run.
            return QNBleProtocolHandler.this.isFeatureMatched();
        }

        @Override
        public void onGetSn(String sn) {
            if (recordStore != null) {
                Logger4.debug("QNBleProtocolHandler", "收到SN " + sn);
                recordStore.onSerialNumber(sn);
            }
        }

        @Override
        public void onSupportHeartData(boolean isSupport) {
            // Unlike the battery broadcast, this one carries no device address.
            Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_IS_SUPPORT_DATA");
            intent.putExtra("com.dravanex.scale.constant.IS_SUPPORT_HEART_DATA", isSupport);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }

        @Override
        public void onReset() {

        }

        @Override
        public void onWriteScaleModel(String mac, String name) {
            // The broadcast uses the MAC and name reported by the decoder, not deviceAddress.
            Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_WRITE_SCALE_MODEL");
            intent.putExtra("com.dravanex.scale.constant.EXTRA_WRITE_SCALE_MODEL_MAC", mac);
            intent.putExtra("com.dravanex.scale.constant.EXTRA_WRITE_SCALE_MODEL_INTERNALMODEL", name);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }

        @Override
        public void onSetEnabled(boolean enable) {

        }

        @Override
        public void onModeChange(int i) {

        }
    };

    // Maps a notify characteristic to the characteristic used for writing back
    private String mapToWriteUuid(UUID uuid) {
        // A null uuid is treated as the default notify characteristic: fff1 when the feature
        // service matched, else ffe1, so it becomes fff2 or ffe3 below.
        String s = uuid == null ? (isFeatureMatched() ? "0000fff1-0000-1000-8000-00805f9b34fb" :
                "0000ffe1-0000-1000-8000-00805f9b34fb") : uuid.toString();
        // Known notify characteristics map to fixed write ones, for example abf1 to abf2 and ffe2
        // to ffe4. The match is on the exact lowercase text that UUID.toString produces.
        switch (s) {
            case "0000fff1-0000-1000-8000-00805f9b34fb":
                s = "0000fff2-0000-1000-8000-00805f9b34fb";
                break;
            case "0000abf1-0000-1000-8000-00805f9b34fb":
                s = "0000abf2-0000-1000-8000-00805f9b34fb";
                break;
            case "0000ffe2-0000-1000-8000-00805f9b34fb":
                s = "0000ffe4-0000-1000-8000-00805f9b34fb";
                break;
            case "0000ffe1-0000-1000-8000-00805f9b34fb":
                s = "0000ffe3-0000-1000-8000-00805f9b34fb";
                break;
            default:
                // Any other uuid falls back to writeUuid, which only the plain advert path sets,
                // else characteristicUuid; both come from configureUuids, so this needs prepare to
                // have run.
                s = writeUuid != null ? writeUuid.toString() : characteristicUuid.toString();
                break;
        }
        return s;
    }

    /**
     * Used only by the 138/139 height decoder; it shares the write mapping and the battery, state
     * and stored-data handling with scaleCallback, and adds height events.
     */
    private HeightScaleCallback heightCallback = new HeightScaleCallback() {
        @Override
        public void onWriteScaleData(UUID uuid, byte[] rawData) {
            String s = mapToWriteUuid(uuid);
            if (listener != null) {
                Logger4.debug("QNBleProtocolHandler", "onWriteBleData---------:" + ByteConverter.toHexString(rawData) +
                        "----------" + s);
                listener.onDeviceData(featureUuid, s, rawData,
                        bleDevice);
            }
        }

        @Override
        public void onGetData(ScaleMeasuredBean scaleMeasuredBean, BleScale bleScale) {
            if (recordStore != null) {
                Logger4.debug("QNBleProtocolHandler", "Height测量完成---onGetData:---" + scaleMeasuredBean.toString());
                recordStore.onMeasureData(scaleMeasuredBean, bleScale);
            }
        }

        @Override
        public void onGetRealTimeWeight(double v, double v1) {

        }

        @Override
        public void onRawData(byte[] data) {

        }

        @Override
        public void onGetBattery(int battery) {
            Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_BATTERY_DATA");
            intent.putExtra("com.dravanex.scale.constant.EXTRA_BATTERY_DATA", battery);
            intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }

        @Override
        public void onUuidReady(UUID uuid) {

        }

        @Override
        public void onMeasureStateChange(int newState) {
            Logger4.info("QNBleProtocolHandler", "onMeasureStateChange--newState:" + newState);
            if (recordStore != null) {
                recordStore.onMeasureStateChange(newState);
            }
        }

        @Override
        public void onSupportHeartData(boolean isSupport) {
            Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_IS_SUPPORT_DATA");
            intent.putExtra("com.dravanex.scale.constant.IS_SUPPORT_HEART_DATA", isSupport);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }

        @Override
        public void onGetStableWeight(double weight, int time) {
            // Receivers get only the device address; weight and time are not put into the intent.
            Intent stableWeightIntent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_STABLE_WEIGHT");
            stableWeightIntent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
            LocalBroadcastManager.getInstance(context).sendBroadcast(stableWeightIntent);
        }

        @Override
        public void onHeightInfo(String sn) {

        }

        @Override
        public void onRealTimeHeight(double h, HeightModeStatus heightInMeter) {
            // The height value and MAC are sent; the HeightModeStatus argument is not forwarded.
            Intent intent = new Intent("com.dravanex.heightscale.ACTION_REAL_TIME_HEIGHT");
            intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
            intent.putExtra("com.dravanex.heightscale.EXTRA_REAL_TIME_HEIGHT", h);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }

        @Override
        public void onGetExtraData(ScaleMeasuredBean scaleMeasuredBean, BleScale bleScale) {

        }

        @Override
        public void onGetStoredData(List<ScaleMeasuredBean> results) {
            if (recordStore != null) {
                Logger4.debug("QNBleProtocolHandler", "收到存储数据");
                recordStore.onStoredData(results, null);
            }
        }

        @Override
        public void onGetRealTimeWeight(double weight, HeightModeStatus heightModeStatus) {
            if (recordStore != null) {
                Logger4.debug("QNBleProtocolHandler", "onGetRealTimeWeight:---" + weight);
                // Weights from the height decoder have no impedance or status here, so both are
                // sent as 0.
                recordStore.onRealTimeWeight(weight, 0, 0,
                        null);
            }
        }

        @Override
        public void onHeightConfigResult(CompatHeightScaleConfigResult result) {

        }

        @Override
        public void onHeightReady() {

        }

        @Override
        public void onHeightIdle() {

        }

        @Override
        public void onMeasureHeightFail(HeightModeStatus heightModeStatus) {
            // The failure broadcast carries only the address; the mode status is dropped.
            Intent measureHeightFailIntent = new Intent("com.dravanex.heightscale.ACTION_MEASURE_HEIGHT_FAIL");
            measureHeightFailIntent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
            LocalBroadcastManager.getInstance(context).sendBroadcast(measureHeightFailIntent);
        }
    };

}

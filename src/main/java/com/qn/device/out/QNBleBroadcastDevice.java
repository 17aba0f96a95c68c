/*
 * Keeps the latest state of one broadcast-only scale, decoded from its advertisements, and turns
 * that state into either a QNScaleData result or a unit change sent back by advertising.
 * handleScanResult is the entry point. It classifies the scan, refreshes the identity fields for
 * types 0x78, 0x79 and 0x7C, then decodes the payload into unit, weight and, on a complete frame,
 * measure code and resistance. generateScaleData2 needs an earlier complete frame and a stored
 * scan result. syncUnit2 needs the unit-change flag plus the context, mac and modeId stored by an
 * earlier scan. Both the decoder and syncUnit2 replace the config held by the ScanConfigProvider
 * singleton.
 */
package com.qn.device.out;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.dravanex.qnble.scanner.ScanResult;
import com.dravanex.scale.model.BaseBroadcastData;
import com.dravanex.scale.model.BleScaleData;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.ScaleMeasuredBean;

import java.util.Date;

import unnamed.AdvertiseHelper;
import unnamed.BleErrorCode;
import unnamed.BroadcastPayloadEncoder;
import unnamed.DeviceRegistry;
import unnamed.Logger4;
import unnamed.RegisterCallback;
import unnamed.SdkConfig;
import unnamed.ScanConfigProvider;
import unnamed.ScanDeviceClassifier;
import unnamed.ScanLifecycle;
import unnamed.UnitConverter;

/**
 * 广播秤设备实体
 */
public class QNBleBroadcastDevice implements Parcelable {
    /**
     * Log tag set to the simple class name; getTag hands it out for an instance passed in.
     */
    private final String tag = QNBleBroadcastDevice.class.getSimpleName();
    //MAC地址
    private String mac;
    /**
     * 当前秤的名字
     */
    private String name;
    /**
     * 秤的当前modeId
     */
    private String modeId;
    //蓝牙真实名称
    private String bluetoothName;
    //信号强度
    private int rssi;

    /**
     * 是否支持修改单位
     */
    private Boolean supportUnitChange;
    /**
     * 单位
     */
    private int unit;
    /**
     * Weight from the most recently decoded frame, complete or not; generateScaleData2 reads it
     * through getWeight2.
     */
    private double weight;

    private boolean complete;//完整帧 是否测量完成
    private int measureCode;//完整帧情况下需要

    /**
     * Set on every handleScanResult call; syncUnit2 passes it to AdvertiseHelper when it starts
     * advertising.
     */
    private Context context;
    /**
     * Set only for types 0x78, 0x79 and 0x7C; generateScaleData2 rebuilds a QNBleDevice from it
     * and reports an error while it is null.
     */
    private ScanResult scanResult;
    //电阻值
    private int resistanceValue;

    public String getBluetoothName() {
        return bluetoothName;
    }

    public int getRssi() {
        return rssi;
    }

    public Boolean getSupportUnitChange() {
        return supportUnitChange;
    }

    public int getUnit() {
        return unit;
    }

    public double getWeight2() {
        return weight;
    }

    public boolean isComplete() {
        return complete;
    }

    public int getMeasureCode() {
        return measureCode;
    }

    public String getName2() {
        return name;
    }

    public String getMac2() {
        return mac;
    }

    public String getModeId() {
        return modeId;
    }

    public QNBleBroadcastDevice() {

    }

    public static final Creator<QNBleBroadcastDevice> CREATOR = new Creator<QNBleBroadcastDevice>() {
        @Override
        public QNBleBroadcastDevice createFromParcel(Parcel in) {
            return new QNBleBroadcastDevice(in);
        }

        @Override
        public QNBleBroadcastDevice[] newArray(int size) {
            return new QNBleBroadcastDevice[size];
        }
    };

    /**
     * Reads the ten fields in the exact order writeToParcel writes them. Context, scanResult and
     * resistanceValue are not in the parcel, so a copy made this way keeps them at null or 0, and
     * generateScaleData2 on such a copy stops at the scanResult check.
     */
    public QNBleBroadcastDevice(Parcel in) {
        mac = in.readString();
        name = in.readString();
        modeId = in.readString();
        bluetoothName = in.readString();
        rssi = in.readInt();
        // readValue pairs with writeValue, which keeps a null supportUnitChange as null; syncUnit2
        // treats null the same as false.
        supportUnitChange = (Boolean) in.readValue(Boolean.class.getClassLoader());
        unit = in.readInt();
        weight = in.readDouble();
        complete = in.readByte() != 0;
        measureCode = in.readInt();
    }

    /**
     * 处理广播
     */
    public void handleScanResult(Context context, ScanResult scanResult) {
        this.context = context;
        // The record bytes are read before the type check, so the payload is decoded even for
        // types that leave the identity fields untouched.
        byte[] data = scanResult.getScanRecord().getBytes();
        int deviceType = ScanDeviceClassifier.getDeviceType(scanResult);

        // Only 0x79 and 0x7C mark the scale as able to change units; 0x78 refreshes identity with
        // that flag false. Any other type keeps the mac, modeId and scan result from earlier
        // calls.
        if (deviceType == 0x78) {
            updateFromScanResult(scanResult, false);
        } else if (deviceType == 0x79 || deviceType == 0x7C) {
            updateFromScanResult(scanResult, true);
        }

        parseBroadcastData(data, deviceType);
    }

    private void updateFromScanResult(ScanResult scanResult, boolean hasExtendedFlag) {
        // Stored so generateScaleData2 can later classify the scale again through QNBleDevice.
        this.scanResult = scanResult;
        this.mac = scanResult.getMac();

        this.modeId = ScanDeviceClassifier.getDataCode(scanResult);

        // The name comes from DeviceRegistry by data code, so it follows the model rather than the
        // advertised name.
        this.name = DeviceRegistry.getDeviceInfo(this.modeId).getName();

        String scanName = scanResult.getDevice().getName();
        // Prefers the name the system reports for the device and falls back to the advertised
        // local name when that is null.
        this.bluetoothName = scanName != null ? scanName : scanResult.getLocalName();
        this.rssi = scanResult.getRssi();
        this.supportUnitChange = hasExtendedFlag;
    }

    private void parseBroadcastData(byte[] data, int deviceType) {
        BaseBroadcastData broadcastData = BaseBroadcastData.parse(data, deviceType);
        // An undecodable payload returns early, leaving unit, weight and complete as the previous
        // frame set them.
        if (broadcastData == null) {
            return;
        }

        boolean isComplete = broadcastData.isComplete();
        this.unit = UnitConverter.fromScaleUnit(broadcastData.getUnit());

        SdkConfig config = new SdkConfig();
        // A fresh SdkConfig replaces the shared one on every decoded frame, so after each frame
        // the shared unit matches the one the scale broadcast.
        config.setUnit(this.unit);
        ScanConfigProvider.getInstance().setConfig(config);

        this.weight = broadcastData.getWeight();

        // Measure code and resistance change only on complete frames; an incomplete frame clears
        // complete but leaves the previous values in place.
        if (isComplete) {
            this.measureCode = broadcastData.getMeasureCode();
            this.resistanceValue = broadcastData.getResistance();
        }
        this.complete = isComplete;
    }

    /**
     * Fills the raw and the true resistance fields with the same two values; the calculation
     * method comes from DeviceRegistry for the current modeId.
     */
    private BleScaleData createBleScaleData(double weight, long measureTime, int resistance50, int resistance500, boolean hasMeasured) {
        BleScaleData scaleData = new BleScaleData();
        scaleData.setHasMeasured(hasMeasured);
        scaleData.setWeight(weight);
        scaleData.setMeasureTime(new Date(measureTime));
        scaleData.setResistance50(resistance50);
        scaleData.setResistance500(resistance500);
        scaleData.setTrueResistance50(resistance50);
        scaleData.setTrueResistance500(resistance500);
        scaleData.setMac(mac);
        scaleData.setMethod(DeviceRegistry.getDeviceInfo(modeId).getMethod());
        return scaleData;
    }

    private ScaleMeasuredBean createMeasuredBean(BleScaleData scaleData, BleUser user) {
        ScaleMeasuredBean bean = new ScaleMeasuredBean();
        bean.setData(scaleData);
        bean.setUser(user);
        return bean;
    }

    /**
     * 传入用户，将广播数据转化为 QNScaleData
     *
     * @param user     用户
     * @param callback 结果回调
     * @return 转化后的数据，失败时为null
     */

    public QNScaleData generateScaleData2(QNUser user, RegisterCallback callback) {
        // The three checks run in this order, and each reports its error code through callback
        // before returning null. Callback is used on every path, so it must not be null.
        if (user == null) {
            BleErrorCode errorCode = BleErrorCode.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(errorCode.getCode(), errorCode.getMessage());
            Logger4.error(tag, "generateScaleData()," + "QNUser为null");
            return null;
        }
        if (!complete) {
            BleErrorCode errorCode = BleErrorCode.ERROR_NOCOMPLETE_MEASURE;
            callback.onResult(errorCode.getCode(), errorCode.getMessage());
            Logger4.error(tag, "generateScaleData()," + "未完成测量");
            return null;
        }
        if (scanResult == null) {
            BleErrorCode errorCode = BleErrorCode.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(errorCode.getCode(), errorCode.getMessage());
            Logger4.error(tag, "generateScaleData()," + "scanResult未获取数据");
            return null;
        }
        // The timestamp is the time of this call, not of the frame. resistance500 is passed as 0,
        // and the data is marked not yet measured.
        BleScaleData bleScaleData = createBleScaleData(getWeight2(), System.currentTimeMillis(), resistanceValue, 0, false);
        ScaleMeasuredBean scaleMeasuredBean = createMeasuredBean(bleScaleData, user.toBleUser(user, false));
        QNScaleData qnScaleData = new QNScaleData();
        QNBleDevice qnBleDevice = new QNBleDevice().parseScanResult(scanResult);
        BleScaleData bleScaleData1;
        // For typeId 1 the calculation still runs, so BMI is filled. Only five fields are copied
        // into a fresh BleScaleData, and every other indicator stays at its default.
        if (qnBleDevice.getTypeId() == 1) {
            scaleMeasuredBean.calculate();
            //体重秤，只保留体重、时间、mac、测量方式和BMI
            bleScaleData1 = new BleScaleData();
            bleScaleData1.setWeight(scaleMeasuredBean.getData().getWeight());
            bleScaleData1.setMeasureTime(scaleMeasuredBean.getData().getMeasureTime());
            bleScaleData1.setMac(scaleMeasuredBean.getData().getMac());
            bleScaleData1.setMethod(scaleMeasuredBean.getData().getMethod());
            bleScaleData1.setBmi(scaleMeasuredBean.getData().getBmi());
            Logger4.debug(tag, "体重秤，其他指标均为0");
        } else {
            bleScaleData1 = scaleMeasuredBean.calculate().getData();
        }
        // OK is reported through callback only after the conversion, just before returning.
        qnScaleData = qnScaleData.convertData(qnBleDevice, bleScaleData1, user);
        BleErrorCode errorCode = BleErrorCode.OK;
        callback.onResult(errorCode.getCode(), errorCode.getMessage());
        Logger4.info(tag, "generateScaleData()," + "数据生成成功");
        Logger4.debug(tag, toString());
        return qnScaleData;
    }

    /**
     * 同步单位，
     * 1. 调用该方法将其配置数据进行改写广播
     * 2. 修改配置类对象的单位
     * 3. 根据配置类的数据进行生成广播内容
     *
     * @param unit     单位，取值0到3
     * @param callback 结果回调
     */

    public void syncUnit2(int unit, RegisterCallback callback) {
        // Accepts exactly 0, 1, 2 and 3; for example 4 or -1 reports ERROR_ILLEGAL_ARGUMENT and
        // changes nothing.
        if (unit != 0 && unit != 1 && unit != 2 && unit != 3) {
            BleErrorCode errorCode = BleErrorCode.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(errorCode.getCode(), errorCode.getMessage());
            Logger4.error(tag, "syncUnit()," + "unit=" + unit);
            return;
        }
        // Boolean.TRUE.equals treats null, the value before any scan, as unsupported.
        if (!Boolean.TRUE.equals(supportUnitChange)) {
            BleErrorCode errorCode = BleErrorCode.ERROR_NOSUPPORT_MODIFY;
            callback.onResult(errorCode.getCode(), errorCode.getMessage());
            Logger4.error(tag, "不支持修改广播秤单位");
            return;
        }
        SdkConfig scanConfig = new SdkConfig();
        // The config keeps the SDK unit, as parseBroadcastData stores it; the payload encoder
        // converts it to the scale's unit.
        scanConfig.setUnit(unit);
        ScanConfigProvider.getInstance().setConfig(scanConfig);
        // OK is reported before advertising starts; the advertising outcome only reaches the log
        // through the ScanLifecycle callbacks below.
        BleErrorCode errorCode = BleErrorCode.OK;
        callback.onResult(errorCode.getCode(), errorCode.getMessage());
        // Advertises to the scale identified by the mac and modeId from the last scan, with a
        // payload encoded from the new config.
        AdvertiseHelper.create(new ScanLifecycle() {
            @Override
            public void onSuccess() {
                Logger4.info(tag, "AdvertiseStatusCallback()," + "设置成功");
            }

            @Override
            public void onFailure() {
                Logger4.info(tag, "AdvertiseStatusCallback()," + "设置失败");
            }
        }).startAdvertise(context, mac, modeId, BroadcastPayloadEncoder.encode(scanConfig.getData()));
        Logger4.info(tag, "syncUnit()," + "设置成功");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mac);
        dest.writeString(name);
        dest.writeString(modeId);
        dest.writeString(bluetoothName);
        dest.writeInt(rssi);
        dest.writeValue(supportUnitChange);
        dest.writeInt(unit);
        dest.writeDouble(weight);
        dest.writeByte((byte) (complete ? 1 : 0));
        dest.writeInt(measureCode);
    }

    public static String getTag(QNBleBroadcastDevice broadcastDevice) {
        return broadcastDevice.tag;
    }

    @Override
    public String toString() {
        return "QNBleBroadcastDevice{" +
                ", mac='" + mac + '\'' +
                ", name='" + name + '\'' +
                ", modeId='" + modeId + '\'' +
                ", bluetoothName='" + bluetoothName + '\'' +
                ", RSSI=" + rssi +
                ", supportUnitChange=" + supportUnitChange +
                ", unit=" + unit +
                ", weight=" + weight +
                ", isComplete=" + complete +
                ", measureCode=" + measureCode +
                ", resistanceValue=" + resistanceValue +
                '}';
    }
}

/*
 * Describes one scale learned from a BLE advertisement: its identity, connection mode, advertised
 * protocol code and the capability flags that code implies. parseScanResult is the main path. It
 * rejects scans that do not match the SDK or are filtered by name, model or the connectable-name
 * list, fills identity from the scan and DeviceRegistry, then branches on the protocol code to set
 * modeCode and type-specific flags. buildDevice first wraps raw advertisement bytes into a
 * ScanResult, and setDeviceInfo fills only identity from a model id and mac; both fill this
 * instance and return it for chaining. writeToParcel, the Parcel constructor and readFromParcel
 * share one field order.
 */
package com.qn.device.out;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import com.dravanex.qnble.scanner.ScanRecord;
import com.dravanex.qnble.scanner.ScanResult;
import com.dravanex.scale.model.WspOTAInfo;

import unnamed.AdvertUuids;
import unnamed.ByteConverter;
import unnamed.DeviceMode;
import unnamed.DeviceRegistry;
import unnamed.Logger4;
import unnamed.RenderMode;
import unnamed.ScanDeviceClassifier;
import unnamed.SdkMatcher;

/**
 * 秤的属性
 */
public class QNBleDevice implements Parcelable {
    /**
     * Creates instances through the Parcel constructor, which reads fields in writeToParcel's
     * order.
     */
    public static final Parcelable.Creator<QNBleDevice> CREATOR = new Parcelable.Creator<QNBleDevice>() {
        @Override
        public QNBleDevice createFromParcel(Parcel in) {
            return new QNBleDevice(in);
        }

        @Override
        public QNBleDevice[] newArray(int size) {
            return new QNBleDevice[size];
        }
    };
    /**
     * Algorithm method of the model, taken from DeviceRegistry; QNBleBroadcastDevice keeps only
     * weight and BMI when it is 1.
     */
    private int typeId;
    /**
     * After parseScanResult this is true for codes 0x82, 0x83 to 0x85 and 0x8A, and for 0x90 when
     * its byte check passes; it is exposed as isDualMode.
     */
    private boolean isDataFlag;
    //产品名
    private String productName = "Scale";
    //mac
    private String mac;
    //qnble广播的modeid
    private String modelId = "0000";
    //蓝牙真实名称
    private String bluetoothName;
    //信号强度
    private int rssi;
    /**
     * 是否绑定过
     */
    private boolean isBonded;
    /**
     * 本次广播是否有有效数据
     */
    private boolean isValid;

    /**
     * 采样系数
     */
    private int sampleCount;
    /**
     * 数据区的长度
     */
    private int dataLength;
    /**
     * 有第三方扩展信息
     */
    private boolean hasExtraData;

    /**
     * 携带版本信息
     */
    private boolean hasOtaInfo;
    /**
     * 固件版本号
     */
    private int firmwareVersion;
    /**
     * 硬件版本号
     */
    private int hardwareVersion;
    /**
     * 广播包协议版本号
     */
    private int protocolVersion;
    /**
     * 支持个人模式
     */
    private boolean supportsPersonal;
    /**
     * 支持多人模式
     */
    private boolean supportsMultiUser;
    /**
     * 支持体重分享
     */
    private boolean supportsSplit;
    /**
     * 支持历史数据
     */
    private boolean supportsHistory;
    /**
     * 支持两用秤的实时数据
     */
    private boolean supportsRealtime;
    /**
     * 支持身高测量
     */
    private boolean supportsHeight;

    //简单，详细模式
    private RenderMode scaleType = RenderMode.DEFAULT;
    //当前秤的开关机状态，由厂商数据的第4个字节决定

    public DeviceMode getOpenState() {
        return openState;
    }
    /**
     * Defaults to OPEN; parseScanResult replaces it with parseOpenState's result on every accepted
     * scan.
     */
    private DeviceMode openState = DeviceMode.OPEN;

    /**
     * 带body parts
     */
    private boolean hasBodyParts;
    /**
     * 有锁定位
     */
    private boolean isLocked;

    /**
     * isSimple is set from the extended flag on every accepted scan; isBroadcast is set only in
     * the 0x80, 0x81, 0x8F and 0x86 branches.
     */
    private boolean isSimple;
    private boolean isBroadcast;
    /**
     * 是否为特殊设备
     */
    private boolean isSpecial;
    /**
     * 是否为加密数据
     */
    private boolean isEncrypt;
    /**
     * 广播连接的类型：100、120、130、140或160
     */
    private int modeCode = 100;

    /**
     * 广播数据的协议号
     */
    private int rawCode;

    public QNBleDevice() {
        super();
    }

    /**
     * Reads fields in the order writeToParcel writes them. readFromParcel repeats the same
     * sequence, so a change must go into all three.
     */
    public QNBleDevice(Parcel in) {
        mac = in.readString();
        productName = in.readString();
        modelId = in.readString();
        bluetoothName = in.readString();
        rssi = in.readInt();
        isDataFlag = in.readByte() != 0;
        isBonded = in.readByte() != 0;
        isValid = in.readByte() != 0;
        sampleCount = in.readInt();
        dataLength = in.readInt();
        hasExtraData = in.readByte() != 0;
        hasOtaInfo = in.readByte() != 0;
        firmwareVersion = in.readInt();
        hardwareVersion = in.readInt();
        protocolVersion = in.readInt();
        supportsPersonal = in.readByte() != 0;
        supportsMultiUser = in.readByte() != 0;
        supportsSplit = in.readByte() != 0;
        supportsHistory = in.readByte() != 0;
        supportsRealtime = in.readByte() != 0;
        supportsHeight = in.readByte() != 0;
        int tmpScaleType = in.readInt();
        // -1 stands for a null enum. Any other int indexes values(), so the enum constant order
        // must stay the same for writer and reader, and an out-of-range int throws
        // ArrayIndexOutOfBoundsException.
        scaleType = tmpScaleType == -1 ? null : RenderMode.values()[tmpScaleType];
        int tmpOpenState = in.readInt();
        openState = tmpOpenState == -1 ? null : DeviceMode.values()[tmpOpenState];
        hasBodyParts = in.readByte() != 0;
        isLocked = in.readByte() != 0;
        isSimple = in.readByte() != 0;
        isBroadcast = in.readByte() != 0;
        typeId = in.readInt();
        rawCode = in.readInt();
        isSpecial = in.readByte() != 0;
        isEncrypt = in.readByte() != 0;
        modeCode = in.readInt();
    }

    /**
     * 解析秤的开关机状态
     *
     * @return 开关机状态
     */
    private DeviceMode parseOpenState(ScanRecord scanRecord) {
        // Only the first manufacturer entry is read. With no entries, no bytes, fewer than four
        // bytes, or a fourth byte outside 0 to 3, the result stays OPEN; for example, a fourth
        // byte of 2 gives NEW_MODE_OPEN and 1 gives CLOSE.
        SparseArray array = scanRecord.getManufacturerSpecificData();
        DeviceMode deviceMode = DeviceMode.OPEN;
        if (array != null && array.size() > 0) {
            byte[] manufacturerData = (byte[]) array.valueAt(0);
            if (manufacturerData != null && manufacturerData.length > 3) {
                if (manufacturerData[3] == 0) {
                    deviceMode = DeviceMode.OPEN;
                } else if (manufacturerData[3] == 1) {
                    deviceMode = DeviceMode.CLOSE;
                } else if (manufacturerData[3] == 2) {
                    deviceMode = DeviceMode.NEW_MODE_OPEN;
                } else if (manufacturerData[3] == 3) {
                    deviceMode = DeviceMode.NEW_MODE_CLOSE;
                }
            }
        }

        return deviceMode;
    }

    /**
     * 是否为需要过滤的设备：名称为SEB-Scale，或型号在过滤列表中且名称为QN-Scale
     *
     * @return 是否过滤
     */
    private boolean isFilteredDevice(ScanResult scanResult) {

        //SEB名称:SEB-Scale
        if ("SEB-Scale".equals(scanResult.getDeviceName())) {
            return true;
        }

        // The code compared is the scan's data code, the same value parseScanResult uses as
        // modelId for non-special scales.
        String uuid = ScanDeviceClassifier.getDataCode(scanResult);
        boolean isFilter = false;
        String[] mFilterServiceUuids = AdvertUuids.FILTERED_MODEL_IDS;
        for (String uuidStr : mFilterServiceUuids) {
            if (uuidStr.equals(uuid)) {
                isFilter = true;
                break;
            }
        }
        // A code outside the list is never filtered here, whatever the name; a code in the list is
        // filtered only together with the second fixed name.
        if (!isFilter) return isFilter;
        return isFilter && "QN-Scale".equals(scanResult.getDeviceName());
    }

    public boolean isCode131() {
        // rawCode holds the advertised code, compared in decimal here: 131 is 0x83.
        return rawCode == 131;
    }

    public boolean hasBodyParts() {
        return hasBodyParts;
    }

    public boolean isLocked() {
        return isLocked;
    }

    /**
     * 是否有版本信息
     *
     * @return
     */
    public boolean hasOtaInfo() {
        return hasOtaInfo;
    }

    public boolean isBroadcast() {
        return isBroadcast;
    }

    public boolean supportsRealtime() {
        return supportsRealtime;
    }

    /**
     * 是否有扩展数据
     *
     * @return
     */
    public boolean hasExtraData() {
        return hasExtraData;
    }

    /**
     * 是否为简单模式
     *
     * @return false 详细
     */
    public boolean isSimple() {
        return isSimple;
    }

    /**
     * 是否支持个人模式
     *
     * @return
     */
    public boolean supportsPersonal() {
        return supportsPersonal;
    }

    /**
     * 是否支持多人模式
     */
    public boolean supportsMultiUser() {
        return supportsMultiUser;
    }

    /**
     * 是否支持分享模式
     */
    public boolean supportsSplit() {
        return supportsSplit;
    }

    /**
     * 是否支持历史数据
     */
    public boolean supportsHistory() {
        return supportsHistory;
    }

    public boolean isDataFlag() {
        return isDataFlag;
    }

    public boolean isCode140() {
        // Tests the connection mode, not the protocol code: after parseScanResult it is true for
        // 0x80, 0x81, 0x83 to 0x86 and 0x8F, the codes that set modeCode 140, or after
        // setModeCode(140).
        return modeCode == 140;
    }

    public boolean isCode128Group() {
        // 128, 129, 134 and 143 are 0x80, 0x81, 0x86 and 0x8F, the codes whose parseScanResult
        // branches read the body-part, lock and broadcast bits.
        return rawCode == 128 || rawCode == 129 || rawCode == 134 || rawCode == 143;
    }


    /**
     * 是否为特殊模式
     *
     * @return
     */
    public boolean isSpecialMode() {
        return isSpecial;
    }

    public int getRawCode() {
        return rawCode;
    }


    public QNBleDevice buildDevice(BluetoothDevice device, int rssi, byte[] scanRecord) {
        // If parseFromBytes returns null, the build ends with null and an error log before any
        // matching is tried.
        ScanRecord mScanRecord = ScanRecord.parseFromBytes(scanRecord);
        if (mScanRecord == null) {
            Logger4.error("QNBleDevice", "buildDevice--scanRecord为null");
            return null;
        }
        Logger4.debug("QNBleDevice", "buildDevice--广播数据：" + ByteConverter.toHexString(scanRecord));
        // Wraps the parsed record with the device and rssi so the same classifier calls used for
        // live scans apply to raw bytes.
        ScanResult scanResult = new ScanResult(device, mScanRecord, rssi, null);
        // This is the same match test parseScanResult repeats; running it here first only adds a
        // debug log for unmatched bytes. A scan can still pass it and be rejected by
        // parseScanResult's name and model filters, which also gives null.
        if (!(ScanDeviceClassifier.isRecognized(scanResult) || SdkMatcher.isSpecialScale(scanResult) || SdkMatcher.isCompatibleScale(scanResult)) || !SdkMatcher.isAllowed(scanResult)) {
            Logger4.debug("QNBleDevice", "buildDevice--scanRecord不是SDK匹配的设备");
            return null;
        }
        Logger4.debug("QNBleDevice", "buildDevice 传入scanResult" + scanResult);
        return parseScanResult(scanResult);
    }

    /**
     * Fills identity without a scan. bluetoothName takes the registry name because there is no
     * advertised one. modeCode, rawCode and the capability flags keep their current values, which
     * on a new instance are 100, 0 and false.
     */
    public QNBleDevice setDeviceInfo(String modeId, String mac) {
        this.mac = mac;
        this.modelId = modeId;
        this.productName = DeviceRegistry.getDeviceInfo(modeId).getName();
        this.bluetoothName = DeviceRegistry.getDeviceInfo(this.modelId).getName();
        this.typeId = DeviceRegistry.getDeviceInfo(modeId).getMethod();
        return this;
    }

    public int getTypeId() {
        return typeId;
    }

    public boolean isValid() {
        return isValid;
    }

    /**
     * Overwrites this instance in the same order as the Parcel constructor.
     */
    public void readFromParcel(Parcel in) {
        mac = in.readString();
        productName = in.readString();
        modelId = in.readString();
        bluetoothName = in.readString();
        rssi = in.readInt();
        isDataFlag = in.readByte() != 0;
        isBonded = in.readByte() != 0;
        isValid = in.readByte() != 0;
        sampleCount = in.readInt();
        dataLength = in.readInt();
        hasExtraData = in.readByte() != 0;
        hasOtaInfo = in.readByte() != 0;
        firmwareVersion = in.readInt();
        hardwareVersion = in.readInt();
        protocolVersion = in.readInt();
        supportsPersonal = in.readByte() != 0;
        supportsMultiUser = in.readByte() != 0;
        supportsSplit = in.readByte() != 0;
        supportsHistory = in.readByte() != 0;
        supportsRealtime = in.readByte() != 0;
        supportsHeight = in.readByte() != 0;
        int tmpScaleType = in.readInt();
        scaleType = tmpScaleType == -1 ? null : RenderMode.values()[tmpScaleType];
        int tmpOpenState = in.readInt();
        openState = tmpOpenState == -1 ? null : DeviceMode.values()[tmpOpenState];
        hasBodyParts = in.readByte() != 0;
        isLocked = in.readByte() != 0;
        isSimple = in.readByte() != 0;
        isBroadcast = in.readByte() != 0;
        typeId = in.readInt();
        rawCode = in.readInt();
        isSpecial = in.readByte() != 0;
        isEncrypt = in.readByte() != 0;
        modeCode = in.readInt();
    }

    /**
     * 解析扫描结果
     *
     * @param scanResult
     */
    public QNBleDevice parseScanResult(ScanResult scanResult) {
        // A scan is accepted only if the classifier recognizes it or it is a special or compatible
        // scale, and SdkMatcher also allows it. Every filter here runs before any field is
        // written, so a rejected scan returns null and leaves this object as it was.
        if (!(ScanDeviceClassifier.isRecognized(scanResult) || SdkMatcher.isSpecialScale(scanResult) || SdkMatcher.isCompatibleScale(scanResult)) || !SdkMatcher.isAllowed(scanResult)) {
            return null;
        }
        if (isFilteredDevice(scanResult)) {
            Logger4.info("QNBleDevice", "SEB设备，需要过滤");
            return null;
        }
        if ("Homedics-Scale".equals(scanResult.getLocalName())) {
            Logger4.info("QNBleDevice", "Homedics-Scale，需要过滤");
            return null;
        }
        // An empty connectableNames list means no restriction; otherwise the device name must be
        // in it.
        if(DeviceRegistry.connectableNames.size()>0 && !DeviceRegistry.connectableNames.contains(scanResult.getDeviceName())){
           Logger4.info("QNBleDevice", "设备不在可连接的蓝牙名列表中 "+scanResult.getMac());
           return null;
        }
        this.mac = scanResult.getMac();
        // Special scales get the fixed model id "0334". Types 0x8A, 0x8B and 0x90 overwrite
        // modelId further down, and productName and typeId are then taken again from the new
        // id.
        this.modelId = SdkMatcher.isSpecialScale(scanResult) ? "0334" : ScanDeviceClassifier.getDataCode(scanResult);
        this.productName = DeviceRegistry.getDeviceInfo(modelId).getName();
        String name = scanResult.getDevice().getName();
        // Prefers the system's device name and falls back to the advertised local name when it is
        // null.
        this.bluetoothName = name == null ? scanResult.getLocalName() : name;
        this.rssi = scanResult.getRssi();
        this.openState = this.parseOpenState(scanResult.getScanRecord());
        this.typeId = DeviceRegistry.getDeviceInfo(modelId).getMethod();

        // Each branch below writes only its own fields; fields it leaves out keep what they held
        // before, which are the defaults on a fresh instance.
        int rawCode = ScanDeviceClassifier.getDeviceType(scanResult);
        // rawCode is stored before the branches because the default branch calls isCode135Group,
        // which reads this field.
        this.rawCode = rawCode;
        this.isSimple = ScanDeviceClassifier.hasExtendedFlag(scanResult);
        // scaleType is only ever set to SIMPLE here; when the flag is clear, the previous value
        // stays.
        if (ScanDeviceClassifier.hasExtendedFlagB(scanResult)) {
            this.scaleType = RenderMode.SIMPLE;
        }
        // Codes 0x78, 0x79 and 0x7C all give modeCode 120. Only 0x78 leaves isValid false, and
        // 0x7C also marks the scale bonded.
        if (rawCode == 0x78) {
            this.modeCode = 120;
            this.isDataFlag = false;
            this.isValid = false;
        } else if (rawCode == 0x79) {
            this.modeCode = 120;
            this.isDataFlag = false;
            this.isValid = true;
        } else if (rawCode == 0x7B) {
            this.modeCode = 130;
            this.isDataFlag = false;
            this.isValid = false;
        } else if (rawCode == 0x7C) {
            this.modeCode = 120;//120模式
            this.isBonded = true;
            this.isDataFlag = false;
            this.isValid = true;
        } else if (rawCode == 0x65) {
            this.modeCode = 130;
            this.isDataFlag = false;
            this.isValid = true;
        } else if (rawCode == 0x83 || rawCode == 0x84 || rawCode == 0x85) {
            this.modeCode = 140;
            this.isDataFlag = true;
            this.isValid = true;
            // A sampling byte of 0 becomes 8, and any other value is used as read, so 4 gives 4.
            this.sampleCount = ScanDeviceClassifier.getByte2Value(scanResult) == 0 ? 8 : ScanDeviceClassifier.getByte2Value(scanResult);
            this.dataLength = ScanDeviceClassifier.getByte3Value(scanResult);
            this.isEncrypt = ScanDeviceClassifier.hasOtaFlag8Bit3(scanResult);
            this.hasExtraData = ScanDeviceClassifier.hasOtaFlag8Bit4(scanResult);
            this.supportsPersonal = ScanDeviceClassifier.hasOtaFlag18Bit1(scanResult);
            this.supportsMultiUser = ScanDeviceClassifier.hasOtaFlag18Bit2(scanResult);
            this.supportsSplit = ScanDeviceClassifier.hasOtaFlag18Bit3(scanResult);
            this.supportsHistory = ScanDeviceClassifier.hasOtaFlag8Bit2(scanResult);
            this.supportsHeight = ScanDeviceClassifier.hasOtaFlag18Bit4(scanResult);
            // hasOtaInfo follows createOtaInfo, while the versions come from createOtaInfoChecked.
            // When the checked call returns null, hasOtaInfo can be true while the three versions
            // keep their previous values.
            if(ScanDeviceClassifier.createOtaInfo(scanResult) != null){
                this.hasOtaInfo = true;
            }
            WspOTAInfo otaInfo =  ScanDeviceClassifier.createOtaInfoChecked(scanResult);
            if (otaInfo != null) {
                this.firmwareVersion = otaInfo.getFirmwareVersion();
                this.hardwareVersion = otaInfo.getHardwareVersion();
                this.protocolVersion = otaInfo.getProtocolVersion();
            }
        } else if (rawCode == 0x8A) {
            this.modeCode = 160;
            this.modelId =  SdkMatcher.readModelId(scanResult);
            this.isDataFlag = true;
        } else if (rawCode == 0x8B) {
            this.modeCode = 160;
            this.modelId =  SdkMatcher.readModelId(scanResult);
            this.isDataFlag = false;
        } else if (rawCode == 0x90) {
            this.modeCode = 160;
            this.modelId =  SdkMatcher.readModelId(scanResult);
            this.isDataFlag =  ScanDeviceClassifier.hasSpecialByte23(scanResult);
        } else if (rawCode == 0x7F) {
            this.modeCode = 100;
            this.isDataFlag = false;
            this.isValid = true;
            this.hasExtraData = true;
        } else if (rawCode == 0x80 || rawCode == 0x8F || rawCode == 0x81) {
            this.modeCode = 140;
            this.isDataFlag = false;
            this.isValid = true;
            this.hasBodyParts = ScanDeviceClassifier.hasFlag15Bit1(scanResult);
            this.isLocked = ScanDeviceClassifier.hasFlag15Bit3(scanResult);
            this.isBroadcast = ScanDeviceClassifier.hasFlag15Bit4(scanResult);
        } else if (rawCode == 0x86) {
            this.modeCode = 140;
            this.isDataFlag = false;
            this.isValid = true;
            this.hasExtraData = true;
            this.supportsHeight = true;
            this.hasBodyParts = ScanDeviceClassifier.hasFlag15Bit1(scanResult);
            this.isLocked = ScanDeviceClassifier.hasFlag15Bit3(scanResult);
            this.isBroadcast = ScanDeviceClassifier.hasFlag15Bit4(scanResult);
        } else {
            this.modeCode = 100;
            this.isDataFlag = rawCode == 0x82;
            this.isValid = true;
            this.isSpecial = SdkMatcher.isSpecialScale(scanResult);
            this.supportsRealtime =isCode135Group();
        }
        this.productName = DeviceRegistry.getDeviceInfo(modelId).getName();
        this.typeId = DeviceRegistry.getDeviceInfo(modelId).getMethod();
        return this;
    }

    public void setModeCode(int code) {
        this.modeCode = code;
    }

    /**
     * 101 is 0x65, one of the two codes given modeCode 130.
     */
    public boolean isCode101() {
        return rawCode == 101;
    }

    /**
     * 132 and 133 are 0x84 and 0x85, two of the codes parsed with sampling and OTA data.
     */
    public boolean isCode132Group() {
        return rawCode == 132 || rawCode == 133;
    }

    /**
     * 135 and 142 are 0x87 and 0x8E, both handled by the default branch of parseScanResult.
     */
    public boolean isCode135Group() {
        return rawCode == 135 || rawCode == 142;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    public String getBluetoothName() {
        return bluetoothName;
    }

    /**
     * Setters override what parseScanResult derived; a later accepted scan writes these fields
     * again only where its branch sets them.
     */
    public void setSampleCount(int sample) {
        this.sampleCount = sample;
    }

    public int getModeCode() {
        return modeCode;
    }

    public void setDataLength(int dataLength) {
        this.dataLength = dataLength;
    }

    public RenderMode getScaleType() {
        return scaleType;
    }

    public int getFirmwareVersion() {
        return firmwareVersion;
    }

    public void setSupportsRealtime(boolean supportsRealtime) {
        this.supportsRealtime = supportsRealtime;
    }

    public int getHardwareVersion() {
        return hardwareVersion;
    }

    public void setHasExtraData(boolean hasExtraData) {
        this.hasExtraData = hasExtraData;
    }

    public void setSupportsMultiUser(boolean supportsMultiUser) {
        this.supportsMultiUser = supportsMultiUser;
    }

    public String getMac() {
        return mac;
    }

    public void setSupportsHistory(boolean supportsHistory) {
        this.supportsHistory = supportsHistory;
    }

    public void setDataFlag(boolean dataFlag) {
        isDataFlag = dataFlag;
    }

    public int getSampleCount() {
        return sampleCount;
    }

    public boolean supportsHeight() {
        return supportsHeight;
    }

    public boolean isEncrypt() {
        return isEncrypt;
    }


    public String getModelId() {
        return modelId;
    }

    public String getProductName() {
        return productName;
    }

    public boolean isBonded() {
        return isBonded;
    }

    public int getDataLength() {
        return dataLength;
    }

    public int getRssi() {
        return rssi;
    }


    public int getProtocolVersion() {
        return protocolVersion;
    }

    // The names QNBleApi reads, over the fields above: the connection mode, the decoder's type
    // (the advertised protocol code) and the algorithm of the model.
    public int getDeviceType() { return modeCode; }
    public int getDecoderDeviceType() { return rawCode; }
    public int getDefaultAlgorithm() { return typeId; }
    public String getName() { return productName; }
    public boolean isVaScale() { return isCode128Group(); }
    public boolean isWspScale() { return isCode131(); }
    public boolean isNewWspScale() { return isCode132Group(); }
    public boolean isDualMode() { return isDataFlag; }
    public boolean isConvertUser() { return isCode140(); }
    public boolean isSpecialBroadcast() { return isSpecial; }
    public boolean isNewBroadcast() { return isValid; }
    public boolean isEncryptEnabled() { return isEncrypt; }
    public boolean isEightElectrodes() { return hasBodyParts; }
    public boolean isSupportOta() { return hasOtaInfo; }
    public boolean isSupportWeightIdentify() { return supportsPersonal; }
    /** A weight scale, not a height scale (stored as category 0). */
    public boolean isWeightScale() { return !supportsHeight; }
    public int getScaleVersion() { return firmwareVersion; }
    public int getWspProtocol() { return protocolVersion; }
    public QNBleDevice fromScanData(BluetoothDevice device, int rssi, byte[] scanRecord) { return buildDevice(device, rssi, scanRecord); }
    public QNBleDevice fromModelAndMac(String modelId, String mac) { return setDeviceInfo(modelId, mac); }

    // Abilities the advertisement parsed here does not carry: false unless set.
    private boolean supportHeartRate, supportTimeZone, supportBuzzer, supportMeasureMode, bowScale, lefuScale;
    public boolean isSupportHeartRate() { return supportHeartRate; }
    public boolean isSupportTimeZone() { return supportTimeZone; }
    public boolean isSupportBuzzer() { return supportBuzzer; }
    public boolean isSupportMeasureMode() { return supportMeasureMode; }
    public boolean isBowScale() { return bowScale; }
    public boolean isLefuScale() { return lefuScale; }

    /**
     * Uses the same order as the Parcel constructor and readFromParcel, with enums written as
     * their ordinal or -1 for null. The six support flags declared just above are not written, so
     * a copy from a parcel reports them as false.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mac);
        dest.writeString(productName);
        dest.writeString(modelId);
        dest.writeString(bluetoothName);
        dest.writeInt(rssi);
        dest.writeByte((byte) (isDataFlag ? 1 : 0));
        dest.writeByte((byte) (isBonded ? 1 : 0));
        dest.writeByte((byte) (isValid ? 1 : 0));
        dest.writeInt(sampleCount);
        dest.writeInt(dataLength);
        dest.writeByte((byte) (hasExtraData ? 1 : 0));
        dest.writeByte((byte) (hasOtaInfo ? 1 : 0));
        dest.writeInt(firmwareVersion);
        dest.writeInt(hardwareVersion);
        dest.writeInt(protocolVersion);
        dest.writeByte((byte) (supportsPersonal ? 1 : 0));
        dest.writeByte((byte) (supportsMultiUser ? 1 : 0));
        dest.writeByte((byte) (supportsSplit ? 1 : 0));
        dest.writeByte((byte) (supportsHistory ? 1 : 0));
        dest.writeByte((byte) (supportsRealtime ? 1 : 0));
        dest.writeByte((byte) (supportsHeight ? 1 : 0));
        dest.writeInt(scaleType == null ? -1 : scaleType.ordinal());
        dest.writeInt(openState == null ? -1 : openState.ordinal());
        dest.writeByte((byte) (hasBodyParts ? 1 : 0));
        dest.writeByte((byte) (isLocked ? 1 : 0));
        dest.writeByte((byte) (isSimple ? 1 : 0));
        dest.writeByte((byte) (isBroadcast ? 1 : 0));
        dest.writeInt(typeId);
        dest.writeInt(rawCode);
        dest.writeByte((byte) (isSpecial ? 1 : 0));
        dest.writeByte((byte) (isEncrypt ? 1 : 0));
        dest.writeInt(modeCode);
    }
}

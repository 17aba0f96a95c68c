// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package com.dravanex.scale.model;

/**
 * Stand-in for the QN/Yolanda scale SDK's connection target (BleScale), which no registry serves:
 * it holds what QNBleApi sets before handing a scale to a decoder or service.
 */
public class BleScale implements android.os.Parcelable {
    private String mac;
    private String modelId;
    private int deviceType;
    private int algorithm;
    private int scaleVersion;
    private int wspProtocol;
    private boolean encryptEnabled;
    private boolean eightElectrodes;
    private boolean supportHeartRate;
    private boolean supportWeightIdentify;
    private boolean supportTimeZone;
    private boolean supportBuzzer;
    private boolean supportOta;
    private boolean bowScale;
    private boolean qardio;
    private String longitude;
    private String latitude;
    private boolean readBattery;
    private boolean cleanData;
    private WSPWiFIInfo wifiInfo;
    private WspOTAInfo otaInfo;

    public String getMac() { return mac; }
    public void setMac(String mac) { this.mac = mac; }
    public String getModelId() { return modelId; }
    public void setModelId(String modelId) { this.modelId = modelId; }
    public int getDeviceType() { return deviceType; }
    public void setDeviceType(int deviceType) { this.deviceType = deviceType; }
    public int getAlgorithm() { return algorithm; }
    public void setAlgorithm(int algorithm) { this.algorithm = algorithm; }
    public int getScaleVersion() { return scaleVersion; }
    public void setScaleVersion(int scaleVersion) { this.scaleVersion = scaleVersion; }
    public int getWspProtocol() { return wspProtocol; }
    public void setWspProtocol(int wspProtocol) { this.wspProtocol = wspProtocol; }
    public boolean isEncryptEnabled() { return encryptEnabled; }
    public void setEncryptEnabled(boolean encryptEnabled) { this.encryptEnabled = encryptEnabled; }
    public boolean isEightElectrodes() { return eightElectrodes; }
    public void setEightElectrodes(boolean eightElectrodes) { this.eightElectrodes = eightElectrodes; }
    public boolean isSupportHeartRate() { return supportHeartRate; }
    public void setSupportHeartRate(boolean v) { this.supportHeartRate = v; }
    public boolean isSupportWeightIdentify() { return supportWeightIdentify; }
    public void setSupportWeightIdentify(boolean v) { this.supportWeightIdentify = v; }
    public boolean isSupportTimeZone() { return supportTimeZone; }
    public void setSupportTimeZone(boolean v) { this.supportTimeZone = v; }
    public boolean isSupportBuzzer() { return supportBuzzer; }
    public void setSupportBuzzer(boolean v) { this.supportBuzzer = v; }
    public boolean isSupportOta() { return supportOta; }
    public void setSupportOta(boolean v) { this.supportOta = v; }
    public boolean isBowScale() { return bowScale; }
    public void setBowScale(boolean bowScale) { this.bowScale = bowScale; }
    public boolean isQardio() { return qardio; }
    public void setQardio(boolean qardio) { this.qardio = qardio; }
    public String getLongitude() { return longitude; }
    public void setLongitude(String longitude) { this.longitude = longitude; }
    public String getLatitude() { return latitude; }
    public void setLatitude(String latitude) { this.latitude = latitude; }
    public boolean isReadBattery() { return readBattery; }
    public void setReadBattery(boolean readBattery) { this.readBattery = readBattery; }
    public boolean isCleanData() { return cleanData; }
    public void setCleanData(boolean cleanData) { this.cleanData = cleanData; }
    public WSPWiFIInfo getWifiInfo() { return wifiInfo; }
    public void setWifiInfo(WSPWiFIInfo wifiInfo) { this.wifiInfo = wifiInfo; }
    public WspOTAInfo getOtaInfo() { return otaInfo; }
    public void setOtaInfo(WspOTAInfo otaInfo) { this.otaInfo = otaInfo; }

    // Decoder-side state: gravity correction, the fat-measurement switch (null: not reported),
    // weight-only mode and the lock modes a height scale reports.
    private boolean gravityEnabled;
    private double gravity;
    private Boolean fatMode;
    private boolean weightOnly;
    private boolean lockSupported;

    public boolean isGravityEnabled() { return gravityEnabled; }
    public void setGravityEnabled(boolean v) { this.gravityEnabled = v; }
    public double getGravity() { return gravity; }
    public void setGravity(double gravity) { this.gravity = gravity; }
    public Boolean getFatMode() { return fatMode; }
    public void setFatMode(Boolean fatMode) { this.fatMode = fatMode; }
    public boolean isWeightOnly() { return weightOnly; }
    public void setWeightOnly(boolean weightOnly) { this.weightOnly = weightOnly; }
    public boolean isLockSupported() { return lockSupported; }
    public void setLockSupported(boolean lockSupported) { this.lockSupported = lockSupported; }

    // Parcelled field by field, for the SDK's service intents.
    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) { FieldParcels.write(this, dest); }

    public static final Creator<BleScale> CREATOR = new Creator<BleScale>() {
        @Override
        public BleScale createFromParcel(android.os.Parcel in) { return FieldParcels.read(new BleScale(), in); }

        @Override
        public BleScale[] newArray(int size) { return new BleScale[size]; }
    };

    // A height scale's state: impedance encryption, the units it shows, and its Wi-Fi settings.
    private boolean impedanceEncrypted;
    private unnamed.WeightUnit curShowWeightUnit;
    private unnamed.LengthUnit curShowLengthUnit;
    private com.dravanex.heightscale.model.HeightScaleWiFIInfo heightScaleWifiInfo;

    public boolean isImpedanceEncrypted() { return impedanceEncrypted; }
    public void setImpedanceEncrypted(boolean v) { this.impedanceEncrypted = v; }
    public unnamed.WeightUnit getCurShowWeightUnit() { return curShowWeightUnit; }
    public void setCurShowWeightUnit(unnamed.WeightUnit unit) { this.curShowWeightUnit = unit; }
    public unnamed.LengthUnit getCurShowLengthUnit() { return curShowLengthUnit; }
    public void setCurShowLengthUnit(unnamed.LengthUnit unit) { this.curShowLengthUnit = unit; }
    public com.dravanex.heightscale.model.HeightScaleWiFIInfo getHeightScaleWifiInfo() { return heightScaleWifiInfo; }
    public void setHeightScaleWifiInfo(com.dravanex.heightscale.model.HeightScaleWiFIInfo info) { this.heightScaleWifiInfo = info; }
}

package com.dravanex.scale.model;

/**
 * Stand-in for the QN/Yolanda scale SDK's connection target (BleScale), which no registry serves:
 * it holds what QNBleApi sets before handing a scale to a decoder or service.
 */
public class BleScale {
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
}

// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package com.dravanex.scale.model;

/** Stand-in for the QN/Yolanda scale SDK's OTA info of a WSP scale (no registry serves it). */
public class WspOTAInfo implements java.io.Serializable {
    private String otaUrl;
    private String otaVersion;
    private int firmwareVersion;
    private int hardwareVersion;
    private int protocolVersion;

    public String getOtaUrl() { return otaUrl; }
    public void setOtaUrl(String otaUrl) { this.otaUrl = otaUrl; }
    public String getOtaVersion() { return otaVersion; }
    public void setOtaVersion(String otaVersion) { this.otaVersion = otaVersion; }
    public int getFirmwareVersion() { return firmwareVersion; }
    public void setFirmwareVersion(int v) { this.firmwareVersion = v; }
    public int getHardwareVersion() { return hardwareVersion; }
    public void setHardwareVersion(int v) { this.hardwareVersion = v; }
    public int getProtocolVersion() { return protocolVersion; }
    public void setProtocolVersion(int v) { this.protocolVersion = v; }

    // What a scale advertises about its firmware.
    private int versionCode;
    private String modelId;
    private int battery;
    private int status;
    private String mac;

    public int getVersionCode() { return versionCode; }
    public void setVersionCode(int versionCode) { this.versionCode = versionCode; }
    public String getModelId() { return modelId; }
    public void setModelId(String modelId) { this.modelId = modelId; }
    public int getBattery() { return battery; }
    public void setBattery(int battery) { this.battery = battery; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public String getMac() { return mac; }
    public void setMac(String mac) { this.mac = mac; }
}

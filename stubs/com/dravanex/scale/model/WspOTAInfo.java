package com.dravanex.scale.model;

/** Stand-in for the QN/Yolanda scale SDK's OTA info of a WSP scale (no registry serves it). */
public class WspOTAInfo {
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
}

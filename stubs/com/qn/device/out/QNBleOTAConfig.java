// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package com.qn.device.out;

/** Stand-in for the QN/Yolanda SDK's firmware-update settings (QNBleOTAConfig), which no registry serves. */
public class QNBleOTAConfig {
    private String otaUrl;
    private String otaVersion;

    public String getOtaUrl() { return otaUrl; }
    public void setOtaUrl(String otaUrl) { this.otaUrl = otaUrl; }
    public String getOtaVersion() { return otaVersion; }
    public void setOtaVersion(String otaVersion) { this.otaVersion = otaVersion; }
}

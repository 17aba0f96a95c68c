// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package com.dravanex.scale.model;

/** Stand-in for the QN/Yolanda scale SDK's Wi-Fi settings for a dual-mode scale (no registry serves it). */
public class WSPWiFIInfo implements java.io.Serializable {
    private String ssid;
    private String password;
    private String serveUrl;
    private String otaUrl;
    private String encryption;

    public String getSsid() { return ssid; }
    public void setSsid(String ssid) { this.ssid = ssid; }
    public String getPassword() { return password; }
    public void setPassword(String password) { this.password = password; }
    public String getServeUrl() { return serveUrl; }
    public void setServeUrl(String serveUrl) { this.serveUrl = serveUrl; }
    public String getOtaUrl() { return otaUrl; }
    public void setOtaUrl(String otaUrl) { this.otaUrl = otaUrl; }
    public String getEncryption() { return encryption; }
    public void setEncryption(String encryption) { this.encryption = encryption; }
}

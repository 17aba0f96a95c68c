// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package com.qn.device.out;

/** Stand-in for the QN/Yolanda SDK's Wi-Fi settings for a dual-mode scale (QNWiFiConfig), which no registry serves. */
public class QNWiFiConfig {
    private String ssid;
    private String password;
    private String serveUrl;

    public String getSsid() { return ssid; }
    public void setSsid(String ssid) { this.ssid = ssid; }
    public String getPassword() { return password; }
    public void setPassword(String password) { this.password = password; }
    public String getServeUrl() { return serveUrl; }
    public void setServeUrl(String serveUrl) { this.serveUrl = serveUrl; }

    public boolean isSsidValid() { return ssid != null && !ssid.isEmpty(); }
    /** An open network has no password; a WPA one needs at least 8 characters. */
    public boolean isPasswordValid() { return password == null || password.isEmpty() || password.length() >= 8; }
    public boolean isServeUrlMissing() { return serveUrl == null || serveUrl.isEmpty(); }
}

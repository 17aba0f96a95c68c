// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package com.dravanex.heightscale.model;

/** Stand-in for the QN/Yolanda scale SDK's Wi-Fi settings for a height scale (no registry serves it): network, password, server lists and access token. */
public class HeightScaleWiFIInfo {
    private String ssid;
    private String password;
    private String listA;
    private String listB;
    private String token;

    public String getSsid() { return ssid; }
    public void setSsid(String ssid) { this.ssid = ssid; }
    public String getPassword() { return password; }
    public void setPassword(String password) { this.password = password; }
    public String getListA() { return listA; }
    public void setListA(String listA) { this.listA = listA; }
    public String getListB() { return listB; }
    public void setListB(String listB) { this.listB = listB; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }

    // TLS material for scales that connect to their server securely.
    private String cert;
    private String key;

    public String getCert() { return cert; }
    public void setCert(String cert) { this.cert = cert; }
    public String getKey() { return key; }
    public void setKey(String key) { this.key = key; }
}

// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package unnamed;

/** Stand-in for the QN/Yolanda scale SDK's sender of Wi-Fi settings to a connected dual-mode scale (no registry serves it). */
public class WifiSessionController {
    private String ssid;
    private String password;

    public void configureWifi(String ssid, String password, int retries, int timeoutSeconds) {
        this.ssid = ssid;
        this.password = password;
    }
}

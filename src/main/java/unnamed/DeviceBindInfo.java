package unnamed;

import java.io.Serializable;

/**
 * The user's fetal-monitor rental (getFetalHeartServiceStatus): device type and serial, whether it
 * is bound (1) and in service (1), days of service left or overdue, and the course, renewal and
 * shop pages.
 */
public class DeviceBindInfo implements Serializable {

    private int type;
    private String bgmId;
    private String deviceSn;
    private int bindStatus;
    private int serviceStatus;
    private int remainingDays;
    private int overdueDays;
    private String courseUrl;
    private String renewUrl;
    private String shopUrl;

    public int getType() { return type; }
    public String getBgmId() { return bgmId; }
    public String getDeviceSn() { return deviceSn; }
    public int getBindStatus() { return bindStatus; }
    public int getBindState() { return bindStatus; }
    public int getServiceStatus() { return serviceStatus; }
    public int getRemainingDays() { return remainingDays; }
    public int getOverdueDays() { return overdueDays; }
    public String getCourseUrl() { return courseUrl; }
    public String getRenewUrl() { return renewUrl; }
    public String getShopUrl() { return shopUrl; }
}

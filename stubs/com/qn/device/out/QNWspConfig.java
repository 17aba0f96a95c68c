// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package com.qn.device.out;

import java.util.ArrayList;
import java.util.List;

import unnamed.BuzzerSetting;

/**
 * Stand-in for the QN/Yolanda SDK's connection settings of a WSP (Wi-Fi + Bluetooth) scale (QNWspConfig), which no
 * registry serves: the user, slots, Wi-Fi, OTA and display options QNBleApi reads when it connects.
 */
public class QNWspConfig {
    private QNUser curUser;
    private List<QNUser> userList;
    private List<Integer> visitorIndexes = new ArrayList<>();
    private QNWiFiConfig wifiConfig;
    private QNBleOTAConfig otaConfig;
    private String dataUrl;
    private String otaUrl;
    private String encryption;
    private String longitude;
    private String latitude;
    private BuzzerSetting buzzer = BuzzerSetting.DEFAULT;
    private int areaType;
    private boolean visitor;
    private boolean regist;
    private boolean change;
    private boolean readSn;
    private boolean delayScreenOff;
    private boolean autoWake;
    private boolean readBattery;
    private boolean cleanData;

    public QNUser getCurUser() { return curUser; }
    public void setCurUser(QNUser curUser) { this.curUser = curUser; }
    public List<QNUser> getUserList() { return userList; }
    public void setUserList(List<QNUser> userList) { this.userList = userList; }
    public List<Integer> getVisitorIndexes() { return visitorIndexes; }
    public void setVisitorIndexes(List<Integer> visitorIndexes) { this.visitorIndexes = visitorIndexes; }
    public QNWiFiConfig getWifiConfig() { return wifiConfig; }
    public void setWifiConfig(QNWiFiConfig wifiConfig) { this.wifiConfig = wifiConfig; }
    public QNBleOTAConfig getOtaConfig() { return otaConfig; }
    public void setOtaConfig(QNBleOTAConfig otaConfig) { this.otaConfig = otaConfig; }
    public String getDataUrl() { return dataUrl; }
    public void setDataUrl(String dataUrl) { this.dataUrl = dataUrl; }
    public String getOtaUrl() { return otaUrl; }
    public void setOtaUrl(String otaUrl) { this.otaUrl = otaUrl; }
    public String getEncryption() { return encryption; }
    public void setEncryption(String encryption) { this.encryption = encryption; }
    public String getLongitude() { return longitude; }
    public void setLongitude(String longitude) { this.longitude = longitude; }
    public String getLatitude() { return latitude; }
    public void setLatitude(String latitude) { this.latitude = latitude; }
    public BuzzerSetting getBuzzer() { return buzzer; }
    public void setBuzzer(BuzzerSetting buzzer) { this.buzzer = buzzer; }
    public int getAreaType() { return areaType; }
    public void setAreaType(int areaType) { this.areaType = areaType; }
    public boolean isVisitor() { return visitor; }
    public void setVisitor(boolean visitor) { this.visitor = visitor; }
    public boolean isRegist() { return regist; }
    public void setRegist(boolean regist) { this.regist = regist; }
    public boolean isChange() { return change; }
    public void setChange(boolean change) { this.change = change; }
    public boolean isReadSn() { return readSn; }
    public void setReadSn(boolean readSn) { this.readSn = readSn; }
    public boolean isDelayScreenOff() { return delayScreenOff; }
    public void setDelayScreenOff(boolean delayScreenOff) { this.delayScreenOff = delayScreenOff; }
    public boolean isAutoWake() { return autoWake; }
    public void setAutoWake(boolean autoWake) { this.autoWake = autoWake; }
    public boolean isReadBattery() { return readBattery; }
    public void setReadBattery(boolean readBattery) { this.readBattery = readBattery; }
    public boolean isCleanData() { return cleanData; }
    public void setCleanData(boolean cleanData) { this.cleanData = cleanData; }
}

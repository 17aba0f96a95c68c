// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package com.dravanex.scale.model;

/**
 * Stand-in for the QN/Yolanda scale SDK's measurement (ScaleMeasuredBean), which no registry
 * serves: the decoded data, the user it was measured for, the scale kind and unit; calculate fills
 * what BleScaleData can compute for that user.
 */
public class ScaleMeasuredBean {
    private BleScaleData data;
    private BleUser user;
    private int scaleType;
    private int unit;
    private int legacyValue;

    public BleScaleData getData() { return data; }
    public void setData(BleScaleData data) { this.data = data; }
    public void setScaleData(BleScaleData data) { this.data = data; }
    public BleUser getUser() { return user; }
    public void setUser(BleUser user) { this.user = user; }
    public int getScaleType() { return scaleType; }
    public void setScaleType(int scaleType) { this.scaleType = scaleType; }
    public int getUnit() { return unit; }
    public void setUnit(int unit) { this.unit = unit; }
    public int getLegacyValue() { return legacyValue; }
    public void setLegacyValue(int legacyValue) { this.legacyValue = legacyValue; }

    public ScaleMeasuredBean calculate() {
        if (data != null && user != null) data.init(data.getMethod(), user, 0);
        return this;
    }

    public void recalculate() { calculate(); }

    @Override
    public String toString() {
        return "ScaleMeasuredBean{weight=" + (data == null ? null : data.getWeight()) + ", scaleType=" + scaleType + "}";
    }

    private com.dravanex.heightscale.model.HeightModeStatus heightModeStatus;

    public com.dravanex.heightscale.model.HeightModeStatus getHeightModeStatus() { return heightModeStatus; }
    public void setHeightModeStatus(com.dravanex.heightscale.model.HeightModeStatus status) { this.heightModeStatus = status; }
}

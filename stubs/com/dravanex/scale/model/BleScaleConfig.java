package com.dravanex.scale.model;

/** Stand-in for the QN/Yolanda scale SDK's unit settings (no registry serves it). */
public class BleScaleConfig {
    private int unit;
    private int weightMode;

    public int getUnit() { return unit; }
    public void setUnit(int unit) { this.unit = unit; }
    public int getWeightMode() { return weightMode; }
    public void setWeightMode(int weightMode) { this.weightMode = weightMode; }
}

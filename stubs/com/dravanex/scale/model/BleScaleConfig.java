// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package com.dravanex.scale.model;

/** Stand-in for the QN/Yolanda scale SDK's unit settings (no registry serves it). */
public class BleScaleConfig {
    private int unit = 1;
    private int weightMode;

    public int getUnit() { return unit; }
    public void setUnit(int unit) { this.unit = unit; }
    public int getWeightMode() { return weightMode; }
    public void setWeightMode(int weightMode) { this.weightMode = weightMode; }

    // Unit precision (16 by default), length unit, and the manufacturer id scans match (none: the default).
    private int precision = 16;
    private int lengthUnit = 1;
    private String manufacturerId;

    public int getPrecision() { return precision; }
    public void setPrecision(int precision) { this.precision = precision; }
    public int getLengthUnit() { return lengthUnit; }
    public void setLengthUnit(int lengthUnit) { this.lengthUnit = lengthUnit; }
    public String getManufacturerId() { return manufacturerId; }
    public void setManufacturerId(String manufacturerId) { this.manufacturerId = manufacturerId; }

    // A height scale's settings: weight and length display units (-1: unchanged), voice, user mode.
    private int weightUnit = -1;
    private int voice = -1;
    private unnamed.UserMode userMode = unnamed.UserMode.NO_CHANGE;

    public int getWeightUnit() { return weightUnit; }
    public void setWeightUnit(int weightUnit) { this.weightUnit = weightUnit; }
    public int getVoice() { return voice; }
    public void setVoice(int voice) { this.voice = voice; }
    public unnamed.UserMode getUserMode() { return userMode; }
    public void setUserMode(unnamed.UserMode userMode) { this.userMode = userMode; }
}

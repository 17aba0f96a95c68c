// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package unnamed;

/** Stand-in for the QN/Yolanda scale SDK's info a scale reports about itself (no registry serves it). */
public class HeightScaleDeviceInfo {
    private int scaleType;
    private int unit;
    private String mac;
    private int firmwareVersion;
    private int protocolVersion;

    public int getScaleType() { return scaleType; }
    public void setScaleType(int scaleType) { this.scaleType = scaleType; }
    public int getUnit() { return unit; }
    public void setUnit(int unit) { this.unit = unit; }
    public String getMac() { return mac; }
    public void setMac(String mac) { this.mac = mac; }
    public int getFirmwareVersion() { return firmwareVersion; }
    public void setFirmwareVersion(int v) { this.firmwareVersion = v; }
    public int getProtocolVersion() { return protocolVersion; }
    public void setProtocolVersion(int v) { this.protocolVersion = v; }

    // A height scale's measuring mode, weight unit shown and weight unit configured, and model.
    private int measureMode;
    private int weightUnit;
    private int configWeightUnit;
    private String modelId;

    public int getMeasureMode() { return measureMode; }
    public void setMeasureMode(int measureMode) { this.measureMode = measureMode; }
    public int getWeightUnit() { return weightUnit; }
    public void setWeightUnit(int weightUnit) { this.weightUnit = weightUnit; }
    public int getConfigWeightUnit() { return configWeightUnit; }
    public void setConfigWeightUnit(int configWeightUnit) { this.configWeightUnit = configWeightUnit; }
    public String getModelId() { return modelId; }
    public void setModelId(String modelId) { this.modelId = modelId; }
}

package unnamed;

/**
 * Stand-in for the QN scale SDK's scan settings (QNConfig), which no registry serves: only
 * screen-on scales, repeated discoveries, scan duration in ms (0 = until stopped), weight unit,
 * location check, enhanced broadcast. save() makes these the settings the scanner uses
 * (ScanConfigProvider) and reports OK.
 */
public class SdkConfig {

    private boolean onlyOpen;
    private boolean allowDuplicates;
    private int duration;
    private int unit;
    private boolean skipLocationCheck;
    private boolean enhanceBroadcast;
    private int broadcastFlag;
    private boolean saveEnabled;
    private int weightMode;

    public boolean isOnlyOpen() { return onlyOpen; }
    public boolean isAllowDuplicates() { return allowDuplicates; }
    public int getDuration() { return duration; }
    public int getUnit() { return unit; }
    /** 0 standard, 1 the scale's second weighing mode. */
    public int getWeightMode() { return weightMode; }
    public boolean isSkipLocationCheck() { return skipLocationCheck; }
    public boolean isEnhanceBroadcast() { return enhanceBroadcast; }

    /** The broadcast payload: the weight unit the scale should show. */
    public int getData() { return unit; }

    /** Scan only scales whose screen is on. */
    public void setEnabled(boolean onlyOpen) { this.onlyOpen = onlyOpen; }
    public void setUnit(int unit) { this.unit = unit; }
    public void setBroadcastFlag(int flag) { this.broadcastFlag = flag; }

    public void save(RegisterCallback callback) {
        ScanConfigProvider.getInstance().setConfig(this);
        if (callback != null) {
            callback.onResult(BleErrorCode.OK.getCode(), BleErrorCode.OK.getMessage());
        }
    }

    /** With setCallback: saving on its own once a callback is given. */
    public void setSaveEnabled(boolean saveEnabled) { this.saveEnabled = saveEnabled; }

    public void setCallback(RegisterCallback callback) {
        if (saveEnabled) {
            save(callback);
        }
    }
}

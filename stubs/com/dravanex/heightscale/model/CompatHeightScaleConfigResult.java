// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package com.dravanex.heightscale.model;

/** Stand-in for the QN/Yolanda scale SDK's answer of a height scale to a configuration (no registry serves it): which settings it took. */
public class CompatHeightScaleConfigResult {
    private boolean weightUnitResult;
    private boolean lengthUnitResult;
    private boolean voiceResult;
    private boolean userModeResult;

    public boolean isWeightUnitResult() { return weightUnitResult; }
    public void setWeightUnitResult(boolean v) { this.weightUnitResult = v; }
    public boolean isLengthUnitResult() { return lengthUnitResult; }
    public void setLengthUnitResult(boolean v) { this.lengthUnitResult = v; }
    public boolean isVoiceResult() { return voiceResult; }
    public void setVoiceResult(boolean v) { this.voiceResult = v; }
    public boolean isUserModeResult() { return userModeResult; }
    public void setUserModeResult(boolean v) { this.userModeResult = v; }
}

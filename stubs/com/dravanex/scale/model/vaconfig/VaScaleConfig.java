// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package com.dravanex.scale.model.vaconfig;

import unnamed.SwitchState;

/** Stand-in for the QN/Yolanda scale SDK's VA-scale device settings (no registry serves it). */
public class VaScaleConfig implements java.io.Serializable {
    private SwitchState buzzerState = SwitchState.NO_SET;

    public SwitchState getBuzzerState() { return buzzerState; }
    public void setBuzzerState(SwitchState buzzerState) { this.buzzerState = buzzerState; }
}

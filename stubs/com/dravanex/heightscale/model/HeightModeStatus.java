// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package com.dravanex.heightscale.model;

import unnamed.BodyDataMode;
import unnamed.HeightMeasureMode;
import unnamed.UserMode;

/** Stand-in for the QN/Yolanda scale SDK's modes a height scale reports with a reading (no registry serves it): user mode, body-data mode, height mode. */
public class HeightModeStatus {
    private final UserMode userMode;
    private final BodyDataMode bodyDataMode;
    private final HeightMeasureMode heightMeasureMode;

    public HeightModeStatus(UserMode userMode, BodyDataMode bodyDataMode, HeightMeasureMode heightMeasureMode) {
        this.userMode = userMode;
        this.bodyDataMode = bodyDataMode;
        this.heightMeasureMode = heightMeasureMode;
    }

    public UserMode getUserMode() { return userMode; }
    public BodyDataMode getBodyDataMode() { return bodyDataMode; }
    public HeightMeasureMode getHeightMeasureMode() { return heightMeasureMode; }
}

// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package com.dravanex.scale.model;

/** Stand-in for the QN/Yolanda scale SDK's WSP-scale options (no registry serves it). */
public class WspCustomConfig implements java.io.Serializable {
    private boolean readSn;
    private boolean delayScreenOff;

    public boolean isReadSn() { return readSn; }
    public void setReadSn(boolean readSn) { this.readSn = readSn; }
    public boolean isDelayScreenOff() { return delayScreenOff; }
    public void setDelayScreenOff(boolean delayScreenOff) { this.delayScreenOff = delayScreenOff; }
}

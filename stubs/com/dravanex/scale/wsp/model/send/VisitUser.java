// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package com.dravanex.scale.wsp.model.send;

/** Stand-in for the QN/Yolanda scale SDK's user slot on a WSP scale (no registry serves it). */
public class VisitUser {
    private int index;

    public int getIndex() { return index; }
    public void setIndex(int index) { this.index = index; }
}

// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package com.dravanex.scale.model;

/**
 * Stand-in for the QN/Yolanda scale SDK's decoder of a broadcast scale's advertised reading
 * (no registry serves it). The vendor's advertisement layout is not known here, so nothing is
 * decoded (null) and broadcast scales give no readings.
 */
public class BaseBroadcastData {
    private boolean complete;
    private int unit;
    private double weight;
    private int measureCode;
    private int resistance;

    public static BaseBroadcastData parse(byte[] data, int deviceType) { return null; }

    public boolean isComplete() { return complete; }
    public int getUnit() { return unit; }
    public double getWeight() { return weight; }
    public int getMeasureCode() { return measureCode; }
    public int getResistance() { return resistance; }
}

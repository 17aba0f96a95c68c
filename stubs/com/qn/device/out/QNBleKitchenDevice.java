// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package com.qn.device.out;

import com.dravanex.qnble.scanner.ScanResult;

/**
 * Stand-in for the QN/Yolanda SDK's kitchen scale (QNBleKitchenDevice), which no registry serves:
 * the scale found in a scan and its latest reading (weight in g and the scale's flags), set by the
 * kitchen-scale receiver as readings arrive.
 */
public class QNBleKitchenDevice {
    private String mac;
    private String name;
    private String bluetoothName;
    private String modelId;
    private int rssi;
    private boolean bluetooth;
    private double weight;
    private boolean stable;
    private boolean peel;
    private boolean negative;
    private boolean overload;

    /** Fills the device from its scan; bluetooth: a connectable scale rather than a broadcasting one. */
    public void init(ScanResult result, boolean bluetooth) {
        this.bluetooth = bluetooth;
        this.mac = result.getMac();
        this.bluetoothName = result.getDeviceName();
        this.name = bluetoothName;
        this.rssi = result.getRssi();
    }

    public String getMac() { return mac; }
    public String getName() { return name; }
    public String getBluetoothName() { return bluetoothName; }
    public String getModelId() { return modelId; }
    public void setModelId(String modelId) { this.modelId = modelId; }
    public int getRssi() { return rssi; }
    public boolean isBluetooth() { return bluetooth; }
    public void setBluetooth(boolean bluetooth) { this.bluetooth = bluetooth; }

    public double getWeight() { return weight; }
    public boolean isStable() { return stable; }
    public boolean isPeel() { return peel; }
    public boolean isNegative() { return negative; }
    public boolean isOverload() { return overload; }

    /** A reading from the scale. */
    public void setReading(double weight, boolean stable, boolean peel, boolean negative, boolean overload) {
        this.weight = weight;
        this.stable = stable;
        this.peel = peel;
        this.negative = negative;
        this.overload = overload;
    }

    @Override
    public String toString() {
        return "QNBleKitchenDevice{mac=" + mac + ", name=" + name + ", weight=" + weight + "}";
    }
}

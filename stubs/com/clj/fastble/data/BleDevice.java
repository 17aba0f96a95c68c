// Stand-in for FastBle (com.clj.fastble), which no registry serves: a scanned device as the app reads it.
package com.clj.fastble.data;

public class BleDevice {
    private final String name;
    private final String mac;
    private final byte[] scanRecord;
    private final int rssi;

    public BleDevice(String name, String mac, byte[] scanRecord, int rssi) {
        this.name = name;
        this.mac = mac;
        this.scanRecord = scanRecord;
        this.rssi = rssi;
    }

    public String getName() {
        return name;
    }

    public String getMac() {
        return mac;
    }

    public String getKey() {
        return name + mac;
    }

    public byte[] getScanRecord() {
        return scanRecord;
    }

    public int getRssi() {
        return rssi;
    }
}

package com.velnelor.tangmama.entity;

/**
 * A bound Bluetooth device (scale, kitchen scale or fetal-heart Doppler) saved per user in
 * preferences: its mac and its Bluetooth name.
 */
public class HardwareBalanceData {
    private String mac;
    private String name;

    public HardwareBalanceData(String mac, String name) {
        this.mac = mac;
        this.name = name;
    }

    public String getMac() {
        return mac;
    }

    public String getName() {
        return name;
    }
}

package com.velnelor.tangmama.entity;

/**
 * A bound Bluetooth device (scale, kitchen scale or fetal-heart Doppler) saved per user in
 * preferences: its Bluetooth name and its mac.
 */
public class HardwareBalanceData {
    private String mac;
    private String name;

    public HardwareBalanceData(String name, String mac) {
        this.name = name;
        this.mac = mac;
    }

    public String getMac() {
        return mac;
    }

    public String getName() {
        return name;
    }
}

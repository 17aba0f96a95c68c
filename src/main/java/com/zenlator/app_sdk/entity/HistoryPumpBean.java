/*
 * Decodes a binary pump history record into a date string, battery and drug levels, basal and
 * bolus rates, a record index and a three-digit event code, storing each through its setter; the
 * empty constructor leaves the fields for callers to set.
 */
package com.zenlator.app_sdk.entity;

import com.zenlator.app_sdk.util.BytesBeanUtils;

import org.json.JSONObject;

public class HistoryPumpBean {

    public HistoryPumpBean() {
    }

    public HistoryPumpBean(byte[] response, JSONObject object) {

        // Date parts come straight from signed bytes 0 to 5 with no padding; the record must hold
        // at least 17 bytes, since the event code reads byte 16.
        int systemYears = 2000 + (int) response[0];
        int systemMonths = (int) (response[1]);
        int systemDays = (int) (response[2]);
        int systemHours = (int) (response[3]);
        int systemMinutes = (int) (response[4]);
        int systemSeconds = (int) (response[5]);

        String systemTime = systemYears + "-" + systemMonths + "-" + systemDays + " " + systemHours + ":" + systemMinutes + ":" + systemSeconds;
        setDateTime(systemTime);

        // Battery and drug keep the byte's sign, so a raw byte of 0xC8 is stored as -56, not 200.
        int battery = response[6];
        setBattery(battery);

        int drug = response[7];
        setDrug(drug);

        // The same two-byte buffer serves the basal rate (bytes 8-9), bolus rate (10-11) and index
        // (12-13); each pair is converted before the next overwrite.
        byte[] basalValue = new byte[2];
        basalValue[0] = response[8];
        basalValue[1] = response[9];
        int basalRate = BytesBeanUtils.bytes2int(basalValue);
        setBasalRate(basalRate);

        basalValue[0] = response[10];
        basalValue[1] = response[11];
        int bolusRate = BytesBeanUtils.bytes2int(basalValue);
        setBolusRate(bolusRate);

        basalValue[0] = response[12];
        basalValue[1] = response[13];
        int index = BytesBeanUtils.bytes2int(basalValue);
        setIndex(index);

        // Treats bytes 14 to 16 as decimal digits, e.g. 1, 2, 3 give event "123"; a byte above 9
        // carries into the next place instead of failing.
        int e0 = response[14] * 100 + response[15] * 10 + response[16];
        try {
            setEvent(String.valueOf(e0));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private String dateTime;

    private String event;

    private int battery;

    private int drug;

    private int basalRate;

    private int bolusRate;

    private int index;

    public int getBasalRate() {
        return basalRate;
    }

    public int getBattery() {
        return battery;
    }

    public int getBolusRate() {
        return bolusRate;
    }

    public String getDateTime() {
        return dateTime;
    }

    public int getDrug() {
        return drug;
    }

    public String getEvent() {
        return event;
    }

    public int getIndex() {
        return index;
    }

    public void setBasalRate(int basalRate) {
        this.basalRate = basalRate;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public void setBolusRate(int bolusRate) {
        this.bolusRate = bolusRate;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setDrug(int drug) {
        this.drug = drug;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}

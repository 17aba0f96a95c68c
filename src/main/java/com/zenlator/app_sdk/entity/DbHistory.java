/*
 * A plain mutable bean with eight fields, each read and written through a getter and setter that
 * store the value unchanged, with no checks or defaults.
 */
package com.zenlator.app_sdk.entity;

/**
 * A pump history event stored in ObjectBox (see DbHistory_ and DbHistoryCursor).
 */
public class DbHistory {
    /**
     * A Java long that starts at 0; nothing in this class assigns it.
     */
    private long id;
    /**
     * The only reference field, so it is the only one that can be null, and it stays null until
     * set.
     */
    private String rf_address;
    /**
     * The only long among the value fields; the others are ints.
     */
    private long date_time;
    private int event_index;
    private int event_type;
    private int supplement_value;
    private int sensorIndex;
    private int value;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Accessor names copy the underscored field names, so renaming a field also renames its
     * accessors.
     */
    public String getRf_address() {
        return rf_address;
    }

    public void setRf_address(String rf_address) {
        this.rf_address = rf_address;
    }

    public long getDate_time() {
        return date_time;
    }

    public void setDate_time(long date_time) {
        this.date_time = date_time;
    }

    public int getEvent_index() {
        return event_index;
    }

    public void setEvent_index(int event_index) {
        this.event_index = event_index;
    }

    public int getEvent_type() {
        return event_type;
    }

    public void setEvent_type(int event_type) {
        this.event_type = event_type;
    }

    public int getSupplement_value() {
        return supplement_value;
    }

    public void setSupplement_value(int supplement_value) {
        this.supplement_value = supplement_value;
    }

    public int getSensorIndex() {
        return sensorIndex;
    }

    public void setSensorIndex(int sensorIndex) {
        this.sensorIndex = sensorIndex;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

}

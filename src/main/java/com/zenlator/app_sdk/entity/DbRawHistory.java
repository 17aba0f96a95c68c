/*
 * A plain mutable bean with thirteen fields, each reached through a getter and setter that store
 * and return the value unchanged, with no validation.
 */
package com.zenlator.app_sdk.entity;

/**
 * A raw device history record stored in ObjectBox (see DbRawHistory_ and DbRawHistoryCursor).
 */
public class DbRawHistory {
    /**
     * A Java long that starts at 0 and is never set by this class.
     */
    private long id;
    /**
     * One of only two String fields, together with record_no; both stay null until set.
     */
    private String device_id;
    /**
     * Held as text, not as a number, so ordering records by it compares strings.
     */
    private String record_no;
    /**
     * The only long besides id; the remaining fields are ints.
     */
    private long date_time;
    private int sensorIndex;
    private int event_index;
    private int event_type;
    private int value;
    private int split;
    /**
     * p1 to p4 are four independent ints with identical accessors; this class gives them no
     * meaning or order.
     */
    private int p1;
    private int p2;
    private int p3;
    private int p4;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getRecord_no() {
        return record_no;
    }

    public void setRecord_no(String record_no) {
        this.record_no = record_no;
    }

    public long getDate_time() {
        return date_time;
    }

    public void setDate_time(long date_time) {
        this.date_time = date_time;
    }

    public int getSensorIndex() {
        return sensorIndex;
    }

    public void setSensorIndex(int sensorIndex) {
        this.sensorIndex = sensorIndex;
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

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getSplit() {
        return split;
    }

    public void setSplit(int split) {
        this.split = split;
    }

    /**
     * Accessors follow the field names exactly, so renaming a field also changes its accessor
     * names.
     */
    public int getP1() {
        return p1;
    }

    public void setP1(int p1) {
        this.p1 = p1;
    }

    public int getP2() {
        return p2;
    }

    public void setP2(int p2) {
        this.p2 = p2;
    }

    public int getP3() {
        return p3;
    }

    public void setP3(int p3) {
        this.p3 = p3;
    }

    public int getP4() {
        return p4;
    }

    public void setP4(int p4) {
        this.p4 = p4;
    }

}

/*
 * Carries one pump log entry with basal and bolus rates, battery, drug amount, event text, index,
 * timestamp and the id of the bound device it came from. toString gives a labelled form for logs,
 * while toSubmitText gives the compact comma-separated form.
 */
package com.velnelor.tangmama.entity;

public class WTDeviceRecord {

    private int basalrate;

    private int battery;

    private long bindId;

    private int bolusrate;

    private String datetime;

    private int drug;

    private String event;

    private int index;

    /**
     * Accessor names are camel-cased (getBasalRate, getDateTime) while the fields are all
     * lower-case. Tools that match by field name see basalrate; those that go by accessors see
     * basalRate.
     */
    public int getBasalRate() {
        return basalrate;
    }

    public int getBattery() {
        return battery;
    }

    public long getBindId() {
        return bindId;
    }

    public int getBolusRate() {
        return bolusrate;
    }

    public String getDateTime() {
        return datetime;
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

    public void setBasalRate(int basalrate) {
        this.basalrate = basalrate;

    }

    public void setBattery(int battery) {
        this.battery = battery;

    }

    public void setBindId(long bindId) {
        this.bindId = bindId;

    }

    public void setBolusRate(int bolusrate) {
        this.bolusrate = bolusrate;
    }

    public void setDateTime(String datetime) {
        this.datetime = datetime;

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


    @Override
    public String toString() {
        return "WTDeviceRecord{" +
                "basalrate=" + basalrate +
                ", battery=" + battery +
                ", bolusrate=" + bolusrate +
                ", drug=" + drug +
                ", event='" + event + '\'' +
                ", index=" + index +
                ", datetime='" + datetime + '\'' +
                ", bindId=" + bindId +
                '}';
    }

    /**
     * Joins seven fields in the fixed order basalrate, battery, bolusrate, datetime, drug, event,
     * index, leaving out bindId. For example, rates 10 and 0, battery 80, drug 5, event "e", index
     * 3 and datetime "t" give "10,80,0,t,5,e,3". A null datetime or event is written as the text
     * null.
     */
    public String toSubmitText() {
        return this.basalrate + "," + this.battery + "," + this.bolusrate + "," + this.datetime + "," + this.drug + ","
                + this.event + "," + this.index;
    }
}

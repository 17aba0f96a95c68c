/*
 * Holds summary figures for one group of readings: a title, an average, counts of high and low
 * values, fasting and sleep values, a deviation, a timestamp and an open flag, each with a getter
 * and a setter.
 */
package com.velnelor.tangmama.entity;

public class DataCollectHeader {

    private String title;
    private double average;
    private int highCount;
    private int lowCount;
    private double fasting;
    private double sleep;

    /**
     * deviation and isOpen are public while the other fields are private, so code can also read or
     * write them directly, bypassing setDeviation and setOpen.
     */
    public double deviation;
    private long timestamp;
    public boolean isOpen;

    public String getTitle() {
        return title;
    }

    public double getAverage() {
        return average;
    }

    public double getDeviation() {
        return deviation;
    }

    public double getFasting() {
        return fasting;
    }

    public int getHighCount() {
        return highCount;
    }

    public int getLowCount() {
        return lowCount;
    }

    public double getSleep() {
        return sleep;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * The method shares the name isOpen with the public field; Java allows this because fields and
     * methods live in separate namespaces.
     */
    public boolean isOpen() {
        return isOpen;
    }

    public void setAverage(double average) {
        this.average = average;
    }

    public void setDeviation(double deviation) {
        this.deviation = deviation;
    }

    public void setFasting(double fasting) {
        this.fasting = fasting;
    }

    public void setHighCount(int highCount) {
        this.highCount = highCount;
    }

    public void setLowCount(int lowCount) {
        this.lowCount = lowCount;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public void setSleep(double sleep) {
        this.sleep = sleep;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

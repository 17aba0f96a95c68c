/*
 * Holds six mutable values with plain getters and setters. Only grow_days is numeric; the other
 * five are strings stored exactly as set.
 */
package com.velnelor.tangmama.entity;

/**
 * @describe：首页数据
 */
public class HomeStatusData {

    /**
     * distance_days is text while grow_days is an int, so arithmetic between the two needs
     * distance_days parsed first, which fails on null or non-numeric text.
     */
    private String distance_days;
    /**
     * As an int, grow_days reads 0 when never set, with no null to show absence.
     */
    private int grow_days;
    private String next_date;
    private String pregnant_rate_time;
    private String pregnant_status;
    private String stage;

    public String getDistance_days() {
        return distance_days;
    }

    public int getGrow_days() {
        return grow_days;
    }

    public String getNext_date() {
        return next_date;
    }

    public String getPregnant_rate_time() {
        return pregnant_rate_time;
    }

    public String getPregnant_status() {
        return pregnant_status;
    }

    public String getStage() {
        return stage;
    }

    public void setDistance_days(String distance_days) {
        this.distance_days = distance_days;
    }

    public void setGrow_days(int grow_days) {
        this.grow_days = grow_days;
    }

    public void setNext_date(String next_date) {
        this.next_date = next_date;
    }

    public void setPregnant_rate_time(String pregnant_rate_time) {
        this.pregnant_rate_time = pregnant_rate_time;
    }

    public void setPregnant_status(String pregnant_status) {
        this.pregnant_status = pregnant_status;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }
}

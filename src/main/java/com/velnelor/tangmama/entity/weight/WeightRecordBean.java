/*
 * A plain holder for one weight record. It stores a time, the weight and a weight change as
 * Strings, integer status, tag, device and id fields, and no logic; each getter returns what its
 * setter stored. Unset ints read as 0 and unset Strings as null.
 */
package com.velnelor.tangmama.entity.weight;

/**
 * 体重记录bean
 */
public class WeightRecordBean {

    private long dateline;
    private String weight;
    private int weight_increase_status;
    private int add_of_device;

    /**
     * This getter is declared above its field; member order has no effect in Java.
     */
    public String getWeight_change() {
        return weight_change;
    }

    /**
     * Kept as text like weight, so any arithmetic on it needs parsing first.
     */
    private String  weight_change;



    /**
     * Both ints default to 0 when never set, so a real id of 0 cannot be told apart from "not
     * set".
     */
    private int weight_increase_tag;
    private int id;

    public int getAdd_of_device() {
        return add_of_device;
    }

    public void setAdd_of_device(int add_of_device) {
        this.add_of_device = add_of_device;
    }



    public long getDateline() {
        return dateline;
    }

    public void setDateline(long dateline) {
        this.dateline = dateline;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public int getWeight_increase_status() {
        return weight_increase_status;
    }

    public void setWeight_increase_status(int weight_increase_status) {
        this.weight_increase_status = weight_increase_status;
    }

    public int getWeight_increase_tag() {
        return weight_increase_tag;
    }

    public void setWeight_increase_tag(int weight_increase_tag) {
        this.weight_increase_tag = weight_increase_tag;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setWeight_change(String weight_change) {
        this.weight_change = weight_change;
    }
}

/*
 * A plain holder for a user's weight profile: BMI, height, pregnancy flag, standard and
 * weekly-gain bounds, tips, the latest and previous weights and the time of the latest weight.
 * There is no logic and no cross-field checking; each getter returns what its setter last stored.
 * Most values are Strings, so numeric use needs parsing. Only the two BMI bounds are doubles,
 * which default to 0 when unset.
 */
package com.velnelor.tangmama.entity.weight;

/**
 * 用户体重
 */
public class WeightUserData {

    /**
     * The BMI itself is text, while its bounds below are doubles. Comparing them means parsing
     * this String first, and a null or non-numeric value must be handled by the caller.
     */
    private String bmi;
    /**
     * These two bounds are numeric and default to 0. Nothing here ensures standard1 is below
     * standard2.
     */
    private double bmi_standard1;
    private double bmi_standard2;
    private String height;
    private int pregnant;
    /**
     * The "stander" spelling is part of the member names, so getters and setters must use it as
     * written.
     */
    private String stander_weight_low;
    private String stander_weight_high;
    /**
     * The weekly gain bounds are text pairs, like the standard weight bounds above, and have no
     * order check.
     */
    private String week_increase_weight_low;
    private String week_increase_weight_high;
    private String weight_tips;
    private String weight_standard1;
    private String weight_standard2;
    /**
     * The change is kept as text beside an int status. Nothing ties the two together, so a caller
     * sets both.
     */
    private String weight_change;
    private int weight_increase_status;
    /**
     * Latest, previous and non-pregnant weights are separate Strings; any difference between them
     * is left to the caller to compute.
     */
    private String last_weight;
    private String previous_weight;
    private String unpregnant_last_weight;


    public double getBmi_standard1() {
        return bmi_standard1;
    }

    public void setBmi_standard1(double bmi_standard1) {
        this.bmi_standard1 = bmi_standard1;
    }

    public double getBmi_standard2() {
        return bmi_standard2;
    }

    public void setBmi_standard2(double bmi_standard2) {
        this.bmi_standard2 = bmi_standard2;
    }

    public String getBmi() {
        return bmi;
    }

    public void setBmi(String bmi) {
        this.bmi = bmi;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public int getPregnant() {
        return pregnant;
    }

    public void setPregnant(int pregnant) {
        this.pregnant = pregnant;
    }

    public String getStander_weight_low() {
        return stander_weight_low;
    }

    public void setStander_weight_low(String stander_weight_low) {
        this.stander_weight_low = stander_weight_low;
    }

    public String getStander_weight_high() {
        return stander_weight_high;
    }

    public void setStander_weight_high(String stander_weight_high) {
        this.stander_weight_high = stander_weight_high;
    }

    public String getWeek_increase_weight_low() {
        return week_increase_weight_low;
    }

    public void setWeek_increase_weight_low(String week_increase_weight_low) {
        this.week_increase_weight_low = week_increase_weight_low;
    }

    public String getWeek_increase_weight_high() {
        return week_increase_weight_high;
    }

    public void setWeek_increase_weight_high(String week_increase_weight_high) {
        this.week_increase_weight_high = week_increase_weight_high;
    }

    public String getWeight_tips() {
        return weight_tips;
    }

    public void setWeight_tips(String weight_tips) {
        this.weight_tips = weight_tips;
    }

    public String getWeight_standard1() {
        return weight_standard1;
    }

    public void setWeight_standard1(String weight_standard1) {
        this.weight_standard1 = weight_standard1;
    }

    public String getWeight_standard2() {
        return weight_standard2;
    }

    public void setWeight_standard2(String weight_standard2) {
        this.weight_standard2 = weight_standard2;
    }

    public String getWeight_change() {
        return weight_change;
    }

    public void setWeight_change(String weight_change) {
        this.weight_change = weight_change;
    }

    public int getWeight_increase_status() {
        return weight_increase_status;
    }

    public void setWeight_increase_status(int weight_increase_status) {
        this.weight_increase_status = weight_increase_status;
    }

    public String getLast_weight() {
        return last_weight;
    }

    public void setLast_weight(String last_weight) {
        this.last_weight = last_weight;
    }

    public String getPrevious_weight() {
        return previous_weight;
    }

    public void setPrevious_weight(String previous_weight) {
        this.previous_weight = previous_weight;
    }

    public String getUnpregnant_last_weight() {
        return unpregnant_last_weight;
    }

    public void setUnpregnant_last_weight(String unpregnant_last_weight) {
        this.unpregnant_last_weight = unpregnant_last_weight;
    }

    /**
     * These accessors read a field declared at the end of the class; it is a long and is 0 when
     * never set.
     */
    public long getLast_weight_time() {
        return last_weight_time;
    }

    public void setLast_weight_time(long last_weight_time) {
        this.last_weight_time = last_weight_time;
    }

    private long last_weight_time;


}

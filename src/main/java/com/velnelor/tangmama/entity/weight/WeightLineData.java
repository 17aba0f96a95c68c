/*
 * A plain data holder for a weight line chart. It carries paired low/high weight bounds, a
 * pre-pregnancy weight, two scale values, several long timestamps, a pregnancy flag and a list of
 * dated weight points. It has no logic: each getter returns exactly what its setter last stored.
 * Numbers never set read as 0 and the list reads as null, so a reader must treat 0 or null as "not
 * supplied".
 */
package com.velnelor.tangmama.entity.weight;

import java.util.List;

/**
 * 体重界面折线图数据
 */
public class WeightLineData {

    /**
     * A low/high pair kept exactly as given; nothing here checks that low is at most high, so a
     * chart drawing the band must not assume that order.
     */
    private double weight_standard_low;
    private double weight_standard_high;
    private double before_weight;

    /**
     * Further low/high pairs, each with its own prefix, stored side by side with no ordering or
     * range checks between them.
     */
    private double early_weight_low;
    private double early_weight_high;
    private double endday_weight_low;
    private double endday_weight_high;
    private double startday_weight_low;
    private double startday_weight_high;

    /**
     * The two scale values are stored and returned untouched; nothing in this class computes or
     * reads them.
     */
    private double scale1;
    private double scale4;

    /**
     * Timestamps held as long values with no unit fixed by this class; a value never set stays 0,
     * which a caller must not plot as a real time.
     */
    private long early_menstruation_time;
    private long last_menstrution_time;
    private long endday_time;
    private long startday_time;
    private long due_date_time;

    /**
     * These accessors sit above the fields they read; Java allows members in any order, so this
     * changes nothing.
     */
    public double getMiddlelate_weight_high() {
        return middlelate_weight_high;
    }

    public double getMiddlelate_weight_low() {
        return middlelate_weight_low;
    }

    public void setMiddlelate_weight_high(double middlelate_weight_high) {
        this.middlelate_weight_high = middlelate_weight_high;
    }

    public void setMiddlelate_weight_low(double middlelate_weight_low) {
        this.middlelate_weight_low = middlelate_weight_low;
    }

    /**
     * The middlelate pair works like the other low/high pairs and defaults to 0 when unset.
     */
    private double middlelate_weight_high;
    private double middlelate_weight_low;





    public int getPregnant() {
        return pregnant;
    }

    public void setPregnant(int pregnant) {
        this.pregnant = pregnant;
    }

    /**
     * Any int is accepted; no set of allowed values is enforced here.
     */
    private int pregnant;

    /**
     * One chart point: a time and a weight. The weight is kept as a String, so a caller must parse
     * it before plotting and handle null or non-numeric text itself.
     */
    public static class WeightLineBean{
        private long dateline;
        private String weight;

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
    }

    /**
     * Stays null until setList is called. The setter keeps the caller's list reference, so later
     * changes to that list show up here.
     */
    private List<WeightLineBean> list;

    public double getWeight_standard_low() {
        return weight_standard_low;
    }

    public double getWeight_standard_high() {
        return weight_standard_high;
    }

    public double getBefore_weight() {
        return before_weight;
    }

    public double getEarly_weight_low() {
        return early_weight_low;
    }

    public double getEarly_weight_high() {
        return early_weight_high;
    }

    public double getEndday_weight_low() {
        return endday_weight_low;
    }

    public double getEndday_weight_high() {
        return endday_weight_high;
    }

    public double getStartday_weight_low() {
        return startday_weight_low;
    }

    public double getStartday_weight_high() {
        return startday_weight_high;
    }

    /**
     * Returns the stored reference itself, which may be null, so a caller iterating it needs a
     * null check first.
     */
    public List<WeightLineBean> getList() {
        return list;
    }

    public double getScale1() {
        return scale1;
    }

    public double getScale4() {
        return scale4;
    }

    public long getEarly_menstruation_time() {
        return early_menstruation_time;
    }

    public long getLast_menstrution_time() {
        return last_menstrution_time;
    }

    public long getEndday_time() {
        return endday_time;
    }

    public long getStartday_time() {
        return startday_time;
    }

    public long getDue_date_time() {
        return due_date_time;
    }

    public void setWeight_standard_low(double weight_standard_low) {
        this.weight_standard_low = weight_standard_low;
    }

    public void setWeight_standard_high(double weight_standard_high) {
        this.weight_standard_high = weight_standard_high;
    }

    public void setBefore_weight(double before_weight) {
        this.before_weight = before_weight;
    }

    public void setEarly_weight_low(double early_weight_low) {
        this.early_weight_low = early_weight_low;
    }

    public void setEarly_weight_high(double early_weight_high) {
        this.early_weight_high = early_weight_high;
    }

    public void setEndday_weight_low(double endday_weight_low) {
        this.endday_weight_low = endday_weight_low;
    }

    public void setEndday_weight_high(double endday_weight_high) {
        this.endday_weight_high = endday_weight_high;
    }

    public void setStartday_weight_low(double startday_weight_low) {
        this.startday_weight_low = startday_weight_low;
    }

    public void setStartday_weight_high(double startday_weight_high) {
        this.startday_weight_high = startday_weight_high;
    }

    public void setList(List<WeightLineBean> list) {
        this.list = list;
    }

    public void setScale1(double scale1) {
        this.scale1 = scale1;
    }

    public void setScale4(double scale4) {
        this.scale4 = scale4;
    }

    public void setEarly_menstruation_time(long early_menstruation_time) {
        this.early_menstruation_time = early_menstruation_time;
    }

    public void setLast_menstrution_time(long last_menstrution_time) {
        this.last_menstrution_time = last_menstrution_time;
    }

    public void setEndday_time(long endday_time) {
        this.endday_time = endday_time;
    }

    public void setStartday_time(long startday_time) {
        this.startday_time = startday_time;
    }

    public void setDue_date_time(long due_date_time) {
        this.due_date_time = due_date_time;
    }
}

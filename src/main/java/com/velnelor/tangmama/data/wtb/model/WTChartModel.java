/*
 * Holds the chart data for one calendar date: nested and flat MPAndroidChart entry lists, two
 * lists of WTInjectRecord, and two BigDecimal totals. The lists are created empty and handed out
 * by their getters, so callers fill them in place. The totals start at zero and are replaced
 * through their setters.
 */
package com.velnelor.tangmama.data.wtb.model;

import com.github.mikephil.charting.data.Entry;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WTChartModel {

    /**
     * Stores the caller's Calendar reference as given, so later changes to that object show
     * through getDate.
     */
    private final Calendar date;
    /**
     * One inner list per series; the outer list starts empty.
     */
    private final List<List<Entry>> bigsEntres = new ArrayList<>();
    private final List<Entry> rateEntres = new ArrayList<>();
    private List<WTInjectRecord> bigInjectRecords = new ArrayList<>();
    private List<WTInjectRecord> rateInjectRecords = new ArrayList<>();
    private BigDecimal totalBigValue = BigDecimal.valueOf(0);
    private BigDecimal totalRateValue = BigDecimal.valueOf(0);


    public WTChartModel(Calendar date) {
        this.date = date;
    }

    public List<WTInjectRecord> getBigInjectRecords() {
        return bigInjectRecords;
    }

    public List<List<Entry>> getBigsEntres() {
        return bigsEntres;
    }

    public Calendar getDate() {
        return date;
    }

    public List<Entry> getRateEntres() {
        return rateEntres;
    }

    public List<WTInjectRecord> getRateInjectRecords() {
        return rateInjectRecords;
    }

    public BigDecimal getTotalBigValue() {
        return totalBigValue;
    }

    public BigDecimal getTotalRateValue() {
        return totalRateValue;
    }

    public void setTotalBigValue(BigDecimal totalBigValue) {
        this.totalBigValue = totalBigValue;
    }

    public void setTotalRateValue(BigDecimal totalRateValue) {
        this.totalRateValue = totalRateValue;
    }
}

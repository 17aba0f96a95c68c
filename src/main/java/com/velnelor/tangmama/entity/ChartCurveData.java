/*
 * Holds one labelled point for a curve chart and builds fixed sample series of such points. Each
 * static factory stamps its points relative to System.currentTimeMillis() at call time, so every
 * call returns fresh timestamps and nothing is cached. The returned lists are new ArrayLists that
 * the caller may change freely. All three factories use the three-argument constructor, so max
 * stays 0 in every sample point.
 */
package com.velnelor.tangmama.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 曲线数据
 */
public class ChartCurveData {
    private String title;//标注
    private float number;//数值
    /**
     * Left at 0 by the three-argument constructor. Only setMax and the four-argument constructor
     * assign it.
     */
    private float max;//最大值
    private long timestamp;//时间

    public ChartCurveData(String title, float number, long timestamp) {
        this.title = title;
        this.number = number;
        this.timestamp = timestamp;
    }

    public static List<ChartCurveData> getA1CData(){
        long now = System.currentTimeMillis();
        List<ChartCurveData> dataList=new ArrayList<>();
        // Offsets use int arithmetic in milliseconds. 24 days is 2,073,600,000, which is still
        // under the int limit of 2,147,483,647, so this list needs no long literal. Timestamps
        // fall along the list, and the first point lies one day after the call.
        dataList.add(new ChartCurveData("7.8%", 7.8f, now+1*24*3600*1000));
        dataList.add(new ChartCurveData("6.6%", 6.6f, now-5*24*3600*1000));
        dataList.add(new ChartCurveData("23%", 23f, now-12*24*3600*1000));
        dataList.add(new ChartCurveData("8.9%", 8.9f, now-19*24*3600*1000));
        dataList.add(new ChartCurveData("4%", 4f, now-24*24*3600*1000));
        return dataList;
    }


    public static List<ChartCurveData> getData(){
        long now = System.currentTimeMillis();
        List<ChartCurveData> dataList=new ArrayList<>();
        // The titles repeat each number with a kg suffix. As before, the first point lies in the
        // future, here two days ahead.
        dataList.add(new ChartCurveData("48kg", 48.0f, now+2*24*3600*1000));
        dataList.add(new ChartCurveData("90kg", 90f, now-3*24*3600*1000));
        dataList.add(new ChartCurveData("47kg", 47f, now-9*24*3600*1000));
        dataList.add(new ChartCurveData("105kg", 105f, now-15*24*3600*1000));
        // The L suffix makes this product long. 25 days is 2,160,000,000 ms, which is past the int
        // limit, so the int product would wrap to a negative offset.
        dataList.add(new ChartCurveData("30kg", 30f, now-25L*24*3600*1000));
        return dataList;
    }

    //---------模拟血糖数据-------------------
    public static List<ChartCurveData> getXtData(int dayCount) {
        // 24L forces long arithmetic for any dayCount, and the base moves back whole days. For
        // example, dayCount 1 places the eight points between 24.5 and 47 hours before the call,
        // newest first.
        long now = System.currentTimeMillis()-dayCount*24L*3600*1000;
        List<ChartCurveData> dataList = new ArrayList<>();
        dataList.add(new ChartCurveData("4.9", 4.9f, now - 30 * 60 * 1000));
        dataList.add(new ChartCurveData("8", 8.0f, now - 4 * 60 * 60 * 1000));
        dataList.add(new ChartCurveData("12", 12.0f, now - 7 * 60 * 60 * 1000));
        dataList.add(new ChartCurveData("3.8", 3.8f, now - 10 * 60 * 60 * 1000));
        dataList.add(new ChartCurveData("5.5", 5.5f, now - 13 * 60 * 60 * 1000));
        dataList.add(new ChartCurveData("8", 8.0f, now - 17 * 60 * 60 * 1000));
        dataList.add(new ChartCurveData("12", 12.0f, now - 20 * 60 * 60 * 1000));
        dataList.add(new ChartCurveData("3.8", 3.8f, now - 23 * 60 * 60 * 1000));
        return dataList;
    }

    public float getMax() {
        return max;
    }

    public float getNumber() {
        return number;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getTitle() {
        return title;
    }

    public void setMax(float max) {
        this.max = max;
    }

    public void setNumber(float number) {
        this.number = number;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ChartCurveData(String title, float number,float max, long timestamp) {
        this.title = title;
        this.number = number;
        this.max = max;
        this.timestamp = timestamp;
    }
}

/*
 * Holds one chart point: a title, a value, an upper and a lower bound, and a time. getData
 * produces sample points for display.
 */
package com.velnelor.tangmama.entity;

import android.text.format.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class ChartBloodData {
    private String title;
    private float number;
    private float max;
    private float min;
    private long timestamp;

    public ChartBloodData(String title, float number, float max, float min, long timestamp) {
        this.title = title;
        this.number = number;
        this.max = max;
        this.min = min;
        this.timestamp = timestamp;
    }

    /**
     * Builds six points on each call, timed relative to the current clock: 2 days ahead, then 3,
     * 9, 15, 20 and 24 days back, so the list runs newest first and includes one future point.
     * Titles are fixed text set separately from the numbers, so changing a number does not change
     * its title.
     */
    public static List<ChartBloodData> getData() {
        long now = System.currentTimeMillis();
        List<ChartBloodData> listss = new ArrayList<>();
        // DAY_IN_MILLIS is a long, so each offset is computed in long arithmetic; for example, 2 *
        // 86,400,000 = 172,800,000 ms.
        listss.add(new ChartBloodData("205mmHg", 75, 95, 50, now + 2 * DateUtils.DAY_IN_MILLIS));
        listss.add(new ChartBloodData("100mmHg", 100, 140, 80, now - 3 * DateUtils.DAY_IN_MILLIS));
        listss.add(new ChartBloodData("150mmHg", 150, 190, 100, now - 9 * DateUtils.DAY_IN_MILLIS));
        listss.add(new ChartBloodData("90mmHg", 110, 140, 70, now - 15 * DateUtils.DAY_IN_MILLIS));
        listss.add(new ChartBloodData("190mmHg", 100, 110, 90, now - 20 * DateUtils.DAY_IN_MILLIS));
        listss.add(new ChartBloodData("190mmHg", 80, 100, 40, now - 24 * DateUtils.DAY_IN_MILLIS));
        return listss;
    }

    public float getMax() {
        return max;
    }

    public float getMin() {
        return min;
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

    public void setMin(float min) {
        this.min = min;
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
}

/*
 * Describes one day in a blood sugar view: display labels, colour and drawable resources, a
 * selection flag, and the midnight-to-midnight time range of that day. getBloodSugarDays builds
 * the fixed seven-day list, today first and then each earlier day, each with its own colour set.
 * The constructor derives startTime and endTime from any moment within the day. The readings lists
 * stay null until a caller fills them through setList and setGuijiEntityList.
 */
package com.velnelor.tangmama.entity.sugar;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;

import com.velnelor.tangmama.R;
import com.velnelor.tangmama.repository.entity.GuijiEntity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import unnamed.DateUtils2;

public class BloodSugarDayData {

    private long startTime;
    private long endTime;
    private List<GuijiEntity> guijiEntityList;
    private String day;
    private String dateMd;
    @ColorRes
    private int color;
    @DrawableRes
    private int bgRes;
    /**
     * Public, and set only by the six-argument constructor; the five-argument constructor leaves
     * it at 0.
     */
    @DrawableRes
    public int pointRes;
    private boolean isSelected;

    /**
     * Readings for this day. Null until setList is called, and this class never checks them
     * against startTime and endTime.
     */
    private List<BloodSugarData> list;

    /**
     * Delegates labels, resources and the time range to the five-argument constructor, then sets
     * pointRes.
     */
    public BloodSugarDayData(String day, String dateMd, long timeInMillis, int colorRes, int bgRes, int pointRes) {
        this(day, dateMd, timeInMillis, colorRes, bgRes);
        this.pointRes = pointRes;
    }


    /**
     * One Calendar is stepped back a day at a time, and each entry reads its time before the next
     * step. So index 0 is today and index 6 is six days earlier. Only today gets the literal label
     * 今天 as day; the earlier days use the formatted date for both day and dateMd. Calendar.add on
     * DAY_OF_YEAR carries over month and year boundaries.
     */
    public static List<BloodSugarDayData> getBloodSugarDays() {
        List<BloodSugarDayData> list = new ArrayList<>();
        Calendar instance = Calendar.getInstance();
        list.add(new BloodSugarDayData("今天", DateUtils2.formatDate(instance.getTimeInMillis()), instance.getTimeInMillis(), R.color.color_FF90AA, R.drawable.bg_2_ff90aa, R.drawable.shape_oval_ff90aa));
        instance.add(Calendar.DAY_OF_YEAR, -1);
        String aYearAgo = DateUtils2.formatDate(instance.getTimeInMillis());

        list.add(new BloodSugarDayData(aYearAgo, aYearAgo, instance.getTimeInMillis(), R.color.color_F582D3, R.drawable.bg_2_f582d3, R.drawable.shape_oval_f582d3));

        instance.add(Calendar.DAY_OF_YEAR, -1);
        String aYearAgo1 = DateUtils2.formatDate(instance.getTimeInMillis());
        list.add(new BloodSugarDayData(aYearAgo1, aYearAgo1, instance.getTimeInMillis(), R.color.color_95A4F0, R.drawable.bg_2_95a4f0, R.drawable.shape_oval_95a4f0));

        instance.add(Calendar.DAY_OF_YEAR, -1);
        String aYearAgo2 = DateUtils2.formatDate(instance.getTimeInMillis());
        list.add(new BloodSugarDayData(aYearAgo2, aYearAgo2, instance.getTimeInMillis(), R.color.color_FAA179, R.drawable.bg_2_faa179, R.drawable.shape_oval_faa179));

        instance.add(Calendar.DAY_OF_YEAR, -1);
        String aYearAgo3 = DateUtils2.formatDate(instance.getTimeInMillis());
        list.add(new BloodSugarDayData(aYearAgo3, aYearAgo3, instance.getTimeInMillis(), R.color.color_C0B1FF, R.drawable.bg_2_c0b1ff, R.drawable.shape_oval_c0b1ff));

        instance.add(Calendar.DAY_OF_YEAR, -1);
        String aYearAgo4 = DateUtils2.formatDate(instance.getTimeInMillis());
        list.add(new BloodSugarDayData(aYearAgo4, aYearAgo4, instance.getTimeInMillis(), R.color.color_97C84A, R.drawable.bg_2_97c84a, R.drawable.shape_oval_97c84a));

        instance.add(Calendar.DAY_OF_YEAR, -1);
        String aYearAgo5 = DateUtils2.formatDate(instance.getTimeInMillis());
        list.add(new BloodSugarDayData(aYearAgo5, aYearAgo5, instance.getTimeInMillis(), R.color.color_71D3D4, R.drawable.bg_2_71d3d4, R.drawable.shape_oval_71d3d4));


        return list;
    }

    /**
     * Setting HOUR_OF_DAY to 24 on the default lenient Calendar rolls over to 00:00 of the next
     * day, so endTime marks the end of the given day and startTime is 24 hours earlier. For a time
     * of 15:30 on a day, endTime is 00:00 of the next day and startTime is 00:00 of that same day.
     */
    public BloodSugarDayData(String day, String dateMd, long timeInMillis, int color, int bgRes) {
        this.day = day;
        this.dateMd = dateMd;
        this.color = color;
        this.bgRes = bgRes;
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(timeInMillis);
        instance.set(Calendar.HOUR_OF_DAY, 24);
        instance.set(Calendar.MINUTE, 0);
        instance.set(Calendar.SECOND, 0);
        instance.set(Calendar.MILLISECOND, 0);
        endTime = instance.getTimeInMillis();
        startTime = endTime - 24 * 60 * 60 * 1000;
    }

    public int getBgRes() {
        return bgRes;
    }

    public int getColor() {
        return color;
    }

    public String getDateMd() {
        return dateMd;
    }

    public String getDay() {
        return day;
    }

    public long getEndTime() {
        return endTime;
    }

    public List<GuijiEntity> getGuijiEntityList() {
        return guijiEntityList;
    }

    public List<BloodSugarData> getList() {
        return list;
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * False unless setSelected(true) has been called.
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setBgRes(int bgRes) {
        this.bgRes = bgRes;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setDateMd(String dateMd) {
        this.dateMd = dateMd;
    }

    public void setDay(String day) {
        this.day = day;
    }

    /**
     * Replaces this bound alone; once either bound is set directly, nothing keeps startTime and
     * endTime a day apart.
     */
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setGuijiEntityList(List<GuijiEntity> guijiEntityList) {
        this.guijiEntityList = guijiEntityList;
    }

    public void setList(List<BloodSugarData> list) {
        this.list = list;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

}

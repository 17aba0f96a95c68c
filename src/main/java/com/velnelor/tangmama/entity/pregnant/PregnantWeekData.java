/*
 * Groups the days of one pregnancy week: a week number plus a list of day entries. Each day entry
 * holds its date as month-day text and as year-month-day text, along with a timestamp and a day
 * number. Both classes are plain holders, and nothing here checks that the dates, timestamp and
 * day agree or that the list is non-null.
 */
package com.velnelor.tangmama.entity.pregnant;

import java.util.List;

/**
 * 周数
 */
public class PregnantWeekData
{
    /**
     * 周数
     */
    private int week;
    /**
     * 天数
     */
    private List<PregnantWeekDayData> weekDays;

    public int getWeek()
    {
        return week;
    }

    public List<PregnantWeekDayData> getWeekDays()
    {
        return weekDays;
    }

    public void setWeek(int week)
    {
        this.week = week;
    }

    public void setWeekDays(List<PregnantWeekDayData> weekDays)
    {
        this.weekDays = weekDays;
    }

    /**
     * Static nested, so day entries can be built without an enclosing PregnantWeekData; its
     * timestamp is a long, unlike the int add_time in PregnantData.
     */
    public static class PregnantWeekDayData
    {
        /**
         * 日期（月日）
         */
        private String dateMd;
        /**
         * 日期（年月日）
         */
        private String dateYmd;
        /**
         * 时间戳
         */
        private long timestamp;
        /**
         * 天数
         */
        private int day;

        public String getDateMd()
        {
            return dateMd;
        }

        public String getDateYmd()
        {
            return dateYmd;
        }

        public int getDay()
        {
            return day;
        }

        public long getTimestamp()
        {
            return timestamp;
        }

        public void setDateMd(String dateMd)
        {
            this.dateMd = dateMd;
        }

        public void setDateYmd(String dateYmd)
        {
            this.dateYmd = dateYmd;
        }

        public void setDay(int day)
        {
            this.day = day;
        }

        public void setTimestamp(long timestamp)
        {
            this.timestamp = timestamp;
        }
    }
}

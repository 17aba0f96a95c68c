/*
 * Shows one date value as text, taken as a Date, a Calendar or a millisecond timestamp. Each
 * setter stores its source, clears the other two and calls updateText, so only one source is
 * active at a time. Date and Calendar values use the configurable format, while timestamps get a
 * relative form from formatTime. Construction starts with the current time and a year-month-day
 * pattern.
 */
package com.velnelor.tangmama.widget.share;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * desc   : 分享 的时间 格式化 View
 */
public class ShareDateTextView extends AppCompatTextView {

    private SimpleDateFormat format;
    private Calendar calendar;
    private Date date;
    private long time = 0;

    public ShareDateTextView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public ShareDateTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ShareDateTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 初始化方法
     */
    @SuppressLint("SimpleDateFormat")
    private void init(Context context) {
        format = new SimpleDateFormat("yyyy年MM月dd日");
        setTime(System.currentTimeMillis());
    }

    /**
     * Sources are checked in the order date, calendar, time. With no format, or with only a time
     * of zero or less, the view is hidden instead of showing text.
     */
    private void updateText() {
        // 先获取到需要格式化 显示的数据源
        boolean needShow = false;
        if (format == null) {
            needShow = false;
        } else if (date != null) {
            needShow = true;
            setText(format.format(date));
        } else if (calendar != null) {
            needShow = true;
            setText(format.format(calendar.getTime()));
        } else if (time > 0) {
            needShow = true;
            setText(formatTime(time));
        }
        if (needShow) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * 根据当前时间格式化 文字显示
     */
    @SuppressLint("SimpleDateFormat")
    private String formatTime(long dateTime) {

        // Timestamps after today's midnight show hours and minutes. Ones after the first midnight
        // of the year show month and day, and older ones use the full format. Example: a timestamp
        // from this morning gives HH:mm, and one from an earlier month of this year gives MM月dd日.
        long differ = dateTime - getTodayStartTime();
        if (differ > 0) {
            return new SimpleDateFormat("HH:mm").format(dateTime);
        }

        if (dateTime - getYearStartTime() > 0) {
            return new SimpleDateFormat("MM月dd日").format(dateTime);
        }

        return format.format(dateTime);
    }

    //获取当天0点的时间戳
    private long getTodayStartTime() {
        // Calendar.getInstance uses the device's default time zone, so the boundary is local
        // midnight.
        Calendar todayStart = Calendar.getInstance();
        todayStart.set(Calendar.HOUR_OF_DAY, 0);
        todayStart.set(Calendar.MINUTE, 0);
        todayStart.set(Calendar.SECOND, 0);
        todayStart.set(Calendar.MILLISECOND, 0);

        return todayStart.getTimeInMillis();
    }

    //获取当年第一天的时间戳
    private Long getYearStartTime() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, 0);
        c.add(Calendar.DAY_OF_MONTH, 0);
        c.add(Calendar.MONTH, 0);
        c.set(Calendar.DAY_OF_YEAR, 1);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();

    }

    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
        this.date = null;
        this.time = 0;
        updateText();
    }

    public void setDate(Date date) {
        this.date = date;
        this.calendar = null;
        this.time = 0;
        updateText();
    }

    /**
     * The format applies to Date and Calendar values and to the oldest tier of timestamps. Setting
     * null hides the view.
     */
    public void setFormat(SimpleDateFormat format) {
        this.format = format;
        updateText();
    }

    /**
     * @param t 毫秒
     */
    public void setTime(long t) {
        // Zero or a negative value hides the view.
        this.time = t;
        this.date = null;
        this.calendar = null;
        updateText();
    }
}

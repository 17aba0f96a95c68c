package com.obnovio.sdk.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTimeTool {
    private static final long DAY = 24L * 3600 * 1000;

    /** Milliseconds as "mm:ss" (minutes may pass 59). */
    public static String million2mms(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** "yyyy-MM-dd" (or "yyyy-MM-dd HH:mm:ss") to a date; null when unreadable. */
    public static Date toDate(String text) {
        return str2Date(text, "yyyy-MM-dd");
    }

    public static Date str2Date(String text, String pattern) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Gestational week from the due date: 280 days of pregnancy end on it, so the week is
     * (280 - days left) / 7, e.g. "32" ("" without a due date).
     */
    public static String getGestationaYunlWeek(Date dueDate) {
        if (dueDate == null) {
            return "";
        }
        long daysLeft = (dueDate.getTime() - System.currentTimeMillis()) / DAY;
        long days = 280 - daysLeft;
        return String.valueOf(Math.max(0, days / 7));
    }
}

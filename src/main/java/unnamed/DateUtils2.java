package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Date texts from epoch milliseconds, in local time. Each group of names below shares one pattern.
 */
public class DateUtils2 {

    private static String fmt(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(millis);
    }

    /** Whether the time falls on today's date. */
    public static boolean isToday(long millis) {
        return CommonUtils.isToday(millis);
    }

    /** "yyyy-MM-dd" to epoch milliseconds (local midnight); an unreadable text gives now. */
    public static long parseYmd(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(text).getTime();
        } catch (ParseException | NullPointerException e) {
            return System.currentTimeMillis();
        }
    }

    public static long parseDate(String text) {
        return parseYmd(text);
    }

    // Date, e.g. 2024-05-01 ("yyyy-MM-dd")
    public static String formatDate(long millis) {
        return fmt("yyyy-MM-dd", millis);
    }
    public static String formatYmd(long millis) { return formatDate(millis); }
    public static String formatYearMonthDay(long millis) { return formatDate(millis); }
    public static String formatFullDate(long millis) { return formatDate(millis); }
    public static String formatDateText(long millis) { return formatDate(millis); }
    public static String getDateKey(long millis) { return formatDate(millis); }
    public static String dayKey(long millis) { return formatDate(millis); }
    public static String formatDayKey(long millis) { return formatDate(millis); }
    public static String toDayKey(long millis) { return formatDate(millis); }
    public static String formatDateKey(long millis) { return formatDate(millis); }
    public static String format(long millis) { return formatDate(millis); }
    public static String formatEdgeDate(long millis) { return formatDate(millis); }

    // Date and time, e.g. 2024-05-01 08:30 ("yyyy-MM-dd HH:mm")
    public static String formatDateTime(long millis) {
        return fmt("yyyy-MM-dd HH:mm", millis);
    }
    public static String formatRecordTime(long millis) { return formatDateTime(millis); }
    public static String formatTimestamp(long millis) { return formatDateTime(millis); }
    public static String formatTipDate(long millis) { return formatDateTime(millis); }
    public static String formatRecordDate(long millis) { return formatDateTime(millis); }

    // Time of day, e.g. 08:30; also the label of a later reading on the same day ("HH:mm")
    public static String formatTime(long millis) {
        return fmt("HH:mm", millis);
    }
    public static String formatSameDayTitle(long millis) { return formatTime(millis); }
    public static String formatSameDayLabel(long millis) { return formatTime(millis); }
    public static String formatRepeatLabel(long millis) { return formatTime(millis); }

    // Month and day, e.g. 05-01; also the label of a day's first reading ("MM-dd")
    public static String formatDay(long millis) {
        return fmt("MM-dd", millis);
    }
    public static String formatMonthDay(long millis) { return formatDay(millis); }
    public static String formatNewDayTitle(long millis) { return formatDay(millis); }
    public static String formatNewDayLabel(long millis) { return formatDay(millis); }
    public static String formatFirstLabel(long millis) { return formatDay(millis); }
    public static String getPregnantInfo(long millis) { return formatDay(millis); }
    public static String formatDateLabel(long millis) { return formatDay(millis); }

    // Day of month, e.g. 01 (the week chart's daily ticks) ("dd")
    public static String formatDayLabel(long millis) {
        return fmt("dd", millis);
    }

    // Month key, e.g. 2024-05: charts group their ticks by it ("yyyy-MM")
    public static String formatMonth(long millis) {
        return fmt("yyyy-MM", millis);
    }
    public static String formatGroupKey(long millis) { return formatMonth(millis); }
    public static String formatLabelKey(long millis) { return formatMonth(millis); }
    public static String formatTitleKey(long millis) { return formatMonth(millis); }
    public static String formatKey(long millis) { return formatMonth(millis); }

    // Month label, e.g. 2024年5月 ("yyyy年M月")
    public static String formatLabel(long millis) {
        return fmt("yyyy年M月", millis);
    }
    public static String formatAxisTitle(long millis) { return formatLabel(millis); }
    public static String formatAxisLabel(long millis) { return formatLabel(millis); }
    public static String formatFullDateLabel(long millis) { return formatLabel(millis); }

    // Short month label, e.g. 5月 ("M月")
    public static String formatMonthLabel(long millis) {
        return fmt("M月", millis);
    }
}

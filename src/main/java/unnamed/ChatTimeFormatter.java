package unnamed;

import java.util.Calendar;

/**
 * Time of a chat message: "HH:mm" today, "昨天 HH:mm" yesterday, "MM-dd HH:mm" this year,
 * "yyyy-MM-dd HH:mm" before.
 */
public class ChatTimeFormatter {

    public static String format(long millis) {
        String time = DateUtils2.formatTime(millis);
        if (CommonUtils.isToday(millis)) {
            return time;
        }
        if (CommonUtils.isYesterday(millis)) {
            return "昨天 " + time;
        }
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        if (then.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) {
            return DateUtils2.formatMonthDay(millis) + " " + time;
        }
        return DateUtils2.formatDateTime(millis);
    }
}

package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Date texts: a record's "yyyy-MM-dd HH:mm", re-formatting a date text, and ages. */
public class DateUtils {

    public static String formatDate(long millis) {
        return DateUtils2.formatDateTime(millis);
    }

    /** The text read with one pattern and written with another; unreadable text is returned as is. */
    public static String convertFormat(String text, String fromPattern, String toPattern) {
        try {
            return new SimpleDateFormat(toPattern, Locale.CHINA).format(new SimpleDateFormat(fromPattern, Locale.CHINA).parse(text));
        } catch (ParseException | NullPointerException e) {
            return text;
        }
    }

    public static String format(Date date) {
        return DateUtils2.formatDate(date.getTime());
    }

    /** Full years from the date to today; negative for a date in the future. */
    public static int getAge(Date birthday) {
        Calendar birth = Calendar.getInstance();
        birth.setTime(birthday);
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        birth.add(Calendar.YEAR, age);
        return birth.after(now) ? age - 1 : age;
    }
}

package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/** Date texts: a record's "yyyy-MM-dd HH:mm", and re-formatting a date text. */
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
}

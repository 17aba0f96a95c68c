/*
 * Runs date, duration, error-code and number helpers from DateUtils2, CommonUtils and
 * NumberFormatter on fixed inputs. The day checks use instants that todayAt builds at the very
 * edges of the local day. The test that formats an absolute instant pins the default time zone and
 * restores it afterwards, so its expected texts do not depend on the machine.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.TimeZone;

/** Day checks across midnight, date texts, durations, error codes and number texts. */
@RunWith(RobolectricTestRunner.class)
public class DateNumberFormatTest {

    /**
     * Builds an instant in the default zone. The day offset is added to the current time first,
     * and only then are the clock fields overwritten, so todayAt(-1, 23, 59, 59, 999) is the last
     * millisecond of yesterday.
     */
    private static long todayAt(int dayOffset, int hour, int minute, int second, int ms) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, dayOffset);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, second);
        c.set(Calendar.MILLISECOND, ms);
        return c.getTimeInMillis();
    }

    @Test
    public void todayEndsAtMidnight() {
        // The first and last millisecond of today count as today, while the millisecond just
        // before and the one just after do not, so isToday covers exactly one local day.
        assertTrue(DateUtils2.isToday(todayAt(0, 0, 0, 0, 0)));
        assertTrue(DateUtils2.isToday(todayAt(0, 23, 59, 59, 999)));
        assertFalse(DateUtils2.isToday(todayAt(-1, 23, 59, 59, 999)));
        assertFalse(DateUtils2.isToday(todayAt(1, 0, 0, 0, 0)));
        // The first millisecond of yesterday counts as yesterday, but the first millisecond of
        // today does not.
        assertTrue(CommonUtils.isYesterday(todayAt(-1, 0, 0, 0, 0)));
        assertFalse(CommonUtils.isYesterday(todayAt(0, 0, 0, 0, 0)));
    }

    @Test
    public void dateTextsAndKeys() {
        TimeZone saved = TimeZone.getDefault();
        // Pinning the zone fixes every expected text below; the finally block puts the saved zone
        // back so later tests keep their own.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        try {
            long t = 1700000000000L; // 2023-11-15 06:13:20 in Shanghai
            assertEquals("2023-11-15", DateUtils2.formatDate(t));
            assertEquals("2023-11-15 06:13", DateUtils2.formatDateTime(t));
            assertEquals("06:13", DateUtils2.formatTime(t));
            assertEquals("11-15", DateUtils2.formatMonthDay(t));
            assertEquals("2023-11", DateUtils2.formatGroupKey(t));
            // Parsing the date text and formatting the result again gives the same day, so
            // parseYmd and formatDate agree in the pinned zone.
            assertEquals(DateUtils2.formatDate(t), DateUtils2.formatDate(DateUtils2.parseYmd("2023-11-15")));
        } finally {
            TimeZone.setDefault(saved);
        }
    }

    @Test
    public void ageCountsFullYears() {
        // Thirty years back plus one day puts the birthday tomorrow, so only 29 full years have
        // passed; moving two days earlier puts it yesterday, and the age becomes 30.
        Calendar birth = Calendar.getInstance();
        birth.add(Calendar.YEAR, -30);
        birth.add(Calendar.DAY_OF_YEAR, 1);
        assertEquals(29, CommonUtils.getAge(birth.getTimeInMillis()));
        birth.add(Calendar.DAY_OF_YEAR, -2);
        assertEquals(30, CommonUtils.getAge(birth.getTimeInMillis()));
    }

    @Test
    public void durations() {
        // 3600 seconds give 60:00, so minutes do not roll over into hours, and 65000 ms give
        // 01:05. formatTime takes minutes: 90 gives 01:30, and 1440 gives 24:00 rather than
        // wrapping to 00:00.
        assertEquals("60:00", CommonUtils.formatSeconds(3600L));
        assertEquals("01:05", CommonUtils.formatDuration(65_000L));
        assertEquals("01:30", CommonUtils.formatTime(90));
        assertEquals("24:00", CommonUtils.formatTime(1440));
    }

    @Test
    public void onlyAnExpiredLoginEndsSilently() {
        // Of the codes checked here, only CODE_EXPIRED is silent. CODE_NONE counts as a network
        // error, and 1 counts as success.
        assertTrue(CommonUtils.isSilentError(ErrorCodes.CODE_EXPIRED));
        assertFalse(CommonUtils.isSilentError(3));
        assertFalse(CommonUtils.isSilentError(ErrorCodes.CODE_NONE));
        assertTrue(CommonUtils.isNetworkError(ErrorCodes.CODE_NONE));
        assertTrue(CommonUtils.isSuccess(1));
    }

    @Test
    public void numbers() {
        // Trailing zeros are dropped, and 1.25 rounded to one place goes up to 1.3. formatNumber
        // rounds 80.6 to the whole number 81, and text that is not a number comes back unchanged.
        assertEquals("12.5", NumberFormatter.format("12.50", 2));
        assertEquals("80", NumberFormatter.format("80.0"));
        assertEquals("1.3", NumberFormatter.format(1.25, 1));
        assertEquals("0", NumberFormatter.format("0.00"));
        assertEquals("81", NumberFormatter.formatNumber("80.6"));
        assertEquals("abc", NumberFormatter.format("abc"));
        assertEquals(2.35, NumberFormatter.round(2.345, 2), 0.0);
    }
}

/*
 * Feeds PrepareCache a 28-day cycle with a 5-day period starting on a fixed day. It then checks
 * the stage, the cycle day, the days to the next period and the chance that PrepareDataProvider
 * reports for days across the cycle.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.velnelor.tangmama.entity.home.HomePrepareData;
import com.velnelor.tangmama.entity.home.HomePrepareLocalData;

import org.junit.Test;

import java.util.Calendar;

/** Where a day falls in a 28-day cycle with a 5-day period. */
public class PrepareDataProviderTest {

    /**
     * Noon keeps each offset inside its calendar day even when a clock change moves the time by an
     * hour. The fixed base date makes the results independent of today's date.
     */
    private static long day(int offset) {
        Calendar c = Calendar.getInstance();
        c.set(2026, Calendar.MARCH, 1, 12, 0, 0);
        c.add(Calendar.DAY_OF_YEAR, offset);
        return c.getTimeInMillis();
    }

    @Test
    public void stagesOfTheCycle() {
        // With the cache cleared there is no cycle, so the provider returns null.
        PrepareCache.getInstance().update(null);
        assertNull(PrepareDataProvider.getInstance().getPrepareData(day(0)));
        // The start day is given in seconds, hence the division by 1000.
        PrepareCache.getInstance().update(new HomePrepareLocalData(day(0) / 1000, 28, 5));
        // Two days after the start is day 3 of the period, with 28 - 2 = 26 days left until the
        // next one.
        HomePrepareData period = PrepareDataProvider.getInstance().getPrepareData(day(2));
        assertEquals(1, period.getStage());
        assertEquals(3, period.getDay());
        assertEquals(26, period.getNext());
        HomePrepareData ovulation = PrepareDataProvider.getInstance().getPrepareData(day(14));
        assertEquals(3, ovulation.getStage());
        assertEquals(33, ovulation.getChance());
        // Day 6 comes after the five period days and gets stage 2; day 20 comes after day 14's
        // stage 3 and gets stage 4.
        assertEquals(2, PrepareDataProvider.getInstance().getPrepareData(day(6)).getStage());
        assertEquals(4, PrepareDataProvider.getInstance().getPrepareData(day(20)).getStage());
        // the next cycle starts again with the period
        assertEquals(1, PrepareDataProvider.getInstance().getPrepareData(day(28)).getStage());
    }
}

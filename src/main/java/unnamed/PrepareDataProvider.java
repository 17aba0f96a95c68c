package unnamed;

import com.velnelor.tangmama.entity.home.HomePrepareData;
import com.velnelor.tangmama.entity.home.HomePrepareLocalData;

import java.util.Calendar;

/**
 * Where a day falls in the cached menstrual cycle (PrepareCache). Ovulation is taken 14 days
 * before the next period; the fertile window runs from 5 days before it to 4 days after. Stages:
 * 1 period, 2 safe days before the window, 3 fertile window, 4 safe days after it. day counts
 * from 1 within the stage, next is the number of days to the next period, chance the percentage
 * chance to conceive on that day.
 */
public class PrepareDataProvider {
    private static final PrepareDataProvider INSTANCE = new PrepareDataProvider();
    private static final long DAY_MS = 24L * 60 * 60 * 1000;
    /** Chance by day of the fertile window, from ovulation - 5 to ovulation + 4. */
    private static final int[] WINDOW_CHANCE = {10, 14, 16, 27, 31, 33, 20, 12, 8, 5};
    private static final int OUTSIDE_CHANCE = 1;

    public static PrepareDataProvider getInstance() {
        return INSTANCE;
    }

    /** timestamp in milliseconds; null while no cycle is cached. */
    public HomePrepareData getPrepareData(long timestamp) {
        HomePrepareLocalData local = PrepareCache.getInstance().get();
        if (local == null || local.getCycle() <= 0) {
            return null;
        }
        int cycle = local.getCycle();
        // lastTime is in seconds, like the server's other dates.
        long days = (startOfDay(timestamp) - startOfDay(local.getLastTime() * 1000L) + DAY_MS / 2) / DAY_MS;
        int d = (int) Math.floorMod(days, (long) cycle);
        int ovulation = cycle - 14;
        int next = cycle - d;
        int offset = d - ovulation;
        int chance = offset >= -5 && offset <= 4 ? WINDOW_CHANCE[offset + 5] : OUTSIDE_CHANCE;
        if (d < local.getTime()) {
            return new HomePrepareData(1, d + 1, chance, next);
        } else if (offset >= -5 && offset <= 4) {
            return new HomePrepareData(3, offset + 6, chance, next);
        } else if (offset < -5) {
            return new HomePrepareData(2, d - local.getTime() + 1, chance, next);
        }
        return new HomePrepareData(4, offset - 4, chance, next);
    }

    private static long startOfDay(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }
}

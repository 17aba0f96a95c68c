package unnamed;

import com.velnelor.tangmama.entity.home.HomePrepareLocalData;

/**
 * The member's menstrual cycle (last period start, cycle length, period length) that the
 * trying-to-conceive day pages are computed from; see PrepareDataProvider.
 */
public class PrepareCache {
    private static final PrepareCache INSTANCE = new PrepareCache();
    private volatile HomePrepareLocalData data;

    public static PrepareCache getInstance() {
        return INSTANCE;
    }

    public void update(HomePrepareLocalData data) {
        this.data = data;
    }

    public HomePrepareLocalData get() {
        return data;
    }
}

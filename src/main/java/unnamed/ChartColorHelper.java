package unnamed;

import com.velnelor.tangmama.entity.SugarTargetData;

/** BgTargetRangeUtil over a given target: getBounds(type) is {upper, lower}. */
public class ChartColorHelper extends BgTargetRangeUtil {

    private ChartColorHelper(SugarTargetData target) {
        super(target);
    }

    public static ChartColorHelper create(SugarTargetData target) {
        return new ChartColorHelper(target);
    }

    public double[] getBounds(int type) {
        return getRange(type);
    }
}

/*
 * Wraps BgTargetRangeUtil for one sugar target, and getThresholds returns getRange(type) for a
 * measuring type. Instances come only from create, since the constructor is private.
 */
package unnamed;

import com.velnelor.tangmama.entity.SugarTargetData;

/** BgTargetRangeUtil over a given target: getThresholds(type) is {upper, lower}. */
public class ThresholdProvider extends BgTargetRangeUtil {

    private ThresholdProvider(SugarTargetData target) {
        super(target);
    }

    public static ThresholdProvider create(SugarTargetData target) {
        return new ThresholdProvider(target);
    }

    public double[] getThresholds(int type) {
        return getRange(type);
    }
}

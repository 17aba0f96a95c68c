package unnamed;

import com.velnelor.tangmama.entity.SugarTargetData;

/** BgTargetRangeUtil over the chart's target, held by SugarManageLineView. */
public class AxisConfig extends BgTargetRangeUtil {

    private AxisConfig(SugarTargetData target) {
        super(target);
    }

    public static AxisConfig create(SugarTargetData target) {
        return new AxisConfig(target);
    }
}

package unnamed;

import android.text.TextUtils;

import com.velnelor.tangmama.entity.SugarTargetData;
import com.velnelor.tangmama.entity.SugarTimeData;
import com.velnelor.tangmama.entity.UserInfoData;

/**
 * Glucose target range for a measuring time (SugarTimeData.SUGAR_*), as {upper, lower}. Taken from
 * the user's bg_target_range; a bound the server left empty keeps the default for the user's stage
 * (SugarTargetData.getDefault(pregnant)).
 */
public class BgTargetRangeUtil {

    protected final SugarTargetData target;

    protected BgTargetRangeUtil(SugarTargetData target) {
        this.target = target;
    }

    public static BgTargetRangeUtil of(UserInfoData user) {
        SugarTargetData t = SugarTargetData.getDefault(user == null ? 0 : user.getPregnant());
        UserInfoData.BgTargetRangeBean r = user == null ? null : user.getBg_target_range();
        if (r != null) {
            t.mealBeginMin = parse(r.getTarget_fasting_start(), t.mealBeginMin);
            t.mealBeginMax = parse(r.getTarget_fasting_end(), t.mealBeginMax);
            t.mealEndMin = parse(r.getTarget_postprandial_start(), t.mealEndMin);
            t.mealEndMax = parse(r.getTarget_postprandial_end(), t.mealEndMax);
            t.sleepMin = parse(r.getTarget_bedtime_start(), t.sleepMin);
            t.sleepMax = parse(r.getTarget_bedtime_end(), t.sleepMax);
            t.dawnBeforeMin = parse(r.getTarget_before_dawn_start(), t.dawnBeforeMin);
            t.dawnBeforeMax = parse(r.getTarget_before_dawn_end(), t.dawnBeforeMax);
            t.clean();
        }
        return new BgTargetRangeUtil(t);
    }

    private static double parse(String s, double def) {
        try {
            return TextUtils.isEmpty(s) ? def : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public SugarTargetData getTarget() {
        return target;
    }

    /**
     * Fasting and before-meal times use the fasting range; after-meal and random times the
     * postprandial one; bedtime and before dawn their own.
     */
    public double[] getRange(int type) {
        switch (type) {
            case SugarTimeData.SUGAR_KF:
            case SugarTimeData.SUGAR_NCQ:
            case SugarTimeData.SUGAR_WCQ:
                return new double[]{target.mealBeginMax, target.mealBeginMin};
            case SugarTimeData.SUGAR_SQ:
                return new double[]{target.sleepMax, target.sleepMin};
            case SugarTimeData.SUGAR_LC:
                return new double[]{target.dawnBeforeMax, target.dawnBeforeMin};
            default:
                return new double[]{target.mealEndMax, target.mealEndMin};
        }
    }
}

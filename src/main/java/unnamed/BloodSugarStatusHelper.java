package unnamed;

import android.content.Context;

import com.velnelor.tangmama.R;
import com.velnelor.tangmama.entity.SugarTimeData;

/**
 * Images for a glucose reading at a measuring time (SugarTimeData.SUGAR_*), judged against the
 * user's target range (BgTargetRangeUtil): high, in range or low.
 */
public class BloodSugarStatusHelper {

    private final Context context;

    private BloodSugarStatusHelper(Context context) {
        this.context = context;
    }

    public static BloodSugarStatusHelper from(Context context) {
        return new BloodSugarStatusHelper(context);
    }

    public static BloodSugarStatusHelper getInstance(Context context) {
        return from(context);
    }

    /** The high / in-range / low marker; a value on a bound counts as in range. */
    public int getStatusIcon(double value, int type) {
        double[] range = BgTargetRangeUtil.of(AppHolder.getInstance().getUserInfo()).getRange(type);
        if (value > range[0]) {
            return R.mipmap.ic_record_item_xt_high;
        }
        return value < range[1] ? R.mipmap.ic_record_item_xt_low : R.mipmap.ic_record_item_xt_mid;
    }

    public int getTipsDrawable(double value, int type) {
        return SugarTimeData.getBloodSugarDrawable(value, type);
    }

    public int getValueDrawable(double value, int type) {
        return SugarTimeData.getBloodSugarDrawable1(value, type);
    }
}

package unnamed;

import com.velnelor.tangmama.R;

/**
 * Blood-sugar status of a reading against the member's target range for its measuring time
 * (SugarTimeData.SUGAR_*): 0 no reading, 1 low, 2 normal, 3 high; and the text, colour and
 * background each status is shown with.
 */
public class SugarStatusHelper {
    public static final int STATUS_NONE = 0;
    public static final int STATUS_LOW = 1;
    public static final int STATUS_NORMAL = 2;
    public static final int STATUS_HIGH = 3;

    public static int calcStatus(float value, int checkType) {
        if (value <= 0) {
            return STATUS_NONE;
        }
        double[] range = ChartColorHelper.create(AppHolder.getInstance().getSugarTarget()).getBounds(checkType);
        // compared as floats, so a reading of 5.3 is within a bound of 5.3
        if (value > (float) range[0]) {
            return STATUS_HIGH;
        }
        return value < (float) range[1] ? STATUS_LOW : STATUS_NORMAL;
    }

    public static int getStatusText(int status) {
        switch (status) {
            case STATUS_LOW:
                return R.string.bg_state_low;
            case STATUS_HIGH:
                return R.string.bg_state_height;
            default:
                return R.string.bg_state_normal;
        }
    }

    public static int getStatusColor(int status) {
        switch (status) {
            case STATUS_LOW:
                return R.color.color_00B9CD;
            case STATUS_NORMAL:
                return R.color.color_45CD45;
            case STATUS_HIGH:
                return R.color.color_F0463D;
            default:
                return R.color.color_333333;
        }
    }

    public static int getBackgroundRes(int status) {
        switch (status) {
            case STATUS_LOW:
                return R.drawable.bg_5_1_ffffff_00b9cd;
            case STATUS_HIGH:
                return R.drawable.bg_5_1_ffffff_f0463d;
            default:
                return R.drawable.bg_5_1_ffffff_45cd45;
        }
    }
}

/*
 * Lists the blood-glucose measurement slots of a day as int codes 1 to 9 with their Chinese
 * labels, and holds a title/type pair for one slot in a picker list. getCurrentType picks a
 * default slot from the clock, and getTypeToTime turns a stored code back into its label. The
 * three getBloodSugar* methods grade a reading against the target range of the user held by
 * AppHolder and return an Android resource id for low, high or in-range styling.
 */
package com.velnelor.tangmama.entity;

import com.velnelor.tangmama.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import unnamed.AppHolder;
import unnamed.BgTargetRangeUtil;

public class SugarTimeData {

    private String title;
    private int type;

    //空腹
    public final static int SUGAR_KF = 1;
    //早餐后2小时
    public final static int SUGAR_ZCH = 2;
    //午餐前
    public final static int SUGAR_NCQ = 3;
    //午餐后2小时
    public final static int SUGAR_NCH = 4;
    //晚餐前
    public final static int SUGAR_WCQ = 5;
    //晚餐后2小时
    public final static int SUGAR_WCH = 6;
    //睡前
    public final static int SUGAR_SQ = 7;
    //凌晨
    public final static int SUGAR_LC = 8;
    //随机
    public final static int SUGAR_random = 9;


    public SugarTimeData(String title, int type) {
        this.title = title;
        this.type = type;
    }

    /**
     * Builds a new list on each call with eight entries: the SUGAR_LC slot first, then the day
     * from fasting to bedtime. SUGAR_random is left out, so a picker fed from here cannot offer
     * it.
     */
    public static List<SugarTimeData> getData() {
        List<SugarTimeData> list = new ArrayList<>();
        list.add(new SugarTimeData("凌晨", SugarTimeData.SUGAR_LC));
        list.add(new SugarTimeData("空腹", SugarTimeData.SUGAR_KF));
        list.add(new SugarTimeData("早餐后2h", SugarTimeData.SUGAR_ZCH));
        list.add(new SugarTimeData("午餐前", SugarTimeData.SUGAR_NCQ));
        list.add(new SugarTimeData("午餐后2h", SugarTimeData.SUGAR_NCH));
        list.add(new SugarTimeData("晚餐前", SugarTimeData.SUGAR_WCQ));
        list.add(new SugarTimeData("晚餐后2h", SugarTimeData.SUGAR_WCH));
        list.add(new SugarTimeData("睡前", SugarTimeData.SUGAR_SQ));
        return list;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Codes with no case of their own fall into the default and get the same label as SUGAR_LC, so
     * the method never returns null. These include SUGAR_random (9) and values such as 0.
     */
    public static String getTypeToTime(int type) {
        String typeValue;
        switch (type) {
            case SUGAR_KF:
                typeValue = "空腹";
                break;
            case SUGAR_ZCH:
                typeValue = "早餐后2h";
                break;
            case SUGAR_NCQ:
                typeValue = "午餐前";
                break;
            case SUGAR_NCH:
                typeValue = "午餐后2h";
                break;

            case SUGAR_WCQ:
                typeValue = "晚餐前";
                break;

            case SUGAR_WCH:
                typeValue = "晚餐后2h";
                break;

            case SUGAR_SQ:
                typeValue = "睡前";
                break;

            case SUGAR_LC:
            default:
                typeValue = "凌晨";
                break;

        }
        return typeValue;
    }

    /**
     * Measures seconds since local midnight and tests windows whose lower bound is exclusive and
     * upper bound inclusive. At 09:30 the offset is 34200, which is above 29700 (08:15) and at
     * most 36900 (10:15), so SUGAR_ZCH is returned; SUGAR_random is never returned.
     */
    public static int getCurrentType() {

        //当前时间戳
        Calendar currentDate = Calendar.getInstance();
        // The current instant must be read before the same Calendar is rewound to midnight below;
        // swapping the steps would make the difference zero.
        long currentTime = currentDate.getTimeInMillis() / 1000;
        //参照时间戳
        currentDate.set(Calendar.HOUR_OF_DAY, 0);
        currentDate.set(Calendar.MINUTE, 0);
        currentDate.set(Calendar.SECOND, 0);
        currentDate.set(Calendar.MILLISECOND, 0);
        long nowTime = currentDate.getTimeInMillis() / 1000;

        nowTime = currentTime - nowTime;

        // Window is 4500 < t <= 18900; exactly 01:15 (4500) fails this test and ends in the final
        // else.
        if (nowTime > 1 * 60 * 60 + 15 * 60 && nowTime <= 5 * 60 * 60 + 15 * 60) {
            return SUGAR_LC;
        }

        //空腹
        else if (nowTime > 5 * 60 * 60 + 15 * 60 && nowTime <= 8 * 60 * 60 + 15 * 60) {
            return SUGAR_KF;
        }

        //早餐后2h
        else if (nowTime > 8 * 60 * 60 + 15 * 60 && nowTime <= 10 * 60 * 60 + 15 * 60) {

            return SUGAR_ZCH;
        }
        //午餐前
        else if (nowTime > 10 * 60 * 60 + 15 * 60 && nowTime <= 12 * 60 * 60 + 45 * 60) {

            return SUGAR_NCQ;
        }
        //午餐后2h
        else if (nowTime > 12 * 60 * 60 + 45 * 60 && nowTime <= 16 * 60 * 60) {

            return SUGAR_NCH;
        }
        //晚餐前
        else if (nowTime > 16 * 60 * 60 && nowTime <= 19 * 60 * 60 + 15 * 60) {

            return SUGAR_WCQ;
        }
        //晚餐后2h
        else if (nowTime > 19 * 60 * 60 + 15 * 60 && nowTime <= 21 * 60 * 60) {

            return SUGAR_WCH;
        } else {
            //睡前
            return SUGAR_SQ;
        }


    }

    /**
     * Only strict < and > leave the last return, so a reading equal to either bound counts as
     * normal. The two methods below repeat this same lookup and test, differing only in the
     * resource returned.
     */
    public static int getBloodSugarDrawable(double blood_value, int type) {

        UserInfoData userInfoData = AppHolder.getInstance().getUserInfo();
        BgTargetRangeUtil targetRangeUtil = BgTargetRangeUtil.of(userInfoData);
        // The array is read as [upper, lower]; with {7.8, 4.4}, a reading of 4.0 returns the low
        // drawable, 9.0 the high one and 4.4 the normal one.
        double[] doubles = targetRangeUtil.getRange(type);
        double standHigh = doubles[0];
        double standLow = doubles[1];

        //低
        if (blood_value < standLow) {
            return R.drawable.bg_oval_1_eafdff_00b9cd;
        }
        //高
        else if (blood_value > standHigh) {
            return R.drawable.bg_oval_1_ffeff6_e66ea0;
        }

        return R.drawable.bg_oval_1_f2ffe7_01ba61;
    }

    public static int getBloodSugarDrawable1(double blood_value, int type) {
        UserInfoData userInfoData = AppHolder.getInstance().getUserInfo();
        BgTargetRangeUtil targetRangeUtil = BgTargetRangeUtil.of(userInfoData);
        double[] doubles = targetRangeUtil.getRange(type);
        double standHigh = doubles[0];
        double standLow = doubles[1];

        //低
        if (blood_value < standLow) {
            return R.drawable.bg_oval_eafdff;
        }
        //高
        else if (blood_value > standHigh) {
            return R.drawable.bg_oval_ffeff6;
        }

        return R.drawable.bg_oval_f2ffe7;
    }

    /**
     * Returns a color resource id, not a resolved color value; callers must resolve it through
     * Resources or ContextCompat before painting.
     */
    public static int getBloodSugarColor(double blood_value, int type) {

        UserInfoData userInfoData = AppHolder.getInstance().getUserInfo();
        BgTargetRangeUtil targetRangeUtil = BgTargetRangeUtil.of(userInfoData);
        double[] doubles = targetRangeUtil.getRange(type);
        double standHigh = doubles[0];
        double standLow = doubles[1];

        //低
        if (blood_value < standLow) {

            return R.color.color_00B9CD;
        }
        //高
        else if (blood_value > standHigh) {
            return R.color.color_E66EA0;
        }

        return R.color.color_A6C96D;
    }
}

/*
 * Defines the four treatment plan codes and offers them as picker options. Separate methods map a
 * code to a string resource or to a short literal label. Both mappings fall back to the
 * SUGAR_PLAN_01 result for any code they do not recognise.
 */
package com.velnelor.tangmama.entity;

import com.velnelor.tangmama.R;

import java.util.ArrayList;
import java.util.List;

import com.contrarywind.interfaces.IPickerViewData;
public class SugarPlanData implements IPickerViewData {

    /**
     * Codes are 16, 8, 2 and 1, not consecutive, so they cannot double as list positions.
     */
    public static final int SUGAR_PLAN_01 = 16; //饮食运动+血糖监测
    public static final int SUGAR_PLAN_02 = 8; //饮食运动+血糖监测+降糖药物
    public static final int SUGAR_PLAN_03 = 2; //饮食运动+血糖监测+胰岛素（多针注射）
    public static final int SUGAR_PLAN_04 = 1; //饮食运动+血糖监测+胰岛素（胰岛素泵）
    private int type;
    private String name;

    public SugarPlanData(int type, String name) {
        this.type = type;
        this.name = name;
    }

    /**
     * Builds a fresh list on every call, ordered 16, 8, 2, 1, so position 0 holds SUGAR_PLAN_01.
     */
    public static List<SugarPlanData> getSugarPlanData() {
        List<SugarPlanData> list = new ArrayList<>();
        list.add(new SugarPlanData(SUGAR_PLAN_01, "饮食运动+血糖监测"));
        list.add(new SugarPlanData(SUGAR_PLAN_02, "饮食运动+血糖监测+降糖药物"));
        list.add(new SugarPlanData(SUGAR_PLAN_03, "饮食运动+血糖监测+胰岛素（多针注射）"));
        list.add(new SugarPlanData(SUGAR_PLAN_04, "饮食运动+血糖监测+胰岛素（胰岛素泵）"));
        return list;
    }

    public String getName() {
        return name;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }

    public int getType() {
        return type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Returns a string resource ID, not text; for example, 8 gives plan_oral, and an unknown code
     * such as 4 gives plan_sports.
     */
    public static int getSugarPlanToText(int type) {
        if (SugarPlanData.SUGAR_PLAN_01 == type) {
            return R.string.plan_sports;
        } else if (SugarPlanData.SUGAR_PLAN_02 == type) {
            return R.string.plan_oral;
        } else if (SugarPlanData.SUGAR_PLAN_03 == type) {
            return R.string.plan_injection;
        } else if (SugarPlanData.SUGAR_PLAN_04 == type) {
            return R.string.plan_pump;
        } else {
            return R.string.plan_sports;
        }
    }

    /**
     * Returns literal labels instead of resource IDs. SUGAR_PLAN_01 gets its full list name, and
     * the other three get a shorter label drawn from their list names; for example, 2 gives
     * "多针注射". Unknown codes fall back to the SUGAR_PLAN_01 text.
     */
    public static String getSugarPlanToText1(int type) {
        if (SugarPlanData.SUGAR_PLAN_01 == type) {
            return "饮食运动+血糖监测";
        } else if (SugarPlanData.SUGAR_PLAN_02 == type) {
            return "降糖药物";
        } else if (SugarPlanData.SUGAR_PLAN_03 == type) {
            return "多针注射";
        } else if (SugarPlanData.SUGAR_PLAN_04 == type) {
            return "胰岛素泵";
        } else {
            return "饮食运动+血糖监测";
        }
    }
}

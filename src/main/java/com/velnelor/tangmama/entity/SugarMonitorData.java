/*
 * Offers the two blood sugar monitoring methods as picker options, each pairing a code with a
 * display name.
 */
package com.velnelor.tangmama.entity;

import java.util.ArrayList;
import java.util.List;

import com.contrarywind.interfaces.IPickerViewData;
public class SugarMonitorData implements IPickerViewData {

    public static final int SUGAR_MONITOR_01 = 1; //动态血糖监测(CGM)
    public static final int SUGAR_MONITOR_02 = 2; //指尖血糖监测
    /**
     * Listed entries hold SUGAR_MONITOR_01 or SUGAR_MONITOR_02, though the constructor and setType
     * accept any int.
     */
    private int type;
    private String name;

    public SugarMonitorData(int type, String name) {
        this.type = type;
        this.name = name;
    }

    /**
     * Each call returns a new list.
     */
    public static List<SugarMonitorData> getSugarMonitorData() {
        List<SugarMonitorData> list = new ArrayList<>();
        list.add(new SugarMonitorData(SUGAR_MONITOR_01, "动态血糖监测(CGM)"));
        list.add(new SugarMonitorData(SUGAR_MONITOR_02, "指尖血糖监测"));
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

}

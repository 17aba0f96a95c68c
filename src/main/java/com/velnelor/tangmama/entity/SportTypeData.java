/*
 * Provides a fixed list of sport codes with display names for a picker, and a lookup from a code
 * to its entry.
 */
package com.velnelor.tangmama.entity;

import java.util.ArrayList;
import java.util.List;

import unnamed.PickerViewItem;

public class SportTypeData implements PickerViewItem {
    private int type;
    private String sport;

    public SportTypeData(int type, String sport) {
        this.type = type;
        this.sport = sport;
    }

    /**
     * Builds a fresh list on every call, with codes 0 to 15 in order, so each entry's code equals
     * its index; code 0 is the "--" placeholder.
     */
    public static List<SportTypeData> getData() {
        List<SportTypeData> list = new ArrayList<>();
        list.add(new SportTypeData(0, "--"));
        list.add(new SportTypeData(1, "步行"));
        list.add(new SportTypeData(2, "跑步"));
        list.add(new SportTypeData(3, "游泳"));
        list.add(new SportTypeData(4, "足球"));
        list.add(new SportTypeData(5, "篮球"));
        list.add(new SportTypeData(6, "排球"));
        list.add(new SportTypeData(7, "网球"));
        list.add(new SportTypeData(8, "羽毛球"));
        list.add(new SportTypeData(9, "乒乓球"));
        list.add(new SportTypeData(10, "自行车"));
        list.add(new SportTypeData(11, "健身房"));
        list.add(new SportTypeData(12, "爬山"));
        list.add(new SportTypeData(13, "跳舞"));
        list.add(new SportTypeData(14, "轻量健身"));
        list.add(new SportTypeData(15, "户外运动"));
        return list;
    }

    /**
     * Rebuilds the list and scans it linearly; it never returns null, so an unknown code such as
     * 99 yields a new entry with type 99 and an empty name.
     */
    public static SportTypeData getSportTypeData(int type) {
        List<SportTypeData> data = getData();
        for (int i = 0; i < data.size(); i++) {
            if (type == data.get(i).getType()) {
                return data.get(i);
            }
        }
        return new SportTypeData(type, "");
    }

    @Override
    public String getPickerViewText() {
        // The picker shows this text; for an entry from the fallback path it is empty.
        return this.sport;
    }

    public String getSport() {
        return sport;
    }

    public int getType() {
        return type;
    }

    public void setSport(String sport) {
        this.sport = sport;
    }

    public void setType(int type) {
        this.type = type;
    }
}

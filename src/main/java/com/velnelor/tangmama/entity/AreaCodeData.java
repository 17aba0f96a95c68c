/*
 * Supplies picker entries that pair a region label with its dialing code; getData builds a fresh
 * list of four entries on each call, always in the same order.
 */
package com.velnelor.tangmama.entity;

import java.util.ArrayList;
import java.util.List;

import unnamed.PickerViewItem;

public class AreaCodeData implements PickerViewItem {
    private String area;
    private String code;

    public AreaCodeData(String area, String code) {
        this.area = area;
        this.code = code;
    }

    public static List<AreaCodeData> getData() {
        List<AreaCodeData> lists = new ArrayList<>();
        lists.add(new AreaCodeData("大陆地区   ", "+86"));
        lists.add(new AreaCodeData("香港地区   ", "+852"));
        lists.add(new AreaCodeData("澳门地区   ", "+853"));
        lists.add(new AreaCodeData("台湾地区   ", "+886"));
        return lists;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public String getPickerViewText() {
        // Joins the two parts with no separator; the labels in getData end in spaces, which supply
        // the gap, so the first entry shows its label followed by "+86".
        return area + code;
    }
}

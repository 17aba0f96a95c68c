/*
 * Holds one option for a picker that lists A1C test sources, pairing a numeric type with its
 * label; getPickerViewText returns that label for display.
 */
package com.velnelor.tangmama.entity;

import java.util.ArrayList;
import java.util.List;

import unnamed.PickerViewItem;

public class A1CData implements PickerViewItem {
    private int type;
    private String a1c;

    public A1CData(int type, String a1c) {
        this.type = type;
        this.a1c = a1c;
    }

    /**
     * Builds a new list on each call, with types 1 to 4 in display order. The labels follow the
     * same 1 to 4 order noted on AddRecordItemDetail.a1c_source.
     */
    public static List<A1CData> getData() {
        List<A1CData> mlist = new ArrayList<>();
        mlist.add(new A1CData(1, "初诊糖化"));
        mlist.add(new A1CData(2, "产检糖化"));
        mlist.add(new A1CData(3, "定期糖化"));
        mlist.add(new A1CData(4, "其他"));
        return mlist;
    }

    public String getA1c() {
        return a1c;
    }

    @Override
    public String getPickerViewText() {
        return a1c;
    }

    public int getType() {
        return type;
    }

    public void setA1c(String a1c) {
        this.a1c = a1c;
    }

    public void setType(int type) {
        this.type = type;
    }

}

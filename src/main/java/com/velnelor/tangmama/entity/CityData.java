/*
 * A region-tree node shown in a picker. getPickerViewText supplies its name as the row text, and
 * getArea_list gives the child nodes one level down.
 */
package com.velnelor.tangmama.entity;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * 省市区树的一个节点；area_list 为下一级，没有下一级时为 null
 */
public class CityData implements IPickerViewData {
    private long id;
    private String name;
    private List<CityData> area_list;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<CityData> getArea_list() {
        return area_list;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}

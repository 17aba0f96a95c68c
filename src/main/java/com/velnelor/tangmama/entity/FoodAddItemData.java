/*
 * Describes one selectable nutrient entry for a custom food: a sort index, a code, a display name,
 * a unit text and an entered float value. The static getNormalData builds the fixed catalogue of
 * entries, getPickerViewText supplies the text a picker shows, and compareTo lets lists of entries
 * be sorted by index.
 */
package com.velnelor.tangmama.entity;

import java.util.ArrayList;
import java.util.List;

import unnamed.PickerViewItem;

/**
 * Info: 饮食添加自定义项目的数据结构
 */
public class FoodAddItemData implements Comparable<FoodAddItemData>, PickerViewItem {

    /* 排序序号 */
    private int index;
    /* 对象的Code */
    private String code;
    /* 对象的名称 */
    private String name;
    /* 对象的单位*/
    private String unit;
    /* 录入的值 */
    private float value = 0;

    /**
     * The entered value is not a constructor argument, so every new entry starts at 0 until
     * setValue is called.
     */
    public FoodAddItemData(int index, String code, String name, String unit) {
        this.index = index;
        this.code = code;
        this.name = name;
        this.unit = unit;
    }

    public String getCode() {
        return code;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }

    public String getUnit() {
        return unit;
    }

    public float getValue() {
        return value;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setValue(float value) {
        this.value = value;
    }

    @Override
    public int compareTo(FoodAddItemData additem) {
        // Both locals hold indexes, this entry's and the other's, and ordering is ascending by
        // index only, ignoring code and name; for example indexes 3 and 5 give -1, while 5 and 5
        // give 0.
        int compareQuantity = this.index;
        int compareUnit = additem.index;
        // Comparing with > and == instead of subtracting cannot overflow, even for extreme int
        // indexes.
        return compareQuantity > compareUnit ? 1 : compareQuantity == compareUnit ? 0 : -1;
    }

    /**
     * 获取元素数据
     */
    public static List<FoodAddItemData> getNormalData() {
        // A new list is built on each call, so a caller may change or sort it without affecting
        // later calls; indexes run 1 to 27 in add order, so the list is already sorted by
        // compareTo.
        List<FoodAddItemData> list = new ArrayList<>();
        list.add(new FoodAddItemData(1, "calory", "热量", "千卡"));
        list.add(new FoodAddItemData(2, "protein", "蛋白质", "克"));
        list.add(new FoodAddItemData(3, "fat", "脂肪", "克"));
        list.add(new FoodAddItemData(4, "carbohydrate", "碳水化合物", "克"));
        list.add(new FoodAddItemData(5, "fiber", "膳食纤维", "克"));
        list.add(new FoodAddItemData(6, "vitamin_a", "维生素A", "μgRE"));
        list.add(new FoodAddItemData(7, "vitamin_c", "维生素C", "毫克"));
        list.add(new FoodAddItemData(8, "vitamin_d", "维生素D", "微克"));
        list.add(new FoodAddItemData(9, "vitamin_e", "维生素E", "毫克"));
        list.add(new FoodAddItemData(10, "carotene", "胡萝卜素", "微克"));
        list.add(new FoodAddItemData(11, "thiamine", "维生素B1(硫胺素)", "毫克"));
        list.add(new FoodAddItemData(12, "lactoflavin", "维生素B2(核黄素)", "毫克"));
        list.add(new FoodAddItemData(13, "niacin", "烟酸", "毫克"));
        list.add(new FoodAddItemData(14, "cholesterol", "胆固醇", "毫克"));
        list.add(new FoodAddItemData(15, "magnesium", "镁", "毫克"));
        list.add(new FoodAddItemData(16, "calcium", "钙", "毫克"));
        list.add(new FoodAddItemData(17, "iron", "铁", "毫克"));
        list.add(new FoodAddItemData(18, "zinc", "锌", "毫克"));
        list.add(new FoodAddItemData(19, "copper", "铜", "毫克"));
        list.add(new FoodAddItemData(20, "manganese", "锰", "毫克"));
        list.add(new FoodAddItemData(21, "kalium", "钾", "毫克"));
        list.add(new FoodAddItemData(22, "phosphor", "磷", "毫克"));
        list.add(new FoodAddItemData(23, "iodine", "碘", "微克"));
        list.add(new FoodAddItemData(24, "natrium", "钠", "毫克"));
        list.add(new FoodAddItemData(25, "selenium", "硒", "微克"));
        // For the gi and gl entries the unit slot holds a long explanatory sentence instead of a
        // short unit, so getUnit returns that whole text.
        list.add(new FoodAddItemData(26, "gi", "GI-升糖指数",
                "标准定量下（一般为50g克）某种食物中碳水化合物引起血糖上升所产生的血糖时间曲线下 面积和标准物质（一般为葡萄糖）所产生的血糖时间下面积之比值再乘以100，它反映了某种食物与葡萄糖相比升高血糖的速度和能力"));
        list.add(new FoodAddItemData(27, "gl", "GL-升糖负荷",
                "升糖负荷是用升糖指数加权的食物中的可吸收的碳水化合物的量。升糖负荷的计算为：食物中碳水化合物的克数乘以升糖指数再除以100,例如西瓜的升糖指数很高为72;但是西瓜的含糖量较低（约5% ),因此西瓜的升糖负荷较低，100充西瓜的升糖负荷为5x72/100=3.6"));
        return list;
    }

}

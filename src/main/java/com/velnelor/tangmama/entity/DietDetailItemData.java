package com.velnelor.tangmama.entity;

/**
 * One nutrient row of a food's detail: name, value per the shown weight, unit and a note. Rows
 * sort by index.
 */
public class DietDetailItemData implements Comparable<DietDetailItemData> {
    private String name;
    private int index;
    private String unit;
    private String value;
    private String note;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    @Override
    public int compareTo(DietDetailItemData other) {
        return Integer.compare(index, other.index);
    }
}

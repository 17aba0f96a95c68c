/*
 * Holds five text values and implements IPickerViewData, so a picker from the contrarywind library
 * can show each instance as a row.
 */
package com.velnelor.tangmama.entity;

import com.contrarywind.interfaces.IPickerViewData;
public class JtyData implements IPickerViewData {

    /**
     * id and pid are text here, unlike the int ids in InsulinTypeData.
     */
    private String id;
    private String order_by;
    private String pid;
    private String title;
    private String value;

    public String getId() {
        return id;
    }

    public String getOrder_by() {
        return order_by;
    }

    /**
     * The picker label is the title, the same string getTitle returns, so a null title gives the
     * picker a null label.
     */
    @Override
    public String getPickerViewText() {
        return title;
    }

    public String getPid() {
        return pid;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOrder_by(String order_by) {
        this.order_by = order_by;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setValue(String value) {
        this.value = value;
    }
}

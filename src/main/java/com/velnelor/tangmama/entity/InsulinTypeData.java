/*
 * Holds six values (an id, pid, title, universal_name, value and order_by text) with plain getters
 * and setters. Because it extends LitePalSupport, LitePal can store an instance as a database row.
 * The five int constants run from 4 through 8, and as static finals they are not per-instance
 * state.
 */
package com.velnelor.tangmama.entity;

import org.litepal.crud.LitePalSupport;

import com.google.gson.annotations.SerializedName;
public class InsulinTypeData extends LitePalSupport {
    /**
     * Gson skips static fields by default, so these constants never appear in serialized output
     * and are never filled from input.
     */
    public static final int TYPE_QUICK = 4;
    public static final int TYPE_SHORT = 5;
    public static final int TYPE_MEDIUM = 6;
    public static final int TYPE_LONG = 7;
    public static final int TYPE_PREMIX = 8;


    /**
     * insulin_id carries the SerializedName value "id", unlike its field name.
     */
    @SerializedName("id")
    private int insulin_id;
    private String order_by;
    /**
     * pid is an int, so a missing parent reads as 0.
     */
    private int pid;
    private String title;
    private String universal_name;
    private String value;

    public int getInsulin_id() {
        return insulin_id;
    }

    public String getOrder_by() {
        return order_by;
    }

    public int getPid() {
        return pid;
    }

    public String getTitle() {
        return title;
    }

    public String getUniversal_name() {
        return universal_name;
    }

    public String getValue() {
        return value;
    }

    public void setInsulin_id(int insulin_id) {
        this.insulin_id = insulin_id;
    }

    public void setOrder_by(String order_by) {
        this.order_by = order_by;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUniversal_name(String universal_name) {
        this.universal_name = universal_name;
    }

    public void setValue(String value) {
        this.value = value;
    }
}

/*
 * Wraps a response that holds a return code, a message, an integer history flag and a list of
 * AddRecordItemDetail items, each reached through a plain getter and setter.
 */
package com.velnelor.tangmama.entity;

import java.util.List;

public class DataCollect {

    private int have_history;
    private String msg;
    private int retCode;
    /**
     * data stays null until setData runs, so callers should check it before iterating.
     */
    private List<AddRecordItemDetail> data;

    public List<AddRecordItemDetail> getData() {
        return data;
    }

    public int getHave_history() {
        return have_history;
    }

    public String getMsg() {
        return msg;
    }

    public int getRetCode() {
        return retCode;
    }

    public void setData(List<AddRecordItemDetail> data) {
        this.data = data;
    }

    public void setHave_history(int have_history) {
        this.have_history = have_history;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

}

/*
 * Plain holder of a message string and an integer return code with getters and setters; retCode
 * defaults to 0 and msg to null.
 */
package com.velnelor.common.network.model;

public class BaseEmptyEntity {

    private String msg;

    private int retCode;

    public String getMsg() {
        return msg;
    }

    public int getRetCode() {
        return retCode;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }
}

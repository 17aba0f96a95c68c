/*
 * Holds six mutable values, three String and three int, with plain getters and setters and no
 * logic.
 */
package com.velnelor.tangmama.entity;

public class LoginData {

    private String app_key;
    /**
     * data_mask and set_pwd are ints, so they read 0 when never set; nothing here interprets them
     * as bits or flags.
     */
    private int data_mask;
    private String member_id;
    private int set_pwd;
    private String set_tmm;
    /**
     * update_time is an int here, unlike the String update_time in HardwareSugarRecordData, so
     * values need conversion when passed between them.
     */
    private int update_time;

    public String getApp_key() {
        return app_key;
    }

    public int getData_mask() {
        return data_mask;
    }

    public String getMember_id() {
        return member_id;
    }

    public int getSet_pwd() {
        return set_pwd;
    }

    public String getSet_tmm() {
        return set_tmm;
    }

    public int getUpdate_time() {
        return update_time;
    }

    public void setApp_key(String app_key) {
        this.app_key = app_key;
    }

    public void setData_mask(int data_mask) {
        this.data_mask = data_mask;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public void setSet_pwd(int set_pwd) {
        this.set_pwd = set_pwd;
    }

    public void setSet_tmm(String set_tmm) {
        this.set_tmm = set_tmm;
    }

    public void setUpdate_time(int update_time) {
        this.update_time = update_time;
    }
}

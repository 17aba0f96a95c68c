/*
 * Plain holder for one blood glucose record: an id, a long dateline, the glucose value, a tips
 * string and three int codes. Each field has a getter and a setter, and no logic links them.
 */
package com.velnelor.tangmama.entity.sugar;

public class BloodSugarData {

    private long id;
    private long dateline;
    /**
     * Stored as given; no unit or range is applied here.
     */
    private float blood_glucose;
    /**
     * Null until setTips is called.
     */
    private String tips;
    private int check_status;
    private int bg_status;
    private int bgm_devices_id;

    public int getBg_status() {
        return bg_status;
    }

    public int getBgm_devices_id() {
        return bgm_devices_id;
    }

    public float getBlood_glucose() {
        return blood_glucose;
    }

    public int getCheck_status() {
        return check_status;
    }

    public long getDateline() {
        return dateline;
    }

    public long getId() {
        return id;
    }

    public String getTips() {
        return tips;
    }

    public void setBg_status(int bg_status) {
        this.bg_status = bg_status;
    }

    public void setBgm_devices_id(int bgm_devices_id) {
        this.bgm_devices_id = bgm_devices_id;
    }

    public void setBlood_glucose(float blood_glucose) {
        this.blood_glucose = blood_glucose;
    }

    public void setCheck_status(int check_status) {
        this.check_status = check_status;
    }

    public void setDateline(long dateline) {
        this.dateline = dateline;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}

package com.velnelor.tangmama.entity.sugar;

/**
 * The latest blood-sugar reading in a date range: value, time slot (status), time in seconds and
 * the advice text. All values travel as strings.
 */
public class LastBloodValueData {
    private String blood_glucose;
    private String status;
    private String dateline;
    private String tips;

    public String getBlood_glucose() {
        return blood_glucose;
    }

    public void setBlood_glucose(String blood_glucose) {
        this.blood_glucose = blood_glucose;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}

package com.velnelor.tangmama.entity.pregnant;

import org.litepal.crud.LitePalSupport;

/**
 * 备孕: the trying-to-conceive text of one day of one stage, stored in LitePal.
 */
public class PregnantPrepareData extends LitePalSupport {
    private int day;
    private int stage;

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getStage() {
        return stage;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }
}

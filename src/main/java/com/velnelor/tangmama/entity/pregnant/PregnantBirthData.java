package com.velnelor.tangmama.entity.pregnant;

import org.litepal.crud.LitePalSupport;

/**
 * 产后: the postpartum text of one day after birth, stored in LitePal. Day 1 is the birth date.
 */
public class PregnantBirthData extends LitePalSupport {
    private int day;

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }
}

/*
 * Gson form of a record's sample lists, with no logic: each setter stores the list it is given
 * rather than a copy, and a list absent from the JSON stays null. taidong and taidong_auto are
 * separate movement series, kept side by side with fhr1 and toco.
 */
package com.obnovio.sdk.db;

import java.util.List;

/**
 * A monitoring record's samples as stored (JSON) with the record: FHR, TOCO and movements.
 */
public class TutelagePackageData {
    private List<Integer> fhr1;
    private List<Integer> toco;
    private List<Integer> taidong;
    private List<Integer> taidong_auto;

    public List<Integer> getFhr1() {
        return fhr1;
    }

    public void setFhr1(List<Integer> fhr1) {
        this.fhr1 = fhr1;
    }

    public List<Integer> getToco() {
        return toco;
    }

    public void setToco(List<Integer> toco) {
        this.toco = toco;
    }

    public List<Integer> getTaidong() {
        return taidong;
    }

    public void setTaidong(List<Integer> taidong) {
        this.taidong = taidong;
    }

    public List<Integer> getTaidong_auto() {
        return taidong_auto;
    }

    public void setTaidong_auto(List<Integer> taidong_auto) {
        this.taidong_auto = taidong_auto;
    }
}

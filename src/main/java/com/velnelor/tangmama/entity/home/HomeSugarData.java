/*
 * Plain holder for a count, a percent and a list of SugarBean entries. Each entry pairs a double
 * reading with an int status and a name, and every value goes in through a setter and comes out
 * unchanged through a getter.
 */
package com.velnelor.tangmama.entity.home;

import java.util.List;

public class HomeSugarData {

    /**
     * Stored apart from bg_list; nothing here keeps it equal to the list's size.
     */
    private int bg_count;
    private int percent;
    /**
     * Null until setBg_list is called; the getter returns the same list reference it was given.
     */
    private List<SugarBean> bg_list;

    public int getBg_count() {
        return bg_count;
    }

    public List<SugarBean> getBg_list() {
        return bg_list;
    }

    public int getPercent() {
        return percent;
    }

    public void setBg_count(int bg_count) {
        this.bg_count = bg_count;
    }

    public void setBg_list(List<SugarBean> bg_list) {
        this.bg_list = bg_list;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public static class SugarBean {
        private double bg;
        private int bg_status;
        private String name;

        public double getBg() {
            return bg;
        }

        public int getBg_status() {
            return bg_status;
        }

        public String getName() {
            return name;
        }

        public void setBg(double bg) {
            this.bg = bg;
        }

        public void setBg_status(int bg_status) {
            this.bg_status = bg_status;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}

/*
 * Holds one day of table data as plain fields: a day value, a list of insulin entries and a list
 * of reading items, each entry a small nested bean. Nothing is computed. The getters return the
 * stored lists themselves, or null when a list was never set, so changes a caller makes to a
 * returned list show up in this object.
 */
package com.velnelor.tangmama.entity.sugar;

import java.util.List;

public class BloodSugarTableData {

    private long day;
    private List<BloodSugarTableInsulinBean> insulin;
    private List<BloodSugarTableBean> item;

    public long getDay() {
        return day;
    }

    public List<BloodSugarTableInsulinBean> getInsulin() {
        return insulin;
    }

    public List<BloodSugarTableBean> getItem() {
        return item;
    }

    public void setDay(long day) {
        this.day = day;
    }

    public void setInsulin(List<BloodSugarTableInsulinBean> insulin) {
        this.insulin = insulin;
    }

    public void setItem(List<BloodSugarTableBean> item) {
        this.item = item;
    }

    public static class BloodSugarTableInsulinBean {
        private String fasting_insulin;
        /**
         * Typed Object, so it holds whatever value was assigned; callers must check its runtime
         * type before use.
         */
        private Object more;
        private String name;

        public String getFasting_insulin() {
            return fasting_insulin;
        }

        public Object getMore() {
            return more;
        }

        public String getName() {
            return name;
        }

        public void setFasting_insulin(String fasting_insulin) {
            this.fasting_insulin = fasting_insulin;
        }

        public void setMore(Object more) {
            this.more = more;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public static class BloodSugarTableBean {
        private float bg;
        private int bg_status;
        private int check_status;
        /**
         * An int here, unlike the Object-typed more in BloodSugarTableInsulinBean, so an unset
         * value reads as zero.
         */
        private int more;
        private String name;

        public float getBg() {
            return bg;
        }

        public int getBg_status() {
            return bg_status;
        }

        public int getCheck_status() {
            return check_status;
        }

        public int getMore() {
            return more;
        }

        public String getName() {
            return name;
        }

        public void setBg(float bg) {
            this.bg = bg;
        }

        public void setBg_status(int bg_status) {
            this.bg_status = bg_status;
        }

        public void setCheck_status(int check_status) {
            this.check_status = check_status;
        }

        public void setMore(int more) {
            this.more = more;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}

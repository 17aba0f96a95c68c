/*
 * Gson target with getters only: the private fields come from the reply JSON, and a field absent
 * there stays null, or 0 for status. Every record value except status arrives as a string, times
 * and durations included, so callers parse them themselves.
 */
package com.obnovio.sdk.model;

/**
 * Reply of adviceInfoDetail: a cloud record (samples, sound, state 1 can ask / 2 waiting / 3 replied).
 */
public class CloudDetailsResp {
    private int status;
    private String msg;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    /** The record. */
    public static class DataBean {
        private String data;
        private String tocodata;
        private String taiyin;
        private String jianceshichang;
        private String jiancetime;
        /**
         * 0 here means the JSON had no status, since 0 is none of the three states.
         */
        private int status;
        /**
         * A string here, while Bean.DataBean.inside is an int, so compare it as text.
         */
        private String inside;
        private String hospitalid;
        private String linkManMobile;
        private String workTime;

        public String getData() {
            return data;
        }

        public String getTocodata() {
            return tocodata;
        }

        public String getTaiyin() {
            return taiyin;
        }

        public String getJianceshichang() {
            return jianceshichang;
        }

        public String getJiancetime() {
            return jiancetime;
        }

        public int getStatus() {
            return status;
        }

        public String getInside() {
            return inside;
        }

        public String getHospitalid() {
            return hospitalid;
        }

        public String getLinkManMobile() {
            return linkManMobile;
        }

        public String getWorkTime() {
            return workTime;
        }
    }
}

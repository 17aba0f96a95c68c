package com.obnovio.sdk.model;

/** Reply of findSNAndFuWei: the user's monitor SN, in-hospital flag and TOCO reset type. */
public class GetSnResp {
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

    public static class DataBean {
        private String sn;
        /** "1": in-hospital service, else at home. */
        private String inside;
        private int fuweiType;
        private String yunzhou;

        public String getSn() {
            return sn;
        }

        public String getInside() {
            return inside;
        }

        public int getFuweiType() {
            return fuweiType;
        }

        public String getYunzhou() {
            return yunzhou;
        }
    }
}

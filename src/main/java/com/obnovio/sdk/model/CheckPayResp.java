package com.obnovio.sdk.model;

/**
 * Reply of adviceCost: whether the consultation is paid (payStatus 1) or not (2), with its description.
 */
public class CheckPayResp {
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

    /** Cost. */
    public static class DataBean {
        private int payStatus;
        private String desc;
        private String adviceId;

        public int getPayStatus() {
            return payStatus;
        }

        public String getDesc() {
            return desc;
        }

        public String getAdviceId() {
            return adviceId;
        }
    }
}

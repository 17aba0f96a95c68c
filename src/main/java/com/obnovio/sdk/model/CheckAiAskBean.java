package com.obnovio.sdk.model;

/**
 * Reply of isOpenAiHospital: data.state 1 or 2 means the AI reading is open.
 */
public class CheckAiAskBean {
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

    /** AI state. */
    public static class DataBean {
        private int state;

        public int getState() {
            return state;
        }
    }
}

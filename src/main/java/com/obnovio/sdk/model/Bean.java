package com.obnovio.sdk.model;

/**
 * Reply of getInside: whether the user is monitored in hospital (inside 1) or at home (0).
 */
public class Bean {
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

    /** The user. */
    public static class DataBean {
        private String id;
        private int inside;
        private String yuchanqi;

        public String getId() {
            return id;
        }

        public int getInside() {
            return inside;
        }

        public String getYuchanqi() {
            return yuchanqi;
        }
    }
}

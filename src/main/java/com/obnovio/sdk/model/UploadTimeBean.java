package com.obnovio.sdk.model;

/**
 * Reply of the server-time request: the time to stamp a record with.
 */
public class UploadTimeBean {
    private int status;
    private String msg;
    private String times;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getTimes() {
        return times;
    }
}

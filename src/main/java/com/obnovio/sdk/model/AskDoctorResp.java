package com.obnovio.sdk.model;

/**
 * Reply of an ask or upload: data is the server's message.
 */
public class AskDoctorResp {
    private int status;
    private String msg;
    private String data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}

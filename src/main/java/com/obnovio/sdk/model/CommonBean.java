/*
 * Gson target for replies where only status and msg are read; other JSON fields are dropped.
 */
package com.obnovio.sdk.model;

/**
 * A plain status reply.
 */
public class CommonBean {
    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}

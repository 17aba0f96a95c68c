package com.obnovio.sdk.model;

/**
 * Reply of an upload: data is the new record's id (jianceId).
 */
public class ResponseBean {
    public int status;
    public String msg;
    public String data;
}

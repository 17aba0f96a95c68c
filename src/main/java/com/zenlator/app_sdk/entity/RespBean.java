package com.zenlator.app_sdk.entity;

/**
 * A reply handed to RespBack as JSON: its type ("WTDeviceInfo" or "WTHistory") and its content.
 */
public class RespBean {
    private String type;
    private Object content;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Object getContent() {
        return content;
    }

    public void setContent(Object content) {
        this.content = content;
    }
}

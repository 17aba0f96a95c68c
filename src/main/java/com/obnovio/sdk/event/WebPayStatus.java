/*
 * Event holding a single int code, set through the constructor and read through getCode. The field
 * is also public and writable.
 */
package com.obnovio.sdk.event;

/**
 * 用来通知WEB支付状态
 */

public class WebPayStatus {
    public int code;

    public WebPayStatus(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

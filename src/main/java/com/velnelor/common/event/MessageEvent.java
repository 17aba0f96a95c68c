package com.velnelor.common.event;

/**
 * EventBus message: an int code (also read as type / event code) and an optional payload.
 */
public class MessageEvent<T> {

    private final int code;
    private T data;

    public MessageEvent(int code) {
        this.code = code;
    }

    public MessageEvent(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public int getType() {
        return code;
    }

    public int getEventCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}

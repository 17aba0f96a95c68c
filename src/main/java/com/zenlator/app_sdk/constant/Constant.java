package com.zenlator.app_sdk.constant;

public class Constant {
    /** HTTP request timeout of the SDK's client, in milliseconds. */
    public static final long REQUESTTIMEOUTINMILLIS = 30000;
}

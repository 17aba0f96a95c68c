package com.obnovio.sdk.utils;

/**
 * The SDK's environment switch: true for the release servers, false for the test servers
 * (read by Urls when it is first loaded).
 */
public class Control {
    public static boolean isTrue;
}

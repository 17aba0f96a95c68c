package com.obnovio.sdk.utils;

public class TextViewUtils {
    /** The text, or "无" when there is none. */
    public static String getValue(String text) {
        return text == null || text.trim().isEmpty() ? "无" : text;
    }
}

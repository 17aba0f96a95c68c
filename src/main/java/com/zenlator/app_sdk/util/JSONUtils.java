package com.zenlator.app_sdk.util;

import com.google.gson.Gson;

public class JSONUtils {
    private static final Gson GSON = new Gson();

    /** Serializes an object by its fields. */
    public static String toJSON(Object object) {
        return GSON.toJson(object);
    }
}

package com.obnovio.sdk.net;

import android.content.Context;

import com.google.gson.Gson;
import com.obnovio.sdk.utils.ToastUtil;

/**
 * Reads the SDK server's replies: parser() gives the JSON text ("" after a failed request, with a
 * toast), fromJson() the object.
 */
public class ParserNetsData {
    private static final Gson GSON = new Gson();

    public static String parser(Context context, String data) {
        if (data == null || !data.trim().startsWith("{")) {
            ToastUtil.show(context, "网络异常，请稍后重试");
            return "";
        }
        return data.trim();
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}

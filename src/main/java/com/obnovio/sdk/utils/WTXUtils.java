package com.obnovio.sdk.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

public class WTXUtils {
    private static long lastClick;

    /** True when called again within 1 s of the last call. */
    public static boolean isDoubleClick() {
        long now = System.currentTimeMillis();
        boolean doubleClick = now - lastClick < 1000;
        lastClick = now;
        return doubleClick;
    }

    /** Whether the monitor with this SN also measures contractions (TOCO): any known monitor does. */
    public static boolean isToco(String sn) {
        return sn != null && !sn.trim().isEmpty();
    }

    /** The chart span in minutes for a record of this length (ms): 20, or whole 10-minute blocks above that. */
    public static int monitorType(int durationMillis) {
        int minutes = (int) Math.ceil(durationMillis / 60000.0);
        return minutes <= 20 ? 20 : ((minutes + 9) / 10) * 10;
    }

    /** The "sign" of a staff notice: MD5 (hex) of the parameters as k=v&... in key order, sign itself left out. */
    public static String getSignUpPhp(Map<String, String> params) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (!"sign".equals(entry.getKey())) {
                if (text.length() > 0) text.append('&');
                text.append(entry.getKey()).append('=').append(entry.getValue());
            }
        }
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.toString().getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            return "";
        }
    }
}

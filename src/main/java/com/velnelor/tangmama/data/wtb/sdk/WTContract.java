/*
 * Gson shapes for the JSON the pump SDK returns: each message is first read as Type to get its
 * type string, then read again as Data with Info or Record content.
 */
package com.velnelor.tangmama.data.wtb.sdk;

public class WTContract {
    public static final String TYPE_WT_DEVICE_INFO = "WTDeviceInfo";
    public static final String TYPE_WT_HISTORY = "WTHistory";

    public static class Type {
        public String type;
    }

    public static class Data<T> extends Type {
        public T content;
    }

    public static class Info {
        public int capacity;
        public int endian;
    }

    public static class Record {
        public String event;
        public int basalRate;
        public int bolusRate;
        public int battery;
        public int drug;
        public int index;
        public String dateTime;
    }
}

// Stand-in for the Umeng common SDK (com.umeng.umsdk:common), which no registry serves: remembers that it was
// initialised and which device identifiers the app allows it to collect (it collects none).
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    public static final int DEVICE_TYPE_BOX = 2;
    public static boolean isInit;
    static boolean imsi = true, iccid = true, imei = true, wifiMac = true;

    public static void init(Context context, int deviceType, String pushSecret) {
        isInit = true;
    }

    public static void enableImsiCollection(boolean enable) {
        imsi = enable;
    }

    public static void enableIccidCollection(boolean enable) {
        iccid = enable;
    }

    public static void enableImeiCollection(boolean enable) {
        imei = enable;
    }

    public static void enableWiFiMacCollection(boolean enable) {
        wifiMac = enable;
    }
}

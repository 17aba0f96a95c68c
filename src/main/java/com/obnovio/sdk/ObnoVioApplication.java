package com.obnovio.sdk;

import android.app.Application;

import com.obnovio.sdk.utils.Control;

/**
 * Application base of the fetal-monitor SDK: holds the running instance, whether a monitoring
 * session is under way, and which server environment (release or test) the SDK talks to.
 */
public class ObnoVioApplication extends Application {

    private static ObnoVioApplication instance;

    /** True while NSTService is monitoring. */
    public static boolean isMonitor;

    public static ObnoVioApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public void setRelease(boolean release) {
        Control.isTrue = release;
    }
}

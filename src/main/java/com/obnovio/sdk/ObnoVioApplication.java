package com.obnovio.sdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.obnovio.sdk.ui.activity.MonitorActivity;
import com.obnovio.sdk.utils.Control;

/**
 * Application base of the fetal-monitor SDK: holds the running instance, whether a monitoring
 * session is under way, and which server environment (release or test) the SDK talks to.
 */
public class ObnoVioApplication extends Application {

    private static ObnoVioApplication instance;

    /** True while the monitoring screen (MonitorActivity) is in front. */
    public static boolean isMonitor;

    public static ObnoVioApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle state) { }
            public void onActivityStarted(Activity activity) { }
            public void onActivityResumed(Activity activity) {
                if (activity instanceof MonitorActivity) isMonitor = true;
            }
            public void onActivityPaused(Activity activity) {
                if (activity instanceof MonitorActivity) isMonitor = false;
            }
            public void onActivityStopped(Activity activity) { }
            public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
            public void onActivityDestroyed(Activity activity) { }
        });
    }

    public void setRelease(boolean release) {
        Control.isTrue = release;
    }
}

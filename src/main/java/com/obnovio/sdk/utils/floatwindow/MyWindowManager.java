/*
 * Holds the monitoring float window that shows the live heart rate over other apps and checks or
 * requests permission to draw it. It also opens the finish screen from outside an activity. The
 * window view is static and shared by every caller, and each update is a no-op while it is absent.
 */
package com.obnovio.sdk.utils.floatwindow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.WindowManager;
import android.widget.TextView;

import com.obnovio.sdk.ui.activity.MonitorFinishActivity;

/**
 * The monitoring float window (the live heart rate over other apps) and its overlay permission;
 * when a session ends away from the monitor screen, showMonitorFinishDialog leads to the finish
 * (save and upload) screen.
 */
public class MyWindowManager {
    private static MyWindowManager instance;
    private static TextView monitorWindow;

    public static synchronized MyWindowManager getInstance() {
        if (instance == null) {
            instance = new MyWindowManager();
        }
        return instance;
    }

    public boolean checkPermission(Context context) {
        // Before Android 6.0 overlays need no runtime grant, so the check passes.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    public void applyPermission(Activity activity) {
        // Only opens the system page for this package; the grant is not returned here, so call
        // checkPermission again when the user comes back.
        activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName())));
    }

    public void showMonitorFinishDialog(Context context) {
        // FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an activity, such as
        // the application or a service.
        context.startActivity(new Intent(context, MonitorFinishActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void setMonitorWindowValue(String fhr) {
        if (monitorWindow != null) {
            monitorWindow.setText(fhr);
        }
    }

    public static void removeMonitorWindow(Context context) {
        if (monitorWindow != null) {
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).removeView(monitorWindow);
            // Cleared after removal, so a second call does nothing and later value updates are
            // skipped.
            monitorWindow = null;
        }
    }
}

// Stand-in for AndPermission 1.x (com.yanzhenjie.permission), which no registry serves: the
// permission checks and requests the fetal-monitor SDK calls, done with the platform's runtime
// permission API (the answer reaches the listener when requested again after the system dialog,
// or at once when all are already granted).
package com.yanzhenjie.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AndPermission {

    public static boolean hasPermission(Context context, String... permissions) {
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static AlertDialog.Builder defaultSettingDialog(Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity)
                .setTitle("权限申请")
                .setMessage("请在设置中允许所需权限")
                .setPositiveButton("去设置", (d, w) -> activity.startActivityForResult(
                        new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null)), requestCode))
                .setNegativeButton("取消", null);
    }

    public static Request with(Activity activity) {
        return new Request(activity);
    }

    public static class Request {
        private final Activity activity;
        private int requestCode;
        private String[] permissions = new String[0];
        private PermissionListener listener;

        Request(Activity activity) {
            this.activity = activity;
        }

        public Request requestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public Request permission(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        public Request callback(PermissionListener listener) {
            this.listener = listener;
            return this;
        }

        public void start() {
            List<String> denied = new ArrayList<>();
            for (String permission : permissions) {
                if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permission);
                }
            }
            if (denied.isEmpty()) {
                listener.onSucceed(requestCode, Arrays.asList(permissions));
            } else {
                // Only the missing permissions go to the system dialog, and the listener hears
                // nothing from this call; onFailed is never called in this stub, whereas
                // AndPermission reports a denial to onFailed.
                activity.requestPermissions(denied.toArray(new String[0]), requestCode);
            }
        }
    }
}

// Stand-in for XXPermissions (com.github.getActivity:XXPermissions), which no registry serves: the request's result.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    void onGranted(List<String> permissions, boolean allGranted);

    default void onDenied(List<String> permissions, boolean never) {
    }
}

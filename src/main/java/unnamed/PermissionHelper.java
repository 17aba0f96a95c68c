package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Runtime permissions with a callback: request(context, tips, callback, permissions...) calls back
 * true at once when every permission is held; otherwise it shows the tips (why the app asks), asks
 * the system, and calls back whether all were granted. Reached as PermissionHelper.request,
 * PermissionHelper.INSTANCE / Companion / requester, or PermissionHelper.PermissionRequester.
 */
public class PermissionHelper {

    public static final PermissionHelper INSTANCE = new PermissionHelper();
    public static final PermissionHelper Companion = INSTANCE;
    public static final PermissionHelper requester = INSTANCE;

    public static class PermissionRequester extends PermissionHelper {
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void request(Context context, String tips, Function1<? super Boolean, Unit> callback, String... permissions) {
        if (hasPermissions(context, permissions)) {
            callback.invoke(true);
            return;
        }
        if (!(context instanceof FragmentActivity) || ((Activity) context).isFinishing()) {
            callback.invoke(false);
            return;
        }
        ToastUtils2.showLong(tips);
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = permissions;
        fragment.callback = callback;
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction().add(fragment, "permission_request").commitAllowingStateLoss();
    }

    public static void requestPermissions(Context context, String tips, Function1<? super Boolean, Unit> callback, String... permissions) {
        request(context, tips, callback, permissions);
    }

    /** Headless fragment that asks once and removes itself. */
    public static class RequestFragment extends Fragment {
        String[] permissions;
        Function1<? super Boolean, Unit> callback;
        private ActivityResultLauncher<String[]> launcher;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            launcher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), this::onResult);
        }

        @Override
        public void onStart() {
            super.onStart();
            if (permissions == null) {
                // Recreated by the system without its request: nothing to ask.
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            } else if (launcher != null) {
                launcher.launch(permissions);
                launcher = null;
            }
        }

        private void onResult(Map<String, Boolean> result) {
            boolean all = !result.isEmpty() && !result.containsValue(Boolean.FALSE);
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (callback != null) {
                callback.invoke(all);
            }
        }
    }
}

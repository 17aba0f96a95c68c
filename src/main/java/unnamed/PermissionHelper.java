package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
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
        Context host = context;
        while (!(host instanceof FragmentActivity) && host instanceof ContextWrapper) {
            host = ((ContextWrapper) host).getBaseContext();
        }
        if (!(host instanceof FragmentActivity) || ((Activity) host).isFinishing()) {
            callback.invoke(false);
            return;
        }
        ToastUtils.showLong(tips);
        ask((FragmentActivity) host, permissions, result -> callback.invoke(!result.isEmpty() && !result.containsValue(Boolean.FALSE)));
    }

    /** Asks the system for the permissions and hands over each one's answer (name to granted). */
    static void ask(FragmentActivity activity, String[] permissions, java.util.function.Consumer<Map<String, Boolean>> onResult) {
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = permissions;
        fragment.onResult = onResult;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "permission_request").commitAllowingStateLoss();
    }

    public static void requestPermissions(Context context, String tips, Function1<? super Boolean, Unit> callback, String... permissions) {
        request(context, tips, callback, permissions);
    }

    /** Headless fragment that asks once and removes itself. */
    public static class RequestFragment extends Fragment {
        String[] permissions;
        java.util.function.Consumer<Map<String, Boolean>> onResult;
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
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (onResult != null) {
                onResult.accept(result);
            }
        }
    }
}

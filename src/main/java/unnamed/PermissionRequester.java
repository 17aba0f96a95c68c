/*
 * Asks for runtime permissions for an activity and reports each one's outcome, either as an
 * Observable of PermissionResult or through a PermissionListener. Both public paths go through
 * ask. When PermissionHelper finds everything already held, ask answers at once with all names
 * mapped to true. Otherwise it adds a headless AskFragment that makes the system request and then
 * calls back with a name-to-granted map. The activity must be set by the fragment constructor or
 * by with before any request. A refusal is split by the rationale flag: still explainable means
 * refused, no longer explainable means "don't ask again".
 */
package unnamed;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import io.reactivex.rxjava3.core.Observable;

/**
 * Runtime permissions answered one by one, for any activity: requestEach emits a PermissionResult
 * per permission (RxPermissions style); with(activity).request(listener, ...) tells the listener
 * allowed, refused, or refused for good ("don't ask again").
 */
public class PermissionRequester {

    /**
     * Used by every request on this instance; with replaces it, so a reused instance asks on the
     * last activity given.
     */
    private Activity activity;

    public PermissionRequester(Fragment fragment) {
        // requireActivity throws if the fragment is not attached, so build this only once it is.
        this.activity = fragment.requireActivity();
    }

    private PermissionRequester() {
    }

    /**
     * Returns a new instance on each call; with must follow before any request.
     */
    public static PermissionRequester getInstance() {
        return new PermissionRequester();
    }

    public PermissionRequester with(Activity activity) {
        this.activity = activity;
        return this;
    }

    /**
     * After a refusal, false means the system will not show the dialog again, which request reads
     * as "don't ask again".
     */
    private boolean rationale(String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    public Observable<PermissionResult> requestEach(String... permissions) {
        // Nothing is emitted until the answer arrives; then one PermissionResult per requested
        // permission, in request order, followed by completion.
        return Observable.create(emitter -> ask(permissions, result -> {
            for (String p : permissions) {
                // A name missing from the map counts as not granted, since
                // Boolean.TRUE.equals(null) is false.
                emitter.onNext(new PermissionResult(p, Boolean.TRUE.equals(result.get(p)), rationale(p)));
            }
            emitter.onComplete();
        }));
    }

    public void request(PermissionListener listener, String... permissions) {
        ask(permissions, result -> {
            for (String p : permissions) {
                if (Boolean.TRUE.equals(result.get(p))) {
                    listener.onRequestAllow(p);
                } else if (rationale(p)) {
                    listener.onRequestRefuse(p);
                } else {
                    listener.onRequestNoAsk(p);
                }
            }
        });
    }

    private void ask(String[] permissions, Consumer<Map<String, Boolean>> onResult) {
        // Already granted: the callback runs synchronously and no fragment is added.
        if (PermissionHelper.hasPermissions(activity, permissions)) {
            Map<String, Boolean> all = new HashMap<>();
            for (String p : permissions) {
                all.put(p, true);
            }
            onResult.accept(all);
            return;
        }
        AskFragment fragment = new AskFragment();
        fragment.permissions = permissions;
        fragment.onResult = onResult;
        // commitAllowingStateLoss lets the add go through even after the activity has saved its
        // state.
        activity.getFragmentManager().beginTransaction().add(fragment, "permission_requester").commitAllowingStateLoss();
    }

    /** Headless platform fragment that asks once and removes itself. */
    @SuppressWarnings("deprecation")
    public static class AskFragment extends android.app.Fragment {
        String[] permissions;
        Consumer<Map<String, Boolean>> onResult;
        /**
         * Guards against a second system request when onStart runs again, for example after
         * returning to the screen.
         */
        private boolean asked;

        @Override
        public void onStart() {
            super.onStart();
            // A fragment recreated by the system has lost both fields, so it has nothing to ask
            // and removes itself.
            if (permissions != null && onResult != null) {
                if (!asked) {
                    asked = true;
                    requestPermissions(permissions, 1);
                }
            } else {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] names, int[] grants) {
            Map<String, Boolean> result = new HashMap<>();
            // names and grants are parallel arrays; an empty result gives an empty map, so every
            // permission reads as refused.
            for (int i = 0; i < names.length; i++) {
                result.put(names[i], grants[i] == PackageManager.PERMISSION_GRANTED);
            }
            // The fields are cleared before the callback runs, so the callback fires at most once
            // per fragment.
            Consumer<Map<String, Boolean>> callback = onResult;
            onResult = null;
            permissions = null;
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (callback != null) {
                callback.accept(result);
            }
        }
    }
}

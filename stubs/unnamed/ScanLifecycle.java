// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package unnamed;

/** Stand-in for the QN/Yolanda scale SDK's start/stop callback of a scan or an advertisement (no registry serves it); each side overrides the calls it needs. */
public interface ScanLifecycle {
    default void onStart() {
    }

    default void onStarted() {
    }

    default void onStopped() {
    }

    default void onRelease() {
    }

    default void onSuccess() {
    }

    default void onFailure() {
    }
}

package unnamed;

import android.os.SystemClock;

/**
 * Drops repeated taps: true when the previous accepted tap was less than the interval ago (1 s by
 * default), so the caller returns without acting.
 */
public class ClickGuard {

    private static long lastClickTime;

    public static synchronized boolean isFastClick(long intervalMillis) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < intervalMillis) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static boolean isFastClick() {
        return isFastClick(1000L);
    }

    public static boolean check() {
        return isFastClick();
    }
}

package unnamed;

import android.text.TextUtils;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Image addresses: the server sends paths relative to its host, which are resolved against the
 * configured server address (HttpManager.baseUrl); absolute URLs and empty values pass unchanged.
 * Also hands out unique code ids for client-made records.
 */
public class ImageUrls {

    private static final AtomicLong lastCodeId = new AtomicLong();

    public static String getFullUrl(String path) {
        if (TextUtils.isEmpty(path) || path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        String base = HttpManager.baseUrl();
        if (base.endsWith("/") && path.startsWith("/")) {
            return base + path.substring(1);
        }
        return base.endsWith("/") || path.startsWith("/") ? base + path : base + "/" + path;
    }

    public static String toFullUrl(String path) { return getFullUrl(path); }
    public static String toAbsoluteUrl(String path) { return getFullUrl(path); }
    public static String getImageUrl(String path) { return getFullUrl(path); }
    public static String getUrl(String path) { return getFullUrl(path); }
    public static String resolveUrl(String path) { return getFullUrl(path); }
    public static String resolveIcon(String path) { return getFullUrl(path); }

    /** A number unique on this device: the current time in ms, bumped past the last one handed out. */
    public static long generateCodeId() {
        return lastCodeId.updateAndGet(last -> Math.max(last + 1, System.currentTimeMillis()));
    }

    public static String getCodeId() {
        return String.valueOf(generateCodeId());
    }
}

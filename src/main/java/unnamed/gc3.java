package unnamed;

import android.content.Context;

import java.util.concurrent.TimeUnit;

/**
 * The pump SDK's HTTP client settings (an EasyHttp-like singleton under its obfuscated name):
 * init with a context, then base URL, timeout and a flag. No request in the tree uses them.
 */
public class gc3 {
    private static final gc3 INSTANCE = new gc3();
    private static Context context;
    private String baseUrl;
    private long timeoutMillis;
    private boolean flag;

    /** init(Context) */
    public static void x(Context ctx) {
        context = ctx.getApplicationContext();
    }

    /** getInstance() */
    public static gc3 b() {
        return INSTANCE;
    }

    /** setBaseUrl(String) */
    public gc3 c(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    /** timeout(long, TimeUnit) */
    public gc3 l(long timeout, TimeUnit unit) {
        this.timeoutMillis = unit.toMillis(timeout);
        return this;
    }

    public gc3 R(boolean flag) {
        this.flag = flag;
        return this;
    }
}

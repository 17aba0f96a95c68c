package unnamed;

import android.content.Context;

import java.util.concurrent.TimeUnit;

/**
 * The pump SDK's HTTP client settings (an EasyHttp-like singleton):
 * init with a context, then base URL, timeout and a flag. No request in the tree uses them.
 */
public class HttpClientConfig {
    private static final HttpClientConfig INSTANCE = new HttpClientConfig();
    private static Context context;
    private String baseUrl;
    private long timeoutMillis;
    private boolean flag;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static HttpClientConfig getInstance() {
        return INSTANCE;
    }

    public HttpClientConfig setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public HttpClientConfig setTimeout(long timeout, TimeUnit unit) {
        this.timeoutMillis = unit.toMillis(timeout);
        return this;
    }

    public HttpClientConfig R(boolean flag) {
        this.flag = flag;
        return this;
    }
}

/*
 * Exposes callPhone to a WebView's JavaScript; it opens the dialer with the number filled in
 * rather than placing the call.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

/**
 * H5 页面通过 "mCall" 拨打电话
 */
public class CallBridge {
    private final Context context;

    public CallBridge(Context context) {
        this.context = context;
    }

    @JavascriptInterface
    public void callPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // NEW_TASK lets a non-activity context, such as the application, start the dialer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}

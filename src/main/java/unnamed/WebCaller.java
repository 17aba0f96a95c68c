/*
 * Runs JavaScript functions in a page by loading "javascript:" URLs into its WebView. Each load is
 * posted to the view's queue rather than run on the caller's thread.
 */
package unnamed;

import com.tencent.smtt.sdk.WebView;

/**
 * App 调用 H5 页面中的 JS 方法
 */
public class WebCaller {
    private final WebView webView;

    public WebCaller(WebView webView) {
        this.webView = webView;
    }

    public void callWebBack() {
        call("webBack()");
    }

    public void notifyPayResult() {
        call("payResult()");
    }

    public void sendAddress(String addressJson) {
        // quote turns the JSON into a JavaScript string literal with escaped quotes, so the page
        // receives text that it must parse itself.
        call("setAddress(" + org.json.JSONObject.quote(addressJson) + ")");
    }

    private void call(String js) {
        webView.post(() -> webView.loadUrl("javascript:" + js));
    }
}

/*
 * Exposes Java methods to a page's JavaScript; only the @JavascriptInterface methods can be called
 * from script. The page sets webBack, which the host reads through isWebBack to decide whether the
 * back key goes to the page. The other calls open web screens or the address picker, using the
 * Context given at construction.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;

import com.velnelor.tangmama.ui.mine.personal.address.AddressActivity;
import com.velnelor.tangmama.ui.web.WebActivity;

/**
 * H5 页面通过 "tmm" 调用的公共方法；页面要自己处理返回键时调用 setWebBack(true)，
 * 之后返回键交给页面（WebCaller.callWebBack）
 */
public class WebBridge {
    protected final Context context;
    /**
     * Volatile, so a value written through setWebBack is seen by the thread that reads isWebBack.
     */
    private volatile boolean webBack;

    public WebBridge(Context context) {
        this.context = context;
    }

    public boolean isWebBack() {
        return webBack;
    }

    @JavascriptInterface
    public void setWebBack(boolean webBack) {
        this.webBack = webBack;
    }

    @JavascriptInterface
    public void JumpHref(String url) {
        WebActivity.startWeb(context, url);
    }

    @JavascriptInterface
    public void JumpHrefNoNav(String url) {
        WebActivity.startWebFitWindows(context, url, false);
    }

    /**
     * 商品详情
     */
    @JavascriptInterface
    public void goodsDetail(String goodsId) {
        WebActivity.startWeb(context, UrlConstants.buildGoodsDescUrl(goodsId));
    }

    /**
     * 选择收货地址，结果由页面所在 Activity 的 onActivityResult（requestCode 1）回传给页面
     */
    @JavascriptInterface
    public void chooseAddress() {
        // Only an Activity can start a screen for a result, so with any other context this call
        // does nothing.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // Posted to the UI thread so the picker is started from the activity's own thread
            // rather than from the script call's thread.
            activity.runOnUiThread(() -> AddressActivity.startForResult(activity, 1));
        }
    }
}

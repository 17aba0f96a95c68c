package unnamed;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.velnelor.tangmama.ui.web.WebActivity;

/**
 * JavaScript object "imagelistener" of the course pages: a tapped picture opens full screen.
 */
public class ImageJsInterface {
    private final Context context;

    public ImageJsInterface(Context context) {
        this.context = context;
    }

    @JavascriptInterface
    public void openImage(String url) {
        WebActivity.startWeb(context, url);
    }
}

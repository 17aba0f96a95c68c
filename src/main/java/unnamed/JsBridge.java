package unnamed;

import android.content.Context;

/**
 * 商城、搜索等 H5 页面的 "tmm" 接口
 */
public class JsBridge extends WebBridge {
    public JsBridge(Context context) {
        super(context);
    }
}

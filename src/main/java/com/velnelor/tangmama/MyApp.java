package com.velnelor.tangmama;

import com.velnelor.common.base.App;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Holds the WeChat OpenSDK API, registered with the application context on first use.
 */
public class MyApp {
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    public static IWXAPI wxApi = WXAPIFactory.createWXAPI(App.getAppContext(), WX_APP_ID, true);

    static {
        wxApi.registerApp(WX_APP_ID);
    }
}

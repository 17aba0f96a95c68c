// Stand-in for the WeChat app, as the WeChat OpenSDK meets it. The SDK itself (com.tencent.mm.opensdk:wechat-sdk-android)
// comes from Maven Central and is used as served; this is only the part that answers as the WeChat app does. The
// SDK's sendReq starts WeChat's entry activity (this class): an auth request (SendAuth.Req) is answered as WeChat
// answers after the user agrees, by starting the caller's <package>.wxapi.WXEntryActivity with a SendAuth.Resp that
// carries an auth code it makes (one per WeChat user of this phone, kept in preferences). Other requests get no
// answer, as when the user leaves WeChat. installed() is WeChat's package as the phone (start host or test) installs
// it, so that the SDK finds WeChat installed.
package com.tencent.mm.plugin.base.stub;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.lang.reflect.Field;
import java.util.UUID;

public class WXEntryActivity extends Activity {

    /** WeChat as installed on a phone: its package, signed with the certificate the SDK checks for. */
    public static PackageInfo installed() throws ReflectiveOperationException {
        Field certificate = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        certificate.setAccessible(true);
        PackageInfo info = new PackageInfo();
        info.packageName = MMessageActV2.MM_ENTRY_PACKAGE_NAME;
        info.signatures = new Signature[]{new Signature((String) certificate.get(null))};
        return info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle request = getIntent().getExtras();
        String caller = getIntent().getStringExtra("_mmessage_appPackage");
        if (request != null && caller != null && request.getInt("_wxapi_command_type") == ConstantsAPI.COMMAND_SENDAUTH) {
            SendAuth.Req req = new SendAuth.Req(request);
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.errCode = BaseResp.ErrCode.ERR_OK;
            resp.code = code();
            resp.state = req.state;
            resp.transaction = req.transaction;
            Bundle answer = new Bundle();
            resp.toBundle(answer);
            answer.putString("wx_token_key", "com.tencent.mm.openapi.token");
            MMessageActV2.Args args = new MMessageActV2.Args();
            args.targetPkgName = caller;
            args.content = getIntent().getStringExtra("_mmessage_content");
            args.bundle = answer;
            MMessageActV2.send(this, args);
        }
        finish();
    }

    /** The code WeChat hands out for this phone's WeChat user. */
    private String code() {
        SharedPreferences prefs = getSharedPreferences("wechat_standin", MODE_PRIVATE);
        String code = prefs.getString("code", null);
        if (code == null) {
            code = "wx" + UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("code", code).apply();
        }
        return code;
    }
}

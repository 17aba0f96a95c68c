package com.velnelor.tangmama.wxapi;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.velnelor.tangmama.MyApp;
import com.velnelor.tangmama.entity.LoginData;
import com.velnelor.tangmama.ui.MainActivity;
import com.velnelor.tangmama.ui.login.AnswerActivity;
import com.velnelor.tangmama.ui.login.bind.BindPhoneActivity01;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

import unnamed.AppPreferences;
import unnamed.DataRepository;
import unnamed.EventMessage;
import unnamed.ToastUtils2;

/**
 * 微信回调：授权登录拿到 code 后走第三方登录；没有绑定手机的账号先去绑定手机（4：第三方登录信息）
 */
public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApp.wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        MyApp.wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() != ConstantsAPI.COMMAND_SENDAUTH || resp.errCode != BaseResp.ErrCode.ERR_OK) {
            finish();
            return;
        }
        Map<String, String> account = new HashMap<>();
        account.put("type", "1");
        account.put("uid", ((SendAuth.Resp) resp).code);
        account.put("name", "");
        Map<String, Object> params = new HashMap<>();
        params.put("platform", "1");
        params.put("type", account.get("type"));
        params.put("openId", account.get("uid"));
        params.put("deviceKey", AppPreferences.getInstance().getString("device_id", ""));
        params.put("clientID", AppPreferences.getInstance().getString("client_id", ""));
        DataRepository.loginOther(params, entity -> {
            if (entity.getRetCode() == 1) {
                LoginData data = entity.getData().get(0);
                AppPreferences.getInstance().put("app_key", data.getApp_key());
                AppPreferences.getInstance().put("member_id", data.getMember_id());
                if ("1".equals(data.getSet_tmm())) {
                    AppPreferences.getInstance().put("isLogin", true);
                    MainActivity.start(this);
                } else {
                    // 跳到答题界面
                    AnswerActivity.launch(this, 2);
                }
            } else if (entity.getRetCode() == 1001) {
                EventBus.getDefault().postSticky(new EventMessage<>(4, account));
                BindPhoneActivity01.start(this);
            } else {
                ToastUtils2.show(entity.getMsg());
            }
            finish();
        }, (code, msg) -> {
            ToastUtils2.show(msg);
            finish();
        });
    }
}

/*
 * The activity the WeChat SDK opens with its results. onCreate and onNewIntent hand the intent to
 * the shared MyApp.wxApi, which calls onReq or onResp. Requests, and any response other than a
 * successful auth, close the screen. A successful auth sends its code as uid to
 * BindPhoneViewModel.loginWithThirdParty and reacts to that model's LiveData: a login result
 * stores keys and opens the next screen, a bind result leads to phone binding, and the busy flag
 * turning false finishes.
 */
package com.velnelor.tangmama.wxapi;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.velnelor.tangmama.MyApp;
import com.velnelor.tangmama.ui.MainActivity;
import com.velnelor.tangmama.ui.login.AnswerActivity;
import com.velnelor.tangmama.ui.login.bind.BindPhoneActivity01;
import com.velnelor.tangmama.ui.login.bind.BindPhoneViewModel;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

import unnamed.AppPreferences;
import unnamed.EventMessage;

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
        // Replaces the stored intent so getIntent returns the newest delivery when this instance
        // is reused.
        setIntent(intent);
        MyApp.wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Cancelled, denied or non-auth responses end here without any login call.
        if (resp.getType() != ConstantsAPI.COMMAND_SENDAUTH || resp.errCode != BaseResp.ErrCode.ERR_OK) {
            finish();
            return;
        }
        Map<String, String> account = new HashMap<>();
        account.put("type", "1");
        // The one-time code from the auth response is sent as the uid; the name is left empty.
        account.put("uid", ((SendAuth.Resp) resp).code);
        account.put("name", "");
        // Scoped to this activity, and the observers below are tied to its lifecycle, so they stop
        // once it finishes.
        BindPhoneViewModel viewModel = new ViewModelProvider(this).get(BindPhoneViewModel.class);
        viewModel.getLoginResult().observe(this, data -> {
            AppPreferences.getInstance().put("app_key", data.getApp_key());
            AppPreferences.getInstance().put("member_id", data.getMember_id());
            // Only the string "1" marks the login as done and opens the main screen. Any other
            // value, including null, opens AnswerActivity with isLogin left unset.
            if ("1".equals(data.getSet_tmm())) {
                AppPreferences.getInstance().put("isLogin", true);
                MainActivity.start(this);
            } else {
                // 跳到答题界面
                AnswerActivity.launch(this, 2);
            }
        });
        viewModel.getBindResult().observe(this, data -> {
            // Posted sticky so BindPhoneActivity01 still receives the account after it registers,
            // even though the post happens before it starts.
            EventBus.getDefault().postSticky(new EventMessage<>(4, account));
            BindPhoneActivity01.start(this);
        });
        // The login's answer (or its refusal, shown as a toast) ends the busy state, and this screen with it.
        viewModel.getBusyState().observe(this, busy -> {
            if (!busy) {
                finish();
            }
        });
        // Called after every observer is attached, so each result of this call has a listener
        // waiting.
        viewModel.loginWithThirdParty(account);
    }
}

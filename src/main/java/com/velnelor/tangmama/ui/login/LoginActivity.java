/*
 * Offers three ways to sign in: phone plus SMS code, phone plus password, or an authorisation
 * request sent through MyApp.wxApi. The activity checks input and leaves the network calls to
 * LoginViewModel, then reacts to its LiveData. codeSent starts a 60-second resend countdown, and
 * busyState shows or hides the loading dialog. loginResult stores app_key and member_id and then
 * routes on set_tmm. The EventBus subscription lets other screens close this one when sign-in is
 * completed elsewhere.
 */
package com.velnelor.tangmama.ui.login;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.velnelor.common.base.BaseActivity;
import com.velnelor.tangmama.MyApp;
import com.velnelor.tangmama.R;
import com.velnelor.tangmama.ui.MainActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import unnamed.AppPreferences;
import unnamed.EventMessage;
import unnamed.SlidingBlockVerifyDialog;
import unnamed.ToastUtils;

/**
 * 登录：手机号 + 短信验证码，或手机号 + 密码；微信登录
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Every request from this screen uses this one area code, and phone() checks only for 11
     * characters.
     */
    private static final String AREA_CODE = "86";
    private LoginViewModel viewModel;
    private EditText etPhone;
    private EditText etCode;
    private EditText etPassword;
    private TextView tvGetCode;
    private TextView tvSwitch;
    /**
     * false shows the code row and true shows the password field; tv_switch_mode flips it.
     */
    private boolean passwordMode;

    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // NEW_TASK with CLEAR_TASK drops every other activity in the task, so back from here
        // leaves the app; NEW_TASK also lets a non-activity context start it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    public View createContentView() {
        return getLayoutInflater().inflate(R.layout.activity_login, null);
    }

    @Override
    public void initData() {
        etPhone = findViewById(R.id.et_phone);
        etCode = findViewById(R.id.et_code);
        etPassword = findViewById(R.id.et_password);
        tvGetCode = findViewById(R.id.tv_get_code);
        tvSwitch = findViewById(R.id.tv_switch_mode);
        tvGetCode.setOnClickListener(this);
        tvSwitch.setOnClickListener(this);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.iv_wechat).setOnClickListener(this);

        viewModel = new ViewModelProvider(this).get(LoginViewModel.class);
        // The emitted value is ignored; any emission starts the countdown.
        viewModel.getCodeSent().observe(this, sent -> startCountdown());
        viewModel.getBusyState().observe(this, busy -> {
            if (busy) {
                showLoadDialog();
            } else {
                dismissLoadDialog();
            }
        });
        viewModel.getLoginResult().observe(this, data -> {
            AppPreferences.getInstance().put("app_key", data.getApp_key());
            AppPreferences.getInstance().put("member_id", data.getMember_id());
            // Only set_tmm equal to "1" sets isLogin and opens the main screen. Any other value,
            // including null, goes to AnswerActivity with 2 and leaves isLogin unset, though
            // app_key and member_id are already saved.
            if (TextUtils.equals("1", data.getSet_tmm())) {
                AppPreferences.getInstance().put("isLogin", true);
                MainActivity.start(context);
            } else {
                // 跳到答题界面
                AnswerActivity.launch(context, 2);
            }
            // Both branches close the login screen once the keys are stored.
            finish();
        });
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishEvent(EventMessage event) {
        // 4097：登录完成（微信登录后绑定手机、答题完成）
        if (event.getCode() == 4097) {
            finish();
        }
    }

    private void startCountdown() {
        tvGetCode.setEnabled(false);
        // interval emits 0, 1, 2… starting at once, and take(60) ends after the 60th tick. The
        // label therefore runs from 59S to 0S, and the completion then re-enables the button with
        // the retry text.
        addDisposable(Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .take(60L)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> tvGetCode.setText((59L - aLong) + "S"),
                        throwable -> tvGetCode.setEnabled(true),
                        () -> {
                            tvGetCode.setEnabled(true);
                            tvGetCode.setText("重新获取");
                        }));
    }

    /**
     * Shows a toast and returns null when the trimmed text is not exactly 11 characters long; it
     * does not check that they are digits.
     */
    private String phone() {
        String phone = etPhone.getText().toString().trim();
        if (phone.length() != 11) {
            ToastUtils.show("请输入正确的手机号");
            return null;
        }
        return phone;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Switching modes needs neither the network check nor a phone number, so it is handled
        // before both.
        if (id == R.id.tv_switch_mode) {
            passwordMode = !passwordMode;
            findViewById(R.id.ll_code).setVisibility(passwordMode ? View.GONE : View.VISIBLE);
            etPassword.setVisibility(passwordMode ? View.VISIBLE : View.GONE);
            tvSwitch.setText(passwordMode ? "验证码登录" : "密码登录");
            return;
        }
        if (isNetworkConnected()) {
            return;
        }
        if (id == R.id.iv_wechat) {
            // wxApi may be null, so the null check and the install check share the same toast and
            // early return.
            if (MyApp.wxApi == null || !MyApp.wxApi.isWXAppInstalled()) {
                ToastUtils.show("您的设备未安装微信客户端");
                return;
            }
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            MyApp.wxApi.sendReq(req);
            return;
        }
        String phone = phone();
        if (phone == null) {
            return;
        }
        // The code request goes out only after the sliding block check passes, and it uses the
        // phone read before the dialog opened; later edits to the field are ignored.
        if (id == R.id.tv_get_code) {
            new SlidingBlockVerifyDialog(this).setCallback(passed -> {
                if (passed) {
                    addDisposable(viewModel.sendCode(phone, AREA_CODE));
                }
                // The callback is a Kotlin function type, so it must return Unit.INSTANCE.
                return kotlin.Unit.INSTANCE;
            }).show();
        } else if (id == R.id.btn_login) {
            String code = etCode.getText().toString().trim();
            String password = etPassword.getText().toString();
            // Only the field of the current mode has to be non-empty.
            if (passwordMode ? TextUtils.isEmpty(password) : TextUtils.isEmpty(code)) {
                ToastUtils.show(passwordMode ? "请输入密码" : "请输入验证码");
                return;
            }
            // In password mode the code is passed as null, which makes the view model send pwd
            // instead of verifyCode. The password is always passed but is used only in that case.
            addDisposable(viewModel.login(phone, AREA_CODE, passwordMode ? null : code, password));
        }
    }
}

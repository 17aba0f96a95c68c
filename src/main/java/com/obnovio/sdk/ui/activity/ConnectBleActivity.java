/*
 * Looks up the SDK user for the mobile extra, saves that user through SPUtil when the server
 * accepts it, then puts MonitorFragment into a container created in code. The lookup reply comes
 * back through handler with code USER, and success, refusal and a failed request all end in
 * showConnect, so the connect screen appears whatever the lookup gives. BaseActivity builds the
 * handler before initData sends the request.
 */
package com.obnovio.sdk.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.obnovio.sdk.base.BaseActivity;
import com.obnovio.sdk.model.BindMobileBean;
import com.obnovio.sdk.net.NetsUtils;
import com.obnovio.sdk.net.ParserNetsData;
import com.obnovio.sdk.net.Urls;
import com.obnovio.sdk.ui.fragment.MonitorFragment;
import com.obnovio.sdk.utils.SPUtil;
import com.obnovio.sdk.utils.ToastUtil;

import java.util.LinkedHashMap;

/**
 * Entry of the fetal monitor: finds the SDK user of the app user's mobile number (就诊号), keeps
 * it as the SDK's logged-in user, then shows the connect screen (MonitorFragment), which finds
 * the user's monitor by its SN, connects and starts monitoring.
 */
public class ConnectBleActivity extends BaseActivity {
    private static final int USER = 1;
    private String mobile;
    private int containerId;

    public static void startActivity(Context context, String mobile) {
        context.startActivity(new Intent(context, ConnectBleActivity.class).putExtra("mobile", mobile));
    }

    @Override
    public void setMyContentView() {
        FrameLayout container = new FrameLayout(this);
        // A generated id lets the container host a fragment without a layout file.
        containerId = View.generateViewId();
        container.setId(containerId);
        setContentView(container);
    }

    @SuppressLint("HandlerLeak")
    @Override
    public void initHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Other codes are ignored.
                if (msg.what != USER) {
                    return;
                }
                // parser returns "" and shows a toast when the request failed or the body is not
                // JSON.
                String json = ParserNetsData.parser(ConnectBleActivity.this, msg.obj + "");
                if (!TextUtils.isEmpty(json)) {
                    BindMobileBean bean = ParserNetsData.fromJson(json, BindMobileBean.class);
                    // Saved only on status 1 with a user present; any other reply shows the
                    // server's msg.
                    if (bean.getStatus() == 1 && bean.getData() != null) {
                        SPUtil.saveUserId(ConnectBleActivity.this, bean.getData().getId());
                        SPUtil.setCurrentUserInfo(ConnectBleActivity.this, bean.getData());
                        SPUtil.saveYuChanQi(ConnectBleActivity.this, bean.getData().getYuchanqi());
                        SPUtil.setLogin(ConnectBleActivity.this, true);
                    } else {
                        ToastUtil.show(ConnectBleActivity.this, bean.getMsg());
                    }
                }
                // Runs in every case, so a failed or refused lookup does not block the connect
                // screen.
                showConnect();
            }
        };
    }

    @Override
    public void initData() {
        mobile = getIntent().getStringExtra("mobile");
        // With no mobile or no network the lookup is skipped and the connect screen is shown at
        // once.
        if (TextUtils.isEmpty(mobile) || !NetsUtils.isNetWorkConnected(this)) {
            showConnect();
            return;
        }
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("jiuzhenNum", mobile);
        NetsUtils.requestGet(this, params, Urls.BIND_MOBILE, handler, USER);
    }

    private void showConnect() {
        // Keeps the fragment from being added twice or while the screen is finishing.
        if (isFinishing() || getSupportFragmentManager().findFragmentById(containerId) != null) {
            return;
        }
        // commitAllowingStateLoss lets the commit go through even when the reply arrives after the
        // activity's state was saved.
        getSupportFragmentManager().beginTransaction().replace(containerId, new MonitorFragment()).commitAllowingStateLoss();
    }
}

/*
 * Handles a link whose data URI has a "url" query parameter. An empty or missing value is logged
 * and the screen closes. A user who is not logged in is sent to the launch screen, and the URL is
 * dropped. A logged-in user gets MainActivity if it is not already in ActivityStack, then
 * SystemNoticeRouter handles the URL. The activity always finishes.
 */
package com.velnelor.tangmama.ui.start;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.velnelor.tangmama.ui.MainActivity;

import unnamed.ActivityStack;
import unnamed.AppPreferences;
import unnamed.SystemNoticeRouter;

/**
 * 网页url路由跳转页面
 */

public class WebRouteActivity extends AppCompatActivity {
    public static final String TAG = "WebRouteActivity";

    public static final String KEY_URL = "url";

    private void logAndFinish(String msg) {
        Log.d(TAG, msg);
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent == null) {
            logAndFinish("intent=null");
            return;
        }
        Uri uri = intent.getData();
        String url = uri.getQueryParameter(KEY_URL);
        // Trimming first lets TextUtils.isEmpty reject a value that holds only whitespace.
        if (url != null) {
            url = url.trim();
        }

        if (TextUtils.isEmpty(url)) {
            logAndFinish("url=Null|" + uri.toString());
            return;
        }
        //判断登录与否
        boolean isLogin = AppPreferences.getInstance().getBoolean("isLogin", false);
        if (!isLogin) {
            StartActivity.launch(this);
        } else {
            // Starting MainActivity only when it is missing avoids a duplicate while still leaving
            // a main screen under the routed page.
            if (!ActivityStack.getInstance().contains(MainActivity.class)) {
                MainActivity.start(this);
            }
            SystemNoticeRouter.route(this, url);
        }
        finish();
    }
}

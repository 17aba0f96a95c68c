/*
 * Test screen that loads the URL from the url extra into a WebView with JavaScript and zoom on and
 * caching off, exposes itself to page scripts as the android object, and shows a progress bar
 * between page start and page finish. The back key walks back through the WebView history before
 * it leaves the activity, one exact URL is blocked with a toast, and JavaScript alerts appear as
 * native dialogs.
 */
package com.velnelor.tangmama.ui.web;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.velnelor.tangmama.R;

/**
 * web页面测试
 */
public class TestWebActivity extends AppCompatActivity {

    private ProgressBar progressBar;
    private WebView webView;

    /**
     * Static accessor that the anonymous clients below use to reach the progress bar.
     */
    public static ProgressBar getProgressBar(TestWebActivity activity) {
        return activity.progressBar;
    }

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, TestWebActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * js 调用当前内容
     */
    @JavascriptInterface
    public void getClient(String msg) {
        // Page script can call this as android.getClient(msg) because of the annotation and the
        // registration in onCreate; it only logs the message.
        Log.i("tester", "html调用客户端:" + msg);
    }

    //设置回退
    //覆盖Activity类的onKeyDown(int keyCoder,KeyEvent event)方法
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.i("tester", "是否有上一个页面:" + webView.canGoBack());
        // The back key is consumed only while there is history. Otherwise default handling runs,
        // and for the back key that finishes the activity.
        if (webView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) { //表示按返回键时的操作
            webView.goBack(); //后退
            return true; //已处理
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_web);

        progressBar = findViewById(R.id.progressbar);
        webView = findViewById(R.id.webview);

        String url = getIntent().getStringExtra("url");


        webView.loadUrl(url);
        webView.addJavascriptInterface(this, "android");

        //有两个参数和一个能让JS获取Java方法的接口
        //第一个参数是用来与JS交互的java类的实例，
        //第二个是JS中用来控制该类实例的变量
        webView.setWebChromeClient(chromeClient); //初始化WebChromeClient
        webView.setWebViewClient(webViewClient);

        final WebSettings settings = webView.getSettings();

        settings.setJavaScriptEnabled(true); // 设置支持JavaScript
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE); // 不使用缓存
        settings.setSupportZoom(true); // 支持缩放
        settings.setBuiltInZoomControls(true); // 设置内置的缩放控件
    }

    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            getProgressBar(TestWebActivity.this).setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i("tester", "拦截url:" + url);
            // Exact string comparison, so the same site without the trailing slash or over https
            // is not blocked; returning true stops the WebView from loading it.
            if (url.equals("http://www.google.com/")) {
                Toast.makeText(TestWebActivity.this, "国内不能访问google,拦截该url", Toast.LENGTH_LONG).show();
                return true;
            }
            // The default result lets the WebView load the URL itself.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            getProgressBar(TestWebActivity.this).setVisibility(View.GONE);
        }
    };

    private WebChromeClient chromeClient = new WebChromeClient() {

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            builder.setMessage(message).setPositiveButton("确定", null);
            builder.setCancelable(false);
            AlertDialog dialog = builder.create();
            dialog.show();
            // Confirming right after show lets the page script carry on without waiting for the
            // user to tap the button.
            result.confirm();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {

            // Copies the WebView's load percentage, from 0 to 100, into the bar.
            getProgressBar(TestWebActivity.this).setProgress(newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String _title) {
            super.onReceivedTitle(view, _title);
            Log.i("tester", "网页标题:" + _title);

        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the WebView's resources, and the field is nulled so the destroyed instance is
        // not used again.
        webView.destroy();
        webView = null;
    }

}

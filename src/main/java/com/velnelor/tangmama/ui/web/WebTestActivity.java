/*
 * Shows one web page in a Tencent X5 WebView under a title bar. start or startWithTitle passes the
 * address and an optional fallback title, initData reads them, and loadUrl configures the view and
 * loads the page. The title bar shows the page's own title, or the fallback when the page reports
 * none. A page's file input is handled in three steps: onShowFileChooser stores the callback,
 * requestStoragePermissionAndPickImage launches the image picker, and onActivityResult hands the
 * chosen Uri, or null, to that stored callback and clears it.
 */
package com.velnelor.tangmama.ui.web;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.velnelor.common.base.BaseActivity;
import com.velnelor.tangmama.databinding.ActivityWebBinding;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import unnamed.PermissionHelper;
import unnamed.JsBridge;

public class WebTestActivity extends BaseActivity {

    private ActivityWebBinding binding;
    /**
     * Set by the pre-5.0 openFileChooser overloads and answered in onActivityResult only below
     * Lollipop.
     */
    private ValueCallback<Uri> fileCallback;
    //5.0以上获取本地图片的回调
    private ValueCallback<Uri[]> filePathCallback;
    //打开图库的请求码
    private final static int requestCode = 2;

    private String url;
    /**
     * Fallback title from the "key1" extra; it is null when the screen is opened through start.
     */
    private String pageTitle;

    /**
     * Sets no "key1" extra, so the title bar relies on the page's own title.
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, WebTestActivity.class);
        intent.putExtra("key", url);
        context.startActivity(intent);
    }

    /**
     * title is shown only when the loaded page reports an empty title.
     */
    public static void startWithTitle(Context context, String url, String title) {
        Intent intent = new Intent(context, WebTestActivity.class);
        intent.putExtra("key", url);
        intent.putExtra("key1", title);
        context.startActivity(intent);
    }

    @Override
    public View createContentView() {
        binding = ActivityWebBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    /**
     * 加载网页
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void loadUrl() {
        WebSettings webSettings = binding.webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // The page can call into a JsBridge bound to this activity through the global name "tmm".
        binding.webView.addJavascriptInterface(new JsBridge(this), "tmm");
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A link loads in this WebView only when WebActivity.keepsInApp returns true for
                // it; otherwise true is returned and this WebView stays on its current page.
                return !WebActivity.keepsInApp(WebTestActivity.this, url);
            }
        });
        binding.webView.setWebChromeClient(new WebChromeClient() {
            public void openFileChooser(ValueCallback uploadFile, String acceptType) {
                fileCallback = uploadFile;
            }


            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Reaching 100 hides the bar; any earlier value shows it with that progress.
                if (newProgress == 100) {
                    binding.progressBar.setVisibility(View.GONE);
                } else {
                    binding.progressBar.setVisibility(View.VISIBLE);
                    binding.progressBar.setProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
                // Example: a page titled "Cart" shows "Cart", while a page with an empty or null
                // title shows pageTitle instead.
                if (!TextUtils.isEmpty(s)) {
                    binding.titleView.setTitleText(s);
                } else {
                    binding.titleView.setTitleText(pageTitle);
                }
            }

            //5.0以上打开图片选择
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
                // Returning true means the app answers valueCallback itself, so every outcome of
                // the permission request and the picker has to end in onReceiveValue.
                filePathCallback = valueCallback;
                //打开图片选择
                requestStoragePermissionAndPickImage();
                return true;
            }

            //5.0以下版本
            @Override
            public void openFileChooser(ValueCallback<Uri> valueCallback, String s, String s2) {
                fileCallback = valueCallback;
            }

        });
        binding.webView.loadUrl(url);
    }

    private void requestStoragePermissionAndPickImage() {
        // From Android 10 on, the picker opens without asking for storage permission; below that,
        // WRITE_EXTERNAL_STORAGE is requested first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            openImagePicker();
            return;
        }
        PermissionHelper.PermissionRequester.request(this,
                "示例应用需要使用存储权限用于访问相册图片，请允许",
                granted -> {
                    // 处理授权结果
                    if (granted) {
                        openImagePicker();
                    } else if (filePathCallback != null) {
                        filePathCallback.onReceiveValue(null);
                        filePathCallback = null;
                    }
                    return null;
                },
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void openImagePicker() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.setType("image/*");
        Intent pickerIntent = Intent.createChooser(intent, null);
        startActivityForResult(pickerIntent, requestCode);
    }

    @Override
    public void initData() {
        // Both extras are read before loadUrl, so onReceivedTitle already has the fallback title
        // when the page reports its title.
        url = getIntent().getStringExtra("key");
        pageTitle = getIntent().getStringExtra("key1");
        Log.d(tag, "initData: url = " + url);
        loadUrl();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A picked image goes to the callback for the device's API level, which is then cleared so
        // it is answered only once.
        if (requestCode == WebTestActivity.requestCode && resultCode == Activity.RESULT_OK) {
            Uri url = intent.getData();
            Log.i("tag", "图片数据:" + url.toString());
            //5.0及以上方式处理从相册获取的图片
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                filePathCallback.onReceiveValue(new Uri[]{url});
                filePathCallback = null;
            } else {   //5.0以下的方式处理从相册获取的图片
                fileCallback.onReceiveValue(url);
                fileCallback = null;
            }
        }
        // A result without an intent counts as no image chosen and answers null.
        if (requestCode == WebTestActivity.requestCode && intent == null) {
            //没选择图片的情况
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                filePathCallback.onReceiveValue(null);
                filePathCallback = null;
            } else {
                fileCallback.onReceiveValue(null);
                fileCallback = null;
            }
        }
    }

    @Override
    public void onDestroy() {
        if (null != binding.webView) {
            binding.webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            // Back steps through the page history first and reaches the base class only when there
            // is none.
            if (binding.webView.canGoBack()) {
                binding.webView.goBack();
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent with a data Uri reloads this WebView at that address; otherwise the current
        // page stays.
        if (intent != null && intent.getData() != null) {
            binding.webView.loadUrl(intent.getData().toString());
        }
    }


}

/*
 * Shows a web page in a Tencent X5 WebView with a search box. initData reads the base URL and
 * keyword that start passed, wires the search box and close button, then calls loadUrl. loadUrl
 * configures the view and opens either the plain URL or the URL with the encoded keyword appended.
 * Each search action stores the trimmed box text as the new keyword and reloads through
 * loadSearchUrl. A page's file input is served by storing the WebView's callback, launching an
 * image picker with startActivityForResult, and answering the stored callback in onActivityResult,
 * after which it is cleared.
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
import android.view.inputmethod.EditorInfo;

import com.velnelor.common.base.BaseActivity;
import com.velnelor.tangmama.databinding.ActivityWebSearchBinding;
import com.blankj.utilcode.util.KeyboardUtils;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import unnamed.PermissionHelper;
import unnamed.JsBridge;

public class WebSearchActivity extends BaseActivity {

    private ActivityWebSearchBinding binding;
    /**
     * Callback handed over by the pre-5.0 openFileChooser overloads; onActivityResult answers and
     * clears it only when the device is below Lollipop.
     */
    private ValueCallback<Uri> fileCallback;
    //5.0以上获取本地图片的回调
    private ValueCallback<Uri[]> filePathCallback;
    //打开图库的请求码
    private final static int requestCode = 2;

    /**
     * Base address from the "key" extra; in search mode the encoded keyword is concatenated onto
     * its end with no separator, so any query prefix has to be part of this value.
     */
    private String url;
    /**
     * Comes from the "key1" extra and is replaced on each search; when it is null or empty,
     * loadUrl opens url unchanged.
     */
    private String keyword;

    /**
     * Stores url as "key" and keyword as "key1", the extra names initData reads back.
     */
    public static void start(Context context, String url, String keyword) {
        Intent intent = new Intent(context, WebSearchActivity.class);
        intent.putExtra("key", url);
        intent.putExtra("key1", keyword);
        context.startActivity(intent);
    }

    @Override
    public View createContentView() {
        // Every other method reaches the views through binding, which is assigned only here.
        binding = ActivityWebSearchBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    /**
     * 加载网页
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void loadUrl() {
        // Settings are applied before any load: JavaScript, DOM storage and geolocation are on,
        // and LOAD_NO_CACHE makes loads fetch from the network instead of the cache.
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
        // Page scripts can reach a JsBridge bound to this activity under the global name "tmm".
        binding.webView.addJavascriptInterface(new JsBridge(this), "tmm");
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets this WebView load the link itself, so links for which
                // WebActivity.keepsInApp answers true stay here; for any other link true is
                // returned and this WebView does not navigate.
                return !WebActivity.keepsInApp(WebSearchActivity.this, url);
            }
        });
        binding.webView.setWebChromeClient(new WebChromeClient() {
            // Untyped two-argument variant; it only stores the callback for onActivityResult to
            // answer.
            public void openFileChooser(ValueCallback uploadFile, String acceptType) {
                fileCallback = uploadFile;
            }


            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden; any lower value shows it again and sets its progress,
                // so each new load brings it back.
                if (newProgress == 100) {
                    binding.progressBar.setVisibility(View.GONE);
                } else {
                    binding.progressBar.setVisibility(View.VISIBLE);
                    binding.progressBar.setProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView webView, String s) {
                // Only defers to the default; this screen does not show the page title anywhere.
                super.onReceivedTitle(webView, s);
            }

            //5.0以上打开图片选择
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
                // The callback is kept until onActivityResult or a permission refusal answers it;
                // returning true tells the WebView the app will answer it, so every path that ends
                // the pick has to call onReceiveValue.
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
        // TextUtils.isEmpty treats null like an empty string, so a missing extra also takes the
        // plain branch.
        if (TextUtils.isEmpty(keyword)) {
            binding.webView.loadUrl(url);
        } else {
            loadSearchUrl();
        }
    }

    private void loadSearchUrl() {
        try {
            // URLEncoder applies form encoding, e.g. the keyword "green tea" becomes "green+tea"
            // before it is appended to url.
            binding.webView.loadUrl(url + URLEncoder.encode(keyword, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this fallback of appending
            // the raw keyword is not reached in practice.
            e.printStackTrace();
            binding.webView.loadUrl(url + keyword);
        }
    }

    private void requestStoragePermissionAndPickImage() {
        // Requests WRITE_EXTERNAL_STORAGE with an explanation text; the lambda receives whether it
        // was granted.
        PermissionHelper.PermissionRequester.request(this,
                "示例应用需要使用存储权限用于访问相册图片，请允许",
                granted -> {
                    // 处理授权结果
                    // 系统文件选择器本身无需存储权限
                    if (granted || Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        // On KitKat or later the document picker opens whether or not permission
                        // was granted, so the refusal branch below is reached only on older
                        // devices.
                        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                        intent.setType("image/*");
                        Intent pickerIntent = Intent.createChooser(intent, null);
                        // requestCode 2 is the value onActivityResult matches to route the pick
                        // back to the page.
                        startActivityForResult(pickerIntent, requestCode);
                    } else if (filePathCallback != null) {
                        // A refusal answers the page with null, and the field is cleared so the
                        // same callback is not answered twice.
                        filePathCallback.onReceiveValue(null);
                        filePathCallback = null;
                    }
                    return null;
                },
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    public void initData() {
        // url and keyword have to be set before loadUrl, which picks its branch from keyword.
        url = getIntent().getStringExtra("key");
        keyword = getIntent().getStringExtra("key1");
        Log.d(tag, "initData: url = " + url);

        setupListeners();
        loadUrl();
        // The box text is set through post, so it runs on a later pass of the main thread's queue
        // rather than during initData.
        binding.etSearch.post(new Runnable() {
            @Override
            public void run() {
                binding.etSearch.setText(keyword);
            }
        });
    }

    private void setupListeners() {
        binding.ivFinish.setOnClickListener(two -> {
            if (isNetworkConnected()) return;
            finish();
        });

        binding.etSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Only the keyboard's search action reloads; other actions return false so their
            // default handling still runs.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                KeyboardUtils.hideSoftInput(this);
                // An empty box still calls loadSearchUrl, which encodes "" to "" and so loads url
                // with nothing appended.
                keyword = binding.etSearch.getText().toString().trim();
                loadSearchUrl();
                return true;
            }
            return false;
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The picked Uri goes to the stored callback that matches the device's API level, wrapped
        // in an array for the Lollipop interface, and that callback is cleared so one pick answers
        // one request.
        if (requestCode == WebSearchActivity.requestCode && resultCode == Activity.RESULT_OK) {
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
        // A result with no intent is treated as a pick with no image and answers null, telling the
        // page no file was chosen.
        if (requestCode == WebSearchActivity.requestCode && intent == null) {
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
            // Back first walks the page history; only when there is none does the base class
            // handle the key.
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
        // A new intent that carries a data Uri loads that address in the existing WebView; an
        // intent without data leaves the current page in place.
        if (intent != null && intent.getData() != null) {
            binding.webView.loadUrl(intent.getData().toString());
        }
    }


}

/*
 * Shows a web page in a com.tencent.smtt WebView with a keyword box above it. The URL comes from
 * the "key" extra and is loaded once the WebView is configured. An IME search sends the trimmed
 * keyword to WebSearchActivity rather than loading it here. Page scripts can reach a JsBridge
 * under the name "tmm", and link navigation is routed through WebActivity.keepsInApp. The back key
 * walks the WebView history before leaving the screen.
 */
package com.velnelor.tangmama.ui.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.velnelor.common.base.BaseActivity;
import com.velnelor.tangmama.databinding.ActivityWebSearchBinding;
import com.velnelor.tangmama.ui.web.WebActivity;
import com.velnelor.tangmama.ui.web.WebSearchActivity;
import com.blankj.utilcode.util.KeyboardUtils;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import unnamed.JsBridge;
import unnamed.UrlConstants;

public class SearchNewActivity extends BaseActivity {

    private ActivityWebSearchBinding binding;
    /**
     * Read in initData before initWebView, which loads it as the last step of its setup.
     */
    private String url;

    public static void start(Context context, String url) {
        Intent starter = new Intent(context, SearchNewActivity.class);
        starter.putExtra("key", url);
        context.startActivity(starter);
    }

    @Override
    public void initData() {
        url = getIntent().getStringExtra("key");
        Log.d(tag, "initData: url = " + url);
        initListeners();
        initWebView();
    }

    private void initListeners() {
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNetworkConnected()) {
                    return;
                }
                finish();
            }
        });
        binding.etKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideSoftInput(SearchNewActivity.this);
                    // The keyword goes to a new WebSearchActivity together with the article-search
                    // prefix; the page shown here stays as it is.
                    WebSearchActivity.start(context, UrlConstants.getSearchArticlePrefix(),
                            binding.etKeyword.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        WebSettings settings = binding.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setSupportMultipleWindows(true);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        // LOAD_NO_CACHE
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Scripts in the loaded pages call JsBridge methods through the global object named tmm,
        // so the pages must use that name.
        binding.webView.addJavascriptInterface(new JsBridge(this), "tmm");
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // When keepsInApp returns true, this returns false and the WebView loads the URL
                // itself. Otherwise it returns true and this WebView does not navigate.
                return !WebActivity.keepsInApp(SearchNewActivity.this, url);
            }
        });
        binding.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // The bar is hidden only at exactly 100; any lower value shows it and sets its
                // progress.
                if (progress == 100) {
                    binding.progressBar.setVisibility(View.GONE);
                } else {
                    binding.progressBar.setVisibility(View.VISIBLE);
                    binding.progressBar.setProgress(progress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
        binding.webView.loadUrl(url);
    }

    @Override
    public void onDestroy() {
        // Destroys the WebView so it is released when the screen goes away; this happens before
        // super.onDestroy runs.
        WebView webView = binding.webView;
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first steps through the page history. Only when there is no history left does
            // the key fall through to the default handling.
            if (binding.webView.canGoBack()) {
                binding.webView.goBack();
                return true;
            }
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public View createContentView() {
        binding = ActivityWebSearchBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

}

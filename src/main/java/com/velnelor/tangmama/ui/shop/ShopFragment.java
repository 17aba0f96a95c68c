/*
 * Shows the shop page in a WebView. initData fits the status bar, reads the goods URL and
 * configures the WebView, but the page is loaded only in onHiddenChanged, when the fragment is
 * shown and the WebView has no URL yet. Links whose host matches that URL stay in the WebView, and
 * other links go to an outside app. The page can call a JsBridge exposed to its script as "tmm",
 * and a progress bar follows the page load.
 */
package com.velnelor.tangmama.ui.shop;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velnelor.common.base.BaseFragment;
import com.velnelor.tangmama.databinding.FragmentShopBinding;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import unnamed.CommonUtils;
import unnamed.JsBridge;
import unnamed.UrlConstants;

public class ShopFragment extends BaseFragment {

    private FragmentShopBinding binding;
    /**
     * Goods URL set in initData; its host decides which links stay inside the WebView.
     */
    private String url;

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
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
        // Pages always come from the network, even though the app cache is turned on above.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Page script reaches the bridge as window.tmm.
        binding.webView.addJavascriptInterface(new JsBridge(requireActivity()), "tmm");
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // Compares only hosts: a link on the same host as url loads here, and any other
                // link, or every link while url is null, goes to an outside app.
                if (url != null && TextUtils.equals(Uri.parse(s).getHost(), Uri.parse(url).getHost())) {
                    webView.loadUrl(s);
                } else {
                    // A link that no app can open is silently ignored.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(s)));
                    } catch (ActivityNotFoundException ignored) {
                    }
                }
                // Always true, because same-host links are loaded by hand above rather than left
                // to the WebView.
                return true;
            }
        });

        binding.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar hides when loading reaches 100 and shows the percentage while it is
                // below that.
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
            }
        });
    }

    /**
     * The argument bundle is empty; the fragment reads its URL itself in initData.
     */
    public static ShopFragment newInstance() {
        Bundle arguments = new Bundle();
        ShopFragment fragment = new ShopFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Uses binding, so createContentView must already have run.
     */
    @Override
    public void initData() {
        CommonUtils.fitStatusBar(requireActivity(), binding.titleImage);
        url = UrlConstants.getGoodsUrl();
        Log.d(tag, "initData: url = " + url);
        initWebView();
    }

    @Override
    public View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = FragmentShopBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        // Frees the WebView; binding keeps its reference afterward.
        if (binding.webView != null) {
            binding.webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean isStatisticsEnabled() {
        return false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Loads only when the fragment is shown and nothing is loaded yet, so later shows keep the
        // page the user reached.
        if (!hidden && TextUtils.isEmpty(binding.webView.getUrl())) {
            binding.webView.loadUrl(url);
        }
    }
}

/*
 * Shop search screen that switches between a panel of recent searches and a WebView showing
 * results. The "key" extra, kept in keyword, is a URL prefix, and each search loads that prefix
 * with the encoded query added to it. Focusing the input reloads history from ShopSearchViewModel
 * and shows the history panel. A search started from the keyboard or by tapping a tag hides the
 * keyboard, shows the WebView and records the query. After the view model loads or clears history,
 * finishState triggers a refresh of the tag panel.
 */
package com.velnelor.tangmama.ui.shop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.velnelor.common.base.BaseActivity;
import com.velnelor.tangmama.R;
import com.velnelor.tangmama.databinding.ActivityShopSearchBinding;
import com.blankj.utilcode.util.KeyboardUtils;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import com.umeng.analytics.MobclickAgent;
import unnamed.JsBridge;
import com.zhy.view.flowlayout.TagAdapter;
/**
 * des:商城搜索
 */
public class ShopSearchActivity extends BaseActivity implements View.OnClickListener {
    private ActivityShopSearchBinding binding;
    private ShopSearchViewModel viewModel;
    private TagAdapter tagAdapter;
    /**
     * The "key" extra; search() adds the query to it, and its host decides which links leave the
     * WebView.
     */
    private String keyword;

    private void initTagFlow() {
        // The adapter wraps the view model's own history list, so refilling that list and calling
        // notifyDataChanged is enough to redraw the tags.
        tagAdapter = new TagAdapter<String>(viewModel.getHistory()) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                View view = getLayoutInflater().inflate(R.layout.item_diet_search,
                        binding.tflShopSearchLately, false);
                ((TextView) view.findViewById(R.id.tv_diet_search)).setText(s);

                return view;
            }
        };
        binding.tflShopSearchLately.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The tapped text goes into the input because search() reads its query from there.
                binding.etShopSearch.setText(viewModel.getHistory().get(position));
                search();
                return true;
            }
        });
        binding.tflShopSearchLately.setAdapter(tagAdapter);
    }

    private void initListeners() {
        binding.ivFinish.setOnClickListener(this);
        binding.ivShopSearchClear.setOnClickListener(this);
        binding.etShopSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed; returning false leaves other
                // actions to their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
        binding.etShopSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Log.e(tag, "onFocusChange: " + hasFocus);
                // Gaining focus reloads history and switches to the panel; losing focus does
                // nothing here, since search() clears focus and switches views itself.
                if (hasFocus) {
                    viewModel.loadHistory();
                    setResultVisible(true);
                }
            }
        });
    }

    private void initViewModel() {
        viewModel = new ViewModelProvider(this).get(ShopSearchViewModel.class);
        viewModel.getFinishState().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // An empty history hides the panel; otherwise the panel shows and the tags redraw
                // from the refilled list.
                if (viewModel.getHistory().size() == 0) {
                    binding.llShopSearchLately.setVisibility(View.GONE);
                } else {
                    binding.llShopSearchLately.setVisibility(View.VISIBLE);
                    tagAdapter.notifyDataChanged();
                }
            }
        });
    }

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
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        binding.webView.addJavascriptInterface(new JsBridge(this), "tmm");
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // host stays null for a null URL or one without a host.
                String host = s == null ? null : Uri.parse(s).getHost();
                // Links whose host differs from the prefix's host open in an outside app and
                // return true; same-host links, and cases with no host or prefix, return false so
                // the WebView loads them itself.
                if (keyword != null && host != null && !host.equals(Uri.parse(keyword).getHost())) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(s)));
                    } catch (ActivityNotFoundException ignored) {
                    }
                    return true;
                }
                return false;
            }
        });

        binding.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Same handling as the shop fragment: the bar hides at 100 and shows the progress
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
     * key becomes the URL prefix that initData reads back from the "key" extra.
     */
    public static void start(Context context, String key) {
        Intent starter = new Intent(context, ShopSearchActivity.class);
        starter.putExtra("key", key);
        context.startActivity(starter);
    }

    private void search() {
        // Records an analytics event for each search.
        MobclickAgent.onEvent(context, "number_shop_search");
        // Trimmed text is used as is, so an empty input still loads the bare prefix and stores an
        // empty entry in history.
        String key = binding.etShopSearch.getText().toString().trim();
        binding.etShopSearch.clearFocus();
        KeyboardUtils.hideSoftInput(binding.etShopSearch);
        setResultVisible(false);
        // Uri.encode escapes the query, so "red tea" is sent as "red%20tea".
        binding.webView.loadUrl(keyword + Uri.encode(key));
        // Writes to preferences only; the tag panel shows the new entry after the next focus
        // reloads history.
        viewModel.addHistory(key);
    }

    /**
     * 切換視圖
     */
    private void setResultVisible(boolean isHistory) {
        // true shows the history panel and hides the results container; false does the opposite.
        binding.llShopSearchLately.setVisibility(isHistory ? View.VISIBLE : View.GONE);
        binding.rlShopWeb.setVisibility(isHistory ? View.GONE : View.VISIBLE);
    }

    @Override
    public void initData() {
        // keyword is read first; initViewModel must come before initTagFlow, because the adapter
        // takes the view model's history list.
        keyword = getIntent().getStringExtra("key");
        initListeners();
        initViewModel();
        initTagFlow();
        initWebView();
        // Posted so that focus is requested after layout; that focus fires the listener from
        // initListeners, which loads history and shows the panel.
        binding.etShopSearch.post(new Runnable() {
            @Override
            public void run() {
                binding.etShopSearch.requestFocus();
                KeyboardUtils.showSoftInput(binding.etShopSearch);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (isNetworkConnected()) {
            return;
        }
        int id = v.getId();
        // The close icon finishes the screen, and the clear icon wipes stored and in-memory
        // history.
        if (id == R.id.iv_finish) {
            finish();
        } else if (id == R.id.iv_shop_search_clear) {
            viewModel.clearHistory();
        }
    }

    @Override
    public View createContentView() {
        binding = ActivityShopSearchBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }
}

/*
 * Shows a URL from the intent extras in a WebView and links the page to native features. A
 * JavaScript bridge exposed as "tmm" turns page calls into payments, navigation, dialing, chat and
 * tab switches, while the WebViewClient overrides keep app pages inside the WebView and hand other
 * URLs to the system. Payments go from JsBridge through payOrder into WebViewModel, whose LiveData
 * observers start the payment SDKs, and EventBus messages with codes 256 or 512 are reported back
 * to the page through webCaller. initData reads the extras, creates the view model and configures
 * the WebView, while webCaller stays null until a task posted to the WebView runs. Back presses go
 * first to the page, then to WebView history, then to the default handling.
 */
package com.velnelor.tangmama.ui.web;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.velnelor.common.base.BaseActivity;
import com.velnelor.tangmama.MyApp;
import com.velnelor.tangmama.R;
import com.velnelor.tangmama.databinding.ActivityWebBinding;
import com.velnelor.tangmama.entity.AddressData;
import com.velnelor.tangmama.entity.AddressWebData;
import com.velnelor.tangmama.entity.ShopOrderData;
import com.velnelor.tangmama.entity.WebReturnBack;
import com.velnelor.tangmama.entity.pay.WxPayData;
import com.velnelor.tangmama.ui.MainActivity;
import com.velnelor.tangmama.ui.chat.ChatActivity;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.FileNotFoundException;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import unnamed.AliPayHelper;
import unnamed.CallBridge;
import unnamed.ImageDownloader;
import unnamed.Logger;
import unnamed.ActivityStack;
import unnamed.WebBridge;
import unnamed.WebCaller;
import unnamed.UrlConstants;
import unnamed.EventMessage;
import com.google.gson.Gson;
import unnamed.PermissionUtils;
import unnamed.ToastUtils;

/**
 * Activity hosting one WebView page whose state is set from the intent in initData and again in
 * onNewIntent.
 */
public class WebActivity extends BaseActivity {
    /**
     * Created in observeViewModel; payOrder and registerEvent depend on it, so it must exist
     * before the page can call a payment method.
     */
    private WebViewModel viewModel;
    private ActivityWebBinding binding;
    /**
     * Pending answer for the page's file input; it is answered exactly once, with a Uri array or
     * null, and then cleared, both on permission denial and in onActivityResult for request code
     * 2.
     */
    private ValueCallback<Uri[]> filePathCallback;
    /**
     * Read from extra "key" in initData and loaded by setupWebView.
     */
    private String url;
    /**
     * Optional fallback title from extra "key1", used when the page supplies no usable title.
     */
    private String title;
    private JsBridge jsBridge;
    /**
     * 支付回调标记，收到支付事件后为true
     */
    private boolean paymentReturned = false;
    /**
     * Null until the task posted at the end of initData runs, so sendAddress and registerEvent
     * check it before use.
     */
    private WebCaller webCaller;

    /**
     * Read from extra "key2" with default true; only startWebFitWindows passes false.
     */
    private boolean fitsSystemWindows = true;

    @Override
    public View createContentView() {
        binding = ActivityWebBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    /**
     * Builds the intent without starting it; the extra key must match the one initData reads.
     */
    public static Intent createWebIntent(Context context, String url) {
        Intent inte = new Intent(context, WebActivity.class);
        inte.putExtra("key", url);
        return inte;
    }

    public static Intent createWebIntentWithTitle(Context context, String url, String title) {
        Intent inte = new Intent(context, WebActivity.class);
        inte.putExtra("key", url);
        inte.putExtra("key1", title);
        return inte;
    }

    /**
     * Asks for storage permission first; on grant the chooser result comes back to
     * onActivityResult under request code 2, and on denial the callback gets null so the page is
     * not left waiting.
     */
    private void openImageChooser() {
        PermissionUtils.PermissionRequester.request(this, "糖妈妈需要使用存储权限用于访问相册图片，请允许", new Function1<Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean isGranted) {
                if (isGranted) {
                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                    intent.setType("image/*");
                    Intent destIntent = Intent.createChooser(intent, "File Browser");
                    startActivityForResult(destIntent, 2);
                } else {
                    showLongToast("授权失败，功能无法使用！");
                    if (filePathCallback != null) {
                        filePathCallback.onReceiveValue(null);
                        filePathCallback = null;
                    }
                }
                return null;
            }
        }, "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    /**
     * 适配图片大小
     */
    private void scaleImages() {
        // Runs as a javascript: URL on the current page, capping every img at 100% of its
        // container width with auto height so the aspect ratio is kept.
        String jsCode = "javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++) " +
                "{" +
                "var img = objs[i];  " +
                "img.style.maxWidth = '100%'; img.style.height = 'auto'; " +
                "}" +
                "})()";
        binding.webView.loadUrl(jsCode);
    }

    private void observeViewModel() {
        // Observers are bound to this activity's lifecycle, so they only fire while it is started.
        viewModel = new ViewModelProvider(this).get(WebViewModel.class);
        viewModel.getWxPayData().observe(this, new Observer<WxPayData>() {
            @Override
            public void onChanged(WxPayData wxPayData) {
                // Copies each prepay field from the server data into a PayReq and hands it to the
                // shared MyApp.wxApi instance.
                if (wxPayData != null) {
                    PayReq req = new PayReq();
                    req.appId = wxPayData.getAppid();
                    req.partnerId = wxPayData.getPartnerid();
                    req.prepayId = wxPayData.getPrepayid();
                    req.packageValue = wxPayData.getPackageX();
                    req.nonceStr = wxPayData.getNoncestr();
                    req.timeStamp = wxPayData.getTimestamp();
                    req.sign = wxPayData.getSign();
                    MyApp.wxApi.sendReq(req);
                }
            }
        });
        viewModel.getPayQuery().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // A null or empty order string is ignored; otherwise AliPayHelper is given this
                // activity and the string.
                if (!TextUtils.isEmpty(s)) {
                    AliPayHelper aliPayHelper = new AliPayHelper();
                    aliPayHelper.pay(WebActivity.this, s);
                }
            }
        });

        // Maps the view model's busy flag to showing or hiding the loading dialog.
        viewModel.getBusyState().observe(this, busy -> {
            if (busy) {
                showLoadDialog();
            } else {
                dismissLoadDialog();
            }
        });


    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        // 允许JS执行
        final WebSettings webSettings = binding.webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        //允许js开启新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 允许WebView使用File协议
        webSettings.setAllowFileAccess(true);
        // 设置渲染
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // 支持缩放
        webSettings.setSupportZoom(true);
        // 设置是否显示缩放工具
        webSettings.setBuiltInZoomControls(true);
        // 设置是否支持多窗口
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportMultipleWindows(true);
        //设置缓存
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        // LOAD_NO_CACHE fetches resources from the network instead of the HTTP cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);


        // The page reaches the bridge as window.tmm and window.mCall; only methods annotated
        // @JavascriptInterface are callable.
        jsBridge = new JsBridge(this);
        binding.webView.addJavascriptInterface(jsBridge, "tmm");
        binding.webView.addJavascriptInterface(new CallBridge(context), "mCall");


        binding.webView.setWebViewClient(new WebViewClient() {

            // Both overloads return true, so the WebView never navigates on its own; a load
            // happens only when loadOrOpen calls loadUrl.
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                loadOrOpen(webView, url);
                return true;
            }

           @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
                loadOrOpen(webView, request.getUrl().toString());
                return true;
            }
        });

        binding.webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message message) {
                // Requests for a new window get a hidden child WebView via WebViewTransport; its
                // first navigation is redirected into the main webView, so pop-ups open in place.
                WebView childView = new WebView(binding.webView.getContext());
                childView.setWebViewClient(new WebViewClient() {

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                        loadOrOpen(binding.webView, url);
                        return true;
                    }
                });
                WebView.WebViewTransport trans = (WebView.WebViewTransport) message.obj;
                trans.setWebView(childView);
                message.sendToTarget();
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden; any lower value shows it with that progress.
                if (newProgress == 100) {
                    binding.progressBar.setVisibility(View.GONE);
                } else {
                    binding.progressBar.setVisibility(View.VISIBLE);
                    binding.progressBar.setProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

                // A title is rejected when empty or contained in the URL, since some pages report
                // their address as the title; then the intent title is used if present, and
                // otherwise visibility is left unchanged.
                if (!TextUtils.isEmpty(title) && !view.getUrl().contains(title)) {
                    binding.titleView.setVisibility(View.VISIBLE);
                    binding.titleView.setTitleText(title);
                } else {
                    if (!TextUtils.isEmpty(WebActivity.this.title)) {
                        binding.titleView.setVisibility(View.VISIBLE);
                        binding.titleView.setTitleText(WebActivity.this.title);
                    }
                }

            }


            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {

                // Saved for onActivityResult; returning true tells the WebView that the app will
                // answer the callback.
                WebActivity.this.filePathCallback = filePathCallback;
                openImageChooser();
                return true;
            }
        });

        Logger.log("initWeb: url: " + url);
        binding.webView.loadUrl(url);


        binding.webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                final WebView.HitTestResult hitResult = binding.webView.getHitTestResult();
                // Only image hits open the save dialog, but true is returned for every long press,
                // which suppresses the default long-press handling.
                if (hitResult.getType() == WebView.HitTestResult.IMAGE_TYPE || hitResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(WebActivity.this);
                    alertDialog.setTitle("提示");
                    alertDialog.setMessage("保存图片到本地");
                    alertDialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // For these hit types getExtra carries the image's URL.
                            String picPath = hitResult.getExtra();

                            PermissionUtils.PermissionRequester.request(WebActivity.this, "糖妈妈需要使用存储权限用于保存图片，请允许", new Function1<Boolean, Unit>() {
                                @Override
                                public Unit invoke(Boolean isGranted) {
                                    if (isGranted) {
                                        // The downloaded file path is posted to saveImageHandler,
                                        // which adds it to the gallery.
                                        ImageDownloader.download(picPath, new ImageDownloader.Callback() {
                                            @Override
                                            public void onDownloaded(String path) {
                                                Toast.makeText(WebActivity.this, "下载完成", Toast.LENGTH_LONG).show();
                                                Message msg = Message.obtain();
                                                msg.obj = path;
                                                saveImageHandler.sendMessage(msg);
                                            }
                                        });
                                    } else {
                                        ToastUtils.show("由于权限被禁止，功能无法正常使用");
                                    }
                                    return null;
                                }
                            }, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");

                        }
                    });

                    alertDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    alertDialog.create().show();

                }
                return true;
            }
        });

    }

    /**
     * 本应用的页面在带 JS 接口的 webView 中打开，其他页面交给系统打开
     */
    private void loadOrOpen(WebView webView, String url) {
        // Non-app URLs are not loaded here because keepsInApp has already handed them to the
        // system.
        if (keepsInApp(this, url)) {
            webView.loadUrl(url);
        }
    }

    /**
     * 本应用的页面返回 true，留在带 JS 接口的 webView 中；其他页面交给系统打开，返回 false
     */
    public static boolean keepsInApp(Context context, String url) {
        // App pages return true with no side effect; any other URL starts an ACTION_VIEW intent
        // and returns false, and if no app can handle it the exception is swallowed and the URL is
        // dropped.
        if (UrlConstants.isAppPage(url)) {
            return true;
        }
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException ignored) {
        }
        return false;
    }

    /**
     * Receives a downloaded file path as msg.obj and registers it with MediaStore, then requests a
     * media scan of the same file.
     */
    public Handler saveImageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String imgPath = (String) msg.obj;
            String[] pathParts = imgPath.split("/");
            // The last path segment becomes the gallery title, for example "/sdcard/dl/a.jpg"
            // gives "a.jpg".
            String fileName = pathParts[pathParts.length - 1];
            try {
                MediaStore.Images.Media.insertImage(getApplicationContext().getContentResolver(), imgPath, fileName, null);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + imgPath)));
            Toast.makeText(WebActivity.this, "图片保存图库成功", Toast.LENGTH_LONG).show();
        }
    };

    private void payOrder(String info, int type) {
        // An empty order string shows the pay_04 message and sends no request.
        if (TextUtils.isEmpty(info)) {
            showLongToast(getString(R.string.pay_04));
            return;
        }
        Gson parser = new Gson();
        // Parses the page's JSON into ShopOrderData; type is 1 for aliPay and 2 for wechatPay, and
        // the returned disposable goes to addDisposable.
        ShopOrderData data = parser.fromJson(info, ShopOrderData.class);
        addDisposable(viewModel.pay(data, type));
    }

    /**
     * 启动web页
     */
    public static void startWeb(Context context, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("key", url);
        context.startActivity(intent);
    }


    /**
     * 启动web页
     *
     * @param context 上下文
     * @param url     访问地址
     * @param title   标题
     */
    public static void startWebWithTitle(Context context, String url, String title) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("key", url);
        intent.putExtra("key1", title);
        context.startActivity(intent);
    }

    /**
     * Alias of startWeb.
     */
    public static void start(Context context, String url) {
        startWeb(context, url);
    }

    /**
     * Alias of startWebWithTitle.
     */
    public static void startWithTitle(Context context, String url, String title) {
        startWebWithTitle(context, url, title);
    }

    /**
     * 启动web页，可设置是否适配系统窗口
     */
    public static void startWebFitWindows(Context context, String url, boolean fitsSystemWindows) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("key", url);
        // False lets ImmersionBar lay the page out without fitting the system windows.
        intent.putExtra("key2", fitsSystemWindows);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        // Remote debugging of page content is turned on only for debuggable builds.
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

        url = getIntent().getStringExtra("key");
        title = getIntent().getStringExtra("key1");
        fitsSystemWindows = getIntent().getBooleanExtra("key2", true);

        // 外挂沉浸式状态栏
        ImmersionBar.with(this)
                .fitsSystemWindows(fitsSystemWindows)
                .statusBarDarkFont(true)
                .init();

        Logger.log("initData: url = " + url);

        // For this one title the bar is shown at once instead of waiting for onReceivedTitle.
        if (TextUtils.equals(title, "申请入群")) {
            binding.titleView.setTitleText(title);
            binding.titleView.setVisibility(View.VISIBLE);
        }

        // Unlike the hardware back key, the title bar's left button does not step through WebView
        // history; it gives the page a chance and then finishes.
        binding.titleView.setLeftClickListener(v -> {
            if (!handleBackPress()) {
                finish();
            }
        });


        // observeViewModel runs first so the view model exists before setupWebView starts loading
        // a page that can call payments.
        observeViewModel();
        setupWebView();
        // Posting delays WebCaller creation until the WebView's message queue runs this task.
        binding.webView.post(() -> webCaller = new WebCaller(binding.webView));
    }

    /**
     * 处理返回键是否拦截，如果被拦截，则返回值True
     *
     * @return 拦截 true
     */
    private boolean handleBackPress() {
        // When the bridge reports that the page handles back itself, the press is forwarded
        // through webCaller.callWebBack and consumed.
        if (jsBridge.isWebBack()) {
            webCaller.callWebBack();
            return true;
        }
        return false;
    }

    /**
     * An empty URL reloads the current page; callReturnBackWebView uses this on the WebActivity
     * left on top.
     */
    private void loadPage(String url) {
        if (TextUtils.isEmpty(url)) {
            binding.webView.reload();
        } else {
            Logger.log("initWeb: url: " + url);
            binding.webView.loadUrl(url);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 returns an AddressData under "key"; its region parts and detail are
        // joined with no separator into one address string before being sent as JSON.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            AddressData addressData = (AddressData) data.getSerializableExtra("key");
            AddressWebData tmmAddress = new AddressWebData();
            tmmAddress.id = String.valueOf(addressData.getId());
            tmmAddress.name = addressData.getAddressee();
            tmmAddress.tel = addressData.getMobile();
            tmmAddress.address = addressData.getProvince() + addressData.getCity() + addressData.getRegion() + addressData.getAddress();
            Gson parser = new Gson();
            String dataJson = parser.toJson(tmmAddress);
            if (webCaller != null) {
                webCaller.sendAddress(dataJson);
            }
        } else if (requestCode == 2) {
            // A picked image is passed as a one-element array, and a cancel or failure as null;
            // the callback is cleared either way so the next chooser starts fresh.
            if (resultCode == RESULT_OK && filePathCallback != null) {
                Uri results = data.getData();
                filePathCallback.onReceiveValue(new Uri[]{results});
            } else if (filePathCallback != null) {
                filePathCallback.onReceiveValue(null);
            }

            filePathCallback = null;
        }
    }

    @Override
    public void onDestroy() {
        // The WebView is destroyed before super.onDestroy tears down the activity.
        if (binding.webView != null) binding.webView.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Order matters: the page's own handler, then WebView history unless a payment result has
        // arrived, then the default key handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (handleBackPress()) {
                return true;
            }
            if (binding.webView.canGoBack() && !paymentReturned) {
                binding.webView.goBack();
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean isImmersionEnabled() {
        return false;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the intent lets initData read the new extras and load the new URL in this
        // WebView.
        setIntent(intent);
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void registerEvent(EventMessage message) {
        // Codes 256 and 512 are forwarded only while the view model reports loading; loading is
        // cleared first, so a repeated event does nothing until loading is set again.
        if (message.getCode() == 256 || message.getCode() == 512) {
            if (webCaller != null && viewModel.isLoading()) {
                viewModel.setLoading(false);
                paymentReturned = true;
                webCaller.notifyPayResult();
            }
        }
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    /**
     * Methods run on the WebView's JavaScript thread, not the main thread, so UI work is wrapped
     * in runOnUiThread.
     */
    public class JsBridge extends WebBridge {
        public JsBridge(Context context) {
            super(context);
        }

        @JavascriptInterface
        public void wechatPay(String orderInfo) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Without the app installed only a toast is shown and no order request is
                    // made.
                    if (!MyApp.wxApi.isWXAppInstalled()) {
                        showLongToast("设备未安装微信");
                    } else {
                        payOrder(orderInfo, 2);
                    }
                }
            });
        }


        @JavascriptInterface
        public void aliPay(String orderInfo) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    payOrder(orderInfo, 1);
                }
            });
        }

        @JavascriptInterface
        public void callShowNav(String payload) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject jsonObject = new JSONObject(payload);

                        // Type 1 hides the title bar; any other type changes nothing, and bad JSON
                        // or a missing "type" key is caught and printed.
                        if (jsonObject.getInt("type") == 1) {
                            binding.titleView.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @JavascriptInterface
        public void callReturnBackWebView() {
            // The overload without a payload finishes this activity.
            finish();
        }


        @JavascriptInterface
        public void callReturnBackWebView(String payload) {
            Gson parser = new Gson();
            // Type 1 finishes the current activity and, if a WebActivity is then on top, loads
            // locationHref there (an empty value reloads it); type 2 calls finishActivity with
            // WebActivity.class and opens a new page if locationHref is set; other types do
            // nothing.
            WebReturnBack jumpData = parser.fromJson(payload, WebReturnBack.class);

            runOnUiThread(() -> {
                if (jumpData.getType() == 1) {
                    ActivityStack.getInstance().finishCurrentActivity();

                    if (ActivityStack.getInstance().currentActivity() instanceof WebActivity) {
                        ((WebActivity) ActivityStack.getInstance().currentActivity()).loadPage(jumpData.getLocationHref());
                    }
                } else if (jumpData.getType() == 2) {
                    ActivityStack.getInstance().finishActivity(WebActivity.class);
                    if (!TextUtils.isEmpty(jumpData.getLocationHref())) {
                        WebActivity.startWeb(WebActivity.this.context, jumpData.getLocationHref());
                    }
                }
            });
        }


        @JavascriptInterface
        public void callPhone(String phone) {
            // An empty number is ignored; ACTION_DIAL opens the dialer prefilled with the number
            // and does not place the call.
            if (TextUtils.isEmpty(phone)) {
                return;
            }
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + phone));
            startActivity(intent);
        }


        @JavascriptInterface
        @Override
        public void JumpHrefNoNav(String url) {

            Log.e("tmm_log", "JumpHrefNoNav: " + url);

            // Opens a new WebActivity with fitsSystemWindows false.
            startWebFitWindows(WebActivity.this.context, url, false);
        }

        @JavascriptInterface
        public void callWebHrefApp(String url) {
            try {
                //解析请求的url
                Uri uri = Uri.parse(url);
                // For "...?id=42" a chat opens for user 42; a missing or non-numeric id makes
                // parseLong throw, which is caught, so nothing opens.
                String to_user_id = uri.getQueryParameter("id");
                startActivity(ChatActivity.createIntent(WebActivity.this.context, Long.parseLong(to_user_id)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void callBackMall() {
            // Switches MainActivity to its shop tab.
            MainActivity.startWithTab(WebActivity.this, MainActivity.TAB_SHOP);
        }

    }

}

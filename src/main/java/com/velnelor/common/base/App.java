package com.velnelor.common.base;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.multidex.MultiDex;

import com.velnelor.common.widget.CustomFooterView;
import com.velnelor.common.widget.CustomHeaderView;
import com.obnovio.sdk.ObnoVioApplication;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsListener;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.Map;

import unnamed.AppPreferences;
import unnamed.DateUtils2;
import unnamed.ErrorHandler;
import unnamed.ProcessUtils;
import unnamed.QNBleApi;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
public class App extends ObnoVioApplication {

    private static Context appContext;

    static {
        // Set in a static initializer so these defaults are in place before any refresh layout is
        // built.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @NonNull
            @Override
            public RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout refreshLayout) {

                return new CustomHeaderView(context);
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {

            @NonNull
            @Override
            public RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout) {
                return new CustomFooterView(context);
            }
        });
    }

    public static int openAppCount = 0;

    /** 秤 SDK 的 appId 与厂商授权文件（放在 assets 中，由厂商提供） */
    public static final String QN_APP_ID = "YOUR_QN_APP_ID";
    public static final String QN_LICENSE_FILE = QN_APP_ID + ".qn";

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install must follow super.attachBaseContext, because it needs the base context
        // to be attached.
        MultiDex.install(this);
    }

    /**
     * 禁止友盟采集相关的 手机信息
     */
    private void disableUmengCollection() {
        UMConfigure.enableImsiCollection(false);
        UMConfigure.enableIccidCollection(false);
        UMConfigure.enableImeiCollection(false);
        UMConfigure.enableWiFiMacCollection(false);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Set once per process here; getAppContext returns null before this runs.
        appContext = getApplicationContext();
        AppPreferences.init(this, "abw_tmm");
        //禁止友盟采集相关的 手机信息
        disableUmengCollection();
        // 有用户隐私知情权
        if(AppPreferences.getInstance().getBoolean("app_consent", false)){
            // X5 init only runs once consent has been stored, so on a launch without consent it
            // stays uninitialised until the next launch.
            initTbsSdk();
            initScaleSdk(this);
        }
        //设置环境
        setRelease(true);
        // 记录启动次数
        recordAppOpen();
        RxJavaPlugins.setErrorHandler(new ErrorHandler());

        // RxJava 出现未捕获的异常时，交给此处理器（Consumer）
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Throwable {
                Log.e("RxJavaPlugins", "accept: "+ throwable.getMessage() );
            }
        });

    }

    /**
     * 初始化秤 SDK（每次启动一次：已同意隐私协议时在此，首次同意时在 StartActivity）
     */
    public static void initScaleSdk(Context context) {
        QNBleApi.getInstance(context).initSdk(QN_APP_ID, QN_LICENSE_FILE, (code, msg) -> Log.d("QNBleApi", "initSdk " + code + " " + msg));
    }

    /**
     * 初始化腾讯x5内核
     */
    private void initTbsSdk() {
        Bundle data = new Bundle();
        data.putString("model", Build.MODEL);
        // Random 10-digit value, new on every launch: from 1000000000 to 9999999999. For example,
        // 0.5 gives 5499999999.5, which rounds to 5500000000.
        String serial = String.valueOf(Math.round(Math.random() * 8999999999.0 + 1000000000.0));
        data.putString("serial", serial);
        QbSdk.setUserID(this, data);

        // 有用户隐私知情权
        if(!AppPreferences.getInstance().getBoolean("app_consent", false)){
            // 在未得到用户授权之前，禁用部分权限
            QbSdk.disableSensitiveApi();
        }
        Map<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);
        //非wifi条件下允许下载X5内核
        QbSdk.setDownloadWithoutWifi(true);
        QbSdk.setTbsListener(new TbsListener() {
            @Override
            public void onDownloadFinish(int i) {
                Log.d("QbSdk", "onDownloadFinish -->下载X5内核完成：" + i);
            }

            @Override
            public void onInstallFinish(int i) {
                Log.d("QbSdk", "onInstallFinish -->安装X5内核进度：" + i);
            }

            @Override
            public void onDownloadProgress(int i) {
                Log.d("QbSdk", "onDownloadProgress -->下载X5内核进度：" + i);
            }
        });

        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
                Log.d("QbSdk", " onCoreInitFinished");
            }

            @Override
            public void onViewInitFinished(boolean b) {
                // Saves whether X5 view init succeeded so later code can read it from preferences.
                AppPreferences.getInstance().putBoolean("app_tbs_load", b);
                Log.d("QbSdk", " onViewInitFinished is " + b);
            }
        };
        QbSdk.initX5Environment(this.getApplicationContext(), cb);
    }

    /**
     * 记录启动次数
     */
    private void recordAppOpen() {
        // Application.onCreate runs in every process of the app; counting only in the main process
        // keeps extra processes from adding launches.
        if (!ProcessUtils.isMainProcess(this)) {
            return;
        }
        // 上次打开时间
        long lastOpenAppTime = AppPreferences.getInstance().getLong("last_open_app_time", 0L);
        // Stays 0 in non-main processes, which return above.
        openAppCount = 0;
        // 如果上次打开时间是今天
        if (DateUtils2.isToday(lastOpenAppTime)) {
            // 累积打开次数
            openAppCount = AppPreferences.getInstance().getInt("today_open_app_count", 0);
            openAppCount++;
        } else {
            // 重置打开次数
            openAppCount = 1;
        }
        // For example, with the last open yesterday the count becomes 1; a third launch today
        // stores 3.
        AppPreferences.getInstance().putInt("today_open_app_count", openAppCount);
        // Written after the isToday check, so that check always compares against the previous
        // launch.
        AppPreferences.getInstance().putLong("last_open_app_time", System.currentTimeMillis());
    }

}

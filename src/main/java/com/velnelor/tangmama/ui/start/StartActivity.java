/*
 * Runs the launch screen: it shows a privacy consent dialog until the user agrees, then watches
 * MainModel for a start picture. If the server's show count and interval allow it, the picture is
 * shown as a skippable ad with a five-second countdown. Otherwise the screen moves on to the
 * guide, main or login screen. Consent, show counts, timestamps, login state and the device id are
 * all kept in AppPreferences. The Handler and the CountDownTimer carry every delayed step, and
 * both are cancelled in onDestroy.
 */
package com.velnelor.tangmama.ui.start;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.velnelor.common.base.App;
import com.velnelor.tangmama.databinding.ActivityStartBinding;
import com.velnelor.tangmama.entity.home.StartPicTmm;
import com.velnelor.tangmama.ui.MainActivity;
import com.velnelor.tangmama.ui.login.LoginActivity;
import com.velnelor.tangmama.ui.start.adver.MainModel;
import com.velnelor.tangmama.ui.start.guide.GuideActivity;
import com.velnelor.tangmama.ui.video.TecVideoActivity;
import com.velnelor.tangmama.ui.web.WebActivity;
import com.igexin.sdk.PushManager;
import com.umeng.commonsdk.UMConfigure;

import java.text.MessageFormat;
import java.util.UUID;

import me.jessyan.autosize.internal.CancelAdapt;

import unnamed.AppNetworkRequests;
import unnamed.AppPreferences;
import com.umeng.analytics.MobclickAgent;
import unnamed.CommonUtils;
import unnamed.ConsentDialog;
import unnamed.ImageLoader;

/**
 * Implementing the AutoSize CancelAdapt marker keeps this screen out of that library's screen-size
 * adaptation.
 */
public class StartActivity extends AppCompatActivity implements CancelAdapt {
    private ActivityStartBinding binding;
    private Handler handler;

    private MainModel mainModel;

    /**
     * Must be declared above countDownTimer, because field initializers run in order and the timer
     * reads this value when it is built.
     */
    private long countDownMillis = 5000;

    private CountDownTimer countDownTimer = new CountDownTimer(countDownMillis, 1000) {
        @Override
        public void onTick(long mills) {
            Log.e("tick》》》", "mill" + mills);
            // Rounds up the remaining time, so 4980 ms shows 5 and 20 ms shows 1; the zero check
            // keeps the label from ever showing 0.
            int time = (int) Math.ceil(mills / 1000.0);
            if (time != 0) {
                binding.tvSkip.setText(MessageFormat.format("跳过广告|{0}", time));
            }
        }

        @Override
        public void onFinish() {
            Log.e("toMainAty", "onFinish");
            // Once the countdown ends, the next screen is chosen after a 200 ms delay.
            navigateNext(200);
            cancel();
        }
    };

    private void exit(View view) {
        finish();
    }

    /**
     * Saves consent before loading ads, so the app_consent check below and any later launch see it
     * as granted.
     */
    private void agreePrivacy(View view) {
        AppPreferences.getInstance().putValue("app_consent", Boolean.TRUE);
        loadAds();
        boolean init = AppPreferences.getInstance().getBoolean("app_consent", false);
        // 个推初始化
        if (init) {
            PushManager.getInstance().initialize(StartActivity.this);
            // The isInit check keeps UMConfigure from being initialized a second time in the same
            // process.
            if (!UMConfigure.isInit) {
                UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
            }
            App.initScaleSdk(this);
        }
    }

    /**
     * Loads the ad image, wires the skip and ad-click areas, then starts the five-second
     * countdown; it runs only when observeViewModel decides to show the ad.
     */
    private void bindStartPic(StartPicTmm tmm) {
        ImageLoader.loadImage(this, tmm.getAdvertisement_url(), binding.ivAdvertisement);
        binding.layoutSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.start(StartActivity.this);
            }
        });
        binding.layoutAdvertisementClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stopping the timer first keeps onFinish from also sending the user onward after
                // the ad was opened.
                countDownTimer.cancel();
                MobclickAgent.onEvent(StartActivity.this, "number_ad_openApp");
                if (!TextUtils.isEmpty(tmm.getUrl())) {
                    Intent webIntent = new Intent(StartActivity.this, WebActivity.class);
                    webIntent.putExtra("key", tmm.getUrl());
                    webIntent.putExtra("key1", tmm.getTitle());
                    // MainActivity goes under the web page, so leaving the page returns to the
                    // main screen; without a URL, the video screen takes the web page's place.
                    startActivities(new Intent[]{new Intent(StartActivity.this, MainActivity.class),
                            webIntent});
                } else {
                    startActivities(new Intent[]{new Intent(StartActivity.this, MainActivity.class),
                            new Intent(StartActivity.this, TecVideoActivity.class)});
                }
                finish();
            }
        });
        countDownTimer.start();
    }

    private void showConsentDialog() {
        // Cancel closes the app through exit, and confirm records consent through agreePrivacy.
        new ConsentDialog(this).setCancelListener(this::exit)
                .setConfirmListener(this::agreePrivacy)
                .show();
    }

    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any requested orientation other than landscape is forced to portrait.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        } else {
            // requestFeature must come before setContentView, which is why this branch runs before
            // the binding is inflated.
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        int uiFlags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        getWindow().getDecorView().setSystemUiVisibility(uiFlags);
        binding = ActivityStartBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        handler = new Handler();

        // Posting defers the consent check until onCreate has returned, by which point mainModel,
        // which loadAds needs, has been assigned.
        handler.post(() -> {
            checkConsentAndStart();
        });

        // checkFirstDay also stores the current time, so the ad show counter is reset only on the
        // first launch of a new day.
        boolean inDay = checkFirstDay();
        if (inDay) {
            AppPreferences.getInstance().put("app_show_count", 0);
        }

        mainModel = new ViewModelProvider(this).get(MainModel.class);

        // The request starts before consent is known; LiveData keeps the last value, so an
        // observer added later in loadAds still receives it.
        mainModel.loadStartPic();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the timer and clearing the handler stops a pending navigation or reveal from
        // running after the screen is destroyed.
        countDownTimer.cancel();
        handler.removeCallbacksAndMessages(null);
    }

    public void observeViewModel() {
        mainModel.getStartPic().observe(this, new Observer<StartPicTmm>() {
            @Override
            public void onChanged(StartPicTmm tmm) {
                int showCount = AppPreferences.getInstance().getInt("app_show_count", 0);
                long showInterval = AppPreferences.getInstance().getLong("app_show_interval", 0);

                // 当前show_count大于本地判断值
                long currentTime = System.currentTimeMillis() - tmm.getInterval_time();
                // Shows the ad only if the server's show count is above the local count and the
                // interval has passed. For example, with show_count 3, a local count of 2 and
                // interval_time 3600000, the ad appears only once more than an hour has passed
                // since the last showing.
                if (((tmm.getShow_count()) > showCount) && currentTime > showInterval) {
                    // The ad layout replaces the launch image after 500 ms, while the image load
                    // and the countdown start right away.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            binding.layoutAdvertisement.setVisibility(View.VISIBLE);
                            binding.ivLaunch.setVisibility(View.GONE);
                        }
                    }, 500);
                    bindStartPic(tmm);
                    // The incremented count and the current time are saved, so the next launch
                    // compares against this showing.
                    AppPreferences.getInstance().put("app_show_count", ++showCount);
                    // 记录展示时间
                    AppPreferences.getInstance().put("app_show_interval", System.currentTimeMillis());
                } else {
                    // If the ad is not due, the next screen is chosen after 500 ms.
                    navigateNext(500);
                }
            }
        });

        mainModel.getFinishState().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean loadFail) {
                // loadStartPic posts FALSE on a network error, so an error sends the user onward
                // after one second.
                if (!loadFail) {
                    navigateNext(1000);
                }
            }
        });
    }

    private void loadAds() {
        observeViewModel();
    }

    /**
     * 跳转下一步
     */
    private void navigateNext(int delayMillis) {
        // Picks the next screen after the delay. A first launch goes to the guide, a logged-in
        // user goes to the main screen, and anyone else goes to the login screen.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 判断是否是第一次开启应用
                boolean isFirstOpen = AppPreferences.getInstance().getBoolean("is_first", true);
                // 如果是第一次启动，则先进入功能引导页
                if (isFirstOpen) {
                    GuideActivity.start(StartActivity.this);
                } else {
                    // 判断是否为登录
                    boolean isLogin = AppPreferences.getInstance().getBoolean("isLogin", false);
                    if (isLogin) {
                        MainActivity.start(StartActivity.this);
                    } else {
                        String deviceId = AppPreferences.getInstance().getString("device_id", "");
                        // A random UUID is created only when no device id is stored, so the id
                        // stays the same across launches.
                        if (TextUtils.isEmpty(deviceId)) {
                            String uuid = UUID.randomUUID().toString();
                            AppPreferences.getInstance().put("device_id", uuid);
                        }

                        boolean binding = AppPreferences.getInstance().getBoolean("device_bind", false);
                        if (!binding) {
                            AppNetworkRequests.registerDevice(null);
                        }
                        LoginActivity.start(StartActivity.this);
                    }
                }
                // Every branch finishes this screen, so it never stays in the back stack.
                finish();
            }
        }, delayMillis);
    }

    public static void launch(Context context) {
        context.startActivity(new Intent(context, StartActivity.class));
    }

    private boolean checkFirstDay() {
        // Compares the previous launch time with today and then overwrites it with the current
        // time; a stored value of 0 means there was no earlier launch.
        long firstTime = AppPreferences.getInstance().getLong("app_first_day_time", 0);
        long now = System.currentTimeMillis();
        AppPreferences.getInstance().putValue("app_first_day_time", now);
        return !CommonUtils.isToday(firstTime);
    }

    private void checkConsentAndStart() {
        // 已经同意隐私协议，则直接加载广告
        boolean init = AppPreferences.getInstance().getBoolean("app_consent", false);
        // Users who already agreed skip the dialog and go straight to the ad decision.
        if (init) {
            loadAds();
        } else {
            showConsentDialog();
        }
    }
}

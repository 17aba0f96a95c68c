/*
 * Main tabbed screen that hosts five fragments in fl_main and switches them by hiding every
 * fragment and then showing or lazily adding the chosen one. Footer clicks and onNewIntent both go
 * through addSelectFoot, which redraws the footer selection, ends the analytics page of the old
 * tab, starts the new one, swaps fragments and re-runs the per-tab advert check. MainViewModel
 * LiveData drives advert pop-ups, the forced-update dialog and the review-mode doctor icon. Push
 * payloads carried in the launching intent are filtered by receiver and handed to
 * MessageDispatcher, and EventBus messages refresh the unread badge or show course dialogs.
 * initData must assign footItems before initFragment, because initFragment draws the footer from
 * that list.
 */
package com.velnelor.tangmama.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.velnelor.common.base.BaseActivity;
import com.velnelor.tangmama.R;
import com.velnelor.tangmama.databinding.ActivityMainBinding;
import com.velnelor.tangmama.entity.AdvertData;
import com.velnelor.tangmama.entity.ApkUpdateData;
import com.velnelor.tangmama.entity.ReceiveMessageData;
import com.velnelor.tangmama.ui.doctor.DoctorFragment;
import com.velnelor.tangmama.ui.home.HomeFragment;
import com.velnelor.tangmama.ui.home.sugar.BloodSugarAddActivity;
import com.velnelor.tangmama.ui.mine.MineFragment;
import com.velnelor.tangmama.ui.share.ShareFragment;
import com.velnelor.tangmama.ui.shop.ShopFragment;
import com.velnelor.tangmama.widget.dialog.AppUpdateDialog;
import com.velnelor.tangmama.widget.dialog.apk.ApkUpdateDialogFragment;
import com.velnelor.tangmama.widget.dialog.apk.ApkUpdateViewModel;
import com.gyf.immersionbar.ImmersionBar;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import unnamed.AppHolder;
import unnamed.CommonUtils;
import unnamed.Logger;
import org.greenrobot.eventbus.Subscribe;
import unnamed.MessageDispatcher;
import unnamed.ChatBadgeHelper;
import unnamed.TabTracker;
import unnamed.UserSession;
import unnamed.EventMessage;
import unnamed.AdvertDialog;
import unnamed.AdvertPreferences;
import com.google.gson.Gson;
import unnamed.AppPreferences;
import unnamed.CourseDialog;
import unnamed.AppNetworkRequests;
import com.umeng.analytics.MobclickAgent;
import org.greenrobot.eventbus.EventBus;
public class MainActivity extends BaseActivity implements View.OnClickListener {

    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    /**
     * The tab number travels in the "key" extra; onNewIntent reads it back, defaulting to TAB_HOME
     * when it is missing.
     */
    public static void startWithTab(Context context, int tab) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("key", tab);
        context.startActivity(intent);
    }

    /**
     * 跳转至首页并传入孕期状态
     *
     * @param context
     * @param pregnant 孕期状态
     */
    public static void startWithPregnant(Context context, int pregnant) {
        // Stored under "key1"; initData and onNewIntent only act on values greater than 0.
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("key1", pregnant);
        context.startActivity(intent);
    }

    //首页
    public static final int TAB_HOME = 0;
    //问诊
    public static final int TAB_DOCTOR = 1;
    //商城
    public static final int TAB_SHOP = 2;
    //我的
    public static final int TAB_MINE = 3;
    //分享
    public static final int TAB_SHARE = 4;

    /**
     * Equal to TAB_SHARE, the highest tab number.
     */
    public static final int TAB_LAST = 4;

    private ActivityMainBinding binding;
    /**
     * Ordered home, doctor, shop, mine, share, so each list index equals the matching TAB_
     * constant; the record item is left out and is therefore never marked selected.
     */
    private List<LinearLayout> footItems;
    /**
     * Starts at -1 so no tab counts as current until initFragment sets TAB_HOME; addSelectFoot
     * uses it to ignore reselecting the current tab.
     */
    private int mLastTabIndex = -1;
    private MainViewModel mainViewModel;
    private ApkUpdateViewModel apkUpdateViewModel;

    private HomeFragment homeFragment;
    private DoctorFragment doctorFragment;
    private ShopFragment shopFragment;
    private MineFragment mineFragment;
    private ShareFragment shareFragment;
    /**
     * Time of the last back press that only showed the exit toast; 0 means the first press always
     * shows the toast.
     */
    private long exitTime = 0;

    /**
     * 弹窗工具
     */
    private AdvertPreferences prefs;

    /**
     * Only home and shop are created up front, with shop added hidden; the other three are created
     * on first visit in switchFragment, which is why hideAllFragment checks each one for null.
     */
    private void initFragment() {
        homeFragment = HomeFragment.newInstance();
        shopFragment = ShopFragment.newInstance();
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.fl_main, homeFragment)
                .add(R.id.fl_main, shopFragment)
                .hide(shopFragment)
                .commitAllowingStateLoss();
        // Set before drawing and reporting so the footer and analytics both treat home as the
        // current tab.
        mLastTabIndex = TAB_HOME;
        drawFooterItem(mLastTabIndex);
        //上报统计
        reportTabEnter();
    }

    /**
     * Fragments that were never created stay null and are skipped.
     */
    private void hideAllFragment(FragmentTransaction transaction) {
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (doctorFragment != null) {
            transaction.hide(doctorFragment);
        }
        if (shopFragment != null) {
            transaction.hide(shopFragment);
        }
        if (mineFragment != null) {
            transaction.hide(mineFragment);
        }
        if (shareFragment != null) {
            transaction.hide(shareFragment);
        }
    }

    /**
     * 检查app是否有更新
     */
    private void initApkVersionTask() {
        apkUpdateViewModel = new ViewModelProvider(this).get(ApkUpdateViewModel.class);
        apkUpdateViewModel.getApkUpdate().observe(this, apkUpdateData -> {
            // Delays the check by 100 ms through the container's message queue instead of running
            // it inside the observer callback.
            binding.flMain.postDelayed(() -> checkApkUpdate(apkUpdateData), 100);
        });
        // On the very first run the flag is only stored and no update request is made; later runs
        // request the update check.
        if (AppPreferences.getInstance().getBoolean("app_novice_guide", false)) {
            apkUpdateViewModel.requestApkUpdate();
        } else {
            AppPreferences.getInstance().put("app_novice_guide", Boolean.TRUE);
        }
    }

    private void initViewModel() {
        mainViewModel = new ViewModelProvider(this).get(MainViewModel.class);
        // Every new advert list re-runs showAdverts about 100 ms later for whichever tab is
        // current.
        mainViewModel.getAdverts().observe(this, adverts -> {
            binding.flMain.postDelayed(() -> showAdverts(), 100);
        });
        mainViewModel.forceUpdate.observe(this, forceUpdateEntity -> {
            // need_update 0 shows nothing; 1 shows a forced update; any other non-zero value shows
            // an optional update.
            if (forceUpdateEntity.getNeed_update() != 0)
                new AppUpdateDialog(MainActivity.this)
                        .setVersionContent(forceUpdateEntity.getContent())
                        .setVersionName(forceUpdateEntity.getVersion())
                        .setHasForceUpdate(forceUpdateEntity.getNeed_update() == 1)
                        .show();
        });
        mainViewModel.inReview.observe(this, inReview -> {
            TabTracker.instance.setInReview(inReview);
            //AI医生
            binding.ivFootDoctor.setBackgroundResource(inReview == 0 ? R.drawable.main_foot_ai_doctor_select :  R.drawable.main_foot_doctor_select);
        });
    }

    @Override
    public View createContentView() {
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initData() {
        // prefs holds the per-advert show time and count; it must exist before the advert observer
        // fires, which is why it is created first.
        prefs = new AdvertPreferences(this, tag);
        binding.footItemHome.setOnClickListener(this);
        binding.footItemDoctor.setOnClickListener(this);
        binding.footItemShop.setOnClickListener(this);
        binding.footItemMine.setOnClickListener(this);
        binding.footItemRecode.setOnClickListener(this);
        binding.footItemShare.setOnClickListener(this);
        initViewModel();
        footItems =
                Arrays.asList(
                        binding.footItemHome,
                        binding.footItemDoctor,
                        binding.footItemShop,
                        binding.footItemMine,
                        binding.footItemShare
                );
        // Runs after footItems is assigned, because drawFooterItem inside initFragment reads the
        // list.
        initFragment();
        if (isLogin()) {
            mainViewModel.loadUserInfo();
            //登录调用
            mainViewModel.loadChatUnread();
        }
        AppNetworkRequests.syncInsulinTypes();
        // A positive pregnancy state resets the record items for it; otherwise the existing record
        // items are only checked.
        int pregnant = getIntent().getIntExtra("key1", 0);
        if (pregnant > 0) {
            mainViewModel.resetRecordItemData(pregnant);
        } else {
            mainViewModel.checkRecordItems();
        }
        mainViewModel.initAppData();
        //检查是否强制更新
        mainViewModel.checkForceUpdate();
        // Posted so the badge is counted after the view has been laid out.
        binding.tvUnreadCount.post(() -> refreshUnreadBadge());
        // Handles a push payload when the activity was launched straight from a notification.
        handlePushIntent(getIntent());
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        if (isNetworkConnected()) {
            return;
        }
        switch (v.getId()) {
            case R.id.foot_item_home:
                addSelectFoot(TAB_HOME);
                break;
            case R.id.foot_item_doctor:
                addSelectFoot(TAB_DOCTOR);
                break;
            case R.id.foot_item_shop:
                addSelectFoot(TAB_SHOP);
                break;
            case R.id.foot_item_mine:
                addSelectFoot(TAB_MINE);
                break;
            case R.id.foot_item_share:
                addSelectFoot(TAB_SHARE);
                break;
            case R.id.foot_item_recode:
                // The record button opens the blood sugar entry screen instead of switching tabs,
                // so mLastTabIndex stays unchanged.
                MobclickAgent.onEvent(context, "number_tabbar_record_add");
                BloodSugarAddActivity.start(context);
                break;
        }
    }

    /**
     * 检查apk版本
     *
     * @param apkUpdateData
     */
    private void checkApkUpdate(ApkUpdateData apkUpdateData) {
        checkApkVersion(apkUpdateData);
    }

    /**
     * 加载弹窗
     */
    private void requestAdverts() {
        mainViewModel.loadAdverts();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Two presses within 2000 ms finish the activity; for example, a second press 1500 ms
            // after the first exits, while one 2500 ms later shows the toast again and restarts
            // the window.
            if (System.currentTimeMillis() - exitTime > 2000) {
                exitTime = System.currentTimeMillis();
                showLongToast("再按一次退出程序");
            } else {
                finish();
            }
            // Returning true consumes the back key so the default back handling does not also run.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent without the "key" extra selects the home tab.
        int index = intent.getIntExtra("key", TAB_HOME);
        addSelectFoot(index);
        int pregnant = intent.getIntExtra("key1", 0);
        if (pregnant > 0) {
            // Record items are reset only when the pregnancy state differs from the stored user's,
            // but user info is reloaded for any positive value.
            if (pregnant != AppHolder.getInstance().getUser().getPregnant()) {
                mainViewModel.resetRecordItemData(pregnant);
            }
            mainViewModel.loadUserInfo();
        }
        handlePushIntent(intent);
    }

    private void handlePushIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        try {
            String payload = intent.getStringExtra("payload");
            Logger.log("receiveMsg: 系统推送进入app: " + payload);
            // A missing or malformed payload makes JSONObject throw, which the catch below
            // absorbs, so ordinary launches without a push go no further.
            JSONObject jsonObject = new JSONObject(payload);
            long id = jsonObject.getLong("receiveMemberID");
            // Messages go on only when receiveMemberID matches the logged-in member or is 0; any
            // other receiver is dropped with a log line.
            if (Long.parseLong(UserSession.getMemberId()) != id) {
                if (id == 0) {

                } else {
                    Log.e(tag, "消息被过滤，非正确接收人");
                    return;
                }
            }

            // The whole payload is mapped by Gson, then the raw "extra" field is copied in as a
            // string.
            ReceiveMessageData receiveMessageData = new Gson().fromJson(payload, ReceiveMessageData.class);
            receiveMessageData.setExtra_str(jsonObject.getString("extra"));
            // The dispatcher reports whether any handler took the message; either result is only
            // logged.
            boolean postData = MessageDispatcher.getInstance().dispatch(this, receiveMessageData);
            if (postData) {
                Log.e(tag, "onReceiveMessageData: 消息被正常处理");
            } else {
                Log.e(tag, "onReceiveMessageData: 消息未被处理，无正确处理模型");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addSelectFoot(int index) {
        if (mLastTabIndex == index) {
            return;
        }
        //刷新tab选择
        drawFooterItem(index);
        reportTabExit();
        mLastTabIndex = index;
        reportTabEnter();
        switchFragment();
        // Adverts are re-checked on each tab change, because showAdverts filters them by the
        // current tab.
        showAdverts();
    }

    public void selectTab(int index) {
        addSelectFoot(index);
    }

    /**
     * 切换Fragment之后跟换状态栏颜色
     */
    private void switchFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        hideAllFragment(transaction);
        // Home and doctor get dark status-bar text; shop, mine and share get light text.
        if (mLastTabIndex == TAB_HOME || mLastTabIndex == TAB_DOCTOR) {
            ImmersionBar.with(this).statusBarDarkFont(true).init();
        } else {
            ImmersionBar.with(this).statusBarDarkFont(false).init();
        }
        switch (mLastTabIndex) {
            case TAB_HOME:
                if (homeFragment == null) {
                    homeFragment = HomeFragment.newInstance();
                    transaction.add(R.id.fl_main, homeFragment);
                } else {
                    transaction.show(homeFragment);
                }
                MobclickAgent.onEvent(context, "number_tabbar_home");
                break;
            case TAB_DOCTOR:
                if (doctorFragment == null) {
                    doctorFragment = DoctorFragment.newInstance();
                    transaction.add(R.id.fl_main, doctorFragment);
                } else {
                    transaction.show(doctorFragment);
                }
                MobclickAgent.onEvent(context, "number_tabbar_ask_doctor");
                break;
            case TAB_SHOP:
                if (shopFragment == null) {
                    shopFragment = ShopFragment.newInstance();
                    transaction.add(R.id.fl_main, shopFragment);
                } else {
                    transaction.show(shopFragment);
                }
                MobclickAgent.onEvent(context, "number_tabbar_mall");
                break;
            case TAB_MINE:
                if (mineFragment == null) {
                    mineFragment = MineFragment.newInstance();
                    transaction.add(R.id.fl_main, mineFragment);
                } else {
                    transaction.show(mineFragment);
                }
                MobclickAgent.onEvent(context, "number_tabbar_mine");
                break;
            case TAB_SHARE:
                if (shareFragment == null) {
                    shareFragment = ShareFragment.newInstance();
                    transaction.add(R.id.fl_main, shareFragment);
                } else {
                    transaction.show(shareFragment);
                }
                break;
        }
        // Commits allowing state loss, so a switch made after the state is saved still applies,
        // though it may not be restored.
        transaction.commitAllowingStateLoss();
    }

    private void refreshUnreadBadge() {
        updateUnreadBadge();
    }

    /**
     * 更新未读消息角标
     */
    private void updateUnreadBadge() {
        // The total comes entirely from ChatBadgeHelper; a count of 0 or less hides the badge.
        int total = ChatBadgeHelper.getUnreadCount();
        if (total > 0) {
            binding.tvUnreadCount.setVisibility(View.VISIBLE);
            binding.tvUnreadCount.setText(String.valueOf(total));
        } else {
            binding.tvUnreadCount.setVisibility(View.GONE);
        }
    }

    private void drawFooterItem(int index) {
        for (int i = 0; i < footItems.size(); i++) {
            if (i == index) {
                footItems.get(i).setSelected(true);
            } else {
                footItems.get(i).setSelected(false);
            }
        }
    }

    /**
     * Must run before mLastTabIndex is updated; the share tab reports no page.
     */
    private void reportTabExit() {
        switch (mLastTabIndex) {
            case TAB_HOME:
                MobclickAgent.onPageEnd(HomeFragment.class.getSimpleName());
                break;
            case TAB_DOCTOR:
                MobclickAgent.onPageEnd(DoctorFragment.class.getSimpleName());
                break;
            case TAB_SHOP:
                MobclickAgent.onPageEnd(ShopFragment.class.getSimpleName());
                break;
            case TAB_MINE:
                MobclickAgent.onPageEnd(MineFragment.class.getSimpleName());
                break;
            case TAB_SHARE:
                break;
        }
    }

    /**
     * Must run after mLastTabIndex holds the new tab; the share tab reports no page.
     */
    private void reportTabEnter() {
        switch (mLastTabIndex) {
            case TAB_HOME:
                MobclickAgent.onPageStart(HomeFragment.class.getSimpleName());
                break;
            case TAB_DOCTOR:
                MobclickAgent.onPageStart(DoctorFragment.class.getSimpleName());
                break;
            case TAB_SHOP:
                MobclickAgent.onPageStart(ShopFragment.class.getSimpleName());
                break;
            case TAB_MINE:
                MobclickAgent.onPageStart(MineFragment.class.getSimpleName());
                break;
            case TAB_SHARE:
                break;
        }
    }

    /**
     * 广告显示处理
     */
    private void showAdverts() {
        // A null list means adverts have not been loaded yet, so a load is started, and its
        // observer calls back into this method; an empty list clears all stored show times and
        // counts.
        List<AdvertData> data = mainViewModel.getAdverts().getValue();
        if (data == null) {
            //没有读取广告数据
            mainViewModel.loadAdverts();
        } else if (data.isEmpty()) {
            //没有数据
            prefs.clear();
        } else {
            //有数据，判断弹窗
            long id;
            for (int i = 0; i < data.size(); i++) {
                AdvertData advert = data.get(i);
                // Each tab accepts only one address type: home 5, doctor 6, shop 7, mine 9, share
                // 10.
                if (mLastTabIndex == TAB_HOME && advert.getAddress_type() != 5) {
                    continue;
                } else if (mLastTabIndex == TAB_DOCTOR && advert.getAddress_type() != 6) {
                    continue;
                } else if (mLastTabIndex == TAB_SHOP && advert.getAddress_type() != 7) {
                    continue;
                } else if (mLastTabIndex == TAB_MINE && advert.getAddress_type() != 9) {
                    continue;
                } else if (mLastTabIndex == TAB_SHARE && advert.getAddress_type() != 10) {
                    continue;
                }
                id = advert.getId();
                int showCount;
                String key;
                String userId = UserSession.getMemberId();
                // The key combines advert id and member id, so each user keeps a separate show
                // time and count for the same advert.
                key = id + "_" + userId;
                long showTime = prefs.getLong("main_ad_show_time_" + key, 0);
                showCount = prefs.getInt("main_ad_show_count_" + key, 0);
                // Interval_time is in seconds; with 3600 and a last show 30 minutes ago, 3,600,000
                // ms is more than 1,800,000 ms elapsed, so the advert is skipped. A stored time of
                // 0 always passes this check.
                if (advert.getInterval_time() * 1000 <= System.currentTimeMillis() - showTime) {
                    // 大于间隔时间才弹出广告
                    if (CommonUtils.isSameDay(showTime)) {
                        // Within the same day the daily limit applies; for example, with
                        // show_count 2 and two shows already today, the advert is skipped.
                        if (showCount >= advert.getShow_count()) {
                            continue;
                        }
                    } else {
                        // 广告弹出次数重置
                        showCount = 0;
                    }
                    showAdvertDialog(advert);
                    prefs.put(
                            "main_ad_show_time_" + key,
                            System.currentTimeMillis());
                    // The show time and the incremented count are saved right after the dialog is
                    // shown, so the interval and daily limit apply to the next check.
                    prefs.put("main_ad_show_count_" + key, ++showCount);
                }
            }
        }
    }

    private void showAdvertDialog(AdvertData advert) {
        new AdvertDialog(MainActivity.this).setData(advert).show();
    }

    @Override
    public boolean isEventBusEnabled() {
        // Returning true makes this activity receive the EventBus messages handled by
        // registerEvent.
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void registerEvent(EventMessage eventMessage) {

        int code = eventMessage.getCode();

        switch (code) {
            case 5:
                // Code 5 recounts unread messages; code 769 only makes the badge visible without
                // changing its text.
                updateUnreadBadge();
                break;
            case 769:
                binding.tvUnreadCount.setVisibility(View.VISIBLE);
                break;
            case 777:
                // Code 777 opens a course dialog only when its data is a Course; other data is
                // ignored.
                if (eventMessage.getData() instanceof ReceiveMessageData.Course) {
                    ReceiveMessageData.Course course = (ReceiveMessageData.Course) eventMessage.getData();
                    CourseDialog courseDialog = new CourseDialog(this);
                    courseDialog.setCourse(course);
                    courseDialog.show();
                }
                break;

        }
    }

    private void checkApkVersion(ApkUpdateData updateData) {
        // With no update data, adverts are loaded straight away.
        if (updateData == null) {
            mainViewModel.loadAdverts();
            return;
        }
        Log.e(tag, "updateApk: " + updateData.toString());
        if (updateData.isNeedUpdate()) {
            //版本不一样
            int number = AppPreferences.getInstance().getInt("app_update_apk_242", 0);
            if (number < 2) {
                ApkUpdateDialogFragment apkUpdateDialogFragment = ApkUpdateDialogFragment.newInstance();
                // Adverts are requested only after the update dialog is dismissed, so the two
                // pop-ups do not stack.
                apkUpdateDialogFragment.setDismissListener(() -> requestAdverts());
                apkUpdateDialogFragment.show(getSupportFragmentManager(), "ApkUpdateDialogFragment");
                AppPreferences.getInstance().put("app_update_apk_242", ++number);
            } else {
                mainViewModel.loadAdverts();
            }
        } else {
            mainViewModel.loadAdverts();
        }
    }

    @Override
    public boolean isImmersionEnabled() {
        // Sets dark status-bar text here and returns false; after that the colour is set per tab
        // in switchFragment.
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        return false;
    }

    //显示弹窗
    private void showPopupAdvert() {
        List<AdvertData> adverts = mainViewModel.getAdverts().getValue();
        if (adverts == null) {
            //没有读取广告数据
            mainViewModel.loadAdverts();
        } else if (adverts.isEmpty()) {
            //没有数据
            prefs.clear();
        } else {
            long id;
            for (int i = 0; i < adverts.size(); i++) {
                AdvertData advert = adverts.get(i);
                // Uses the same show-time and count bookkeeping as showAdverts but accepts only
                // address type 8, whatever the current tab.
                if (advert.getAddress_type() != 8) {
                    continue;
                }
                id = advert.getId();
                int showCount;
                String key;
                String userId = UserSession.getMemberId();
                key = id + "_" + userId;
                long showTime = prefs.getLong("main_ad_show_time_" + key, 0);
                showCount = prefs.getInt("main_ad_show_count_" + key, 0);
                if (advert.getInterval_time() * 1000 <= System.currentTimeMillis() - showTime) {
                    // 大于间隔时间才弹出广告
                    if (CommonUtils.isSameDay(showTime)) {
                        if (showCount >= advert.getShow_count()) {
                            continue;
                        }
                    } else {
                        // 广告弹出次数重置
                        showCount = 0;
                    }
                    // Posted as sticky so a subscriber that registers after the post still
                    // receives the type 7 advert event.
                    EventBus.getDefault().postSticky(new EventMessage<>(7, advert));
                    prefs.put(
                            "main_ad_show_time_" + key,
                            System.currentTimeMillis());
                    prefs.put("main_ad_show_count_" + key, ++showCount);
                }
            }
        }
    }
}

/*
 * Drives a weight-tracking screen that shows the user's latest weight, targets and a weight chart,
 * lets the user add a record by hand, and reads weight from a bound Bluetooth scale. LiveData in
 * WeightManageViewModel feeds the views. A bound-balance value decides whether the scale is set up
 * or the user is prompted, and a day-type value picks the chart range and reloads its line. The
 * scale path runs through a permission check, initScale, a scan, a MAC match and a connect, then
 * opens the balance dialog, which receives readings from the data listener posted to the UI
 * thread. scaleManager stays null until initScale runs and marks whether scale work has started;
 * onDestroy detaches the listeners and disconnects.
 */
package com.velnelor.tangmama.ui.home.weight;

import android.Manifest;
import unnamed.LocationUtils;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.velnelor.common.base.BaseActivity;
import com.velnelor.tangmama.R;
import com.velnelor.tangmama.databinding.ActivityWeightManageBinding;
import com.velnelor.tangmama.entity.CheckDeviceBind;
import com.velnelor.tangmama.entity.HardwareBalanceData;
import com.velnelor.tangmama.entity.weight.WeightLineData;
import com.velnelor.tangmama.entity.weight.WeightUserData;
import com.velnelor.tangmama.ui.chat.ChatActivity;
import com.velnelor.tangmama.ui.mine.hardware.balance.BalanceScanActivity;
import com.velnelor.tangmama.ui.web.WebActivity;
import com.velnelor.tangmama.widget.dialog.weight.WeightAddDialogFragment;
import com.velnelor.tangmama.widget.dialog.weight.WeightBalanceDialogFragment;
import com.qn.device.out.QNBleBroadcastDevice;
import com.qn.device.out.QNBleDevice;
import com.qn.device.out.QNBleKitchenDevice;
import com.qn.device.out.QNScaleData;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

import unnamed.UrlConstants;
import unnamed.ConfirmDialog2;
import kotlin.Unit;
import unnamed.BleManager;
import unnamed.LinkMovementHelper;
import unnamed.UserInfoDialog;
import unnamed.NumberFormatter;
import unnamed.DrawableSpan;
import unnamed.BleEventListener;
import unnamed.DeviceDiscoveryListener;
import kotlin.jvm.functions.Function1;
import unnamed.BleErrorCode;
import unnamed.BluetoothPowerListener;
import unnamed.DateUtils2;
import unnamed.RegisterCallback;
import unnamed.UserSession;
import unnamed.PowerState;
import unnamed.BaseScaleCallback;
import unnamed.PermissionHelper;
import unnamed.QNBleApi;
import unnamed.ToastUtils;
import unnamed.SdkConfig;
import com.umeng.analytics.MobclickAgent;
import unnamed.ScaleStoreData;

/**
 * @description: 智能体重管理
 **/
public class WeightManageActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Assigned in createContentView and read by every view update below.
     */
    private ActivityWeightManageBinding binding;
    private WeightManageViewModel viewModel;
    private WeightAddDialogFragment addRecordDialog;
    private WeightBalanceDialogFragment balanceDialog;
    /**
     * Created in initData before the observers are registered, so showBluetoothPrompt can call
     * isShowing on it when the balance observer fires.
     */
    private ConfirmDialog2 tipDialog;
    /**
     * Null until initScale runs. startScan, stopScan, onDestroy and the connect button treat that
     * null as the sign that the scale SDK has not been set up yet.
     */
    private QNBleApi scaleManager;
    /**
     * 当前已连接的体重秤
     */
    @Nullable
    private QNBleDevice connectedDevice;
    /**
     * 标记是否已引导用户去打开蓝牙或定位开关
     */
    private boolean settingsPending;
    /**
     * Location services are checked before any permission request. When they are off, the system
     * location settings open and the flow resumes in onActivityResult with request code 1.
     */
    private void requestBlePermissions() {
        if (!LocationUtils.isLocationEnabled(context)) {
            openLocationSettings();
            return;
        }

        String[] permissions;
        // From API 31 (S) the runtime Bluetooth permissions are requested; older releases request
        // the location permissions that scanning needs there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissions = new String[]{Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_ADVERTISE,
                    Manifest.permission.BLUETOOTH_CONNECT};
        } else {
            permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION};
        }

        PermissionHelper.PermissionRequester.request(
                WeightManageActivity.this,
                "糖妈妈需要使用蓝牙和定位权限用于访问蓝牙设备，请允许",
                new Function1<Boolean, Unit>() {
                    @Override
                    public Unit invoke(Boolean granted) {
                        // When permission is granted, Bluetooth is switched on if it is off, then
                        // initScale sets the listeners and starts a scan. When permission is
                        // refused, only a toast shows and no scale setup happens.
                        if (granted) {
                            if (!BleManager.getInstance().isBluetoothEnabled()) {
                                BleManager.getInstance().enableBluetooth();
                            }
                            initScale();
                        } else {
                            ToastUtils.showToast("由于权限被禁止，功能无法正常使用");
                        }
                        return null;
                    }
                },
                permissions);
    }

    private void connectDevice(QNBleDevice device) {
        // A result code of 0 is logged as success. The real connection outcome arrives later
        // through the connection listener set in initScale.
        scaleManager.connectDevice(device, null, new RegisterCallback() {
            @Override
            public void onResult(int code, String msg) {
                Log.d(tag, "开启连接蓝牙:" + (code == 0 ? "成功" : "失败，" + msg));
            }
        });
    }

    private void bindClickListeners() {
        binding.titleView.setRightTextClickListener(this);
        binding.tvWeightBind.setOnClickListener(this);
        binding.tvWeightConnect.setOnClickListener(this);
        binding.tvWeightDateWeek.setOnClickListener(this);
        binding.tvWeightDateMonth.setOnClickListener(this);
        binding.tvWeightDateQuarter.setOnClickListener(this);
        binding.tvWeightDateAll.setOnClickListener(this);
        binding.ivWeightExplain.setOnClickListener(this);
        binding.rlWeightInfo.setOnClickListener(this);
        binding.tvAddRecord.setOnClickListener(this);
    }

    /**
     * 蓝牙连接和监听开关
     */
    private void initScale() {
        // Each call fetches the SDK instance, sets the config callback and all four listeners, and
        // only then calls startScan, so discovery and connection events have handlers when the
        // scan begins.
        scaleManager = QNBleApi.getInstance(context);
        SdkConfig sdkConfig = scaleManager.getSdkConfig();
        sdkConfig.setSaveEnabled(true);
        sdkConfig.setCallback(new RegisterCallback() {
            @Override
            public void onResult(int code, String msg) {
                Log.d(tag, "mQnConfig save " + msg);
            }
        });
        // 监听蓝牙状态的回调
        scaleManager.setBleStateListener(new BluetoothPowerListener() {
            @Override
            public void onBleStateChange(PowerState powerState) {
                // Only the powered-on state starts a scan; every other state is ignored.
                if (powerState == PowerState.PoweredOn) {
                    startScan();
                }
            }
        });

        // 监听搜索到附近蓝牙设备的回调
        scaleManager.setBleDeviceDiscoveryListener(new DeviceDiscoveryListener() {

            @Override
            public void onStartScan() {

            }

            @Override
            public void onStopScan() {

            }

            @Override
            public void onDeviceDiscover(QNBleDevice bleDevice) {
                // A discovered device counts only when its MAC equals the bound balance's MAC from
                // the view model; a null device or any other scale is ignored. Scanning stops
                // before the connect call, so further discoveries do not trigger another connect.
                if (bleDevice != null && TextUtils.equals(viewModel.getBalance().getMac(), bleDevice.getMac())) {
                    stopScan();
                    connectDevice(bleDevice);
                }
            }

            @Override
            public void onKitchenDeviceDiscover(QNBleKitchenDevice qnBleKitchenDevice) {

            }

            @Override
            public void onBroadcastDeviceDiscover(QNBleBroadcastDevice qnBleBroadcastDevice) {

            }

            @Override
            public void onScanFail(int errorCode) {
                Log.e("onScanFail", "反馈码" + errorCode);
            }
        });

        // 监听蓝牙连接状态的回调
        scaleManager.setBleConnectionChangeListener(new BleEventListener() {
            @Override
            public void onConnecting(QNBleDevice qnBleDevice) {

            }

            @Override
            public void onConnected(QNBleDevice qnBleDevice) {
                // connectedDevice is recorded here so the balance dialog's isSubmitted and
                // onDestroy's disconnect can see it; the dialog opens right after the button text
                // changes.
                connectedDevice = qnBleDevice;
                binding.tvWeightConnect.setText(getString(R.string.weight_manage_new_20));
                // 连接完成
                showBalanceDialog();
            }

            @Override
            public void onServiceReady(QNBleDevice qnBleDevice) {

            }

            @Override
            public void onConnectError(QNBleDevice qnBleDevice, int i) {
                // 连接失败
                startScan();
            }

            @Override
            public void onDisconnecting(QNBleDevice qnBleDevice) {

            }

            @Override
            public void onDisconnected(QNBleDevice qnBleDevice) {
                // 连接断开
                connectedDevice = null;
                // Clearing connectedDevice first makes isSubmitted report false. Rescanning lets
                // the bound scale be matched and connected again when discovery reports it.
                startScan();
            }

            @Override
            public void onStartInteracting(QNBleDevice qnBleDevice) {

            }
        });
        // 获取体重数据的回调
        scaleManager.setDataListener(new BaseScaleCallback() {

            private void handleScaleData(QNScaleData scaleData) {
                // The value of findItem(1) is turned into text by NumberFormatter and moves the
                // dialog to its confirm state. Nothing happens when the balance dialog is not
                // showing.
                String weight = NumberFormatter.format(String.valueOf(scaleData.findItem(1).getValue()), 1);
                Log.e(tag, "onGetScaleData: " + weight);
                if (balanceDialog != null && balanceDialog.isDialogShowing()) {
                    balanceDialog.showConfirmState(weight);
                }
            }

            // Fluctuating readings move the dialog to its pending state with the formatted value,
            // while steady readings in handleScaleData use the confirm state.
            private void handleUnsteadyWeight(double weight) {
                String weightText = NumberFormatter.format(String.valueOf(weight), 1);
                Log.e(tag, "onGetUnsteadyWeight: " + weightText);
                if (balanceDialog != null && balanceDialog.isDialogShowing()) {
                    balanceDialog.showPendingState(weightText);
                }
            }

            @Override
            public void onGetScaleData(QNBleDevice device, QNScaleData scaleData) {
                // The SDK callback body is posted through a view so that dialog and view access
                // runs on the UI thread.
                binding.titleView.post(() -> handleScaleData(scaleData));
            }

            @Override
            public void onGetUnsteadyWeight(QNBleDevice device, double weight) {
                binding.titleView.post(() -> handleUnsteadyWeight(weight));
            }

            @Override
            public void onScaleStateChange(QNBleDevice qnBleDevice, int i) {

            }

            @Override
            public void onScaleEventChange(QNBleDevice qnBleDevice, int i) {

            }

            @Override
            public void onGetElectric(QNBleDevice qnBleDevice, int i) {

            }

            @Override
            public void onSyncStatusChange(QNBleDevice qnBleDevice, int i) {

            }

            @Override
            public void onMessage(QNBleDevice qnBleDevice, String mac) {

            }

            @Override
            public void onGetStoredScale(QNBleDevice device, List<ScaleStoreData> storedData) {

            }

            @Override
            public void onResultChange(QNBleDevice qnBleDevice, int i, boolean b) {

            }
        });
        // The first scan starts right after listener setup, so a scale already in range can be
        // found without waiting for a Bluetooth state change.
        startScan();
    }

    @SuppressLint("SetTextI18n")
    private void initViewModel() {

        // Every observer below is bound to this activity's lifecycle, so it delivers only while
        // the activity is started and is removed on destroy.
        viewModel = new ViewModelProvider(this).get(WeightManageViewModel.class);

        viewModel.getUserData().observe(this, data -> updateUserInfo(data));

        // Each day-type change restyles the tabs and reloads the chart line through
        // updateRangeTabs.
        viewModel.getDayType().observe(this, integer -> updateRangeTabs(integer));

        viewModel.getLineData().observe(this, data -> updateWeightChart(data));

        // The bound-balance value decides between the scale flow and the bind prompt.
        viewModel.getBalanceData().observe(this, data -> updateBalanceState(data));

        viewModel.getAddSuccess().observe(this, flag -> onRecordSaved(flag));

        viewModel.getBusyState().observe(this, flag -> updateBluetoothState(flag));

        // Any non-null bind check hides the bind row; a null result leaves the row as
        // updateBalanceState set it.
        viewModel.getDeviceBind().observe(this, new Observer<CheckDeviceBind>() {
            @Override
            public void onChanged(CheckDeviceBind o) {
                if (o != null) {
                    binding.rlWeightBind.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Starts this screen with a plain Intent that carries no extras.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, WeightManageActivity.class);
        context.startActivity(intent);
    }

    private void openExplainPage() {
        WebActivity.startWeb(context, UrlConstants.getWeightManagementUrl());
    }

    private void loadWeightData() {
        addDisposable(viewModel.loadUserData());
    }

    /**
     * A null payload leaves every view unchanged.
     */
    private void updateUserInfo(WeightUserData userData) {
        if (userData == null) {
            return;
        }

        // The gauge is updated only for a numeric last weight. An empty string or the placeholder
        // "-" skips setProgress, because either would reach Float.parseFloat and throw.
        if (!TextUtils.isEmpty(userData.getLast_weight()) &&
                !TextUtils.equals("-", userData.getLast_weight())) {
            binding.spView.setProgress(
                    Float.parseFloat(userData.getLast_weight()), 150);
        }
        // The server time is in seconds and is multiplied by 1000L into milliseconds before
        // formatting, e.g. 1000 becomes 1000000. Zero or a negative value hides the date.
        if (userData.getLast_weight_time() > 0) {
            binding.tvWeightDate.setVisibility(View.VISIBLE);
            binding.tvWeightDate.setText(DateUtils2.formatTime(
                    userData.getLast_weight_time() * 1000L));
        } else {
            binding.tvWeightDate.setVisibility(View.GONE);
        }

        // Status 0 clears the label, 1 and 2 each pick their own string, and any other value falls
        // back to weight_manage_new_27.
        if (userData.getWeight_increase_status() == 0) {
            binding.tvWeightState.setText("");
        } else if (userData.getWeight_increase_status() == 1) {
            binding.tvWeightState.setText(R.string.weight_manage_new_28);
        } else if (userData.getWeight_increase_status() == 2) {
            binding.tvWeightState.setText(R.string.weight_manage_new_29);
        } else {
            binding.tvWeightState.setText(R.string.weight_manage_new_27);
        }

        // The raw last-weight text is shown even when it is empty or "-", unlike the gauge above.
        binding.tvWeightNow.setText(userData.getLast_weight());

        updateRecordLink();

        // A pregnant value of 2 selects the weekly gain range, the pregnancy labels and a visible
        // explain icon. Any other value shows the previous weight and hides the explain icon.
        if (userData.getPregnant() == 2) {
            binding.tvWeightBmi.setText(getString(R.string.weight_manage_new_22, userData.getBmi()));
            binding.tvWeightTitle1.setText(R.string.weight_manage_new_06);
            binding.tvWeightTjzz.setText(userData.getWeek_increase_weight_low() +
                    "kg-" + userData.getWeek_increase_weight_high() + "kg");
            binding.tvWeightTitle2.setText(R.string.weight_manage_new_07);
            binding.tvWeightExplain.setText(R.string.weight_manage_new_08);
            binding.tvWeightDateAll.setText(R.string.weight_manage_32);
            binding.tvWeightLineTitle.setText(R.string.weight_manage_19);
            binding.ivWeightExplain.setVisibility(View.VISIBLE);
        } else {
            binding.tvWeightBmi.setText(getString(R.string.weight_manage_new_23, userData.getBmi()));
            binding.tvWeightTitle1.setText(R.string.weight_manage_new_24);
            binding.tvWeightTjzz.setText(userData.getPrevious_weight());
            binding.tvWeightTitle2.setText(R.string.weight_manage_new_25);
            binding.tvWeightExplain.setText(R.string.weight_manage_new_26);
            binding.tvWeightDateAll.setText(R.string.weight_manage_35);
            binding.tvWeightLineTitle.setText(R.string.weight_manage_20);
            binding.ivWeightExplain.setVisibility(View.GONE);
        }

        // The weight change and the standard weight range are filled in for both branches.
        binding.tvWeightYzz.setText(userData.getWeight_change() + "kg");
        binding.tvWeightTjtz.setText(userData.getStander_weight_low()
                + "kg-" + userData.getStander_weight_high() + "kg");

        setWeightTips(userData.getWeight_tips());
    }

    /**
     * Day types 1 to 4 map to week, month, quarter and all. Each divider sits between two tabs and
     * hides when either neighbour is selected. For dayType 2, viewLine1 and viewLine2 hide while
     * viewLine3 stays visible.
     */
    private void updateRangeTabs(Integer dayType) {
        binding.viewLine1.setVisibility(dayType != 1 && dayType != 2 ? View.VISIBLE : View.GONE);
        binding.viewLine2.setVisibility(dayType != 2 && dayType != 3 ? View.VISIBLE : View.GONE);
        binding.viewLine3.setVisibility(dayType != 3 && dayType != 4 ? View.VISIBLE : View.GONE);
        binding.tvWeightDateWeek.setBackgroundResource(dayType == 1 ? R.drawable.bg_14_ff90aa : 0);
        binding.tvWeightDateWeek.setTextColor(ContextCompat.getColor(context, dayType == 1 ? R.color.white : R.color.color_999999));
        binding.tvWeightDateMonth.setBackgroundResource(dayType == 2 ? R.drawable.bg_14_ff90aa : 0);
        binding.tvWeightDateMonth.setTextColor(ContextCompat.getColor(context, dayType == 2 ? R.color.white : R.color.color_999999));
        binding.tvWeightDateQuarter.setBackgroundResource(dayType == 3 ? R.drawable.bg_14_ff90aa : 0);
        binding.tvWeightDateQuarter.setTextColor(ContextCompat.getColor(context, dayType == 3 ? R.color.white : R.color.color_999999));
        binding.tvWeightDateAll.setBackgroundResource(dayType == 4 ? R.drawable.bg_14_ff90aa : 0);
        binding.tvWeightDateAll.setTextColor(ContextCompat.getColor(context, dayType == 4 ? R.color.white : R.color.color_999999));
        // The chart line reloads on every day-type emission, including the initial setDayType(1)
        // from initData.
        viewModel.loadWeightLine();
    }

    private void updateWeightChart(WeightLineData data) {
        binding.wmlView.setWeightStandard(data);
        // The current day type is passed along with the points so the chart draws in the mode that
        // matches the selected tab.
        binding.wmlView.setDataWithMode(viewModel.currentDayType(), data.getList());
    }

    /**
     * A bound balance hides the bind row and shows the connect button. The SDK is then set up when
     * Bluetooth is on, and the Bluetooth prompt shows when it is off. With no balance, the bind
     * row returns and the bind check is queried.
     */
    private void updateBalanceState(HardwareBalanceData balanceData) {
        if (balanceData != null) {
            binding.rlWeightBind.setVisibility(View.GONE);
            binding.tvWeightConnect.setVisibility(View.VISIBLE);
            binding.tvWeightConnect.setText(getString(R.string.weight_manage_new_03));
            if (BleManager.getInstance().isBluetoothEnabled()) {
                // The null check keeps a repeated balance emission, such as the cache load on each
                // resume, from running initScale again.
                if (scaleManager == null) {
                    initScale();
                }
            } else {
                showBluetoothPrompt();
            }
        } else {
            binding.rlWeightBind.setVisibility(View.VISIBLE);
            binding.tvWeightConnect.setVisibility(View.GONE);
            viewModel.loadDeviceBind();
        }

    }

    /**
     * The flag's value is not read. Every emission closes whichever record dialog is open and
     * reloads the user data and the chart.
     */
    private void onRecordSaved(Boolean success) {
        if (addRecordDialog != null && addRecordDialog.isDialogShowing()) {
            addRecordDialog.dismiss();
        }
        if (balanceDialog != null && balanceDialog.isDialogShowing()) {
            balanceDialog.dismiss();
        }
        addDisposable(viewModel.loadUserData());
        viewModel.loadWeightLine();
    }

    /**
     * The view model's busy flag drives the shared loading dialog.
     */
    private void updateBluetoothState(Boolean busy) {
        if (busy) {
            showLoadDialog();
        } else {
            dismissLoadDialog();
        }
    }

    // 页面重新回到前台时刷新用户数据和体重曲线
    private void reloadAfterRestart() {
        addDisposable(viewModel.loadUserData());
        viewModel.loadWeightLine();
    }

    /**
     * Reloading the cached balance feeds the balance observer, which sets up the scale or prompts
     * again on every resume.
     */
    private void refreshPendingData() {
        viewModel.loadBalanceFromCache();
    }


    /**
     * The dialog's milliseconds are divided by 1000 into seconds, e.g. 1500 ms becomes 1. The
     * manual path passes false, where the scale path passes true.
     */
    private void saveWeightRecord(String weight, long timeMillis) {

        addDisposable(viewModel.addWeightRecord(weight, timeMillis / 1000, false));

    }

    /**
     * Once the user presses the open button, settingsPending stays true and later calls return at
     * once; only the negative button clears it. A dialog that is already showing is not
     * reconfigured.
     */
    private void showBluetoothPrompt() {
        if (settingsPending) {
            return;
        }
        if (tipDialog.isShowing()) {
            return;
        }
        // The message reads the bound balance's name, so viewModel.getBalance() must be non-null
        // whenever this runs.
        tipDialog.setMessage("检测到您已绑定体重秤：" +
                        viewModel.getBalance().getName() + "，连接需打开蓝牙、定位权限，是否去打开？")
                .hideCancel()
                .setPositiveButton("打开", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tipDialog.dismiss();
                        requestBlePermissions();
                        settingsPending = true;
                    }
                })
                .setNegativeButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tipDialog.dismiss();
                        settingsPending = false;
                    }
                }).show();
    }

    /**
     * Request code 1 ties this settings screen to the check in onActivityResult.
     */
    private void openLocationSettings() {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivityForResult(intent, 1);
    }

    private void setWeightTips(String content) {

        // The tip text is formatted into the first string. The second string becomes the tappable
        // part, which opens chat for the current session.
        String start = getString(R.string.weight_manage_new_10, content);

        int startLen = start.length();

        String end = getString(R.string.weight_manage_new_09);

        SpannableStringBuilder ssb = new SpannableStringBuilder(start + end);

        ClickableSpan clickableSpan = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                ChatActivity.into(context, UserSession.getCurrent());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ContextCompat.getColor(context, R.color.color_FF6C6F));
            }
        };

        // linkLen is the end of the whole text. With a 12-character start and a 4-character end,
        // the link covers 12 to 16.
        int linkLen = end.length() + startLen;
        ssb.setSpan(clickableSpan, startLen, linkLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        Drawable dra = context.getResources().getDrawable(R.mipmap.ic_weight_manage_new_01);
        dra.setTint(ContextCompat.getColor(context, R.color.color_FF6C6F));
        dra.setBounds(0, 0, AutoSizeUtils.dp2px(context, 5.5f), AutoSizeUtils.dp2px(context, 10f));

        // The tinted icon replaces the last character of the link text, from linkLen - 1 to
        // linkLen, e.g. 15 to 16. Its bounds are 5.5 by 10 dp converted to pixels.
        ssb.setSpan(new DrawableSpan(dra), linkLen - 1, linkLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // A movement method is needed so the TextView passes taps to the ClickableSpan.
        binding.tvWeightTips.setMovementMethod(LinkMovementHelper.create());
        binding.tvWeightTips.setText(ssb);

    }

    /**
     * Builds the same start-plus-link text as setWeightTips but without an icon; the link part
     * calls openExplainPage.
     */
    private void updateRecordLink() {
        String start = getString(R.string.weight_manage_new_18);

        int startLen = start.length();

        String end = getString(R.string.weight_manage_new_32);

        SpannableStringBuilder ssb = new SpannableStringBuilder(start + end);

        ClickableSpan clickableSpan = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                openExplainPage();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ContextCompat.getColor(context, R.color.color_FF6C6F));
            }
        };

        int linkLen = end.length() + startLen;
        ssb.setSpan(clickableSpan, startLen, linkLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        binding.tvWeightProposal.setMovementMethod(LinkMovementHelper.create());
        binding.tvWeightProposal.setText(ssb);

    }

    /**
     * The fragment is created once and reused. Its confirm listener is set again before every
     * show, so it always routes to saveWeightRecord.
     */
    private void showAddRecordDialog() {
        if (addRecordDialog == null) {
            addRecordDialog = WeightAddDialogFragment.newInstance();
        }
        addRecordDialog.setConfirmListener((weight, timeMillis) -> saveWeightRecord(weight, timeMillis));
        addRecordDialog.show(getSupportFragmentManager(), "WeightAddDialogFragment");
    }

    private void showBalanceDialog() {
        // An open manual-entry dialog is dismissed so the scale dialog does not stack on top of
        // it.
        if (addRecordDialog != null && addRecordDialog.isDialogShowing()) {
            addRecordDialog.dismiss();
        }
        if (balanceDialog == null) {
            balanceDialog = WeightBalanceDialogFragment.newInstance();
        }
        // Returning while the dialog is showing keeps the reused fragment from being shown twice.
        if (balanceDialog.isDialogShowing()) {
            return;
        }

        balanceDialog.setConfirmListener(new WeightBalanceDialogFragment.OnBalanceConfirmListener() {

            @Override
            public void onConfirm(String weight, long timeMillis) {
                // Scale readings are saved with the flag true and the time converted to seconds.
                addDisposable(viewModel.addWeightRecord(weight, timeMillis / 1000, true));
            }

            @Override
            public boolean isSubmitted() {
                return connectedDevice != null;
            }
        });
        balanceDialog.show(getSupportFragmentManager(), "WeightBalanceDialog");
    }

    /**
     * The dialog gets whatever user data the view model currently holds, which is null before the
     * first load completes.
     */
    private void showUserInfoDialog() {
        new UserInfoDialog(context)
                .setUserData(viewModel.getUserData().getValue())
                .show();
    }

    /**
     * Does nothing before initScale has run. A result code other than OK is only logged, with no
     * retry.
     */
    private void startScan() {
        if (scaleManager == null) {
            return;
        }
        scaleManager.startBleDeviceDiscovery(new RegisterCallback() {
            @Override
            public void onResult(int code, String msg) {
                Log.d(tag, "打开扫描，code:" + code + ";msg:" + msg);
                if (code != BleErrorCode.OK.getCode()) {
                    Log.e(tag, "onResult: 请打开蓝牙");
                }
            }
        });
    }

    /**
     * Like startScan, this is skipped before initScale, and the result is only logged.
     */
    private void stopScan() {
        if (scaleManager == null) {
            return;
        }
        scaleManager.stopBleDeviceDiscovery(new RegisterCallback() {
            @Override
            public void onResult(int code, String msg) {
                Log.d(tag, "关闭扫描，code:" + code + ";msg:" + msg);
            }
        });
    }

    @Override
    public void initData() {
        // tipDialog is created before initViewModel so the balance observer's prompt has a dialog
        // to use. setDayType(1) comes after the observers, so its emission reaches updateRangeTabs
        // and loads the first chart.
        tipDialog = new ConfirmDialog2(context);

        bindClickListeners();
        initViewModel();

        viewModel.setDayType(1);
        // The user-data load is posted so it runs after the current UI work.
        binding.tvAddRecord.post(() -> loadWeightData());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1, with location now enabled, restarts the permission flow.
        if (requestCode == 1 && LocationUtils.isLocationEnabled(context)) {
            requestBlePermissions();
        } else {
            showLongToast("使用蓝牙需要开启定位服务");
        }
    }

    @Override
    public void onClick(View v) {
        if (isNetworkConnected()) {
            return;
        }

        int viewId = v.getId();
        // Each tappable view maps to one action. The four range tabs set day types 1 to 4, which
        // the observer turns into tab styling and a chart reload.
        if (viewId == R.id.tv_right) {
            WeightRecordActivity.start(context);
        } else if (viewId == R.id.iv_weight_explain) {
            openExplainPage();
        } else if (viewId == R.id.tv_weight_bind) {
            MobclickAgent.trackEvent(context, "number_weight_manager_bind");
            BalanceScanActivity.start(context);
        } else if (viewId == R.id.tv_weight_connect) {
            // With Bluetooth on, the first tap sets up the scale and later taps open the balance
            // dialog, even if no scale has connected yet.
            if (BleManager.getInstance().isBluetoothEnabled()) {
                if (scaleManager == null) {
                    initScale();
                } else {
                    showBalanceDialog();
                }
            } else {
                showBluetoothPrompt();
            }
        } else if (viewId == R.id.tv_weight_date_week) {
            viewModel.setDayType(1);
        } else if (viewId == R.id.tv_weight_date_month) {
            viewModel.setDayType(2);
        } else if (viewId == R.id.tv_weight_date_quarter) {
            viewModel.setDayType(3);
        } else if (viewId == R.id.tv_weight_date_all) {
            viewModel.setDayType(4);
        } else if (viewId == R.id.rl_weight_info) {
            showUserInfoDialog();
        } else if (viewId == R.id.tv_add_record) {
            showAddRecordDialog();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Scanning is stopped and the scale listeners detached here. A late callback would
        // otherwise call into this destroyed activity.
        if (scaleManager != null) {
            stopScan();
            scaleManager.setBleDeviceDiscoveryListener(null);
            scaleManager.setBleStateListener(new BluetoothPowerListener() {});
            scaleManager.setBleConnectionChangeListener(null);
            scaleManager.setDataListener(null);
            // A connected scale is disconnected after its listeners are removed, so the disconnect
            // result is only logged.
            if (connectedDevice != null) {
                scaleManager.disconnectDevice(connectedDevice, new RegisterCallback() {
                    @Override
                    public void onResult(int code, String msg) {
                        Log.d(tag, "断开连接，code:" + code + ";msg:" + msg);
                    }
                });
            }
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Returning from another screen, such as the record list or the bind flow, refreshes the
        // user data and the chart.
        binding.tvAddRecord.post(() -> {
            reloadAfterRestart();
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads the cached balance, so a scale bound on another screen shows up here
        // on return.
        binding.titleView.post(() -> {
            refreshPendingData();
        });
    }

    @Override
    public View createContentView() {
        // The binding is assigned here, and its root becomes the content view.
        binding = ActivityWeightManageBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }
}

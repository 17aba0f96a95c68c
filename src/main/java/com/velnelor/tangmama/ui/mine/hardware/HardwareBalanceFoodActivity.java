/*
 * Shows the food scale's binding screen: if a scale is saved it shows its MAC, otherwise it scans
 * for kitchen scales and shows the live weight. The view model's stored record drives the screen,
 * and each change to it either switches to the bound layout or starts a scan. A scan starts
 * directly, or after the user grants permissions, turns on location or Bluetooth and the SDK
 * reports power on. A discovered scale is kept in kitchenDevice until the complete button saves
 * its name and MAC. Unbinding clears the record, which sends the screen back to scanning.
 */
package com.velnelor.tangmama.ui.mine.hardware;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.velnelor.common.base.BaseActivity;
import com.velnelor.tangmama.R;
import com.velnelor.tangmama.databinding.ActivityHardwareBalanceFoodBinding;
import com.velnelor.tangmama.entity.HardwareBalanceData;
import com.velnelor.tangmama.entity.HardwareData;
import com.velnelor.tangmama.ui.web.WebActivity;
import com.qn.device.out.QNBleBroadcastDevice;
import com.qn.device.out.QNBleDevice;
import com.qn.device.out.QNBleKitchenDevice;

import unnamed.BleErrorCode;
import unnamed.BluetoothHelper;
import unnamed.BluetoothPowerListener;
import unnamed.ConfirmDialog2;
import unnamed.DeviceStateChecker;
import unnamed.ImageLoader;
import unnamed.PermissionHelper;
import unnamed.PowerState;
import unnamed.QNBleApi;
import unnamed.RegisterCallback;
import unnamed.DeviceDiscoveryListener;
import unnamed.SdkConfig;

/**
 * 食物秤
 */
public class HardwareBalanceFoodActivity extends BaseActivity implements View.OnClickListener {

    private HardwareBalanceViewModel mViewModel;
    private ActivityHardwareBalanceFoodBinding mBind;

    private QNBleApi qnManager;
    /**
     * Last kitchen scale reported by the scan, replaced on every discovery callback; it stays null
     * until the first one, and the complete button does nothing while it is null.
     */
    private QNBleKitchenDevice kitchenDevice;
    /**
     * Set only when the shop button starts a fetch, and cleared by the URL observer once it opens
     * the page.
     */
    private boolean urlRequested;

    /**
     * Runtime permissions asked for on Android 12 and above, in place of the location permissions
     * used on older versions.
     */
    private final String[] bluetoothPermissions = {
            Manifest.permission.BLUETOOTH_ADVERTISE,
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT
    };

    /**
     * The key selects the device type; initData falls back to HARDWARE_DEVICES_CFC when the extra
     * is absent.
     */
    public static void start(Context context, int key) {
        Intent intent = new Intent(context, HardwareBalanceFoodActivity.class);
        intent.putExtra("key", key);
        context.startActivity(intent);
    }

    @Override
    public void initData() {

        // The view model is created inside observeViewModel, so this call must come before
        // setDataType and loadData use mViewModel.
        observeViewModel();
        bindClickListeners();
        initQnManager();

        // The type must be set before loadData, because the view model builds its cache key from
        // it.
        mViewModel.setDataType(getIntent().getIntExtra("key", HardwareData.HARDWARE_DEVICES_CFC));

        ImageLoader.with(context).asDrawable().load(R.mipmap.ic_hardware_balance_01).into(mBind.headImage);

        mViewModel.loadData();
    }

    /**
     * If location services are off, this opens the settings screen and returns; onActivityResult
     * then calls back here with request code 1.
     */
    private void requestLocationPermission() {
        // 1. 先检查定位开关是否开启
        if (!DeviceStateChecker.isLocationEnabled(context)) {
            openLocationSettings();
            return;
        }

        PermissionHelper.PermissionRequester.request(
                this,
                "示例应用需要使用蓝牙和定位权限用于访问蓝牙设备，请允许",
                isGranted -> {
                    if (isGranted) {
                        requestEnableBluetooth();
                        // Runs initQnManager again so the SDK config is saved and both listeners
                        // are registered once permission exists.
                        initQnManager();
                    } else {
                        showLongToast("使用蓝牙需要开启定位权限");
                    }
                    return null;
                },
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
        );
    }

    private void requestBluetoothPermission() {
        PermissionHelper.PermissionRequester.request(
                this,
                "示例应用需要使用蓝牙和定位权限用于访问蓝牙设备，请允许",
                isGranted -> {
                    if (isGranted) {
                        // Unlike the location path, initQnManager is not called here; a scan then
                        // starts from the power listener or from the request code 5 result.
                        requestEnableBluetooth();
                    } else {
                        showLongToast("使用蓝牙需要开启权限");
                    }
                    return null;
                },
                bluetoothPermissions
        );
    }

    private void bindClickListeners() {
        mBind.tvHardwareShop.setOnClickListener(this);
        mBind.tvHardwareComplete.setOnClickListener(this);
        mBind.tvHardwareUnbind.setOnClickListener(this);
    }

    /**
     * Enables and saves the SDK config, whose result is only logged, then registers the listeners.
     * Each call registers them again.
     */
    private void initQnManager() {
        qnManager = QNBleApi.getInstance(this);
        SdkConfig config = qnManager.getSdkConfig();
        config.setEnabled(true);
        config.save(new RegisterCallback() {
            @Override
            public void onResult(int i, String s) {
                Log.d(tag, "mQnConfig save " + s);
            }
        });
        qnManager.setBleStateListener(new BluetoothPowerListener() {
            @Override
            public void onStateChanged(PowerState state) {
                if (state == PowerState.PoweredOn) {
                    // Scanning starts whenever the SDK reports Bluetooth powered on, which covers
                    // the user turning it on after the enable prompt.
                    startScan();
                }
            }
        });
        qnManager.setBleDeviceDiscoveryListener(new DeviceDiscoveryListener() {
            @Override
            public void onStartScan() {

            }

            @Override
            public void onStopScan() {

            }

            @Override
            public void onDeviceDiscover(QNBleDevice device) {

            }

            @Override
            public void onKitchenDeviceDiscover(QNBleKitchenDevice device) {
                if (device == null) return;
                kitchenDevice = device;
                // The view updates are posted so they run on the main thread.
                mBind.weightText.post(() -> {
                    // Negative or overload readings leave the last shown weight in place, although
                    // kitchenDevice has already been replaced.
                    if (device.isNegative() || device.isOverload()) {
                        return;
                    }
                    // The first valid reading swaps the shop button for the complete button.
                    if (mBind.tvHardwareComplete.getVisibility() != View.VISIBLE) {
                        mBind.tvHardwareComplete.setVisibility(View.VISIBLE);
                        mBind.tvHardwareShop.setVisibility(View.GONE);
                    }
                    // The cast truncates toward zero, so 12.7
                    // shows as 12.
                    int weight = (int) (device.getWeight());
                    mBind.weightText.setText(String.valueOf(weight));
                });
            }

            @Override
            public void onBroadcastDeviceDiscover(QNBleBroadcastDevice device) {
                //回调广播设备
            }

            @Override
            public void onScanFail(int errorCode) {
                //失败的错误码
                Log.e("onScanFail", "反馈码" + errorCode);
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void observeViewModel() {
        mViewModel = new ViewModelProvider(this)
                .get(HardwareBalanceViewModel.class);

        // A record with a non-empty name means a bound scale; a null record or an empty name shows
        // the unbound layout and starts a scan, or asks for Bluetooth if it is not ready.
        mViewModel.getDataLiveData().observe(this, data -> {
            if (null != data && !TextUtils.isEmpty(data.getName())) {
                mBind.unbindLayout.setVisibility(View.GONE);
                mBind.bindLayout.setVisibility(View.VISIBLE);
                // The MAC is shown in upper case, so "ab:cd" appears as "AB:CD".
                mBind.macText.setText(data.getMac().toUpperCase());
            } else {
                mBind.unbindLayout.setVisibility(View.VISIBLE);
                mBind.bindLayout.setVisibility(View.GONE);
                if (DeviceStateChecker.isBluetoothReady(context)) {
                    startScan();
                } else {
                    mBind.tvHardwareComplete.post(this::showEnableBluetoothDialog);
                }
            }
        });

        // A URL opens the web page only when it arrives for a fetch started by the shop button.
        mViewModel.getUrlLiveData().observe(this, url -> {
            if (urlRequested) {
                urlRequested = false;
                WebActivity.startWeb(context, url);
            }
        });

        // The busy flag shows or hides the shared loading dialog.
        mViewModel.getBusyState().observe(this, display -> {
            if (display) {
                showLoadDialog();
            } else {
                dismissLoadDialog();
            }
        });
    }

    private boolean isAndroid12OrAbove() {
        // VERSION_CODES.S is API level 31.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }

    private void requestEnableBluetooth() {
        BluetoothHelper helper = BluetoothHelper.getInstance();
        if (!helper.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            // Request code 5 is matched in onActivityResult. No intent is sent when the adapter is
            // already on.
            startActivityForResult(enableBtIntent, 5);
        }
    }

    private void showEnableBluetoothDialog() {
        ConfirmDialog2 dialog = new ConfirmDialog2(context);
        dialog.setMessage("连接食物秤，需打开蓝牙、定位权限，是否去打开？")
                .withoutTitle()
                .setRightButton("打开", v -> {
                    dialog.dismiss();
                    // Android 12 and above need the runtime Bluetooth permissions, while older
                    // versions need location permission for Bluetooth scanning.
                    if (isAndroid12OrAbove()) {
                        requestBluetoothPermission();
                    } else {
                        requestLocationPermission();
                    }
                })
                .setLeftClickListener(v -> dialog.dismiss())
                .show();
    }

    private void openLocationSettings() {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 comes from openLocationSettings. Its resultCode is not used, and the location
        // state is checked again instead.
        if (requestCode == 1) {
            if (DeviceStateChecker.isLocationEnabled(context)) {
                requestLocationPermission();
            } else {
                showLongToast("使用蓝牙需要开启定位服务");
            }
        } else if (requestCode == 5) {
            // Code 5 comes from the Bluetooth enable prompt.
            if (resultCode == Activity.RESULT_OK) {
                initQnManager();
            } else {
                showLongToast("使用蓝牙需要开启");
            }
        }
    }

    private void showUnbindDialog() {
        ConfirmDialog2 dialog = new ConfirmDialog2(context);
        dialog.setMessage("确定解绑？")
                .withoutTitle()
                .setLeftTextColor(ContextCompat.getColor(context, R.color.color_FF4684))
                .setRightTextColor(ContextCompat.getColor(context, R.color.color_666666))
                .setLeftButton("解绑", v -> {
                    dialog.dismiss();
                    // clearData posts a null record, so the observer switches to the unbound
                    // layout and scans again.
                    mViewModel.clearData();
                })
                .setRightButton("算了", v -> dialog.dismiss())
                .show();
    }

    @Override
    public void onClick(View v) {
        if (isNetworkConnected()) {
            return;
        }

        if (v.getId() == R.id.tv_hardware_shop) {
            // A URL already loaded is reused; otherwise a fetch is started and the flag lets the
            // observer open the page when the URL arrives.
            if (mViewModel.getUrlLiveData().getValue() != null) {
                WebActivity.startWeb(context, mViewModel.getUrlLiveData().getValue());
            } else {
                urlRequested = true;
                addDisposable(mViewModel.fetchData());
            }
        } else if (v.getId() == R.id.tv_hardware_complete) {
            if (kitchenDevice == null) return;
            // Scanning stops before the last seen scale's name and MAC are saved. Reloading then
            // makes the observer show the bound layout.
            stopScan();
            HardwareBalanceData data = new HardwareBalanceData(kitchenDevice.getName(), kitchenDevice.getMac());
            mViewModel.saveData(data);
            mViewModel.loadData();
        } else if (v.getId() == R.id.tv_hardware_unbind) {
            showUnbindDialog();
        }
    }

    /**
     * 打开扫描
     */
    private void startScan() {
        // qnManager is null until initQnManager runs, and a scan request before then is dropped.
        if (null == qnManager) {
            return;
        }
        qnManager.startBleDeviceDiscovery(new RegisterCallback() {
            @Override
            public void onResult(int i, String s) {
                Log.d(tag, "打开扫描，code:" + i + ";msg:" + s);
                // A non-OK result (such as the SDK's refusal without its licence) is shown above
                // the weight, with no retry.
                if (i != BleErrorCode.OK.getCode()) {
                    Log.e(tag, "onResult: 请打开蓝牙");
                    mBind.nameText.setText(s);
                }
            }
        });
    }

    /**
     * 关闭扫描
     */
    private void stopScan() {
        if (null == qnManager) {
            return;
        }
        qnManager.stopBleDeviceDiscovery(new RegisterCallback() {
            @Override
            public void onResult(int i, String s) {
                Log.d(tag, "关闭扫描，code:" + i + ";msg:" + s);
            }
        });
    }

    @Override
    public void onDestroy() {
        // On destroy, scanning is stopped and the listeners are cleared.
        super.onDestroy();
        //关闭扫描
        stopScan();
        //移除监听
        if (null != qnManager) {
            // The listeners are detached so later events do not reach the destroyed activity. A
            // null power listener would unregister the SDK's power receiver for good.
            qnManager.setBleDeviceDiscoveryListener(null);
            qnManager.setBleStateListener(new BluetoothPowerListener() {});
        }
    }

    @Override
    public View createContentView() {
        mBind = ActivityHardwareBalanceFoodBinding.inflate(getLayoutInflater());
        return mBind.getRoot();
    }
}

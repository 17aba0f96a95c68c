/*
 * Shows a fetal-heart Bluetooth device screen. It takes a bind record and a device type from the
 * launching intent, hands the type to HardwareSugarViewModel, and redraws whenever the view
 * model's LiveData for the bound device or the service profile emits. One onClick switch handles
 * every click. The bind button either scans a serial number to bind or confirms an unbind, the
 * link texts open web pages from the profile, and the fetal-beat entry checks permissions, asks
 * for Bluetooth to be turned on, then opens ConnectBleActivity. The launchers must be registered
 * in initData before any click uses them, and the profile is fetched again on every resume.
 */
package com.velnelor.tangmama.ui.mine.hardware;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.velnelor.common.base.BaseActivity;
import com.velnelor.tangmama.R;
import com.velnelor.tangmama.databinding.ActivityWtxBinding;
import com.velnelor.tangmama.entity.CheckDeviceBind;
import com.velnelor.tangmama.entity.HardwareData;
import com.velnelor.tangmama.ui.web.WebActivity;
import com.obnovio.sdk.ui.activity.ConnectBleActivity;

import unnamed.AppHolder;
import unnamed.ConfirmDialog2;
import unnamed.DeviceBindInfo;
import unnamed.ScanDialog;
import unnamed.PermissionHelper;
import unnamed.ToastUtils;

public class WtxActivity extends BaseActivity implements View.OnClickListener {

    private ActivityWtxBinding binding;
    private ScanDialog optionPickerDialog;
    private HardwareSugarViewModel viewModel;
    /**
     * 是否已绑定
     */
    private boolean isBound;
    /**
     * The user's mobile number from AppHolder, set in initData and passed to ConnectBleActivity.
     */
    private String mobile;
    /**
     * Starts as the intent's copy and is replaced by every profile emission. While it is null,
     * updateBindView does nothing and each URL click is skipped.
     */
    private DeviceBindInfo deviceBindInfo;
    /**
     * Opens the system prompt to turn Bluetooth on; its result goes to onEnableBluetoothResult.
     */
    private ActivityResultLauncher<Intent> enableBluetoothLauncher;
    private ActivityResultLauncher<String> permissionLauncher;
    /**
     * Checked below Android 12, where finding Bluetooth devices needs location permission.
     */
    private String[] locationPermissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * Checked on Android 12 and above; if any one of these is denied, onClick goes to the request
     * flow instead of the prompt.
     */
    private String[] bluetoothPermissions = new String[]{
            Manifest.permission.BLUETOOTH,
            Manifest.permission.BLUETOOTH_ADVERTISE,
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT
    };

    /**
     * Asks for Bluetooth and location permissions with a rationale message. When the callback gets
     * true, it goes straight to the Bluetooth prompt, so the connect screen opens once the user
     * turns Bluetooth on.
     */
    private void requestBluetoothPermissions(String[] permissions) {
        PermissionHelper.PermissionRequester.requestPermissions(
                this,
                "糖妈妈需要使用蓝牙和定位权限用于访问蓝牙设备，请允许",
                result -> {
                    if (result) {
                        //打开蓝牙
                        enableBluetoothLauncher.launch(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
                    } else {
                        // 权限被拒绝，处理失败逻辑
                        ToastUtils.show("由于权限被禁止，功能无法正常使用");
                    }
                    // The callback's type expects a return value, so it returns null.
                    return null;
                },
                Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_ADVERTISE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
        );

    }

    @RequiresApi(Build.VERSION_CODES.M)
    private boolean isPermissionGranted(String permission) {
        return checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    private void bindClickListeners() {
        binding.hardwareBindText.setOnClickListener(this);
        binding.hardwareShopText.setOnClickListener(this);
        binding.courseUrlText.setOnClickListener(this);
        binding.fetalBeatText.setOnClickListener(this);
        binding.renewText.setOnClickListener(this);
    }

    /**
     * Redraws the service area from deviceBindInfo in three cases. Service active but device not
     * bound shows remaining and overdue days. Device bound shows either a pending-activation label
     * or the remaining days. If neither flag is 1, only the shop entry shows. Example: bindStatus
     * 0, serviceStatus 1, remainingDays 5, overdueDays 2 takes the first case.
     */
    private void updateBindView() {
        if (deviceBindInfo != null) {
            if (deviceBindInfo.getBindStatus() == 1 || deviceBindInfo.getServiceStatus() == 1) {
                // 至少一种状态为 1：显示服务信息，隐藏商城入口
                if (deviceBindInfo.getBindStatus() != 1 && deviceBindInfo.getServiceStatus() == 1) {
                    binding.layout01.setVisibility(View.VISIBLE);
                    binding.fetalBeatText.setVisibility(View.VISIBLE);
                    binding.hardwareShopText.setVisibility(View.GONE);
                    binding.head2Text.setVisibility(View.GONE);
                    binding.head1Text.setText("服务剩余" + deviceBindInfo.getRemainingDays() + "天，已逾期 " + deviceBindInfo.getOverdueDays() + " 天");
                    binding.head1Text.setTextColor(getResources().getColor(R.color.color_666666));
                    binding.head2Text.setTextColor(getResources().getColor(R.color.color_F18D35));
                    // Only this case registers the service row with the shared onClick switch.
                    binding.layout01.setOnClickListener(this);
                } else if (deviceBindInfo.getBindStatus() == 1) {
                    binding.layout01.setVisibility(View.VISIBLE);
                    binding.fetalBeatText.setVisibility(View.VISIBLE);
                    binding.hardwareShopText.setVisibility(View.GONE);
                    if (deviceBindInfo.getServiceStatus() != 1) {
                        binding.head1Text.setText("待激活设备");
                        binding.head2Text.setText("");
                        binding.head1Text.setTextColor(getResources().getColor(R.color.color_FB558D));
                    } else {
                        binding.head1Text.setText("服务剩余 " + deviceBindInfo.getRemainingDays() + " 天");
                        binding.head2Text.setVisibility(View.GONE);
                        binding.head1Text.setTextColor(getResources().getColor(R.color.color_666666));
                        binding.head2Text.setTextColor(getResources().getColor(R.color.color_666666));
                    }
                }
            } else {
                binding.hardwareShopText.setVisibility(View.VISIBLE);
                // 两种状态均不为 1：只显示商城入口
                binding.renewText.setVisibility(View.GONE);
                binding.layout01.setVisibility(View.GONE);
                binding.fetalBeatText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The extra keys here must match the ones initData reads back.
     */
    public static void start(Context context, int devicesType, DeviceBindInfo wtxDeviceBind) {
        Intent starter = new Intent(context, WtxActivity.class);
        starter.putExtra("key", devicesType);
        starter.putExtra("wtxDeviceBind", wtxDeviceBind);
        context.startActivity(starter);

    }

    /**
     * From Android 12 on, Bluetooth access is governed by the BLUETOOTH_SCAN and BLUETOOTH_CONNECT
     * runtime permissions, so this picks the permission set used in onClick.
     */
    private boolean isAndroid12OrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }

    /**
     * A device with no Bluetooth adapter counts as disabled.
     */
    private boolean isBluetoothEnabled() {
        BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(BLUETOOTH_SERVICE);
        BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
        if (bluetoothAdapter == null) {
            return false;
        }
        return bluetoothAdapter.isEnabled();
    }

    private static boolean isPermissionDenied(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED;
    }

    private void openHistoryRecord(View view) {
        startActivity(new Intent(this, WTXHistoryRecordListActivity.class));
    }

    /**
     * Runs after the prompt to turn Bluetooth on; if the user cancels or the request fails,
     * nothing happens.
     */
    private void onEnableBluetoothResult(ActivityResult result) {
        //判断是否打开蓝牙
        if (result.getResultCode() == Activity.RESULT_OK) {
            ConnectBleActivity.startActivity(context, mobile);
        }
    }

    private void onPermissionResult(Boolean isGranted) {
        if (!isGranted) {
            showToast("Android12以下，6及以上需要定位权限才能扫描设备");
        }
    }

    /**
     * Must run from initData, because registerForActivityResult is only allowed before the
     * activity reaches the STARTED state.
     */
    private void registerLaunchers() {
        enableBluetoothLauncher =
                registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onEnableBluetoothResult);
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), this::onPermissionResult);
    }

    /**
     * One ScanDialog is created lazily and reused. Each serial it reports goes to
     * viewModel.bindDevice, and the returned subscription is handed to addDisposable.
     */
    private void showDeviceSnPicker(String btnName) {
        if (optionPickerDialog == null) {
            optionPickerDialog = new ScanDialog(context);
        }
        optionPickerDialog.setTitle(btnName)
                .setHint(getString(R.string.hardware_46))
                .setIcon(R.mipmap.ic_hardware_wtx_01)
                .setScanResultListener(new ScanDialog.ScanResultListener() {
                    @Override
                    public void onScanResult(String sn) {
                        addDisposable(viewModel.bindDevice(sn));
                    }
                }).show();
    }

    private void showToast(CharSequence value) {
        Toast.makeText(this, value, Toast.LENGTH_SHORT).show();
    }

    /**
     * Confirming dismisses the dialog, then unbinds by the bgmId of the current deviceBindInfo;
     * cancelling only dismisses it.
     */
    private void showUnbindDialog() {
        ConfirmDialog2 dialog2 = new ConfirmDialog2(context);
        dialog2.setTitle("确定解绑？")
                .setConfirmColor(ContextCompat.getColor(context, R.color.color_FF4684))
                .setCancelColor(ContextCompat.getColor(context, R.color.color_666666))
                .setConfirmButton("解绑", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog2.dismiss();
                        addDisposable(viewModel.unbindByBgmId(deviceBindInfo.getBgmId()));
                    }
                }).setCancelButton("算了", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog2.dismiss();
                    }
                }).show();
    }

    // Helper method to check if any permission is denied
    public boolean isAnyPermissionDenied(Context context, String[] permissions) {
        // Returns at the first denied permission, so an empty array counts as nothing denied.
        for (String permission : permissions) {
            if (isPermissionDenied(context, permission)) {
                Log.e("TAG", "-------没有开启权限");
                return true;
            }
        }
        Log.e("TAG", "-------权限已开启");
        return false;
    }

    @Override
    public void initData() {
        binding.titleView.setRightClickListener(this::openHistoryRecord);
        // Registered here, before the screen is started and before any click can launch them.
        registerLaunchers();
        mobile = AppHolder.getInstance().getUserInfo().getMobile();
        viewModel = new ViewModelProvider(this).get(HardwareSugarViewModel.class);
        binding.hardwareSugarHeadImage.setImageResource(R.mipmap.ic_hardware_wtx);
        // The intent's copy lets updateBindView draw before the profile fetch returns.
        deviceBindInfo = (DeviceBindInfo) getIntent().getSerializableExtra("wtxDeviceBind");
        // Falls back to the fetal-heart device type when the extra is missing.
        int devicesType = getIntent().getIntExtra("key", HardwareData.HARDWARE_DEVICES_WTX);
        viewModel.setDevicesType(devicesType);
        viewModel.loadCurrentBind();
        // Every bind emission triggers a profile fetch, so the service area follows bind changes.
        // A null value resets the button to bind mode and shows the unbound text.
        viewModel.getBindDevice().observe(this, new Observer<CheckDeviceBind>() {
            @Override
            public void onChanged(CheckDeviceBind checkDeviceBind) {
                viewModel.fetchProfile();
                if (checkDeviceBind != null) {
                    if (checkDeviceBind.getStatus() == 1) {
                        isBound = true;
                        binding.hardwareBindText.setBackground(getResources().getDrawable(R.mipmap.ic_unbind_wtx));
                        binding.bindDescText.setText("已绑定设备：" + checkDeviceBind.getSn());
                    }
                } else {
                    isBound = false;
                    binding.hardwareBindText.setBackground(getResources().getDrawable(R.mipmap.ic_bind_wtx));
                    binding.bindDescText.setText("未绑定");
                }
            }
        });
        // Draws once from the intent's copy; the profile observer below redraws when the fetch
        // completes.
        updateBindView();
        viewModel.getProfile().observe(this, new Observer<DeviceBindInfo>() {
            @Override
            public void onChanged(DeviceBindInfo profile) {
                // Replaces the intent's copy, so later clicks use the fetched profile.
                WtxActivity.this.deviceBindInfo = profile;
                updateBindView();
            }
        });
        bindClickListeners();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_course_url:
                if (deviceBindInfo != null) {
                    WebActivity.startWeb(context, deviceBindInfo.getCourseUrl());
                }
                break;
            //胎心
            case R.id.tv_fetal_beat:
                // Proceeds when a profile exists and the device is either not bound, or bound with
                // a non-empty serial. Example: bindStatus 1 with an empty deviceSn shows the
                // toast; bindStatus 0 proceeds.
                if (deviceBindInfo != null && (deviceBindInfo.getBindStatus() != 1 || !TextUtils.isEmpty(deviceBindInfo.getDeviceSn()))) {
                    // On Android 12 and above the prompt is launched without checking the adapter;
                    // below 12, an adapter that is already on skips the prompt.
                    if (isAndroid12OrAbove()) {
                        if (!isAnyPermissionDenied(context, bluetoothPermissions)) {
                            enableBluetoothLauncher.launch(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
                        } else {
                            requestBluetoothPermissions(bluetoothPermissions);
                        }
                    } else {
                        if (!isAnyPermissionDenied(context, locationPermissions)) {
                            if (isBluetoothEnabled()) {
                                ConnectBleActivity.startActivity(context, mobile);
                            } else {
                                enableBluetoothLauncher.launch(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
                            }

                        } else {
                            requestBluetoothPermissions(locationPermissions);
                        }

                    }
                } else {
                    ToastUtils.show("请先绑定微胎心多普勒胎心仪");
                }
                break;
            //续费
            case R.id.ll_01:
            case R.id.tv_renew:
                if (deviceBindInfo != null) {
                    WebActivity.startWeb(context, deviceBindInfo.getRenewUrl());
                }
                break;
            case R.id.tv_hardware_bind:
                // isBound is set only by the bind observer, so before the first emission the
                // button starts a bind.
                if (isBound) {
                    //解绑
                    showUnbindDialog();
                } else {
                    //绑定设备
                    showDeviceSnPicker("微胎心胎心仪设备号");
                }
                break;
            case R.id.tv_hardware_shop:
                if (deviceBindInfo != null) {
                    WebActivity.startWeb(context, deviceBindInfo.getShopUrl());
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches on each resume, so the service area shows changes made while another screen was
        // on top.
        viewModel.fetchProfile();
    }

    @Override
    public View createContentView() {
        binding = ActivityWtxBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }
}

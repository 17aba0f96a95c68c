/*
 * Runs the weight step of a record-adding flow. The weight comes from typing or from a bound
 * Bluetooth scale, and each change goes into the activity-scoped AddRecordViewModel, which
 * computes tips after a 500 ms debounce. On resume with no scale known, the current user's saved
 * scale is loaded from the cache. If Bluetooth is ready the BLE manager gets listeners and starts
 * a scan; otherwise a dialog offers the location-permission path. Scan, connect and data callbacks
 * switch the connecting and weight panels, and the hidden and resumed flags let readings through
 * only while the fragment is visible and resumed.
 */
package com.velnelor.tangmama.ui.add;

import unnamed.RegisterCallback;
import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.velnelor.common.base.BaseFragment;
import com.velnelor.tangmama.R;
import com.velnelor.tangmama.databinding.FragmentAddRecord03Binding;
import com.velnelor.tangmama.entity.AddRecordItemDetail;
import com.velnelor.tangmama.entity.HardwareBalanceData;
import com.velnelor.tangmama.entity.WeightCalculationData;
import com.velnelor.tangmama.ui.login.UpdateInfoActivity;
import com.velnelor.tangmama.ui.mine.hardware.balance.BalanceScanActivity;
import com.blankj.utilcode.util.KeyboardUtils;
import com.qn.device.out.QNBleBroadcastDevice;
import com.qn.device.out.QNBleDevice;
import com.qn.device.out.QNBleKitchenDevice;
import com.qn.device.out.QNScaleData;

import java.util.List;

import unnamed.BleCheckUtils;
import unnamed.BleResultCode;
import unnamed.BleState;
import unnamed.BleStateListener;
import unnamed.BluetoothHelper;
import unnamed.CacheManager;
import unnamed.ConfirmDialog;
import unnamed.ConnectionListener;
import unnamed.DecimalInputFilter;
import unnamed.EditTextWrapper;
import unnamed.EditTextWatcher;
import unnamed.ImageLoader;
import unnamed.NumberFormatUtils;
import unnamed.PermissionRequester;
import unnamed.PermissionResult;
import unnamed.ScaleBleManager;
import unnamed.ScaleConfig;
import unnamed.ScaleDataListener;
import unnamed.ScanListener;
import unnamed.StoredScaleData;
import io.reactivex.rxjava3.functions.Consumer;
import unnamed.UserHelper;

/**
 * @ClassName AddRecordFragment03
 * @Description 体重
 */
public class AddRecordFragment03 extends BaseFragment implements View.OnClickListener, EditTextWatcher.OnTextChangeListener {

    /**
     * Created in getContentView; every view access goes through it, so it must exist before
     * initView and the BLE callbacks run.
     */
    private FragmentAddRecord03Binding binding;
    /**
     * Taken from the activity's ViewModelProvider, so it is shared with the other steps and
     * collects the record params.
     */
    private AddRecordViewModel viewModel;
    /**
     * Mirrors onHiddenChanged; together with resumed it decides whether incoming scale readings
     * reach the UI. Both start false.
     */
    private boolean hidden;
    private boolean resumed;

    // BLE scale related fields
    private ScaleBleManager bleManager;
    /**
     * Set in onConnected and cleared in onDisconnected; onResume checks it, and onDestroy uses it
     * to disconnect.
     */
    private QNBleDevice connectedDevice;
    /**
     * Cached bound-scale record: its MAC is matched against discovered devices, and its name fills
     * the bound label and the dialog.
     */
    private HardwareBalanceData balanceData;
    /**
     * Created lazily on the first text change and used only to debounce the weight calculation;
     * its queue is cleared on every change and in onDestroy.
     */
    private Handler handler;

    /**
     * Creates the fragment with an empty argument bundle.
     */
    public static AddRecordFragment03 newInstance() {
        Bundle args = new Bundle();
        AddRecordFragment03 fragment = new AddRecordFragment03();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView() {
        // observeViewModel assigns viewModel, which the text watcher registered here needs. The
        // observer's setText calls already trigger that watcher.
        setupListeners();
        observeViewModel();
        ImageLoader.with(mContext)
                .asGif()
                .load(R.mipmap.ic_add_record_tz_02)
                .into(binding.ivAddRecordTz);
    }

    /**
     * 给视图设置监听器
     */
    private void setupListeners() {
        //设置点击和输入框监听
        binding.tvAddRecordUnbind.setOnClickListener(this);
        binding.tvAddRecordBindName.setOnClickListener(this);
        binding.tvAddRecordTzTips.setOnClickListener(this);
        binding.btnNext.setOnClickListener(this);
        binding.etAddRecordWeight.setFilters(new InputFilter[]{new DecimalInputFilter(300.0, 1, new EditTextWrapper(binding.etAddRecordWeight))});
        // Every edit, typed or set by code, reaches afterTextChanged through this watcher, keyed
        // by the field's id.
        binding.etAddRecordWeight.addTextChangedListener(new EditTextWatcher(binding.etAddRecordWeight.getId(), this));
    }

    /**
     * 初始化蓝牙秤并开始扫描
     */
    private void initBleManager() {
        // May run more than once (updateBindState calls it unguarded). Each call replaces all four
        // listeners on the shared manager and starts a new scan.
        bleManager = ScaleBleManager.getInstance(mContext);
        ScaleConfig mQnConfig = bleManager.getConfig();
        mQnConfig.setAllowDuplicates(true);
        mQnConfig.save(new RegisterCallback() {
            @Override
            public void onResult(int code, String msg) {
                Log.d(TAG, "mQnConfig save " + msg);
            }
        });

        bleManager.setBleStateListener(new BleStateListener() {
            @Override
            public void onBleSystemState(BleState state) {
                // Scanning restarts when Bluetooth reports powered on, so turning Bluetooth on
                // later still finds the scale.
                if (state == BleState.PoweredOn) {
                    startScan();
                }
            }
        });

        bleManager.setScanListener(new ScanListener() {
            @Override
            public void onStartScan() {
            }

            @Override
            public void onStopScan() {
            }

            @Override
            public void onDeviceDiscover(QNBleDevice qnBleDevice) {
                if (qnBleDevice != null) {
                    // Only the device whose MAC equals the saved MAC is connected; others are
                    // ignored. Scanning stops first, then the connecting panel replaces the weight
                    // panel.
                    if (TextUtils.equals(balanceData.getMac(), qnBleDevice.getMac())) {
                        stopScan();
                        binding.llAddRecordConnecting.setVisibility(View.VISIBLE);
                        binding.llAddRecordWeight.setVisibility(View.GONE);
                        startConnect(qnBleDevice);
                    }
                }
            }

            @Override
            public void onKitchenDeviceDiscover(QNBleKitchenDevice qnBleKitchenDevice) {
            }

            @Override
            public void onBroadcastDeviceDiscover(QNBleBroadcastDevice qnBleBroadcastDevice) {
            }

            @Override
            public void onScanFail(int code) {
                Log.e("onScanFail", "反馈码" + code);
            }
        });

        bleManager.setConnectionListener(new ConnectionListener() {
            @Override
            public void onConnecting(QNBleDevice qnBleDevice) {
            }

            @Override
            public void onConnected(QNBleDevice qnBleDevice) {
                // Storing the device lets onDestroy disconnect it and keeps onResume from
                // reloading the bind state.
                connectedDevice = qnBleDevice;
                binding.llAddRecordConnecting.setVisibility(View.GONE);
                binding.llAddRecordWeight.setVisibility(View.VISIBLE);
            }

            @Override
            public void onDisconnecting(QNBleDevice qnBleDevice) {
            }

            @Override
            public void onConnectError(QNBleDevice qnBleDevice, int i) {
                // Scanning restarts, so the next discovery of the saved MAC retries the
                // connection.
                startScan();
            }

            @Override
            public void onServiceSearchComplete(QNBleDevice qnBleDevice) {
            }

            @Override
            public void onDisconnected(QNBleDevice qnBleDevice) {
                // Both panels hide and the scan resumes, so the scale reconnects when it is found
                // again.
                connectedDevice = null;
                binding.llAddRecordConnecting.setVisibility(View.GONE);
                binding.llAddRecordWeight.setVisibility(View.GONE);
                startScan();
            }

            @Override
            public void onStartInteracting(QNBleDevice qnBleDevice) {
            }
        });

        bleManager.setDataListener(new ScaleDataListener() {
            @Override
            public void onGetElectric(QNBleDevice qnBleDevice, int i) {
            }

            @Override
            public void onScaleStateChange(QNBleDevice qnBleDevice, int i) {
            }

            @Override
            public void onScaleEventChange(QNBleDevice qnBleDevice, int i) {
            }

            @Override
            public void onReceiveMessage(QNBleDevice qnBleDevice, String s) {
            }

            @Override
            public void onGetStoredScale(QNBleDevice qnBleDevice, List<StoredScaleData> list) {
            }

            @Override
            public void onGetScaleData(QNBleDevice qnBleDevice, QNScaleData qnScaleData) {
                // Readings arrive whether or not the fragment is shown; they are applied only
                // while visible and resumed. The UI work is posted to the weight panel's view so
                // it runs on the main thread.
                if (!hidden && resumed) {
                    // Takes the value of the item at index 1 and formats it to one decimal place.
                    String weight = NumberFormatUtils.formatDecimal(String.valueOf(qnScaleData.getItem(1).getValue()), 1);
                    binding.llAddRecordWeight.post(() -> updateWeightText(weight));
                }
            }

            @Override
            public void onGetUnsteadyWeight(QNBleDevice qnBleDevice, double v) {
                if (!hidden && resumed) {
                    // Each unsteady reading updates the label and the input field without
                    // animation.
                    binding.llAddRecordWeight.post(() -> updateWeightValue(v));
                }
            }

            private void updateWeightValue(double v) {
                // Shows the weight panel again if it is hidden, for example after
                // playScaleAnimation hid it.
                if (binding.llAddRecordWeight.getVisibility() != View.VISIBLE) {
                    binding.llAddRecordWeight.setVisibility(View.VISIBLE);
                }
                String weight = NumberFormatUtils.formatDecimal(String.valueOf(v), 1);
                binding.tvAddRecordScaleWeight.setText(weight);
                // Setting the field fires afterTextChanged, so scale readings flow into the
                // ViewModel and the debounced calculation just like typed values.
                binding.etAddRecordWeight.setText(weight);
            }

            private void updateWeightText(String weight) {
                binding.tvAddRecordScaleWeight.setText(weight);
                binding.etAddRecordWeight.setText(weight);
                // A final reading also plays the 4-second pulse, after which the weight panel
                // hides.
                playScaleAnimation();
            }
        });

        startScan();
    }

    @Override
    public void afterTextChanged(int viewId, Editable s) {
        // Only the weight field is handled. The formatted value is stored as item 7 and under the
        // "weight" param, then the tip calculation is scheduled 500 ms later.
        if (viewId == binding.etAddRecordWeight.getId()) {
            String weight = viewModel.formatWeight(s.toString());
            viewModel.updateItemValue(7, weight);
            viewModel.putParam("weight", weight);
            postCalculateWeight(weight, 500);
        }
    }

    /**
     * 注入数据
     */
    private void observeViewModel() {
        // Scoped to the activity rather than the fragment, so all steps share one instance.
        viewModel = new ViewModelProvider(requireActivity()).get(AddRecordViewModel.class);

        viewModel.getRecordDetail().observe(this, new Observer<AddRecordItemDetail>() {
            @Override
            public void onChanged(AddRecordItemDetail recordItemObject) {
                // Prefills the field with the record's weight at one decimal place; this also runs
                // afterTextChanged and schedules a calculation.
                binding.etAddRecordWeight.setText(NumberFormatUtils.formatNumber(recordItemObject.getWeight(), 1));
            }
        });

        /**
         * 观察体重计算后需要返回的结果
         */
        viewModel.getWeightCalculation().observe(this, new Observer<WeightCalculationData>() {
            @Override
            public void onChanged(WeightCalculationData weightCalculationData) {
                // Null results are ignored. Otherwise the keyboard hides and the tips block shows,
                // and a pregnant value of 2 selects balance_15 while any other value selects
                // balance_14.
                if (weightCalculationData != null) {
                    KeyboardUtils.hideSoftInput(requireActivity());
                    binding.rlAddRecordTips.setVisibility(View.VISIBLE);
                    binding.tvAddRecordTzTips.setText(weightCalculationData.getPregnant() == 2 ? R.string.balance_15 : R.string.balance_14);
                    // setFlags replaces the paint's existing flags, leaving only the underline
                    // flag.
                    binding.tvAddRecordTzTips.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                    binding.tvAddRecordTzTips1.setText(weightCalculationData.getTip1());
                    binding.tvAddRecordTzTips2.setText(weightCalculationData.getTip2());
                    // The second tip line is hidden when its text is empty.
                    binding.tvAddRecordTzTips2.setVisibility(TextUtils.isEmpty(weightCalculationData.getTip2()) ? View.GONE : View.VISIBLE);
                }
            }
        });
    }

    @Override
    public View getContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = FragmentAddRecord03Binding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat clicks are dropped before any action runs.
        if (isFastClick()) {
            return;
        }
        KeyboardUtils.hideSoftInput(requireActivity());
        int id = v.getId();
        if (id == R.id.tv_add_record_unbind) {
            //跳转扫描
            BalanceScanActivity.start(mContext);
        } else if (id == R.id.tv_add_record_bind_name) {
            //蓝牙开启，扫描设备
            if (BleCheckUtils.isBleReady(mContext)) {
                // Bluetooth permission already granted, re-scan
                if (bleManager == null) {
                    // With Bluetooth ready, the manager is only set up when it does not exist yet;
                    // if it already exists, this click does nothing.
                    initBleManager();
                }
            } else {
                // Without Bluetooth ready, the dialog offers to go through the permission path.
                showBindDialog();
            }
        } else if (id == R.id.tv_add_record_tz_tips) {
            //去往体重
            if (viewModel.getWeightCalculation().getValue() != null) {
                // A pregnant value of 2 maps to type 2; any other value maps to type 1.
                int type = viewModel.getWeightCalculation().getValue().getPregnant() != 2 ? 1 : 2;
                UpdateInfoActivity.start(mContext, type);
            }
        } else if (id == R.id.btn_next) {
            //下一步
            ((AddRecordActivity) requireActivity()).nextStep();
        }
    }

    @Override
    public void onHiddenChanged(boolean isHiddenSupport) {
        super.onHiddenChanged(isHiddenSupport);
        // Stored for the scale-reading gate and the onResume check.
        hidden = isHiddenSupport;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        // Runs only when shown and no scale is connected or loaded. Posting defers the work until
        // the view's message queue runs. If the cache returns null, every later resume tries
        // again.
        if (!hidden && connectedDevice == null && balanceData == null) {
            binding.btnNext.post(new Runnable() {
                @Override
                public void run() {
                    updateBindState();
                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Drops a pending debounced calculation so it cannot run after destroy.
            handler.removeCallbacksAndMessages(null);
        }
        if (bleManager != null) {
            // Scanning stops and the scale disconnects before the listeners are cleared, so the
            // shared manager no longer calls into this fragment.
            stopScan();
            if (connectedDevice != null) {
                bleManager.disconnectDevice(connectedDevice, new RegisterCallback() {
                    @Override
                    public void onResult(int code, String msg) {
                        Log.d(TAG, "断开连接，code:" + code + ";msg:" + msg);
                    }
                });
            }
            bleManager.setScanListener(null);
            bleManager.setBleStateListener(null);
            bleManager.setConnectionListener(null);
            bleManager.setDataListener(null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 comes from openLocationSettings; once location is on, the permission
        // request continues.
        if (requestCode == 1 && BleCheckUtils.isLocationEnabled(mContext)) {
            requestLocationPermission();
        } else {
            showToast("使用蓝牙需要开启定位服务");
        }
    }

    private void updateBindState() {
        // Reloaded from the cache on each call and kept in the field for the MAC match and the
        // dialog.
        balanceData = loadSavedBalanceData();
        // A record without a MAC counts as unbound and shows the unbind entry instead.
        if (balanceData != null && !TextUtils.isEmpty(balanceData.getMac())) {
            binding.tvAddRecordUnbind.setVisibility(View.GONE);
            binding.llAddRecordBound.setVisibility(View.VISIBLE);
            binding.tvAddRecordBindName.setText(balanceData.getName());
            if (BleCheckUtils.isBleReady(mContext)) {
                initBleManager();
            } else {
                showBindDialog();
            }
        } else {
            binding.tvAddRecordUnbind.setVisibility(View.VISIBLE);
            binding.llAddRecordBound.setVisibility(View.GONE);
        }
    }

    private HardwareBalanceData loadSavedBalanceData() {
        // The key includes the user id, so each user has a separate scale record.
        return CacheManager.getInstance().getObject("balance_weight_data_" + UserHelper.getUserId(), HardwareBalanceData.class);
    }

    private void startScan() {
        // Does nothing until initBleManager has created the manager.
        if (bleManager == null) return;
        bleManager.startScan(new RegisterCallback() {
            @Override
            public void onResult(int code, String msg) {
                Log.d(TAG, "打开扫描，code:" + code + ";msg:" + msg);
                // A non-OK result is only logged; no retry or UI follows.
                if (code != BleResultCode.OK.getCode()) {
                    Log.e(TAG, "onResult: 请打开蓝牙");
                }
            }
        });
    }

    private void stopScan() {
        if (bleManager == null) return;
        bleManager.stopScan(new RegisterCallback() {
            @Override
            public void onResult(int code, String msg) {
                Log.d(TAG, "关闭扫描，code:" + code + ";msg:" + msg);
            }
        });
    }

    private void startConnect(QNBleDevice device) {
        // The result is only logged, and code 0 is treated as success.
        bleManager.connectDevice(device, null, new RegisterCallback() {
            @Override
            public void onResult(int code, String msg) {
                Log.d(TAG, "开启连接蓝牙:" + (code == 0 ? "成功" : "失败，" + msg));
            }
        });
    }

    /**
     * 延迟计算体重，输入为空或不大于0时隐藏提示
     */
    private void postCalculateWeight(String weight, long delay) {
        if (handler == null) {
            handler = new Handler();
        }
        // Cancels any pending calculation, so only the last change within 500 ms is calculated.
        // For example, typing "5", "55" and "55.5" quickly yields one calculation for "55.5".
        handler.removeCallbacksAndMessages(null);
        // Empty or non-positive weights schedule nothing and hide the tips instead.
        if (!TextUtils.isEmpty(weight) && !(Double.parseDouble(weight) <= 0.0)) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    viewModel.calculateWeight(weight);
                }
            }, delay);
            return;
        }
        binding.rlAddRecordTips.setVisibility(View.GONE);
    }

    private void requestLocationPermission() {
        // With location services off, the settings screen opens and the flow resumes in
        // onActivityResult.
        if (!BleCheckUtils.isLocationEnabled(mContext)) {
            openLocationSettings();
            return;
        }
        // The subscription is added to the fragment's disposables. For each granted
        // PermissionResult, Bluetooth is turned on if off, then initBleManager runs.
        addDisposable(new PermissionRequester(this).requestEach(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(new Consumer<PermissionResult>() {
                    @Override
                    public void accept(PermissionResult permission) throws Exception {
                        if (permission.granted) {
                            if (!BluetoothHelper.getInstance().isEnabled()) {
                                BluetoothHelper.getInstance().enable();
                            }
                            initBleManager();
                        }
                    }
                }));
    }

    private void openLocationSettings() {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivityForResult(intent, 1);
    }

    private void showBindDialog() {
        ConfirmDialog dialog = new ConfirmDialog(mContext);
        // The message includes the bound scale's name from balanceData.
        dialog.setMessage("检测到您已绑定体重秤：" + balanceData.getName() + "，连接需打开蓝牙、定位权限，是否去打开？")
                .hideTitle()
                .setPositiveButton("打开", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // The positive button closes the dialog and continues into the location
                        // and permission path.
                        requestLocationPermission();
                    }
                })
                .setNegativeListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    // ========== Animation ==========

    private void playScaleAnimation() {
        // The keyframes 1.0, 1.2, 1.0, 0.7 repeat three times and end at 1.0: 13 values, or 12
        // segments over 4000 ms, about 333 ms each.
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(binding.rlAddRecordScale, "scaleX",
                1.0f, 1.2f, 1.0f, 0.7f,
                1.0f, 1.2f, 1.0f, 0.7f,
                1.0f, 1.2f, 1.0f, 0.7f,
                1.0f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(binding.rlAddRecordScale, "scaleY",
                1.0f, 1.2f, 1.0f, 0.7f,
                1.0f, 1.2f, 1.0f, 0.7f,
                1.0f, 1.2f, 1.0f, 0.7f,
                1.0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorX, animatorY);
        animatorSet.setDuration(4000);
        animatorSet.start();
        // Hides the weight panel when the pulse ends; the 4000 ms delay matches setDuration.
        binding.rlAddRecordScale.postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.llAddRecordWeight.setVisibility(View.GONE);
            }
        }, 4000);
    }
}

/*
 * Drives a fetal heart monitor screen over Bluetooth LE: it checks location, permission and
 * Bluetooth, scans for the bound device's MAC, connects, and opens notifications on one fixed
 * service and characteristic. Each notification is turned into hex text and posted to the view's
 * thread. There it is split into heart-rate packets, which feed the display, chart and heartRates
 * list, and audio packets, which go to the PCM player and dataBuffer. Audio packets split across
 * notifications are rejoined through partialPacket. A one-second timer counts the recording
 * length. Stopping shows the average. Saving writes the audio to WAV, uploads it, and hands the
 * URL, average, duration, start time and rate list to the view model; a successful save resets the
 * screen.
 */
package com.velnelor.tangmama.ui.home.fetal;

import io.reactivex.rxjava3.disposables.Disposable;
import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.velnelor.common.base.BaseFragment;
import com.velnelor.tangmama.R;
import com.velnelor.tangmama.databinding.FragmentFetalHeartBinding;
import com.velnelor.tangmama.entity.HardwareBalanceData;
import com.velnelor.tangmama.ui.home.fetalheart.FetalHeartViewModel;
import com.velnelor.tangmama.ui.mine.hardware.heart.HeartBindActivity;
import com.velnelor.tangmama.ui.web.WebActivity;
import com.clj.fastble.data.BleDevice;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.jessyan.autosize.utils.AutoSizeUtils;

import unnamed.HeartResultDialog;
import unnamed.LoadingDialog;
import kotlin.Unit;
import com.clj.fastble.BleManager;
import io.reactivex.rxjava3.functions.Action;
import unnamed.PcmAudioPlayer;
import com.clj.fastble.scan.BleScanRuleConfig;
import unnamed.CommonUtils;
import unnamed.AudioEncoder;
import unnamed.ScanRecordUtil;
import io.reactivex.rxjava3.functions.Consumer;
import kotlin.jvm.functions.Function1;
import unnamed.SchedulerProvider;
import com.clj.fastble.callback.BleNotifyCallback;
import com.blankj.utilcode.util.PermissionUtils;
import com.clj.fastble.callback.BleScanAndConnectCallback;
import unnamed.UserSession;
import unnamed.DensityUtils;
import io.reactivex.rxjava3.core.Observable;
import unnamed.ImageUploader;
import unnamed.OssUploader;
import unnamed.PermissionHelper;
import unnamed.AppPreferences;
import unnamed.ToastUtils;
import com.clj.fastble.exception.BleException;
import com.umeng.analytics.MobclickAgent;
import unnamed.LocationUtils;

/**
 * 胎心
 */
public class FetalHeartFragment extends BaseFragment implements View.OnClickListener {

    /**
     * viewBinding
     */
    private FragmentFetalHeartBinding binding;

    /**
     * viewModel
     */
    private FetalHeartViewModel viewModel;

    /**
     * 连接的设备
     */
    private BleDevice bleDevice;

    /**
     * pcm播放器
     */
    private PcmAudioPlayer heartPlayer;
    private AudioEncoder recordHelper;

    /**
     * 音频文件信息
     */
    private String startTime;
    private long elapsedSeconds;

    /**
     * 蓝牙数据
     */
    private StringBuilder logBuilder, dataBuffer;

    /**
     * 心率数据
     */
    private List<Integer> heartRates;

    private String partialPacket;

    private Disposable timerDisposable;

    private HardwareBalanceData hardwareData;

    /**
     * 进度条dialog：上传文件时使用
     */
    private LoadingDialog progressDialog;

    /**
     * 初始化fragment
     */
    public static FetalHeartFragment newInstance() {
        // The Bundle is empty, so the fragment's state all comes from initData and saved
        // preferences.
        Bundle args = new Bundle();
        FetalHeartFragment fragment = new FetalHeartFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean isStatisticsEnabled() {
        return false;
    }

    @Override
    public void initData() {
        // bindClickListeners and observeViewModel both touch binding, so createContentView must
        // already have inflated it before initData runs.
        bindClickListeners();
        observeViewModel();

        progressDialog = new LoadingDialog(requireContext());
        heartPlayer = new PcmAudioPlayer();
        recordHelper = new AudioEncoder();
        heartRates = new ArrayList<>();
        // Null here means no device is bound for the current user; the connect button then opens
        // the binding screen instead of scanning.
        hardwareData = loadHardwareData();
        // logBuilder is created only here and never cleared, so deviceInfoText shows every scan,
        // connect and packet event since this point.
        logBuilder = new StringBuilder();
        dataBuffer = new StringBuilder();
    }

    @Override
    public View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = FragmentFetalHeartBinding.inflate(inflater);
        return binding.getRoot();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 comes from openLocationSettings; if location is now on, the chain
        // continues with the permission request, which in turn checks Bluetooth and scans.
        if (requestCode == 1) {
            //位置服务返回
            if (LocationUtils.isLocationEnabled(activity)) {
                requestLocationPermission();
            } else {
                showLongToast("使用蓝牙需要开启定位服务");
            }
        }
        // Request code 2 comes from the Bluetooth enable request in checkBluetoothAndScan.
        if (requestCode == 2) {
            //蓝牙返回
            if (BleManager.getInstance().isBlueEnable()) {
                startScan();
            } else {
                showLongToast("使用蓝牙需要开启蓝牙权限");
            }
        }
        // Request code 3 comes from HeartBindActivity; only RESULT_OK reloads the stored device
        // and starts the connect flow.
        if (requestCode == 3 && Activity.RESULT_OK == resultCode) {
            //绑定成功后返回
            hardwareData = loadHardwareData();
            if (hardwareData != null) {
                // The scan rule must be set before startScan, because scanAndConnect filters by
                // this MAC and uses the 30000 ms timeout.
                startScanForDevice(hardwareData.getMac(), 30000L);
                if (checkPrerequisites()) {
                    binding.connectProgressBar.setVisibility(View.VISIBLE);
                    binding.connectText.setText(R.string.heart_04);
                    // The scan starts one second after the progress bar and heart_04 label are
                    // shown, not immediately.
                    binding.heartNumText.postDelayed(() -> startScan(), 1000L);
                }
            }
        }
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onClick(View v) {
        // Every click is ignored whenever isNetworkAvailable() returns true.
        if (isNetworkAvailable()) {
            return;
        }

        if (v.getId() == R.id.ll_heart_connect) {
            // A visible progress bar means a scan or connect is already running, so a second tap
            // does nothing.
            if (binding.connectProgressBar.getVisibility() == View.VISIBLE) {
                return;
            }
            if (hardwareData != null) {
                startScanForDevice(hardwareData.getMac(), 30000L);
                if (checkPrerequisites()) {
                    // If the device is still connected, only the notification subscription is
                    // reopened; otherwise a fresh scan-and-connect begins.
                    if (bleDevice != null && BleManager.getInstance().isConnected(bleDevice)) {
                        connectAndSubscribe();
                    } else {
                        startScan();
                    }
                }
            } else {
                HeartBindActivity.startForResultFromFragment(this, 3);
            }
        } else if (v.getId() == R.id.tv_heart_connect_again) {
            //重新绑定设备
            HeartBindActivity.launch(activity);
        } else if (v.getId() == R.id.rl_heart_play) {
            //播放音频文件
            heartPlayer.togglePause();
            // The icon follows the player's state after togglePause: ic_heart_03 while playing,
            // ic_heart_04 when not.
            binding.playIcon.setImageResource(heartPlayer.isPlaying() ? R.mipmap.ic_heart_03 : R.mipmap.ic_heart_04);
        } else if (v.getId() == R.id.tv_heart_reset) {
            //重置
            resetState(true);
        } else if (v.getId() == R.id.tv_heart_save) {
            // The save button's label doubles as the recording flag: heart_11 (set by resetState)
            // means recording is running, so this tap ends it; any other label means the finished
            // recording should be saved.
            if (TextUtils.equals(getString(R.string.heart_11), binding.saveText.getText())) {
                //结束录制
                if (elapsedSeconds > 0) {
                    // Stopping with zero elapsed seconds does nothing, because the timer has not
                    // ticked yet. Example: rates 140 and 141 give "140", since calculateAverage
                    // uses integer division.
                    String averageHeartRate = calculateAverage(heartRates);
                    binding.heartNumText.setText(averageHeartRate);
                    binding.connectTipsText.setText(R.string.heart_15);
                    binding.playLayout.setVisibility(View.GONE);
                    binding.resetText.setVisibility(View.VISIBLE);
                    binding.saveText.setText(R.string.str_save);
                    // The timer is disposed and notifications stopped so elapsedSeconds and
                    // heartRates stay fixed for the later upload.
                    if (null != timerDisposable && !timerDisposable.isDisposed()) {
                        timerDisposable.dispose();
                    }
                    stopNotify();
                    //弹窗显示结果
                    showResultDialog();
                }
            } else {
                //保存
                setPlayerListener();
            }
        } else if (v.getId() == R.id.tv_heart_buy) {
            //购买设备
            MobclickAgent.onEvent(activity, "number_fetal_heart_buy");

            // A cached result URL opens right away; otherwise fetchHeartText is requested and the
            // resultText observer opens the page when the value arrives.
            if (viewModel.getResultText().getValue() != null) {
                WebActivity.startWeb(activity, viewModel.getResultText().getValue());
                return;
            }
            //获取购买链接
            addRequest(viewModel.fetchHeartText());
        }
    }

    private void bindClickListeners() {
        binding.connectLayout.setOnClickListener(this);
        binding.connectAgainText.setOnClickListener(this);
        binding.playLayout.setOnClickListener(this);
        binding.saveText.setOnClickListener(this);
        binding.resetText.setOnClickListener(this);
        binding.buyLayout.setOnClickListener(this);
    }

    private void observeViewModel() {
        // The view model is scoped to this fragment, so its LiveData values last as long as the
        // fragment.
        viewModel = new ViewModelProvider(this).get(FetalHeartViewModel.class);
        viewModel.getSaveSuccess().observe(this, s -> {
            // After a successful save the screen goes back to the unconnected layout, with the
            // margins restored to 25dp top and bottom; resetState(false) clears the data without
            // resubscribing.
            if (s) {
                resetState(false);
                binding.connectText.setText(R.string.heart_03);
                binding.connectProgressBar.setVisibility(View.GONE);
                CommonUtils.setMargins(binding.contentLayout, 0, AutoSizeUtils.dp2px(activity, 25), 0, AutoSizeUtils.dp2px(activity, 25));
                binding.connectLayout.setVisibility(View.VISIBLE);
                binding.connectedLayout.setVisibility(View.GONE);
            }
        });
        viewModel.getResultText().observe(this, this::openWebPage);
        viewModel.getBusyState().observe(this, s -> {
            if (s) {
                showLoadDialog();
            } else {
                dismissLoadDialog();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Notifications are stopped while bleDevice is still set, before the disconnect and before
        // the reference is cleared.
        stopNotify();
        if (bleDevice != null && BleManager.getInstance().isConnected(bleDevice)) {
            BleManager.getInstance().disconnect(bleDevice);
        }
        // This tears down the shared BleManager singleton, not just this screen's connection.
        BleManager.getInstance().destroy();
        bleDevice = null;
        if (null != heartPlayer) {
            heartPlayer.release();
        }
        if (null != timerDisposable && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
    }

    /**
     * Checks run in a fixed order: location service, location permission, Bluetooth. The first
     * failing check starts its own remedy and returns false, and that remedy's result handler
     * carries the flow on to startScan.
     */
    private boolean checkPrerequisites() {
        if (!LocationUtils.isLocationEnabled(activity)) {
            openLocationSettings();
            return false;
        }

        // PermissionUtils.isGranted with both permissions returns true only when all of them are
        // granted.
        if (!PermissionUtils.isGranted(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            requestLocationPermission();
            return false;
        }

        if (!BleManager.getInstance().isBlueEnable()) {
            checkBluetoothAndScan();
            return false;
        }

        return true;
    }

    private void requestLocationPermission() {
        // When permission is granted the flow goes on to the Bluetooth check; when it is denied,
        // only a toast is shown and nothing further runs.
        PermissionHelper.PermissionRequester.request(getActivity(), "孕宝助手需要使用蓝牙和定位权限用于访问蓝牙设备，请允许", new Function1<Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean isGranted) {
                if (isGranted) {
                    checkBluetoothAndScan();
                } else {
                    ToastUtils.showShort("由于权限被禁止，功能无法正常使用");
                }
                return null;
            }
        }, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private void checkBluetoothAndScan() {
        if (!BleManager.getInstance().isBlueEnable()) {
            // The result of this request arrives in onActivityResult with request code 2.
            startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 2);
        } else {
            startScan();
        }
    }

    private void openLocationSettings() {
        // The result of the settings screen arrives in onActivityResult with request code 1.
        startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 1);
    }

    @SuppressLint("SetTextI18n")
    private void setPlayerListener() {
        if (heartPlayer != null) {
            // Only onSuccess and onError act. A written WAV file path goes straight to uploadFile;
            // an error only shows a toast.
            heartPlayer.saveToWav(new PcmAudioPlayer.PlayerListener() {
                @Override
                public void start() {

                }

                @Override
                public void onProgress(int percent) {

                }

                @Override
                public void onSuccess(String path) {

                    uploadFile(path);

                }

                @Override
                public void onError(String msg) {
                    showLongToast(msg);
                }
            });
        }
    }

    private void uploadFile(String path) {
        ImageUploader.getInstance().upload(activity, path, new ImageUploader.UploadCallback() {
            @Override
            public void onReady() {
                progressDialog.setMessage("准备上传").show();
            }

            @Override
            public void onSuccess(String objectKey) {
                Log.e(tag, "onSuccess: " + objectKey);
                progressDialog.dismiss();
                // Builds a comma-separated list of every accepted rate, such as "140,142,138", and
                // drops the trailing comma when the list is non-empty.
                StringBuilder averageHeartRates = new StringBuilder();
                for (int i = 0; i < heartRates.size(); i++) {
                    averageHeartRates.append(heartRates.get(i));
                    averageHeartRates.append(",");
                }
                if (!TextUtils.isEmpty(averageHeartRates)) {
                    averageHeartRates.deleteCharAt(averageHeartRates.length() - 1);
                }
                // The record carries the truncated average, the public URL of the uploaded object,
                // the duration in seconds, the start time in epoch seconds from startTimer, and
                // the rate list; saveSuccess then resets the screen.
                addRequest(viewModel.saveHeartRecord(calculateAverage(heartRates), OssUploader.fileUrl(objectKey), String.valueOf(elapsedSeconds), startTime, averageHeartRates.toString()));
            }

            @Override
            public void onFailure(String message) {
                progressDialog.dismiss();
                showLongToast(message);
            }

            @Override
            public void onProgress(int progress, int currentIndex, int totalCount) {
                // Example: progress 50 on the first of two files shows "50%（1/2）".
                progressDialog.setProgressText(progress + "%（" + currentIndex + "/" + totalCount + "）");
            }
        });
    }

    @SuppressLint({"MissingPermission", "SetTextI18n"})
    private void startScan() {
        // scanAndConnect uses the rule last set by startScanForDevice, so the caller must have set
        // the MAC and timeout first.
        BleManager.getInstance().scanAndConnect(new BleScanAndConnectCallback() {

            @Override
            public void onStartConnect() {
                //开始连接
                logBuilder.append("开始连接...").append("\n");
                binding.deviceInfoText.setText(logBuilder);
            }

            @Override
            public void onScanStarted(boolean success) {
                //扫描开始
                binding.connectProgressBar.setVisibility(View.VISIBLE);
                binding.connectText.setText(R.string.heart_04);
                logBuilder.append("开始扫描...").append("\n");
                binding.deviceInfoText.setText(logBuilder);
            }

            @Override
            public void onScanning(BleDevice bleDevice) {
                //扫描到设备
                logBuilder.append("扫描到设备 = ").append(bleDevice.getName()).append("，mac：").append(bleDevice.getMac()).append("\n");
                binding.deviceInfoText.setText(logBuilder);
            }

            @Override
            public void onScanFinished(BleDevice device) {
                // 扫描结束
                if (null == device) {
                    binding.connectProgressBar.setVisibility(View.GONE);
                    binding.connectText.setText(R.string.heart_03);
                    showLongToast("连接设备失败，请重新连接");

                    logBuilder.append("扫描结束，未扫描到设备").append("\n");
                } else {
                    logBuilder.append("扫描结束...").append(device.getName()).append("，mac：").append(device.getMac()).append("\n");
                }
                binding.deviceInfoText.setText(logBuilder);
            }

            @Override
            public void onConnectSuccess(BleDevice device, BluetoothGatt gatt, int status) {
                //连接成功
                bleDevice = device;
                connectAndSubscribe();

                logBuilder.append("设备连接成功 = ").append(device.getName()).append("，mac：").append(device.getMac()).append("\n");
                binding.deviceInfoText.setText(logBuilder);

                // Audio hex collected on an earlier connection is thrown away on each new
                // connection.
                dataBuffer = new StringBuilder();
                for (int i = 0; i < gatt.getServices().size(); i++) {
                    Log.e(tag, "onConnectSuccess getUuid: " + gatt.getServices().get(i).getUuid().toString());
                }
                Log.e(tag, "onConnectSuccess getScanRecord111: " + Arrays.toString(device.getScanRecord()));
                // The service UUIDs and parsed scan record are only logged; nothing else reads
                // them.
                ScanRecordUtil scanRecordUtil = ScanRecordUtil.parse(device.getScanRecord());
                Log.e(tag, "onConnectSuccess scanRecordUtil：" + scanRecordUtil.toString());
            }

            @Override
            public void onConnectFail(BleDevice device, BleException exception) {
                //连接失败
                binding.connectProgressBar.setVisibility(View.GONE);
                binding.connectText.setText(R.string.heart_03);
                showLongToast("连接设备失败，请重新连接");
                //已在测量界面时重新扫描
                if (binding.connectedLayout.getVisibility() == View.VISIBLE) {
                    startScan();
                }

                logBuilder.append("连接失败...").append("\n");
                binding.deviceInfoText.setText(logBuilder);
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
                //连接断开
                binding.connectStateText.setText(getString(R.string.heart_08, bleDevice.getName()));
                // The heart_14 tip is shown only while recording is running, as marked by the
                // heart_11 label.
                if (TextUtils.equals(getString(R.string.heart_11), binding.saveText.getText())) {
                    binding.connectTipsText.setText(R.string.heart_14);
                }
                binding.strengthIcon.setImageResource(R.mipmap.ic_heart_strength_00);
                if (null != timerDisposable && !timerDisposable.isDisposed()) {
                    timerDisposable.dispose();
                }
                bleDevice = null;
                //设备断开，重新扫描设备链接
                if (binding.connectedLayout.getVisibility() == View.VISIBLE) {
                    // On the measuring screen the scan rule is rebuilt for the same bound MAC,
                    // with timeout 0, and scanning restarts.
                    startScanForDevice(hardwareData.getMac(), 0L);
                    startScan();
                }

                logBuilder.append("连接断开...").append("\n");
                binding.deviceInfoText.setText(logBuilder);
            }
        });
    }

    /**
     * 重置页面状态
     */
    private void resetState(boolean reconnect) {
        //置空心率
        heartRates.clear();
        //置空心率数值
        binding.heartNumText.setText("-");
        //置空录制时间
        startTime = "";
        // Zeroing here matters because startTimer never resets elapsedSeconds; it only increments
        // it.
        elapsedSeconds = 0;
        binding.timeText.setText(CommonUtils.formatTime(elapsedSeconds));
        binding.strengthIcon.setImageResource(R.mipmap.ic_heart_strength_00);
        binding.connectTipsText.setText(R.string.heart_12);
        binding.playLayout.setVisibility(View.VISIBLE);
        binding.resetText.setVisibility(View.GONE);
        // Setting heart_11 puts the save button back into "recording" mode for onClick and
        // onDisConnected.
        binding.saveText.setText(R.string.heart_11);
        binding.heartLineView.clearValues();
        //暂停播放
        if (null != heartPlayer) {
            heartPlayer.reset();
        }
        if (reconnect) {
            connectAndSubscribe();
        }
    }

    private void startScanForDevice(String mac, long delayTime) {
        // The rule filters by MAC only. It takes effect through initScanRule on the shared
        // BleManager and applies to every later scanAndConnect call.
        BleScanRuleConfig scanRule = new BleScanRuleConfig.Builder()
                .setDeviceMac(mac)
                .setScanTimeOut(delayTime)
                .build();
        BleManager.getInstance().enableLog(true).initScanRule(scanRule);
    }

    /**
     * 连接设备并订阅监听
     */
    private void connectAndSubscribe() {
        // This service and characteristic pair must match stopNotify exactly, or notifications
        // opened here are not closed.
        BleManager.getInstance().notify(bleDevice, "0000AE30-0000-1000-8000-00805F9B34FB", "0000AE02-0000-1000-8000-00805F9B34FB", new BleNotifyCallback() {

            @Override
            public void onNotifyFailure(BleException exception) {
                logBuilder.append("打开通知操作失败...").append("\n");
                binding.deviceInfoText.setText(logBuilder);
            }

            @Override
            public void onNotifySuccess() {
                //打开通知后，切换到已连接界面并开始计时
                CommonUtils.setMargins(binding.contentLayout, 0, 0, 0, 0);
                binding.connectLayout.setVisibility(View.GONE);
                binding.connectedLayout.setVisibility(View.VISIBLE);
                binding.connectStateText.setText(getString(R.string.heart_07, bleDevice.getName()));
                binding.connectTipsText.setText(R.string.heart_12);
                // The timer starts only once notifications are open, so elapsedSeconds counts time
                // since data could arrive, not since the connection was made.
                startTimer();

                logBuilder.append("打开通知操作成功...").append("\n");
                binding.deviceInfoText.setText(logBuilder);
            }

            @Override
            public void onCharacteristicChanged(byte[] data) {

                Log.d(tag, "onCharacteristicChanged: " + Arrays.toString(data) + "\n");
                Log.e(tag, "onCharacteristicChanged: " + DensityUtils.bytesToHex(data));
                String packet = DensityUtils.bytesToHex(data);
                // Posting to connectedLayout runs parsing, partialPacket updates and view changes
                // on the view's thread, one packet after another.
                binding.connectedLayout.post(() -> parsePacket(packet));
            }
        });
    }

    /**
     * Packets with the "A55A" header are split into two-character columns after the header. Column
     * 0 and 1 give the length, and column 2 gives the type: "04" is a heart-rate packet and "0A"
     * an audio packet. A packet without the header is dropped unless an unfinished audio packet is
     * waiting in partialPacket.
     */
    private void parsePacket(String packet) {
        // 检查是否以 "A55A" 开头作为数据包的开头
        if (packet.startsWith("A55A")) {
            // 移除 "A55A"
            packet = packet.substring(4);

            // 使用一个新的 ArrayList 来存储十六进制值
            List<String> hexColumns = new ArrayList<>();

            // 从数据包的索引 0 到 (包的长度 - 2) 遍历
            for (int i = 0; i <= packet.length() - 2; i += 2) {
                // 从包中获取两个十六进制字符
                String hexColumn = packet.substring(i, i + 2);
                // 将十六进制字符添加到列表中
                hexColumns.add(hexColumn);
            }

            // At least the two length columns and the type column are needed before any field can
            // be read.
            if (hexColumns.size() < 3) {
                return;
            }

            // 计算数据包的长度
            int packetLength = DensityUtils.hexToInt(hexColumns.get(0) + hexColumns.get(1));

            // 检查第3个字节是否为 "0A" 且包长度不等于包含包头部的数据包长度。
            // 如果是，则将部分数据包存储在 partialPacket 中
            if (hexColumns.get(2).equals("0A") && hexColumns.size() != packetLength + 2) {
                partialPacket = "A55A" + packet;
                return;
            } else {
                // 如果完整，则将 partialPacket 重置为空字符串
                partialPacket = "";
            }

            // 如果第3个字节是 "04"，则为心率数据
            if (hexColumns.get(2).equals("04")) {
                connectSuccess(hexColumns);
            } else if (hexColumns.get(2).equals("0A")) {
                // 音频数据包

                // 用于存储十六进制字节的缓冲区
                StringBuilder sbHexAll = new StringBuilder();

                // 迭代包数据的十六进制列
                for (int i = 1; i < packetLength - 2 && i + 3 < hexColumns.size(); i += 2) {
                    // 将两个十六进制字节连接在一起
                    sbHexAll.append(hexColumns.get(i + 2)).append(hexColumns.get(i + 3));
                    // 同时记录到数据缓冲区
                    dataBuffer.append(hexColumns.get(i + 2)).append(hexColumns.get(i + 3));
                }

                // 交给播放器处理十六进制数据
                if (null != heartPlayer) {
                    heartPlayer.enqueue(sbHexAll.toString());
                }
            }
        } else {
            // 如果当前包不完整，则将其与 partialPacket 拼接后重新解析
            if (!TextUtils.isEmpty(partialPacket)) {
                packet = partialPacket + packet;
                parsePacket(packet);
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private void connectSuccess(List<String> hexColumns) {
        // Columns 10 and 12 are read, so shorter heart-rate packets are ignored completely.
        if (hexColumns.size() < 13) {
            return;
        }
        int heart = DensityUtils.hexToInt(hexColumns.get(10));
        // Only values from 60 to 240 inclusive are shown, charted and stored for the average; the
        // log line below still records every value.
        if (heart >= 60 && heart <= 240) {
            String averageHeartRate = String.valueOf(heart);
            heartRates.add(heart);
            binding.heartNumText.setText(averageHeartRate);
            binding.heartLineView.addValue(heart);
        }
        int signalStrength = DensityUtils.hexToInt(hexColumns.get(12));
        // Only values 0, 1 and 2 change the strength icon and tip; any other value leaves both as
        // they were.
        if (signalStrength == 0) {
            binding.strengthIcon.setImageResource(R.mipmap.ic_heart_strength_01);
            binding.connectTipsText.setText(R.string.heart_12);
        } else if (signalStrength == 1) {
            binding.strengthIcon.setImageResource(R.mipmap.ic_heart_strength_02);
            binding.connectTipsText.setText(R.string.heart_12);
        } else if (signalStrength == 2) {
            binding.strengthIcon.setImageResource(R.mipmap.ic_heart_strength_03);
            binding.connectTipsText.setText(R.string.heart_13);
        }
        logBuilder.append("检测到心率：").append(DensityUtils.hexToInt(hexColumns.get(10))).append("\n");
        binding.deviceInfoText.setText(logBuilder);
    }

    /**
     * Integer average returned as text; the empty case returns "0" before any division.
     */
    private String calculateAverage(List<Integer> list) {
        // Check if the list is empty to avoid division by zero
        if (list.isEmpty()) {
            return "0";
        }
        int total = 0;
        // Iterate over the list and sum all elements
        for (int i = 0; i < list.size(); i++) {
            total += list.get(i);
        }
        // Return the average
        return String.valueOf(total / list.size());
    }


    /**
     * 开始计时
     */
    private void startTimer() {
        // startTime is epoch seconds as text and is sent with the saved record.
        startTime = String.valueOf(System.currentTimeMillis() / 1000);
        // interval starts at 0 ms, so the first tick runs at once and the counter shows 1 right
        // after notifications open.
        timerDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(new Consumer<Long>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void accept(Long aLong) throws Exception {
                        elapsedSeconds++;
                        binding.timeText.setText(CommonUtils.formatTime(elapsedSeconds));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    private void showResultDialog() {
        // Computes the same truncated average as calculateAverage, but as an int, with 0 for an
        // empty list.
        int total = 0;
        for (int i = 0; i < heartRates.size(); i++) {
            total += heartRates.get(i);
        }
        int average = 0;
        if (!heartRates.isEmpty()) {
            average = total / heartRates.size();
        }
        HeartResultDialog dialog = new HeartResultDialog(activity);
        dialog.setHeartRate(average).setOnConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * 停止接收通知
     */
    private void stopNotify() {
        // Does nothing once bleDevice has been cleared, for example after onDisConnected.
        if (bleDevice != null) {
            BleManager.getInstance().stopNotify(bleDevice, "0000AE30-0000-1000-8000-00805F9B34FB", "0000AE02-0000-1000-8000-00805F9B34FB");
        }
    }

    private void openWebPage(String path) {
        WebActivity.startWeb(activity, path);
    }

    private HardwareBalanceData loadHardwareData() {
        // The device is stored per user under "fetal_heart_data_" plus the user id, so switching
        // users changes which device is bound.
        return AppPreferences.getInstance().getObject("fetal_heart_data_" + UserSession.getUserId(), HardwareBalanceData.class);
    }

    private char parseHexChar(String hexString) {
        // Byte.parseByte with radix 16 accepts only values in the signed byte range, so two-digit
        // input above 7F throws NumberFormatException.
        int decimalValue = Integer.parseInt(String.valueOf(Byte.parseByte(hexString, 16)));
        return (char) decimalValue; // 将十进制数值转换为字符
    }
}

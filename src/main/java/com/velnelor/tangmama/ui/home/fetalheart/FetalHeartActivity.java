/*
 * Runs a fetal heart measurement session over BLE. It checks the location service, location
 * permission and Bluetooth state, then scans for and connects to the saved device's MAC. It
 * subscribes to a notify characteristic and parses each packet into either a heart-rate reading or
 * a chunk of PCM audio. Readings update the number, the chart and heartRates while a one-second
 * timer counts elapsedTime, and audio chunks are queued to the player. Saving writes the player's
 * audio to WAV, uploads it, and sends the average, file URL, duration, start time and all readings
 * to the view model, whose success observer resets the screen.
 */
package com.velnelor.tangmama.ui.home.fetalheart;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.os.ParcelUuid;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.velnelor.common.base.BaseActivity;
import com.velnelor.tangmama.R;
import com.velnelor.tangmama.databinding.ActivityFetalHeartBinding;
import com.velnelor.tangmama.entity.HardwareBalanceData;
import com.velnelor.tangmama.ui.mine.hardware.heart.HeartBindActivity;
import com.clj.fastble.data.BleDevice;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.HeartResultDialog;
import unnamed.LoadingDialog;
import kotlin.Unit;
import com.clj.fastble.BleManager;
import io.reactivex.rxjava3.functions.Action;
import unnamed.PcmAudioPlayer;
import com.clj.fastble.scan.BleScanRuleConfig;
import unnamed.CommonUtils;
import unnamed.AudioEncoder;
import unnamed.WavWriter;
import io.reactivex.rxjava3.annotations.NonNull;
import unnamed.ScanRecordUtil;
import io.reactivex.rxjava3.functions.Consumer;
import kotlin.jvm.functions.Function1;
import unnamed.SchedulerProvider;
import com.blankj.utilcode.util.PathUtils;
import com.clj.fastble.callback.BleNotifyCallback;
import io.reactivex.rxjava3.disposables.Disposable;
import com.blankj.utilcode.util.PermissionUtils;
import com.clj.fastble.callback.BleScanAndConnectCallback;
import unnamed.UserSession;
import com.blankj.utilcode.util.ConvertUtils;
import io.reactivex.rxjava3.core.Observable;
import unnamed.ImageUploader;
import unnamed.OssUploader;
import io.reactivex.rxjava3.core.ObservableEmitter;
import unnamed.PermissionHelper;
import unnamed.AppPreferences;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import unnamed.ToastUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.clj.fastble.exception.BleException;
import com.blankj.utilcode.util.FileUtils;
import unnamed.LocationUtils;

public class FetalHeartActivity extends BaseActivity implements View.OnClickListener {
    private ActivityFetalHeartBinding binding;
    /**
     * Set only in onConnectSuccess and cleared on disconnect or destroy. enableNotify and
     * disableNotify act on it, and the connect click uses it to choose between a full
     * scan-and-connect and just re-enabling notify.
     */
    private BleDevice bleDevice;
    private FetalHeartViewModel viewModel;
    /**
     * Readings in the 60..240 range accepted by parseReceivedData, in arrival order. They feed the
     * average, the result dialog and the comma list sent on save, and resetState clears them.
     */
    private List<Integer> heartRates;
    // 音频解码器
    private AudioEncoder audioDecoder;
    /**
     * Subscription of the one-second ticker from startTimer. It is disposed when the user finishes
     * measuring, on disconnect and on destroy.
     */
    private Disposable timerDisposable;
    /**
     * Seconds counted by the ticker. resetState sets it back to 0, and finishing a measurement is
     * accepted only once it is above 0.
     */
    private long elapsedTime;

    @Override
    public View createContentView() {
        binding = ActivityFetalHeartBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initData() {
        bindClickListeners();
        observeViewModel();
        progressDialog = new LoadingDialog(this);
        audioPlayer = new PcmAudioPlayer();
        audioDecoder = new AudioEncoder();
        heartRates = new ArrayList<>();
        // Null when no device has been bound for the current user; onClick then opens the bind
        // screen instead of connecting.
        balanceData = loadSavedBalanceData();
        logBuilder = new StringBuilder();
        hexBuffer = new StringBuilder();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 returns from the location settings screen. Once the service is on, the flow
        // continues with the permission request, which leads on to Bluetooth and connecting.
        if (requestCode == 1) {
            if (LocationUtils.isLocationEnabled(context)) {
                requestLocationPermission();
            } else {
                showLongToast("使用蓝牙需要开启定位服务");
            }
        }
        // Code 2 returns from the system prompt that enables Bluetooth.
        if (requestCode == 2) {
            if (BleManager.getInstance().isBlueEnable()) {
                startConnect();
            } else {
                showLongToast("使用蓝牙需要开启蓝牙权限");
            }
        }
        // Code 3 returns from the bind screen with RESULT_OK. The newly saved device is reloaded
        // and, if the phone is ready, a connect starts one second later with the loading state
        // already shown.
        if (requestCode == 3 && RESULT_OK == resultCode) {
            balanceData = loadSavedBalanceData();
            if (balanceData != null) {
                // Limits the scan to the bound MAC with a 30000 ms timeout, so a device not found
                // within 30 s ends in onScanFinished with null.
                applyScanRule(balanceData.getMac(), 30_000);
                if (checkBluetoothReady()) {
                    binding.pbHeartConnect.setVisibility(View.VISIBLE);
                    binding.tvHeartConnect.setText(R.string.heart_04);
                    // Posted on a view's handler, so startConnect runs on the main thread 1000 ms
                    // later.
                    binding.tvHeartNum.postDelayed(this::startConnect, 1000);
                }
            }
        }

    }

    @Override
    public void onClick(View v) {
        if (isNetworkConnected()) {
            return;
        }
        int vId = v.getId();
        if (vId == R.id.ll_heart_connect) {
            // A visible progress bar means a scan or connect is already running, so repeated taps
            // are ignored.
            if (binding.pbHeartConnect.getVisibility() == View.VISIBLE) return;
            if (balanceData != null) {
                applyScanRule(balanceData.getMac(), 30_000);
                if (checkBluetoothReady()) {
                    // With a live connection only notify needs turning on again; otherwise a full
                    // scan-and-connect is started.
                    if (bleDevice == null || !BleManager.getInstance().isConnected(bleDevice)) {
                        startConnect();
                    } else {
                        enableNotify();
                    }
                }
            } else {
                // Opened for result with code 3, which onActivityResult handles.
                HeartBindActivity.startForResult(this, 3);
            }
        } else if (vId == R.id.tv_heart_connect_again) {
            HeartBindActivity.launch(context);
        } else if (vId == R.id.rl_heart_play) {
            audioPlayer.togglePause();
            // The icon is chosen from the player's state after the toggle, not before it.
            binding.ivHeartPlay.setImageResource(audioPlayer.isPlaying() ? R.mipmap.ic_heart_03 : R.mipmap.ic_heart_04);
        } else if (vId == R.id.tv_heart_reset) {
            resetState(true);
        } else if (vId == R.id.tv_heart_save) {
            // The save button doubles as the finish button. While it shows heart_11 a tap ends the
            // measurement and changes its text to str_save; a tap on str_save saves instead.
            if (TextUtils.equals(getString(R.string.heart_11), binding.tvHeartSave.getText())) {
                // Nothing happens until the timer has ticked at least once.
                if (elapsedTime > 0) {
                    // The shown number becomes the truncated average of all accepted readings. For
                    // example, 140, 142 and 145 give 427 / 3 = 142.
                    binding.tvHeartNum.setText(computeAverage(heartRates));
                    binding.tvHeartNum.setTextColor(ContextCompat.getColor(context, R.color.color_FF4684));
                    binding.tvHeartConnectTips.setText(R.string.heart_15);
                    binding.rlHeartPlay.setVisibility(View.GONE);
                    binding.tvHeartReset.setVisibility(View.VISIBLE);
                    binding.tvHeartSave.setText(R.string.str_save);
                    if (timerDisposable != null && !timerDisposable.isDisposed()) {
                        timerDisposable.dispose();
                    }
                    // Stopping notify means no later packet adds readings or audio after the
                    // result is fixed; the connection itself stays open.
                    disableNotify();
                    showResultDialog();
                }
            } else {
                // Save path: the player writes its audio to WAV, and on success uploadFile uploads
                // it and sends the record.
                setupPlayerCallbacks();
            }
        } else if (vId == R.id.tv_heart_history) {
            FetalHeartRecordActivity.start(context);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Notify is stopped first because disableNotify needs bleDevice, which is cleared a few
        // lines below.
        disableNotify();
        if (bleDevice != null && BleManager.getInstance().isConnected(bleDevice)) {
            BleManager.getInstance().disconnect(bleDevice);
        }
        // Tears down the shared BleManager instance, not just this screen's device.
        BleManager.getInstance().destroy();
        bleDevice = null;
        if (audioPlayer != null) {
            audioPlayer.release();
        }
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
    }

    private void bindClickListeners() {
        binding.llHeartConnect.setOnClickListener(this);
        binding.tvHeartConnectAgain.setOnClickListener(this);
        binding.rlHeartPlay.setOnClickListener(this);
        binding.tvHeartSave.setOnClickListener(this);
        binding.tvHeartReset.setOnClickListener(this);
        binding.tvHeartHistory.setOnClickListener(this);
    }

    private void observeViewModel() {
        viewModel = new ViewModelProvider(this).get(FetalHeartViewModel.class);
        // After a record is saved, the history screen opens and this screen returns to its
        // disconnected look, without turning notify on again.
        viewModel.getSaveSuccess().observe(this, isSuccess -> {
            if (isSuccess) {
                FetalHeartRecordActivity.start(context);
                resetState(false);
                binding.tvHeartConnect.setText(R.string.heart_03);
                binding.pbHeartConnect.setVisibility(View.GONE);
                binding.llHeartConnect.setVisibility(View.VISIBLE);
                binding.llHeartConnected.setVisibility(View.GONE);
            }
        });
        // The view model's busy flag drives the loading dialog.
        viewModel.getBusyState().observe(this, isShow -> {
            if (isShow) {
                showLoadDialog();
            } else {
                dismissLoadDialog();
            }
        });
    }

    public static void launch(Context context) {
        context.startActivity(new Intent(context, FetalHeartActivity.class));
    }

    // 扫描回调
    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            super.onBatchScanResults(results);
            logBuilder.append("扫描结束，一共扫描到").append(results.size()).append("个设备").append("\n");
            binding.tvDeviceInfo.setText(logBuilder);
        }

        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
            logBuilder.append("扫描失败...").append("error code = " + errorCode).append("\n");
            binding.tvDeviceInfo.setText(logBuilder);
        }

        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);
            logBuilder.append("扫描到设备 = ").append(result.getDevice().getName()).append("，mac").append(result.getDevice().getAddress()).append("\n");
            binding.tvDeviceInfo.setText(logBuilder);
            if (TextUtils.equals("FHR-666(BLE)", result.getDevice().getName())) {
                Log.e(tag, "onScanResult: 发现设备" + result.toString());
                for (int i = 0; i < result.getScanRecord().getServiceUuids().size(); i++) {
                    Log.e(tag, "onScanResult: " + result.getScanRecord().getDeviceName() + "服务UUid：" + result.getScanRecord().getServiceUuids().get(i).getUuid().toString());
                }
            }
        }
    };
    private HardwareBalanceData balanceData; // 设备数据
    private PcmAudioPlayer audioPlayer; // 音频播放器
    /**
     * Set by startTimer as whole Unix seconds in text. Integer division drops the milliseconds, so
     * 12345 ms would give "12". resetState clears it.
     */
    private String startTime; // 开始时间，时间戳
    private LoadingDialog progressDialog; // 上传音频数据的提示
    /**
     * Collects every audio byte pair from 0A frames for the whole session. It is replaced on each
     * new connection and after convertPcmToWav succeeds.
     */
    private StringBuilder hexBuffer; // 用来保存pcm的16进制数据
    /**
     * Grows for the lifetime of the activity: every BLE event appends a line, and the full text is
     * redrawn into tvDeviceInfo.
     */
    private StringBuilder logBuilder; // 用来保存日志
    // 请求定位权限，授权后请求开启蓝牙
    private void requestLocationPermission() {
        // On true the flow moves on to requestBluetooth, which connects at once if Bluetooth is
        // already on. Returning null is what Java returns where Kotlin expects Unit.
        Function1<Boolean, Unit> collection = isAllPermissionGranted -> {
            if (isAllPermissionGranted) {
                requestBluetooth();
            } else {
                ToastUtils.show("由于权限被禁止，功能无法正常使用");
            }
            return null;
        };

        PermissionHelper.PermissionRequester.request(this, "示例应用需要使用蓝牙和定位权限用于访问蓝牙设备，请允许", collection, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    // 播放器回调
    private void setupPlayerCallbacks() {
        if (audioPlayer != null) {
            // saveToWav reports the written file through onSuccess, and that string is handed to
            // uploadFile. start and onProgress are left empty, so the write shows no progress.
            audioPlayer.saveToWav(new PcmAudioPlayer.PlayerListener() {
                @Override
                public void start() {

                }

                @Override
                public void onSuccess(String data) {
                    uploadFile(data);
                }

                @Override
                public void onProgress(int percentage) {

                }

                @Override
                public void onError(String error) {
                    showLongToast(error);
                }
            });
        }
    }

    private void uploadFile(String data) {
        ImageUploader.getInstance().upload(context, data, new ImageUploader.UploadCallback() {
            @Override
            public void onReady() {
                progressDialog.setText("准备上传").show();
            }

            @Override
            public void onProgress(int progress, int total, int totalSize) {
                // Shows percent plus counts. For example, progress 40, total 2 and totalSize 5
                // shows "40%（2/5）".
                progressDialog.updateText(progress + "%（" + total + "/" + totalSize + "）");
            }

            @Override
            public void onSuccess(String url) {
                Log.e(tag, "onSuccess: " + url);
                // The upload dialog closes before the record request; the outcome of the save
                // comes back through the LiveData observed in observeViewModel.
                progressDialog.dismiss();
                StringBuilder stringBuilder = new StringBuilder();
                // Joins the readings with commas, so [140, 142, 145] becomes "140,142,145". The
                // trailing comma is removed only when at least one reading exists, so an empty
                // list sends an empty string.
                for (int i = 0; i < heartRates.size(); i++) {
                    stringBuilder.append(heartRates.get(i)).append(",");
                }
                if (!TextUtils.isEmpty(stringBuilder)) {
                    stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                }
                // The returned key becomes the file's public URL. The duration is elapsedTime in
                // seconds, sent as text.
                addDisposable(viewModel.saveHeartRecord(computeAverage(heartRates), OssUploader.fileUrl(url), String.valueOf(elapsedTime), startTime, stringBuilder.toString()));
            }

            @Override
            public void onFailure(String error) {
                progressDialog.dismiss();
                showLongToast(error);
            }
        });
    }

    /**
     * Scans with the platform scanner directly, filtered by one service UUID in low-power mode,
     * and reports to scanCallback. If Bluetooth is off, it opens the system enable prompt without
     * a request code and returns, so the scan has to be started again afterwards.
     */
    private void startBleScan() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (!adapter.isEnabled()) {
            Intent enableBluetooth = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivity(enableBluetooth);
            return;
        }
        logBuilder.append("开始扫描...").append("\n");
        binding.tvDeviceInfo.setText(logBuilder);
        List<ScanFilter> filters = new ArrayList<>();
        ScanFilter filter = new ScanFilter.Builder()
                .setServiceUuid(ParcelUuid.fromString("0000AF30-0000-1000-8000-00805F9B34FB"))
                .build();
        filters.add(filter);

        // 设置扫描设置
        ScanSettings.Builder setbuilder = new ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_POWER);
        adapter.getBluetoothLeScanner().startScan(filters, setbuilder.build(), scanCallback);
    }

    // 转换pcm为wav，并保存
    private void convertPcmToWav(String hexData) {
        showLoadDialog();
        addDisposable(Observable.create(new ObservableOnSubscribe<Boolean>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<Boolean> emitter) throws Throwable {
                        // Each pair of hex characters becomes one byte, so "0A1B" gives two bytes.
                        byte[] byteData = ConvertUtils.hexString2Bytes(hexData);
                        if (audioDecoder != null) {
                            try {
                                InputStream inputStream = new ByteArrayInputStream(byteData);
                                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                                // The input is fed to the decoder in slices of at most 256 bytes.
                                // For example, 600 bytes go in as 256, 256 and 88.
                                byte[] buffer = new byte[256]; // 自定义缓冲区大小
                                while (true) {
                                    int read = inputStream.read(buffer, 0, buffer.length);
                                    if (read == -1) {
                                        break;
                                    }
                                    byte[] originalArray = buffer;
                                    // Only a short final read is copied into an exact-length
                                    // array, so the decoder never sees bytes left in buffer from
                                    // the previous slice.
                                    if (buffer.length != read) {
                                        originalArray = new byte[read];
                                        System.arraycopy(buffer, 0, originalArray, 0, read);
                                    }
                                    byte[] encodedBytes = audioDecoder.decode(originalArray);
                                    byteArrayOutputStream.write(encodedBytes, 0, encodedBytes.length);
                                }
                                // 将读取的数据转换为字节数组
                                byte[] resultByteArray = byteArrayOutputStream.toByteArray();
                                String filePath = getHeartDirectory();
                                long currentTime = System.currentTimeMillis();
                                // Both names share currentTime, so a conversion at time t writes
                                // tmm_t_8k.a.pcm and then tmm_t.wav in the heart directory.
                                String fileCutPath = filePath + "tmm_" + currentTime + "_8k.a.pcm";
                                String filePathWav = filePath + "tmm_" + currentTime + ".wav";
                                boolean isCreateFile = FileUtils.createOrExistsFile(fileCutPath);
                                if (isCreateFile) {
                                    boolean pcmSuccess = FileIOUtils.writeFileFromBytesByStream(fileCutPath, resultByteArray, (v) -> {
                                        Log.e(tag, "onProgressUpdate 写入进度: " + v + "%");
                                    });
                                    if (pcmSuccess) {
                                        new WavWriter().pcmToWav(fileCutPath, filePathWav);
                                        // The .pcm is only an intermediate. The result emitted
                                        // depends on whether the .wav exists, not on whether this
                                        // delete succeeds.
                                        boolean result = FileUtils.delete(fileCutPath);
                                        Log.e(tag, "saveBleAudioData: pcm文件删除" + (result ? "成功" : "失败"));
                                        emitter.onNext(FileUtils.isFileExists(filePathWav));
                                    } else {
                                        Log.e(tag, "convertAndSavePcmData: pcm文件保存失败");
                                        emitter.onError(new Throwable("文件保存失败"));
                                    }
                                } else {
                                    Log.e(tag, "convertAndSavePcmData: 文件创建失败");
                                    emitter.onError(new Throwable("文件保存失败"));
                                }
                            } catch (IOException e) {
                                Log.e(tag, "convertAndSavePcmData: pcm文件解码失败");
                                emitter.onError(new Throwable("文件保存失败"));
                            }
                        } else {
                            Log.e(tag, "convertAndSavePcmData: 数据异常");
                            emitter.onError(new Throwable("文件保存失败"));
                        }
                    }
                }).compose(SchedulerProvider.<Boolean>applySchedulers()).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean isSuccess) throws Exception {
                        dismissLoadDialog();
                        Log.e(tag, "convertAndSavePcmData: wav文件保存" + (isSuccess ? "成功" : "失败"));
                        if (isSuccess) {
                            // hexBuffer is cleared only after a successful conversion, so on
                            // failure the collected audio stays available for another attempt.
                            hexBuffer = new StringBuilder();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        dismissLoadDialog();
                        // Shows the generic text passed to onError, not the underlying cause.
                        ToastUtils.show(throwable.getMessage());
                    }
                }));
    }

    /**
     * Holds a frame that arrived incomplete, with its A55A header put back. The next notify chunk,
     * which lacks the header, is appended to it and the whole is parsed again.
     */
    private String pendingData; // 用来临时保存不完整的数据包
    /**
     * A frame starts with A55A, followed by a two-byte big-endian length, a type byte and the
     * payload. Type 04 carries a heart rate at byte 10 and a signal level at byte 12 of the list
     * after the header; type 0A carries audio. A chunk without the header continues pendingData
     * and is dropped when nothing is pending.
     */
    private void parseReceivedData(String data) {
        if (data.startsWith("A55A")) {
            data = data.substring(4);
            List<String> hexList = new ArrayList<>();
            // Splits the hex text into byte pairs; a trailing odd character is left out.
            for (int i = 0; i <= data.length() - 2; i += 2) {
                hexList.add(data.substring(i, i + 2));
            }
            // Fewer than three bytes means the length or type is still missing, so the frame waits
            // for more data.
            if (hexList.size() < 3) {
                pendingData = "A55A" + data;
                return;
            }
            // The length counts the bytes after the two length bytes. For example, 00 05 gives 5,
            // so a complete 0A frame has 5 + 2 = 7 entries.
            int length = ConvertUtils.hexString2Int(hexList.get(0) + hexList.get(1));
            // Only audio frames are checked for completeness, and any size other than length + 2,
            // shorter or longer, keeps them pending. A short 04 frame is not kept and is dropped
            // by the size guard below.
            if (hexList.get(2).equals("0A") && hexList.size() != length + 2) {
                pendingData = "A55A" + data;
            } else {
                pendingData = "";
                if (hexList.get(2).equals("04")) {
                    // Indices up to 12 are read, so at least 13 bytes are needed.
                    if (hexList.size() <= 12) {
                        return;
                    }
                    int heartRate = ConvertUtils.hexString2Int(hexList.get(10));
                    // Out-of-range values such as 0 or 250 still update the signal level and the
                    // log, but they are not stored, shown or charted.
                    if (heartRate >= 60 && heartRate <= 240) {
                        heartRates.add(heartRate);
                        binding.tvHeartNum.setText(String.valueOf(heartRate));
                        binding.tvHeartNum.setTextColor(ContextCompat.getColor(context, R.color.color_FF4684));
                        binding.fhlView.addValue(heartRate);
                    }
                    // 心跳信号强度
                    int heartLevel = ConvertUtils.hexString2Int(hexList.get(12));
                    // Levels 0 and 1 share the heart_12 tip and level 2 uses heart_13. Any other
                    // value leaves the icon and tip unchanged.
                    if (heartLevel == 0) {
                        binding.ivHeartStrength.setImageResource(R.mipmap.ic_heart_strength_01);
                        binding.tvHeartConnectTips.setText(R.string.heart_12);
                    } else if (heartLevel == 1) {
                        binding.ivHeartStrength.setImageResource(R.mipmap.ic_heart_strength_02);
                        binding.tvHeartConnectTips.setText(R.string.heart_12);
                    } else if (heartLevel == 2) {
                        binding.ivHeartStrength.setImageResource(R.mipmap.ic_heart_strength_03);
                        binding.tvHeartConnectTips.setText(R.string.heart_13);
                    }
                    logBuilder.append("检测到心率：").append(ConvertUtils.hexString2Int(hexList.get(10))).append("\n");
                    binding.tvDeviceInfo.setText(logBuilder);
                } else if (hexList.get(2).equals("0A")) {
                    StringBuilder pcmHexData = new StringBuilder();
                    // Starting at i = 1 makes reads begin at index 3, right after the type byte,
                    // taking two bytes per step while i < length - 2 and both indices exist. For
                    // example, length 7 runs i = 1 and 3 and reads indices 3..6, leaving the last
                    // two bytes unread.
                    for (int i = 1; i < length - 2 && i + 3 < hexList.size(); i += 2) {
                        hexBuffer.append(hexList.get(i + 2)).append(hexList.get(i + 3));
                        pcmHexData.append(hexList.get(i + 2)).append(hexList.get(i + 3));
                    }
                    if (audioPlayer != null) {
                        // Each frame's audio goes to the player at once for live playback, while
                        // hexBuffer keeps the whole session.
                        audioPlayer.enqueue(pcmHexData.toString());
                    }
                }
            }
        } else {
            if (!TextUtils.isEmpty(pendingData)) {
                // The joined text starts with A55A, so this recursive call takes the header branch
                // and does not recurse again.
                parseReceivedData(pendingData + data);
            }
        }
    }

    private void startTimer() {
        // Overwritten on each start, so after a reconnect it holds the latest start rather than
        // the first.
        startTime = String.valueOf(System.currentTimeMillis() / 1000);
        // interval emits first at 0 s, so elapsedTime rises by one immediately and then once per
        // second. Only resetState sets it back to 0, so a ticker restarted after a reconnect
        // continues from the earlier count.
        timerDisposable = Observable.interval(0L, 1L, TimeUnit.SECONDS).compose(SchedulerProvider.<Long>applySchedulers()).subscribe(new Consumer<Long>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void accept(Long aLong) throws Exception {
                elapsedTime++;
                binding.tvHeartTime.setText(CommonUtils.formatDuration(elapsedTime));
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

    // 获取心跳数据目录
    private String getHeartDirectory() {
        // Ends with a separator so callers can append a file name directly.
        return PathUtils.getExternalAppFilesPath() + File.separator + "heart" + File.separator;
    }

    // 计算平均值
    private String computeAverage(List<Integer> values) {
        // An empty list returns "0" instead of dividing by zero.
        if (values.isEmpty()) {
            return "0";
        }
        int totalSum = 0;
        for (int i = 0; i < values.size(); i++) {
            totalSum += values.get(i);
        }
        // Integer division truncates, so 141 and 142 give 283 / 2 = 141.
        return String.valueOf(totalSum / values.size());
    }

    // 从本地加载已保存的 HardwareBalanceData 信息
    private HardwareBalanceData loadSavedBalanceData() {
        // The key includes the user id, so each user has a separately bound device; the result is
        // null when nothing was saved.
        return AppPreferences.getInstance().getObject("fetal_heart_data_" + UserSession.getUserId(), HardwareBalanceData.class);
    }

    // 16进制转字符
    private char hexToChar(String s) {
        // Parses the text as a signed byte in base 16, so values above 7F throw
        // NumberFormatException. The returned char has that numeric code.
        byte b = Byte.parseByte(s, 16);
        return (char) Integer.parseInt(String.valueOf(b));
    }

    // 检查手机和蓝牙是否准备就绪
    private boolean checkBluetoothReady() {
        // Checks run in this order: location service, location permissions, then the BleManager test. The
        // first failure starts its request and returns false, and the flow resumes from
        // onActivityResult or the permission callback.
        if (!LocationUtils.isLocationEnabled(context)) {
            requestLocationService();
            return false;
        }

        if (!PermissionUtils.isGranted(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            requestLocationPermission();
            return false;
        }

        if (!BleManager.getInstance().isBlueEnable()) {
            requestBluetooth();
            return false;
        }

        return true;
    }

    // 请求位置服务
    private void requestLocationService() {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // The result returns to onActivityResult with code 1.
        startActivityForResult(intent, 1);
    }

    // 请求开启蓝牙，已开启则直接连接
    private void requestBluetooth() {
        if (!BleManager.getInstance().isBlueEnable()) { // 检查蓝牙是否开启
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            // Code 2 continues in onActivityResult, which connects once Bluetooth is on.
            startActivityForResult(enableBtIntent, 2);
        } else {
            startConnect();
        }
    }

    // 应用扫描规则（指定设备mac和扫描超时时间）
    private void applyScanRule(String mac, long timeoutAfterNumberOfDevices) {
        // The second argument is passed as the scan timeout in the rule; the disconnect path
        // passes 0 for its reconnect scan.
        BleScanRuleConfig scanRule = new BleScanRuleConfig.Builder().setDeviceMac(mac).setScanTimeOut(timeoutAfterNumberOfDevices).build();
        BleManager.getInstance().enableLog(true).initScanRule(scanRule);
    }

    /**
     * Scans with the current BleManager rule, so applyScanRule must have set the MAC first, then
     * connects to the match. On connect it turns notify on. A failed connect or a drop while the
     * connected panel is shown starts another attempt, so retries continue as long as that panel
     * stays visible.
     */
    private void startConnect() {
        BleManager.getInstance().scanAndConnect(new BleScanAndConnectCallback() {
            @Override
            public void onScanStarted(boolean success) {
                binding.pbHeartConnect.setVisibility(View.VISIBLE);
                binding.tvHeartConnect.setText(R.string.heart_04);
                logBuilder.append("开始扫描...").append("\n");
                binding.tvDeviceInfo.setText(logBuilder);
            }

            @Override
            public void onScanning(BleDevice bleDevice) {
                logBuilder.append("扫描到设备 = ").append(bleDevice.getName()).append("，mac：").append(bleDevice.getMac()).append("\n");
                binding.tvDeviceInfo.setText(logBuilder);
            }

            @Override
            public void onScanFinished(BleDevice bleDevice) {
                // A null device means the MAC was not found before the timeout, so the screen
                // returns to its idle connect state.
                if (bleDevice == null) {
                    binding.pbHeartConnect.setVisibility(View.GONE);
                    binding.tvHeartConnect.setText(R.string.heart_03);
                    showLongToast("连接设备失败，请重新连接");
                    logBuilder.append("扫描结束，未扫描到设备").append("\n");
                } else {
                    logBuilder.append("扫描结束...").append(bleDevice.getName()).append("，mac：").append(bleDevice.getMac()).append("\n");
                }
                binding.tvDeviceInfo.setText(logBuilder);
            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                binding.pbHeartConnect.setVisibility(View.GONE);
                binding.tvHeartConnect.setText(R.string.heart_03);
                showLongToast("连接设备失败，请重新连接");
                // The connected panel appears only after a notify success, so an automatic retry
                // happens only for a device that was already in use, not on the first connect.
                if (binding.llHeartConnected.getVisibility() == View.VISIBLE) {
                    startConnect();
                }
                logBuilder.append("连接失败...").append("\n");
                binding.tvDeviceInfo.setText(logBuilder);
            }

            @Override
            public void onStartConnect() {
                logBuilder.append("开始连接...").append("\n");
                binding.tvDeviceInfo.setText(logBuilder);
            }

            @Override
            public void onDisConnected(boolean isActive, BleDevice device, BluetoothGatt gatt, int status) {
                // Reads the field bleDevice, which still holds the connected device here and is
                // cleared a few lines below.
                binding.tvHeartConnectState.setText(getString(R.string.heart_08, bleDevice.getName()));
                // The disconnect tip replaces the text only while measuring, that is, while the
                // save button still shows heart_11.
                if (TextUtils.equals(getString(R.string.heart_11), binding.tvHeartSave.getText())) {
                    binding.tvHeartConnectTips.setText(R.string.heart_14);
                }
                binding.ivHeartStrength.setImageResource(R.mipmap.ic_heart_strength_00);
                // Stopping the ticker freezes elapsedTime; the next notify success starts a new
                // ticker that continues from it.
                if (timerDisposable != null && !timerDisposable.isDisposed()) {
                    timerDisposable.dispose();
                }
                bleDevice = null;
                if (binding.llHeartConnected.getVisibility() == View.VISIBLE) {
                    // The reconnect scan keeps the bound MAC but passes 0 as its timeout.
                    applyScanRule(balanceData.getMac(), 0);
                    startConnect();
                }
                logBuilder.append("连接断开...").append("\n");
                binding.tvDeviceInfo.setText(logBuilder);
            }

            @Override
            public void onConnectSuccess(BleDevice device, BluetoothGatt gatt, int status) {
                bleDevice = device;
                enableNotify();
                logBuilder.append("设备连接成功 = ").append(device.getName()).append("，mac：").append(device.getMac()).append("\n");
                binding.tvDeviceInfo.setText(logBuilder);
                // Each connection starts a fresh audio buffer.
                hexBuffer = new StringBuilder();
                for (int i = 0; i < gatt.getServices().size(); i++) {
                    Log.e(tag, "onConnectSuccess getUuid: " + gatt.getServices().get(i).getUuid().toString());
                }
                Log.e(tag, "onConnectSuccess getScanRecord111: " + Arrays.toString(device.getScanRecord()));
                ScanRecordUtil scanRecordUtil = ScanRecordUtil.parse(device.getScanRecord());
                Log.e(tag, "onConnectSuccess scanRecordUtil：" + scanRecordUtil.toString());
            }
        });
    }

    /**
     * Clears readings, time, chart and player, and restores the measuring layout. With
     * restartNotify true (the reset button), notify is turned on again, and its success starts a
     * new timer. After a save it is called with false, and the observer then switches to the
     * connect panel.
     */
    private void resetState(boolean restartNotify) {
        heartRates.clear();
        binding.tvHeartNum.setText("-");
        binding.tvHeartNum.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
        startTime = "";
        elapsedTime = 0;
        binding.tvHeartTime.setText(CommonUtils.formatDuration(elapsedTime));
        binding.ivHeartStrength.setImageResource(R.mipmap.ic_heart_strength_00);
        binding.tvHeartConnectTips.setText(R.string.heart_12);
        binding.rlHeartPlay.setVisibility(View.VISIBLE);
        binding.tvHeartReset.setVisibility(View.GONE);
        binding.tvHeartSave.setText(R.string.heart_11);
        binding.fhlView.clearValues();
        if (audioPlayer != null) {
            audioPlayer.reset();
        }
        if (restartNotify) {
            enableNotify();
        }

    }

    // 弹出结果
    private void showResultDialog() {
        // Computes the same truncated average as computeAverage, but as an int for the dialog; an
        // empty list shows 0.
        int sum = 0;
        for (int i = 0; i < heartRates.size(); i++) {
            sum += heartRates.get(i);
        }
        int result = heartRates.isEmpty() ? 0 : sum / heartRates.size();
        HeartResultDialog dialog = new HeartResultDialog(context);
        dialog.setHeartRate(result).setOnConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }).show();
    }

    private void enableNotify() {
        // Subscribes to one characteristic of one service on bleDevice, so a connected device is
        // required. Notify success switches to the connected panel and starts the timer. Each
        // changed value is hex-encoded and posted to the main thread, so parsing and view updates
        // run there in arrival order.
        BleManager.getInstance().notify(bleDevice, "0000AE30-0000-1000-8000-00805F9B34FB", "0000AE02-0000-1000-8000-00805F9B34FB", new BleNotifyCallback() {
            @Override
            public void onNotifyFailure(BleException exception) {
                logBuilder.append("打开通知操作失败...").append("\n");
                binding.tvDeviceInfo.setText(logBuilder);
            }

            @Override
            public void onNotifySuccess() {
                binding.llHeartConnect.setVisibility(View.GONE);
                binding.llHeartConnected.setVisibility(View.VISIBLE);
                binding.tvHeartConnectState.setText(getString(R.string.heart_07, bleDevice.getName()));
                binding.tvHeartConnectTips.setText(R.string.heart_12);
                startTimer();
                logBuilder.append("打开通知操作成功...").append("\n");
                binding.tvDeviceInfo.setText(logBuilder);
            }

            @Override
            public void onCharacteristicChanged(byte[] data) {
                Log.d(tag, "onCharacteristicChanged: " + Arrays.toString(data) + "\n");
                Log.e(tag, "onCharacteristicChanged: " + ConvertUtils.bytes2HexString(data));
                String newData = ConvertUtils.bytes2HexString(data);
                binding.llHeartConnected.post(() -> {
                    parseReceivedData(newData);
                });
            }
        });
    }

    private void disableNotify() {
        // Uses the same service and characteristic as enableNotify, and does nothing once
        // bleDevice has been cleared.
        if (bleDevice != null) {
            BleManager.getInstance().stopNotify(bleDevice, "0000AE30-0000-1000-8000-00805F9B34FB", "0000AE02-0000-1000-8000-00805F9B34FB");
        }
    }

}

/*
 * Serves as the process-wide entry point of a Bluetooth LE scale SDK: it checks a licence, then
 * finds, builds, connects, configures and disconnects scales, kitchen scales and a tape-measure
 * device. Initialisation reads licence text from a file, a URI or a string, checks its app ID and
 * package list, and through finishInit sets the static sdkInitialized flag that most later calls
 * test first. Connect methods turn a QNBleDevice and QNUser into a BleScale and BleUser, choose an
 * algorithm and start the connection service that fits the device's type and flags. Results go to
 * RegisterCallback.onResult and usually into static lastStatus, while scale events come back
 * through receivers registered on LocalBroadcastManager.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.ble.receiver.BleEventReceiver;
import app.ble.receiver.BluetoothStateReceiver;
import app.ble.receiver.DeviceScanReceiver;
import app.ble.receiver.TapeMeasureReceiver;

import com.dravanex.qnble.scanner.ScanConfig;
import com.dravanex.qnble.scanner.ScanRecord;
import com.dravanex.qnble.scanner.ScanResult;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleScaleConfig;
import com.dravanex.scale.model.BleScaleData;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.VaCustomConfig;
import com.dravanex.scale.model.WSPWiFIInfo;
import com.dravanex.scale.model.WspCustomConfig;
import com.dravanex.scale.model.WspOTAInfo;
import com.dravanex.scale.model.vaconfig.VaScaleConfig;
import com.dravanex.scale.wsp.model.send.VisitUser;
import com.dravanex.tape.model.TapeUser;
import com.qn.device.out.DataEventReceiver;
import com.qn.device.out.KitchenEventReceiver;
import com.qn.device.out.OtaEventReceiver;
import com.qn.device.out.QNBleBroadcastDevice;
import com.qn.device.out.QNBleDevice;
import com.qn.device.out.QNBleKitchenConfig;
import com.qn.device.out.QNBleKitchenDevice;
import com.qn.device.out.QNBleOTAConfig;
import com.qn.device.out.QNBleRulerDevice;
import com.qn.device.out.QNIndicateConfig;
import com.qn.device.out.QNScaleData;
import com.qn.device.out.QNUser;
import com.qn.device.out.QNUserScaleConfig;
import com.qn.device.out.QNWiFiConfig;
import com.qn.device.out.QNWspConfig;
import com.qn.device.out.ScaleEventReceiver;
import com.yl.pack.YLPacker;

import java.io.File;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most public calls report once through RegisterCallback.onResult with a BleErrorCode's code and
 * message, then return. Listener setters (setDataListener, setOtaListener, setKitchenDataListener,
 * setRulerListener, setBleDeviceDiscoveryListener) must run before the matching connect or scan
 * call, because those calls fail with ERROR_MISS_DATA_LISTENER or ERROR_MISS_DISCOVERY_LISTENER
 * when the receiver field is still null. The single instance keeps the device and user of the last
 * connect in shared fields, so one body-scale connection is tracked at a time, next to at most one
 * kitchen device and one ruler.
 */
public class QNBleApi implements BleApiInterface {

    /**
     * Passed as the scan tag to PrefsHelper.startScan in startBleDeviceDiscovery.
     */
    public static final String SCAN_TAG = "qn-sdk-scan";
    /**
     * Static, so it is shared by every caller in the process. verifyAppId sets it to false first
     * and finishInit sets it to true only when the check ends in OK, so a later licence refresh
     * that fails the check turns it back off.
     */
    public static boolean sdkInitialized;

    /**
     * Starts as ERROR_NOT_INIT_SDK and is overwritten by most calls. stopBleDeviceDiscovery, and
     * setNotificationInfo before initialisation, report this stored value instead of computing a
     * new one, so what they return depends on whichever call ran before them.
     */
    public static BleErrorCode lastStatus = BleErrorCode.ERROR_NOT_INIT_SDK;
    /**
     * Only the application context is kept, because the singleton lives as long as the process and
     * must not hold an Activity.
     */
    private final Context appContext;
    private DeviceDiscoveryListener discoveryListener;
    /**
     * Set by buildProtocolHandler, connectDevice, connectWspDevice and connectUserScaleDevice, and
     * cleared 200 ms after a matching disconnect. The OTA callback uses its MAC to filter events,
     * and applyData, applyWeight, deleteUsers and the mode setters use its flags to choose the
     * backend.
     */
    private QNBleDevice currentDevice;
    /**
     * Set by connectBleKitchenDevice; disconnectDeviceByMac checks it before the ruler and the
     * body scale.
     */
    private QNBleKitchenDevice kitchenDevice;
    /**
     * Set by connectRulerDevice and compared by MAC in disconnectDeviceByMac, after the kitchen
     * device.
     */
    private QNBleRulerDevice rulerDevice;
    /**
     * Created only by setRulerListener; while it is null, connectRulerDevice fails with
     * ERROR_MISS_DATA_LISTENER.
     */
    private TapeMeasureReceiver rulerListener;

    /**
     * Rebuilt each time setBleDeviceDiscoveryListener gets a non-null listener;
     * startBleDeviceDiscovery refuses to run while it or discoveryListener is null.
     */
    private DeviceScanReceiver discoveryReceiver;
    /**
     * Created by registerStateReceivers and by setBleStateListener. It is registered on the
     * application context, not on LocalBroadcastManager, because adapter state changes arrive as
     * system broadcasts.
     */
    private BluetoothStateReceiver bluetoothStateReceiver;

    /**
     * Rebuilt on each init attempt that passes argument checks. It also carries the QNWiFiConfig
     * that connectDeviceSetWiFi stores and connectDevice reads back for type 140 devices.
     */
    private BleEventReceiver scaleConnectReceiver;
    /**
     * This and scaleEventReceiver are created together by setDataListener. Every connect method
     * except the ruler and kitchen ones returns ERROR_MISS_DATA_LISTENER while either is null.
     */
    private DataEventReceiver dataReceiver;
    private KitchenEventReceiver kitchenReceiver;
    private ScaleEventReceiver scaleEventReceiver;

    private QNUser currentUser;
    /**
     * Only the va-scale branches of connectDevice and connectUserScaleDevice assign this and
     * currentBleUser. The OTA progress callback falls back to this scale's MAC when it receives no
     * scale.
     */
    private BleScale currentScale;
    private BleUser currentBleUser;
    private OtaEventReceiver otaReceiver;

    /**
     * Passed to VaScaleManager.applyData. It turns scale-level OTA events into OtaListener calls
     * on the registered OtaEventReceiver, replacing the BleScale with currentDevice. Events for a
     * MAC other than currentDevice's are dropped, as are all events while no OTA listener is set.
     */
    private final OtaCallback scaleListener = new OtaCallback() {
        @Override
        public void onProgress(BleScale scale, int progress) {
            // Finds the MAC to match. With a null scale it uses currentScale, and if that is also
            // null it keeps the empty string, which fails the check below for any device with a
            // non-empty MAC.
            String mac = "";
            if (scale == null) {
                if (QNBleApi.this.currentScale == null) {
                    mac = "";
                } else {
                    scale = QNBleApi.this.currentScale;
                    mac = scale.getMac();
                }

            } else {
                mac = scale.getMac();
            }


            // Ignores progress from a scale other than the one last connected, so a stale service
            // cannot report into the current device's listener.
            if (QNBleApi.this.currentDevice == null || !QNBleApi.this.currentDevice.getMac().equals(mac)) {
                return;
            }


            if (QNBleApi.this.otaReceiver == null || QNBleApi.this.otaReceiver.getListener() == null) {
                return;
            }
            QNBleApi.this.otaReceiver.getListener().onProgress(QNBleApi.this.currentDevice, progress);

        }

        @Override
        public void onUpgrading(BleScale scale, int progress, OtaStage type) {
            // Unlike onProgress, a null scale is simply dropped here, with no fallback to
            // currentScale.
            if (QNBleApi.this.currentDevice == null || scale == null || !QNBleApi.this.currentDevice.getMac().equals(scale.getMac())) {
                return;
            }

            if (QNBleApi.this.otaReceiver == null || QNBleApi.this.otaReceiver.getListener() == null) {
                return;
            }
            // The listener gets a plain int stage: OtaStage.FIRST becomes 1 and any other stage
            // becomes 2.
            QNBleApi.this.otaReceiver.getListener().onUpgrading(QNBleApi.this.currentDevice, progress, type == OtaStage.FIRST ? 1 : 2);
        }

        @Override
        public void onCompleted(BleScale scale) {
            if (QNBleApi.this.currentDevice == null || scale == null || !QNBleApi.this.currentDevice.getMac().equals(scale.getMac())) {
                return;
            }

            if (QNBleApi.this.otaReceiver == null || QNBleApi.this.otaReceiver.getListener() == null) {
                return;
            }
            QNBleApi.this.otaReceiver.getListener().onCompleted(QNBleApi.this.currentDevice);
        }

        // No MAC check in this one, so onStart reaches the listener even for a null or unrelated
        // scale, and it passes currentDevice, which may be null.
        @Override
        public void onStart(BleScale scale) {

            if (QNBleApi.this.otaReceiver == null || QNBleApi.this.otaReceiver.getListener() == null) {
                return;
            }
            QNBleApi.this.otaReceiver.getListener().onStart(QNBleApi.this.currentDevice);
        }

        @Override
        public void onFailed(BleScale scale) {
            if (QNBleApi.this.currentDevice == null || scale == null || !QNBleApi.this.currentDevice.getMac().equals(scale.getMac())) {
                return;
            }
            if (QNBleApi.this.otaReceiver == null || QNBleApi.this.otaReceiver.getListener() == null) {
                return;
            }
            QNBleApi.this.otaReceiver.getListener().onFailed(QNBleApi.this.currentDevice);
        }
    };

    /**
     * MainHandler calls Handler's no-argument constructor, which binds to the Looper of the thread
     * that builds the singleton. That thread must have a Looper, and the delayed disconnect
     * callbacks and DeviceScanReceiver's work run on it.
     */
    private final MainHandler handler;
    /**
     * Holds the init callback only for LoadFileTask. The task reads it in runInBackground and sets
     * it to null in afterExecute, so a second init started before the first task finishes replaces
     * it.
     */
    private RegisterCallback callback;
    /**
     * Compared case-insensitively with the licence's app ID in the decode paths, but with exact
     * equals against SdkLicense.appId in verifyAppId.
     */
    private String appId;
    private final CacheStore cacheStore;
    /**
     * Filled from the licence's comma-separated package names in decodeFileData and
     * decodeFileDataNet. When it is empty, verifyAppId skips the package check entirely; when it
     * is not empty, each entry must equal the package name exactly.
     */
    private final List<String> allowedPackages = new ArrayList<>();
    /**
     * Written by setNotificationInfo along with notifyContent; both start empty.
     */
    private String notifyTitle = "";
    private String notifyContent = "";
    /**
     * MACs that RegisterDeviceTask has registered. The list itself is handed to the task, and
     * registerWifiDevice answers OK without a request when the MAC is already in it.
     */
    private final List<String> registeredMacs = new ArrayList<>();
    /**
     * Holds the WSPWiFIInfo built by the last connectWspDevice or connectUserScaleDevice call that
     * passed Wi-Fi validation.
     */
    private WSPWiFIInfo wifiInfo;

    /**
     * Runs only once per process because Holder caches the instance. It replaces whatever config
     * ScanConfigProvider had with a fresh default SdkConfig.
     */
    private QNBleApi(Context context) {
        this.appContext = context.getApplicationContext();
        this.handler = new MainHandler(context.getApplicationContext());
        this.cacheStore = CacheStore.getInstance(context.getApplicationContext());
        ScanConfigProvider.getInstance().setConfig(new SdkConfig());
    }


    /**
     * The first caller's context builds the instance; contexts passed in later calls are reduced
     * to their application context and otherwise ignored.
     */
    public static QNBleApi getInstance(Context context) {
        Holder.init(context.getApplicationContext());
        return Holder.getInstance();
    }

    /**
     * When the provider has no config this returns a new default object that is not stored, so
     * changes made to it have no effect on scanning or connecting.
     */
    public SdkConfig getSdkConfig() {
        SdkConfig sdkConfig = ScanConfigProvider.getInstance().getConfig();
        if (null == sdkConfig) {
            return new SdkConfig();
        }
        return sdkConfig;
    }

    /**
     * Returns a PowerState ordinal rather than the enum, so callers compare against ordinals and
     * reordering PowerState changes the values they see. The checks run in order: BLE support,
     * Bluetooth permission, adapter enabled; any exception from the adapter gives Unknown.
     */
    @SuppressLint("MissingPermission")
    @Override
    public int getBluetoothState() {
        if (!ScaleUtils.isBleSupported(appContext)) {
            return PowerState.Unsupported.ordinal();
        }
        if (!ScaleUtils.hasBluetoothPermission(appContext)) {
            return PowerState.Unauthiorized.ordinal();
        }
        try {
            if (ScaleUtils.getBluetoothAdapter(appContext).isEnabled()) {
                return PowerState.PoweredOn.ordinal();
            } else {
                return PowerState.PoweredOff.ordinal();
            }
        } catch (Exception ignored) {

        }

        return PowerState.Unknown.ordinal();
    }

    /**
     * Answers at once with OK or ERROR_DEVICE_TYPE from ServiceStopper.isAvailable and does not
     * update lastStatus.
     */
    @Override
    public void checkWspAvailable(RegisterCallback callback) {
        BleErrorCode status;
        if (ServiceStopper.isAvailable(appContext)) {
            status = BleErrorCode.OK;
        } else {
            status = BleErrorCode.ERROR_DEVICE_TYPE;
        }
        callback.onResult(status.getCode(), status.getMessage());
    }

    @Override
    public BleScale getScale() {
        return this.currentScale;
    }

    @Override
    public BleUser getBleUser() {
        return this.currentBleUser;
    }

    /**
     * Needs a device and user from an earlier connect or buildProtocolHandler. Only va scales can
     * take the data; for any other device, and when VaScaleManager returns false, the result is
     * ERROR_DEVICE_TYPE. lastStatus is not changed.
     */
    public void applyData(byte[] bytes, RegisterCallback callback) {
        BleErrorCode status;
        if (currentUser == null || currentDevice == null) {
            Logger.error("QNBleApi-qnsdkX-2.21.3", "调用applyData 分支2");
            status = BleErrorCode.ERROR_DEVICE_TYPE;
            callback.onResult(status.getCode(), status.getMessage());
            return;
        }
        Logger.error("QNBleApi-qnsdkX-2.21.3", "调用applyData 分支1");
        boolean result = false;
        // scaleListener goes in as the OTA callback, so progress from this data is sent to the
        // OtaListener only if it concerns currentDevice's MAC.
        if (currentDevice.isVaScale()) {
            result = VaScaleManager.getInstance(appContext).applyData(bytes, scaleListener);
        }
        if (result) {
            status = BleErrorCode.OK;
        } else {
            status = BleErrorCode.ERROR_DEVICE_TYPE;
        }
        callback.onResult(status.getCode(), status.getMessage());
    }

    /**
     * Checks run in a fixed order: a type 140 device without a serve URL gives ERROR_WIFI_PARAMS
     * before the dual-mode check, then a non-dual-mode device gives ERROR_DEVICE_TYPE, then an
     * invalid SSID or password gives ERROR_WIFI_PARAMS. None of these paths touch lastStatus.
     */
    @Override
    public void connectDeviceSetWiFi(QNBleDevice device, QNUser user, QNWiFiConfig bleWifiConfig, RegisterCallback callback) {
        if (device.getDeviceType() == 140 && bleWifiConfig.isServeUrlMissing()) {
            BleErrorCode status = BleErrorCode.ERROR_WIFI_PARAMS;
            callback.onResult(status.getCode(), status.getMessage());
            Logger.error("QNBleApi-qnsdkX-2.21.3", "connectDeviceSetWiFi--参数错误，是wsp双模秤，但是wifi信息不对：" + BleErrorCode.ERROR_DEVICE_TYPE.getMessage() + "  serveUrl：" + bleWifiConfig.getServeUrl());
            return;
        }
        if (!device.isDualMode()) {
            BleErrorCode status = BleErrorCode.ERROR_DEVICE_TYPE;
            callback.onResult(status.getCode(), status.getMessage());
            Logger.error("QNBleApi-qnsdkX-2.21.3", "connectDeviceSetWiFi--设备异常，非双模称：" + status.getMessage());
            return;
        }
        if (!(bleWifiConfig.isSsidValid() && bleWifiConfig.isPasswordValid())) {
            BleErrorCode status = BleErrorCode.ERROR_WIFI_PARAMS;
            callback.onResult(status.getCode(), status.getMessage());
            Logger.error("QNBleApi-qnsdkX-2.21.3", "connectDeviceSetWiFi--参数错误：" + status.getMessage());
            return;
        }

        // The Wi-Fi config travels to connectDevice through the receiver, not as an argument.
        // connectDevice reads it back only for type 140 devices, and if the receiver does not
        // exist yet the config is not kept.
        if (this.scaleConnectReceiver != null) {
            this.scaleConnectReceiver.setWifiConfig(bleWifiConfig);
        }
        this.connectDevice(device, user, callback);

    }

    /**
     * Type 140 devices are rejected; only a dual-mode type 100 device is registered. A MAC already
     * in registeredMacs returns OK at once; otherwise RegisterDeviceTask runs with app ID, MAC and
     * model ID and reports the outcome through the same callback.
     */
    @Override
    public void registerWifiDevice(@NonNull QNBleDevice bleDevice, @NonNull RegisterCallback callback) {
        if (bleDevice.getDeviceType() == 140) {
            BleErrorCode status = BleErrorCode.ERROR_DEVICE_TYPE;
            callback.onResult(status.getCode(), status.getMessage());
            Logger.error("QNBleApi-qnsdkX-2.21.3", "connectDeviceSetWiFi--设备异常，该方法不支持用户管理秤：" + status.getMessage());
            return;
        }
        if (bleDevice.getDeviceType() == 100 && bleDevice.isDualMode()) {
            if (this.registeredMacs.size() > 0 && this.registeredMacs.contains(bleDevice.getMac())) {
                lastStatus = BleErrorCode.OK;
                callback.onResult(lastStatus.getCode(), lastStatus.getMessage());
                return;
            }
            try {
                RegisterDeviceTask task = new RegisterDeviceTask(this, callback, registeredMacs);
                task.execute(new String[]{this.appId, bleDevice.getMac(), bleDevice.getModelId()});
            } catch (Exception e) {
                e.printStackTrace();
                Logger.error("QNBleApi-qnsdkX-2.21.3", "registerWiFiBleDevice--注册请求异常：" + e);
                lastStatus = BleErrorCode.ERROR_REGISTER_DEVICE;
                callback.onResult(lastStatus.getCode(), lastStatus.getMessage());
            }
        } else {
            BleErrorCode status = BleErrorCode.ERROR_DEVICE_TYPE;
            callback.onResult(status.getCode(), status.getMessage());
            Logger.error("QNBleApi-qnsdkX-2.21.3", "registerWiFiBleDevice--设备异常，非双模秤：" + status.getMessage());
        }

    }

    /**
     * Argument checks come first and each reports through lastStatus. On the accepted path the app
     * ID is saved and also written to BleScaleData.NOW_APP_ID, and the callback is parked in
     * this.callback for LoadFileTask, which reads the file and calls loadInitFile with isLocal
     * false. The final result arrives later from that task.
     */
    @Override
    public void initSdk(@NonNull String appId, @NonNull String firstDataFilePath, @NonNull RegisterCallback callback) {
        if (callback == null) {
            Logger.error("QNBleApi-qnsdkX-2.21.3", "initSdk--callback为null");
            return;
        }
        if (appId == null) {
            Logger.error("QNBleApi-qnsdkX-2.21.3", "initSdk--appId为null");
            lastStatus = BleErrorCode.ERROR_INVALIDATE_APP_ID;
            callback.onResult(lastStatus.getCode(), lastStatus.getMessage());
        } else if (firstDataFilePath == null) {
            Logger.error("QNBleApi-qnsdkX-2.21.3", "initSdk--firstDataFile为null");
            lastStatus = BleErrorCode.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(lastStatus.getCode(), lastStatus.getMessage());
        } else if (!ScaleUtils.isBleSupported(appContext)) {
            lastStatus = BleErrorCode.ERROR_BLUETOOTH_UNSUPPORTED;
            callback.onResult(lastStatus.getCode(), lastStatus.getMessage());
            Logger.error("QNBleApi-qnsdkX-2.21.3", "initSdk--手机设备不支持蓝牙BLE");
        } else {
            this.appId = appId;
            BleScaleData.NOW_APP_ID = this.appId;
            try {
                this.callback = callback;
                LoadFileTask task = new LoadFileTask(this);
                // If starting the task throws, the failure is reported as ERROR_ILLEGAL_ARGUMENT
                // and the licence is never read.
                task.execute(new String[]{firstDataFilePath});
            } catch (Exception e) {
                e.printStackTrace();
                Logger.error("QNBleApi-qnsdkX-2.21.3", "读取文件数据异常：" + e);
                lastStatus = BleErrorCode.ERROR_ILLEGAL_ARGUMENT;
                callback.onResult(lastStatus.getCode(), lastStatus.getMessage());
            }

            // Receivers are registered as soon as the arguments pass, before the licence file has
            // been read, so they exist even if the licence later fails validation.
            this.registerStateReceivers();
        }
    }

    /**
     * Same flow as initSdk, except that the path comes from a URI. new File(URI) throws
     * IllegalArgumentException unless the URI is an absolute, hierarchical "file" URI with no
     * authority, query or fragment, and that lands in the catch as ERROR_ILLEGAL_ARGUMENT. This
     * path does not write BleScaleData.NOW_APP_ID.
     */
    public void initSdkWithUri(@NonNull String appId, @NonNull URI fileUri, @NonNull RegisterCallback callback) {
        if (callback == null) {
            Logger.error("QNBleApi-qnsdkX-2.21.3", "initSdk--callback为null");
            return;
        }
        if (appId == null) {
            Logger.error("QNBleApi-qnsdkX-2.21.3", "initSdk--appId为null");
            lastStatus = BleErrorCode.ERROR_INVALIDATE_APP_ID;
            callback.onResult(lastStatus.getCode(), lastStatus.getMessage());
        } else if (fileUri == null) {
            Logger.error("QNBleApi-qnsdkX-2.21.3", "initSdk--uri为null");
            lastStatus = BleErrorCode.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(lastStatus.getCode(), lastStatus.getMessage());
        } else if (!ScaleUtils.isBleSupported(appContext)) {
            lastStatus = BleErrorCode.ERROR_BLUETOOTH_UNSUPPORTED;
            callback.onResult(lastStatus.getCode(), lastStatus.getMessage());
            Logger.error("QNBleApi-qnsdkX-2.21.3", "initSdk--手机设备不支持蓝牙BLE");
        } else {
            this.appId = appId;

            try {
                File file = new File(fileUri);
                String filePath = file.getAbsolutePath();
                this.callback = callback;
                QNBleApi.LoadFileTask task = new QNBleApi.LoadFileTask(this);
                task.execute(new String[]{filePath});
            } catch (Exception e) {
                e.printStackTrace();
                Logger.error("QNBleApi-qnsdkX-2.21.3", "uri异常：" + e);
                lastStatus = BleErrorCode.ERROR_ILLEGAL_ARGUMENT;
                callback.onResult(lastStatus.getCode(), lastStatus.getMessage());
            }

            this.registerStateReceivers();
        }
    }

    /**
     * Checks the licence synchronously from a string, with no file and no network refresh; isLocal
     * is not read. An empty or null fileContent gives ERROR_ILLEGAL_ARGUMENT. The result is
     * reported before this method returns, on the caller's thread.
     */
    public void initSdkByContent(String appId, String fileContent, boolean isLocal, RegisterCallback callback) {
        if (callback == null) {
            Logger.error("QNBleApi-qnsdkX-2.21.3", "initSdk--callback为null");
            return;
        }
        if (appId == null) {
            Logger.error("QNBleApi-qnsdkX-2.21.3", "initSdk--appId为null");
            lastStatus = BleErrorCode.ERROR_INVALIDATE_APP_ID;
            callback.onResult(lastStatus.getCode(), lastStatus.getMessage());
            return;
        }
        if (TextUtils.isEmpty(fileContent)) {
            Logger.error("QNBleApi-qnsdkX-2.21.3", "initSdk--fileContent为null");
            lastStatus = BleErrorCode.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(lastStatus.getCode(), lastStatus.getMessage());
            return;
        }
        if (!ScaleUtils.isBleSupported(appContext)) {
            lastStatus = BleErrorCode.ERROR_BLUETOOTH_UNSUPPORTED;
            callback.onResult(lastStatus.getCode(), lastStatus.getMessage());
            Logger.error("QNBleApi-qnsdkX-2.21.3", "initSdk--手机设备不支持蓝牙BLE");
            return;
        }
        this.appId = appId;
        this.callback = callback;
        // Newline characters are removed and outer whitespace trimmed before the text goes to
        // YLPacker.b and LicenseParser.parse; a null parse result means ERROR_INIT_FILE.
        String decodeData = YLPacker.b(fileContent.replaceAll("\\n", "").trim());
        Logger.error("QNBleApi-qnsdkX-2.21.3", "decodeFileData：" + decodeData);
        LicenseData fileData = LicenseParser.parse(decodeData);
        if (fileData == null) {
            Logger.error("QNBleApi-qnsdkX-2.21.3", "decodeFileData--解析出来的数据异常：" + decodeData);
            lastStatus = BleErrorCode.ERROR_INIT_FILE;
            callback.onResult(lastStatus.getCode(), lastStatus.getMessage());
            return;
        }
        // Case-insensitive here, but finishInit then runs verifyAppId, which compares the stored
        // appId with SdkLicense.appId using exact equals, so that later check decides the final
        // status.
        if (!this.appId.equalsIgnoreCase(fileData.getAppId())) {
            lastStatus = BleErrorCode.ERROR_INVALIDATE_APP_ID;
            Logger.error("QNBleApi-qnsdkX-2.21.3", "decodeFileData--APPID异常：" + fileData.getAppId());
            callback.onResult(lastStatus.getCode(), lastStatus.getMessage());
            return;
        }
        // A substring test on the whole comma-separated list: any entry containing this package
        // name as text passes. An empty list means no package restriction.
        if (!TextUtils.isEmpty(fileData.getPackageNames()) && !fileData.getPackageNames().contains(appContext.getPackageName())) {
            lastStatus = BleErrorCode.ERROR_PACKAGE_NAME;
            Logger.error("QNBleApi-qnsdkX-2.21.3", "decodeFileData--包名异常：");
            callback.onResult(lastStatus.getCode(), lastStatus.getMessage());
            return;
        }
        // This path does not refresh allowedPackages, so verifyAppId checks against whatever list
        // an earlier file-based init left there, or skips the check if it is empty.
        SdkLicense.apply(fileData);
        this.finishInit(callback);
        this.registerStateReceivers();
    }

    /**
     * Unregisters the previous receivers first, so repeated init calls do not stack duplicate
     * registrations. The new BleEventReceiver and BluetoothStateReceiver have no listener
     * attached, so setBleConnectionChangeListener and setBleStateListener must be called after
     * init, not before.
     */
    private void registerStateReceivers() {
        if (this.scaleConnectReceiver != null) {
            LocalBroadcastManager.getInstance(this.appContext).unregisterReceiver(this.scaleConnectReceiver);
        }
        if (this.bluetoothStateReceiver != null) {
            this.appContext.unregisterReceiver(this.bluetoothStateReceiver);
        }
        this.scaleConnectReceiver = new BleEventReceiver();
        IntentFilter connectFilter = new IntentFilter();
        connectFilter.addAction("com.dravanex.ble.BROADCAST_CONNECTION_STATE");
        connectFilter.addAction("com.dravanex.ble.BROADCAST_ERROR");
        connectFilter.addAction("com.dravanex.ble.BROADCAST_SERVICES_DISCOVERED");
        connectFilter.addAction("com.dravanex.ble.BROADCAST_ON_START_INTERACTING");
        connectFilter.addAction("com.dravanex.ble.DEVICE_READY");
        connectFilter.addAction("com.dravanex.ble.BROADCAST_CONNECT_OUTTIME");
        // Connection events are app-internal broadcasts, so they go through LocalBroadcastManager
        // rather than the system.
        LocalBroadcastManager.getInstance(this.appContext).registerReceiver(this.scaleConnectReceiver, connectFilter);
        this.bluetoothStateReceiver = new BluetoothStateReceiver();
        IntentFilter stateFilter = new IntentFilter();
        stateFilter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
        this.appContext.registerReceiver(this.bluetoothStateReceiver, stateFilter);
    }

    /**
     * Sets lastStatus only and leaves reporting to finishInit. It clears sdkInitialized first, so
     * a failed re-check switches the SDK off. The app ID must equal SdkLicense.appId exactly, and
     * when allowedPackages is not empty one entry must equal the package name exactly.
     */
    private void verifyAppId(String appId) {
        sdkInitialized = false;
        String correctAppId = SdkLicense.appId;
        if (appId != null && appId.equals(correctAppId)) {
            if (!allowedPackages.isEmpty()) {
                String packName = this.appContext.getPackageName();
                boolean packNameEqual = false;

                for (String allowedPackage : allowedPackages) {
                    if (allowedPackage.equals(packName)) {
                        packNameEqual = true;
                        break;
                    }
                }

                if (!packNameEqual) {
                    lastStatus = BleErrorCode.ERROR_PACKAGE_NAME;
                    return;
                }
            }

            lastStatus = BleErrorCode.OK;
        } else {
            lastStatus = BleErrorCode.ERROR_INVALIDATE_APP_ID;
        }

    }

    /**
     * OK applies a default ScanConfig to ScanSettingsManager and sets sdkInitialized; any other
     * status leaves it false. The callback may be null, as in the licence refresh path, and then
     * only the flag and lastStatus change.
     */
    private void finishInit(RegisterCallback callback) {
        this.verifyAppId(this.appId);
        if (lastStatus.equals(BleErrorCode.OK)) {
            ScanSettingsManager.getInstance().apply(ScanConfig.newBuilder().build());
            sdkInitialized = true;
            if (callback != null) {
                callback.onResult(lastStatus.getCode(), lastStatus.getMessage());
            }

            Logger.info("QNBleApi-qnsdkX-2.21.3", "包名校验成功");
        } else {
            sdkInitialized = false;
            if (callback != null) {
                callback.onResult(lastStatus.getCode(), lastStatus.getMessage());
            }

            Logger.error("QNBleApi-qnsdkX-2.21.3", "包名校验失败：" + lastStatus.getMessage());
        }
    }

    /**
     * Decides which licence to trust. With isLocalFile set and a stored licence that is newer or
     * has a different app ID, the file is ignored and the stored one is checked again. Example:
     * stored timestamp 200, file timestamp 100, isLocalFile true gives finishInit straight away.
     * Otherwise the file must match the app ID and package, is applied, and may trigger a remote
     * refresh.
     */
    private void decodeFileData(String encodingData, boolean isLocalFile, RegisterCallback callback) {
        String decodeData = YLPacker.b(encodingData);
        LicenseData fileData = LicenseParser.parse(decodeData);
        if (fileData == null) {
            Logger.error("QNBleApi-qnsdkX-2.21.3", "decodeFileData--解析出来的数据异常：" + decodeData);
            lastStatus = BleErrorCode.ERROR_INIT_FILE;
            callback.onResult(lastStatus.getCode(), lastStatus.getMessage());
        } else {
            Logger.debug("QNBleApi-qnsdkX-2.21.3", "decodeFileData--fileData：" + fileData.toString());
            boolean needCheckFirstData = true;
            if (isLocalFile && (SdkLicense.updateTimestamp > fileData.getUpdateTimestamp() || !SdkLicense.appId.equals(fileData.getAppId()))) {
                this.finishInit(callback);
            } else {
                if (!this.appId.equalsIgnoreCase(fileData.getAppId())) {
                    lastStatus = BleErrorCode.ERROR_INVALIDATE_APP_ID;
                    callback.onResult(lastStatus.getCode(), lastStatus.getMessage());
                    return;
                }

                if (!TextUtils.isEmpty(fileData.getPackageNames()) && !fileData.getPackageNames().contains(appContext.getPackageName())) {
                    lastStatus = BleErrorCode.ERROR_PACKAGE_NAME;
                    callback.onResult(lastStatus.getCode(), lastStatus.getMessage());
                    return;
                }

                SdkLicense.apply(fileData);
                // A remote refresh runs only when the licence's check mode is 0 and the file is
                // not local; any other check mode keeps it offline.
                if (fileData.getCheckMode() != 0 || isLocalFile) {
                    needCheckFirstData = false;
                }

                // The package list is rebuilt from the file on each accepted load, so names from
                // an earlier licence do not carry over.
                this.allowedPackages.clear();
                if (!TextUtils.isEmpty(fileData.getPackageNames())) {
                    this.allowedPackages.addAll(Arrays.asList(fileData.getPackageNames().split(",")));
                }

                if (!needCheckFirstData) {
                    this.finishInit(callback);
                    Logger.message("decodeFileData--离线检查配置文件合法性");
                } else {
                    Logger.message("decodeFileData--联网检查配置文件合法性");
                    // The callback gets its result before the network fetch starts, so the caller
                    // may see OK and later find sdkInitialized turned off if the fetched licence
                    // fails verifyAppId. The fetch runs on the same thread as this method, which
                    // from initSdk is LoadFileTask's runInBackground.
                    this.finishInit(callback);
                    this.fetchRemoteConfig(this.appId);
                }

            }
        }
    }

    /**
     * Applies a licence fetched from the server. Parse failures, app ID mismatches and package
     * mismatches are only logged or ignored, and nothing is reported to any callback. An accepted
     * licence reruns finishInit(null), which can switch sdkInitialized on or off.
     */
    private void decodeFileDataNet(String encodingData) {

        Logger.debug("QNBleApi-qnsdkX-2.21.3", "decodeFileDataNet");
        String decodeData = YLPacker.b(encodingData);
        LicenseData fileData = LicenseParser.parse(decodeData);
        if (fileData == null) {
            Logger.error("QNBleApi-qnsdkX-2.21.3", "decodeFileData--解析出来的数据异常：" + decodeData);
        } else {
            Logger.debug("QNBleApi-qnsdkX-2.21.3", "decodeFileData--fileData：" + fileData.toString());
            if (!this.appId.equalsIgnoreCase(fileData.getAppId())) {
                return;
            }

            // Same substring rule as the other decode paths: an empty package list or one
            // containing this package name as text is accepted.
            if (TextUtils.isEmpty(fileData.getPackageNames()) || fileData.getPackageNames().contains(appContext.getPackageName())) {

                SdkLicense.apply(fileData);
                this.allowedPackages.clear();
                if (!TextUtils.isEmpty(fileData.getPackageNames())) {
                    this.allowedPackages.addAll(Arrays.asList(fileData.getPackageNames().split(",")));
                }

                this.finishInit(null);
            }
        }
    }

    /**
     * Fetches at most once per 30 minutes per app ID, using the last success time stored in
     * cacheStore. Example: last fetch at 1,000,000 ms and now 2,000,000 ms gives a gap of
     * 1,000,000, under 1,800,000, so the locally saved copy is reloaded instead. Any exception
     * during the fetch, parse or write also falls back to the local copy.
     */
    private void fetchRemoteConfig(String appId) {

        long sTime = System.currentTimeMillis();
        long eTime = this.cacheStore.getLong(appId, 0L);
        if (sTime - eTime < 1800000L) {
            Logger.error("QNBleApi-qnsdkX-2.21.3", "距离上次更新不足 30min");
            this.loadRemoteConfigFile(LicenseFiles.getLocalPath(this.appContext));
        } else {
            try {
                String response = LicenseRequest.fetch(appId);
                String result = YLPacker.b(response);
                Logger.debug("QNBleApi-qnsdkX-2.21.3", "请求结果:", result);
                // The server reply is passed through YLPacker.b and then read as JSON; a missing
                // "code" field throws and lands in the catch.
                JSONObject errorCode = new JSONObject(result);
                String code = errorCode.getString("code");
                // Code "50000" only sets lastStatus to ERROR_INVALIDATE_APP_ID and does not change
                // sdkInitialized; neither this branch nor the "20001" one reloads the local file.
                if (code.equalsIgnoreCase("50000")) {
                    lastStatus = BleErrorCode.ERROR_INVALIDATE_APP_ID;

                } else if (code.equalsIgnoreCase("20001")) {
                    Logger.error("QNBleApi-qnsdkX-2.21.3", "请求服务器数据时，服务器提示频繁");
                } else {
                    // The timestamp is saved before the write, so a failed write still blocks the
                    // next fetch for 30 minutes. The response as received, not the YLPacker.b
                    // result, is what goes to disk.
                    this.cacheStore.putLong(appId, System.currentTimeMillis());
                    boolean written = LicenseFiles.write(this.appContext, response);
                    if (!written) {
                        Logger.error("QNBleApi-qnsdkX-2.21.3", "写文件到本地时出错");
                        throw new Exception("写文件到本地时出错");
                    }

                    this.loadRemoteConfigFile(LicenseFiles.getLocalPath(this.appContext));
                }
            } catch (Exception e) {
                this.loadRemoteConfigFile(LicenseFiles.getLocalPath(this.appContext));
            }

        }
    }

    /**
     * A missing or empty local file is skipped without any report; otherwise newlines are removed
     * and the text goes to decodeFileDataNet.
     */
    private void loadRemoteConfigFile(@NonNull String filePath) {
        boolean exists = LicenseFiles.exists(this.appContext, filePath);
        if (exists) {
            String data = LicenseFiles.read(this.appContext, filePath);
            data = data.replaceAll("\\n", "").trim();
            if (data == null) {
                return;
            }

            if (data.isEmpty()) {
                return;
            }

            this.decodeFileDataNet(data);
        }

    }

    /**
     * Any failure here (file missing or content empty) falls through to a single
     * ERROR_FIRST_DATA_FILE_URI report at the end. Non-empty content returns early, because
     * decodeFileData reports its own result. fileExist is passed on as decodeFileData's
     * isLocalFile.
     */
    private void loadInitFile(@NonNull String mFirstDataFilePath, boolean fileExist, RegisterCallback mCallback) {
        boolean exists = LicenseFiles.exists(this.appContext, mFirstDataFilePath);
        if (!exists) {
            Logger.error("QNBleApi-qnsdkX-2.21.3", "initSdk--初始化文件地址错误,firstDataFilePath:" + mFirstDataFilePath);
        } else {
            String data = LicenseFiles.read(this.appContext, mFirstDataFilePath);
            data = data.replaceAll("\\n", "").trim();
            Logger.error("QNBleApi-qnsdkX-2.21.3", "initSdk--初始化文件读取数据:" + data + "；isLocal：" + fileExist);
            if (data == null) {
                Logger.error("QNBleApi-qnsdkX-2.21.3", "initSdk--初始化文件地址错误");
            } else {
                if (!data.isEmpty()) {
                    this.decodeFileData(data, fileExist, mCallback);
                    return;
                }

                Logger.error("QNBleApi-qnsdkX-2.21.3", "initSdk--初始化文件读取数据异常,数据为空");
            }
        }

        lastStatus = BleErrorCode.ERROR_FIRST_DATA_FILE_URI;
        mCallback.onResult(lastStatus.getCode(), lastStatus.getMessage());
    }

    /**
     * Reports the first failing check and returns false, so callers must return without reporting
     * again. The order is BLE support, adapter enabled, then location permission. The location
     * part is skipped when ScaleUtils marks the device as exempt or the config sets
     * skipLocationCheck; location services being off only logs.
     */
    private boolean checkBleEnvironment(@NonNull RegisterCallback callback) {
        if (!ScaleUtils.isBleSupported(appContext)) {
            lastStatus = BleErrorCode.ERROR_BLUETOOTH_UNSUPPORTED;
            callback.onResult(lastStatus.getCode(), lastStatus.getMessage());
            Logger.error("QNBleApi-qnsdkX-2.21.3", "checkBle--不支持蓝牙BLE");
            return false;
        }
        if (!ScaleUtils.isBluetoothEnabled(appContext)) {
            lastStatus = BleErrorCode.ERROR_BLUETOOTH_CLOSED;
            callback.onResult(lastStatus.getCode(), lastStatus.getMessage());
            Logger.error("QNBleApi-qnsdkX-2.21.3", "checkBle--没有开启蓝牙");
            return false;
        }

        SdkConfig config =
                ScanConfigProvider.getInstance().getConfig();
        boolean notForceLocation = false;
        if (null != config) notForceLocation = config.isSkipLocationCheck();
        if (!ScaleUtils.isLocationExempt(appContext) &&
                !notForceLocation) {
            if (!ScaleUtils.hasLocationPermission(appContext)) {
                lastStatus = BleErrorCode.ERROR_LOCATION_PERMISSION;
                callback.onResult(lastStatus.getCode(), lastStatus.getMessage());
                Logger.error("QNBleApi-qnsdkX-2.21.3", "checkBle--没有定位权限");
                return false;
            }

            if (!ScaleUtils.isLocationEnabled(appContext)) {
                Logger.info("QNBleApi-qnsdkX-2.21.3", "checkBle--没有开启定位功能，可能导致扫描不到设备");
            }
        }
        return true;
    }

    /**
     * Needs init, a discovery listener set through setBleDeviceDiscoveryListener, and a passing
     * environment check. OK is reported as soon as the scan is started; found devices and scan
     * state arrive through discoveryReceiver, not through this callback.
     */
    public void startBleDeviceDiscovery(@NonNull RegisterCallback callback) {
        if (callback == null) {
            Logger.error("QNBleApi-qnsdkX-2.21.3", "startBleDeviceDiscovery--callback为null");
            return;
        }
        if (!sdkInitialized) {
            lastStatus = BleErrorCode.ERROR_NOT_INIT_SDK;
            Logger.error("QNBleApi-qnsdkX-2.21.3", "startBleDeviceDiscovery还未初始化就调用了此方法");
            callback.onResult(lastStatus.getCode(), lastStatus.getMessage());
            return;
        }
        if (this.discoveryListener == null || this.discoveryReceiver == null) {
            lastStatus = BleErrorCode.ERROR_MISS_DISCOVERY_LISTENER;
            callback.onResult(lastStatus.getCode(), lastStatus.getMessage());
            Logger.error("QNBleApi-qnsdkX-2.21.3", "startBleDeviceDiscovery--但是没有设置扫描监听");
            return;
        }

        if (!this.checkBleEnvironment(callback)) {
            Logger.error("QNBleApi-qnsdkX-2.21.3", "startBleDeviceDiscovery--蓝牙检测未通过，未开启扫描");
            return;
        }

        boolean skipLocationCheck = false;
        boolean locationExempt;
        SdkConfig config =
                ScanConfigProvider.getInstance().getConfig();
        if (config != null) {
            skipLocationCheck = config.isSkipLocationCheck();
            // When the config asks for an enhanced broadcast, advertising starts before the scan.
            if (config.isEnhanceBroadcast())
                this.sendEnhancedBroadcast(config);
        }

        // Location exemption forces skipLocationCheck on even if the config left it off, matching
        // the rule in checkBleEnvironment.
        locationExempt = ScaleUtils.isLocationExempt(appContext);
        if (locationExempt) {
            skipLocationCheck = true;
        }
        PrefsHelper.startScan(appContext, SCAN_TAG, skipLocationCheck);

        Logger.info("QNBleApi-qnsdkX-2.21.3", "startBleDeviceDiscovery--开始蓝牙扫描");
        lastStatus = BleErrorCode.OK;
        callback.onResult(lastStatus.getCode(), lastStatus.getMessage());
    }

    /**
     * Only runs on API 21 (LOLLIPOP) and above; older devices advertise nothing. The payload is
     * built from the configured unit, and the empty lifecycle callbacks mean start or stop is not
     * reported anywhere.
     */
    private void sendEnhancedBroadcast(SdkConfig config) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Logger.info("QNBleApi-qnsdkX-2.21.3", "发送增强广播");

            BleAdvertiser.create(new ScanLifecycle() {
                        @Override
                        public void onStarted() {

                        }

                        @Override
                        public void onStopped() {
                        }
                    }
            ).start(appContext, "00:00:00:00:00:00", "0000", AdvertiseDataBuilder.build(config.getUnit()));
        }

    }

    /**
     * Reports lastStatus as it stands, not a new OK, so the result reflects the previous call. The
     * callback may be null here.
     */
    @Override
    public void stopBleDeviceDiscovery(RegisterCallback callback) {
        Logger.info("QNBleApi-qnsdkX-2.21.3", "进入stopBleDeviceDiscovery");
        SdkConfig scanConfig = ScanConfigProvider.getInstance().getConfig();
        if (scanConfig != null && scanConfig.isEnhanceBroadcast()) {
            stopAdvertise();
        }
        // For device types 124, 121, 120 and 123, when a current device and listener exist, only
        // onStopScan is sent to the listener and the method returns; discoveryReceiver.stopScan is
        // not called on this path.
        if (this.currentDevice != null && this.discoveryListener != null && (this.currentDevice.getDeviceType() == 124 || this.currentDevice.getDeviceType() == 121 || this.currentDevice.getDeviceType() == 120 || this.currentDevice.getDeviceType() == 123)) {

            this.discoveryListener.onStopScan();
            if (callback != null) {
                callback.onResult(lastStatus.getCode(), lastStatus.getMessage());
            }
            Logger.info("QNBleApi-qnsdkX-2.21.3", "是广播秤 return");
            return;
        }
        if (this.discoveryReceiver != null) {
            this.discoveryReceiver.stopScan();
            Logger.info("QNBleApi-qnsdkX-2.21.3", "stopBleDeviceDiscovery--停止蓝牙扫描");
        }


        if (callback == null) {
            Logger.info("QNBleApi-qnsdkX-2.21.3", "stopBleDeviceDiscovery--callback==null");
        } else
            callback.onResult(lastStatus.getCode(), lastStatus.getMessage());
    }

    /**
     * Only runs on API 21 and above. It builds a new BleAdvertiser and calls stop with the
     * application context.
     */
    private void stopAdvertise() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            BleAdvertiser.create(new ScanLifecycle() {

                @Override
                public void onStarted() {

                }

                @Override
                public void onStopped() {

                }
            }).stop(appContext);
        }
    }

    /**
     * Only types 121 and 120 give a device. Every path calls the callback exactly once: success
     * reports inline and returns, and all failures fall through to the report at the end with
     * ERROR_NOT_INIT_SDK, ERROR_ILLEGAL_ARGUMENT or ERROR_DEVICE_TYPE. The callback is not
     * null-checked.
     */
    public QNBleBroadcastDevice buildBroadcastDevice(@NonNull BluetoothDevice device, int rssi, @NonNull byte[] scanRecord, @NonNull RegisterCallback callback) {
        if (!sdkInitialized) {
            Logger.error("QNBleApi-qnsdkX-2.21.3", "buildDevice--还未初始化就调用了此方法");
            lastStatus = BleErrorCode.ERROR_NOT_INIT_SDK;
        } else {

            ScanRecord scanRecord2 = ScanRecord.parseFromBytes(scanRecord);
            ScanResult eventExtraData = new ScanResult(device, scanRecord2, rssi, null);
            int deviceType = ScanDeviceClassifier.getDeviceType(eventExtraData);
            // The advertisement must be recognised by ScanDeviceClassifier and authorised by
            // DeviceAuthChecker; either failure is ERROR_ILLEGAL_ARGUMENT.
            if (!ScanDeviceClassifier.isRecognized(eventExtraData) || !DeviceAuthChecker.isAuthorized(eventExtraData)) {
                Logger.error("QNBleApi-qnsdkX-2.21.3", "buildBroadcastDevice--参数异常");
                lastStatus = BleErrorCode.ERROR_ILLEGAL_ARGUMENT;

            } else {
                if (deviceType == 121 || deviceType == 120) {
                    QNBleBroadcastDevice bleBroadcastDevice = new QNBleBroadcastDevice();
                    bleBroadcastDevice.handleScanResult(this.appContext, eventExtraData);
                    lastStatus = BleErrorCode.OK;
                    callback.onResult(lastStatus.getCode(), lastStatus.getMessage());
                    return bleBroadcastDevice;
                }

                Logger.error("QNBleApi-qnsdkX-2.21.3", "buildBroadcastDevice--不是广播秤");
                lastStatus = BleErrorCode.ERROR_DEVICE_TYPE;

            }
        }
        callback.onResult(lastStatus.getCode(), lastStatus.getMessage());
        return null;


    }

    /**
     * Failures report through the callback and return null. Success returns the device without
     * calling the callback and without changing lastStatus, so callers must treat a non-null
     * return as success.
     */
    public QNBleDevice buildDevice(@NonNull BluetoothDevice device, int rssi, @NonNull byte[] scanRecord, @NonNull RegisterCallback callback) {
        if (callback == null) {
            Logger.error("QNBleApi-qnsdkX-2.21.3", "buildDevice--callback==null");
            return null;
        } else if (!sdkInitialized) {
            Logger.error("QNBleApi-qnsdkX-2.21.3", "buildDevice--还未初始化就调用了此方法");
            lastStatus = BleErrorCode.ERROR_NOT_INIT_SDK;
            callback.onResult(lastStatus.getCode(), lastStatus.getMessage());
            return null;
        } else if (device == null || scanRecord == null) {
            Logger.error("QNBleApi-qnsdkX-2.21.3", "buildDevice--参数为null");
            lastStatus = BleErrorCode.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(lastStatus.getCode(), lastStatus.getMessage());
            return null;
        } else {
            QNBleDevice bleDevice = (new QNBleDevice()).fromScanData(device, rssi, scanRecord);
            if (bleDevice == null) {
                Logger.error("QNBleApi-qnsdkX-2.21.3", "buildDevice--广播数据异常");
                lastStatus = BleErrorCode.ERROR_ILLEGAL_ARGUMENT;
                callback.onResult(lastStatus.getCode(), lastStatus.getMessage());
                return null;
            } else {
                return bleDevice;
            }
        }
    }

    @Deprecated
    @Override
    public QNBleDevice buildDeviceByMac(String macAddres, String model) {
        return (new QNBleDevice()).fromModelAndMac(model, macAddres);
    }

    /**
     * Advertisements of type 123 build a device with isBleKitchen false, type 101 with true, and
     * anything else gives ERROR_DEVICE_TYPE. The init check comes first and the callback is not
     * null-checked.
     */
    public QNBleKitchenDevice buildKitchenDevice(@NonNull BluetoothDevice device, int rssi, @NonNull byte[] scanRecord, @NonNull RegisterCallback callback) {
        if (!sdkInitialized) {
            lastStatus = BleErrorCode.ERROR_NOT_INIT_SDK;
            callback.onResult(lastStatus.getCode(), lastStatus.getMessage());
            Logger.error("QNBleApi-qnsdkX-2.21.3", "buildKitchenDevice--还未初始化就调用了此方法");
            return null;
        } else {
            ScanRecord scanRecord2 = ScanRecord.parseFromBytes(scanRecord);
            ScanResult eventExtraData = new ScanResult(device, scanRecord2, rssi, null);
            int deviceType = ScanDeviceClassifier.getDeviceType(eventExtraData);
            if (!ScanDeviceClassifier.isRecognized(eventExtraData) || !DeviceAuthChecker.isAuthorized(eventExtraData)) {
                Logger.error("QNBleApi-qnsdkX-2.21.3", "buildKitchenDevice--参数异常");
                lastStatus = BleErrorCode.ERROR_ILLEGAL_ARGUMENT;
                callback.onResult(lastStatus.getCode(), lastStatus.getMessage());
                return null;
            } else {
                QNBleKitchenDevice bleKitchenDevice;
                boolean isBleKitchen;
                if (deviceType == 123) {
                    isBleKitchen = false;
                    bleKitchenDevice = new QNBleKitchenDevice();
                } else {
                    if (deviceType != 101) {
                        Logger.error("QNBleApi-qnsdkX-2.21.3", "buildKitchenDevice--不是厨房秤");
                        lastStatus = BleErrorCode.ERROR_DEVICE_TYPE;
                        callback.onResult(lastStatus.getCode(), lastStatus.getMessage());
                        return null;
                    }
                    isBleKitchen = true;
                    bleKitchenDevice = new QNBleKitchenDevice();
                }

                bleKitchenDevice.init(eventExtraData, isBleKitchen);
                lastStatus = BleErrorCode.OK;
                callback.onResult(lastStatus.getCode(), lastStatus.getMessage());
                return bleKitchenDevice;
            }
        }
    }

    /**
     * Builds a handler for a caller-managed connection instead of starting a service. It sets
     * currentDevice and currentUser and points both data receivers at them before the algorithm is
     * matched, so they stay set even when this later fails with ERROR_USER_SHAPE_GOAL_TYPE.
     */
    public QNBleProtocolHandler buildProtocolHandler(QNBleDevice bleDevice, QNUser qnUser, BleDeviceCallback delegate, @NonNull RegisterCallback callback) {
        Logger.info("QNBleApi-qnsdkX-2.21.3", "buildProtocolHandler---------------");
        if (!sdkInitialized) {
            lastStatus = BleErrorCode.ERROR_NOT_INIT_SDK;
            callback.onResult(lastStatus.getCode(), lastStatus.getMessage());
            Logger.error("QNBleApi-qnsdkX-2.21.3", "buildProtocolHandler------还未初始化就调用了此方法");
            return null;
        } else if (bleDevice != null && !TextUtils.isEmpty(bleDevice.getMac())) {
            if (qnUser == null) {
                Logger.error("QNBleApi-qnsdkX-2.21.3", "buildProtocolHandler--user==null");
                lastStatus = BleErrorCode.ERROR_ILLEGAL_ARGUMENT;
                callback.onResult(lastStatus.getCode(), lastStatus.getMessage());
                return null;
            } else if (delegate == null) {
                Logger.error("QNBleApi-qnsdkX-2.21.3", "buildProtocolHandler--delegate==null");
                lastStatus = BleErrorCode.ERROR_ILLEGAL_ARGUMENT;
                callback.onResult(lastStatus.getCode(), lastStatus.getMessage());
                return null;
            } else if (this.dataReceiver == null) {
                Logger.error("QNBleApi-qnsdkX-2.21.3", "buildProtocolHandler--mDataEventReceiver==null");
                lastStatus = BleErrorCode.ERROR_MISS_DATA_LISTENER;
                callback.onResult(lastStatus.getCode(), lastStatus.getMessage());
                return null;
            } else if (this.scaleEventReceiver == null) {
                Logger.error("QNBleApi-qnsdkX-2.21.3", "buildProtocolHandler--mScaleEventReceiver==null");
                lastStatus = BleErrorCode.ERROR_MISS_DATA_LISTENER;
                callback.onResult(lastStatus.getCode(), lastStatus.getMessage());
                return null;
            } else {
                // toBleUser returns null when the user's gender cannot be converted, reported as
                // ERROR_USER_GENDER.
                BleUser mUser = qnUser.toBleUser(qnUser, bleDevice.isConvertUser());
                if (mUser == null) {
                    Logger.error("QNBleApi-qnsdkX-2.21.3", "buildProtocolHandler--qnUser中的性别设置异常");
                    lastStatus = BleErrorCode.ERROR_USER_GENDER;
                    callback.onResult(lastStatus.getCode(), lastStatus.getMessage());
                    return null;
                } else {
                    this.currentDevice = bleDevice;
                    this.currentUser = qnUser;
                    DataEventReceiver rcv = this.dataReceiver;
                    if (rcv != null) {
                        this.dataReceiver.setDevice(bleDevice);
                        this.dataReceiver.setUser(qnUser);
                    }

                    ScaleEventReceiver rcv1 = this.scaleEventReceiver;
                    if (rcv1 != null) {
                        this.scaleEventReceiver.setDevice(bleDevice);
                        this.scaleEventReceiver.setUser(qnUser);
                    }
                    //更新计量单位
                    SdkConfig scanConfig =
                            ScanConfigProvider.getInstance().getConfig();
                    int unit_ = 0;
                    if (scanConfig != null) unit_ = scanConfig.getUnit();
                    // The SDK unit from SdkConfig, or 0 when there is no config, goes through
                    // UnitConverter.toScaleUnit before it reaches the shared BleScaleConfig.
                    int sdkunit = UnitConverter.toScaleUnit(unit_);


                    BleScaleConfig bleScaleConfig = ConfigManager.getInstance().getConfig();
                    bleScaleConfig.setUnit(sdkunit);
                    if (scanConfig != null) {
                        // Weight mode 0 becomes scale mode 1 and 1 becomes 2; any other value, or
                        // no config, keeps the mode ConfigManager already held.
                        if (scanConfig.getWeightMode() == 0) {
                            bleScaleConfig.setWeightMode(1);
                        } else if (1 == scanConfig.getWeightMode()) {
                            bleScaleConfig.setWeightMode(2);
                        }
                    }
                    ConfigManager.getInstance().setConfig(bleScaleConfig);

                    BleScale scale = new BleScale();
                    // AlgorithmMatcher gives -1 for an invalid shape and goal pair. Results 0 and
                    // 10 fall back to the device's default, and a custom user algorithm overrides
                    // both. Example: match 0, device default 3, no custom gives 3; with a custom
                    // value 5 the result is 5. Unlike the connect methods, a device default of 1
                    // does not force 1 here.
                    int mAlgorithm = AlgorithmMatcher.match(qnUser.getUserShape(), qnUser.getUserGoal());

                    if (mAlgorithm == -1) {
                        lastStatus = BleErrorCode.ERROR_USER_SHAPE_GOAL_TYPE;
                        callback.onResult(lastStatus.getCode(), lastStatus.getMessage());
                        Logger.error("QNBleApi-qnsdkX-2.21.3", "buildProtocolHandler--匹配算法失败:" + lastStatus.getMessage());
                        return null;
                    } else {
                        if (mAlgorithm == 0 || mAlgorithm == 10) {
                            mAlgorithm = bleDevice.getDefaultAlgorithm();
                        }

                        if (qnUser.hasCustomAlgorithm()) {
                            mAlgorithm = qnUser.getCustomAlgorithm();
                        }

                        scale.setAlgorithm(mAlgorithm);
                        scale.setMac(bleDevice.getMac());
                        scale.setDeviceType(bleDevice.getDecoderDeviceType());
                        scale.setModelId(bleDevice.getModelId());
                        lastStatus = BleErrorCode.OK;
                        callback.onResult(lastStatus.getCode(), lastStatus.getMessage());
                        return new QNBleProtocolHandler(scale, mUser, bleDevice, delegate, this.appContext);
                    }
                }
            }
        } else {
            Logger.error("QNBleApi-qnsdkX-2.21.3", "buildProtocolHandler--device==null");
            lastStatus = BleErrorCode.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(lastStatus.getCode(), lastStatus.getMessage());
            return null;
        }
    }

    /**
     * Delegates to buildUserWithConfig with no indicate config.
     */
    public QNUser buildUserFull(@NonNull String userId, int height, @NonNull String gender, @NonNull Date birday, int bodyType, @NonNull UserShape shapeType, @NonNull UserGoal targetType, double clothesWeight, int heightChoice, int secret, @NonNull RegisterCallback callback) {
        return this.buildUserWithConfig(userId, height, gender, birday, bodyType, shapeType, targetType, clothesWeight, heightChoice, secret, null, callback);
    }

    /**
     * Checks run in this order and the first failure wins: callback, init, shape, goal, gender,
     * user ID, birthday, age, body type, shape-and-goal match, clothes weight, height choice,
     * secret. Gender must be exactly "male" or "female", so "Male" fails. bodyType accepts only 0
     * or 1; clothesWeight, heightChoice and secret accept 0 and up. Height is not checked.
     */
    public QNUser buildUserWithConfig(@NonNull String userId, int height, @NonNull String gender, @NonNull Date birday, int bodyType, @NonNull UserShape shapeType, @NonNull UserGoal targetType, double clothesWeight, int heightChoice, int secret, QNIndicateConfig config, @NonNull RegisterCallback callback) {
        if (callback == null) {
            Logger.error("QNBleApi-qnsdkX-2.21.3", "buildUser--callback==null");
            return null;
        } else if (!sdkInitialized) {
            Logger.error("QNBleApi-qnsdkX-2.21.3", "buildUser--还未初始化SDK就调用了此方法");
            lastStatus = BleErrorCode.ERROR_NOT_INIT_SDK;
            callback.onResult(lastStatus.getCode(), lastStatus.getMessage());
            return null;
        } else if (shapeType == null) {
            Logger.error("QNBleApi-qnsdkX-2.21.3", "buildUser--userShape==null");
            lastStatus = BleErrorCode.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(lastStatus.getCode(), lastStatus.getMessage());
            return null;
        } else if (targetType == null) {
            Logger.error("QNBleApi-qnsdkX-2.21.3", "buildUser--userGoal==null");
            lastStatus = BleErrorCode.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(lastStatus.getCode(), lastStatus.getMessage());
            return null;
        } else if (gender == null || !gender.equals("male") && !gender.equals("female")) {
            Logger.error("QNBleApi-qnsdkX-2.21.3", "buildUser--设置gender异常;gender:" + gender);
            lastStatus = BleErrorCode.ERROR_USER_GENDER;
            callback.onResult(lastStatus.getCode(), lastStatus.getMessage());
            return null;
        } else if (userId == null) {
            Logger.error("QNBleApi-qnsdkX-2.21.3", "buildUser--userId==null");
            lastStatus = BleErrorCode.ERROR_USER_ID_EMPTY;
            callback.onResult(lastStatus.getCode(), lastStatus.getMessage());
            return null;
        } else if (birday == null) {
            Logger.error("QNBleApi-qnsdkX-2.21.3", "buildUser--birthDay==null");
            lastStatus = BleErrorCode.ERROR_USER_BIRTHDAY;
            callback.onResult(lastStatus.getCode(), lastStatus.getMessage());
            return null;
        } else if (DateUtils.getAge(birday) < 0) {
            Logger.error("QNBleApi-qnsdkX-2.21.3", "buildUser--设置birthDay异常;birthDay:" + DateUtils.format(birday));
            lastStatus = BleErrorCode.ERROR_USER_BIRTHDAY;
            callback.onResult(lastStatus.getCode(), lastStatus.getMessage());
            return null;
        } else if (bodyType != 0 && bodyType != 1) {
            Logger.error("QNBleApi-qnsdkX-2.21.3", "buildUser--模式设置参数异常");
            lastStatus = BleErrorCode.ERROR_USER_ATHLETE_TYPE;
            callback.onResult(lastStatus.getCode(), lastStatus.getMessage());
            return null;
        } else if (AlgorithmMatcher.match(shapeType, targetType) == -1) {
            Logger.error("QNBleApi-qnsdkX-2.21.3", "buildUser--算法匹配失败:userShape:" + shapeType + ";userGoal:" + targetType);
            lastStatus = BleErrorCode.ERROR_USER_SHAPE_GOAL_TYPE;
            callback.onResult(lastStatus.getCode(), lastStatus.getMessage());
            return null;
        } else if (clothesWeight < (double) 0.0F) {
            Logger.error("QNBleApi-qnsdkX-2.21.3", "buildUser--clothesWeight小于0:" + clothesWeight);
            lastStatus = BleErrorCode.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(lastStatus.getCode(), lastStatus.getMessage());
            return null;
        } else if (heightChoice < 0) {
            Logger.error("QNBleApi-qnsdkX-2.21.3", "buildUser--index:" + heightChoice);
            lastStatus = BleErrorCode.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(lastStatus.getCode(), lastStatus.getMessage());
            return null;
        } else if (secret < 0) {
            Logger.error("QNBleApi-qnsdkX-2.21.3", "buildUser--secret:" + secret);
            lastStatus = BleErrorCode.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(lastStatus.getCode(), lastStatus.getMessage());
            return null;
        } else {
            QNUser bleUser = new QNUser().init(userId, height, gender, birday, bodyType, shapeType, targetType, clothesWeight, heightChoice, secret, config);
            // Success uses a local status and leaves lastStatus as it was.
            BleErrorCode status = BleErrorCode.OK;
            callback.onResult(status.getCode(), status.getMessage());
            return bleUser;
        }
    }

    /**
     * Fills in height choice and secret as 0.
     */
    public QNUser buildUserWithClothes(@NonNull String userId, int height, @NonNull String gender, @NonNull Date birday, int bodyType, @NonNull UserShape shapeType, @NonNull UserGoal targetType, double clothesWeight, @NonNull RegisterCallback callback) {
        return this.buildUserFull(userId, height, gender, birday, bodyType, shapeType, targetType, clothesWeight, 0, 0, callback);
    }

    /**
     * Fills in clothes weight, height choice and secret as 0.
     */
    public QNUser buildUserWithDefaults(@NonNull String userId, int height, @NonNull String gender, @NonNull Date birday, int bodyType, @NonNull UserShape shapeType, @NonNull UserGoal targetType, @NonNull RegisterCallback callback) {
        return this.buildUserFull(userId, height, gender, birday, bodyType, shapeType, targetType, 0.0F, 0, 0, callback);
    }


    /**
     * Fills in no shape and no goal, which must still pass AlgorithmMatcher.match in
     * buildUserWithConfig.
     */
    public QNUser buildUserBasic(@NonNull String userId, int height, @NonNull String gender, @NonNull Date birday, int bodyType, @NonNull RegisterCallback callback) {
        return this.buildUserFull(userId, height, gender, birday, bodyType, UserShape.SHAPE_NONE, UserGoal.GOAL_NONE, 0.0F, 0, 0, callback);
    }

    /**
     * Also fills in body type 0, on top of the buildUserBasic defaults.
     */
    public QNUser buildUserSimple(@NonNull String userId, int height, @NonNull String gender, @NonNull Date birday, @NonNull RegisterCallback callback) {
        return this.buildUserFull(userId, height, gender, birday, 0, UserShape.SHAPE_NONE, UserGoal.GOAL_NONE, 0.0F, 0, 0, callback);
    }

    /**
     * Rebuilds a measurement from hmac strings without the init check or a callback; any failure,
     * including a thrown exception, returns null. The device and algorithm come from HmacParser,
     * and the hmac is passed through YLPacker.b and read as JSON. An eight_flag of 1 selects the
     * eight-electrode path; any other value selects the four-electrode path.
     */
    public QNScaleData calculateScaleDataByHmac(QNUser qnUser, String hmac, String eightElectrodesDetailDataHmac) {
        try {
            Logger.error("QNBleApi-qnsdkX-2.21.3", "culateScaleDataByHmac   传入user " + qnUser);
            Logger.error("QNBleApi-qnsdkX-2.21.3", "culateScaleDataByHmac   传入hmac " + hmac);
            Logger.error("QNBleApi-qnsdkX-2.21.3", "culateScaleDataByHmac   传入lastHmac " + eightElectrodesDetailDataHmac);

            QNBleDevice localDevice = HmacParser.parseDevice(hmac);
            BleUser user = HmacParser.toBleUser(qnUser, localDevice.isConvertUser());

            int mAlgorithm = HmacParser.matchAlgorithm(qnUser, localDevice);
            JSONObject hmacObject = new JSONObject(YLPacker.b(hmac));
            int hIs8Electrode = hmacObject.getInt("eight_flag") == 1 ? 1 : 0;
            Double hWeight = hmacObject.getDouble("weight");
            Object hMeaureTime = hmacObject.get("measure_time");
            Date mMeasureTime;
            // measure_time may be a "yyyy-MM-dd HH:mm:ss" string or a number of epoch seconds; the
            // number is multiplied by 1000 for Date. Example: 5 becomes new Date(5000).
            if (hMeaureTime instanceof String)
                mMeasureTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse((String) hMeaureTime);
            else
                mMeasureTime = new Date(Long.valueOf(hMeaureTime.toString()) * 1000);

            int hResistance_50 = hmacObject.getInt("resistance_50");
            int hResistance_500 = hmacObject.getInt("resistance_500");
            int hHeartRate = hmacObject.optInt("heart_rate");
            double mHeight = hmacObject.optDouble("stature");
            BleScaleData mBleScaleData = new BleScaleData();
            mBleScaleData.setWeight(hWeight);
            mBleScaleData.setResistance50(hResistance_50);
            mBleScaleData.setResistance500(hResistance_500);
            mBleScaleData.setTrueResistance50(hResistance_50);
            mBleScaleData.setTrueResistance500(hResistance_500);

            mBleScaleData.setHeartRate(hHeartRate);
            mBleScaleData.setMethod(mAlgorithm);
            mBleScaleData.setHeight(mHeight);
            mBleScaleData.setMac(localDevice.getMac());
            mBleScaleData.setMeasureTime(mMeasureTime);
            if (hIs8Electrode != 0) {
                // The second hmac is optional for eight-electrode data, but when given it must
                // also have eight_flag 1 and a "method" key, or the result is null.
                if (!TextUtils.isEmpty(eightElectrodesDetailDataHmac)) {
                    JSONObject lastHmacObject = new JSONObject(YLPacker.b(eightElectrodesDetailDataHmac));
                    int lastIs8Electrode = lastHmacObject.optInt("eight_flag") == 1 ? 1 : 0;
                    if (lastIs8Electrode == 0) {
                        Logger.error("QNBleApi-qnsdkX-2.21.3", "culateScaleDataByHmac 八电极数据计算 lastEightHmac必须也是八电极的!");
                        return null;
                    }

                    if (!lastHmacObject.has("method")) {
                        Logger.error("QNBleApi-qnsdkX-2.21.3", "culateScaleDataByHmac 八电极数据计算 lastEightHmac必须是测量数据!");
                        return null;
                    }
                }

                // Method 7 is set for every eight-electrode result, replacing the matched
                // algorithm set above.
                mBleScaleData.setMethod(7);

                // Passed to calcSpecialtyBodyDataFit as 1 for a device that is not dual mode and 0
                // for one that is.
                int deviceType = !localDevice.isDualMode() ? 1 : 0;

                // Pair's first element holds the standing data and its second the sitting data,
                // and both are cast to BodyCompositionData.
                Pair sitPileData = HmacParser.parseEightElectrodeData(hmac, eightElectrodesDetailDataHmac);
                BodyCompositionData standData = (BodyCompositionData) sitPileData.first;
                BodyCompositionData sitData = (BodyCompositionData) sitPileData.second;
                mBleScaleData.calcSpecialtyBodyDataFit(deviceType, user.getHeight(), user.getGender(), user.getAge(), standData.getWholeBody(), standData.getLeftArm20(), standData.getRightArm20(), standData.getLeftLeg20(), standData.getRightLeg20(), standData.getTrunk20(), standData.getLeftArm100(), standData.getRightArm100(), standData.getLeftLeg100(), standData.getRightLeg100(), standData.getTrunk100(), sitData.getWholeBody(), sitData.getLeftArm20(), sitData.getRightArm20(), sitData.getLeftLeg20(), sitData.getRightLeg20(), sitData.getTrunk20(), sitData.getLeftArm100(), sitData.getRightArm100(), sitData.getLeftLeg100(), sitData.getRightLeg100(), sitData.getTrunk100(), 0.0, standData.getSegmentFlag(), sitData.getSegmentFlag());

                QNScaleData qnScaleData = new QNScaleData();
                // Builds eleven comma-separated values: at 20 right arm, left arm, trunk, right
                // leg, left leg, then the same five at 100, then whole body. A stored
                // origin_resistances string in the hmac replaces this list.
                String resistances = standData.getRightArm20() + "," + standData.getLeftArm20() + "," + standData.getTrunk20() + "," + standData.getRightLeg20() + "," + standData.getLeftLeg20() + "," + standData.getRightArm100() + "," + standData.getLeftArm100() + "," + standData.getTrunk100() + "," + standData.getRightLeg100() + "," + standData.getLeftLeg100() + "," + standData.getWholeBody();
                if (hmacObject.has("origin_resistances"))
                    resistances = hmacObject.getString("origin_resistances");
                qnScaleData.setOriginResistances(resistances);
                qnScaleData.convertData(localDevice, mBleScaleData, qnUser);
                return qnScaleData;
            } else {
                // Four-electrode data accepts no second hmac at all; even an empty string is
                // rejected, because the test is for null and not for emptiness.
                if (eightElectrodesDetailDataHmac != null) {
                    Logger.error("QNBleApi-qnsdkX-2.21.3", "culateScaleDataByHmac 四电极数据计算 不允许传入lastEightHmac !");
                    return null;
                } else {
                    // When the hmac carries a positive stature, the user's height is set to it for
                    // the init and then restored. Example: user height 170 and stature 165.5 init
                    // with 165, then the user returns to 170. The hmac's bmi, when present,
                    // overrides the computed value.
                    if (mHeight > 0) {
                        int height = user.getHeight();
                        user.setHeight((int) mHeight);
                        mBleScaleData.init(mAlgorithm, user, 0);
                        user.setHeight(height);
                        if (hmacObject.has("bmi"))
                            mBleScaleData.setBmi(hmacObject.optDouble("bmi"));
                    } else {
                        mBleScaleData.init(mAlgorithm, user, 0);
                    }
                    QNScaleData qnScaleData = new QNScaleData();
                    qnScaleData.convertData(localDevice, mBleScaleData, qnUser);
                    return qnScaleData;
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("QNBleApi-qnsdkX-2.21.3", "culateScaleDataByHmac出错" + e);
            return null;
        }


    }

    /**
     * A null user is replaced by a default user, then the data listener and environment checks
     * run. It sets currentDevice and currentUser, updates the receivers and the shared scale
     * config, chooses an algorithm and device type, and starts the matching connection service. OK
     * means the service was started, not that the link is up; connection events arrive through
     * scaleConnectReceiver.
     */
    public void connectDevice(@NonNull QNBleDevice bleDevice, QNUser qnUser, @NonNull RegisterCallback callback) {
        if (callback == null) {
            Logger.info("QNBleApi-qnsdkX-2.21.3", "connectDevice--callback==null");
            return;
        }
        if (!sdkInitialized) {
            lastStatus = BleErrorCode.ERROR_NOT_INIT_SDK;
            Logger.error("QNBleApi-qnsdkX-2.21.3", "connectDevice还未初始化就调用了此方法");
            callback.onResult(lastStatus.getCode(), lastStatus.getMessage());
            Logger.error("QNBleApi-qnsdkX-2.21.3", "connectDevice--" + lastStatus.getMessage());
            return;
        }
        if (bleDevice == null || TextUtils.isEmpty(bleDevice.getMac())) {
            Logger.error("QNBleApi-qnsdkX-2.21.3", "connectDevice--device==null");
            lastStatus = BleErrorCode.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(lastStatus.getCode(), lastStatus.getMessage());
            return;
        }
        if (qnUser == null) {
            Logger.error("QNBleApi-qnsdkX-2.21.3", "connectDevice--qnUser==null,构建默认user");
            QNUser defaultQnUser = new QNUser();
            Calendar mCalendar = Calendar.getInstance();
            // The default user is 30 years old, 170 cm and male.
            mCalendar.add(Calendar.YEAR, -30);
            // The default user is built from a birthday 30 years before today, 170 height, "male",
            // with no shape, goal, clothes weight, index or secret.
            qnUser = defaultQnUser.init("123456789", 170, "male", mCalendar.getTime(), 0, UserShape.SHAPE_NONE, UserGoal.GOAL_NONE, 0.0, 0, 0, null);
            Logger.error("QNBleApi-qnsdkX-2.21.3", "构建用户:" + qnUser);
        }

        if (this.dataReceiver == null) {
            Logger.error("QNBleApi-qnsdkX-2.21.3", "connectDevice--mDataEventReceiver==null");
            lastStatus = BleErrorCode.ERROR_MISS_DATA_LISTENER;
            callback.onResult(lastStatus.getCode(), lastStatus.getMessage());
            return;
        }

        if (this.scaleEventReceiver == null) {
            Logger.error("QNBleApi-qnsdkX-2.21.3", "connectDevice--mScaleEventReceiver==null");
            lastStatus = BleErrorCode.ERROR_MISS_DATA_LISTENER;
            callback.onResult(lastStatus.getCode(), lastStatus.getMessage());
            return;
        }

        if (!this.checkBleEnvironment(callback)) {
            return;
        }
        BleUser mUser = qnUser.toBleUser(qnUser, bleDevice.isConvertUser());
        if (mUser == null) {
            Logger.error("QNUser", "connectDevice--qnUser中的性别设置异常");
            lastStatus = BleErrorCode.ERROR_USER_GENDER;
            callback.onResult(lastStatus.getCode(), lastStatus.getMessage());
            return;
        }

        // State is committed before the algorithm check below, so a later
        // ERROR_USER_SHAPE_GOAL_TYPE still leaves this device and user as current.
        this.currentDevice = bleDevice;
        this.currentUser = qnUser;
        if (scaleConnectReceiver != null) {
            this.scaleConnectReceiver.addDevice(bleDevice);
        }
        DataEventReceiver rcv = this.dataReceiver;
        if (rcv != null) {
            this.dataReceiver.setDevice(bleDevice);
            this.dataReceiver.setUser(qnUser);
        }
        ScaleEventReceiver rcv1 = this.scaleEventReceiver;
        if (rcv1 != null) {
            this.scaleEventReceiver.setDevice(bleDevice);
            this.scaleEventReceiver.setUser(qnUser);
        }

        // 计量单位
        SdkConfig scanConfig =
                ScanConfigProvider.getInstance().getConfig();
        int unit_ = 0;
        if (scanConfig != null) unit_ = scanConfig.getUnit();

        int sdkUnit = UnitConverter.toScaleUnit(unit_);
        BleScaleConfig bleScaleConfig = ConfigManager.getInstance().getConfig();
        bleScaleConfig.setUnit(sdkUnit);

        if (scanConfig != null) {
            if (scanConfig.getWeightMode() == 0) {
                bleScaleConfig.setWeightMode(1);
            } else if (1 == scanConfig.getWeightMode()) {
                bleScaleConfig.setWeightMode(2);
            }
        }

        ConfigManager.getInstance().setConfig(bleScaleConfig);

        BleScale bleScale = new BleScale();
        int mAlgorithm = AlgorithmMatcher.match(qnUser.getUserShape(), qnUser.getUserGoal());
        if (mAlgorithm == -1) {
            lastStatus = BleErrorCode.ERROR_USER_SHAPE_GOAL_TYPE;
            callback.onResult(lastStatus.getCode(), lastStatus.getMessage());
            Logger.error("QNBleApi-qnsdkX-2.21.3", "connectDevice--匹配算法失败:" + lastStatus.getMessage());
            return;
        }
        // Algorithm choice: -1 fails, 0 or 10 takes the device default, a custom user algorithm
        // overrides that, and a device default of 1 overrides everything. Example: match 0,
        // default 1, custom 5 gives 1; match 0, default 3, custom 5 gives 5.
        if (mAlgorithm == 0 || mAlgorithm == 10) {
            mAlgorithm = bleDevice.getDefaultAlgorithm();
        }

        if (qnUser.hasCustomAlgorithm()) {
            mAlgorithm = qnUser.getCustomAlgorithm();
        }
        if (bleDevice.getDefaultAlgorithm() == 1) {
            mAlgorithm = 1;
        }
        Logger.debug("QNBleApi-qnsdkX-2.21.3", "传入的用户信息 " + qnUser.toString());
        Logger.debug("QNBleApi-qnsdkX-2.21.3", "fmf: " + SdkLicense.fmf);
        Logger.debug("QNBleApi-qnsdkX-2.21.3", "connectDevice--使用算法:" + mAlgorithm);
        bleScale.setAlgorithm(mAlgorithm);
        bleScale.setMac(bleDevice.getMac());
        bleScale.setModelId(bleDevice.getModelId());

        Logger.debug("QNBleApi-qnsdkX-2.21.3", "connectDevice--秤类型:" + bleDevice.getDeviceType());
        Logger.debug("QNBleApi-qnsdkX-2.21.3", "connectDevice--DecoderDeviceType:" + bleDevice.getDecoderDeviceType());
        // Initial device type: type 120 that is not special broadcast becomes 120, or 121 when
        // isNewBroadcast; otherwise special broadcast gives 124, dual mode gives 130, and anything
        // else gives 100. The non-broadcast branches below replace this with the decoder device
        // type, except the isLefuScale branch, which keeps it.
        if (bleDevice.getDeviceType() == 120 && !bleDevice.isSpecialBroadcast()) {
            if (!bleDevice.isNewBroadcast()) {
                bleScale.setDeviceType(120);
            } else {
                bleScale.setDeviceType(121);
            }
        } else {
            int mDeviceType = 100;
            if (bleDevice.isSpecialBroadcast()) {
                mDeviceType = 124;
            } else if (bleDevice.isDualMode()) {
                mDeviceType = 130;
            }
            bleScale.setDeviceType(mDeviceType);
        }

        // Type 120 devices that are not special broadcast and all special-broadcast devices go to
        // the broadcast service in the else branch; everything else chooses its service here.
        if (bleDevice.getDeviceType() != 120 && !bleDevice.isSpecialBroadcast()) {
            // Type 140: the Wi-Fi config stored by connectDeviceSetWiFi is copied into the scale,
            // with OTA URL and encryption taken from a new default QNUserScaleConfig. The user is
            // marked as a changed visitor, and eight-electrode devices force user algorithm 7.
            if (bleDevice.getDeviceType() == 140) {
                if (scaleConnectReceiver != null) {
                    QNWiFiConfig bleWifiConfig = scaleConnectReceiver.getWifiConfig();
                    if (bleWifiConfig != null) {
                        QNUserScaleConfig qNUserScaleConfig = new QNUserScaleConfig();
                        WSPWiFIInfo wifiInfo = new WSPWiFIInfo();
                        wifiInfo.setSsid(bleWifiConfig.getSsid());
                        wifiInfo.setPassword(bleWifiConfig.getPassword());
                        wifiInfo.setServeUrl(bleWifiConfig.getServeUrl());
                        wifiInfo.setOtaUrl(qNUserScaleConfig.getOtaUrl());
                        wifiInfo.setEncryption(qNUserScaleConfig.getEncryption());
                        bleScale.setWifiInfo(wifiInfo);
                    }
                }

                bleScale.setDeviceType(bleDevice.getDecoderDeviceType());
                bleScale.setScaleVersion(bleDevice.getScaleVersion());
                // The chosen algorithm is converted for the user's athlete type before it is
                // stored on the user; the scale keeps the unconverted value set earlier.
                mAlgorithm = AlgorithmMatcher.convert(mUser.getAthleteType(), mAlgorithm);
                mUser.setAlgorithm(mAlgorithm);
                mUser.setChange(true);
                mUser.setVisitor(true);
                bleScale.setSupportHeartRate(bleDevice.isSupportHeartRate());
                if (bleDevice.isEightElectrodes()) {
                    bleScale.setEightElectrodes(true);
                    mUser.setAlgorithm(7);
                }

                // The va, wsp and new-wsp families each start their own service. Only the va
                // branch stores currentScale and currentBleUser, which applyData's OTA forwarding
                // relies on.
                if (bleDevice.isVaScale()) {
                    bleScale.setEncryptEnabled(true);
                    mUser.setIndicateConfig(qnUser.getIndicateConfig());
                    bleScale.setSupportWeightIdentify(bleDevice.isSupportWeightIdentify());
                    bleScale.setSupportTimeZone(bleDevice.isSupportTimeZone());
                    bleScale.setSupportBuzzer(bleDevice.isSupportBuzzer());

                    VaScaleManager.getInstance(appContext).connect(this.appContext, bleScale, mUser);
                    currentScale = bleScale;
                    currentBleUser = mUser;

                    Logger.info("QNBleApi-qnsdkX-2.21.3", "connectDevice--开启va蓝牙体脂秤连接服务");
                } else if (bleDevice.isWspScale()) {
                    bleScale.setWspProtocol(bleDevice.getWspProtocol());
                    bleScale.setEncryptEnabled(bleDevice.isEncryptEnabled());
                    ServiceStopper.start(this.appContext, bleScale, mUser);
                    Logger.info("QNBleApi-qnsdkX-2.21.3", "connectDevice--开启wsp蓝牙体脂秤连接服务");
                } else {
                    // A type 140 device outside these three families returns here after logging,
                    // without calling the callback and without changing lastStatus.
                    if (!bleDevice.isNewWspScale()) {
                        Logger.error("QNBleApi-qnsdkX-2.21.3", "connectDevice--连接不支持的设备!");
                        return;
                    }

                    bleScale.setWspProtocol(bleDevice.getWspProtocol());
                    bleScale.setEncryptEnabled(bleDevice.isEncryptEnabled());
                    DeviceCleaner.start(this.appContext, bleScale, mUser);
                    Logger.info("QNBleApi-qnsdkX-2.21.3", "connectDevice--开启新版wsp蓝牙体脂秤连接服务");
                }
            } else if (bleDevice.isLefuScale()) {
                try {
                    Logger.error("QNBleApi-qnsdkX-2.21.3", "connectDevice--开启蓝牙乐福秤连接服务,但是该版本已经屏蔽此功能");
                } catch (Exception e) {
                    Logger.error("QNBleApi-qnsdkX-2.21.3", "connectDevice--乐福秤连接服务不存在");
                }
            } else if (bleDevice.getDeviceType() == 160) {
                bleScale.setDeviceType(bleDevice.getDecoderDeviceType());
                WeighingCleaner.start(this.appContext, bleScale, mUser);
                Logger.info("QNBleApi-qnsdkX-2.21.3", "connectDevice--开启身高一体机连接服务");
            } else {
                bleScale.setDeviceType(bleDevice.getDecoderDeviceType());
                // Decoder device type 127 forces algorithm 7 on both the scale and the user.
                if (bleDevice.getDecoderDeviceType() == 127) {
                    bleScale.setAlgorithm(7);
                    mUser.setAlgorithm(7);
                }
                BluetoothRegistry.start(this.appContext, bleScale, mUser);
                Logger.info("QNBleApi-qnsdkX-2.21.3", "connectDevice--开启蓝牙体脂秤连接服务");
            }
        } else {
            boolean skipLocationCheck = false;
            boolean locationExempt;
            SdkConfig config =
                    ScanConfigProvider.getInstance().getConfig();
            if (config != null) {
                skipLocationCheck = config.isSkipLocationCheck();
                if (config.isEnhanceBroadcast())
                    this.sendEnhancedBroadcast(config);
                // Broadcast devices reset the config's broadcast flag to 0 and may start the
                // enhanced broadcast, using the same location-skip rule as
                // startBleDeviceDiscovery.
                config.setBroadcastFlag(0);
            }
            locationExempt = ScaleUtils.isLocationExempt(appContext);
            if (locationExempt) {
                skipLocationCheck = true;
            }
            BroadcastScaleService.start(this.appContext, bleScale, mUser, skipLocationCheck);
            Logger.info("QNBleApi-qnsdkX-2.21.3", "connectDevice--开启蓝牙广播秤连接服务");

        }

        lastStatus = BleErrorCode.OK;
        callback.onResult(lastStatus.getCode(), lastStatus.getMessage());
        Logger.info("QNBleApi-qnsdkX-2.21.3", "connectDevice--蓝牙连接服务开启成功,开始连接");
    }

    /**
     * unit_src is an SDK unit and is turned into a scale unit by UnitConverter.toScaleUnit before
     * WeightFormatter converts the weight.
     */
    public double convertWeightUnit(double wei, int unit_src) {
        return WeightFormatter.convert(wei, UnitConverter.toScaleUnit(unit_src));
    }

    /**
     * Same unit mapping as convertWeightUnit, but returns WeightFormatter's text form.
     */
    @Deprecated
    public String convertWeightToString(double weight, int unit) {
        return WeightFormatter.format(weight, UnitConverter.toScaleUnit(unit));
    }

    /**
     * Only type 140 devices are accepted. The config decides the user's role (visitor, new
     * registration with secret, or existing index), an optional Wi-Fi setup and an optional OTA;
     * the wsp or new-wsp service is then started. A config whose OTA part is set also needs an OTA
     * listener. Unlike connectDevice, the weight mode is not written to the shared config here.
     */
    public void connectWspDevice(QNBleDevice bleDevice, QNWspConfig wspConfig, RegisterCallback callback) {
        if (callback == null) {
            Logger.error("QNBleApi-qnsdkX-2.21.3", "connectWspDevice--callback==null");
            return;
        }
        if (!sdkInitialized) {
            lastStatus = BleErrorCode.ERROR_NOT_INIT_SDK;
            callback.onResult(lastStatus.getCode(), lastStatus.getMessage());
            Logger.error("QNBleApi-qnsdkX-2.21.3", "connectWspDevice--还未初始化就调用了此方法");
            return;
        }
        if (bleDevice == null || TextUtils.isEmpty(bleDevice.getMac())) {
            Logger.error("QNBleApi-qnsdkX-2.21.3", "connectWspDevice--device==null");
            lastStatus = BleErrorCode.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(lastStatus.getCode(), lastStatus.getMessage());
            return;
        }
        if (wspConfig == null) {
            Logger.error("QNBleApi-qnsdkX-2.21.3", "QNWspConfig--config==null");
            lastStatus = BleErrorCode.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(lastStatus.getCode(), lastStatus.getMessage());
            return;
        }
        if (bleDevice.getDeviceType() != 140) {
            BleErrorCode status = BleErrorCode.ERROR_DEVICE_TYPE;
            callback.onResult(status.getCode(), status.getMessage());
            Logger.error("QNBleApi-qnsdkX-2.21.3", "connectWspDevice--设备异常，该方法只支持wsp双模秤：" + status.getMessage());
            return;
        }
        // Outside visitor mode, isChange and isRegist cannot both be true; a visitor config may
        // carry both flags.
        if (!wspConfig.isVisitor() && wspConfig.isChange() && wspConfig.isRegist()) {
            Logger.error("QNBleApi-qnsdkX-2.21.3", "connectWspDevice-isChange属性和isRegist属性，只允许其中一个为true");
            BleErrorCode status = BleErrorCode.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(status.getCode(), status.getMessage());
            return;
        }
        if (this.dataReceiver == null) {
            Logger.error("QNBleApi-qnsdkX-2.21.3", "connectWspDevice--mDataEventReceiver==null");
            lastStatus = BleErrorCode.ERROR_MISS_DATA_LISTENER;
            callback.onResult(lastStatus.getCode(), lastStatus.getMessage());
            return;
        }

        if (this.scaleEventReceiver == null) {
            Logger.error("QNBleApi-qnsdkX-2.21.3", "connectWspDevice--mScaleEventReceiver==null");
            lastStatus = BleErrorCode.ERROR_MISS_DATA_LISTENER;
            callback.onResult(lastStatus.getCode(), lastStatus.getMessage());
            return;
        }

        QNBleOTAConfig otaConfig = wspConfig.getOtaConfig();
        if (otaConfig != null) {
            if (this.otaReceiver == null) {
                Logger.error("QNBleApi-qnsdkX-2.21.3", "connectWspDevice--mQNBleOTAEventReceiver==null");
                lastStatus = BleErrorCode.ERROR_MISS_DATA_LISTENER;
                callback.onResult(lastStatus.getCode(), lastStatus.getMessage());
                return;
            }
        }

        if (!this.checkBleEnvironment(callback)) {
            return;
        }

        QNUser qnUser = wspConfig.getCurUser();
        BleUser mUser;
        // No current user means Wi-Fi setup only: a placeholder BleUser with index and secret -1
        // stands in, and the role checks below are skipped because getCurUser is null.
        if (qnUser == null) {
            mUser = new BleUser();
            mUser.setVisitor(false);
            mUser.setChange(false);
            mUser.setIndex(-1);
            mUser.setSecret(-1);
            mUser.setBirthday(new Date());

            qnUser = new QNUser();
            qnUser.setBleUser(mUser);
            Logger.info("QNBleApi-qnsdkX-2.21.3", "connectWspDevice--未设置用户信息直接进行配网");

        } else {
            mUser = qnUser.toBleUser(qnUser, bleDevice.isConvertUser());
        }
        // These display flags are read from qnUser, which for the Wi-Fi-only path is the
        // placeholder QNUser wrapping the BleUser built above.
        mUser.setHideName(!qnUser.isShowName());
        mUser.setHideWeight(!qnUser.isShowWeight());
        mUser.setDelayScreenOff(wspConfig.isDelayScreenOff());
        mUser.setReadSn(wspConfig.isReadSn());
        mUser.setAutoWake(wspConfig.isAutoWake());

        //转换bow 秤经纬度
        if (bleDevice.isBowScale()) {
            String longitude = wspConfig.getLongitude();
            String latitude = wspConfig.getLatitude();
            if (TextUtils.isEmpty(longitude) || TextUtils.isEmpty(latitude)) {
                Logger.info("QNBleApi-qnsdkX-2.21.3", "connectWspDevice--bow秤QNWspConfig没有同时设置经纬度");
            } else if (CoordinateUtils.isValid(longitude) && CoordinateUtils.isValid(latitude)) {
                wspConfig.setLongitude(CoordinateUtils.convert(longitude));
                wspConfig.setLatitude(CoordinateUtils.convert(latitude));
            } else {
                Logger.error("QNBleApi-qnsdkX-2.21.3", "connectWspDevice--bow秤QNWspConfig设置的经纬度格式不匹配");
                lastStatus = BleErrorCode.ERROR_ILLEGAL_ARGUMENT;
                callback.onResult(lastStatus.getCode(), lastStatus.getMessage());
                return;
            }
        }

        // Device, user and receiver state change here, before the algorithm, role and Wi-Fi checks
        // below, so those failures leave this device as current.
        this.currentDevice = bleDevice;
        this.currentUser = qnUser;
        if (scaleConnectReceiver != null) {
            this.scaleConnectReceiver.addDevice(bleDevice);
        }
        DataEventReceiver rcv = this.dataReceiver;
        if (rcv != null) {
            this.dataReceiver.setDevice(bleDevice);
            this.dataReceiver.setUser(qnUser);
        }
        ScaleEventReceiver rcv1 = this.scaleEventReceiver;
        if (rcv1 != null) {
            this.scaleEventReceiver.setDevice(bleDevice);
            this.scaleEventReceiver.setUser(qnUser);
        }
        OtaEventReceiver otaRcv = this.otaReceiver;
        if (otaRcv != null) {
            this.otaReceiver.setDevice(bleDevice);
        }

        SdkConfig scanConfig =
                ScanConfigProvider.getInstance().getConfig();
        int unit_ = 0;
        if (scanConfig != null) unit_ = scanConfig.getUnit();

        int sdkUnit = UnitConverter.toScaleUnit(unit_);
        BleScaleConfig bleScaleConfig = ConfigManager.getInstance().getConfig();
        bleScaleConfig.setUnit(sdkUnit);


        ConfigManager.getInstance().setConfig(bleScaleConfig);

        BleScale bleScale = new BleScale();
        int mAlgorithm = AlgorithmMatcher.match(qnUser.getUserShape(), qnUser.getUserGoal());
        if (mAlgorithm == -1) {
            lastStatus = BleErrorCode.ERROR_USER_SHAPE_GOAL_TYPE;
            callback.onResult(lastStatus.getCode(), lastStatus.getMessage());
            Logger.error("QNBleApi-qnsdkX-2.21.3", "connectWspDevice--匹配算法失败:" + lastStatus.getMessage());
            return;
        }

        // Same algorithm choice as connectDevice: -1 fails, 0 or 10 takes the device default, a
        // custom value overrides, and a device default of 1 forces 1.
        if (mAlgorithm == 0 || mAlgorithm == 10) {
            mAlgorithm = bleDevice.getDefaultAlgorithm();
        }

        if (qnUser.hasCustomAlgorithm()) {
            mAlgorithm = qnUser.getCustomAlgorithm();
        }
        if (bleDevice.getDefaultAlgorithm() == 1) {
            mAlgorithm = 1;
        }
        Logger.debug("QNBleApi-qnsdkX-2.21.3", "selfhood:" + qnUser.getCustomAlgorithm() + " fmf: " + SdkLicense.fmf);
        bleScale.setAlgorithm(mAlgorithm);
        bleScale.setMac(bleDevice.getMac());
        bleScale.setModelId(bleDevice.getModelId());


        bleScale.setBowScale(bleDevice.isBowScale());
        if ("QardioBase X".equals(bleDevice.getName())) {
            bleScale.setQardio(true);
        }

        bleScale.setLongitude(wspConfig.getLongitude());
        bleScale.setLatitude(wspConfig.getLatitude());
        bleScale.setReadBattery(wspConfig.isReadBattery());

        bleScale.setCleanData(wspConfig.isCleanData());

        bleScale.setSupportOta(bleDevice.isSupportOta());
        if (otaConfig != null) {
            WspOTAInfo wspOTAInfo = new WspOTAInfo();
            wspOTAInfo.setOtaUrl(otaConfig.getOtaUrl());
            wspOTAInfo.setOtaVersion(otaConfig.getOtaVersion());
            bleScale.setOtaInfo(wspOTAInfo);
        }

        bleScale.setScaleVersion(bleDevice.getScaleVersion());

        Logger.debug("QNBleApi-qnsdkX-2.21.3", "connectWspDevice--秤类型:" + bleDevice.getDeviceType());
        Logger.debug("QNBleApi-qnsdkX-2.21.3", "connectWspDevice--DecoderDeviceType:" + bleDevice.getDecoderDeviceType());
        bleScale.setDeviceType(bleDevice.getDecoderDeviceType());
        // 转换 algorithm
        mAlgorithm = AlgorithmMatcher.convert(mUser.getAthleteType(), mAlgorithm);
        mUser.setAlgorithm(mAlgorithm);

        Logger.debug("QNBleApi-qnsdkX-2.21.3", "connectWspDevice--使用算法:" + mAlgorithm + ", 转化后的wsp算法：" + mUser.getAlgorithm());
        if (bleDevice.isEightElectrodes()) {
            bleScale.setEightElectrodes(true);
            mUser.setAlgorithm(7);
        }

        //更新访客用户
        if (!wspConfig.getVisitorIndexes().isEmpty()) {
            List<VisitUser> userVisitors = new ArrayList<>();
            for (Integer index : wspConfig.getVisitorIndexes()) {
                VisitUser visitUser = new VisitUser();
                visitUser.setIndex(index);
                userVisitors.add(visitUser);
            }
            VisitUserCache.getInstance().setVisitUsers(userVisitors);
        }

        if (wspConfig.getCurUser() != null) {
            if (wspConfig.isVisitor()) {
                mUser.setVisitor(true);
                mUser.setChange(true);
            } else if (wspConfig.isRegist()) {
                //secret 模式下 将index 进行覆盖
                mUser.setIndex(-1);
                if (wspConfig.getCurUser().getSecret() < 1 || wspConfig.getCurUser().getSecret() > 9999) {
                    Logger.error("QNBleApi-qnsdkX-2.21.3", "connectWspDevice--传入的用户secret错误：" + wspConfig.getCurUser().getSecret());
                    BleErrorCode status = BleErrorCode.ERROR_WSP_USER_SECRET;
                    callback.onResult(status.getCode(), status.getMessage());
                    return;
                }
            } else if (!mUser.isRegist()) {
                if (wspConfig.getCurUser().getIndex() < 1 || wspConfig.getCurUser().getIndex() > 8) {
                    Logger.error("QNBleApi-qnsdkX-2.21.3", "connectWspDevice--QNWspConfig中传入的用户index错误：" + wspConfig.getCurUser().getIndex());
                    BleErrorCode status = BleErrorCode.ERROR_WSP_USER_INDEX;
                    callback.onResult(status.getCode(), status.getMessage());
                    return;
                } else if (wspConfig.isChange()) {
                    mUser.setChange(true);
                }
            }

        }

        // No Wi-Fi config clears the scale's Wi-Fi info, so a connect without Wi-Fi setup is
        // allowed.
        if (wspConfig.getWifiConfig() == null) {
            bleScale.setWifiInfo(null);
            Logger.debug("QNBleApi-qnsdkX-2.21.3", "connectWspDevice-配网信息为空");
        } else {

            if (TextUtils.isEmpty(wspConfig.getWifiConfig().getSsid())) {
                Logger.error("QNBleApi-qnsdkX-2.21.3", "connectWspDevice-wifi 配置名称为null");
                BleErrorCode status = BleErrorCode.ERROR_ILLEGAL_ARGUMENT;
                callback.onResult(status.getCode(), status.getMessage());
                return;
            } else {
                // A missing serve URL can be filled from the config's dataUrl; only when both are
                // empty does setup fail. The fallback writes dataUrl into the caller's
                // QNWiFiConfig.
                if (TextUtils.isEmpty(wspConfig.getWifiConfig().getServeUrl()) && TextUtils.isEmpty(wspConfig.getDataUrl())) {
                    Logger.error("QNBleApi-qnsdkX-2.21.3", "connectWspDevice-dataUrl和ServeUrl 均为空");
                    BleErrorCode status = BleErrorCode.ERROR_ILLEGAL_ARGUMENT;
                    callback.onResult(status.getCode(), status.getMessage());
                    return;
                } else {
                    if (TextUtils.isEmpty(wspConfig.getWifiConfig().getServeUrl()) && !TextUtils.isEmpty(wspConfig.getDataUrl())) {
                        Logger.info("QNBleApi-qnsdkX-2.21.3", "connectWspDevice-将dataUrl赋值给ServeUrl");
                        wspConfig.getWifiConfig().setServeUrl(wspConfig.getDataUrl());
                    }
                }
                if (TextUtils.isEmpty(wspConfig.getOtaUrl())) {
                    Logger.error("QNBleApi-qnsdkX-2.21.3", "connectWspDevice-otaUrl 为空");
                    BleErrorCode status = BleErrorCode.ERROR_ILLEGAL_ARGUMENT;
                    callback.onResult(status.getCode(), status.getMessage());
                    return;
                } else if (TextUtils.isEmpty(wspConfig.getEncryption())) {
                    Logger.error("QNBleApi-qnsdkX-2.21.3", "connectWspDevice-encryption 为空");
                    BleErrorCode status = BleErrorCode.ERROR_ILLEGAL_ARGUMENT;
                    callback.onResult(status.getCode(), status.getMessage());
                    return;
                } else if (wspConfig.getEncryption().length() != 16) {
                    Logger.error("QNBleApi-qnsdkX-2.21.3", "connectWspDevice-encryption密钥长度错误，长度应该为16");
                    BleErrorCode status = BleErrorCode.ERROR_ILLEGAL_ARGUMENT;
                    callback.onResult(status.getCode(), status.getMessage());
                    return;
                } else {
                    wifiInfo = new WSPWiFIInfo();
                    wifiInfo.setEncryption(wspConfig.getEncryption());
                    wifiInfo.setOtaUrl(wspConfig.getOtaUrl());
                    wifiInfo.setServeUrl(wspConfig.getWifiConfig().getServeUrl());
                    wifiInfo.setPassword(wspConfig.getWifiConfig().getPassword());
                    wifiInfo.setSsid(wspConfig.getWifiConfig().getSsid());
                    Logger.debug("QNBleApi-qnsdkX-2.21.3", "connectWspDevice-设置的WiFi信息为：" + wifiInfo);
                    bleScale.setWifiInfo(wifiInfo);
                }
            }
        }

        if (bleDevice.isWspScale()) {
            bleScale.setWspProtocol(bleDevice.getWspProtocol());
            bleScale.setEncryptEnabled(bleDevice.isEncryptEnabled());
            ServiceStopper.start(this.appContext, bleScale, mUser);
            Logger.info("QNBleApi-qnsdkX-2.21.3", "connectWspDevice--开启wsp蓝牙体脂秤连接服务");
        } else {
            // A device that is neither wsp nor new-wsp fails here with ERROR_DEVICE_TYPE, after
            // the shared state above has already been updated.
            if (!bleDevice.isNewWspScale()) {
                Logger.error("QNBleApi-qnsdkX-2.21.3", "connectWspDevice--连接不支持的设备!");
                lastStatus = BleErrorCode.ERROR_DEVICE_TYPE;
                callback.onResult(lastStatus.getCode(), lastStatus.getMessage());
                return;
            }

            bleScale.setWspProtocol(bleDevice.getWspProtocol());
            bleScale.setEncryptEnabled(bleDevice.isEncryptEnabled());
            DeviceCleaner.start(this.appContext, bleScale, mUser);
            Logger.info("QNBleApi-qnsdkX-2.21.3", "connectWspDevice--开启新版wsp蓝牙体脂秤连接服务");
        }

        lastStatus = BleErrorCode.OK;
        callback.onResult(lastStatus.getCode(), lastStatus.getMessage());
        Logger.info("QNBleApi-qnsdkX-2.21.3", "connectWspDevice--蓝牙连接服务开启成功,开始连接");
    }

    /**
     * Only type 140 devices are accepted. Compared with connectWspDevice, it also syncs the
     * scale's user slots from the config's user list, requires a serve URL with no dataUrl
     * fallback, reports the user-scale secret and index error codes, and supports va scales with
     * buzzer and area settings. The same role rules and 16-character encryption rule apply.
     */
    public void connectUserScaleDevice(QNBleDevice bleDevice, QNUserScaleConfig wspConfig, RegisterCallback callback) {
        if (callback == null) {
            Logger.error("QNBleApi-qnsdkX-2.21.3", "connectWspDevice--callback==null");
            return;
        }
        if (!sdkInitialized) {
            lastStatus = BleErrorCode.ERROR_NOT_INIT_SDK;
            callback.onResult(lastStatus.getCode(), lastStatus.getMessage());
            Logger.error("QNBleApi-qnsdkX-2.21.3", "connectWspDevice--还未初始化就调用了此方法");
            return;
        }
        if (bleDevice == null || TextUtils.isEmpty(bleDevice.getMac())) {
            Logger.error("QNBleApi-qnsdkX-2.21.3", "connectWspDevice--device==null");
            lastStatus = BleErrorCode.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(lastStatus.getCode(), lastStatus.getMessage());
            return;
        }
        if (wspConfig == null) {
            Logger.error("QNBleApi-qnsdkX-2.21.3", "QNWspConfig--config==null");
            lastStatus = BleErrorCode.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(lastStatus.getCode(), lastStatus.getMessage());
            return;
        }
        if (bleDevice.getDeviceType() != 140) {
            BleErrorCode status = BleErrorCode.ERROR_DEVICE_TYPE;
            callback.onResult(status.getCode(), status.getMessage());
            Logger.error("QNBleApi-qnsdkX-2.21.3", "connectUserScaleDevice--设备异常，该方法只支持用户管理秤：" + status.getMessage());
            return;
        }
        // Outside visitor mode, isChange and isRegist cannot both be true.
        if (!wspConfig.isVisitor() && wspConfig.isChange() && wspConfig.isRegist()) {
            Logger.error("QNBleApi-qnsdkX-2.21.3", "connectUserScaleDevice-isChange属性和isRegist属性，只允许其中一个为true");
            BleErrorCode status = BleErrorCode.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(status.getCode(), status.getMessage());
            return;
        }
        if (this.dataReceiver == null) {
            Logger.error("QNBleApi-qnsdkX-2.21.3", "connectUserScaleDevice--mDataEventReceiver==null");
            lastStatus = BleErrorCode.ERROR_MISS_DATA_LISTENER;
            callback.onResult(lastStatus.getCode(), lastStatus.getMessage());
            return;
        }

        if (this.scaleEventReceiver == null) {
            Logger.error("QNBleApi-qnsdkX-2.21.3", "connectUserScaleDevice--mScaleEventReceiver==null");
            lastStatus = BleErrorCode.ERROR_MISS_DATA_LISTENER;
            callback.onResult(lastStatus.getCode(), lastStatus.getMessage());
            return;
        }

        QNBleOTAConfig otaConfig = wspConfig.getOtaConfig();
        if (otaConfig != null) {
            if (this.otaReceiver == null) {
                Logger.error("QNBleApi-qnsdkX-2.21.3", "connectUserScaleDevice--mQNBleOTAEventReceiver==null");
                lastStatus = BleErrorCode.ERROR_MISS_DATA_LISTENER;
                callback.onResult(lastStatus.getCode(), lastStatus.getMessage());
                return;
            }
        }

        if (!this.checkBleEnvironment(callback)) {
            return;
        }
        QNUser qnUser = wspConfig.getCurUser();
        BleUser mUser;
        // No current user means Wi-Fi setup only, with a placeholder BleUser at index and secret
        // -1, and the role checks are skipped.
        if (qnUser == null) {
            mUser = new BleUser();
            mUser.setVisitor(false);
            mUser.setChange(false);
            mUser.setIndex(-1);
            mUser.setSecret(-1);
            mUser.setBirthday(new Date());
            qnUser = new QNUser();
            qnUser.setBleUser(mUser);
            Logger.info("QNBleApi-qnsdkX-2.21.3", "connectUserScaleDevice--未设置用户信息直接进行配网");
        } else {
            mUser = qnUser.toBleUser(qnUser, bleDevice.isConvertUser());
        }

        // State is updated before the algorithm, role and Wi-Fi checks, so their failures leave
        // this device current.
        this.currentDevice = bleDevice;
        this.currentUser = qnUser;
        if (scaleConnectReceiver != null) {
            this.scaleConnectReceiver.addDevice(bleDevice);
        }
        if (dataReceiver != null) {
            this.dataReceiver.setDevice(bleDevice);
            this.dataReceiver.setUser(qnUser);
        }
        if (scaleEventReceiver != null) {
            this.scaleEventReceiver.setDevice(bleDevice);
            this.scaleEventReceiver.setUser(qnUser);
        }
        if (otaReceiver != null) {
            this.otaReceiver.setDevice(bleDevice);
        }

        SdkConfig scanConfig =
                ScanConfigProvider.getInstance().getConfig();
        int unit_ = 0;
        if (scanConfig != null) unit_ = scanConfig.getUnit();

        int sdkUnit = UnitConverter.toScaleUnit(unit_);
        BleScaleConfig bleScaleConfig = ConfigManager.getInstance().getConfig();
        bleScaleConfig.setUnit(sdkUnit);

        ConfigManager.getInstance().setConfig(bleScaleConfig);

        BleScale bleScale = new BleScale();
        int mAlgorithm = AlgorithmMatcher.match(qnUser.getUserShape(), qnUser.getUserGoal());
        if (mAlgorithm == -1) {
            lastStatus = BleErrorCode.ERROR_USER_SHAPE_GOAL_TYPE;
            callback.onResult(lastStatus.getCode(), lastStatus.getMessage());
            Logger.error("QNBleApi-qnsdkX-2.21.3", "connectUserScaleDevice--匹配算法失败:" + lastStatus.getMessage());
            return;
        }

        // Same algorithm choice as connectDevice: -1 fails, 0 or 10 takes the device default, a
        // custom value overrides, and a device default of 1 forces 1.
        if (mAlgorithm == 0 || mAlgorithm == 10) {
            mAlgorithm = bleDevice.getDefaultAlgorithm();
        }

        if (qnUser.hasCustomAlgorithm()) {
            mAlgorithm = qnUser.getCustomAlgorithm();
        }
        if (bleDevice.getDefaultAlgorithm() == 1) {
            mAlgorithm = 1;
        }
        Logger.debug("QNBleApi-qnsdkX-2.21.3", "传入的用户信息 " + qnUser.toString());
        Logger.debug("QNBleApi-qnsdkX-2.21.3", "fmf: " + SdkLicense.fmf);
        bleScale.setAlgorithm(mAlgorithm);
        bleScale.setMac(bleDevice.getMac());
        bleScale.setModelId(bleDevice.getModelId());
        bleScale.setBowScale(bleDevice.isBowScale());
        if ("QardioBase X".equals(bleDevice.getName())) {
            bleScale.setQardio(true);
        }
        bleScale.setCleanData(wspConfig.isCleanData());
        bleScale.setReadBattery(wspConfig.isReadBattery());

        bleScale.setSupportOta(bleDevice.isSupportOta());
        if (otaConfig != null) {
            WspOTAInfo wspOTAInfo = new WspOTAInfo();
            wspOTAInfo.setOtaUrl(otaConfig.getOtaUrl());
            wspOTAInfo.setOtaVersion(otaConfig.getOtaVersion());
            bleScale.setOtaInfo(wspOTAInfo);
        }

        bleScale.setScaleVersion(bleDevice.getScaleVersion());

        Logger.debug("QNBleApi-qnsdkX-2.21.3", "connectUserScaleDevice--秤类型:" + bleDevice.getDeviceType());
        Logger.debug("QNBleApi-qnsdkX-2.21.3", "connectUserScaleDevice--DecoderDeviceType:" + bleDevice.getDecoderDeviceType());
        bleScale.setDeviceType(bleDevice.getDecoderDeviceType());
        // 转换 algorithm
        mAlgorithm = AlgorithmMatcher.convert(mUser.getAthleteType(), mAlgorithm);
        mUser.setAlgorithm(mAlgorithm);
        Logger.debug("QNBleApi-qnsdkX-2.21.3", "connectUserScaleDevice--使用算法:" + mAlgorithm + ", 转化后的用户管理秤算法：" + mUser.getAlgorithm());
        if (bleDevice.isEightElectrodes()) {
            bleScale.setEightElectrodes(true);
            mUser.setAlgorithm(7);
        }

        // Each of slots 1 to 8 missing from the config's user list is queued for deletion.
        // Example: users at indexes 1 and 3 give the deletion list 2, 4, 5, 6, 7, 8. A null list
        // skips this step.
        if (wspConfig.getUserList() != null) {
            List<Integer> currentUserList = new ArrayList<>();
            for (QNUser qUser : wspConfig.getUserList()) {
                currentUserList.add(qUser.getIndex());
                Logger.debug("QNBleApi-qnsdkX-2.21.3", "传入当前已注册用户坑位" + qUser.getIndex());
            }
            List<Integer> deleteUserList = new ArrayList<>();

            for (Integer i : Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8)) {
                if (!currentUserList.contains(i))
                    deleteUserList.add(i);
            }

            //删除不在当前用户列表中的用户
            List<VisitUser> deleteVisitUserList = new ArrayList<>();
            for (Integer index : deleteUserList) {
                VisitUser visitUser = new VisitUser();
                visitUser.setIndex(index);
                deleteVisitUserList.add(visitUser);
                Logger.debug("QNBleApi-qnsdkX-2.21.3", "传入当前需删除的用户坑位" + index);
            }
            VisitUserCache.getInstance().setVisitUsers(deleteVisitUserList);
        }

        //更新访客用户
        if (!wspConfig.getVisitorIndexes().isEmpty()) {
            List<VisitUser> visitUsers = new ArrayList<>();
            for (Integer index : wspConfig.getVisitorIndexes()) {
                VisitUser visitUser = new VisitUser();
                visitUser.setIndex(index);
                visitUsers.add(visitUser);
            }
            VisitUserCache.getInstance().setVisitUsers(visitUsers);
        }

        if (wspConfig.getCurUser() != null) {
            if (wspConfig.isVisitor()) {
                mUser.setVisitor(true);
                mUser.setChange(true);
            } else if (wspConfig.isRegist()) {
                //secret 模式下 将index 进行覆盖
                mUser.setIndex(-1);
                if (wspConfig.getCurUser().getSecret() < 1 || wspConfig.getCurUser().getSecret() > 9999) {
                    Logger.error("QNBleApi-qnsdkX-2.21.3", "connectUserScaleDevice--传入的用户secret错误：" + wspConfig.getCurUser().getSecret());
                    BleErrorCode status = BleErrorCode.ERROR_USER_SECRET;
                    callback.onResult(status.getCode(), status.getMessage());
                    return;
                }
            } else if (!mUser.isRegist()) {
                if (wspConfig.getCurUser().getIndex() < 1 || wspConfig.getCurUser().getIndex() > 8) {
                    Logger.error("QNBleApi-qnsdkX-2.21.3", "connectUserScaleDevice--QNWspConfig中传入的用户index错误：" + wspConfig.getCurUser().getIndex());
                    BleErrorCode status = BleErrorCode.ERROR_USER_INDEX;
                    callback.onResult(status.getCode(), status.getMessage());
                    return;
                } else if (wspConfig.isChange()) {
                    mUser.setChange(true);
                }
            }

        }

        if (wspConfig.getWifiConfig() == null) {
            bleScale.setWifiInfo(null);
            Logger.info("QNBleApi-qnsdkX-2.21.3", "connectUserScaleDevice-配网信息为空");
        } else {

            if (TextUtils.isEmpty(wspConfig.getWifiConfig().getSsid())) {
                Logger.error("QNBleApi-qnsdkX-2.21.3", "connectUserScaleDevice-wifi 配置名称为null");
                BleErrorCode status = BleErrorCode.ERROR_ILLEGAL_ARGUMENT;
                callback.onResult(status.getCode(), status.getMessage());
                return;
            } else if (TextUtils.isEmpty(wspConfig.getWifiConfig().getServeUrl())) {
                Logger.error("QNBleApi-qnsdkX-2.21.3", "connectUserScaleDevice-dataUrl 为空");
                BleErrorCode status = BleErrorCode.ERROR_ILLEGAL_ARGUMENT;
                callback.onResult(status.getCode(), status.getMessage());
                return;
            } else if (TextUtils.isEmpty(wspConfig.getOtaUrl())) {
                Logger.error("QNBleApi-qnsdkX-2.21.3", "connectUserScaleDevice-otaUrl 为空");
                BleErrorCode status = BleErrorCode.ERROR_ILLEGAL_ARGUMENT;
                callback.onResult(status.getCode(), status.getMessage());
                return;
            } else if (TextUtils.isEmpty(wspConfig.getEncryption())) {
                Logger.error("QNBleApi-qnsdkX-2.21.3", "connectUserScaleDevice-encryption 为空");
                BleErrorCode status = BleErrorCode.ERROR_ILLEGAL_ARGUMENT;
                callback.onResult(status.getCode(), status.getMessage());
                return;
            } else if (wspConfig.getEncryption().length() != 16) {
                Logger.error("QNBleApi-qnsdkX-2.21.3", "connectUserScaleDevice-encryption密钥长度错误，长度应该为16");
                BleErrorCode status = BleErrorCode.ERROR_ILLEGAL_ARGUMENT;
                callback.onResult(status.getCode(), status.getMessage());
                return;
            } else {
                wifiInfo = new WSPWiFIInfo();
                wifiInfo.setEncryption(wspConfig.getEncryption());
                wifiInfo.setOtaUrl(wspConfig.getOtaUrl());
                wifiInfo.setServeUrl(wspConfig.getWifiConfig().getServeUrl());
                wifiInfo.setPassword(wspConfig.getWifiConfig().getPassword());
                wifiInfo.setSsid(wspConfig.getWifiConfig().getSsid());
                Logger.debug("QNBleApi-qnsdkX-2.21.3", "connectUserScaleDevice-设置的WiFi信息为：" + wifiInfo);
                bleScale.setWifiInfo(wifiInfo);
            }
        }

        bleScale.setSupportHeartRate(bleDevice.isSupportHeartRate());
        // The buzzer setting only reaches the user when the device supports a buzzer and the
        // config is not DEFAULT: CLOSE becomes DISABLE, OPEN becomes ENABLE, and any other value
        // becomes NO_SET.
        if (bleDevice.isSupportBuzzer()) {

            Logger.info("QNBleApi-qnsdkX-2.21.3", "connectUserScaleDevice-秤端支持蜂鸣器 " + wspConfig.getBuzzer());
            if (wspConfig.getBuzzer() != BuzzerSetting.DEFAULT) {
                VaScaleConfig vaScaleConfig = new VaScaleConfig();
                vaScaleConfig.setBuzzerState(wspConfig.getBuzzer() == BuzzerSetting.CLOSE ? SwitchState.DISABLE : (wspConfig.getBuzzer() == BuzzerSetting.OPEN) ? SwitchState.ENABLE : SwitchState.NO_SET);
                mUser.setVaScaleConfig(vaScaleConfig);
            }
        }
        if (bleDevice.isVaScale()) {
            VaCustomConfig vaCustomConfig = new VaCustomConfig();
            vaCustomConfig.setReadSn(wspConfig.isReadSn());
            vaCustomConfig.setDelayScreenOff(wspConfig.isDelayScreenOff());
            vaCustomConfig.setAutoWake(wspConfig.isAutoWake());
            mUser.setVaCustomConfig(vaCustomConfig);
            // Area type 1 is sent only for the Asia code; every other code is sent as 2.
            if (wspConfig.getAreaType() != AreaType.AreaTypeAsia.getCode()) {
                mUser.setAreaType(2);
            } else {
                mUser.setAreaType(1);
            }

            mUser.setIndicateConfig(qnUser.getIndicateConfig());
            bleScale.setEncryptEnabled(true);
            bleScale.setSupportWeightIdentify(bleDevice.isSupportWeightIdentify());
            bleScale.setSupportTimeZone(bleDevice.isSupportTimeZone());
            bleScale.setSupportBuzzer(bleDevice.isSupportBuzzer());
            // The va branch records currentScale and currentBleUser, which applyData's OTA
            // forwarding uses.
            VaScaleManager.getInstance(appContext).connect(this.appContext, bleScale, mUser);
            currentScale = bleScale;
            currentBleUser = mUser;
            Logger.info("QNBleApi-qnsdkX-2.21.3", "connectUserScaleDevice--开启va蓝牙体脂秤连接服务");
        } else {
            WspCustomConfig wspCustomConfig = new WspCustomConfig();
            wspCustomConfig.setReadSn(wspConfig.isReadSn());
            wspCustomConfig.setDelayScreenOff(wspConfig.isDelayScreenOff());
            mUser.setWspCustomConfig(wspCustomConfig);

            if (bleDevice.isWspScale()) {
                bleScale.setWspProtocol(bleDevice.getWspProtocol());
                bleScale.setEncryptEnabled(bleDevice.isEncryptEnabled());
                ServiceStopper.start(this.appContext, bleScale, mUser);
                Logger.info("QNBleApi-qnsdkX-2.21.3", "connectUserScaleDevice--开启wsp蓝牙体脂秤连接服务");
            } else {
                // A device that is neither va, wsp nor new-wsp fails with ERROR_DEVICE_TYPE after
                // the shared state has already changed.
                if (!bleDevice.isNewWspScale()) {
                    Logger.error("QNBleApi-qnsdkX-2.21.3", "connectUserScaleDevice--连接不支持的设备!");
                    lastStatus = BleErrorCode.ERROR_DEVICE_TYPE;
                    callback.onResult(lastStatus.getCode(), lastStatus.getMessage());
                    return;
                }

                bleScale.setWspProtocol(bleDevice.getWspProtocol());
                bleScale.setEncryptEnabled(bleDevice.isEncryptEnabled());
                DeviceCleaner.start(this.appContext, bleScale, mUser);
                Logger.info("QNBleApi-qnsdkX-2.21.3", "connectUserScaleDevice--开启新版wsp蓝牙体脂秤连接服务");
            }

        }

        lastStatus = BleErrorCode.OK;
        callback.onResult(lastStatus.getCode(), lastStatus.getMessage());
        Logger.info("QNBleApi-qnsdkX-2.21.3", "connectUserScaleDevice--蓝牙连接服务开启成功,开始连接");
    }

    @Override
    public void disconnectRulerDevice(@NonNull QNBleRulerDevice rulerDevice, @NonNull RegisterCallback callback) {
        // Goes through the MAC path, so a ruler whose MAC equals the stored rulerDevice's is
        // stopped there.
        disconnectDeviceByMacAddress(rulerDevice.getMac(), callback);
    }

    /**
     * Checks the callback, init and device, then hands the device's MAC to disconnectDeviceByMac.
     */
    public void disconnectDevice(@NonNull QNBleDevice bleDevice, @NonNull RegisterCallback callback) {
        if (callback == null) {
            Logger.error("QNBleApi-qnsdkX-2.21.3", "disconnectDevice--callback==null");
            return;
        }
        if (!sdkInitialized) {
            Logger.error("QNBleApi-qnsdkX-2.21.3", "disconnectDevice--未初始化就调用了此方法");
            lastStatus = BleErrorCode.ERROR_NOT_INIT_SDK;
            callback.onResult(lastStatus.getCode(), lastStatus.getMessage());
            return;
        }
        if (bleDevice == null) {
            lastStatus = BleErrorCode.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(lastStatus.getCode(), lastStatus.getMessage());
            Logger.error("QNBleApi-qnsdkX-2.21.3", "disconnectDevice--设置断开的设备为Null");
            return;
        }
        this.disconnectDeviceByMac(bleDevice.getMac(), callback);
    }


    /**
     * Matches the MAC against the kitchen device, then the ruler, then currentDevice, and stops
     * the first match. The matched field is cleared and OK reported 200 ms later on the handler's
     * thread, not before this method returns. With no current device the result is OK at once; a
     * MAC that matches nothing gives ERROR_ILLEGAL_ARGUMENT. mac must not be null.
     */
    private void disconnectDeviceByMac(String mac, RegisterCallback callback) {
        Handler targetHandler;
        Runnable task;
        if (this.kitchenDevice != null && mac.equals(this.kitchenDevice.getMac())) {
            Logger.info("QNBleApi-qnsdkX-2.21.3", "disconnectDevice--断开蓝牙厨房秤的连接");
            KitchenScaleManager.getInstance(appContext).disconnect();
            targetHandler = this.handler;
            task = new Runnable() {
                public void run() {
                    QNBleApi.this.kitchenDevice = null;
                    lastStatus = BleErrorCode.OK;
                    callback.onResult(lastStatus.getCode(), lastStatus.getMessage());
                }
            };
        } else if (this.rulerDevice != null && mac.equals(this.rulerDevice.getMac())) {
            Logger.info("QNBleApi-qnsdkX-2.21.3", "disconnectDevice--断开围度尺的连接");
            ScaleCleaner.stop(appContext);
            targetHandler = this.handler;
            task = new Runnable() {
                public void run() {
                    QNBleApi.this.rulerDevice = null;
                    lastStatus = BleErrorCode.OK;
                    callback.onResult(lastStatus.getCode(), lastStatus.getMessage());
                }
            };
        } else if (this.currentDevice == null) {
            Logger.error("QNBleApi-qnsdkX-2.21.3", "disconnectDevice--还没有设置连接设备就调用断开连接");
            lastStatus = BleErrorCode.OK;
            callback.onResult(lastStatus.getCode(), lastStatus.getMessage());
            return;
        } else {
            if (!mac.equals(this.currentDevice.getMac())) {
                lastStatus = BleErrorCode.ERROR_ILLEGAL_ARGUMENT;
                callback.onResult(lastStatus.getCode(), lastStatus.getMessage());
                Logger.error("QNBleApi-qnsdkX-2.21.3", "disconnectDevice--设置断开的设备不是当前连接的设备");
                return;
            }

            // The service stopped follows the same split as connectDevice: type 120 that is not
            // special broadcast stops the broadcast service; type 140 stops the va, wsp or new-wsp
            // service, and a type 140 device outside those families stops nothing yet still
            // reports OK; type 160 stops its own service.
            if (this.currentDevice.getDeviceType() == 120 && !this.currentDevice.isSpecialBroadcast()) {
                BroadcastScaleService.stop(this.appContext);
            } else if (this.currentDevice.getDeviceType() == 140) {
                if (this.currentDevice.isVaScale()) {
                    // A running va OTA loses its listener before the va connection is closed.
                    if (VaOtaState.running) {
                        VaOtaState.setListener(null);
                    }

                    VaScaleManager.getInstance(appContext).disconnect();
                } else if (this.currentDevice.isWspScale()) {
                    ServiceStopper.stop(this.appContext);
                } else if (this.currentDevice.isNewWspScale()) {
                    DeviceCleaner.stop(this.appContext);
                }
            } else if (this.currentDevice.getDeviceType() == 160) {
                WeighingCleaner.stop(this.appContext);
            } else {
                BluetoothRegistry.stop(this.appContext);
                BroadcastScaleService.stop(this.appContext);
                KitchenScaleManager.getInstance(appContext).disconnect();
            }

            Logger.info("QNBleApi-qnsdkX-2.21.3", "disconnectDevice方法调用");
            targetHandler = this.handler;
            task = new Runnable() {
                public void run() {
                    QNBleApi.this.currentDevice = null;
                    lastStatus = BleErrorCode.OK;
                    callback.onResult(lastStatus.getCode(), lastStatus.getMessage());
                }
            };
        }

        // The 200 ms delay gives the stop calls above time to run before the field is cleared and
        // OK is reported.
        targetHandler.postDelayed(task, 200L);
    }

    /**
     * An empty or null MAC gives ERROR_ILLEGAL_ARGUMENT; otherwise the same MAC path as
     * disconnectDevice runs.
     */
    public void disconnectDeviceByMacAddress(@NonNull String mac, @NonNull RegisterCallback callback) {
        if (callback == null) {
            Logger.error("QNBleApi-qnsdkX-2.21.3", "disconnectDevice--callback==null");
            return;
        }
        if (!sdkInitialized) {
            lastStatus = BleErrorCode.ERROR_NOT_INIT_SDK;
            callback.onResult(lastStatus.getCode(), lastStatus.getMessage());
            Logger.error("QNBleApi-qnsdkX-2.21.3", "disconnectDevice--还未初始化就调用了此方法");
            return;
        }
        if (TextUtils.isEmpty(mac)) {
            lastStatus = BleErrorCode.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(lastStatus.getCode(), lastStatus.getMessage());
            Logger.error("QNBleApi-qnsdkX-2.21.3", "设置断开的设备mac为Null");
            return;
        }
        this.disconnectDeviceByMac(mac, callback);
    }

    /**
     * Before init this reports the stored lastStatus and keeps nothing; after init it stores title
     * and content and reports OK.
     */
    public void setNotificationInfo(@NonNull String title, @NonNull String content, @NonNull RegisterCallback callback) {
        if (callback == null) {
            Logger.error("QNBleApi-qnsdkX-2.21.3", "setNotificationInfo--callback==null");
            return;
        }
        if (!sdkInitialized) {
            callback.onResult(lastStatus.getCode(), lastStatus.getMessage());
            Logger.error("QNBleApi-qnsdkX-2.21.3", "setNotificationInfo--" + lastStatus.getMessage());
            return;
        }
        this.notifyTitle = title;
        this.notifyContent = content;
        lastStatus = BleErrorCode.OK;
        callback.onResult(lastStatus.getCode(), lastStatus.getMessage());
    }

    /**
     * A null listener stops the scan and unregisters the receiver; discoveryListener itself stays
     * as it was. A non-null listener replaces the receiver so that only one is registered, and the
     * new one gets the shared handler.
     */
    public void setBleDeviceDiscoveryListener(DeviceDiscoveryListener listener) {
        if (listener == null) {
            if (this.discoveryReceiver != null) {
                this.discoveryReceiver.stopScan();

                try {
                    LocalBroadcastManager.getInstance(this.appContext).unregisterReceiver(this.discoveryReceiver);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                this.discoveryReceiver = null;
            }

            Logger.info("QNBleApi-qnsdkX-2.21.3", "setBleDeviceDiscoveryListener--设置扫描监听QNBleDeviceDiscoveryListener为null");
        } else {
            if (this.discoveryReceiver != null) {
                try {
                    LocalBroadcastManager.getInstance(this.appContext).unregisterReceiver(this.discoveryReceiver);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            this.discoveryListener = listener;
            this.discoveryReceiver = new DeviceScanReceiver(listener, handler, appContext);
            IntentFilter filter = new IntentFilter();
            filter.addAction("action_device_appear");
            filter.addAction("action_start_scan");
            filter.addAction("action_stop_scan");
            filter.addAction("action_scan_fail");
            LocalBroadcastManager.getInstance(this.appContext).registerReceiver(this.discoveryReceiver, filter);
            Logger.info("QNBleApi-qnsdkX-2.21.3", "setBleDeviceDiscoveryListener--设置扫描监听QNBleDeviceDiscoveryListener成功");
        }

    }

    /**
     * Failures only log and there is no callback, so the listener is simply not attached before
     * init or when BLE is missing. addDevice is passed currentDevice, which may still be null.
     */
    public void setBleConnectionChangeListener(BleEventListener listener) {
        if (!ScaleUtils.isBleSupported(this.appContext)) {
            Logger.error("QNBleApi-qnsdkX-2.21.3", "setBleConnectionChangeListener--手机设备不支持蓝牙BLE");
        } else if (!sdkInitialized) {
            Logger.error("QNBleApi-qnsdkX-2.21.3", "setBleConnectionChangeListener--还未初始化就调用了此方法");
        } else if (listener == null) {
            Logger.error("QNBleApi-qnsdkX-2.21.3", "setBleConnectionChangeListener--listener==null");
        } else {
            Logger.info("QNBleApi-qnsdkX-2.21.3", "setBleConnectionChangeListener--设置连接状态监听");
            if (this.scaleConnectReceiver != null) {
                this.scaleConnectReceiver.setListener(listener);
                this.scaleConnectReceiver.addDevice(this.currentDevice);
            }

        }
    }

    /**
     * Without BLE support or Bluetooth permission the listener gets one immediate state and
     * nothing is registered. A null listener unregisters the adapter receiver; a non-null one
     * reuses or creates it and attaches the listener.
     */
    public void setBleStateListener(BluetoothPowerListener listener) {
        if (!ScaleUtils.isBleSupported(this.appContext)) {
            Logger.error("QNBleApi-qnsdkX-2.21.3", "setBleStateListener--手机设备不支持蓝牙BLE");
            if (listener != null) {
                listener.onStateChanged(PowerState.Unsupported);
            }

        } else if (!ScaleUtils.hasBluetoothPermission(this.appContext)) {
            Logger.error("QNBleApi-qnsdkX-2.21.3", "setBleStateListener--手机未打开蓝牙权限");
            if (listener != null) {
                listener.onStateChanged(PowerState.Unauthiorized);
            }

        } else {
            if (listener == null) {
                Logger.error("QNBleApi-qnsdkX-2.21.3", "setBleStateListener--listener==null");
                if (this.bluetoothStateReceiver != null) {
                    this.appContext.unregisterReceiver(this.bluetoothStateReceiver);
                    this.bluetoothStateReceiver = null;
                }

            } else {
                if (this.bluetoothStateReceiver == null) {
                    this.bluetoothStateReceiver = new BluetoothStateReceiver();
                    this.appContext.registerReceiver(this.bluetoothStateReceiver, new IntentFilter("android.bluetooth.adapter.action.STATE_CHANGED"));
                }
                this.bluetoothStateReceiver.setListener(listener);
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    private static class Holder {
        private static QNBleApi instance;

        private static void initInstance(Context context) {
            if (instance == null) instance = new QNBleApi(context);
        }

        public static QNBleApi getInstance() {
            return instance;
        }

        public static void init(Context context) {
            initInstance(context);
        }
    }

    /**
     * The delayed disconnect Runnables sent through postDelayed run directly on this handler's
     * Looper and do not go through handleMessage.
     */
    public static class MainHandler extends Handler {
        private final WeakReference<Context> contextRef;

        public MainHandler(Context context) {
            this.contextRef = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            Context context = this.contextRef.get();
        }
    }

    /**
     * Only va scales can take a user switch: the request always goes to VaScaleManager, and a
     * false result or no current device gives ERROR_DEVICE_TYPE. The algorithm rules are the same
     * as connectDevice's, then converted for athlete type, with 7 for eight-electrode devices.
     * qnUser must not be null.
     */
    public void switchUserScaleUser(QNUser qnUser, RegisterCallback callback) {
        if (this.currentDevice != null) {

            BleUser mUser = qnUser.toBleUser(qnUser, this.currentDevice.isConvertUser());
            int mAlgorithm = AlgorithmMatcher.match(qnUser.getUserShape(), qnUser.getUserGoal());
            if (mAlgorithm == -1) {
                lastStatus = BleErrorCode.ERROR_USER_SHAPE_GOAL_TYPE;
                callback.onResult(lastStatus.getCode(), lastStatus.getMessage());
                Logger.error("QNBleApi-qnsdkX-2.21.3", "connectUserScaleDevice--匹配算法失败:" + lastStatus.getMessage());
                return;
            }
            if (mAlgorithm == 0 || mAlgorithm == 10) {
                mAlgorithm = this.currentDevice.getDefaultAlgorithm();
            }
            if (qnUser.hasCustomAlgorithm()) {
                mAlgorithm = qnUser.getCustomAlgorithm();
            }
            if (this.currentDevice.getDefaultAlgorithm() == 1) {
                mAlgorithm = 1;
            }
            Logger.debug("QNBleApi-qnsdkX-2.21.3", "切换到用户 " + qnUser.toString());
            Logger.debug("QNBleApi-qnsdkX-2.21.3", "fmf: " + SdkLicense.fmf);
            Logger.debug("QNBleApi-qnsdkX-2.21.3", "switchUserScaleUser--秤类型:" + this.currentDevice.getDeviceType());
            Logger.debug("QNBleApi-qnsdkX-2.21.3", "switchUserScaleUser--DecoderDeviceType:" + this.currentDevice.getDecoderDeviceType());
            mUser.setAlgorithm(AlgorithmMatcher.convert(mUser.getAthleteType(), mAlgorithm));
            Logger.debug("QNBleApi-qnsdkX-2.21.3", "switchUserScaleUser--使用算法:" + mAlgorithm + ", 转化后的用户管理秤算法：" + mUser.getAlgorithm());
            if (this.currentDevice.isEightElectrodes()) {
                mUser.setAlgorithm(7);
            }
            BleErrorCode status;
            if (VaScaleManager.getInstance(appContext).switchUser(mUser))
                status = BleErrorCode.OK;
            else
                status = BleErrorCode.ERROR_DEVICE_TYPE;
            callback.onResult(status.getCode(), status.getMessage());
        } else {
            BleErrorCode status = BleErrorCode.ERROR_DEVICE_TYPE;
            callback.onResult(status.getCode(), status.getMessage());
        }
    }


    /**
     * Used only when resistance encryption is off, and returns null on any mismatch without a
     * callback. The caller's values must match the hmac: weight within 0.5, the same measure time
     * in the hmac's format, the same model ID and heart rate, and resistances whose difference is
     * at most 0.5, which for ints means equal.
     */
    public QNScaleData generateScaleData(@NonNull QNUser qnUser, String modelId, double weight, int resistance50, int resistance500, int heartRate, String hmac, Date measureTime) {
        if (SdkLicense.isResistanceEncrypted()) {
            Logger.error("QNBleApi-qnsdkX-2.21.3", "启用阻抗加密时不能使用此方法!");
            return null;
        }

        ScaleStoreData storeData = new ScaleStoreData();

        String decryptHmac = YLPacker.b(hmac);

        if (decryptHmac == null) {
            Logger.error("QNBleApi-qnsdkX-2.21.3", "hmac 不合法，无法进行解析");
            return null;
        } else {
            try {
                JSONObject hmacObject = new JSONObject(decryptHmac);
                String hModelId = hmacObject.getString("model_id");
                Double hWeight = hmacObject.getDouble("weight");
                Object hMeaureTime = hmacObject.get("measure_time");
                int hResistance_50 = hmacObject.getInt("resistance_50");
                int hResistance_500 = hmacObject.getInt("resistance_500");
                int hHeartRate = hmacObject.optInt("heart_rate");
                String mac = "";
                if (hmacObject.has("mac")) mac = hmacObject.getString("mac");
                int category = 0;
                if (hmacObject.has("category")) category = hmacObject.getInt("category");
                int user_scale_flag = 0;
                if (hmacObject.has("user_scale_flag"))
                    user_scale_flag = JsonUtils.readInt(hmacObject, "user_scale_flag");
                if (Math.abs(hWeight - weight) > 0.5) {
                    Logger.error("QNBleApi-qnsdkX-2.21.3", "体重不一致,weight=" + weight + ",hWeight=" + hWeight);
                    return null;
                }

                String mMeasureTime;
                // The caller's time is written in the same form as the hmac's before comparing.
                // Example: getTime() of 5,999 ms becomes "5" seconds, so a numeric measure_time
                // must be 5.
                if (hMeaureTime instanceof String)
                    mMeasureTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(measureTime);
                else
                    mMeasureTime = String.valueOf(measureTime.getTime() / 1000);
                if (!String.valueOf(hMeaureTime).equalsIgnoreCase(mMeasureTime)) {
                    Logger.error("QNBleApi-qnsdkX-2.21.3", "上传时间不一致,measureTime=" + mMeasureTime + ",hMeaureTime=" + hMeaureTime);
                    return null;
                }

                if (TextUtils.isEmpty(hModelId) || !hModelId.equals(modelId)) {
                    Logger.error("QNBleApi-qnsdkX-2.21.3", "服务器返回设备型号为空或者与modelId不一致,hModel_id=" + hModelId + "modeId： " + modelId);
                    return null;
                } else if (hHeartRate != heartRate) {
                    Logger.error("QNBleApi-qnsdkX-2.21.3", "心率不一致,heartRate=" + heartRate + ",hHeartRate=" + hHeartRate);
                    return null;
                } else if (Math.abs(resistance50 - hResistance_50) > 0.5 || Math.abs(resistance500 - hResistance_500) > 0.5) {
                    Logger.error("QNBleApi-qnsdkX-2.21.3", "阻抗不一致,resistance=" + resistance50 + ",hResistance_50=" + hResistance_50);
                    Logger.error("QNBleApi-qnsdkX-2.21.3", "阻抗不一致,secResistance=" + resistance500 + ",hResistance_500=" + hResistance_500);
                    return null;
                } else {
                    QNBleDevice device = (new QNBleDevice()).fromModelAndMac(modelId, mac);
                    storeData.setUser(qnUser);
                    storeData.setWeight(weight);
                    // The stored resistances are derived, not copied. Example: resistance50 500
                    // and resistance500 450 give ohms5k 750.0; 450 × 3 − 750 = 600 is stored as
                    // resistance50, and 750 − 450 = 300 as resistance500, each rounded half-up
                    // through BigDecimal.
                    double ohms5k = (double) resistance50 * 1.5;
                    int ohms500k = (new BigDecimal(String.valueOf(resistance500 * 3 - ohms5k))).setScale(0, RoundingMode.HALF_UP).intValue();
                    storeData.setResistance50(ohms500k);
                    double ohms1k = ohms5k - (double) resistance500;
                    ohms1k = (new BigDecimal(String.valueOf(ohms1k))).setScale(0, RoundingMode.HALF_UP).intValue();
                    storeData.setResistance500((int) ohms1k);
                    storeData.setHeartRate(heartRate);
                    storeData.setCategory(category);
                    storeData.setMeasureTime(measureTime);
                    storeData.setUserScaleFlag(user_scale_flag);
                    storeData.setDevice(device);
                    return storeData.generateScaleData();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Logger.error("QNBleApi-qnsdkX-2.21.3", "generateScaleData 加密字符串解析错误:" + e.getMessage());
                return null;
            }
        }
    }

    /**
     * Works only when the licence supports protein data, and returns null otherwise without a
     * callback. The Asia area code is sent as 8 and every other code as 1; the user is converted
     * without the device-specific conversion flag.
     */
    public QNScaleData generateProteinData(QNUser qnUser, int areadType, double weight, Date mMeasureTime) {
        if (!SdkLicense.isProteinSupported()) {
            Logger.error("QNBleApi-qnsdkX-2.21.3", "当前配置不支持体质推算");
            return null;
        }

        BleUser bleUser = qnUser.toBleUser(qnUser, false);
        BleScaleData bleScaleData = new BleScaleData();
        bleScaleData.setWeight(weight);
        bleScaleData.setMeasureTime(mMeasureTime);
        int areaCode = areadType == AreaType.AreaTypeAsia.getCode() ? 8 : 1;
        bleScaleData.initWithSecAthlete(areaCode, bleUser.getHeight(), bleUser.getAge(), bleUser.getGender(), bleUser.getAthleteType(), BleScaleData.getAdjustProtein());
        return new QNScaleData().fillSimpleItems(bleScaleData);
    }

    /**
     * Returns the licence timestamp under "update_time_stamp" plus one entry per authorised model
     * ID. A later entry with the same key overwrites an earlier one, including a model ID equal to
     * "update_time_stamp". Returns null before init.
     */
    public Map<String, String> readAuthDeviceInfoList(@NonNull RegisterCallback callback) {
        if (!sdkInitialized) {
            lastStatus = BleErrorCode.ERROR_NOT_INIT_SDK;
            Logger.error("QNBleApi-qnsdkX-2.21.3", "readAuthDeviceInfoList 还未初始化就调用了此方法");
            callback.onResult(lastStatus.getCode(), lastStatus.getMessage());
            return null;
        }
        Map<String, String> authInfo = new HashMap<>();
        authInfo.put("update_time_stamp", String.valueOf(SdkLicense.updateTimestamp));
        for (int i = 0; i < SdkLicense.authDevices.size(); i++) {
            LicenseData.AuthDevice authDevice = SdkLicense.authDevices.get(i);
            authInfo.put(authDevice.getModelId(), authDevice.getValue());
        }
        BleErrorCode status = BleErrorCode.OK;
        callback.onResult(status.getCode(), status.getMessage());
        return authInfo;
    }

    /**
     * Used only when resistance encryption is on, and the callback fires exactly once on every
     * path. Each passed resistance must pass calcCalibrationPublicResistance (0 means failure),
     * and its decrypted value must be within 0.5 of the hmac's raw value. The result stores the
     * hmac's raw resistances, not the encrypted arguments.
     */
    public QNScaleData decryptScaleData(@NonNull QNUser qnUser, int resistance50, int resistance500, String hmac, RegisterCallback callback) {
        BleErrorCode status;
        if (!SdkLicense.isResistanceEncrypted()) {
            Logger.error("QNBleApi-qnsdkX-2.21.3", "未启用阻抗加密时不能使用此方法!");
            status = BleErrorCode.SHOULD_ENABLE_RES_ENCRYPT;
        } else {
            ScaleStoreData storeData = new ScaleStoreData();
            String decryptHmac = YLPacker.b(hmac);
            if (decryptHmac == null) {
                Logger.error("QNBleApi-qnsdkX-2.21.3", "hmac 不合法，无法进行解析");
                status = BleErrorCode.INVALIDATE_HMAC;
            } else {
                try {
                    JSONObject hmacObject = new JSONObject(decryptHmac);
                    String modelId = hmacObject.getString("model_id");
                    Double weight = hmacObject.getDouble("weight");
                    Object mMeasureTimeObj = hmacObject.get("measure_time");
                    int rawMeasureImpedance50 = hmacObject.getInt("resistance_50");
                    int rawMeasureImpedance500 = hmacObject.getInt("resistance_500");
                    int heartRate = hmacObject.optInt("heart_rate");
                    String mac = "";
                    if (hmacObject.has("mac")) mac = hmacObject.getString("mac");
                    int category = 0;
                    if (hmacObject.has("category")) category = hmacObject.getInt("category");
                    int user_scale_flag = 0;
                    if (hmacObject.has("user_scale_flag"))
                        user_scale_flag = JsonUtils.readInt(hmacObject, "user_scale_flag");
                    Date measureTime;
                    // measure_time may be a "yyyy-MM-dd HH:mm:ss" string or epoch seconds,
                    // multiplied by 1000 to build the Date.
                    if (mMeasureTimeObj instanceof String) {
                        measureTime = (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")).parse((String) mMeasureTimeObj);
                    } else {
                        measureTime = new Date(Long.valueOf(mMeasureTimeObj.toString()) * 1000L);
                    }
                    if (TextUtils.isEmpty(modelId)) {
                        Logger.error("QNBleApi-qnsdkX-2.21.3", "设备型号为空");
                        status = BleErrorCode.INVALIDATE_HMAC;
                        callback.onResult(status.getCode(), status.getMessage());
                        return null;
                    }
                    BleScaleData mScaleData = new BleScaleData();
                    if (mScaleData.calcCalibrationPublicResistance(weight, (double) resistance50) == 0) {
                        Logger.error("QNBleApi-qnsdkX-2.21.3", "校验失败");
                        status = BleErrorCode.DATA_VALIDATION_FAILED;
                        callback.onResult(status.getCode(), status.getMessage());
                        return null;
                    }

                    if (mScaleData.calcCalibrationPublicResistance(weight, (double) resistance500) == 0) {
                        Logger.error("QNBleApi-qnsdkX-2.21.3", "校验失败");
                        status = BleErrorCode.DATA_VALIDATION_FAILED;
                        callback.onResult(status.getCode(), status.getMessage());
                        return null;
                    }

                    double calResistance50 = mScaleData.calcDecryptPublicResistance(weight, (double) resistance50);
                    double calResistance500 = mScaleData.calcDecryptPublicResistance(weight, (double) resistance500);
                    if (Math.abs(calResistance50 - rawMeasureImpedance50) > 0.5 || Math.abs(calResistance500 - rawMeasureImpedance500) > 0.5) {
                        Logger.error("QNBleApi-qnsdkX-2.21.3", "阻抗不一致");
                        status = BleErrorCode.DATA_VALIDATION_FAILED;
                        callback.onResult(status.getCode(), status.getMessage());
                        return null;
                    }

                    QNBleDevice device = (new QNBleDevice()).fromModelAndMac(modelId, mac);
                    storeData.setUser(qnUser);
                    storeData.setWeight(weight);
                    storeData.setResistance50(rawMeasureImpedance50);
                    storeData.setResistance500(rawMeasureImpedance500);
                    storeData.setHeartRate(heartRate);
                    storeData.setCategory(category);
                    storeData.setMeasureTime(measureTime);
                    storeData.setUserScaleFlag(user_scale_flag);
                    storeData.setDevice(device);
                    status = BleErrorCode.OK;
                    callback.onResult(status.getCode(), status.getMessage());
                    return storeData.generateScaleData();
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.error("QNBleApi-qnsdkX-2.21.3", "解析hmac出错");
                    status = BleErrorCode.INVALIDATE_HMAC;
                    callback.onResult(status.getCode(), status.getMessage());
                    return null;
                }
            }
        }

        callback.onResult(status.getCode(), status.getMessage());
        return null;
    }

    /**
     * Fills in body type 0, clothes weight 0, height choice 0 and secret 0.
     */
    public QNUser buildUserWithGoal(@NonNull String userId, int height, @NonNull String gender, @NonNull Date birday, @NonNull UserShape shapeType, @NonNull UserGoal targetType, @NonNull RegisterCallback callback) {
        return this.buildUserFull(userId, height, gender, birday, 0, shapeType, targetType, 0.0F, 0, 0, callback);
    }

    /**
     * Needs setRulerListener first, but has no init check. The ruler is connected through
     * ScaleCleaner with a TapeUser whose user ID is empty and whose MAC, name and model come from
     * the device.
     */
    @Override
    public void connectRulerDevice(@NonNull QNBleRulerDevice rulerDevice, @NonNull RegisterCallback callback) {
        if (this.rulerListener == null) {
            Logger.error("QNBleApi-qnsdkX-2.21.3", "connectRulerDevice--BleRulerListener==null");
            lastStatus = BleErrorCode.ERROR_MISS_DATA_LISTENER;
            callback.onResult(lastStatus.getCode(), lastStatus.getMessage());
        } else {
            this.rulerDevice = rulerDevice;
            this.rulerListener.setRulerDevice(rulerDevice);
            TapeUser mUser = new TapeUser();
            mUser.setUserId("");
            mUser.setMac(rulerDevice.getMac());
            mUser.setName(rulerDevice.getName());
            mUser.setModelId(rulerDevice.getModelId());
            ScaleCleaner.start(this.appContext, mUser);
            lastStatus = BleErrorCode.OK;
            callback.onResult(lastStatus.getCode(), lastStatus.getMessage());
            Logger.info("QNBleApi-qnsdkX-2.21.3", "connectRulerDevice--蓝牙连接服务开启成功,开始连接");
        }
    }

    /**
     * Needs init, a device with a MAC, a kitchen listener from setKitchenDataListener and a
     * passing environment check. Type 101 is always sent, whether the device was built from a 123
     * or a 101 advertisement.
     */
    public void connectBleKitchenDevice(@NonNull QNBleKitchenDevice kitchenDevice, @NonNull RegisterCallback callback) {
        if (callback == null) {
            Logger.error("QNBleApi-qnsdkX-2.21.3", "connectBleKitchenDevice--callback==null");
            return;
        }
        if (!sdkInitialized) {
            lastStatus = BleErrorCode.ERROR_NOT_INIT_SDK;
            Logger.error("QNBleApi-qnsdkX-2.21.3", "connectBleKitchenDevice");
            callback.onResult(lastStatus.getCode(), lastStatus.getMessage());
            Logger.error("QNBleApi-qnsdkX-2.21.3", "connectBleKitchenDevice--" + lastStatus.getMessage());
            return;
        }
        if (kitchenDevice == null || TextUtils.isEmpty(kitchenDevice.getMac())) {
            Logger.error("QNBleApi-qnsdkX-2.21.3", "connectBleKitchenDevice--device==null");
            lastStatus = BleErrorCode.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(lastStatus.getCode(), lastStatus.getMessage());
            return;
        }
        if (this.kitchenReceiver == null) {
            Logger.error("QNBleApi-qnsdkX-2.21.3", "connectBleKitchenDevice--mKitchenEventReceiver==null");
            lastStatus = BleErrorCode.ERROR_MISS_DATA_LISTENER;
            callback.onResult(lastStatus.getCode(), lastStatus.getMessage());
            return;
        }
        if (!this.checkBleEnvironment(callback)) {
            return;
        }
        this.kitchenDevice = kitchenDevice;
        this.kitchenReceiver.setDevice(kitchenDevice);
        BleScale bleScale = new BleScale();
        bleScale.setMac(kitchenDevice.getMac());
        bleScale.setDeviceType(101);
        KitchenScaleManager.getInstance(appContext).connect(bleScale);
        lastStatus = BleErrorCode.OK;
        callback.onResult(lastStatus.getCode(), lastStatus.getMessage());
        Logger.info("QNBleApi-qnsdkX-2.21.3", "connectBleKitchenDevice--蓝牙连接服务开启成功,开始连接");
    }

    /**
     * A null listener unregisters and clears the receiver. A non-null one replaces it with a
     * receiver for food-scale data, connection state and errors.
     */
    public void setKitchenDataListener(KitchenDataListener listener) {
        if (!ScaleUtils.isBleSupported(this.appContext)) {
            Logger.error("QNBleApi-qnsdkX-2.21.3", "setKitchenDataListener--手机设备不支持蓝牙BLE");
        } else if (listener == null) {
            Logger.info("QNBleApi-qnsdkX-2.21.3", "setKitchenDataListener--listener==null");
            if (this.kitchenReceiver != null) {
                LocalBroadcastManager.getInstance(this.appContext).unregisterReceiver(this.kitchenReceiver);
                this.kitchenReceiver = null;
            }

        } else {
            Logger.info("QNBleApi-qnsdkX-2.21.3", "setKitchenDataListener--设置蓝牙数据监听");
            if (this.kitchenReceiver != null) {
                LocalBroadcastManager.getInstance(this.appContext).unregisterReceiver(this.kitchenReceiver);
            }
            this.kitchenReceiver = new KitchenEventReceiver(listener);
            IntentFilter filter = new IntentFilter("com.dravanex.scale.constant.BROADCAST_GET_FOOD_SCALE_DATA");
            filter.addAction("com.dravanex.ble.BROADCAST_CONNECTION_STATE");
            filter.addAction("com.dravanex.ble.BROADCAST_ERROR");
            LocalBroadcastManager.getInstance(this.appContext).registerReceiver(this.kitchenReceiver, filter);
        }
    }

    /**
     * Stores the config in KitchenConfigStore with no checks.
     */
    public void setKitchenConfig(QNBleKitchenConfig config) {
        KitchenConfigStore.getInstance().setConfig(config);
    }

    /**
     * Both receivers are removed first, so a null listener simply turns data delivery off. New
     * receivers take currentDevice and currentUser as they are now, possibly null; connect methods
     * update them later, so this must run before a connect.
     */
    public void setDataListener(BaseScaleCallback listener) {
        if (!ScaleUtils.isBleSupported(this.appContext)) {
            Logger.error("QNBleApi-qnsdkX-2.21.3", "setDataListener--手机设备不支持蓝牙BLE");
        } else {
            if (this.dataReceiver != null) {
                LocalBroadcastManager.getInstance(this.appContext).unregisterReceiver(this.dataReceiver);
                this.dataReceiver = null;
            }

            if (this.scaleEventReceiver != null) {
                LocalBroadcastManager.getInstance(this.appContext).unregisterReceiver(this.scaleEventReceiver);
                this.scaleEventReceiver = null;
            }

            if (listener == null) {
                Logger.info("QNBleApi-qnsdkX-2.21.3", "setDataListener--listener==null");
            } else {
                Logger.info("QNBleApi-qnsdkX-2.21.3", "setDataListener--设置蓝牙数据监听");
                this.dataReceiver = new DataEventReceiver(this.currentDevice, this.currentUser, listener);
                this.registerDataReceiver();
                Logger.info("QNBleApi-qnsdkX-2.21.3", "setDataListener--设置秤事件监听");
                this.scaleEventReceiver = new ScaleEventReceiver(this.currentDevice, this.currentUser, listener);
                this.registerScaleEventReceivers();
            }
        }
    }

    /**
     * Weight, live data, stored data, battery data and height-measure failures reach the data
     * listener, along with connection state.
     */
    private void registerDataReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.dravanex.ble.BROADCAST_CONNECTION_STATE");
        filter.addAction("com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_WEIGHT");
        filter.addAction("com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_DATA");
        filter.addAction("com.dravanex.scale.constant.BROADCAST_GET_STORE_DATA");
        filter.addAction("com.dravanex.scale.constant.BROADCAST_GET_BATTERY_DATA");
        filter.addAction("com.dravanex.heightscale.ACTION_MEASURE_HEIGHT_FAIL");
        LocalBroadcastManager.getInstance(this.appContext).registerReceiver(this.dataReceiver, filter);
    }

    /**
     * User register, delete, visit and sync events, serial numbers, location, reset,
     * weight-identify, config and capability results, OTA state and battery events go to the scale
     * event listener. Connection state is also delivered here, so both receivers see it.
     */
    private void registerScaleEventReceivers() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.dravanex.ble.BROADCAST_CONNECTION_STATE");
        filter.addAction("com.dravanex.scale.constant.BROADCAST_GET_SN");
        filter.addAction("com.dravanex.scale.constant.BROADCAST_GET_USER_REGISTER_DATA");
        filter.addAction("com.dravanex.scale.constant.BROADCAST_VA_USER_REGISTER_DATA");
        filter.addAction("com.dravanex.scale.constant.BROADCAST_GET_USER_DELETE_DATA");
        filter.addAction("com.dravanex.scale.constant.BROADCAST_VA_USER_DELETE_DATA");
        filter.addAction("com.dravanex.scale.constant.BROADCAST_GET_USER_DEFINED_DELETE_DATA");
        filter.addAction("com.dravanex.scale.constant.BROADCAST_GET_USER_VISIT_DATA");
        filter.addAction("com.dravanex.scale.constant.BROADCAST_VA_USER_VISIT_DATA");
        filter.addAction("com.dravanex.scale.constant.BROADCAST_ON_SYNC_USER_INFO_COMPLETE");
        filter.addAction("com.dravanex.scale.constant.BROADCAST_GET_WSP_BOW_LOCATION");
        filter.addAction("com.dravanex.scale.constant.BROADCAST_GET_WSP_BOW_SN");
        filter.addAction("com.dravanex.scale.constant.BROADCAST_GET_WSP_RESET_RESULT");
        filter.addAction("com.dravanex.scale.constant.BROADCAST_UPDATE_IDENTIFY_WEIGHT_RESULT");
        filter.addAction("com.dravanex.scale.constant.BROADCAST_SET_USER_SCALE_CONFIG_RESULT");
        filter.addAction("com.dravanex.scale.constant.BROADCAST_SET_NORMAL_SCALE_MEASURE_FAT_RESULT");
        filter.addAction("com.dravanex.scale.constant.BROADCAST_GET_DEVICE_SUPPORT_FUNCTION");
        filter.addAction("com.dravanex.scale.constant.BROADCAST_GET_VA_SCALE_BLEVERSION");
        filter.addAction("com.dravanex.scale.constant.EVENT_SCALE_NOW_IN_OTA");
        filter.addAction("com.dravanex.scale.constant.EVENT_SCALE_BATTERY_NEW");
        LocalBroadcastManager.getInstance(this.appContext).registerReceiver(this.scaleEventReceiver, filter);
    }

    /**
     * Needs a current user and device. The call goes to the va, wsp or new-wsp backend according
     * to the device's flags; other devices, or a false result, give ERROR_DEVICE_TYPE.
     */
    public void applyWeight(double weight, RegisterCallback callback) {
        boolean result = false;
        BleErrorCode status;
        if (this.currentUser != null && this.currentDevice != null) {
            if (this.currentDevice.isVaScale()) {
                result = VaScaleManager.getInstance(appContext).applyWeight(weight);
            } else if (this.currentDevice.isWspScale()) {
                result = ServiceStopper.applyWeight(this.appContext, weight);
            } else if (this.currentDevice.isNewWspScale()) {
                result = DeviceCleaner.applyWeight(this.appContext, weight);
            }

            if (result) {
                status = BleErrorCode.OK;
            } else {
                status = BleErrorCode.ERROR_DEVICE_TYPE;
            }
            callback.onResult(status.getCode(), status.getMessage());
        } else {
            status = BleErrorCode.ERROR_DEVICE_TYPE;
            callback.onResult(status.getCode(), status.getMessage());
        }
    }

    /**
     * Routes by decoder device type: 128, 129, 134 and 143 go to VaScaleManager, 131 to
     * ServiceStopper, 132 to DeviceCleaner. Any other type, or no current device, gives
     * ERROR_DEVICE_TYPE; unlike applyWeight, no current user is needed.
     */
    public void deleteUsers(List<Integer> indexList, RegisterCallback callback) {
        boolean result = false;
        if (this.currentDevice != null) {
            int deviceType = this.currentDevice.getDecoderDeviceType();
            if (deviceType != 128 && deviceType != 129) {
                if (deviceType == 131) {
                    result = ServiceStopper.deleteUsers(this.appContext, indexList);
                } else if (deviceType == 132) {
                    result = DeviceCleaner.deleteUsers(this.appContext, indexList);
                } else if (deviceType == 134 || deviceType == 143) {
                    result = VaScaleManager.getInstance(appContext).deleteUsers(indexList);
                }
            } else {
                result = VaScaleManager.getInstance(appContext).deleteUsers(indexList);
            }
        }

        BleErrorCode status;
        if (result) {
            status = BleErrorCode.OK;
        } else {
            status = BleErrorCode.ERROR_DEVICE_TYPE;
        }

        callback.onResult(status.getCode(), status.getMessage());
    }

    /**
     * Only va scales support this; every other case gives ERROR_DEVICE_TYPE.
     */
    public void setEightModeEnabled(boolean open, RegisterCallback callback) {
        boolean result = false;
        BleErrorCode status;
        if (this.currentUser != null && this.currentDevice != null) {
            if (this.currentDevice.isVaScale()) {
                result = VaScaleManager.getInstance(appContext).setEightMode(open);
            }

            if (result) {
                status = BleErrorCode.OK;
            } else {
                status = BleErrorCode.ERROR_DEVICE_TYPE;
            }

            callback.onResult(status.getCode(), status.getMessage());
        } else {
            status = BleErrorCode.ERROR_DEVICE_TYPE;
            callback.onResult(status.getCode(), status.getMessage());
        }
    }

    /**
     * va and wsp scales take both flags. Other devices that are not new-wsp and support measure
     * mode take only landMode, and eightMode is ignored for them.
     */
    public void setMeasureMode(boolean landMode, boolean eightMode, RegisterCallback callback) {
        boolean result = false;
        BleErrorCode status;
        if (this.currentUser != null && this.currentDevice != null) {
            if (this.currentDevice.isVaScale()) {
                result = VaScaleManager.getInstance(appContext).setMeasureMode(landMode, eightMode);
            } else if (this.currentDevice.isWspScale()) {
                result = ServiceStopper.setMeasureMode(this.appContext, landMode, eightMode);
            } else if (!this.currentDevice.isNewWspScale() && this.currentDevice.isSupportMeasureMode()) {
                result = BluetoothRegistry.setMeasureMode(this.appContext, landMode);
            }

            if (result) {
                status = BleErrorCode.OK;
            } else {
                status = BleErrorCode.ERROR_DEVICE_TYPE;
            }

            callback.onResult(status.getCode(), status.getMessage());
        } else {
            status = BleErrorCode.ERROR_DEVICE_TYPE;
            callback.onResult(status.getCode(), status.getMessage());
        }
    }

    /**
     * A null listener is allowed and just drops the message.
     */
    private static void dispatchNotification(MessageListener listener, String msg) {
        if (listener != null) listener.onMessage(msg);
    }

    /**
     * Installs a LogDispatcher listener that passes each message on to the given listener.
     */
    public void dispatchNotificationListener(MessageListener listener) {
        LogDispatcher.getInstance().setListener(msg -> {
            QNBleApi.dispatchNotification(listener, msg);
        });
    }

    /**
     * A null listener removes and unregisters the receiver. A non-null one only takes effect when
     * no receiver exists, so to change listeners pass null first.
     */
    public void setRulerListener(TapeMeasureListener listener) {
        if (listener == null) {
            if (this.rulerListener != null) {
                this.rulerListener.setListener(null);
                this.rulerListener.unregister(this.appContext);
                this.rulerListener = null;
            }
        } else if (this.rulerListener == null) {
            this.rulerListener = new TapeMeasureReceiver();
            this.rulerListener.setListener(listener);
            this.rulerListener.register(this.appContext);
        }

    }

    /**
     * A null listener unregisters and clears the receiver. A non-null one replaces it with a
     * receiver for OTA start, upgrade, completion, failure, progress and error broadcasts, which
     * connectWspDevice and connectUserScaleDevice require when an OTA config is given.
     */
    public void setOtaListener(OtaListener listener) {
        if (!ScaleUtils.isBleSupported(this.appContext)) {
            Logger.error("QNBleApi-qnsdkX-2.21.3", "setQNBleOTAListener--手机设备不支持蓝牙BLE");
        } else if (listener == null) {
            Logger.info("QNBleApi-qnsdkX-2.21.3", "setQNBleOTAListener--listener==null");
            if (this.otaReceiver != null) {
                LocalBroadcastManager.getInstance(this.appContext).unregisterReceiver(this.otaReceiver);
                this.otaReceiver = null;
            }

        } else {
            Logger.info("QNBleApi-qnsdkX-2.21.3", "setQNBleOTAListener--设置蓝牙数据监听");
            if (this.otaReceiver != null) {
                LocalBroadcastManager.getInstance(this.appContext).unregisterReceiver(this.otaReceiver);
            }
            this.otaReceiver = new OtaEventReceiver(listener);
            IntentFilter filter = new IntentFilter("action_ota_start");
            filter.addAction("action_ota_upgrading");
            filter.addAction("action_ota_completed");
            filter.addAction("action_ota_failed");
            filter.addAction("action_ota_progress");
            filter.addAction("com.dravanex.ble.BROADCAST_ERROR");
            LocalBroadcastManager.getInstance(this.appContext).registerReceiver(this.otaReceiver, filter);
        }
    }

    /**
     * Sets ScaleUtils' location-required setting with no checks.
     */
    public void setLocationRequired(boolean required) {
        ScaleUtils.setLocationRequired(required);
    }

    /**
     * Reads the licence file for initSdk and initSdkWithUri, using the callback parked in
     * QNBleApi.callback.
     */
    public static class LoadFileTask extends WeakAsyncTask<String, Integer, Void, QNBleApi> {
        public LoadFileTask(QNBleApi context) {
            super(context);
        }

        @Override
        public Void runInBackground(QNBleApi context, String... params) {
            String filePath = params[0];
            if (!TextUtils.isEmpty(filePath)) {
                if (context.callback != null) {
                    context.loadInitFile(params[0], false, context.callback);
                    return null;
                }
            }

            Logger.error("QNAsyncTask", "doInBackground中数据异常:" + filePath);
            return null;
        }

        @Override
        public void beforeExecute(QNBleApi context) {
        }

        @Override
        public void afterExecute(QNBleApi context,
                                 Void result) {
            // Drops the callback after the task finishes.
            context.callback = null;
        }
    }


}

/*
 * Process-wide manager that listens to local scan broadcasts, picks out kitchen-scale
 * advertisements and feeds them to a protocol handler. The handler calls back into this object,
 * which forwards results to a MeasureListener and sends local broadcasts. startScanning creates
 * the listener and starts a scan 500 ms later under this manager's scan id. Each weight reading
 * rearms a timeout that ends the measuring state. release stops the scan, drops the listener and
 * handler, and unregisters the receiver. It also clears the singleton, so the next getInstance
 * builds a fresh manager.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dravanex.qnble.scanner.ScanResult;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.ScaleMeasuredBean;

import java.util.ArrayList;
import java.util.List;

public class ScaleFoodBroadcastManager implements ScaleFoodCallback, ScaleFoodListener {

    private static final String TAG = "ScaleFoodBroadcastServiceManager";
    /**
     * Scan id that marks this manager's scans in start and stop broadcasts and in ScanController
     * calls.
     */
    private static final String EXTRA_SCAN_ID_KEY = "FOODFIT_BROADCAST_SCAN_ID";
    private Context context;

    /**
     * Main-looper handler for the delayed scan start and the timeout. release sets it to null.
     */
    private Handler handler;

    private BleScale scale = new BleScale();//Current scale info
    private BleUser user = new BleUser();//Current user info


    /**
     * Address of the last matching device. onMeasureResult resets it to an empty string.
     */
    private String deviceAddress;

    private MeasureListener scaleCallback;

    /**
     * Set by the first weight reading; cleared by the timeout task and by release.
     */
    public boolean measuring;//Scale is measuring;

    private ProtocolHandler protocolHandler;

    public long timeoutMillis = 3000L;

    private static ScaleFoodBroadcastManager instance;
    /**
     * Runs timeoutMillis after the latest reading unless another reading arrives first, then
     * reports status 0.
     */
    public Runnable timeoutTask = new Runnable() {
        public void run() {
            ScaleFoodBroadcastManager.this.measuring = false;
            ScaleFoodBroadcastManager.this.setScanStatus(0);
        }
    };
    /**
     * Set by startScanning and passed only to KitchenScaleHandlerV2.
     */
    private boolean unitMode = false;

    private BroadcastReceiver scanReceiver = new BroadcastReceiver() {

        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            // Intents without an action are ignored.
            if (TextUtils.isEmpty(action)) {
                return;
            }

            String scanId;
            switch (action) {
                case "action_device_appear": {
                    ScanResult result = (ScanResult) intent.getParcelableExtra("extra_device_appear");
                    if (result == null) {
                        return;
                    }
                    // Only results whose e() equals this literal are parsed. All others are
                    // rebroadcast unparsed under both the old and the new action.
                    if("KitchenScale".equals(result.e())){
                        // Overwritten by every matching advertisement.
                        deviceAddress = result.f();
                        if (TextUtils.isEmpty(deviceAddress)) {
                            return;
                        }
                        // Without a listener, meaning before startScanning or after release, the
                        // advertisement is dropped.
                        if (null == scaleCallback) {
                            return;
                        }
                        scaleCallback.onDeviceAppear(deviceAddress);
                        scale.z0(deviceAddress);
                        scale.A0(ScanDeviceClassifier.getDataCode(result));
                        scale.G0(ScanDeviceClassifier.getDeviceType(result));
                        // A scale whose s() is 125 gets the V2 handler, with unitMode and this
                        // object as both callbacks; any other value gets the older handler. A new
                        // handler replaces the previous one on every matching advertisement.
                        if(scale.s() == 125){
                            protocolHandler = new KitchenScaleHandlerV2(ScaleFoodBroadcastManager.this.context, scale, user, unitMode, ScaleFoodBroadcastManager.this, ScaleFoodBroadcastManager.this);
                        } else {
                            protocolHandler = new KitchenScaleHandler(ScaleFoodBroadcastManager.this.context, scale, user, ScaleFoodBroadcastManager.this);
                        }
                        sendScanBroadcastNew(result);
                        if (TextUtils.isEmpty(deviceAddress)) {
                            return;
                        }
                        if (!result.f().equals(deviceAddress)) {
                            return;
                        }
                        // Status 5 is reported before the advertisement bytes are parsed.
                        setScanStatus(5);
                        byte[] advData = result.h().e();
                        // Null or empty advertisement data is not passed to the handler.
                        if(advData != null && advData.length > 0){
                            AppLogger.logBytes("KITCHEN", advData);
                            protocolHandler.handleAdvertisement(advData, result);
                        }
                    } else {
                        sendScanBroadcast(result);
                        sendScanBroadcastNew(result);
                    }

                    break;
                }
                // A start-scan broadcast counts only when it carries this manager's scan id, and
                // then it reports status 5.
                case "action_start_scan":
                    scanId = intent.getStringExtra("extra_scan_id");
                    if ((scanId != null) && (scanId.equals(EXTRA_SCAN_ID_KEY))) {
                        setScanStatus(5);
                        break;
                    } else {
                        return;
                    }
                // After the switch nothing else runs, so the scan-fail and stop-scan cases only
                // decide whether to break or return.
                case "action_scan_fail":
                    int type = intent.getIntExtra("extra_scan_fail_type", 0);
                    if (type != 0) {
                        break;
                    } else {
                        return;
                    }
                case "action_stop_scan":
                    scanId = intent.getStringExtra("extra_scan_id");
                    // A stop-scan broadcast matches when it has no id or this manager's id.
                    if ((scanId == null) || (scanId.equals(EXTRA_SCAN_ID_KEY))) {
                        break;
                    } else {
                        return;
                    }
                default:
                    return;
            }

        }
    };
    /**
     * Posted nowhere in this class; stopScan removes it before calling release.
     */
    private Runnable stopTask = new Runnable() {
        public void run() {
            ScaleFoodBroadcastManager.this.release();
        }
    };

    private ScaleFoodBroadcastManager(Context context) {
        this.context = context;
        // The main looper runs the delayed scan start and the timeout on the main thread.
        handler = new Handler(Looper.getMainLooper());

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_device_appear");
        intentFilter.addAction("action_start_scan");
        intentFilter.addAction("action_stop_scan");
        // Registered once per instance; release unregisters it.
        LocalBroadcastManager.getInstance(context).registerReceiver(scanReceiver, intentFilter);
    }

    public static ScaleFoodBroadcastManager getInstance(Context context) {
        // Later calls return the existing instance and ignore their context until release sets
        // instance back to null.
        if (instance == null) {
            instance = new ScaleFoodBroadcastManager(context);
        }
        return instance;
    }


    @Override
    public void stopScan() {
        handler.removeCallbacks(stopTask);
        release();
    }

    @Override
    public void onFinish(String message, int wspVersion) {
        if (scaleCallback != null) {
            scaleCallback.onFinish(message, wspVersion);
        }
        release();
    }

    @Override
    public void onExtraData(double barLay,double bodyFat) {
        if(scaleCallback != null){
            // The third value passed on is always 0.
            scaleCallback.onExtraData(barLay,bodyFat,0,scale);
        }
    }

    @Override
    public void onWeight(double weight, int fatSize) {
    }

    @Override
    public void onMeasureResult(ScaleMeasuredBean bean, BleScale scale) {
        // Cleared before forwarding, so a listener created later by startScanning receives an
        // empty address.
        deviceAddress = "";
        if (scaleCallback != null) {
            scaleCallback.onMeasureResult(bean, scale);
        }
    }

    @Override
    public void onRawData(byte[] data) {
    }

    @Override
    public void sendScanBroadcast(ScanResult scanResult) {
        // Used for advertisements that are not kitchen scales.
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_FOOD_GET_SCALE");
        intent.putExtra("com.dravanex.scale.constant.EXTRA_SCAN_RESULT_DATA", scanResult);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 扫描到广播通知上层
     */
    @Override
    public void sendScanBroadcastNew(ScanResult scanResult) {
        // Sent for every advertisement, both matching and non-matching.
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_FOOD_GET_SCALE_NEW");
        intent.putExtra("com.dravanex.scale.constant.EXTRA_SCAN_RESULT_DATA_NEW", scanResult);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }


    @Override
    public void onStoredData(List<ScaleMeasuredBean> dataList) {
        if (null != scaleCallback) {
            scaleCallback.onStoredData(dataList, scale);
        }
    }

    @Override
    public void onMeasureUpdate(ScaleMeasuredBean measureData, BleScale scale) {

    }

    public void startScanning(boolean unit) {
        unitMode = unit;
        // The listener gets whatever deviceAddress holds now: null before any device has been
        // seen.
        scaleCallback = new MeasureListener(deviceAddress, context);
        // If release runs within these 500 ms, removeCallbacksAndMessages cancels the scan start.
        handler.postDelayed(new Runnable() {
            public void run() {
                ScanController.startScan(ScaleFoodBroadcastManager.this.context, EXTRA_SCAN_ID_KEY, ScanConfigProvider.fromContext(ScaleFoodBroadcastManager.this.context));
            }
        }, 500L);
    }

    /**
     * 停止扫描、连接等所有操作，并释放资源.
     */
    public void release() {
        if (scaleCallback != null) {
            // Status 0 is reported only when a measurement was in progress.
            if (measuring) {
                scaleCallback.onStateChanged(0);
            }
        }
        measuring = false;
        // Stops the scan started under this manager's id.
        ScanController.stopScan(context, EXTRA_SCAN_ID_KEY);
        if (scaleCallback != null) {
            scaleCallback = null;
        }

        if (protocolHandler != null) {
            protocolHandler = null;
        }

        if (handler != null) {
            // Drops any pending timeout, stop or scan-start task. With handler null, a new manager
            // from getInstance is needed afterwards.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        // A failure to unregister is only logged, so instance is still cleared below.
        try {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(scanReceiver);
        } catch (Exception e){
            e.printStackTrace();
        }
        // Lets getInstance build a new manager with a new receiver.
        instance = null;
    }


    @Override
    public void onFoodScaleData(boolean weightPeel, boolean weightNegative, boolean weightOverload, double weight, int scaleVersion,
                  boolean isSteady, ScanResult scanResult, double weightRatio, boolean isStandby,
                  boolean supportAppSwitchUnit, boolean supportAppPeel, ArrayList<Integer> supportUnitList,
                  double scaleOvertime, int curUnitRatio, boolean isSupportSetScaleOvertime,
                  boolean isSupportMicroMeasureMode, int bleVersion, int foodietMaxWeight) {
        // Only the first reading after idle reports status 1.
        if (!measuring) {
            measuring = true;
            setScanStatus(1);
        }

        // Remove-then-post measures the timeout from the latest reading. With 3000 ms and readings
        // 1 s apart, the timeout never fires until readings stop.
        handler.removeCallbacks(timeoutTask);
        handler.postDelayed(timeoutTask, timeoutMillis);

        // Every reading becomes one local broadcast, tagged with the current deviceAddress.
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_FOOD_SCALE_DATA");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_IS_WEIGHT_PEEL", weightPeel);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_IS_WEIGHT_NEGATIVE", weightNegative);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_IS_WEIGHT_OVERLOAD", weightOverload);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_WEIGHT", weight);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_SCALE_VERSION", scaleVersion);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_IS_STEADY", isSteady);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_SCAN_RESULT_DATA", scanResult);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_WEIGHTRADIO", weightRatio);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_IS_STANDBY", isStandby);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_IS_SUPPORT_APP_SWITCH_UNIT", supportAppSwitchUnit);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_IS_SUPPORT_APP_PEEL", supportAppPeel);
        intent.putIntegerArrayListExtra("com.dravanex.scale.constant.EXTRA_SUPPORT_UNIT_LIST", supportUnitList);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_SCALE_OVERTIME", scaleOvertime);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_CUR_UNIT_RATIO", curUnitRatio);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_IS_SUPPORT_SET_SCALE_OVERTIME", isSupportSetScaleOvertime);
        intent.putExtra("com.dravanex.scale.constant.IS_SUPPORT_MICRO_MEASURE_MODE", isSupportMicroMeasureMode);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_BLE_VERSION", bleVersion);
        intent.putExtra("com.dravanex.scale.constant.FOODIET_MAX_WEIGHT", foodietMaxWeight);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }


    @Override
    public void setScanStatus(int status){
        // Without a listener the status is dropped.
        if (scaleCallback != null) {
            scaleCallback.onStateChanged(status);
        }
    }

    @Override
    public void onScanTimeout() {
        // A scan timeout re-reports status 5 only while no measurement is running.
        if (!measuring) {
            if (null != scaleCallback) {
                setScanStatus(5);
            }
        }
    }

}

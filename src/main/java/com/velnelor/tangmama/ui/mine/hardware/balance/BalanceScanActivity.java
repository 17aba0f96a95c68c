/*
 * Looks for a Bluetooth scale through the QN SDK and hands the first one found to the connect
 * screen. If permissions are already held, initData sets up the SDK straight away. Otherwise a
 * dialog leads through a chain: location services, runtime permissions, the Bluetooth enable
 * prompt, then SDK setup. Discovery starts when the SDK reports Bluetooth powered on and on every
 * resume, and it stops on every pause. Event 4097 closes the screen, and onDestroy detaches its
 * listeners from the shared SDK instance.
 */
package com.velnelor.tangmama.ui.mine.hardware.balance;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;

import com.velnelor.common.base.BaseActivity;
import com.velnelor.tangmama.databinding.ActivityHardwareBalanceScanBinding;
import com.qn.device.out.QNBleBroadcastDevice;
import com.qn.device.out.QNBleDevice;
import com.qn.device.out.QNBleKitchenDevice;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ConfirmDialog2;
import kotlin.Unit;
import unnamed.BluetoothManagerHelper;
import unnamed.DeviceDiscoveryListener;
import org.greenrobot.eventbus.Subscribe;
import kotlin.jvm.functions.Function1;
import unnamed.BleErrorCode;
import unnamed.BluetoothPowerListener;
import unnamed.RegisterCallback;
import unnamed.EventMessage;
import unnamed.PowerState;
import unnamed.PermissionHelper;
import unnamed.QNBleApi;
import unnamed.SdkConfig;
import unnamed.BleEnvironment;

public class BalanceScanActivity extends BaseActivity {

    private ActivityHardwareBalanceScanBinding binding;
    private QNBleApi qnManager;
    private List<QNBleDevice> devices;

    private void requestPermissions() {
        // Location services must be on first. Otherwise the settings screen opens, and
        // onActivityResult calls this method again on return.
        if (!BleEnvironment.isLocationEnabled(context)) {
            openLocationSettings();
            return;
        }
        String[] perms;
        // Android 12 (S) and later use the Bluetooth runtime permissions. Earlier versions need
        // location permissions for BLE scanning.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            perms = new String[]{
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_ADVERTISE,
                    Manifest.permission.BLUETOOTH_CONNECT
            };
        } else {
            perms = new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
            };
        }
        PermissionHelper.Companion.request(this,
                "糖妈妈需要使用蓝牙和定位权限用于访问蓝牙设备，请允许",
                new Function1<Boolean, Unit>() {
                    @Override
                    public Unit invoke(Boolean granted) {
                        if (granted) {
                            // The enable prompt does not block, so startScan runs at once.
                            // Discovery itself begins once the power listener sees PoweredOn, or
                            // on the next resume.
                            enableBluetooth();
                            startScan();
                        } else {
                            // Refusing the permissions ends the scan screen.
                            finish();
                        }
                        return null;
                    }
                },
                perms
        );
    }

    private void startScan() {
        // The listeners set below stay on the instance returned by getInstance. onDestroy clears
        // both listeners.
        qnManager = QNBleApi.getInstance(this);
        SdkConfig qnConfig = qnManager.getSdkConfig();
        qnConfig.setEnabled(true);
        // The save result is only logged, so a failed save does not stop the listeners below from
        // being set.
        qnConfig.save(new RegisterCallback() {
            @Override
            public void onResult(int code, String msg) {
                Log.d(tag, "mQnConfig save " + msg);
            }
        });

        qnManager.setBleStateListener(new BluetoothPowerListener() {
            @Override
            public void onStateChanged(PowerState state) {
                // Other power states are ignored; powering off does not stop discovery here.
                if (state == PowerState.PoweredOn) {
                    startScanning();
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
                // Every discovery is appended, repeats included, but only the first one navigates.
                // For example, three advertisements give a list of size 3 and a single start of
                // the connect screen.
                devices.add(device);
                if (devices.size() == 1) {
                    Log.e(tag, "onDeviceDiscover: " + device.toString());
                    Log.e(tag, "onDeviceDiscover: " + device.getBluetoothName());
                    Log.e(tag, "onDeviceDiscover: " + device.getModelId());
                    Log.e(tag, "onDeviceDiscover: " + device.getMac());
                    BalanceConnectActivity.start(context, devices.get(0));
                }
            }

            @Override
            public void onKitchenDeviceDiscover(QNBleKitchenDevice device) {

            }

            @Override
            public void onBroadcastDeviceDiscover(QNBleBroadcastDevice broadcastDevice) {

            }

            @Override
            public void onScanFail(int code) {
                // Scan failures are only logged; the screen stays as it is.
                Log.e("onScanFail", "反馈码" + code);
            }
        });
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, BalanceScanActivity.class));
    }

    // Re-checks every 5 seconds until a device has been found
    private void scheduleTimeoutCheck() {
        binding.balanceGifView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (devices.size() > 0) {
                    BalanceConnectActivity.start(context, devices.get(0));
                } else {
                    scheduleTimeoutCheck();
                }
            }
        }, 5000);
    }

    private void postShowEnableDialog() {
        showEnableDialog();
    }

    private void enableBluetooth() {
        // Only opens the system prompt; the user's answer is not checked here.
        if (!BluetoothManagerHelper.getInstance().isBluetoothEnabled()) {
            startActivity(new Intent(android.bluetooth.BluetoothAdapter.ACTION_REQUEST_ENABLE));
        }
    }

    private void showEnableDialog() {
        ConfirmDialog2 confirmDialog = new ConfirmDialog2(context);
        confirmDialog.setMessage("连接蓝牙体重秤，需打开蓝牙、定位权限，是否去打开？")
                .configure()
                .setPositiveButton("打开",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Confirming dismisses the dialog and starts the permission chain;
                                // declining closes the screen.
                                confirmDialog.dismiss();
                                requestPermissions();
                            }
                        }
                )
                .setNegativeButton(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                confirmDialog.dismiss();
                                finish();
                            }
                        }
                )
                .show();
    }

    private void openLocationSettings() {
        // Request code 1 is the one onActivityResult checks for.
        startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 1);
    }

    private void startScanning() {
        // qnManager is set only in startScan, so a resume before permissions are granted does
        // nothing here.
        if (qnManager == null) return;

        qnManager.startBleDeviceDiscovery(new RegisterCallback() {
            @Override
            public void onResult(int code, String msg) {
                Log.d(tag, "打开扫描，code:" + code + ";msg:" + msg);
                // A failed start (such as the SDK's refusal without its licence) is shown under the
                // scan animation, and no retry is made here.
                if (code != BleErrorCode.OK.getCode()) {
                    Log.e(tag, "onResult: 请打开蓝牙");
                    binding.scanText.setText(msg);
                }
            }
        });
    }

    private void stopScanning() {
        // Same guard as startScanning: a pause before startScan has run is a no-op.
        if (qnManager == null) return;

        qnManager.stopBleDeviceDiscovery(new RegisterCallback() {
            @Override
            public void onResult(int code, String msg) {
                Log.d(tag, "关闭扫描，code:" + code + ";msg:" + msg);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishEvent(EventMessage message) {
        if (message.getCode() == 4097) {
            finish();
        }
    }

    @Override
    public void initData() {
        devices = new ArrayList<>();
        // Without permissions, the dialog is posted to the view's queue, so it shows after
        // initData returns rather than during it.
        if (BleEnvironment.hasPermissions(context)) {
            startScan();
        } else {
            binding.scanText.post(this::postShowEnableDialog);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or returning from settings with location still off, finishes the
        // screen.
        if (requestCode == 1 && BleEnvironment.isLocationEnabled(context)) {
            requestPermissions();
        } else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (qnManager != null) {
            // Detaches this screen from the shared SDK instance so discovery and power state
            // callbacks no longer reach it. A null power listener would unregister the SDK's
            // power receiver for good.
            qnManager.setBleDeviceDiscoveryListener(null);
            qnManager.setBleStateListener(new BluetoothPowerListener() {});
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Discovery stops while the screen is hidden and restarts in onResume.
        stopScanning();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also runs on the first resume; if initData already called startScan, this can start
        // discovery before PoweredOn is reported.
        startScanning();
    }

    @Override
    public View createContentView() {
        binding = ActivityHardwareBalanceScanBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }
}

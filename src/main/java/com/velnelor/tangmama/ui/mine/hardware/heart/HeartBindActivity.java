/*
 * Scans for Bluetooth LE devices whose name starts with FHR, lists them, and stores the one the
 * user picks for the current user before finishing with RESULT_OK. Before a scan,
 * checkPrerequisites checks location service, location permission and Bluetooth in that order.
 * Each missing step opens its own system screen or permission prompt, and onActivityResult or the
 * permission callback picks the chain up again, so scanning starts without another tap. The
 * scanning flag, set by the scan callbacks, decides whether the scan button starts or cancels a
 * scan and whether onStop cancels one.
 */
package com.velnelor.tangmama.ui.mine.hardware.heart;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.velnelor.common.base.BaseActivity;
import com.velnelor.tangmama.R;
import com.velnelor.tangmama.databinding.ActivityHardwareHeartBinding;
import com.velnelor.tangmama.entity.HardwareBalanceData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.clj.fastble.data.BleDevice;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppPreferences;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.clj.fastble.BleManager;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import unnamed.LocationUtils;
import org.jetbrains.annotations.NotNull;
import com.blankj.utilcode.util.PermissionUtils;
import unnamed.PermissionHelper;
import unnamed.UserSession;

public class HeartBindActivity extends BaseActivity implements View.OnClickListener {
    private ActivityHardwareHeartBinding binding;

    /**
     * These request codes let onActivityResult tell a return from the location settings screen (1)
     * apart from the Bluetooth enable prompt (2).
     */
    private final int REQUEST_LOCATION_SWITCH = 1;
    private final int REQUEST_BLUETOOTH_SWITCH = 2;

    /**
     * This is the backing list handed to the adapter. Item clicks read the tapped device from it
     * by position, so it must stay the same list the adapter appends to.
     */
    private List<BleDevice> devices;
    private BaseQuickAdapter adapter;

    /**
     * True from onScanStarted until onScanFinished runs or a device is picked. While true, the
     * scan button cancels instead of starting a new scan, and onStop cancels the scan.
     */
    private boolean scanning;

    @Override
    public void initData() {
        binding.bleScanTipsText.setOnClickListener(this);
        binding.bleScanText.setOnClickListener(this);
        setupDeviceList();
        configureScanner();
        // Queued on the view, so the location hint is set after initData returns rather than
        // during setup.
        binding.bleScanTipsText.post(HeartBindActivity.this::updateLocationHint);
    }

    private void setupDeviceList() {
        devices = new ArrayList<>();
        (adapter = new BaseQuickAdapter<BleDevice, BaseViewHolder>(R.layout.item_hardware_balance_connect, devices) {
            @Override
            public void convert(@NotNull BaseViewHolder baseViewHolder, BleDevice bleDevice) {

                // Every row gets the same logo and connect label; only the name comes from the
                // scanned device.
                ImageView nameIm = baseViewHolder.getView(R.id.iv_hardware_logo);
                nameIm.setImageResource(R.mipmap.ic_hardware_txy_logo);
                baseViewHolder.setText(R.id.tv_hardware_name, bleDevice.getName());
                baseViewHolder.setText(R.id.tv_hardware_connect, R.string.scan_06);
            }
        }).addChildClickViewIds(R.id.tv_hardware_connect);

        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (isNetworkConnected()) {
                    return;
                }
                // Stops the scan before leaving, so no further results are added to a screen that
                // is finishing.
                scanning = false;
                BleManager.getInstance().cancelScan();

                BleDevice bleDevice = devices.get(position);
                // 构建设备数据
                HardwareBalanceData deviceData = new HardwareBalanceData(bleDevice.getName(), bleDevice.getMac());
                // Keyed by user id, so each user id keeps one bound device and binding again
                // overwrites the previous one.
                AppPreferences.getInstance().put("fetal_heart_data_" + UserSession.getUserId(), deviceData);
                showLongToast(getString(R.string.heart_bind_10));
                Intent intent = new Intent();
                // The result Intent is empty: the caller learns only that a device was saved, and
                // the device details go to AppPreferences, not into the Intent.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        binding.recyclerView.setAdapter(adapter);
    }

    private void configureScanner() {
        // A 30000 ms timeout ends each scan after 30 seconds.
        BleScanRuleConfig scanRule = new BleScanRuleConfig.Builder()
                .setScanTimeOut(30000L)
                .build();

        // BleManager is a shared singleton, so this scan rule applies to every later scan started
        // through it.
        BleManager.getInstance()
                .enableLog(true)
                .initScanRule(scanRule);
    }

    @Override
    public View createContentView() {
        binding = ActivityHardwareHeartBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    /**
     * Both result launchers pass the caller's request code through. The caller gets RESULT_OK only
     * when a device is picked, since that click handler is the only place setResult is called.
     */
    public static void startForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, HeartBindActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startForResultFromFragment(Fragment fragment, int requestCode) {
        Intent intent = new Intent(fragment.requireContext(), HeartBindActivity.class);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, HeartBindActivity.class);
        context.startActivity(intent);
    }

    private void requestLocationPermission() {
        PermissionHelper.PermissionRequester.requestPermissions(this,
                "糖妈妈需要使用蓝牙和定位权限用于访问蓝牙设备，请允许",
                granted -> {
                    if (granted) {
                        updateLocationHint();
                        ensureBluetoothEnabled();
                    }
                    return null;
                },
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
        );
    }

    /**
     * Stops at the first missing prerequisite and starts its fix, returning true only when all
     * three are in place. Example: with location off and the permission missing, only the settings
     * screen opens now; the permission prompt follows from onActivityResult once location is on.
     */
    private boolean checkPrerequisites() {
        if (!LocationUtils.isLocationServiceEnabled(context)) {
            openLocationSettings();
            return false;
        }

        if (!PermissionUtils.isGranted(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION)) {
            requestLocationPermission();
            return false;
        }

        if (!BleManager.getInstance().isBlueEnable()) {
            ensureBluetoothEnabled();
            return false;
        }
        return true;
    }

    /**
     * If Bluetooth is already on, it scans at once. Otherwise the system enable prompt returns
     * through onActivityResult with REQUEST_BLUETOOTH_SWITCH, which then starts the scan.
     */
    private void ensureBluetoothEnabled() {
        if (!BleManager.getInstance().isBlueEnable()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, REQUEST_BLUETOOTH_SWITCH);
            return;
        }
        startScan();
    }

    private void openLocationSettings() {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivityForResult(intent, REQUEST_LOCATION_SWITCH);
    }

    private void startScanAnimation() {
        // Four frames at 250 ms each give a one-second loop that repeats until stopScanAnimation
        // replaces the drawable.
        AnimationDrawable animation = new AnimationDrawable();
        animation.addFrame(ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_hardware_txy_anim_01, null), 250);
        animation.addFrame(ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_hardware_txy_anim_02, null), 250);
        animation.addFrame(ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_hardware_txy_anim_03, null), 250);
        animation.addFrame(ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_hardware_txy_anim_04, null), 250);
        animation.setOneShot(false);

        binding.scanAnimView.setImageDrawable(animation);
        animation.start();
    }


    private void startScan() {
        BleManager.getInstance().scan(new BleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {
                scanning = true;
                startScanAnimation();
                binding.bleScanText.setText(R.string.heart_bind_06);
                binding.bleScanTipsLayout.setVisibility(View.INVISIBLE);
                binding.bleScanTipsText.setText("");
            }

            @Override
            public void onScanning(BleDevice bleDevice) {
                // Unnamed devices are dropped before the prefix test; TextUtils.isEmpty also
                // covers a null name, so startsWith never sees null.
                if (bleDevice == null || TextUtils.isEmpty(bleDevice.getName())) {
                    return;
                }


                if (!bleDevice.getName().startsWith("FHR")) {
                    return;
                }

                // The first matching device swaps the scanning panel for the device list; later
                // ones only append rows.
                binding.bleScanLayout.setVisibility(View.GONE);
                binding.bindLayout.setVisibility(View.VISIBLE);
                adapter.addData(bleDevice);
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResults) {
                scanning = false;
                stopScanAnimation();
                // The failure text and tips appear only when no device was found. If any device
                // was listed, the list stays visible after the scan ends.
                if (adapter.getData().isEmpty()) {
                    binding.bleScanText.setText(R.string.heart_bind_07);
                    binding.bleScanLayout.setVisibility(View.VISIBLE);
                    binding.bindLayout.setVisibility(View.GONE);
                    binding.bleScanTipsLayout.setVisibility(View.VISIBLE);
                    binding.bleScanTipsText.setText(R.string.heart_bind_09);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The result code is not used; each branch rechecks the real state instead, so backing out
        // of settings without enabling anything does nothing.
        if (requestCode == REQUEST_LOCATION_SWITCH && LocationUtils.isLocationServiceEnabled(context)) {
            updateLocationHint();
            // Once location is on, the chain moves to the permission step, whose callback goes on
            // to Bluetooth.
            requestLocationPermission();
        }
        if (requestCode == REQUEST_BLUETOOTH_SWITCH && BleManager.getInstance().isBlueEnable()) {
            updateLocationHint();
            startScan();
        }
    }

    private void updateLocationHint() {
        // The hint reflects location state at the moment of each call. INVISIBLE rather than GONE
        // keeps the tips area's space in the layout.
        if (!LocationUtils.isLocationEnabled(context)) {
            binding.bleScanTipsLayout.setVisibility(View.VISIBLE);
            binding.bleScanTipsText.setText(R.string.heart_bind_03);
        } else {
            binding.bleScanTipsLayout.setVisibility(View.INVISIBLE);
            binding.bleScanTipsText.setText("");
        }
    }

    @Override
    public void onClick(View v) {

        // Clicks are ignored whenever isNetworkConnected() returns true.
        if (isNetworkConnected()) {
            return;
        }

        int id = v.getId();
        if (id == R.id.tv_ble_scan_tips) {
            // The tips link only starts the missing step. Its true result is ignored, so when
            // everything is already enabled, no scan starts from here.
            checkPrerequisites();
        } else if (id == R.id.tv_ble_scan) {
            // Tapping while scanning cancels the scan; the scanning flag is not reset in this
            // branch.
            if (scanning) {
                BleManager.getInstance().cancelScan();
            } else {
                if (checkPrerequisites()) {
                    startScan();
                }
            }
        }
    }

    private void stopScanAnimation() {
        // Only an AnimationDrawable set by startScanAnimation is stopped and swapped for the
        // static scan image, so calling this when no scan ran changes nothing.
        Drawable drawable = binding.scanAnimView.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
            animationDrawable.stop();
            // 恢复静态图片
            binding.scanAnimView.setImageResource(R.mipmap.ic_hardware_txy_scan);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen cancels an active scan, so it does not keep running and adding rows
        // while the screen is stopped.
        if (scanning) {
            BleManager.getInstance().cancelScan();
        }
    }
}

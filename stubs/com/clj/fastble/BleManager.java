// Stand-in for FastBle (com.clj.fastble), which no registry serves. The BLE link is not rebuilt:
// the only device "in range" is the fetal-heart Doppler the user describes in the text file named by
// the system property "tangmama.fhr" (a line "device NAME MAC", then one notification frame per
// line in hex, e.g. A55A...). scan finds it, connect succeeds, notify delivers its frames in order,
// one every 500 ms, to the app's own frame parser. Without the file nothing is found.
package com.clj.fastble;

import android.bluetooth.BluetoothAdapter;
import android.os.Handler;
import android.os.Looper;

import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanAndConnectCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.scan.BleScanRuleConfig;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BleManager {
    private static final BleManager INSTANCE = new BleManager();
    private static final long FRAME_INTERVAL = 500;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Set<String> connected = new HashSet<>();
    private BleScanRuleConfig scanRule = new BleScanRuleConfig.Builder().build();
    private BleScanAndConnectCallback connectCallback;
    private int notifyRun;

    public static BleManager getInstance() {
        return INSTANCE;
    }

    /**
     * The flag is ignored here; FastBle switches its log output with it.
     */
    public BleManager enableLog(boolean enable) {
        return this;
    }

    public void initScanRule(BleScanRuleConfig config) {
        scanRule = config;
    }

    /**
     * Also true whenever the property is set, even with Bluetooth off; FastBle checks only the
     * adapter.
     */
    public boolean isBlueEnable() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return (adapter != null && adapter.isEnabled()) || System.getProperty("tangmama.fhr") != null;
    }

    public boolean isConnected(BleDevice device) {
        return device != null && connected.contains(device.getMac());
    }

    /**
     * Results come at once on the main thread, with no scan timeout; FastBle scans for the rule's
     * timeout before calling onScanFinished.
     */
    public void scan(BleScanCallback callback) {
        handler.post(() -> {
            callback.onScanStarted(true);
            List<BleDevice> found = new ArrayList<>();
            BleDevice device = device();
            if (device != null && matches(device)) {
                found.add(device);
                callback.onLeScan(device);
                callback.onScanning(device);
            }
            callback.onScanFinished(found);
        });
    }

    /**
     * Does nothing here, since scan ends at once; in FastBle it stops a running scan.
     */
    public void cancelScan() {
    }

    public void scanAndConnect(BleScanAndConnectCallback callback) {
        connectCallback = callback;
        handler.post(() -> {
            callback.onScanStarted(true);
            BleDevice device = device();
            if (device == null || !matches(device)) {
                callback.onScanFinished(null);
                return;
            }
            callback.onScanning(device);
            callback.onScanFinished(device);
            callback.onStartConnect();
            connected.add(device.getMac());
            // the link itself is the platform's GATT client of the device (no services discovered here)
            android.bluetooth.BluetoothGatt gatt = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(device.getMac().toUpperCase())
                    .connectGatt(null, false, new android.bluetooth.BluetoothGattCallback() { });
            callback.onConnectSuccess(device, gatt, 0);
        });
    }

    /**
     * The service and characteristic UUIDs are ignored; frames come from the file, not from a GATT
     * notification enabled as in FastBle.
     */
    public void notify(BleDevice device, String serviceUuid, String notifyUuid, BleNotifyCallback callback) {
        int run = ++notifyRun;
        List<byte[]> frames = frames();
        handler.post(callback::onNotifySuccess);
        for (int i = 0; i < frames.size(); i++) {
            byte[] frame = frames.get(i);
            handler.postDelayed(() -> {
                if (run == notifyRun && isConnected(device)) {
                    callback.onCharacteristicChanged(frame);
                }
            }, FRAME_INTERVAL * (i + 1));
        }
    }

    public void stopNotify(BleDevice device, String serviceUuid, String notifyUuid) {
        notifyRun++;
    }

    public void disconnect(BleDevice device) {
        if (device != null && connected.remove(device.getMac())) {
            notifyRun++;
            if (connectCallback != null) {
                connectCallback.onDisConnected(true, device, null, 0);
            }
        }
    }

    public void destroy() {
        notifyRun++;
        connected.clear();
        connectCallback = null;
    }

    private boolean matches(BleDevice device) {
        return scanRule.getDeviceMac() == null || scanRule.getDeviceMac().equalsIgnoreCase(device.getMac());
    }

    private static List<String> lines() {
        List<String> lines = new ArrayList<>();
        String path = System.getProperty("tangmama.fhr");
        if (path == null) {
            return lines;
        }
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.trim().isEmpty() && !line.trim().startsWith("#")) {
                    lines.add(line.trim());
                }
            }
        } catch (IOException ignored) {
        }
        return lines;
    }

    private static BleDevice device() {
        for (String line : lines()) {
            String[] parts = line.split("\\s+");
            if (parts[0].equals("device") && parts.length >= 3) {
                return new BleDevice(parts[1], parts[2], new byte[0], -50);
            }
        }
        return null;
    }

    private static List<byte[]> frames() {
        List<byte[]> frames = new ArrayList<>();
        for (String line : lines()) {
            if (!line.startsWith("device")) {
                String hex = line.replaceAll("\\s", "");
                byte[] bytes = new byte[hex.length() / 2];
                for (int i = 0; i < bytes.length; i++) {
                    bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
                }
                frames.add(bytes);
            }
        }
        return frames;
    }
}

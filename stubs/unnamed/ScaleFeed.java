// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dravanex.qnble.scanner.ScanRecord;
import com.dravanex.qnble.scanner.ScanResult;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * The stand-in scale device behind the QN/Yolanda SDK stand-ins: no radio, it plays what the user
 * gives in the file named by the system property {@code tangmama.scale} (one entry a line, '#'
 * comments):
 * <pre>
 * adv MAC HEX               a scale seen by scans: its raw advertising bytes
 * kitchen MAC GRAMS [flags] a kitchen-scale reading after connecting (flags: stable,peel,negative,overload)
 * frame MAC HEX             a raw notification frame of a body scale after connecting
 * </pre>
 * Scans announce the adv entries the way the SDK's scanner does ("action_device_appear");
 * connecting reports the connection state and then plays that device's readings, one every
 * {@code tangmama.scale.interval} ms (default 500).
 */
public class ScaleFeed {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** The file's entries of one kind ("adv", "kitchen", "frame"), each as {mac, value, flags}. */
    public static List<String[]> entries(String kind) {
        List<String[]> out = new ArrayList<>();
        String path = System.getProperty("tangmama.scale");
        if (path == null) return out;
        try {
            for (String line : Files.readAllLines(Paths.get(path), StandardCharsets.UTF_8)) {
                String[] p = line.trim().split("\\s+");
                if (p.length >= 3 && p[0].equals(kind)) {
                    out.add(new String[]{p[1].toUpperCase(), p[2], p.length > 3 ? p[3] : ""});
                }
            }
        } catch (IOException e) {
            Logger.error("ScaleFeed", "can't read " + path + ": " + e);
        }
        return out;
    }

    public static byte[] hex(String s) {
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        return b;
    }

    private static long interval() {
        return Long.getLong("tangmama.scale.interval", 500L);
    }

    private static void send(Context context, Intent intent) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /** A scan (scanId: the scanner's tag): start, then every adv entry as a found device. */
    public static void scan(Context context, String scanId) {
        send(context, new Intent("action_start_scan").putExtra("extra_scan_id", scanId));
        if (BluetoothAdapter.getDefaultAdapter() == null) return;
        long t = 0;
        for (String[] e : entries("adv")) {
            byte[] bytes = hex(e[1]);
            ScanResult result = new ScanResult(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(e[0]),
                    ScanRecord.parseFromBytes(bytes), -60, System.nanoTime());
            MAIN.postDelayed(() -> send(context, new Intent("action_device_appear").putExtra("extra_device_appear", result)), t += interval());
        }
    }

    public static void stopScan(Context context, String scanId) {
        MAIN.removeCallbacksAndMessages(null);
        send(context, new Intent("action_stop_scan").putExtra("extra_scan_id", scanId));
    }

    /** The connection state broadcast the SDK's receivers read (1 connected, 0 disconnected, 2 connecting). */
    public static void connectionState(Context context, String mac, int state) {
        send(context, new Intent("com.dravanex.ble.BROADCAST_CONNECTION_STATE")
                .putExtra("com.dravanex.ble.EXTRA_CONNECTION_STATE", state)
                .putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", mac));
    }

    /** Connects a kitchen scale: connected, then its readings as the SDK's food-scale data broadcasts. */
    public static void connectKitchen(Context context, String mac) {
        connectionState(context, mac, 2);
        connectionState(context, mac, 1);
        long t = 0;
        for (String[] e : entries("kitchen")) {
            if (!e[0].equalsIgnoreCase(mac)) continue;
            double grams = Double.parseDouble(e[1]);
            String flags = e[2];
            Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_FOOD_SCALE_DATA")
                    .putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", mac)
                    .putExtra("com.dravanex.scale.constant.EXTRA_WEIGHT", grams)
                    .putExtra("com.dravanex.scale.constant.EXTRA_IS_STEADY", flags.contains("stable"))
                    .putExtra("com.dravanex.scale.constant.EXTRA_IS_WEIGHT_PEEL", flags.contains("peel"))
                    .putExtra("com.dravanex.scale.constant.EXTRA_IS_WEIGHT_NEGATIVE", flags.contains("negative"))
                    .putExtra("com.dravanex.scale.constant.EXTRA_IS_WEIGHT_OVERLOAD", flags.contains("overload"));
            MAIN.postDelayed(() -> send(context, intent), t += interval());
        }
    }

    /** A body scale's raw frames, for the decoder the SDK connected it to. */
    public static List<byte[]> frames(String mac) {
        List<byte[]> out = new ArrayList<>();
        for (String[] e : entries("frame")) if (e[0].equalsIgnoreCase(mac)) out.add(hex(e[1]));
        return out;
    }

    public static void disconnect(Context context, String mac) {
        MAIN.removeCallbacksAndMessages(null);
        connectionState(context, mac, 0);
    }
}

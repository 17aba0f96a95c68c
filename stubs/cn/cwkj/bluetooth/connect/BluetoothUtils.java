// Stand-in for the fetal monitor's Bluetooth SDK (cn.cwkj.bluetooth), which no registry serves.
// The monitor is not rebuilt: it is the one the user describes in the text file named by the
// system property "tangmama.monitor": a line "sn SERIAL [MAC]", an optional line "sound FILE"
// (the fetal sound: 8 kHz 16-bit mono PCM samples, or a WAV of them), then readings "FHR TOCO
// [AUTO_MOVEMENT]", one every 500 ms, repeated until stop(). searchDevice finds it when the
// serial matches; connect starts the readings into ParseData.currentRate, and with each one the
// next 500 ms of sound (looping) into TaiYinUtils, and tells the caller's handler (what 10000:
// connected; 10001: a message in obj).
package cn.cwkj.bluetooth.connect;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.List;

import cn.cwkj.bluetooth.parse.ParseData;
import com.obnovio.sdk.utils.TaiYinUtils;

public class BluetoothUtils {
    public static final int CONNECTED = 10000;
    public static final int MESSAGE = 10001;
    private static final long INTERVAL = 500;
    /** Sound bytes per reading: 500 ms of 8 kHz 16-bit mono. */
    private static final int SOUND_BYTES = 8000;
    private static BluetoothUtils instance;
    public static boolean isFoundBluetoothDevice;

    private final Handler main = new Handler(Looper.getMainLooper());
    private Context context;
    private Handler handler;
    private byte[] sound = new byte[0];
    private int soundNext;
    private List<String> readings = new ArrayList<>();
    private int next;
    private int tocoOffset;
    private boolean streaming;

    public static synchronized BluetoothUtils getInstance(Context context, Handler handler) {
        if (instance == null) {
            instance = new BluetoothUtils();
        }
        instance.handler = handler;
        if (context != null) {
            instance.context = context.getApplicationContext();
        }
        return instance;
    }

    public void searchDevice(String serial) {
        isFoundBluetoothDevice = false;
        main.post(() -> {
            BluetoothReceiver.each(BluetoothListener::onDiscoveryStarted);
            String[] monitor = monitor();
            if (monitor != null && monitor[0].equalsIgnoreCase(serial)) {
                isFoundBluetoothDevice = true;
                BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(monitor[1]);
                classic(device);
                BluetoothReceiver.each(l -> l.onFound(device, monitor[0], (short) -50, (BluetoothClass) null));
            }
            BluetoothReceiver.each(BluetoothListener::onDiscoveryFinished);
        });
    }

    /** The monitor is a classic Bluetooth device; under Robolectric (the host here) the device's type is its shadow's. */
    private static void classic(BluetoothDevice device) {
        try {
            Object shadow = Class.forName("org.robolectric.shadow.api.Shadow").getMethod("extract", Object.class).invoke(null, device);
            shadow.getClass().getMethod("setType", int.class).invoke(shadow, BluetoothDevice.DEVICE_TYPE_CLASSIC);
        } catch (ReflectiveOperationException ignored) {
            // on a phone the Bluetooth stack knows the type
        }
    }

    public void stopSearch() {
    }

    public void connect(BluetoothDevice device, boolean secure) {
        readings = readings();
        if (readings.isEmpty()) {
            send(MESSAGE, "连接失败");
            return;
        }
        next = 0;
        sound = sound();
        soundNext = 0;
        streaming = true;
        BluetoothReceiver.each(l -> l.onConnect(device));
        send(CONNECTED, null);
        main.postDelayed(this::tick, INTERVAL);
    }

    /** 宫缩复位: the current TOCO becomes the baseline of the given reset type (type x 10). */
    public void setFuWei(int type) {
        if (ParseData.currentRate != null) {
            tocoOffset += ParseData.currentRate.getToco() - type * 10;
        }
    }

    public void stop() {
        streaming = false;
        main.removeCallbacksAndMessages(null);
        ParseData.currentRate = null;
        tocoOffset = 0;
    }

    private void tick() {
        if (!streaming) {
            return;
        }
        ParseData.parse(readings.get(next), tocoOffset);
        next = (next + 1) % readings.size();
        if (sound.length > 0 && context != null) {
            byte[] chunk = new byte[SOUND_BYTES];
            for (int i = 0; i < chunk.length; i++, soundNext = (soundNext + 1) % sound.length) {
                chunk[i] = sound[soundNext];
            }
            TaiYinUtils.getInstance(context).write(chunk);
        }
        main.postDelayed(this::tick, INTERVAL);
    }

    private void send(int what, Object obj) {
        if (handler != null) {
            Message message = Message.obtain(handler, what, obj);
            handler.sendMessage(message);
        }
    }

    private static List<String> lines() {
        List<String> lines = new ArrayList<>();
        String path = System.getProperty("tangmama.monitor");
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

    /** The monitor's serial and mac, or null without a monitor. */
    static String[] monitor() {
        for (String line : lines()) {
            String[] parts = line.split("\\s+");
            if (parts[0].equals("sn") && parts.length >= 2) {
                return new String[]{parts[1], parts.length > 2 ? parts[2] : "00:11:22:33:44:55"};
            }
        }
        return null;
    }

    /** The samples of the sound file the readings file names (a WAV's 44-byte header left out), or none. */
    private static byte[] sound() {
        for (String line : lines()) {
            String[] parts = line.split("\\s+", 2);
            if (parts[0].equals("sound") && parts.length == 2) {
                try {
                    byte[] bytes = Files.readAllBytes(Paths.get(parts[1]));
                    boolean wav = bytes.length > 44 && new String(bytes, 0, 4).equals("RIFF");
                    return wav ? Arrays.copyOfRange(bytes, 44, bytes.length) : bytes;
                } catch (IOException ignored) {
                }
            }
        }
        return new byte[0];
    }

    private static List<String> readings() {
        List<String> readings = new ArrayList<>();
        for (String line : lines()) {
            if (!line.startsWith("sn") && !line.startsWith("sound")) {
                readings.add(line);
            }
        }
        return readings;
    }
}

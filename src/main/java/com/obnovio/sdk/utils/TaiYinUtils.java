package com.obnovio.sdk.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * 胎音: the session's fetal-sound recording. start() opens the session's WAV file (8 kHz 16-bit
 * mono, its path kept as "soundpath"); the monitor's sound reaches it through write(); save()
 * closes it and fills in the WAV header's sizes, delete() throws it away. playVoice/closeVoice
 * switch the live sound on and off.
 */
public class TaiYinUtils {
    private static TaiYinUtils instance;
    private final Context context;
    private FileOutputStream out;
    private File file;
    private boolean playing;

    private TaiYinUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized TaiYinUtils getInstance(Context context) {
        if (instance == null) {
            instance = new TaiYinUtils(context);
        }
        return instance;
    }

    /** Opens the sound file of the session that started at startTime. */
    public static void start(Context context, String startTime) {
        TaiYinUtils utils = getInstance(context);
        utils.close();
        File dir = new File(context.getFilesDir(), "taiyin");
        dir.mkdirs();
        utils.file = new File(dir, startTime + ".wav");
        try {
            utils.out = new FileOutputStream(utils.file);
            utils.out.write(new byte[44]);
        } catch (IOException e) {
            utils.out = null;
        }
        SPUtils.putString(context, "soundpath", utils.file.getAbsolutePath());
    }

    /** Appends the monitor's sound. */
    public synchronized void write(byte[] pcm) {
        if (out != null) {
            try {
                out.write(pcm);
            } catch (IOException e) {
                LogUtils.e("taiyin write " + e.getMessage());
            }
        }
    }

    public void playVoice() {
        playing = true;
    }

    public void playVoiceInit(Context context) {
        playing = true;
    }

    public void closeVoiceAndReleaseVoice() {
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void save() {
        close();
    }

    public void delete() {
        close();
        if (file != null && file.exists()) {
            file.delete();
        }
        SPUtils.putString(context, "soundpath", "");
    }

    private synchronized void close() {
        if (out != null) {
            try {
                out.close();
                header(file);
            } catch (IOException ignored) {
            }
            out = null;
        }
    }

    /** The WAV header of the samples written after its 44 bytes. */
    private static void header(File file) throws IOException {
        try (RandomAccessFile wav = new RandomAccessFile(file, "rw")) {
            int data = (int) wav.length() - 44;
            ByteBuffer h = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
            h.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + data).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                    .putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16)
                    .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(data);
            wav.write(h.array());
        }
    }
}

package com.obnovio.sdk.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 胎音: the session's fetal-sound recording. start() opens the session's PCM file (its path kept
 * as "soundpath"); the monitor's sound reaches it through write(); save() closes it, delete()
 * throws it away. playVoice/closeVoice switch the live sound on and off.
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
        utils.file = new File(dir, startTime + ".pcm");
        try {
            utils.out = new FileOutputStream(utils.file);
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
            } catch (IOException ignored) {
            }
            out = null;
        }
    }
}

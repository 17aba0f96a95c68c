/*
 * Plays a record's fetal sound, 8 kHz mono 16-bit PCM or a WAV of it, on a worker thread. seekTo
 * sets the start as a fraction of the file, start launches a thread that streams the file into an
 * AudioTrack, and stop ends it. The playing flag is shared between the caller and the thread, so
 * isPlay turns false when the sound runs out or fails.
 */
package com.obnovio.sdk.utils.audioplayer;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Plays a record's fetal sound (8 kHz mono 16-bit PCM, or a WAV of it) on a worker thread, from
 * a fraction (0..1) of its length set by seekTo.
 */
public class PCMPlayer {
    private static final int SAMPLE_RATE = 8000;
    private final String path;
    private volatile boolean playing;
    /**
     * Read once when play begins, so a seekTo during playback only affects the next start.
     */
    private float fraction;
    private Thread thread;

    public PCMPlayer(String path) {
        this.path = path;
    }

    public void seekTo(float fraction) {
        this.fraction = Math.max(0, Math.min(1, fraction));
    }

    public boolean isPlay() {
        return playing;
    }

    public synchronized void start() {
        // Ends any running thread first, so at most one playback runs at a time.
        stop();
        playing = true;
        thread = new Thread(this::play);
        thread.start();
    }

    public synchronized void stop() {
        playing = false;
        if (thread != null) {
            thread.interrupt();
            thread = null;
        }
    }

    private void play() {
        // The buffer is at least 1024 bytes even when the platform minimum is smaller.
        int bufferSize = Math.max(AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT), 1024);
        AudioTrack track = null;
        try (RandomAccessFile file = new RandomAccessFile(path, "r")) {
            track = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
            byte[] riff = new byte[4];
            // A file that starts with "RIFF" has its 44-byte WAV header skipped; anything else is
            // played as raw PCM from byte 0.
            long header = file.read(riff) == 4 && new String(riff, "US-ASCII").equals("RIFF") ? 44 : 0;
            // The offset is rounded down to an even byte so reads stay on whole 16-bit samples.
            // Example: a 1000044-byte WAV at 0.5 seeks to 44 + 500000 = 500044.
            file.seek(header + (((long) ((file.length() - header) * fraction)) & ~1L));
            track.play();
            byte[] buffer = new byte[bufferSize];
            int read;
            // Stops on stop(), on interruption, or at the end of the file.
            while (playing && !Thread.currentThread().isInterrupted() && (read = file.read(buffer)) > 0) {
                track.write(buffer, 0, read);
            }
        } catch (IOException | RuntimeException ignored) {
        } finally {
            if (track != null) {
                track.release();
            }
            synchronized (this) {
                // Only the thread that is still current clears playing, so an old thread finishing
                // late cannot mark a newer playback as stopped.
                if (thread == Thread.currentThread()) {
                    playing = false;
                }
            }
        }
    }
}

/*
 * Runs a replay clock on the main thread over a fixed length. startAt records a starting offset
 * and the elapsed-realtime start, calls onStart and posts the first tick at once. Each tick works
 * out the consumed time from the clock rather than by counting ticks. It reports the remaining
 * time to onTick and reposts itself every interval until the length is used up, then calls
 * onFinish. cancel freezes the consumed time into offset, so startAt(getOffset()) resumes where
 * the clock paused.
 */
package com.obnovio.sdk.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A replay clock over a fixed length: it ticks every interval from a start offset until the
 * length is consumed, can restart from 0 or from any offset, and reports the time consumed.
 */
public abstract class ExpendableCountDownTimer {
    private final long length;
    private final long interval;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Consumed time at the last start or cancel, always within 0..length.
     */
    private long offset;
    /**
     * Uses elapsed realtime, so changes to the wall clock do not move the replay.
     */
    private long startedAt;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // A tick that is still queued after cancel ends here without a callback.
            if (!running) {
                return;
            }
            long consumed = getConsumedTime();
            // Example: length 60000 started at 10000, after 50 s the consumed time is capped at
            // 60000, so onFinish runs instead of onTick.
            if (consumed >= length) {
                running = false;
                onFinish();
                return;
            }
            onTick(length - consumed);
            handler.postDelayed(this, interval);
        }
    };

    public ExpendableCountDownTimer(long length, long interval) {
        this.length = length;
        this.interval = interval;
    }

    public void startAt(long offset) {
        cancel();
        // startAt(-5) starts at 0; startAt(length + 1) starts at length, and then the first tick
        // finishes at once.
        this.offset = Math.max(0, Math.min(offset, length));
        startedAt = SystemClock.elapsedRealtime();
        running = true;
        onStart(this.offset);
        handler.post(tick);
    }

    public void restart() {
        cancel();
        onRestart();
        startAt(0);
    }

    public void cancel() {
        if (running) {
            // Must be read while running is still true, because getConsumedTime only adds clock
            // time while running.
            offset = getConsumedTime();
        }
        running = false;
        handler.removeCallbacks(tick);
    }

    public long getConsumedTime() {
        // Example: offset 10000, 5000 ms after start, gives 15000, never more than length.
        return running ? Math.min(length, offset + SystemClock.elapsedRealtime() - startedAt) : offset;
    }

    public long getOffset() {
        return offset;
    }

    public long getInterval() {
        return interval;
    }

    public abstract void onStart(long offset);

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    public abstract void onRestart();

    public abstract void onExtra(long consumedTime, long remainingTime, long updateCount);
}

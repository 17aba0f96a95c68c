/*
 * Samples a value on the main thread at a fixed rate for a fixed length. After startAt, each tick
 * adds one interval to the consumed time, reads a value through readData, and passes both to
 * onTick. Once the length is reached it stops with onFinish. The consumed time is counted in
 * steps, not read from the clock, so a late tick delays the whole run rather than skipping a
 * sample.
 */
package com.obnovio.sdk.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Reads a value every interval for a fixed length and hands it to onTick with the time consumed;
 * ends with onFinish.
 */
public abstract class FixedRateCountDownTimer<T> {
    private final long length;
    private final long interval;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long consumed;
    private boolean alive;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!alive) {
                return;
            }
            // Added before onTick, so the first tick reports one interval. Example: length 1200000
            // and interval 500 give 2400 ticks, and the last one reports 1200000.
            consumed += interval;
            onTick(consumed, readData());
            // The tick that reaches length still delivers its value before onFinish.
            if (consumed >= length) {
                alive = false;
                onFinish();
            } else {
                handler.postDelayed(this, interval);
            }
        }
    };

    public FixedRateCountDownTimer(long length, long interval) {
        this.length = length;
        this.interval = interval;
    }

    public void start() {
        startAt(0);
    }

    public void startAt(long consumedTime) {
        cancel();
        consumed = consumedTime;
        alive = true;
        // Example: length 1200000 resumed at 600000 reports a duration of 600000.
        onStart(length, length - consumedTime);
        // The first tick comes one interval after the start, not at once.
        handler.postDelayed(tick, interval);
    }

    public void cancel() {
        // Leaves consumed as it is, so startAt(getConsumedTime()) resumes the count.
        alive = false;
        handler.removeCallbacks(tick);
    }

    public boolean isAlive() {
        return alive;
    }

    public long getConsumedTime() {
        return consumed;
    }

    public long getInterval() {
        return interval;
    }

    public abstract T readData();

    public abstract void onStart(long endTime, long duration);

    public abstract void onExtra(long extraTime, long cycle);

    public abstract void onTick(long consumedTime, T data);

    public abstract void onRestart();

    public abstract void onFinish();
}

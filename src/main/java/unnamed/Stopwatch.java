package unnamed;

/**
 * Stopwatch。用于计时并记录时间。
 */
public class Stopwatch {
    /**
     * The timer.
     */
    private LapTimer timer;
    /**
     * The recorder.
     */
    private TimeRecorder recorder;

    public Stopwatch() {
        timer = new LapTimer();
        recorder = new TimeRecorder();
    }

    /**
     * Get the recorded time.
     *
     * @return recorded time (Number)
     */
    public Number getTime() {
        // Value comes from the recorder only; the timer is not read here.
        return recorder.getTime();
    }

    /**
     * Reset the recorder.
     */
    public void reset() {
        // Resets the recorder only; the timer is left as it is.
        recorder.reset();
    }

    /**
     * Take a lap time from the timer and log it to our recorder.
     *
     * @return lap time (long)
     */
    public long lap() {
        // Every lap is recorded, so n laps add n entries.
        long time = timer.lap();
        recorder.add(time);
        return time;
    }

    /**
     * Stop the timer and log the returned time to our recorder.
     *
     * @return time returned by the timer (long)
     */
    public long stop() {
        // The stop time is recorded as one more entry after any laps.
        long time = timer.stop();
        recorder.add(time);
        return time;
    }

    /**
     * Clear the recorder history.
     */
    public void clearHistory() {
        recorder.clearHistory();
    }

    /**
     * Get the elapsed time of the timer.
     *
     * @return elapsed time
     */
    public long getElapsed() {
        // Read straight from the timer, so reset() and clearHistory() do not affect it.
        return timer.getElapsed();
    }
}

/*
 * Drives a single course-audio MediaPlayer as a singleton, tracking which class is loaded and a
 * state value that only setState changes. play releases any previous player and builds a new one,
 * sets LOADING, and prepares it asynchronously; once prepared, it reports the duration, starts
 * playback and moves to PLAYING. Entering PLAYING posts a ticker on the main looper that reports
 * the position every 500 ms and stops rescheduling itself as soon as the state changes. Each event
 * fans out to several listener methods, so a screen hears it through whichever one it overrides.
 */
package unnamed;

import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * The course audio player: one MediaPlayer for the whole app, playing one class (by class id) at a
 * time. Listeners hear the state, the buffered percentage, the position (every half second while
 * playing), the duration and the end of playback.
 */
public class AudioPlayerManager {

    public static final int STATE_STOPPED = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_PAUSED = 3;
    public static final int STATE_COMPLETED = 4;
    /**
     * These aliases share the STATE_ values, so either constant compares equal to the state.
     */
    public static final int STOPPED = STATE_STOPPED;
    public static final int LOADING = STATE_LOADING;
    public static final int PLAYING = STATE_PLAYING;
    public static final int PAUSED = STATE_PAUSED;

    /** Playback events; the screens override the ones they show. */
    public interface AudioPlayerListener {
        /**
         * Every method has an empty default. Position goes to onProgress, onPositionChanged and
         * onProgressChanged; the buffered percent goes to onLoadProgress and onBufferingUpdate;
         * the duration goes to onDuration and onDurationChanged.
         */
        default void onStateChanged(int state) {}
        default void onLoadProgress(int percent) {}
        default void onBufferingUpdate(int percent) {}
        default void onProgress(int position) {}
        default void onPositionChanged(int position) {}
        default void onProgressChanged(int position) {}
        default void onDuration(int duration) {}
        default void onDurationChanged(int duration) {}
        /**
         * onCompleted receives the STATE_COMPLETED constant, while onPlayComplete receives the
         * duration in milliseconds.
         */
        default void onCompleted(int state) {}
        default void onPlayComplete(int position) {}
    }

    private static final AudioPlayerManager instance = new AudioPlayerManager();
    /**
     * Bound to the main looper, so the ticker and its listener calls run on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AudioPlayerListener> listeners = new ArrayList<>();
    private MediaPlayer player;
    /**
     * -1 means no class is loaded.
     */
    private int classId = -1;
    private int state = STATE_STOPPED;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            // The ticker ends itself once the state leaves PLAYING or the player is gone, even if
            // a removeCallbacks was missed.
            if (state == STATE_PLAYING && player != null) {
                int position = player.getCurrentPosition();
                // Listeners are iterated over a copy, so one may add listeners during a callback
                // without breaking the loop.
                for (AudioPlayerListener l : new ArrayList<>(listeners)) {
                    l.onProgress(position);
                    l.onPositionChanged(position);
                    l.onProgressChanged(position);
                }
                handler.postDelayed(this, 500);
            }
        }
    };

    public static AudioPlayerManager getInstance() {
        return instance;
    }

    /** Replaces all listeners with this one. */
    public void setListener(AudioPlayerListener listener) {
        // Passing null leaves no listeners, because addPlayerListener ignores null.
        listeners.clear();
        addPlayerListener(listener);
    }

    public void addPlayerListener(AudioPlayerListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    private void setState(int newState) {
        state = newState;
        // Removing the ticker before posting it keeps a single 500 ms chain running, even when
        // PLAYING is set twice.
        handler.removeCallbacks(ticker);
        if (newState == STATE_PLAYING) {
            handler.post(ticker);
        }
        for (AudioPlayerListener l : new ArrayList<>(listeners)) {
            l.onStateChanged(newState);
        }
    }

    /** Plays the class from its start; the class already playing or paused is resumed instead. */
    public void play(int classId, String url) {
        if (this.classId == classId && player != null && state == STATE_PAUSED) {
            resume();
            return;
        }
        // The same class that is loading or playing is left alone. When it is COMPLETED or
        // STOPPED, the code falls through and restarts it from the beginning.
        if (this.classId == classId && player != null && (state == STATE_PLAYING || state == STATE_LOADING)) {
            return;
        }
        releasePlayer();
        // The id is set before setDataSource can fail. On failure the player is null, so isCurrent
        // still reports false.
        this.classId = classId;
        player = new MediaPlayer();
        player.setAudioAttributes(new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build());
        player.setOnPreparedListener(mp -> {
            for (AudioPlayerListener l : new ArrayList<>(listeners)) {
                l.onDuration(mp.getDuration());
                l.onDurationChanged(mp.getDuration());
            }
            mp.start();
            setState(STATE_PLAYING);
        });
        player.setOnBufferingUpdateListener((mp, percent) -> {
            for (AudioPlayerListener l : new ArrayList<>(listeners)) {
                l.onLoadProgress(percent);
                l.onBufferingUpdate(percent);
            }
        });
        player.setOnCompletionListener(mp -> {
            // After completion the player is kept, so isCurrent stays true and getDuration still
            // answers. The ticker stops because the state is no longer PLAYING.
            setState(STATE_COMPLETED);
            for (AudioPlayerListener l : new ArrayList<>(listeners)) {
                l.onCompleted(STATE_COMPLETED);
                l.onPlayComplete(mp.getDuration());
            }
        });
        player.setOnErrorListener((mp, what, extra) -> {
            // On an error classId is kept, but with the player gone isCurrent and getDuration see
            // nothing loaded.
            releasePlayer();
            setState(STATE_STOPPED);
            return true;
        });
        try {
            player.setDataSource(url);
            // LOADING is announced before prepareAsync, so listeners see it ahead of the PLAYING
            // sent by the prepared callback.
            setState(STATE_LOADING);
            player.prepareAsync();
        } catch (Exception e) {
            releasePlayer();
            setState(STATE_STOPPED);
        }
    }

    public void pause() {
        if (player != null && state == STATE_PLAYING) {
            player.pause();
            setState(STATE_PAUSED);
        }
    }

    public void resume() {
        if (player != null && state == STATE_PAUSED) {
            player.start();
            setState(STATE_PLAYING);
        }
    }

    public void seekTo(int position) {
        // A seek while loading, completed or stopped is ignored.
        if (player != null && (state == STATE_PLAYING || state == STATE_PAUSED)) {
            player.seekTo(position);
        }
    }

    private void releasePlayer() {
        handler.removeCallbacks(ticker);
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /** Stops playback and forgets the class. */
    public void release() {
        releasePlayer();
        // Unlike the error path, an explicit release also forgets the class id.
        classId = -1;
        setState(STATE_STOPPED);
    }

    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    public boolean isPlaying(int classId) {
        return isPlaying() && this.classId == classId;
    }

    /** Whether this class is the one loaded (playing, loading or paused). */
    public boolean isCurrent(int classId) {
        return this.classId == classId && player != null;
    }

    public boolean isCurrentClass(int classId) {
        return isCurrent(classId);
    }

    public int getCurrentId() {
        return classId;
    }

    public int getClassId() {
        return classId;
    }

    public int getDuration() {
        // While the player is loading it is not yet prepared, so 0 is returned instead of asking
        // it for a duration.
        return player != null && state != STATE_LOADING ? player.getDuration() : 0;
    }

    /** Played share of the class in percent (0-100). */
    public int getProgress() {
        int duration = getDuration();
        // The 100L multiplication avoids int overflow on long tracks. For example, position 90000
        // of 180000 ms gives 9000000 / 180000 = 50.
        return duration > 0 && player != null ? (int) (player.getCurrentPosition() * 100L / duration) : 0;
    }
}

/*
 * Keeps a single shared MediaPlayer for one track at a time. play() first clears any earlier track
 * through stop(), then creates a new player, prepares it asynchronously and starts it once it is
 * prepared. While the state stays playing, a ticker posted on the main-thread handler reports the
 * position every 500 ms. Completion, a player error and a failed setup all go through stop(),
 * which cancels the ticker, releases the player, clears the current id and reports idle. The is*
 * queries test an id against currentId together with the state.
 */
package unnamed;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

/**
 * Plays one fetal-heart recording at a time by its record id and URL. States: idle, loading,
 * playing, paused; listeners get the state, the loading progress and the play position (ms).
 */
public class HeartAudioPlayer {
    public static final int STATE_IDLE = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_PAUSED = 3;

    private static final HeartAudioPlayer INSTANCE = new HeartAudioPlayer();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer player;
    /**
     * Holds -1 when nothing is loaded; stop() resets it, so after a track ends isCurrent is false
     * for every id except -1.
     */
    private int currentId = -1;
    private int state = STATE_IDLE;
    private StateListener stateListener;
    private ProgressListener progressListener;
    private PositionListener positionListener;

    /**
     * Stops rescheduling itself once the state leaves playing or the player is released, so
     * pausing or stopping ends the 500 ms loop; resuming has to post it again, as toggle() does.
     */
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (state == STATE_PLAYING && player != null) {
                int position = player.getCurrentPosition();
                if (progressListener != null) progressListener.onProgress(position);
                if (positionListener != null) positionListener.onPositionChanged(position);
                handler.postDelayed(this, 500);
            }
        }
    };

    public static HeartAudioPlayer getInstance() {
        return INSTANCE;
    }

    public void play(int id, String url) {
        stop();
        currentId = id;
        // Listeners hear loading before the player exists; the prepared callback later moves the
        // state to playing.
        setState(STATE_LOADING);
        player = new MediaPlayer();
        player.setOnPreparedListener(mp -> {
            // Reports 100 before starting, so a load display completes even when buffering updates
            // never reached 100.
            reportLoad(100);
            mp.start();
            setState(STATE_PLAYING);
            handler.post(ticker);
        });
        player.setOnBufferingUpdateListener((mp, percent) -> reportLoad(percent));
        player.setOnCompletionListener(mp -> stop());
        // Returning true marks the error handled, so MediaPlayer does not also call the completion
        // listener and stop() runs once.
        player.setOnErrorListener((mp, what, extra) -> {
            stop();
            return true;
        });
        try {
            player.setDataSource(url);
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            // A bad URL or a source the player refuses goes straight back to idle with the id
            // cleared.
            stop();
        }
    }

    /** Plays the track, or pauses/resumes it when it is the current one. */
    public void toggle(int id, String url) {
        // A different id, or no player after a stop, starts fresh; the same id while still loading
        // falls through every branch and does nothing.
        if (id != currentId || player == null) {
            play(id, url);
        } else if (state == STATE_PLAYING) {
            player.pause();
            setState(STATE_PAUSED);
        } else if (state == STATE_PAUSED) {
            player.start();
            setState(STATE_PLAYING);
            handler.post(ticker);
        }
    }

    public void stop() {
        handler.removeCallbacks(ticker);
        if (player != null) {
            player.release();
            player = null;
        }
        currentId = -1;
        // Listeners hear only a real change, so the stop() that play() makes first while idle
        // fires no callback.
        if (state != STATE_IDLE) {
            setState(STATE_IDLE);
        }
    }

    public void seekTo(int position) {
        // While loading, the player is not yet prepared, so seeks are dropped.
        if (player != null && state != STATE_LOADING) {
            player.seekTo(position);
        }
    }

    public int getDuration() {
        // Returns 0 while loading or with no player, for example before the first play or after a
        // track ends.
        return player != null && state != STATE_LOADING ? player.getDuration() : 0;
    }

    public int getCurrentPosition() {
        return player != null && state != STATE_LOADING ? player.getCurrentPosition() : 0;
    }

    public int getPosition() {
        return getCurrentPosition();
    }

    public boolean isCurrent(int id) {
        return id == currentId;
    }

    public boolean isCurrentTrack(int id) {
        return isCurrent(id);
    }

    public boolean isPlaying(int id) {
        return id == currentId && state == STATE_PLAYING;
    }

    public boolean isPaused(int id) {
        return id == currentId && state == STATE_PAUSED;
    }

    /** Prepared: playing or paused. */
    public boolean isPrepared(int id) {
        return id == currentId && (state == STATE_PLAYING || state == STATE_PAUSED);
    }

    public void setStateListener(StateListener listener) {
        this.stateListener = listener;
    }

    public void setProgressListener(ProgressListener listener) {
        this.progressListener = listener;
    }

    public void setPositionListener(PositionListener listener) {
        this.positionListener = listener;
    }

    private void setState(int state) {
        this.state = state;
        if (stateListener != null) stateListener.onStateChanged(state);
    }

    /**
     * Sends each percentage to both listener methods, so a listener that implements either name
     * receives it.
     */
    private void reportLoad(int percent) {
        if (stateListener != null) {
            stateListener.onProgressChanged(percent);
            stateListener.onLoadProgress(percent);
        }
    }

    public interface StateListener {
        void onStateChanged(int state);

        /** Loading progress in percent; 100 when ready. */
        default void onProgressChanged(int progress) {
        }

        /** The same loading progress, for listeners written with this name. */
        default void onLoadProgress(int progress) {
        }
    }

    public interface ProgressListener {
        void onProgress(int position);
    }

    public interface PositionListener {
        void onPositionChanged(int position);
    }
}

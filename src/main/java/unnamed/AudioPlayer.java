package unnamed;

import android.media.MediaPlayer;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays one chat message's voice at a time. Playing the message that is already playing stops
 * it. Listeners hear every start and stop (state STATE_PLAYING or STATE_STOPPED), so lists can
 * redraw which row is playing.
 */
public class AudioPlayer {
    public static final int STATE_STOPPED = 0;
    public static final int STATE_PLAYING = 1;

    public interface Listener {
        void onStateChanged(int state);
    }

    public interface PlayStateListener extends Listener {
    }

    private static AudioPlayer instance;

    private final List<Listener> listeners = new ArrayList<>();
    private MediaPlayer player;
    private long currentId = -1;

    public static synchronized AudioPlayer getInstance() {
        if (instance == null) {
            instance = new AudioPlayer();
        }
        return instance;
    }

    public boolean isPlaying(long id) {
        return player != null && currentId == id;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void play(long id, String url) {
        boolean same = currentId == id;
        stop();
        if (same || url == null) {
            return;
        }
        player = new MediaPlayer();
        currentId = id;
        try {
            player.setDataSource(url);
            player.setOnPreparedListener(MediaPlayer::start);
            player.setOnCompletionListener(mp -> stop());
            player.setOnErrorListener((mp, what, extra) -> {
                stop();
                return true;
            });
            player.prepareAsync();
            notifyState(STATE_PLAYING);
        } catch (Exception e) {
            Log.e("AudioPlayer", "play " + url, e);
            stop();
        }
    }

    private void stop() {
        if (player == null) {
            return;
        }
        player.release();
        player = null;
        currentId = -1;
        notifyState(STATE_STOPPED);
    }

    /**
     * Stops playback and forgets the listeners of the closing screen.
     */
    public void release() {
        stop();
        listeners.clear();
    }

    private void notifyState(int state) {
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onStateChanged(state);
        }
    }
}

package unnamed;

/** The chat voice player: AudioPlayer's shared instance under the names the chat screens use. */
public class VoicePlayer {

    public interface OnStateChangeListener extends AudioPlayer.Listener {
    }

    private static final VoicePlayer instance = new VoicePlayer();

    public static VoicePlayer getInstance() {
        return instance;
    }

    public void play(long id, String url) {
        AudioPlayer.getInstance().play(id, url);
    }

    public boolean isPlaying(long id) {
        return AudioPlayer.getInstance().isPlaying(id);
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        AudioPlayer.getInstance().addListener(listener);
    }

    public void release() {
        AudioPlayer.getInstance().release();
    }
}

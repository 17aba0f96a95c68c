package unnamed;

/** Receives an audio file's length in seconds, or -1 when it could not be read. */
public interface AudioDurationCallback {
    void onDurationLoaded(int duration);
}

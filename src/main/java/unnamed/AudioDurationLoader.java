package unnamed;

import android.media.MediaMetadataRetriever;

import java.util.HashMap;

/**
 * Reads the length of an audio file (local path or URL) from its metadata.
 */
public class AudioDurationLoader {
    /** Reports the length in seconds, or -1 when the file cannot be read. Blocks: call off the main thread. */
    public static void loadDuration(String url, AudioDurationCallback callback) {
        int duration = -1;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (url != null && url.startsWith("http")) {
                retriever.setDataSource(url, new HashMap<>());
            } else {
                retriever.setDataSource(url);
            }
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (value != null) {
                duration = (int) (Long.parseLong(value) / 1000);
            }
        } catch (RuntimeException ignored) {
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        callback.onDurationLoaded(duration);
    }
}

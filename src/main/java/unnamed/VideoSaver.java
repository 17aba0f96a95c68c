/*
 * Downloads a video URL into a new .mp4 named by the current milliseconds, in the public movies
 * directory or, when that is null, a movies folder under the app's files directory. After a
 * successful download it asks the media scanner to index the file. Each FileDownloader callback is
 * relayed to the caller's Callback, with progress turned into a whole-percent string. Every relay
 * first checks the cancelled flag, so cancel() silences reporting but leaves the download running.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.velnelor.common.base.App;
import com.velnelor.common.network.downloader.FileDownloader;

import java.io.File;

/**
 * Saves a chat or notice video into the phone's movies folder, reporting the percentage done.
 * After cancel() nothing more is reported.
 */
public class VideoSaver {

    public interface Callback {
        void onComplete();

        void onProgress(String percent);

        void onError(String message);
    }

    private final String url;
    private final Callback callback;
    /**
     * Volatile, so a cancel() made on one thread is seen by downloader callbacks running on
     * another.
     */
    private volatile boolean cancelled;

    public VideoSaver(String url, Callback callback) {
        this.url = url;
        this.callback = callback;
    }

    public void start() {
        Context context = App.getAppContext();
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_MOVIES);
        }
        // Creates any missing parent folders and does nothing when they exist; its result is not
        // checked.
        dir.mkdirs();
        // The millisecond stamp keeps each save's name distinct unless two saves start in the same
        // millisecond.
        File target = new File(dir, "tmm_" + System.currentTimeMillis() + ".mp4");
        new FileDownloader().download(url, target, new FileDownloader.Callback() {
            @Override
            public void onSuccess(File file) {
                if (!cancelled) {
                    // The scan broadcast lets gallery apps list the new file.
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                    callback.onComplete();
                }
            }

            @Override
            public void onFail(int errorCode, String errorInfo) {
                if (!cancelled) {
                    callback.onError(errorInfo);
                }
            }

            @Override
            public void onProgress(int progress, int total) {
                // A total of zero or less (size unknown) reports nothing and so avoids dividing by
                // zero. The long multiply keeps progress*100 from overflowing int, and the
                // division truncates: 512 of 2048 bytes gives "25".
                if (!cancelled && total > 0) {
                    callback.onProgress(String.valueOf(progress * 100L / total));
                }
            }
        });
    }

    public void cancel() {
        cancelled = true;
    }
}

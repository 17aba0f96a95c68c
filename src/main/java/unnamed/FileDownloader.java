package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a URL to a file on a background thread; the callback runs on the main thread. The
 * file is written under a temporary name and renamed when complete.
 */
public class FileDownloader {

    /** Download events; callers override the ones they use. */
    public interface Callback {
        default void onStartDownload(long totalBytes) {}
        /** Percent done. */
        default void onProgress(int percent) {}
        /** Bytes done of the total. */
        default void onProgress(int done, int total) {
            if (total > 0) {
                onProgress((int) (done * 100L / total));
            }
        }
        default void onCompleted() {}
        default void onSuccess(File file) {
            onCompleted();
        }
        default void onError(String message) {}
        default void onFail(int code, String message) {
            onError(message);
        }
    }

    public interface OnDownloadCallback {
        void success(File file);
        void error(int code, String msg);
        void progress(int progress, int total);
    }

    private static final Handler main = new Handler(Looper.getMainLooper());
    private String url;
    private File target;
    private Callback callback;
    private volatile boolean cancelled;

    public FileDownloader() {
    }

    public FileDownloader(String url, String path, Callback callback) {
        this.url = url;
        this.target = new File(path);
        this.callback = callback;
    }

    public void start() {
        download(url, target, callback);
    }

    public void cancel() {
        cancelled = true;
    }

    public void download(String url, File target, OnDownloadCallback cb) {
        download(url, target, new Callback() {
            @Override
            public void onSuccess(File file) { cb.success(file); }
            @Override
            public void onFail(int code, String message) { cb.error(code, message); }
            @Override
            public void onProgress(int done, int total) { cb.progress(done, total); }
        });
    }

    public void download(String url, File target, Callback cb) {
        new Thread(() -> run(url, target, cb), "FileDownloader").start();
    }

    private void run(String url, File target, Callback cb) {
        File part = new File(target.getPath() + ".part");
        HttpURLConnection conn = null;
        try {
            if (target.getParentFile() != null) {
                target.getParentFile().mkdirs();
            }
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            int code = conn.getResponseCode();
            if (code / 100 != 2) {
                main.post(() -> cb.onFail(code, "下载失败：" + code));
                return;
            }
            long total = conn.getContentLengthLong();
            main.post(() -> cb.onStartDownload(total));
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buf = new byte[8192];
                long done = 0;
                int lastPercent = -1;
                for (int n; (n = in.read(buf)) > 0; ) {
                    if (cancelled) {
                        return;
                    }
                    out.write(buf, 0, n);
                    done += n;
                    int percent = total > 0 ? (int) (done * 100 / total) : -1;
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        long d = done;
                        main.post(() -> cb.onProgress((int) d, (int) total));
                    }
                }
            }
            if (!part.renameTo(target)) {
                throw new java.io.IOException("rename failed");
            }
            main.post(() -> cb.onSuccess(target));
        } catch (Exception e) {
            part.delete();
            main.post(() -> cb.onFail(-1, "下载失败：" + e.getMessage()));
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}

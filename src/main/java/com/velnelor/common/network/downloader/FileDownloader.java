/*
 * Streams one URL into a temporary file beside the target on a new thread per call, then renames
 * it to the target. Every callback is posted to the main thread through one Handler, so progress,
 * success and failure arrive there in the order posted. onFail gets the HTTP code for a
 * non-success reply or missing body, or -1 with the exception message for any other failure.
 */
package com.velnelor.common.network.downloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads one URL into a file on a background thread; the callback is told on the main thread.
 */
public class FileDownloader {

    public interface Callback {
        void onSuccess(File file);

        void onFail(int errorCode, String errorInfo);

        void onProgress(int progress, int total);
    }

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());

    public void download(String url, File target, Callback callback) {
        new Thread(() -> {
            try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    main.post(() -> callback.onFail(response.code(), "下载失败"));
                    return;
                }
                // When the length is unknown OkHttp reports -1, so total is -1 in every onProgress
                // call.
                int total = (int) response.body().contentLength();
                // Writing to target plus ".part" leaves the target untouched until the whole body
                // is written.
                File part = new File(target.getPath() + ".part");
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buf = new byte[8192];
                    int done = 0;
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                        done += n;
                        int progress = done;
                        main.post(() -> callback.onProgress(progress, total));
                    }
                }
                if (!part.renameTo(target)) {
                    throw new java.io.IOException("rename failed");
                }
                main.post(() -> callback.onSuccess(target));
            } catch (Exception e) {
                main.post(() -> callback.onFail(-1, String.valueOf(e.getMessage())));
            }
        }).start();
    }
}

/*
 * Each call starts a new thread. The thread writes the picture into the public pictures directory
 * under the name from FileNameUtils.toLocalName plus ".jpg", copying the stream in 8 KB chunks.
 * Errors are only logged.
 */
package unnamed;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * 下载网络图片到公共图片目录，完成后在下载线程回调本地路径
 */
public class ImageDownloader {
    public interface Callback {
        void onDownloaded(String path);
    }

    public static void download(String url, Callback callback) {
        new Thread(() -> {
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            dir.mkdirs();
            File file = new File(dir, FileNameUtils.toLocalName(url) + ".jpg");
            String path = null;
            try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                // path is set before the callback runs, so an exception thrown by the callback is
                // logged but the finished file is kept.
                path = file.getAbsolutePath();
                callback.onDownloaded(path);
            } catch (Exception e) {
                Logger.log("download image failed: " + e.getMessage());
                // A failed download leaves no partial file; the callback hears only of a finished one.
                if (path == null) {
                    file.delete();
                }
            }
        }).start();
    }
}

package unnamed;

import android.content.Context;
import android.net.Uri;

import com.velnelor.common.network.downloader.FileDownloader;
import com.velnelor.tangmama.entity.FilePreviewData;
import com.velnelor.tangmama.ui.web.FilePreviewActivity;

import java.io.File;

/**
 * Chat files: downloaded once into the app's files ("chat_files", named after the URL) and
 * opened in the app's document viewer.
 */
public class FileHelper {

    public static void downloadFile(Context context, String url, FileDownloader.Callback callback) {
        File dir = new File(new File(context.getExternalFilesDir(null) != null ? context.getExternalFilesDir(null) : context.getFilesDir(), "chat_files"), Integer.toHexString(url.hashCode()));
        dir.mkdirs();
        File target = new File(dir, safeName(Uri.parse(url).getLastPathSegment()));
        if (target.exists()) {
            callback.onSuccess(target);
            return;
        }
        new FileDownloader().download(url, target, callback);
    }

    private static String safeName(String segment) {
        String name = segment.substring(segment.lastIndexOf('/') + 1);
        if (name.isEmpty() || name.equals(".") || name.equals("..")) {
            name = "file";
        }
        return name;
    }

    public static void openFile(Context context, File file) {
        FilePreviewActivity.launch(context, new FilePreviewData(0, file.getAbsolutePath(), file.getName(), ""));
    }
}

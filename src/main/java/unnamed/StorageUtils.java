package unnamed;

import android.content.Context;
import android.os.Environment;

import com.velnelor.common.base.App;

import java.io.File;

/**
 * Where the app keeps files: saved media goes to the shared pictures folder (DCIM), downloads and
 * temporary files to the app's own external folders (internal storage when none is mounted).
 */
public class StorageUtils {

    private static File appDir(String type) {
        Context context = App.getAppContext();
        File dir = context.getExternalFilesDir(type);
        if (dir == null) {
            dir = new File(context.getFilesDir(), type == null ? "" : type);
        }
        dir.mkdirs();
        return dir;
    }

    /** The shared DCIM folder (media saved there shows in the gallery). */
    public static File getExternalStorageDir() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
    }

    public static File getStorageDir() {
        return getExternalStorageDir();
    }

    public static File getDownloadDir() {
        return appDir(Environment.DIRECTORY_DOWNLOADS);
    }

    /** The app's own external folder, as a path. */
    public static String getRootPath() {
        return appDir(null).getAbsolutePath();
    }

    public static String getTempPath() {
        return appDir("temp").getAbsolutePath();
    }
}

// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the QN/Yolanda scale SDK's licence file access (no registry serves it): a path is a file path, or an asset
 * name ("assets/x" or a bare name found in the app's assets); the downloaded copy lives in files/.
 */
public class LicenseFiles {
    private static final String LOCAL_NAME = "qn_sdk_license.qn";

    public static String getLocalPath(Context context) {
        return new File(context.getFilesDir(), LOCAL_NAME).getAbsolutePath();
    }

    public static boolean write(Context context, String data) {
        try (FileOutputStream out = new FileOutputStream(getLocalPath(context))) {
            out.write(data.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean exists(Context context, String path) {
        return read(context, path) != null;
    }

    /** The file's text, or null when it can't be read. */
    public static String read(Context context, String path) {
        if (path == null) return null;
        try {
            File f = new File(path);
            InputStream in = f.isFile() ? new java.io.FileInputStream(f)
                    : context.getAssets().open(path.startsWith("assets/") ? path.substring(7) : path);
            try (InputStream s = in) {
                java.io.ByteArrayOutputStream buf = new java.io.ByteArrayOutputStream();
                byte[] b = new byte[4096];
                int n;
                while ((n = s.read(b)) > 0) buf.write(b, 0, n);
                return buf.toString("UTF-8");
            }
        } catch (IOException e) {
            return null;
        }
    }
}

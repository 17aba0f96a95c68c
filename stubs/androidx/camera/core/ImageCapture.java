// Stand-in for CameraX 1.0 (androidx.camera), the version the app's camera screen is written for, which no
// registry serves; there is no camera on this host: the lens sees the image file named by the system property
// "tangmama.camera" (see ImageCapture). Only the members the app calls.
package androidx.camera.core;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.Executor;

/**
 * Takes a picture: the image the lens sees is the file named by the system property "tangmama.camera"; it is
 * saved where the options say. This host has no media provider, so a MediaStore target is saved as the file the
 * provider would create (RELATIVE_PATH/DISPLAY_NAME under external storage) and reported by its file Uri.
 */
public class ImageCapture extends UseCase {
    public static final int FLASH_MODE_AUTO = 0;
    public static final int FLASH_MODE_ON = 1;
    public static final int FLASH_MODE_OFF = 2;
    public static final int CAPTURE_MODE_MINIMIZE_LATENCY = 1;
    private int flashMode = FLASH_MODE_OFF;

    public void setFlashMode(int flashMode) {
        this.flashMode = flashMode;
    }

    public void takePicture(OutputFileOptions options, Executor executor, OnImageSavedCallback callback) {
        String scene = System.getProperty("tangmama.camera");
        try {
            if (scene == null) {
                throw new IOException("no camera image (system property tangmama.camera)");
            }
            File target = options.file;
            if (target == null) {
                String dir = options.values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH);
                String name = options.values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME);
                target = new File(Environment.getExternalStoragePublicDirectory(dir == null ? Environment.DIRECTORY_PICTURES : dir),
                        name.contains(".") ? name : name + ".jpg");
            }
            target.getParentFile().mkdirs();
            Files.copy(Paths.get(scene), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            Uri saved = Uri.fromFile(target);
            executor.execute(() -> callback.onImageSaved(new OutputFileResults(saved)));
        } catch (IOException | RuntimeException e) {
            executor.execute(() -> callback.onError(new ImageCaptureException("Camera capture failed: " + e.getMessage(), e)));
        }
    }

    public interface OnImageSavedCallback {
        void onImageSaved(OutputFileResults outputFileResults);

        void onError(ImageCaptureException exception);
    }

    public static class OutputFileResults {
        private final Uri savedUri;

        OutputFileResults(Uri savedUri) {
            this.savedUri = savedUri;
        }

        public Uri getSavedUri() {
            return savedUri;
        }
    }

    public static class OutputFileOptions {
        final File file;
        final ContentValues values;

        OutputFileOptions(File file, ContentValues values) {
            this.file = file;
            this.values = values;
        }

        public static class Builder {
            private final File file;
            private final ContentValues values;

            public Builder(File file) {
                this.file = file;
                this.values = null;
            }

            public Builder(ContentResolver resolver, Uri collection, ContentValues values) {
                this.file = null;
                this.values = values;
            }

            public OutputFileOptions build() {
                return new OutputFileOptions(file, values);
            }
        }
    }

    public static class Builder {
        public Builder setCaptureMode(int captureMode) {
            return this;
        }

        public Builder setTargetAspectRatio(int aspectRatio) {
            return this;
        }

        public ImageCapture build() {
            return new ImageCapture();
        }
    }
}

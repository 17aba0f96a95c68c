/*
 * Android helpers that move content between content URIs, the app cache and the shared video
 * collection. uriCacheToFile reads a URI's name and size, checks the name, and copies the content
 * into the cache under a free name via cacheUriFile and createNewFile, reporting each problem with
 * a short toast. getAbsolutePathFromUri copies a URI into an upload_ temp file, which
 * clearTempFiles later deletes. saveVideoToGallery copies a local file into a new MediaStore video
 * record.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.blankj.utilcode.util.ToastUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class UriFileKt {
    /**
     * Deletes only entries whose names start with upload_, the prefix createTempFile uses. It uses
     * the internal cache when there is no external cache dir, and does nothing when listing fails.
     */
    public static final void clearTempFiles(@NotNull Context context) {
        File cacheDir = context.getExternalCacheDir();
        File[] listFiles = (cacheDir != null ? cacheDir : context.getCacheDir()).listFiles();
        if (listFiles != null) {
            for (File it : listFiles) {
                String name = it.getName();
                if (name.startsWith("upload_")) {
                    it.delete();
                }
            }
        }
    }

    /**
     * Copies the content behind the given uri into a new file in the cache directory.
     * Returns null if the copy failed.
     */
    private static final File cacheUriFile(Context context, UriFile uriFile) {
        // Keeps only the last path segment of the display name, so the copy lands directly in the
        // cache dir.
        String name = new File(uriFile.getName()).getName();
        String suffix = MimeTypeMap.getFileExtensionFromUrl(name);
        // When MimeTypeMap finds no extension, the text after the first dot is used; with no dot,
        // indexOf gives -1 and the whole name becomes the suffix.
        if (TextUtils.isEmpty(suffix)) {
            int dotIndex = name.indexOf(".");
            suffix = name.substring(dotIndex + 1);
        }
        // The base name stops at the last dot, e.g. report.final.pdf gives report.final.
        int lastDotIndex = name.lastIndexOf(".");
        String fileName;
        if (-1 != lastDotIndex) {
            fileName = name.substring(0, lastDotIndex);
        } else {
            fileName = name;
        }
        String cachePath = context.getCacheDir().getAbsolutePath();
        File targetFile = createNewFile(0, cachePath, fileName, suffix);
        FileOutputStream outputStream = null;
        InputStream inputStream = null;
        try {
            inputStream = context.getContentResolver().openInputStream(uriFile.getUri());
            outputStream = new FileOutputStream(targetFile);
            // The stream is copied in 1 MiB chunks until read returns -1; an IOException yields
            // null, and finally closes both streams either way.
            byte[] buffer = new byte[1048576];
            while (true) {
                int read = inputStream.read(buffer);
                if (-1 == read) {
                    break;
                }
                outputStream.write(buffer, 0, read);
            }
            return targetFile;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            StreamUtilsKt.closeQuietly(outputStream);
            StreamUtilsKt.closeQuietly(inputStream);
        }
    }

    /**
     * Returns a file in path that does not exist yet, appending "(index)" to the name
     * while a file with that name is already present.
     */
    private static final File createNewFile(int index, String path, String fileName, String suffix) {
        File targetFile = null;
        if (index == 0) {
            if (suffix == null) {
                targetFile = new File(path, fileName);
            } else {
                targetFile = new File(path, fileName + '.' + suffix);
            }
        } else if (suffix == null) {
            targetFile = new File(path, fileName + '(' + index + ')');
        } else {
            targetFile = new File(path, fileName + '(' + index + ")." + suffix);
        }
        // Each taken name adds one recursion level: with report.pdf and report(1).pdf present,
        // indexes 0 and 1 miss and index 2 returns report(2).pdf.
        return targetFile.exists() ? createNewFile(index + 1, path, fileName, suffix) : targetFile;
    }

    /**
     * File.createTempFile inserts a generated part between upload_ and .jpg, whatever the content
     * type.
     */
    private static final File createTempFile(Context context) throws IOException {
        return File.createTempFile("upload_", ".jpg", context.getExternalCacheDir());
    }

    @Nullable
    public static final String getAbsolutePathFromUri(@NotNull Context context, @NotNull Uri uri) throws IOException {
        // A null stream means nothing can be read, so null is returned before any file is created.
        InputStream openInputStream = context.getContentResolver().openInputStream(uri);
        if (openInputStream == null) {
            return null;
        }
        File tempFile;
        try {
            tempFile = createTempFile(context);
        } catch (IOException e) {
            openInputStream.close();
            throw e;
        }
        try {
            // try-with-resources closes both streams; any copy failure is printed and becomes
            // null, so only opening the stream or creating the temp file throws.
            try (InputStream inputStream = openInputStream;
                 FileOutputStream outputStream = new FileOutputStream(tempFile)) {
                byte[] buffer = new byte[1024];
                while (true) {
                    int read = inputStream.read(buffer);
                    int len = read;
                    if (read == -1) {
                        break;
                    }
                    outputStream.write(buffer, 0, len);
                }
            }
            return tempFile.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static final void saveVideoToGallery(@NotNull Context context, @NotNull String videoPath) throws IOException {
        File sourceFile = new File(videoPath);
        // A missing source is only logged; the method returns normally with nothing inserted.
        if (!sourceFile.exists()) {
            Log.e("FileDownloader", "Video file does not exist: " + videoPath);
            return;
        }
        ContentValues values = new ContentValues();
        values.put("_display_name", sourceFile.getName());
        values.put("mime_type", "video/mp4");
        // On Android 10 and above the record goes into the primary external volume and stays
        // pending until the copy ends; older versions use the plain external URI with no pending
        // flag.
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= Build.VERSION_CODES.Q) {
            // Keep the record hidden from other apps until the copy is complete
            values.put("is_pending", Integer.valueOf(1));
        }
        Uri collection = sdkInt >= Build.VERSION_CODES.Q ? MediaStore.Video.Media.getContentUri("external_primary")
                : MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        ContentResolver resolver = context.getContentResolver();
        OutputStream outputStream = null;
        Uri itemUri = null;
        try {
            // A null URI from insert or a null stream from openOutputStream becomes an IOException
            // so it reaches the same cleanup as other failures.
            itemUri = resolver.insert(collection, values);
            if (itemUri == null) {
                throw new IOException("Failed to create new MediaStore record.");
            }
            outputStream = resolver.openOutputStream(itemUri);
            if (outputStream == null) {
                throw new IOException("Failed to get output stream.");
            }
            try (FileInputStream inputStream = new FileInputStream(sourceFile)) {
                byte[] buffer = new byte[8192];
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    outputStream.write(buffer, 0, read);
                }
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                values.clear();
                values.put("is_pending", Integer.valueOf(0));
                resolver.update(itemUri, values, null, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Drop the incomplete MediaStore record
            if (itemUri != null) {
                resolver.delete(itemUri, null, null);
            }
            // Every failure leaves as IOException, with the original kept as cause unless it
            // already was one.
            throw e instanceof IOException ? (IOException) e : new IOException(e);
        } finally {
            // The output stream closes after the record is published or deleted; a close error
            // also escapes as IOException.
            if (outputStream != null) {
                outputStream.close();
            }
        }
    }

    @Nullable
    public static final File uriCacheToFile(@NotNull Context context, @NotNull Uri uri) {
        // Only the first row is read; a missing name or size column throws
        // IllegalArgumentException after the cursor is closed.
        Cursor cursor = context.getContentResolver().query(uri, (String[]) null, (String) null, (String[]) null, (String) null);
        UriFile uriFile = null;
        if (cursor == null) {
            ToastUtils.showShort("请重新选择正确的文件。");
            return null;
        }
        try {
            if (cursor.moveToNext()) {
                String displayName = cursor.getString(cursor.getColumnIndexOrThrow("_display_name"));
                String size = cursor.getString(cursor.getColumnIndexOrThrow("_size"));
                uriFile = new UriFile(displayName, size, uri);
            }
        } finally {
            cursor.close();
        }
        // Checks run in order: no row, empty name, then FileTypeChecker on the name, each ending
        // in its own toast and null before any copy.
        if (uriFile == null) {
            ToastUtils.showShort("请重新选择正确的文件。");
            return null;
        } else if (TextUtils.isEmpty(uriFile.getName())) {
            ToastUtils.showShort("文件已经损坏，请重新选择。");
            return null;
        } else if (!FileTypeChecker.isSupportedFile(uriFile.getName())) {
            ToastUtils.showShort("不支持文件类型。");
            return null;
        } else {
            File tempFile = cacheUriFile(context, uriFile);
            if (tempFile == null) {
                ToastUtils.showShort("请重新选择正确的文件。");
                return null;
            } else {
                return tempFile;
            }
        }
    }
}

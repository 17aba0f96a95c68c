package unnamed;

import android.content.Context;

import com.velnelor.tangmama.entity.OssFileData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Uploads local images (or other files) to the object store through OssUploader; on success the
 * callback gets the stored keys, comma separated in upload order.
 */
public class ImageUploader {

    private static final ImageUploader instance = new ImageUploader();

    public static ImageUploader getInstance() {
        return instance;
    }

    /** Upload progress and result, as OssUploader reports them. */
    public interface UploadCallback extends OssUploader.UploadListener {
    }

    /** Only the result matters: a failure reports an empty result. */
    public abstract static class SuccessListener implements UploadCallback {
        @Override
        public void onReady() {
        }

        @Override
        public void onProgress(int progress, int current, int total) {
        }

        @Override
        public void onFailure(String reason) {
            onSuccess("");
        }
    }

    public void upload(Context context, String path, UploadCallback callback) {
        upload(context, Collections.singletonList(path), callback);
    }

    public void upload(Context context, List<String> paths, UploadCallback callback) {
        List<OssFileData> files = new ArrayList<>();
        for (String path : paths) {
            int dot = path.lastIndexOf('.');
            String suffix = dot >= 0 && dot > path.lastIndexOf('/') ? path.substring(dot + 1) : "jpg";
            files.add(new OssFileData(suffix, path));
        }
        OssUploader.getInstance().upload(context, files, callback);
    }

    public void uploadImages(Context context, List<String> paths, UploadCallback callback) {
        upload(context, paths, callback);
    }
}

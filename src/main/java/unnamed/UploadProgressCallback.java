/*
 * Receives byte progress for one file's put and logs it. If the uploader has a listener, it posts
 * a ProgressRunnable carrying this callback and the byte counts to the uploader's main-thread
 * handler.
 */
package unnamed;

import android.util.Log;

import com.velnelor.tangmama.entity.OssFileData;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;

/**
 * 上传进度回调，进度转发到主线程的监听
 */
public class UploadProgressCallback implements OSSProgressCallback<PutObjectRequest> {
    public final OssUploader uploader;
    public final OssFileData fileData;
    public final int index;

    public UploadProgressCallback(OssUploader uploader, OssFileData fileData, int index) {
        this.uploader = uploader;
        this.fileData = fileData;
        this.index = index;
    }

    @Override
    public void onProgress(PutObjectRequest request, long currentSize,
                           long totalSize) {
        Log.d(OssUploader.TAG, "onProgress: localPath = " + fileData
                .getPath() + " 进度：" + currentSize * 100 / totalSize + "%");
        // The listener is checked at post time; ProgressRunnable reads it again when it runs on
        // the main thread.
        if (OssUploader.getListener(uploader) != null) {
            OssUploader.getHandler(uploader).post(new ProgressRunnable(this, currentSize, totalSize));
        }
    }
}

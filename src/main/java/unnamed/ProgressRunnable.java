/*
 * Runs on the main thread through the uploader's handler and turns byte counts into an integer
 * percent for onProgress.
 */
package unnamed;

/**
     * 后台线程重新运行到UI主线程
     */
    public class ProgressRunnable implements Runnable {
        public final UploadProgressCallback callback;
        public final long currentSize;
        public final long totalSize;
        public ProgressRunnable(UploadProgressCallback callback, long currentSize, long totalSize) {
            this.callback = callback;
            this.currentSize = currentSize;
            this.totalSize = totalSize;
        }
        @Override
        public void run() {
            // 512 of 2048 bytes gives 25, and totalSize 0 gives 0. Index 0 is reported as file 1
            // of the list size.
            OssUploader.getListener(callback.uploader).onProgress(totalSize > 0 ? (int) (currentSize * 100 / totalSize) : 0,
                    callback.index + 1, OssUploader.getFileList(callback.uploader).size());
        }
    }

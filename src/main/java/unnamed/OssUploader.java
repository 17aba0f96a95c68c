/*
 * Uploads local files to an OSS bucket one at a time and reports progress, failure or the
 * comma-joined object keys through an UploadListener. A call to upload resets the shared state
 * (listener, cancel flag, file list, key builder). fetchToken then asks the server for STS
 * credentials, builds a client from them and starts uploadFile at index 0. Each successful put
 * appends its key and chains to the next index, and the last one posts onSuccess through the
 * main-thread handler. cancelUpload sets the flag that the token callback and uploadFile check
 * before doing any work.
 */
package unnamed;

import com.velnelor.common.network.util.BaseObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;

import com.velnelor.tangmama.entity.OSSData;
import com.velnelor.tangmama.entity.OssFileData;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class OssUploader {
    public static final String TAG;
    //OSS配置信息: the server's host from the base URL setting (the stand-in takes the PUTs)
    private static final String OSS_ENDPOINT = HttpManager.baseUrl();
    //OSS仓库
    private static final String BUCKET_NAME = "example-bucket";
    /**
     * Built fresh in fetchToken for each run and set to null after the last success or on cancel;
     * uploadFile dereferences it, so it must be set before the first put.
     */
    private OSS ossClient;
    //OSS上传异步事件监听
    private UploadListener listener;
    /**
     * Handle of the put in flight; each chained uploadFile replaces it, and cancelUpload cancels
     * whichever one is current.
     */
    private OSSAsyncTask uploadTask;
    /**
     * volatile so a write from cancelUpload is seen by whichever thread next runs the token or
     * upload callback.
     */
    private volatile boolean cancelled;
    //OSS回调params相关
    private static final String CALLBACK_URL_KEY = "callbackUrl";
    private static final String CALLBACK_BODY_KEY = "callbackBody";
    //私有回调接口地址
    private String callbackUrl = HttpManager.baseUrl() + "ThirdParty/AliOss/callback.html";

    /**
     * The ${...} placeholders are left as they are here; the template goes out unchanged with
     * every put through callbackParams.
     */
    private String callbackBody = "bucket=${bucket}&object=${object}&etag=${etag}&size=${size}&mimeType=${mimeType}&imageInfo.height=${imageInfo.height}&imageInfo.width=${imageInfo.width}&imageInfo.format=${imageInfo.format}";
    private final Map<String, String> callbackParams = new HashMap<>();

    /**
     * The run's own copy of the caller's list; positions in it drive the upload chain and the
     * total in progress reports.
     */
    private List<OssFileData> fileList = new ArrayList<>();
    /**
     * Collects keys as "k0,k1,k2"; it is emptied at the start of every upload call.
     */
    private StringBuilder urlBuilder = new StringBuilder();
    private final Handler mainHandler;

    static {
        TAG = "t40";
    }

    /**
     * Holder idiom: the single instance is created when getInstance first touches this class.
     */
    public static class SingletonHolder {
        public static final OssUploader INSTANCE = new OssUploader();

        private SingletonHolder() {
        }
    }

    /** The public URL of an uploaded object key (the keys onSuccess lists), on the app's server. */
    public static String fileUrl(String key) {
        // No separator is inserted, so the key is appended directly to whatever baseUrl() returns.
        return HttpManager.baseUrl() + key;
    }

    public static OssUploader getInstance() {
        return SingletonHolder.INSTANCE;
    }

    // Accessors used by UploadProgressCallback and ProgressRunnable
    public static UploadListener getListener(OssUploader uploader) {
        return uploader.listener;
    }

    public static List<OssFileData> getFileList(OssUploader uploader) {
        return uploader.fileList;
    }

    public static Handler getHandler(OssUploader uploader) {
        return uploader.mainHandler;
    }

    /**
     * Filled once; the same map is attached to every put.
     */
    private OssUploader() {
        //回调地址参数赋值
        callbackParams.put(CALLBACK_URL_KEY, callbackUrl);
        callbackParams.put(CALLBACK_BODY_KEY, callbackBody);
        //主线程的handler
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 上传OSS监听回调接口
     */
    public interface UploadListener {
        /**
         * 用于在获取到Token的时候，禁止使用者做其他操作
         */
        void onReady();

        /**
         * 单个文件进度
         * progress 当前文件进度
         * current 当前文件序号（从1开始）
         * total 文件总数
         */
        void onProgress(int progress, int current, int total);

        /**
         * 成功回调
         * 多个文件之间用逗号隔开
         * 文件A，文件B,文件C...
         */
        void onSuccess(String urls);

        void onFailure(String reason);
    }

    public void cancelUpload() {
        // Holds the same lock as uploadFile, so a cancel cannot land in the middle of scheduling a
        // put.
        synchronized (this) {
            cancelled = true;
            // During the token fetch uploadTask is still null; only the flag stops the run then,
            // through the check in the token callback.
            if (uploadTask != null) {
                uploadTask.cancel();
                uploadTask = null;
                ossClient = null;
            }
        }
        // Reported on the caller's thread and sent even when nothing was running.
        if (listener != null) {
            listener.onFailure("取消上传");
        }
    }

    /**
     * 上传单个文件到oss服务器
     *
     * @param context  上下文
     * @param fileItem 单文件
     * @param listener 上传监听
     */
    public void upload(Context context, OssFileData fileItem, UploadListener listener) {
        // Wraps the single file in a one-element list so both overloads take the same path.
        List<OssFileData> fileList = new ArrayList<>();
        fileList.add(fileItem);
        upload(context, fileList, listener);
    }

    /**
     * 上传多个文件到oss服务器
     *
     * @param context  上下文
     * @param files    多文件
     * @param listener 上传监听
     */
    public void upload(Context context, List<OssFileData> files, UploadListener listener) {
        // The instance is shared, so this overwrites the listener, list and builder of any run
        // still in flight.
        this.listener = listener;
        cancelled = false;
        this.fileList.clear();
        this.fileList.addAll(files);
        urlBuilder.delete(0, urlBuilder.length());
        // An empty list gets an immediate onFailure and no token request.
        if (this.fileList.size() > 0) {
            fetchToken(context);
        } else {
            if (listener != null) {
                listener.onFailure("待上传文件为空");
            }
        }
    }

    /**
     * 构建文件在oss服务器位置
     *
     * @param fileData 文件
     * @return 文件地址
     */
    @SuppressLint("SimpleDateFormat")
    private String buildObjectKey(OssFileData fileData) {
        // Date folder plus a random UUID, so repeated uploads of one file never collide: suffix
        // jpg gives tq/file/pd/<yyyyMMdd>/<uuid>.jpg.
        String format = new SimpleDateFormat("yyyyMMdd").
                format(Calendar.getInstance().getTimeInMillis());
        String uuid = UUID.randomUUID().toString();
        // 文件后缀名(不包含点)
        String fileSuffix = fileData.getSuffix();
        // Substring test, not equality: any suffix containing mp4 goes to the video folder.
        // getSuffix must not return null.
        if (fileSuffix.contains("mp4")) {
            return String.format("tq/video/pd/%s/%s.%s", format, uuid, fileSuffix);
        } else {
            return String.format("tq/file/pd/%s/%s.%s", format, uuid, fileSuffix);
        }
    }

    /**
     * 获取阿里OSS 服务器所需要的 STS Token
     * 有了Token才能进行OSS文件的上传
     *
     * @param context 上下文
     */
    private void fetchToken(final Context context) {
        DataRepository.fetchOssSts(new BaseObserver<OSSData>(context) {
            @Override
            public void onFailure(int code, String reason) {
                Log.d(TAG, "获取oss token失败：" + reason);
                if (listener != null) {
                    listener.onFailure(reason);
                }
            }

            @Override
            public void onStart(@NonNull Disposable requestHandle) {
                if (listener != null) {
                    listener.onReady();
                }
            }

            @Override
            public void onSuccess(OSSData data) {
                // A cancel during the token fetch ends here, before a client exists or any put
                // starts.
                if (cancelled) {
                    return;
                }
                OSSStsTokenCredentialProvider oosCredential = new OSSStsTokenCredentialProvider(
                        data.getAccessKeyId(),
                        data.getAccessKeySecret(),
                        data.getSecurityToken());
                ossClient = new OSSClient(context, OSS_ENDPOINT, oosCredential);
                uploadFile(0);
            }
        });

    }

    /**
     * 上传文件
     *
     * @param index 文件在集合中的序号
     */
    private synchronized void uploadFile(final int index) {
        if (cancelled) {
            return;
        }
        final OssFileData ossFileData = fileList.get(index);
        String objectKey = buildObjectKey(ossFileData);
        PutObjectRequest put = new PutObjectRequest(BUCKET_NAME, objectKey, ossFileData.getPath());
        //配置当前图片回调
        put.setCallbackParam(callbackParams);
        //配置进度回调
        put.setProgressCallback(new UploadProgressCallback(this, ossFileData, index));
        uploadTask = ossClient.asyncPutObject(put,
                new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                    @Override
                    public void onSuccess(PutObjectRequest request,
                                          PutObjectResult result) {
                        //上传成功，字段拼接
                        urlBuilder.append(objectKey);
                        // With three files: index 0 leaves "k0,", index 1 leaves "k0,k1,", and
                        // index 2 is last, so "k0,k1,k2" is posted.
                        if (index == fileList.size() - 1) {
                            //全部上传完毕
                            uploadTask = null;
                            ossClient = null;
                            if (listener != null) {
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The builder is read when the runnable runs on the main
                                        // thread, not when it is posted.
                                        listener.onSuccess(urlBuilder.toString());
                                    }
                                });
                            }
                        } else {
                            //数据没有上传完毕，继续上传
                            urlBuilder.append(",");
                            uploadFile(index + 1);
                        }
                    }

                    @Override
                    public void onFailure(PutObjectRequest request,
                                          ClientException clientException,
                                          ServiceException serviceException) {
                        // serviceException is null when the failure is on the client side
                        Log.d(TAG, "上传失败：" + (serviceException != null
                                ? serviceException.toString() : String.valueOf(clientException)));
                        // The message comes from the service exception, else from the client
                        // exception, else null. It is called directly without mainHandler, and no
                        // later files are attempted.
                        if (listener != null) {
                            listener.onFailure(serviceException != null ? serviceException.getRawMessage()
                                    : clientException != null ? clientException.getMessage() : null);
                        }
                    }
                });
    }

}

/*
 * Shows a document from a local path, or downloads it first from an http(s) URL, and renders it in
 * a Tencent TbsReaderView placed as a child of the view switcher vaView; child 0 of vaView is a
 * placeholder showing the file's icon. initData reads the FilePreviewData extra, works out the
 * extension and the local target file, and then either previews at once or waits for a tap on
 * tvFileOpen. That tap either previews an existing file or, once storage permission is granted,
 * enqueues a DownloadManager request. A ContentObserver then copies its progress into the button
 * text until success switches to the preview. The title bar's right button asks ShareViewModel for
 * a share link, which is passed to ShareHelper.
 */
package com.velnelor.tangmama.ui.web;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.ViewModelProvider;

import com.velnelor.common.base.BaseActivity;
import com.velnelor.tangmama.R;
import com.velnelor.tangmama.databinding.ActivityFilePreviewBinding;
import com.velnelor.tangmama.entity.FilePreviewData;
import com.velnelor.tangmama.entity.ShareLinkData;
import com.velnelor.tangmama.ui.viewmodel.ShareViewModel;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;

import unnamed.AppPreferences;
import kotlin.jvm.functions.Function1;
import unnamed.FileNameUtils;
import unnamed.ImageLoader;
import kotlin.Unit;
import unnamed.PermissionHelper;
import unnamed.ShareHelper;
import unnamed.StorageUtils;
import unnamed.ToastUtils;

/**
 * 文件预览
 */
public class FilePreviewActivity extends BaseActivity implements View.OnClickListener, TbsReaderView.ReaderCallback {

    private ActivityFilePreviewBinding binding;
    private ShareViewModel shareViewModel;
    private FilePreviewData previewData;
    private String filePath;
    private String fileName;
    private String fileImage;
    private String fileExtension;
    private File localFile;
    private TbsReaderView readerView;
    /**
     * Created only in startDownload, so onDestroy unregisters the observer only when a download
     * was actually started.
     */
    private DownloadManager downloadManager;
    private DownloadObserver downloadObserver;
    /**
     * Stays 0 until startDownload enqueues a request; onClick treats a positive value as a
     * download already in progress and does not enqueue another.
     */
    private long downloadId;
    private ShareHelper shareHelper;


    /**
     * Puts a sample URL, name and icon in as three separate string extras.
     */
    public static void launchDemo(Context context) {
        Intent intent = new Intent(context, FilePreviewActivity.class);
        intent.putExtra("key", "https://upload.example/docs/sample.pdf");
        intent.putExtra("key1", "123.PDF");
        intent.putExtra("key2", "https://static.example/images/pdf.png");
        context.startActivity(intent);
    }

    /**
     * initData reads this object back with getParcelableExtra under the same key, and finishes the
     * screen if it is missing or its path is empty.
     */
    public static void launch(Context context, FilePreviewData previewData) {
        Intent intent = new Intent(context, FilePreviewActivity.class);
        intent.putExtra("key", previewData);
        context.startActivity(intent);
    }

    public class DownloadObserver extends ContentObserver {

        public DownloadObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            queryDownloadStatus();
        }
    }

    /**
     * Observes the view model's busy state: true shows the loading dialog and false dismisses it.
     */
    private void onStorageReady(Boolean aBoolean) {
        if (aBoolean) {
            showLoadDialog();
        } else {
            dismissLoadDialog();
        }
    }

    private void initListener() {
        binding.titleView.setRightClickListener(this);
        binding.tvFileOpen.setOnClickListener(this);
    }

    private void initViewModel() {
        shareViewModel = new ViewModelProvider(this).get(ShareViewModel.class);
        // Each share link that is emitted goes straight to ShareHelper.
        shareViewModel.getShareLink().observe(this, entity -> onShareLinkLoaded(entity));
        shareViewModel.getBusyState().observe(this, this::onStorageReady);
    }

    /**
     * Reads the row for downloadId and writes the bytes downloaded so far and the total, formatted
     * through file_preview_01, into the open button.
     */
    private void queryDownloadStatus() {
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor cursor = null;
        try {
            cursor = downloadManager.query(query);
            if (cursor != null && cursor.moveToFirst()) {
                int currentBytes = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                int totalBytes = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                Log.e(tag, "queryDownloadStatus currentBytes: " + currentBytes);
                Log.e(tag, "queryDownloadStatus totalBytes: " + totalBytes);
                Log.e(tag, "queryDownloadStatus status: " + status);

                setButtonText(getString(R.string.file_preview_01, currentBytes, totalBytes));
                // The displayed-child check makes the switch to the preview happen once, because
                // the observer can fire again after success and by then vaView already shows child
                // 1.
                if (DownloadManager.STATUS_SUCCESSFUL == status
                        && binding.vaView.getDisplayedChild() == 0) {
                    setButtonText(getString(R.string.str_open));
                    showPreview();
                }
            }
        } finally {
            // Closing in finally releases the cursor even if a column lookup throws.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private void showPreview() {
        binding.vaView.setDisplayedChild(1);
        openFileWithTbs();
    }

    /**
     * Passes TbsReaderView the absolute path of localFile and a scratch directory; openFile is
     * called only when preOpen accepts fileExtension.
     */
    private void openFileWithTbs() {
        Log.e(tag, "showFile getPath: " + Environment.getExternalStorageDirectory().getPath());
        Log.e(tag, "showFile getPath: " + StorageUtils.getTempPath());
        Bundle bundle = new Bundle();
        bundle.putString("filePath", localFile.getAbsolutePath());
        bundle.putString("tempPath", StorageUtils.getTempPath()); //临时文件路径
        boolean result = readerView.preOpen(fileExtension, false);
        Log.e(tag, "showFile result: " + result);
        if (result) {
            readerView.openFile(bundle);
        }
    }

    private void setButtonText(String text) {
        binding.tvFileOpen.setText(text);
    }

    private void showPlaceholder() {
        binding.vaView.setDisplayedChild(0);
    }

    /**
     * The helper is created on the first share and reused for later shares.
     */
    private void onShareLinkLoaded(ShareLinkData data) {
        if (shareHelper == null) {
            shareHelper = new ShareHelper(context);
        }
        shareHelper.share(data);
    }

    @Override
    public void initData() {
        // app_tbs_load records whether the X5 kernel loaded on an earlier run. When it is unset or
        // false, the SDK is reset and initialised again and the plug-in notice tvFilePlug stays
        // visible for this session, which also blocks the automatic preview further down.
        if (AppPreferences.getInstance().getBoolean("app_tbs_load", false)) {
            binding.tvFilePlug.setVisibility(View.GONE);
        } else {
            QbSdk.reset(getApplicationContext());
            QbSdk.initX5Environment(getApplicationContext(), new QbSdk.PreInitCallback() {
                @Override
                public void onCoreInitFinished() {
                    Log.d("QbSdk", " onCoreInitFinished");
                }

                // Stores the result only for later launches; this screen's tvFilePlug visibility
                // is not changed here.
                @Override
                public void onViewInitFinished(boolean b) {
                    //x5內核初始化完成的回调，为true表示x5内核加载成功
                    AppPreferences.getInstance().putBoolean("app_tbs_load", b);
                    Log.d("QbSdk", " onViewInitFinished is " + b);
                }
            });
            binding.tvFilePlug.setVisibility(View.VISIBLE);
            binding.tvFilePlug.setText(R.string.file_preview_03);
        }

        initListener();
        initViewModel();

        // Appended after the layout's own children; showPreview selects index 1 for it and
        // showPlaceholder selects index 0.
        readerView = new TbsReaderView(this, this);
        binding.vaView.addView(readerView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        previewData = getIntent().getParcelableExtra("key");
        // The return stops the rest of setup from using null data after finish.
        if (previewData == null) {
            finish();
            showLongToast("数据异常");
            return;
        }
        filePath = previewData.getFilePath();
        fileName = previewData.getFileName();
        fileImage = previewData.getFileImage();
        if (TextUtils.isEmpty(filePath)) {
            finish();
            showLongToast("数据异常");
            return;
        }

        fileExtension = filePath.substring(filePath.lastIndexOf('.') + 1);
        // Any path starting with http, including https, counts as remote and maps to a file in the
        // download directory, named from FileNameUtils.toLocalName of the last path segment plus
        // the extension.
        if (filePath.startsWith("http")) {
            String name = FileNameUtils.toLocalName(new File(filePath).getName()) + "." + fileExtension;
            localFile = new File(StorageUtils.getDownloadDir(), name);
        } else {
            localFile = new File(filePath);
        }
        Log.e(tag, "initData filePath: " + filePath);
        Log.e(tag, "initData localFile: " + localFile.getAbsolutePath());

        binding.titleView.setTitleText(fileName);
        // An automatic preview needs both a local copy and a hidden plug-in notice, which means
        // the kernel flag was already true at start.
        if (localFile.exists() && binding.tvFilePlug.getVisibility() == View.GONE) {
            showPreview();
        } else {
            if (!TextUtils.isEmpty(fileImage)) {
                ImageLoader.load(context, fileImage, binding.ivFileLogo);
            }
            showPlaceholder();
        }
    }

    /**
     * 文件已存在则直接预览，否则申请存储权限后下载
     */
    @Override
    public void onClick(View v) {
        if (isNetworkConnected()) {
            return;
        }

        int id = v.getId();
        // Shares by message id with type im_file; the result comes back through getShareLink,
        // observed in initViewModel.
        if (id == R.id.iv_right) {
            //分享
            addDisposable(shareViewModel.updateShareLink(String.valueOf(previewData.getMsgId()), "im_file"));
        } else if (id == R.id.tv_file_open) {
            if (localFile.exists()) {
                showPreview();
            } else if (downloadId <= 0) {
                PermissionHelper.INSTANCE.request(this, "糖妈妈需要使用存储权限用于保存和打开文件，请允许", new Function1<Boolean, Unit>() {
                    @Override
                    public Unit invoke(Boolean aBoolean) {
                        if (aBoolean) {
                            startDownload();
                        } else {
                            ToastUtils.show("由于权限被禁止，功能无法正常使用");
                        }
                        // Returning null meets the Function1<Boolean, Unit> signature from Java.
                        return null;
                    }
                }, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");

            }
        }
    }

    /**
     * The observer is registered before the request is enqueued, so early progress changes still
     * reach queryDownloadStatus. The download writes straight to localFile with the system
     * notification hidden, so progress shows only in the button text.
     */
    public final void startDownload() {
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        downloadObserver = new DownloadObserver(new Handler(Looper.getMainLooper()));
        getContentResolver().registerContentObserver(Uri.parse("content://downloads/my_downloads"), true,
                downloadObserver);

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(filePath));
        request.setDestinationUri(Uri.fromFile(localFile));
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
        downloadId = downloadManager.enqueue(request);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // readerView is created in initData before its early finish paths, so it is set here
        // whenever initData ran.
        readerView.onStop();
        if (downloadObserver != null) {
            getContentResolver().unregisterContentObserver(downloadObserver);
        }
    }

    @Override
    public View createContentView() {
        binding = ActivityFilePreviewBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    /**
     * Reader callback events are ignored.
     */
    @Override
    public void onCallBackAction(Integer integer, Object o, Object o1) {

    }
}

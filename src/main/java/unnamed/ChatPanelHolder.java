/*
 * Runs the chat screen's function panel and emoji panel. The constructor attaches click handlers
 * to the function buttons, builds an eight-column emoji grid and loads its data. A function click,
 * unless dropped as a fast repeat, asks for permissions and then opens the image picker, camera,
 * video picker or system document picker. Each is opened with a request code that onActivityResult
 * switches on to turn the chosen item into a SendContentBean. That bean goes to the ChatSender
 * given by setSender, so results are dropped until a sender is set.
 */
package unnamed;









import com.chad.library.adapter.base.listener.OnItemClickListener;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import org.jetbrains.annotations.NotNull;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.Observable;
import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnelor.tangmama.R;
import com.velnelor.tangmama.databinding.ActivityChatBinding;
import com.velnelor.tangmama.entity.video.ChatEmoji;
import com.velnelor.tangmama.entity.chat.SendContentBean;
import com.velnelor.tangmama.entity.chat.UriFileData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.effective.android.panel.view.panel.PanelView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * 面板处理
 */
public class ChatPanelHolder implements View.OnClickListener {
    private static final String TAG = "ChatPanelHolder";

    /**
     * REQUEST_PICTURE, REQUEST_PHOTO and REQUEST_VIDEO choose the action in checkCameraPermission;
     * results come back under other codes: images and camera shots under REQUEST_PICTURE, videos
     * under 2 and documents under 3.
     */
    public final static int REQUEST_PICTURE = 0x01;
    public final static int REQUEST_PHOTO = 0x02;
    public final static int REQUEST_VIDEO = 0x03;
    public final static int REQUEST_FILE = 0x04;

    private Activity activity;
    private ActivityChatBinding binding;
    private PanelView funcPanel;
    private PanelView emojiPanel;
    private BaseQuickAdapter emojiAdapter;
    /**
     * Stays null until setSender is called; each onActivityResult branch checks it and sends
     * nothing while it is null.
     */
    private ChatSender sender;

    public ChatPanelHolder(Activity activity, ActivityChatBinding binding) {
        this.activity = activity;
        this.binding = binding;
        this.funcPanel = binding.funcPanel;
        this.emojiPanel = binding.emojiPanel;
        // initEmojiPanel must run before loadEmojis, because the load's success callback calls
        // emojiAdapter.setList and would hit a null adapter if the result arrived first.
        initPanelListeners();
        initEmojiPanel();
        loadEmojis();
    }

    /**
     * 把uri指定的文件拷贝到缓存
     */
    private File copyUriToCache(UriFileData fileData) {
        // Keeps only the part after the last '/' or '\', so "docs/a.b.pdf" becomes "a.b.pdf".
        String displayName = fileData.displayName;
        int separator = Math.max(displayName.lastIndexOf('/'), displayName.lastIndexOf('\\'));
        if (-1 != separator) {
            displayName = displayName.substring(separator + 1);
        }
        // MimeTypeMap takes the text after the last dot while the name is cut at the first dot, so
        // "a.b.pdf" gives name "a" and extension "pdf", and the copy is named "a.pdf".
        String extension = MimeTypeMap.getFileExtensionFromUrl(displayName);
        String name = displayName;
        int index = displayName.indexOf(".");
        if (-1 != index) {
            name = displayName.substring(0, index);
        }
        // The copy goes into the app cache directory under a name no existing file uses there.
        File file = uniqueFile(0, activity.getCacheDir()
                .getAbsolutePath(), name, extension);
        try {
            InputStream in = activity.getContentResolver().openInputStream(fileData.uri);
            FileOutputStream out = new FileOutputStream(file);
            int read;
            // Copies in 1 MiB chunks until read returns -1 at end of stream.
            byte[] buffer = new byte[1024 * 1024];
            while (-1 != (read = in.read(buffer))) {
                out.write(buffer, 0, read);
            }
            out.close();
            in.close();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Tries "name.ext" first, then "name(1).ext", "name(2).ext" and so on, recursing with the next
     * counter until a name is free; a null extension leaves out the dot, giving "name", "name(1)".
     */
    private File uniqueFile(int counter, String path, String name, String extension) {
        File file;
        if (counter == 0) {
            if (extension == null) {
                file = new File(path, name);
            } else {
                file = new File(path, name + "." + extension);
            }
        } else {
            if (extension == null) {
                file = new File(path, name + "(" + counter + ")");
            } else {
                file = new File(path, name + "(" + counter + ")" + "." + extension);
            }
        }
        if (file.exists()) {
            return uniqueFile(++counter, path, name, extension);
        }
        return file;
    }

    /**
     * Reads the display name and size of the URI on the observable, rejects it with an error
     * message if no row, an empty name or an unsupported type is found, and otherwise emits the
     * cache copy; the subscriber only logs the path, and errors are shown as toasts.
     */
    private void loadFileFromUri(final Uri uri) {
        Observable.create(new ObservableOnSubscribe<File>() {
            @Override
            public void subscribe(@NotNull ObservableEmitter<File> emitter) throws Exception {
                Cursor cursor = activity.getContentResolver().query(uri, null,
                        null, null, null);
                UriFileData fileData = null;
                // The break keeps only the first row; if the cursor has no rows, fileData stays
                // null and the first error branch is taken.
                while (cursor.moveToNext()) {
                    fileData = new UriFileData();
                    fileData.uri = uri;
                    fileData.displayName = cursor.getString(
                            cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME));
                    fileData.size = cursor.getString(
                            cursor.getColumnIndexOrThrow(OpenableColumns.SIZE));
                    break;
                }
                cursor.close();

                if (null == fileData) {
                    emitter.onError(new Throwable("请重新选择正确的文件"));
                    return;
                }
                if (TextUtils.isEmpty(fileData.displayName)) {
                    emitter.onError(new Throwable("文件已经损坏，请重新选择"));
                    return;
                }
                if (!FileTypeChecker.isSupported(fileData.displayName)) {
                    emitter.onError(new Throwable("不支持文件类型"));
                    return;
                }
                emitter.onNext(copyUriToCache(fileData));
            }
        }).compose(SchedulerProvider.get()).subscribe(new Consumer<File>() {
            @Override
            public void accept(File file) throws Exception {
                Log.e(TAG, "accept file.getAbsolutePath(): " + file.getAbsolutePath());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Throwable {
                ToastUtils.show(throwable.getMessage());
            }
        });
    }

    /**
     * Emojis are loaded inside the source and handed to the adapter via setList. A failure is shown as
     * a toast.
     */
    private void loadEmojis() {
        Observable.create(new ObservableOnSubscribe<List<ChatEmoji>>() {
            @Override
            public void subscribe(@NotNull ObservableEmitter<List<ChatEmoji>> emitter) throws Exception {
                // The whole list is emitted as one item, so the adapter receives it in a single
                // setList call.
                emitter.onNext(EmojiLoader.getInstance().loadEmojis(activity));
            }
        }).compose(SchedulerProvider.get()).subscribe(new Consumer<List<ChatEmoji>>() {
            @Override
            public void accept(List<ChatEmoji> datas) throws Exception {
                emojiAdapter.setList(datas);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Throwable {
                ToastUtils.show(throwable.getMessage());
            }
        });
    }

    private void initEmojiPanel() {
        // Each cell shows the emoji's bitmap in iv_emoji.
        emojiAdapter = new BaseQuickAdapter<ChatEmoji, BaseViewHolder>(R.layout.item_emoji) {
            @Override
            public void convert(@NotNull BaseViewHolder helper, ChatEmoji emojiData) {
                helper.setImageBitmap(R.id.iv_emoji, emojiData.getBitmap());
            }
        };
        emojiAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                ChatEmoji data = (ChatEmoji) adapter.getData().get(position);
                // Inserts the formatted emoji at the caret, then moves the caret past it by the
                // length of the raw character text: with the caret at 3 and a 4-character code,
                // the caret ends at 7.
                int cursor = binding.chatSendBinding.etInput.getSelectionStart();
                SpannableStringBuilder builder = TextFormatter.format(activity, data.getCharacter());
                binding.chatSendBinding.etInput.getText().insert(cursor, builder);
                binding.chatSendBinding.etInput.setSelection(cursor + data.getCharacter().length());
            }
        });

        RecyclerView emojiRecycler = emojiPanel.findViewById(R.id.rv_emoji);
        // Eight emojis per row.
        emojiRecycler.setLayoutManager(new GridLayoutManager(activity, 8));
        emojiRecycler.setAdapter(emojiAdapter);
    }

    /**
     * These five buttons share this instance as listener, and onClick tells them apart by view id.
     */
    private void initPanelListeners() {
        funcPanel.findViewById(R.id.panel_func_picture).setOnClickListener(this);
        funcPanel.findViewById(R.id.panel_func_photo).setOnClickListener(this);
        funcPanel.findViewById(R.id.panel_func_video).setOnClickListener(this);
        funcPanel.findViewById(R.id.panel_func_file).setOnClickListener(this);
        funcPanel.findViewById(R.id.panel_func_collect).setOnClickListener(this);
    }

    private void checkCameraPermission(final int requestType) {
        // Asks for CAMERA and WRITE_EXTERNAL_STORAGE for all three media actions; on grant the
        // request type picks gallery image, camera or gallery video, and on denial a toast
        // explains the feature cannot work.
        PermissionHelper.PermissionRequester.request((FragmentActivity) activity,
                "示例应用需要使用存储权限和相机权限用于访问相册图片或拍摄图片，请允许",
                new Function1<Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean granted) {
                if (granted) {
                    if (REQUEST_PICTURE == requestType) {
                        openGalleryImage();
                    } else if (REQUEST_PHOTO == requestType) {
                        openCamera3();
                    } else if (REQUEST_VIDEO == requestType) {
                        openGalleryVideo();
                    }
                } else {
                    ToastUtils.show("由于权限被禁止，功能无法正常使用");
                }
                return null;
            }
        }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * 选择文档
     */
    private void pickDocument() {
        // Needs both storage permissions before the system document picker is opened.
        PermissionHelper.PermissionRequester.request((FragmentActivity) activity,
                "示例应用需要使用存储权限用于保存和打开文件，请允许",
                new Function1<Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean granted) {
                if (granted) {
                    // OPEN_DOCUMENT with CATEGORY_OPENABLE limits the picker to documents that can
                    // be opened as streams.
                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    //  ２．然后设置类型
                    intent.setType("*/*");
                    //  3.  只能选择本地，不能在网盘目录选择
                    intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
                    //  4.  支持的文件类型
                    intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{
                            "application/msword",
                            "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                            "application/pdf",
                            "application/vnd.ms-excel",
                            "text/plain",  // .txt or .log
                            "application/vnd.ms-powerpoint",
                            "application/vnd.openxmlformats-officedocument.presentationml.presentation",
                            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"
                    });
                    // 5.  不支持多选
                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
                    // Request code 3 is what the document branch of onActivityResult matches.
                    activity.startActivityForResult(intent, 3);
                } else {
                    ToastUtils.show("由于权限被禁止，功能无法正常使用");
                }
                return null;
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * 拍照
     */
    private void openCamera3() {
        // Camera shots come back under REQUEST_PICTURE and share the gallery image branch;
        // isCompress(true) goes with that branch reading getCompressPath().
        PictureSelector.create(activity)
                .openCamera(PictureMimeType.ofImage())
                .setPictureUIStyle(PictureStyleFactory.getStyle())
                .imageEngine(ImageEngineFactory.createEngine())
                .selectionMode(1)
                .isEnableCrop(false)
                .isCompress(true)
                .rotateEnabled(false)
                .scaleEnabled(true)
                .showCropFrame(true)
                .isDragFrame(true)
                .forResult(REQUEST_PICTURE);
    }

    /**
     * 打开相册
     */
    private void openGalleryImage() {
        // Single selection with compression on, so the result branch sends the compressed path of
        // the first item.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .setPictureUIStyle(PictureStyleFactory.getStyle())
                .imageEngine(ImageEngineFactory.createEngine())
                .selectionMode(1)
                .isEnableCrop(false)
                .isCompress(true)
                .rotateEnabled(false)
                .scaleEnabled(true)
                .showCropFrame(true)
                .isDragFrame(true)
                .forResult(REQUEST_PICTURE);
    }

    /**
     * 选择视频
     */
    private void openGalleryVideo() {
        // One video of at most 300 seconds, returned under request code 2, which the video branch
        // matches by that literal.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofVideo())
                .setPictureUIStyle(PictureStyleFactory.getStyle())
                .imageEngine(ImageEngineFactory.createEngine())
                .selectionMode(1)
                .maxVideoSelectNum(1)
                .videoMaxSecond(300)
                .recordVideoSecond(300)
                .forResult(2);
    }

    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Cancelled or failed results are ignored for every request code.
        if (Activity.RESULT_OK == resultCode) {
            File file;
            switch (requestCode) {
                case REQUEST_PICTURE:
                    // Only the first selected item is used; an empty list sends nothing.
                    List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
                    if (images.size() > 0) {
                        Log.d(TAG, "onResult: " + images.get(0).getCompressPath());
                        if (sender != null) {
                            sender.send(SendContentBean.createImageContent(
                                    new File(images.get(0).getCompressPath()).getAbsolutePath()));
                        }
                    }
                    break;
                case 2:
                    List<LocalMedia> videos = PictureSelector.obtainMultipleResult(data);
                    if (videos.size() > 0) {
                        // Videos are sent by their real path, not a compressed one.
                        String path = videos.get(0).getRealPath();
                        if (sender != null) {
                            sender.send(SendContentBean.createVideoContent(
                                    new File(path).getAbsolutePath()));
                        }
                    }
                    break;
                case 3:
                    Uri uri = data.getData();
                    Log.e(TAG, "onActivityResult uri: " + uri);
                    // UriUtils converts the document URI to a local File; the DocumentFile is used
                    // only to get the display name.
                    file = com.blankj.utilcode.util.UriUtils.uri2File(uri);
                    Log.e(TAG, "onActivityResult: " + (file != null ? file.getAbsolutePath() : null));
                    // 查询文件显示的名称
                    DocumentFile dFile = DocumentFile
                            .fromSingleUri(activity, uri);
                    String displayName = "";
                    String extension = "";
                    if (null != dFile) {
                        displayName = dFile.getName();
                        // The extension is the text after the last dot, taken only when the dot is
                        // not the first character: "report.pdf" gives "pdf", while ".hidden" gives
                        // an empty extension and the file is rejected below.
                        int dot = displayName.lastIndexOf('.');
                        if (dot > 0) {
                            extension = displayName.substring(dot + 1);
                        }
                    }

                    // A null file or an empty extension is reported as a damaged file and nothing
                    // is sent.
                    if (null == file || TextUtils.isEmpty(extension)) {
                        ToastUtils.show("文件已经损坏，请重新选择");
                        return;
                    }
                    // The type check here uses the extension alone, not the full name.
                    if (!FileTypeChecker.isSupported(extension)) {
                        ToastUtils.show("不支持文件类型");
                        return;
                    }
                    if (sender != null) {
                        sender.send(SendContentBean.createFileContent(displayName,
                                file.getAbsolutePath()));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks that ClickGuard counts as too fast are dropped before any permission prompt
        // opens.
        if (ClickGuard.isFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.panel_func_picture) {
            checkCameraPermission(REQUEST_PICTURE);
        } else if (id == R.id.panel_func_photo) {
            checkCameraPermission(REQUEST_PHOTO);
        } else if (id == R.id.panel_func_video) {
            checkCameraPermission(REQUEST_VIDEO);
        } else if (id == R.id.panel_func_file) {
            pickDocument();
        }
    }

    /**
     * Must be called for any picked media to be sent.
     */
    public void setSender(ChatSender sender) {
        this.sender = sender;
    }
}

/*
 * Screen for composing a reply to a share with text, emoji and up to a limited number of images.
 * onCreate reads the shareId and receiveMemberID extras and wires switching between the keyboard
 * and the emoji panel, then runs bindListeners, initViewModel and initView. The picture button
 * asks EditCommentsViewModel to check the image limit, and the remaining-slot count it emits opens
 * the gallery with that maximum. Picked compressed paths go back through addImages, and the
 * selected-images LiveData redraws PicAdapter. Sending either uploads the images first and submits
 * with the returned picture string, or submits text only. The loading-state observer then posts
 * event 775 on success and closes the screen either way.
 */
package com.velnelor.tangmama.ui.video;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnelor.tangmama.R;
import com.velnelor.tangmama.databinding.ActivityEditCommentBinding;
import com.velnelor.tangmama.databinding.CommunityItemCommentsPicBinding;
import com.velnelor.tangmama.ui.video.model.EditCommentsViewModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import unnamed.EventMessage;
import com.bumptech.glide.Glide;
import unnamed.ImageEngineFactory;
import com.bumptech.glide.RequestBuilder;
import unnamed.ImageUploader;
import cn.dreamtobe.kpswitch.util.KeyboardUtil;
import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil;
import unnamed.LoadingDialog;
import unnamed.PictureStyleFactory;
import unnamed.ToastUtils;

public class EditCommentActivity extends AppCompatActivity {

    private final static String TAG = "EditCommentActivity";
    /**
     * Passed to forResult and matched again in onActivityResult.
     */
    public static final int REQUEST_PICK = 1;
    /**
     * Set to this in onCreate and used as the upload context.
     */
    private Context context;

    public ActivityEditCommentBinding binding;
    private EditCommentsViewModel viewModel;
    private PicAdapter adapter;
    private LoadingDialog loadingDialog;

    private String shareId;
    private String receiveMemberId;

    /**
     * The send button goes straight to submit, which picks the upload path or the text-only path.
     */
    private void onSubmitClick2(View v) {
        submit();
    }

    /**
     * The picture button does not open the gallery itself; the ViewModel answers through
     * getRemainingSlots, whose observer opens it.
     */
    private void onSubmitClick(View v) {
        viewModel.checkImageLimit();  //检查是否达到最大限制
    }

    /**
     * Replaces the adapter's list and hides the image strip when no images are selected.
     */
    private void updateImages(List<String> images) {
        adapter.setImages(images);
        if (images.size() == 0) {
            binding.communityRecyclerview.setVisibility(View.GONE);
        } else {
            binding.communityRecyclerview.setVisibility(View.VISIBLE);
        }
    }

    /**
     * maxSelectNum limits the choice to the slots still free. Compression is on, which is why
     * onActivityResult reads getCompressPath.
     */
    private void openGallery4(int maxImgCount) {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .setPictureUIStyle(PictureStyleFactory.create()) //设置样式
                .imageEngine(ImageEngineFactory.create())
                .selectionMode(PictureConfig.MULTIPLE)
                .maxSelectNum(maxImgCount)
                .isEnableCrop(false)         // 是否裁剪
                .isCompress(true)         // 是否压缩
                .rotateEnabled(false) // 是否可旋转图片
                .scaleEnabled(true)     // 裁剪是否可放大缩小图片
                .showCropFrame(true)     // 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .isDragFrame(true)
                .forResult(REQUEST_PICK);//结果回调onActivityResult code
    }

    /**
     * Sets a horizontal image strip and creates the loading dialog that the upload callbacks show
     * and dismiss.
     */
    private void initView() {
        binding.communityRecyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        adapter = new PicAdapter();
        binding.communityRecyclerview.setAdapter(adapter);
        loadingDialog = new LoadingDialog(this);
    }

    /**
     * The extra keys here must match the ones onCreate reads, including the capital ID in
     * receiveMemberID.
     */
    public static Intent newIntent(Context context, String shareId, int type, String receiveMemberId) {
        Intent intent = new Intent(context, EditCommentActivity.class);
        intent.putExtra("shareId", shareId);
        intent.putExtra("code", type);
        intent.putExtra("receiveMemberID", receiveMemberId);
        return intent;
    }

    private void bindListeners() {
        // Emoji taps insert at the cursor through insertEmoji, and the send button calls
        // onSubmitClick2.
        binding.communityEmojiView.setOnEmojiClickListener(this::insertEmoji);
        binding.communitySendBtn.setOnClickListener(this::onSubmitClick2);
    }

    private void initViewModel() {
        viewModel = new ViewModelProvider(this).get(EditCommentsViewModel.class);
        binding.communityPicBtn.setOnClickListener(this::onSubmitClick);
        // Each emitted count opens the gallery with that many slots, and a null value is ignored.
        viewModel.getRemainingSlots().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                if (integer == null) {
                    return;
                }
                /*
                  1.调用相册，单选/多选
                 */
                openGallery4(integer);

            }
        });
        viewModel.getSelectedImages().observe(this, this::updateImages);
        // Fires after a submit: true posts an EventMessage with code 775 on the default EventBus.
        // The screen finishes whether the value is true or false.
        viewModel.getLoadingState().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isSend) {
                if (isSend) {
                    EventBus.getDefault().post(new EventMessage<>(775));
                }
                finish();
            }
        });
    }

    /**
     * 上传图片
     */
    private void submit() {
        // Assumes the selected-images LiveData already holds a list. Any selected image sends the
        // flow through the upload first.
        if (viewModel.getSelectedImages().getValue().size() > 0) {
            ImageUploader.getInstance().upload(context, viewModel.getSelectedImages().getValue(),
                    new ImageUploader.UploadCallback() {
                        @Override
                        public void onProgress(int total, int success, int fail) {
                            Log.d(TAG, "onResult: " + total);
                        }

                        @Override
                        public void onFailure(String e) {
                            ToastUtils.show("图片上传失败!");
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                        }

                        @Override
                        public void onReady() {
                            // The dialog opens when the upload starts and is dismissed in
                            // onFailure or onSuccess.
                            loadingDialog.show();
                        }

                        @Override
                        public void onSuccess(String picsList) {
                            Log.d(TAG, "onResult: " + picsList);
                            // The uploader's picsList string is passed unchanged, together with
                            // the text as it is at the moment the upload finishes.
                            viewModel.submitCommentWithPictures(binding.communityEdit.getText().toString(),
                                    shareId, receiveMemberId, picsList);
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                        }
                    });
        } else {
            // With no images, only the text is submitted and no dialog is shown.
            viewModel.submitComment(binding.communityEdit.getText().toString(), shareId, receiveMemberId);
        }
    }

    private void insertEmoji(CharSequence emoji) {
        // With no selection, start equals end and the emoji is inserted there, e.g. at index 3. A
        // selection from 2 to 5 has its three characters replaced by the emoji.
        int start = binding.communityEdit.getSelectionStart();
        int end = binding.communityEdit.getSelectionEnd();
        if (start == end) {
            binding.communityEdit.getText().insert(start, emoji);
        } else {
            binding.communityEdit.getText().replace(start, end, emoji);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so cancelling the gallery leaves the selection unchanged.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUEST_PICK:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // An empty result is skipped; otherwise the compressed path of each picked
                    // item is handed to addImages.
                    if (selectList.size() > 0) {
                        List<String> list = new ArrayList<>();
                        for (LocalMedia localMedia : selectList) {
                            Log.d(TAG, "onResult: " + localMedia.getCompressPath());
                            list.add(localMedia.getCompressPath());
                        }
                        viewModel.addImages(list);
                    }
                    break;
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reads the current flags and ORs in the light status bar flag on API 23 and above, so the
        // other flags are kept.
        int systemUiVisibility = getWindow().getDecorView().getSystemUiVisibility();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            systemUiVisibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        getWindow().getDecorView().setSystemUiVisibility(systemUiVisibility);

        context = this;
        binding = ActivityEditCommentBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        shareId = getIntent().getStringExtra("shareId");
        receiveMemberId = getIntent().getStringExtra("receiveMemberID");
        // KeyboardUtil tracks the keyboard for the panel, and KPSwitchConflictUtil toggles between
        // the keyboard and the emoji panel through the emoji button.
        KeyboardUtil.attach(this, binding.communityPanel);
        KPSwitchConflictUtil.attach(
                binding.communityPanel,
                binding.communityEdit,
                new KPSwitchConflictUtil.SwitchClickListener() {

                    @Override
                    public void onClickSwitch(View v, boolean isOpen) {
                        // When the panel opens, focus leaves the text box; when it closes, focus
                        // returns to it.
                        if (isOpen) {
                            // 弹起键盘
                            binding.communityEdit.clearFocus();
                        } else {
                            // 隐藏键盘
                            binding.communityEdit.requestFocus();
                        }
                    }
                },
                new KPSwitchConflictUtil.SubPanelAndTrigger(binding.communityEmojiView, binding.communityEmojiBtn));

        // Focuses the text box and raises the keyboard as soon as the screen opens.
        binding.communityEdit.requestFocus();
        KeyboardUtil.showKeyboard(binding.communityEdit);

        // Listeners and ViewModel observers are set before initView creates the adapter and
        // loading dialog.
        bindListeners();
        initViewModel();
        initView();
    }

    public class PicAdapter extends RecyclerView.Adapter<EditCommentActivity.PicViewHolder> {
        /**
         * Stays null until the first setImages, and getItemCount reports 0 while it is null.
         */
        private List<String> images;

        private PicAdapter() {
        }

        @NonNull
        @Override
        public EditCommentActivity.PicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {

            CommunityItemCommentsPicBinding binding = CommunityItemCommentsPicBinding.inflate(
                    getLayoutInflater(),
                    parent,
                    false);
            LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.community_item_comments_pic, parent, false);
            PicViewHolder picViewHolder = new PicViewHolder(binding);
            // Each holder gets its delete listener once, at creation, and looks up its current
            // position only when clicked.
            picViewHolder.binding.closeButtonImage.setOnClickListener(v -> {
                onDeleteImage(picViewHolder, v);
            });
            picViewHolder.binding.contentImage.setOnClickListener(v -> {

            });
            return picViewHolder;
        }

        private void onDeleteImage(PicViewHolder holder, View v) {
            // getAdapterPosition gives the holder's live position; NO_POSITION during a pending
            // data change means the click is ignored.
            int position = holder.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // Removal is by path value; the ViewModel's new list comes back through updateImages
            // and redraws the strip.
            viewModel.removeImage(images.get(position));
        }

        @Override
        public void onBindViewHolder(@NonNull EditCommentActivity.PicViewHolder picViewHolder, int i) {
            // Glide loads the path center-cropped into the thumbnail.
            Glide.with(picViewHolder.itemView.getContext()).load(images.get(i)).centerCrop().into(picViewHolder.binding.contentImage);
        }

        public void setImages(List<String> list) {
            images = list;
            // Every change triggers a full redraw rather than item-level updates.
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return images == null ? 0 : images.size();
        }
    }

    public class PicViewHolder extends RecyclerView.ViewHolder {
        /**
         * Keeps the item binding so the adapter can reach the image and close button without
         * findViewById.
         */
        private final CommunityItemCommentsPicBinding binding;

        public PicViewHolder(CommunityItemCommentsPicBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

}

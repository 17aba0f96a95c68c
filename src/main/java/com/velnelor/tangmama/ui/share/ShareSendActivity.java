/*
 * Runs a screen for composing a shared post: text with emoticons, up to six pictures in a
 * draggable three-column grid, and switches for topic, vote, anonymity, question and blood-sugar
 * display. initData builds the screen in a fixed order, and initViewModel shows a kept draft's
 * text in the edit box. On submit, validateSubmission checks the input and submitPost then calls
 * syncDraftContent, which flattens the text, mentions, links and switch states into the
 * ViewModel's local data. submitPost then uploads the pictures and passes their URLs to the
 * ViewModel. Back with non-empty text asks whether to keep the draft; keeping runs the same sync
 * before saving. The state shared across methods is the binding, the ViewModel's local data, the
 * media adapter, the vote helper and the selected flags of the switch views.
 */
package com.velnelor.tangmama.ui.share;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.CharacterStyle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnelor.common.base.BaseActivity;
import com.velnelor.tangmama.R;
import com.velnelor.tangmama.databinding.ActivityShareSendBinding;
import com.velnelor.tangmama.entity.share.ShareSendLocalData;
import com.velnelor.tangmama.entity.share.ext.PostedAtUserExt;
import com.velnelor.tangmama.ui.share.adapter.ShareSendMediaAdapter;
import com.velnelor.tangmama.ui.share.include.ShareVoteEditOptionInclude;
import com.velnelor.tangmama.ui.share.topic.ShareTopicActivity;
import com.velnelor.ttq.keyboard.ShareEmoticonsKeyBoard;
import com.velnelor.ttq.keyboard.widget.FuncLayout;
import com.blankj.utilcode.util.KeyboardUtils;
import com.h6ah4i.android.widget.advrecyclerview.animator.DraggableItemAnimator;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import kotlin.jvm.functions.Function1;
import unnamed.ConfirmDialog2;
import unnamed.ActionSheet;
import unnamed.ContentLinkTable;
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import unnamed.EmoticonItem;
import unnamed.EmoticonUtils;
import unnamed.ImageEngineFactory;
import unnamed.ImagePreviewLauncher;
import unnamed.ImageUploader;
import unnamed.OssUploader;
import kotlin.Unit;
import unnamed.PermissionHelper;
import unnamed.PictureStyleFactory;
import unnamed.ShareItemType;
import unnamed.TextFormatter;
import unnamed.TextItem;
import unnamed.ToastUtils;

/**
 * 分享发布的界面
 */
public class ShareSendActivity extends BaseActivity implements View.OnClickListener {

    /** 最大媒体文件数量 */
    private static final int MAX_MEDIA_COUNT = 6;
    /** 最大内容长度 */
    private static final int MAX_CONTENT_LENGTH = 1500;

    /**
     * Inflated in createContentView; every other method reads it, so they all rely on that having
     * run first.
     */
    private ActivityShareSendBinding binding;
    /**
     * Created on first use in showImagePickerSheet and reused afterwards.
     */
    private ActionSheet actionSheet;
    /**
     * Built in initVoteView; toggleVote, onVoteOptionsChanged, syncDraftContent and
     * validateSubmission all read it.
     */
    private ShareVoteEditOptionInclude voteInclude;
    /**
     * Assigned in initViewModel, which initData runs before initTopic because initTopic writes
     * into its local data.
     */
    private ShareSendViewModel viewModel;
    private ShareSendMediaAdapter mediaAdapter;
    private RecyclerViewDragDropManager dragManager;

    /**
     * syncDraftContent replaces this text with mentionReplacement when draftText is non-empty, and
     * onEditKey passes it to deleteMention.
     */
    private String mentionTag; //需要替换的字符串
    /**
     * Only its emptiness matters: null or "" skips the mentionTag replacement in syncDraftContent.
     */
    private String draftText;//草稿内容
    private String mentionReplacement;
    private boolean visibleToAll = true;
    /**
     * Keys are mention texts as typed, with the "@"; values are user IDs that must parse as long.
     * Insertion order sets the order of data.atUsers.
     */
    private LinkedHashMap<String, String> atUserIds = new LinkedHashMap<>();//@用户昵称与ID
    /**
     * Cleared by updateVideoCategory whenever the media list is not exactly one video;
     * validateSubmission requires videoCategoryId for a single video.
     */
    private String videoTag = "", videoSubtag = "", videoCategoryId = "", videoCategoryLabel = "";
    private long topicId;

    /**
     * 启动发布界面
     *
     * @param context 上下文对象
     */
    public static void launch(Context context) {
        // No extras are added, so initTopic reads topicId 0 and shows no topic.
        Intent intent = new Intent(context, ShareSendActivity.class);
        context.startActivity(intent);
    }

    /**
     * 启动发布界面并指定话题
     *
     * @param context 上下文对象
     * @param topicId 话题ID
     * @param topic   话题名称
     */
    public static void launchWithTopic(Context context, long topicId, String topic) {
        Intent intent = new Intent(context, ShareSendActivity.class);
        // initTopic reads the same "key"/"key1" extras, and onActivityResult reads them again from
        // the topic picker's result.
        intent.putExtra("key", topicId);
        intent.putExtra("key1", topic);
        context.startActivity(intent);
    }

    /**
     * 切换匿名模式
     *
     * @param isAnonymous 是否匿名
     */
    private void toggleAnonymous(boolean isAnonymous) {
        // Only shows a hint when turned on; the anonymous state itself lives in the view's
        // selected flag, which syncDraftContent reads.
        if (isAnonymous) {
            showLongToast(getString(R.string.share_send_15));
        }
    }

    /**
     * 切换血糖显示
     *
     * @param showBlood 是否显示血糖
     */
    private void toggleBlood(boolean showBlood) {
        // With no record details (null or an empty list), the switch stays hidden and a toast
        // explains why, although onClick has already flipped the button's selected state.
        if (viewModel.getRecordDetails().getValue() == null || viewModel.getRecordDetails().getValue().size() == 0) {
            showLongToast(getString(R.string.share_send_12));
        } else {
            setBloodVisible(showBlood);
        }

    }

    /**
     * 切换提问模式
     *
     * @param showIssue 是否显示提问
     */
    private void toggleIssue(boolean showIssue) {
        // The icon's visibility follows the flag in both directions; the hint appears only when
        // the question mode is turned on.
        setIssueVisible(showIssue);
        if (showIssue) {
            showLongToast(getString(R.string.share_send_16));
        }
    }

    /**
     * 切换投票区域
     *
     * @param showVote 是否显示投票
     */
    private void toggleVote(boolean showVote) {
        // Turning the vote on pads the list to two options: with 0 options count is 2 and two are
        // appended; with 3 options count is negative and nothing is added. Turning it off only
        // hides the container and keeps the options.
        if (showVote) {
            //默认至少创建2个投票项
            int count = 2 - voteInclude.getAdapter().getOptionCount();
            if (count > 0) {
                for (int i = 0; i < count; i++) {
                    voteInclude.getAdapter().appendOption();
                }
            }
        }
        voteInclude.setContainerVisible(showVote);

    }

    /**
     * 更新视频分类显示
     * 当选择了单个视频时，显示视频分类选项
     */
    private void updateVideoCategory() {
        // Exactly one item that is a video shows the category button. An empty list, pictures, or
        // more than one item clears all four video fields and the label, so an old category is not
        // carried into the next post.
        if (mediaAdapter.getItemsCount() == 1 && ShareSendMediaAdapter.MediaType.VIDEO == mediaAdapter.getItem(0).getType()) {
            setVideoButtonVisible(true);
        } else { //重置视频分类相关数据
            videoTag = "";
            videoSubtag = "";
            videoCategoryId = "";
            videoCategoryLabel = "";
            updateVideoCategoryLabel();
            setVideoButtonVisible(false);
        }
    }

    /**
     * 投票选项数量变化回调
     *
     * @param count 当前投票选项数量
     */
    private void onVoteOptionsChanged(int count) {
        // 如果投票选项少于等于1个且投票按钮被选中，则取消投票功能
        if (count <= 1 && binding.llShareSendVote.isSelected()) {
            // Runs from the adapter's count listener: if vote is on and deleting drops the list
            // from 2 options to 1, vote is switched off and its area hidden.
            binding.llShareSendVote.setSelected(false);
            toggleVote(false);
        }
    }

    /**
     * 同步草稿内容，处理@用户和链接信息
     */
    private void syncDraftContent() {
        // Results go into the ViewModel's local data, so this must run before saveLocalData or
        // viewModel.submitPost read it. The text is trimmed and each "⋯" becomes "…".
        String content = binding.etShareContent.getText().toString().trim();
        ShareSendLocalData data = viewModel.getLocalData();
        // 如果存在草稿文本，替换@标记
        if (null == draftText || draftText.equals("")) {
            data.content = content.replace("⋯", "…");
        } else {
            data.content = content.replace("⋯", "…").replace(mentionTag, mentionReplacement);
        }
        // 处理正文链接替换
        if (null != ContentLinkTable.links) {
            for (int i = 0; i < ContentLinkTable.links.size(); i++) {
                data.content = data.content.replace("[" + ContentLinkTable.names.get(i) + "##", "[URL##]");
                // Pattern.quote makes the name match literally. The link is a regex replacement
                // string, so a "$" or "\" in it is interpreted by replaceFirst.
                data.content = data.content.replaceFirst(Pattern.quote(ContentLinkTable.names.get(i)), ContentLinkTable.links.get(i));
                data.content = data.content.replace("[URL##]", "[" + ContentLinkTable.names.get(i) + "##");
            }
        }

        // 处理另一组链接替换
        if (null != ContentLinkTable.extraLinks) {
            // Same three-step swap as above, using the extra name/link table.
            for (int i = 0; i < ContentLinkTable.extraLinks.size(); i++) {
                data.content = data.content.replace("[" + ContentLinkTable.extraNames.get(i) + "##", "[URL##]");
                int start = data.content.indexOf(ContentLinkTable.extraNames.get(i));
                data.content = data.content.replaceFirst(Pattern.quote(ContentLinkTable.extraNames.get(i)), ContentLinkTable.extraLinks.get(i));
                data.content = data.content.replace("[URL##]", "[" + ContentLinkTable.extraNames.get(i) + "##");
            }
        }

        // Each mention found in the text adds its ID and a PostedAtUserExt to the lists, which are
        // appended to rather than reset here. Every key, found or not, is then stripped from the
        // text and the result trimmed again.
        Set<String> keys = atUserIds.keySet();
        for (String key : keys) {
            if (data.content.contains(key)) {
                data.atUserIDs.add(atUserIds.get(key));
                PostedAtUserExt ext = new PostedAtUserExt();
                // Long.valueOf throws NumberFormatException if the stored ID is not numeric.
                ext.setId(Long.valueOf(atUserIds.get(key)));
                // Removes every "@" in the key, not just the leading one.
                ext.setNickname(key.replace("@", ""));
                data.atUsers.add(ext);
            }
            data.content = data.content.replace(key, "").trim();
        }
        // 匿名与投票: the switches' state goes with the post (and the kept draft).
        data.isAnonymous = binding.llShareSendAnonymous.isSelected() ? 1 : 0;
        // Vote JSON is sent only while the vote button is selected; otherwise it is null.
        // voteIsMore is copied in both cases.
        data.voteListJson = binding.llShareSendVote.isSelected() ? voteInclude.toJson() : null;
        data.voteIsMore = voteInclude.isMultiChoice();
    }


    /**
     * 初始化投票视图
     */
    private void initVoteView() {
        // Options start hidden. The count listener lets deleting options switch the vote off
        // through onVoteOptionsChanged.
        voteInclude = new ShareVoteEditOptionInclude(this, binding.includeShareVote, binding.rvShareVote);
        voteInclude.setOptionsShown(false); // 默认隐藏投票选项区域

        // 设置投票选项数量变化监听
        voteInclude.getAdapter().setCountListener(this::onVoteOptionsChanged);
    }

    /**
     * 初始化表情键盘
     */
    private void initEmoticonKeyboard() {
        // A local copy so the anonymous listener below can capture it.
        final ActivityShareSendBinding binding = this.binding;

        // 初始化时隐藏键盘栏
        binding.shareKeyboard.getKeyboardBar().setVisibility(View.GONE);

        // 绑定表情到EditText
        EmoticonUtils.bindEditText(binding.etShareContent);

        // 设置表情适配器
        binding.shareKeyboard.setAdapter(EmoticonUtils.createAdapter(this, this::onEmoticonSelected));

        // 设置功能面板监听器
        // 面板关闭时隐藏键盘栏，面板弹出时显示键盘栏
        binding.shareKeyboard.addFuncListener(new FuncLayout.FuncListener() {
            // The keyboard bar is hidden at start, shown when the panel pops and hidden again when
            // it closes.
            @Override
            public void onFuncClose() {
                // 面板关闭回调
                binding.shareKeyboard.getKeyboardBar().setVisibility(View.GONE);
            }

            @Override
            public void onFuncPop(int height) {
                // 面板弹出回调，显示键盘栏
                binding.shareKeyboard.getKeyboardBar().setVisibility(View.VISIBLE);
            }
        });

        // Ties the keyboard to the same edit text that the emoticons were bound to above.
        binding.shareKeyboard.setmEtChat(binding.etShareContent);
    }


    /**
     * 初始化事件监听器
     */
    private void initListeners() {
        // 监听文本变化，更新剩余字数
        binding.etShareContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, including setText from a loaded draft and emoticon
                // insertions, so the counter stays current.
                updateWordCount();
            }
        });

        // 监听键盘按键事件
        binding.etShareContent.setOnKeyListener(this::onEditKey);

        // 键盘栏按钮点击监听，均不做处理
        binding.shareKeyboard.setClickAtImgListening(new ShareEmoticonsKeyBoard.OnClickAtImgListener() {
            @Override
            public void onAtClick() {
            }

            @Override
            public void onImgClick() {
            }

            @Override
            public void onTopicClick() {
            }

            @Override
            public void onVoteClick() {
            }
        });

        // 设置各功能按钮点击监听
        binding.ivClose.setOnClickListener(this);
        // All these views route to onClick, which dispatches on the view ID.
        binding.llShareSendTopic.setOnClickListener(this);
        binding.llShareSendVideo.setOnClickListener(this);
        binding.llShareSendBlood.setOnClickListener(this);
        binding.llShareSendVote.setOnClickListener(this);
        binding.llShareSendAnonymous.setOnClickListener(this);
        binding.llShareSendIssue.setOnClickListener(this);
        binding.tvSendSubmit.setOnClickListener(this);
    }

    /**
     * 初始化话题信息
     */
    private void initTopic() {
        viewModel.getLocalData().topicId = getIntent().getLongExtra("key", 0L);
        viewModel.getLocalData().topicName = getIntent().getStringExtra("key1");

        // 如果有话题ID，显示话题名称
        if (viewModel.getLocalData().topicId > 0) {
            binding.tvShareSendTopic.setText(getString(R.string.share_send_20, viewModel.getLocalData().topicName));
        }
    }

    /**
     * 初始化媒体列表（图片、视频）
     */
    private void initMediaList() {
        // 创建媒体适配器
        mediaAdapter = new ShareSendMediaAdapter();
        // Add actions 3 and 4 from the grid go to onMediaItemAction.
        mediaAdapter.setItemListener(this::onMediaItemAction);

        // 设置图片操作监听器
        mediaAdapter.setImageListener(new ShareSendMediaAdapter.ImageHolder.ImageActionListener() {
            @Override
            public void onPreview(int pos, ShareSendMediaAdapter.MediaItem item) {
                // Uses the item's index in the adapter rather than pos, and passes every item's
                // path, videos included, in adapter order.
                int position = mediaAdapter.indexOfItem(item);
                List<String> paths = new ArrayList<>();
                for (int i = 0; i < mediaAdapter.getItemsCount(); i++) {
                    ShareSendMediaAdapter.MediaItem mediaItem = mediaAdapter.getItem(i);
                    paths.add(mediaItem.getPath());
                }
                ImagePreviewLauncher.preview(ShareSendActivity.this, paths, position);
            }

            @Override
            public void onDelete(int pos, ShareSendMediaAdapter.MediaItem item) {
                // Deletion goes through removeMediaItem so the video-category state is refreshed.
                removeMediaItem(item);
            }

            @Override
            public void onEdit(int pos, ShareSendMediaAdapter.MediaItem item) {
            }
        });

        // 设置视频操作监听器
        mediaAdapter.setVideoListener(new ShareSendMediaAdapter.VideoHolder.VideoActionListener() {
            @Override
            public void onPreview(int pos, ShareSendMediaAdapter.MediaItem item) {
            }

            @Override
            public void onDelete(int pos, ShareSendMediaAdapter.MediaItem item) {
                removeMediaItem(item);
            }

            @Override
            public void onEdit(int pos, ShareSendMediaAdapter.MediaItem item) {
            }
        });

        // 初始化拖拽管理器
        dragManager = new RecyclerViewDragDropManager();
        // Dragging starts only after a 750 ms long press, not on a plain move.
        dragManager.setInitiateOnLongPress(true);//设置为长按事件拖动。
        dragManager.setInitiateOnMove(false);
        dragManager.setLongPressTimeout(750);
        dragManager.setCheckCanDropEnabled(true);
        dragManager.setDragStartItemAnimationDuration(250);
        dragManager.setDraggingItemAlpha(0.8f);
        dragManager.setDraggingItemScale(1.3f);
        dragManager.setItemMoveMode(0);

        final RecyclerView.ItemAnimator animator = new DraggableItemAnimator();
        // The RecyclerView gets the wrapped adapter so the drag manager can track moves; the rest
        // of the class keeps reading mediaAdapter.
        final RecyclerView.Adapter wrappedAdapter = dragManager.createWrappedAdapter(mediaAdapter);

        // 设置RecyclerView
        binding.rvMedia.setLayoutManager(new GridLayoutManager(context, 3));
        binding.rvMedia.setItemAnimator(animator);

        dragManager.attachRecyclerView(binding.rvMedia);
        binding.rvMedia.setAdapter(wrappedAdapter);
    }

    /**
     * 初始化ViewModel
     */
    private void initViewModel() {
        // Scoped to this activity, so it lives across configuration changes of this screen.
        viewModel = new ViewModelProvider(this).get(ShareSendViewModel.class);

        // 监听加载状态变化
        viewModel.getBusyState().observe(this, aBoolean -> {
            // true shows the loading dialog and false dismisses it.
            if (aBoolean) {
                showLoadDialog();
            } else {
                dismissLoadDialog();
            }
        });
        // 草稿: a kept draft's text is shown again.
        viewModel.getLocalDataLiveData().observe(this, data -> binding.etShareContent.setText(data.content));
        // The observers are registered first, so the loaded draft's text lands in the edit box,
        // which also refreshes the word count.
        viewModel.loadLocalData();
        // 发布成功: the draft is no longer needed.
        viewModel.getFinishState().observe(this, done -> {
            // Any emission, whatever its value, clears the stored draft and closes the screen.
            viewModel.clearLocalData();
            finish();
        });
    }

    /**
     * 处理表情选择事件
     * 
     * @param data 选择的数据
     * @param itemType 数据类型
     * @param isDelete 是否为删除操作
     */
    private void onEmoticonSelected(Object data, int itemType, boolean isDelete) {
        // 处理删除操作
        if (isDelete) {
            // The panel's delete key removes one unit before the cursor and inserts nothing.
            EmoticonUtils.backspace(binding.etShareContent);
            return;
        }

        // 处理空数据
        if (data == null) {
            return;
        }

        // 根据数据类型处理
        if (itemType == ShareItemType.EMOTICON) {
            // 此类型不插入内容
            boolean isEmoticon = data instanceof EmoticonItem;
        } else {
            // 处理文本项目
            String content = null;
            // Text items insert their text and other emoticon items insert their name, both passed
            // through TextFormatter.format. A null or empty result inserts nothing.
            if (data instanceof TextItem) {
                content = ((TextItem) data).text;
            } else if (data instanceof EmoticonItem) {
                content = ((EmoticonItem) data).getName();
            }

            if (TextUtils.isEmpty(content)) {
                return;
            }

            // 插入文本内容
            int position = binding.etShareContent.getSelectionStart();
            Editable editable = binding.etShareContent.getText();
            // With no selection (-1), the insertion goes at position 0. The cursor then moves to
            // the end of the whole text, not just after the insertion: inserting 2 chars at 3 in a
            // 10-char text leaves the cursor at 12.
            position = position == -1 ? 0 : position;
            if (position >= 0) {
                editable.insert(position, TextFormatter.format(this, content));
                binding.etShareContent.setSelection(binding.etShareContent.length());
            }
        }
    }

    /**
     * 处理编辑框按键事件
     * 
     * @param v 视图
     * @param keyCode 按键代码
     * @param event 按键事件
     * @return 是否消费事件
     */
    private boolean onEditKey(View v, int keyCode, android.view.KeyEvent event) {
        // 处理退格键删除@对象
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Returns false so the edit text still handles the delete key after the mention check.
            deleteMention(mentionTag);
        }
        return false;
    }

    /**
     * 处理媒体项操作
     * 
     * @param actionId 操作ID
     * @param position 位置
     * @param data 媒体数据
     */
    private void onMediaItemAction(int actionId, int position, ShareSendMediaAdapter.MediaItem data) {
        switch (actionId) {
            // Action 3 asks for permission and opens the image picker directly; action 4 goes
            // through the picker sheet; other IDs are ignored.
            case 3:
                // 添加图片
                requestMediaPermission(1);
                break;
            case 4:
                // 显示图片/视频选择面板
                showImagePickerSheet();
                break;
            default:
                break;
        }
    }

    /**
     * 丢弃草稿
     * 
     * @param dialog 确认对话框
     * @param view 点击的视图
     */
    private void onDiscardDraft(ConfirmDialog2 dialog, View view) {
        dialog.dismiss();
        // Clears the stored draft before closing.
        viewModel.clearLocalData();
        finish();
    }

    /**
     * 保留草稿
     * 
     * @param dialog 确认对话框
     * @param view 点击的视图
     */
    private void onKeepDraft(ConfirmDialog2 dialog, View view) {
        dialog.dismiss();
        // Sync must come before saving, or the stored draft would miss the current text, mentions
        // and vote state.
        syncDraftContent();
        viewModel.saveLocalData();
        finish();
    }

    /**
     * 验证发布内容
     * 
     * @return 验证是否通过
     */
    private boolean validateSubmission() {
        // 获取焦点
        binding.etShareContent.requestFocus();

        // 判断内容是否为空
        String text = binding.etShareContent.getText().toString().trim();
        // Trimmed, so text made only of whitespace counts as empty.
        if (TextUtils.isEmpty(text)) {
            showLongToast("分享内容不可以为空");
            return false;
        }

        // 检查内容长度
        if (text.length() > MAX_CONTENT_LENGTH) {
            // The limit applies to trimmed text: 1500 characters pass, 1501 fail.
            showLongToast("不能超过1500字");
            return false;
        }

        // 视频相关校验
        if (1 == mediaAdapter.getItemsCount() && ShareSendMediaAdapter.MediaType.VIDEO == mediaAdapter.getItem(0).getType() &&
                TextUtils.isEmpty(videoCategoryId)) {
            // A single video needs a category ID before posting.
            showLongToast("请选择视频分类");
            return false;
        }

        // 投票验证
        if (binding.llShareSendVote.isSelected()) {
            // Only non-empty option texts count: options "A", "", "" give 1, which is rejected.
            int count = 0;
            for (String op : voteInclude.getOptionTexts()) {
                if (!TextUtils.isEmpty(op)) {
                    count++;
                }
            }
            if (count <= 1) {
                showLongToast("投票最少两个选项哦");
                return false;
            }
        }

        // The keyboard is hidden only once every check has passed.
        KeyboardUtils.hideSoftInput(this);
        return true;
    }

    /**
     * 发布: the draft's text goes through syncDraftContent; the pictures are uploaded first and sent
     * as their URLs.
     */
    private void submitPost() {
        // Sync first, so the ViewModel posts the current text and switch states.
        syncDraftContent();
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < mediaAdapter.getItemsCount(); i++) {
            // Only picture items are uploaded; video items are not added to paths.
            if (mediaAdapter.getItem(i).getType() == ShareSendMediaAdapter.MediaType.IMAGE) {
                paths.add(mediaAdapter.getItem(i).getPath());
            }
        }
        if (paths.isEmpty()) {
            // With no pictures, the post is sent at once with a null URL list.
            addDisposable(viewModel.submitPost(null));
            return;
        }
        ImageUploader.getInstance().uploadImages(context, paths, new ImageUploader.SuccessListener() {
            @Override
            public void onSuccess(String result) {
                List<String> urls = new ArrayList<>();
                for (String key : result.split(",")) {
                    urls.add(OssUploader.fileUrl(key));
                }
                addDisposable(viewModel.submitPost(urls));
            }
        });
    }

    /**
     * 移除媒体项
     * 
     * @param item 要移除的媒体项
     */
    private void removeMediaItem(ShareSendMediaAdapter.MediaItem item) {
        // -1 means the item is not in the adapter. The video-category refresh runs in either case.
        final int position = mediaAdapter.indexOfItem(item);
        if (-1 != position) {
            mediaAdapter.removeItem(position);
        }
        updateVideoCategory();
    }

    /**
     * 请求媒体权限
     * 
     * @param action 操作类型：1 选择图片，2 选择视频
     */
    private void requestMediaPermission(int action) {
        String msg = "糖妈妈需要使用存储权限和相机权限用于访问相册图片或拍摄图片，请允许";
        // Camera and both storage permissions are requested together, and the callback gets one
        // combined granted flag.
        String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        
        PermissionHelper.INSTANCE.request(this, msg, 
            (Function1<Boolean, Unit>) granted -> {
                // Action 1 opens the image picker and 2 the video picker; any other value does
                // nothing even when permission is granted.
                if (granted) {
                    if (action == 1) {
                        openImagePicker();
                    } else if (action == 2) {
                        openVideoPicker();
                    }
                } else {
                    ToastUtils.show("相册功能需要相机、存储权限");
                }
                // The lambda is a Kotlin Function1 returning Unit, so null is returned.
                return null;
            }, 
            permissions
        );
    }

    /**
     * 打开图片选择器
     */
    private void openImagePicker() {
        // The limit is what remains of six: with 4 items already added, at most 2 more can be
        // chosen.
        PictureSelector.create(this).openGallery(PictureMimeType.ofImage())
                .setPictureUIStyle(PictureStyleFactory.create())
                .imageEngine(ImageEngineFactory.create())
                .selectionMode(PictureConfig.MULTIPLE)
                .maxSelectNum(MAX_MEDIA_COUNT - mediaAdapter.getItemsCount())
                .isEnableCrop(false)
                .isCompress(true)
                .rotateEnabled(false)
                .scaleEnabled(true)
                .showCropFrame(true)
                .isDragFrame(true)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // A null or empty result adds nothing. Each item is built from the
                        // compressed path, because compression is on.
                        if (null != result && !result.isEmpty()) {
                            List<ShareSendMediaAdapter.MediaItem> items = new ArrayList<>();
                            for (int i = 0; i < result.size(); i++) {
                                items.add(ShareSendMediaAdapter.MediaItem.createImage(result.get(i).getCompressPath()));
                            }
                            mediaAdapter.addItems(items);
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * 打开视频选择器
     */
    private void openVideoPicker() {
        // One video of 5 to 300 seconds from the gallery; in-picker recording is capped at 15
        // seconds.
        PictureSelector.create(this).openGallery(PictureMimeType.ofVideo())
                .setPictureUIStyle(PictureStyleFactory.create())
                .imageEngine(ImageEngineFactory.create())
                .selectionMode(PictureConfig.SINGLE)
                .maxVideoSelectNum(1)
                .videoMinSecond(5)
                .videoMaxSecond(300)
                .recordVideoSecond(15)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {

                    }

                    @Override
                    public void onCancel() {

                    }
                });

    }

    /**
     * 设置血糖按钮选中状态
     * 
     * @param isSelected 是否选中
     */
    private void setBloodSelected(boolean isSelected) {
        binding.llShareSendBlood.setSelected(isSelected);
    }

    /**
     * 设置血糖开关可见性
     * 
     * @param isVisible 是否可见
     */
    private void setBloodVisible(boolean isVisible) {
        // GONE, so the hidden switch takes no layout space.
        binding.sbShareSendBlood.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * 更新剩余字数显示
     */
    private void updateWordCount() {
        // Counts the untrimmed length. A positive remainder is shown in white with share_send_17;
        // zero or below is shown in red with share_send_18 and the absolute value. Example: 1510
        // chars gives -10, shown as "10" in red.
        final int count = MAX_CONTENT_LENGTH - binding.etShareContent.length();
        final String value = String.valueOf(Math.abs(count));
        String text;
        int color;

        // 根据剩余字数设置显示内容和颜色
        if (count > 0) {
            color = getResources().getColor(R.color.white);
            text = getString(R.string.share_send_17, value);
        } else {
            color = getResources().getColor(R.color.red);
            text = getString(R.string.share_send_18, value);
        }

        // 创建富文本对象
        final SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // The colour span covers the first place the digits appear in the formatted string.
        final int start = text.indexOf(value);

        // 设置颜色
        builder.setSpan(new CharacterStyle() {
            @Override
            public void updateDrawState(TextPaint tp) {
                // Only the text colour of the number changes; the rest of the label keeps the
                // view's colour.
                tp.setColor(color);
            }
        }, start, start + value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 更新显示
        binding.tvSendCount.setText(builder, TextView.BufferType.SPANNABLE);
    }

    /**
     * 设置问题按钮选中状态
     * 
     * @param isSelected 是否选中
     */
    private void setIssueSelected(boolean isSelected) {
        binding.llShareSendIssue.setSelected(isSelected);
    }

    /**
     * 设置问题图标可见性
     * 
     * @param isVisible 是否可见
     */
    private void setIssueVisible(boolean isVisible) {
        binding.ivShareSendIssue.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * 显示保存草稿对话框
     */
    private void showSaveDraftDialog() {
        // Left button discards and right button keeps; each handler dismisses the dialog and
        // closes the screen.
        ConfirmDialog2 dialog = new ConfirmDialog2(context);
        dialog.setMessage("是否将此次编辑保留？").hideTitle().setLeftColor(ContextCompat.getColor(context, R.color.color_666666))
                .setLeftButton("不保留", view -> onDiscardDraft(dialog, view)).setRightColor(ContextCompat.getColor(context, R.color.color_FF4684))
                .setRightButton("保留", view -> onKeepDraft(dialog, view)).show();
    }

    /**
     * 设置图片/视频选择面板的监听
     */
    private void showImagePickerSheet() {
        // Built once and reused; the listener is set again on every call, routing picture to
        // action 1 and video to action 2.
        if (null == actionSheet) {
            actionSheet = new ActionSheet(context);
        }
        actionSheet.setListener(new ActionSheet.Listener() {
            @Override
            public void onImageSelected() {
                requestMediaPermission(1);
            }

            @Override
            public void onVideoSelected() {
                requestMediaPermission(2);
            }
        });
    }

    /**
     * 更新视频分类标签显示
     */
    private void updateVideoCategoryLabel() {
        // A null or empty label clears the text.
        if (TextUtils.isEmpty(videoCategoryLabel)) {
            binding.tvShareSendVideo.setText("");
        } else {
            binding.tvShareSendVideo.setText(videoCategoryLabel);
        }
    }

    /**
     * 设置视频按钮可见性
     * 
     * @param visible 是否可见
     */
    private void setVideoButtonVisible(boolean visible) {
        if (visible) {
            // Called by updateVideoCategory; only a single-video list shows the button.
            binding.llShareSendVideo.setVisibility(View.VISIBLE);
        } else {
            binding.llShareSendVideo.setVisibility(View.GONE);
        }
    }

    /**
     * 设置投票按钮选中状态
     * 
     * @param isSelected 是否选中
     */
    private void setVoteSelected(boolean isSelected) {
        binding.llShareSendVote.setSelected(isSelected);
    }

    /**
     * 删除光标前的@内容，保留其第一个字符
     *
     * @param mentionText 要删除的@文本
     */
    public void deleteTrailingMention(String mentionText) {
        // Same check as deleteMention, but only the mention's length is removed, so its first
        // character stays. Example: "hi @Ann " with the cursor at 8 and "@Ann" becomes "hi @".
        int selectionIndex = binding.etShareContent.getSelectionStart();
        // -1 means there is no selection, so nothing is deleted.
        if (selectionIndex == -1) {
            return;
        }
        String content = binding.etShareContent.getText().toString();
        String beforeCursor = content.substring(0, selectionIndex);
        // Needs at least length+1 characters before the cursor, so the substring start below
        // cannot go negative.
        if (null != mentionText && selectionIndex > mentionText.length()) { //光标前为“@内容+空格”时删除
            String lastChar = beforeCursor.substring(selectionIndex - 1);
            String lastMention = beforeCursor.substring(selectionIndex - mentionText.length() - 1, selectionIndex).trim();
            if (" ".equals(lastChar) && lastMention.equals(mentionText)) {
                binding.etShareContent.getText().delete(selectionIndex - mentionText.length(), selectionIndex);
            }
        }
    }

    /**
     * 删除光标前面的@内容，包括空格
     *
     * @param mentionText 要删除的@文本
     */
    public void deleteMention(String mentionText) {
        // Deletes the mention and its trailing space when they sit just before the cursor.
        // Example: "hi @Ann " with the cursor at 8 and "@Ann": substring(3,8) is "@Ann ", which
        // trims to "@Ann", so delete(3,8) leaves "hi ".
        int selectionIndex = binding.etShareContent.getSelectionStart();
        if (selectionIndex == -1) {
            return;
        }
        String content = binding.etShareContent.getText().toString();
        String beforeCursor = content.substring(0, selectionIndex);
        // The space check and the trimmed comparison together require the text before the cursor
        // to end in the mention followed by one space.
        if (null != mentionText && selectionIndex > mentionText.length()) { //光标前为“@内容+空格”时删除
            String lastChar = beforeCursor.substring(selectionIndex - 1);
            String lastMention = beforeCursor.substring(selectionIndex - mentionText.length() - 1, selectionIndex).trim();
            if (" ".equals(lastChar) && lastMention.equals(mentionText)) {
                binding.etShareContent.getText().delete(selectionIndex - mentionText.length() - 1, selectionIndex);
            }
        }
    }

    /**
     * Order matters: link tables load first for syncDraftContent, and the counter shows its
     * initial value before the listeners attach. The ViewModel is created after the media grid and
     * vote view, and initTopic comes last because it writes into the ViewModel's local data. On a
     * 2000 px tall screen the edit box becomes 600 px high.
     */
    @Override
    public void initData() {
        //加载链接数据
        ContentLinkTable.load();

        //输入框高度设为屏幕高度的30%
        binding.etShareContent.getLayoutParams().height = (int) (getResources().getDisplayMetrics().heightPixels * 0.3);
        //初始化表情键盘
        initEmoticonKeyboard();
        //更新界面数字
        updateWordCount();
        //初始化监听事件
        initListeners();
        //初始化图片界面
        initMediaList();
        //初始化投票界面
        initVoteView();
        //初始化ViewModel
        initViewModel();
        //初始化话题信息
        initTopic();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with data is used; request code 1 is the topic picker started
        // from onClick.
        if (Activity.RESULT_OK == resultCode && data != null) {
            switch (requestCode) {
                case 1: { //话题结果回调
                    // A missing ID reads as 0; the name is shown through share_send_20 whatever
                    // its value.
                    viewModel.getLocalData().topicId = data.getLongExtra("key", 0L);
                    viewModel.getLocalData().topicName = data.getStringExtra("key1");
                    binding.tvShareSendTopic.setText(getString(R.string.share_send_20, viewModel.getLocalData().topicName));
                    break;
                }
                default:
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Only the text is checked, so pictures or a vote without text leave the screen without
        // the dialog.
        String content = binding.etShareContent.getText().toString().trim();
        if (!TextUtils.isEmpty(content)) {
            // 显示保存草稿对话框，由对话框决定是否关闭界面
            showSaveDraftDialog();
        } else {
            // Reached only when the trimmed text is empty; otherwise the dialog's buttons decide
            // whether the screen closes.
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        if (isNetworkConnected()) {
            return;
        }

        int viewId = v.getId();
        if (viewId == R.id.iv_close) { //关闭界面事件
            onBackPressed();
        } else if (viewId == R.id.ll_share_send_topic) { //点击话题
            // Tapping toggles the topic: a set topic is cleared, otherwise the topic picker opens
            // with request code 1.
            if (viewModel.getLocalData().topicId > 0) {
                //已选话题时清除
                viewModel.getLocalData().topicId = 0;
                viewModel.getLocalData().topicName = "";
                binding.tvShareSendTopic.setText("");
            } else {
                ShareTopicActivity.startForResult(this, 1);
            }
        } else if (viewId == R.id.ll_share_send_video) { //点击视频分类按钮
            // 无操作
        } else if (viewId == R.id.ll_share_send_blood) { //是否显示血糖选项
            // The button's selection flips even when toggleBlood refuses for lack of records.
            final boolean isSelected = binding.llShareSendBlood.isSelected();
            setBloodSelected(!isSelected);
            toggleBlood(!isSelected);
        } else if (viewId == R.id.ll_share_send_vote) { //是否显示投票选项
            final boolean isSelected = binding.llShareSendVote.isSelected();
            binding.llShareSendVote.setSelected(!isSelected);
            setVoteSelected(!isSelected);
            // Turning the vote on also pads the options to two.
            toggleVote(!isSelected);

        } else if (viewId == R.id.ll_share_send_anonymous) { //是否匿名
            final boolean isSelected = binding.llShareSendAnonymous.isSelected();
            // Only the view flag changes here; syncDraftContent turns it into 1 or 0.
            binding.llShareSendAnonymous.setSelected(!isSelected);
            toggleAnonymous(!isSelected);

        } else if (viewId == R.id.ll_share_send_issue) { //是否发送问答
            final boolean isSelected = binding.llShareSendIssue.isSelected();
            // The icon visibility and the hint follow in toggleIssue.
            binding.llShareSendIssue.setSelected(!isSelected);
            setIssueSelected(!isSelected);
            toggleIssue(!isSelected);

        } else if (viewId == R.id.tv_send_submit) { //提交点击事件
            // The post is sent only when every check in validateSubmission passes.
            if (validateSubmission()) {
                submitPost();
            }
        }
    }

    @Override
    public View createContentView() {
        // The binding must exist before initData, since every init step reads it.
        binding = ActivityShareSendBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }
}

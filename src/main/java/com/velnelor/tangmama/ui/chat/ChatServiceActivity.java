/*
 * Runs a chat screen: a RecyclerView of ChatMsgData bound to a ChatMessageAdapter, fed by LiveData
 * streams from ChatViewModel, with an input area whose keyboard and panels are handled by
 * PanelSwitchHelper. initData builds the helpers, registers listeners and observers, sets up the
 * list, then loadChatSession either attaches an existing chat by id or creates a new one. Composed
 * content comes back through onSend from InputMenuHelper and ChatPanelHolder, is added to the view
 * model locally, then sent or uploaded. EventBus events on the main thread trigger message loads
 * or status reports, and scrollOffset, recomputed on every list scroll, feeds the panel helper's
 * content scroll distance.
 */
package com.velnelor.tangmama.ui.chat;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnelor.common.base.BaseActivity;
import com.velnelor.tangmama.R;
import com.velnelor.tangmama.databinding.ActivityChatBinding;
import com.velnelor.tangmama.entity.DoctorData;
import com.velnelor.tangmama.entity.ReceiveMessageData;
import com.velnelor.tangmama.entity.chat.ChatMsgData;
import com.velnelor.tangmama.entity.chat.SendContentBean;
import com.velnelor.tangmama.ui.adapter.ChatMessageAdapter;
import com.velnelor.tangmama.ui.video.VideoPlayerActivity;
import com.velnelor.tangmama.ui.web.WebActivity;
import com.velnelor.tangmama.util.decoration.VItemDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ClipboardHelper;
import unnamed.AudioPlayer;
import unnamed.ChatPanelHolder;
import unnamed.ChatSender;
import unnamed.CommonUtils;
import unnamed.DensityUtils;
import unnamed.EventMessage;
import com.velnelor.common.network.downloader.FileDownloader;
import unnamed.FileHelper;
import unnamed.ImageEngineFactory;
import unnamed.InputMenuHelper;
import com.effective.android.panel.PanelSwitchHelper;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemChildLongClickListener;
import com.effective.android.panel.view.panel.IPanelView;
import com.effective.android.panel.interfaces.listener.OnPanelChangeListener;
import com.effective.android.panel.interfaces.ContentScrollMeasurer;
import unnamed.PermissionUtils;
import com.velnelor.tangmama.widget.popup.ChatMsgPopup;
import unnamed.ScrollToBottomListener;
import unnamed.UrlConstants;
import unnamed.UserSession;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
/**
 * Serves as its own touch listener to hide input panels, as the ChatSender that receives composed
 * content, and as the ScrollToBottomListener for the input helper.
 */
public class ChatServiceActivity extends BaseActivity implements View.OnTouchListener, ChatSender, ScrollToBottomListener {
    private ActivityChatBinding binding;
    private ChatMessageAdapter messageAdapter;
    private ChatViewModel viewModel;
    /**
     * Created lazily in the first onStart and reused afterwards; it stays null until then, which
     * onBackPressed checks.
     */
    private PanelSwitchHelper inputPanel;
    private InputMenuHelper inputMenuHelper;
    private ChatPanelHolder mediaHelper;
    /**
     * Pixel gap between the last visible row's bottom and the list's usable bottom, minus 10dp;
     * getScrollDistance subtracts it from the panel offset. It stays 0 until the first scroll, so
     * the full offset is used before that.
     */
    private int scrollOffset = 0;
    private ChatMsgPopup popupManager;


    /**
     * Stores chatId under "key"; loadChatSession reads it back with a default of 0, so an id of 0
     * counts as no chat and a new chat is created instead.
     */
    public static Intent getChatIntent(Context context, long chatId) {
        Intent intent = new Intent(context, ChatServiceActivity.class);
        intent.putExtra("key", chatId);
        return intent;
    }


    /**
     * Shows the shared popup at screen position (x, y) and, once the popup hands over its view,
     * sets the given text and click action on its tv_msg view.
     */
    private void showMenuItem(String text, int x, int y, View.OnClickListener click) {
        popupManager.show(new ChatMsgPopup.OnPopupClickListener() {
            @Override
            public void getView(View view) {
                TextView textView = view.findViewById(R.id.tv_msg);
                textView.setText(text);
                textView.setOnClickListener(click);
            }
        }, x, y);
    }


    /**
     * Creates the adapter, registers which child views react to taps and long presses along with
     * their handlers, then attaches a vertical LinearLayoutManager with 10dp item spacing.
     */
    private void setupMessageList() {

        messageAdapter = new ChatMessageAdapter();
        //添加控件的id, 作为子控件的点击事件
        messageAdapter.addChildClickViewIds(R.id.iv_chat_head, R.id.iv_chat_content, R.id.ll_chat_link,
                R.id.ll_chat_voice, R.id.ll_chat_file, R.id.rl_chat_video, R.id.iv_chat_fail);

        //子控件的点击事件
        messageAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int i) {
                if (isNetworkConnected()) return;

                // The position passed by the adapter indexes its data list directly.
                ChatMsgData item = messageAdapter.getData().get(i);
                if (view.getId() == R.id.iv_chat_head) {
                    //点击头像, 显示图片
                    openMediaPreview(item.getSender_head());

                } else if (view.getId() == R.id.iv_chat_content) {
                    //点击内容图片, 单独显示图片
                    openMediaPreview(item.getContent_data().getSrc_file());

                } else if (view.getId() == R.id.ll_chat_link) {
                    //点击链接内容, 内部打开网页
                    if (TextUtils.isEmpty(item.getContent_link().getUrl())) {
                        // A link without a URL is opened through a page built from the link's
                        // extra value by UrlConstants.buildGoodsDescUrl.
                        WebActivity.start(context, UrlConstants.buildGoodsDescUrl(item.getContent_link().getExtra()));
                    } else {
                        WebActivity.start(context, item.getContent_link().getUrl());
                    }

                } else if (view.getId() == R.id.ll_chat_voice) {
                    //点击语音, 播放语音内容
                    AudioPlayer.getInstance().play(item.getId(), item.getContent_data().getSrc_file());

                } else if (view.getId() == R.id.ll_chat_file) {
                    //点击文件, 下载并打开
                    PermissionUtils.PermissionRequester.requestPermissions((Activity) view.getContext(), "示例应用需要使用存储权限用于保存和打开文件，请允许", new  Function1<Boolean, Unit>(){
                        @Override
                        public Unit invoke(Boolean isGranted) {
                            // The download starts only when the storage permissions are granted; a
                            // denial ends without any message.
                            if (isGranted) {
                                // Downloads the file's URL and opens the saved file on success;
                                // the failure and progress callbacks do nothing.
                                FileHelper.downloadFile(view.getContext(), item.getContent_file().getUrl(), new FileDownloader.Callback() {
                                    @Override
                                    public void onSuccess(@NonNull File file) {
                                        FileHelper.openFile(view.getContext(), file);
                                    }

                                    @Override
                                    public void onFail(int errorCode, @NonNull String errorInfo) {

                                    }

                                    @Override
                                    public void onProgress(int progress, int total) {

                                    }
                                });

                            }
                            return null;
                        }
                    }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);


                } else if (view.getId() == R.id.rl_chat_video) {
                    //点击视频, 预览视频
                    VideoPlayerActivity.startPlayer(context, item.getContent_video().getSrc_file(), "");

                } else if (view.getId() == R.id.iv_chat_fail) {
                    //点击叹号, 重新发送
                    viewModel.updateMsgSending(item.getId(), 0L, 1);
                    // Resend follows the updateMsgSending call (made with 0L and 1): text messages
                    // go straight back to sendMessage.
                    if (item.getContent_type() == ChatMsgData.MSG_TYPE_TEXT) {
                        viewModel.sendMessage(item);
                    } else if (item.getContent_type() == ChatMsgData.MSG_TYPE_IMAGE ||
                            item.getContent_type() == ChatMsgData.MSG_TYPE_VOICE ||
                            item.getContent_type() == ChatMsgData.MSG_TYPE_FILE) {

                        // For image, voice and file messages, an empty content text routes the
                        // message through uploadMessageContent again, the same path onSend uses
                        // for new media; a non-empty one goes straight to sendMessage. Other types
                        // match neither branch and only get the updateMsgSending call.
                        if (TextUtils.isEmpty(item.getContent_text())) {
                            viewModel.uploadMessageContent(item);
                        } else {
                            viewModel.sendMessage(item);
                        }
                    }
                }
            }
        });

        //再次添加控件的id, 作为子控件的长按事件
        messageAdapter.addChildLongClickViewIds(R.id.tv_chat_content, R.id.iv_chat_content,
                R.id.ll_chat_link, R.id.ll_chat_voice, R.id.rl_chat_video,
                R.id.ll_chat_file);

        //子控件的长按事件
        messageAdapter.setOnItemChildLongClickListener(new OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                ChatMsgData message = messageAdapter.getData().get(position);
                int[] location = new int[2];
                view.getLocationOnScreen(location);

                int x = location[0];
                int y = location[1];
                // Centres the menu on the pressed view and shifts it left by 30dp; e.g. a view at
                // x=100, width 200, with 30dp = 90px gives x = 100 + 100 - 90 = 110.
                x += view.getWidth() / 2 - DensityUtils.dp2px(30);

                // Only messages with sender type 1 whose sender id equals the logged-in user's id,
                // parsed from the UserSession string as a long, get the "删除"/"撤回" menu.
                if (message.getSender_type() == 1 && message.getSender_id() == Long.parseLong(UserSession.getUserId())) {
                    //如果是自己发送的消息, 支持删除或者撤回
                    //点击音频也支持长按弹出

                    long duration = System.currentTimeMillis() / 1000 - message.getAdd_time();
                    // Age in seconds decides the label: add_time 1000 with now at 1150 gives 150 >
                    // 120, so "删除"; 60 seconds old gives "撤回".
                    String content = duration > 120L ? "删除" : "撤回";

                    // The menu is placed 40dp above the top edge of the pressed view.
                    showMenuItem(content, x, y - DensityUtils.dp2px(40), click -> {
                        popupManager.dismiss();
                        // Passes the adapter position and a status picked by the same 120-second
                        // rule, 128 when older and 16 otherwise, to the view model.
                        viewModel.updateMessageStatus(position, message, duration > 120L ? 128 : 16);
                    });
                } else if (message.getContent_type() == ChatMsgData.MSG_TYPE_TEXT) {
                    //其他类型的消息, 只支持复制文本
                    showMenuItem("复制", x, y - DensityUtils.dp2px(40), click -> {
                        popupManager.dismiss();
                        if (message.getContent_type() == ChatMsgData.MSG_TYPE_TEXT) {
                            // A toast appears only when ClipboardHelper reports the copy
                            // succeeded.
                            if (ClipboardHelper.copy(context, message.getContent_text())) {
                                showLongToast("复制成功");
                            }
                        } else if (message.getContent_type() == ChatMsgData.MSG_TYPE_VIDEO) {
                            viewModel.saveVideo(context, message.getContent_video().getSrc_file());
                        }
                    });
                }
                // Returning true consumes the long press for every registered child view, even
                // when no menu was shown.
                return true;
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        binding.rvView.setLayoutManager(layoutManager);
        binding.rvView.addItemDecoration(new VItemDecoration(DensityUtils.dp2px(10), DensityUtils.dp2px(10)));

        binding.rvView.setAdapter(messageAdapter);

        // With no item animator, notifyItemChanged from send-status updates redraws the row
        // without a change animation.
        binding.rvView.setItemAnimator(null);
        binding.rvView.setNestedScrollingEnabled(false);
    }


    /**
     * Sets chat type 2, then picks the launch path: a non-zero "key" extra from getChatIntent is
     * wrapped in a ChatListBean, stored, and its members loaded; otherwise a chat is created,
     * after storing the "key1" string from startByKey as a pending link when present. Launching
     * through start carries neither extra and so also creates a chat.
     */
    private void loadChatSession() {
        viewModel.setChatType(2);


        long chatId = getIntent().getLongExtra("key", 0);
        if (chatId != 0) {
            DoctorData.DataBean.ChatListBean bean = new DoctorData.DataBean.ChatListBean();
            bean.setChat_id(chatId);
            viewModel.setChat(bean);
            viewModel.loadMembers();
        } else {
            String key = getIntent().getStringExtra("key1");
            if (!TextUtils.isEmpty(key)) {
                viewModel.setPendingLink(key);
            }
            viewModel.createChat();
        }

    }


    @SuppressLint("ClickableViewAccessibility")
    private void setupListeners() {

        // Pull-to-refresh starts disabled; the getNoMoreData observer turns it on when the view
        // model reports that more data exists.
        binding.srlView.setEnableRefresh(false);
        binding.srlView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Loads from the id returned by getFirstMsgId; the spinner is finished in the
                // getNoMoreData observer, not here.
                viewModel.loadMessages(viewModel.getFirstMsgId());
            }
        });
        // Touches on the refresh layout and the list both reach onTouch, which hides the input
        // panels.
        binding.srlView.setOnTouchListener(this);
        binding.rvView.setOnTouchListener(this);

        // Both helpers deliver composed content through onSend and scroll requests through
        // onScrollToBottom on this activity.
        inputMenuHelper.setChatSender(this);
        inputMenuHelper.setScrollToBottomListener(this);

        mediaHelper.setSender(this);

        // Every playback state change rebinds the whole list so voice rows reflect the player's
        // current state.
        AudioPlayer.getInstance().addListener(new AudioPlayer.PlayStateListener() {
            @Override
            public void onStateChanged(int i) {
                messageAdapter.notifyDataSetChanged();
            }
        });

    }


    private void observeViewModel() {

        // viewModel is assigned here, so every direct use of it must come later; initData calls
        // this before setupMessageList and loadChatSession, and the refresh listener only reads it
        // when a refresh fires.
        viewModel = new ViewModelProvider(this).get(ChatViewModel.class);

        //会话信息更新了
        viewModel.getLatestMessages().observe(this, new Observer<List<ChatMsgData>>() {
            @Override
            public void onChanged(List<ChatMsgData> chatMsgData) {
                // Replaces the whole list and jumps to the bottom unless the new list is empty.
                messageAdapter.setList(chatMsgData);
                if (chatMsgData.size() > 0) {
                    scrollToBottom();
                }
            }
        });

        //刷新更多数据
        viewModel.getOlderMessages().observe(this, new Observer<List<ChatMsgData>>() {
            @Override
            public void onChanged(List<ChatMsgData> chatMsgData) {
                // Older messages are inserted at index 0 without scrolling.
                messageAdapter.addData(0, chatMsgData);
            }
        });

        //追加新消息
        viewModel.getNewMessages().observe(this, new Observer<List<ChatMsgData>>() {
            @Override
            public void onChanged(List<ChatMsgData> chatMsgData) {
                // New messages are appended and the list scrolls to show them.
                messageAdapter.addData(chatMsgData);
                scrollToBottom();

            }
        });

        //消息发送状态更新
        viewModel.getUpdatePosition().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer position) {
                // A position of -1 rebinds every row; any other value rebinds just that row.
                if (position == -1) {
                    messageAdapter.notifyDataSetChanged();
                } else {
                    messageAdapter.notifyItemChanged(position);
                }
            }
        });

        //长按删除
        viewModel.getRemovePosition().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer position) {
                // The int cast selects List.remove(int index) instead of remove(Object). Rows from
                // that position to the end are then rebound so their stored positions stay
                // current: with 10 rows, removing position 3 leaves 9 and rebinds positions 3 to
                // 8.
                messageAdapter.getData().remove((int) position);
                messageAdapter.notifyItemRemoved(position);
                messageAdapter.notifyItemRangeChanged(position, messageAdapter.getItemCount() - position);
            }
        });


        //滑动到底部
        viewModel.getScrollToBottom().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    scrollToBottom();
                }
            }
        });


        //处理加载对话框
        viewModel.getLoadingState().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    showLoadDialog();
                } else {
                    dismissLoadDialog();
                }
            }
        });

        //加载更多数据
        viewModel.getNoMoreData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (binding.srlView.isRefreshing()) {
                    binding.srlView.finishRefresh();
                }
                // Any running refresh is finished first; refresh stays enabled only while the view
                // model says more data exists.
                binding.srlView.setEnableRefresh(!aBoolean);
            }
        });
    }


    /**
     * Opens the screen with no extras, so loadChatSession creates a new chat.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, ChatServiceActivity.class));
    }


    /**
     * Passes key as "key1"; with no chat id present, loadChatSession stores it as the pending link
     * before creating the chat.
     */
    public static void startByKey(Context context, String key) {
        Intent intent = new Intent(context,
                ChatServiceActivity.class);
        intent.putExtra("key1", key);
        context.startActivity(intent);
    }


    /// 键盘变化监听
    private void onKeyboardChanged(boolean isVisible, int height) {
        Log.d(tag, "系统键盘是否可见 : " + isVisible + " 高度为：" + height);
    }

    /// 输入框焦点监听
    private void onInputFocusChanged(View v, boolean hasFocus) {
        Log.d(tag, "输入框是否获得焦点 : " + hasFocus);
        // Gaining focus in the input scrolls to the latest message.
        if (hasFocus) {
            scrollToBottom();
        }
    }


    /// 输入框点击监听
    private void onInputViewClick(View v) {
        int id = v.getId();
        // Tapping the text field, the emoji button or the function button also scrolls to the
        // latest message; every click is logged.
        if (id == R.id.et_chat_msg || id == R.id.iv_chat_emoji || id == R.id.iv_chat_func) {
            scrollToBottom();
        }
        Log.d(tag, "点击了View : " + v);
    }

    /// 打开多媒体预览
    private void openMediaPreview(String path) {
        // Wraps the single path in a one-item LocalMedia list and opens the external preview at
        // index 0 with the preview download option disabled.
        List<LocalMedia> data = new ArrayList<>();
        LocalMedia media = new LocalMedia();
        media.setPath(path);
        media.setPosition(0);
        data.add(media);
        // 预览图片、视频、音频
        PictureSelector.create(this)
                .themeStyle(R.style.picture_default_style)
                .isNotPreviewDownload(true)
                .imageEngine(ImageEngineFactory.create())
                .openExternalPreview(0, data);
    }


    public void scrollToBottom() {
        // Posting to the root view runs the scroll after the pending layout pass, so rows just
        // added by setList or addData are already counted.
        binding.getRoot().post(new Runnable() {
            @Override
            public void run() {
                // Does nothing when the list cannot scroll further down; otherwise it jumps to the
                // last item, once with scrollToPosition and again through the layout manager with
                // offset 0.
                if (binding.rvView.canScrollVertically(1)) {
                    binding.rvView.scrollToPosition(messageAdapter.getItemCount() - 1);
                    LinearLayoutManager layoutManager = (LinearLayoutManager) binding.rvView.getLayoutManager();
                    if (layoutManager != null) {
                        layoutManager.scrollToPositionWithOffset(messageAdapter.getItemCount() - 1, 0);
                    }
                }
            }
        });
    }


    @Override
    public void onSend(SendContentBean data) {
        // Without a chat the content is not used: a toast is shown and chat creation is requested
        // again, so the user has to send it once more.
        if (viewModel.getChat() == null) {
            showLongToast("创建会话中");
            viewModel.createChat();
        } else {
            Log.e(tag, "onInput: " + data.getType());
            // Each message is added to the view model locally first; text then goes to
            // sendMessage, while image, voice, file and video go through uploadMessageContent.
            // Types matching no branch are only logged.
            if (data.getType() == SendContentBean.TEXT) {
                ChatMsgData message = viewModel.buildTextMessage(ChatMsgData.MSG_TYPE_TEXT, data.getText());
                viewModel.addLocalMessage(message);
                viewModel.sendMessage(message);
            } else if (data.getType() == SendContentBean.IMAGE) {
                ChatMsgData message = viewModel.buildContentMessage(ChatMsgData.MSG_TYPE_IMAGE, data.getPath());
                viewModel.addLocalMessage(message);
                viewModel.uploadMessageContent(message);
            } else if (data.getType() == SendContentBean.VOICE) {
                ChatMsgData message = viewModel.buildMediaMessage(ChatMsgData.MSG_TYPE_VOICE, data.getPath(), data.getDuration());
                viewModel.addLocalMessage(message);
                viewModel.uploadMessageContent(message);
            } else if (data.getType() == SendContentBean.FILE) {
                ChatMsgData message = viewModel.buildFileMessage(ChatMsgData.MSG_TYPE_FILE, data.getText(), data.getPath());
                viewModel.addLocalMessage(message);
                viewModel.uploadMessageContent(message);
            } else if (data.getType() == SendContentBean.VIDEO) {
                ChatMsgData message = viewModel.buildVideoMessage(ChatMsgData.MSG_TYPE_VIDEO, data.getPath());
                viewModel.addLocalMessage(message);
                viewModel.uploadMessageContent(message);
            }
        }

    }

    @Override
    public void onScrollToBottom() {
        scrollToBottom();
    }

    /**
     * Order matters: the popup and helpers must exist before setupListeners registers this
     * activity on them, and observeViewModel creates viewModel before setupMessageList handlers
     * and loadChatSession use it.
     */
    @Override
    public void initData() {
        //长按消息时的弹出菜单
        popupManager = new ChatMsgPopup(context);
        inputMenuHelper = new InputMenuHelper(context, binding);
        mediaHelper = new ChatPanelHolder(this, binding);
        setupListeners();
        observeViewModel();
        setupMessageList();
        loadChatSession();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is forwarded to ChatPanelHolder after the base class handles it.
        mediaHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean isEventBusEnabled() {
        // Returning true opts this screen into EventBus delivery for registerEvent.
        return true;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void registerEvent(EventMessage message) {

        // Code 771 reloads messages: older ones from getLastMsgId when the view model already
        // holds messages, otherwise loadMessages from id 0.
        if (message.getCode() == 771) {

            if (viewModel.getMessages().size() > 0) {
                viewModel.loadOlderMessages(viewModel.getLastMsgId());
            } else {
                viewModel.loadMessages(0L);
            }

        } else if (message.getCode() == 770) {
            // Code 770 carries a Data6005 whose chat id and message id, the latter as a string,
            // are passed to reportStatus.
            ReceiveMessageData.Data6005 data6005 = (ReceiveMessageData.Data6005) message.getData();
            viewModel.reportStatus(data6005.getIm_chat_id(), String.valueOf(data6005.getId()));

        }

    }


    @Override
    public void onBackPressed() {
        // Lets the panel helper close an open panel or keyboard first; the screen only closes when
        // the helper did not consume the press.
        if (inputPanel != null && inputPanel.consumeBackPressed()) {
            return;
        }
        super.onBackPressed();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the shared audio player and has the view model disconnect MQTT when the screen
        // is destroyed.
        AudioPlayer.getInstance().release();
        viewModel.disconnectMqtt();
    }


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.e(tag, "onNewIntent: " + intent);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onStart() {
        super.onStart();
        // Built only on the first onStart; later starts reuse it, while the instance is handed to
        // inputMenuHelper on every start.
        if (inputPanel == null) {
            inputPanel = new PanelSwitchHelper.Builder(this)
                    //设置键盘监听
                    .addKeyboardStateListener((isVisible, height) -> onKeyboardChanged(isVisible, height))
                    //设置焦点监听
                    .addEditTextFocusChangeListener((v, hasFocus) -> onInputFocusChanged(v, hasFocus))
                    //设置View监听
                    .addViewClickListener(v -> onInputViewClick(v))
                    //设置输入布局面板监听
                    .addPanelChangeListener(new OnPanelChangeListener() {
                        @Override
                        public void onPanel(IPanelView panel) {
                            Log.d(tag, "唤起面板 : " + panel);
                        }

                        @Override
                        public void onPanelSizeChange(IPanelView panel, boolean portrait, int oldWith, int oldHeight, int width, int height) {
                        }

                        @Override
                        public void onNone() {
                            Log.d(tag, "隐藏所有面板");
                        }

                        @Override
                        public void onKeyboard() {
                            Log.d(tag, "唤起系统输入法");
                        }
                    })
                    // 设置顶部内容变化监听
                    .addContentScrollMeasurer(new ContentScrollMeasurer() {
                        /// 重新设置顶部滚动区域的高度变化
                        @Override
                        public int getScrollDistance(int offset) {
                            // Reduces the content shift by the empty space below the last message:
                            // an offset of 500 with scrollOffset 170 moves the content 330px.
                            return offset - scrollOffset;
                        }

                        /// 选择最顶部的滚动区域
                        @Override
                        public int getScrollViewId() {
                            // Only the refresh layout holding the list is shifted when a panel or
                            // keyboard opens.
                            return R.id.srl_view;
                        }
                    })
                    //设置是否支持内容区域联动效果
                    .contentScrollOutsideEnable(false)
                    .build();
            // 为 RecyclerView 注册滚动监听
            binding.rvView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                        int count = recyclerView.getChildCount();
                        if (count > 0) {
                            int index = count - 1;
                            View lastChild = recyclerView.getChildAt(index);
                            int bottom = lastChild.getBottom();
                            // Example: list height 1000px, bottom padding 0, last child bottom at
                            // 800px and 10dp = 30px give scrollOffset 170; when the last row
                            // reaches below the visible bottom the value turns negative and the
                            // shift grows.
                            int availableHeight = binding.rvView.getHeight() - binding.rvView.getPaddingBottom();
                            // 计算最后一个条目底部到列表可见底部的距离
                            scrollOffset = availableHeight - bottom - DensityUtils.dp2px(10);
                        }
                    }
                }
            });
        }
        if (inputMenuHelper != null) {
            inputMenuHelper.setInputPanel(inputPanel);
        }

    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View v, MotionEvent event) {
        // Any touch on the list or refresh layout hides the open panels; returning false lets the
        // touch continue to scrolling and clicks.
        inputPanel.hidePanels();
        return false;
    }

    @Override
    public View createContentView() {
        // binding is assigned only here, and initData, the helpers and every observer read it, so
        // this must run before them.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        binding = ActivityChatBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }


}

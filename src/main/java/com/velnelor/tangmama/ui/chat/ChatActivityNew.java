/*
 * Runs a chat screen on top of ChatViewModel. initData sets up the popup, keyboard listeners,
 * touch and refresh listeners, LiveData observers and the message list, then reads the chat
 * identity from the launching Intent. Typed text, picked images and recorded voice arrive through
 * onInput; each becomes a message that is added to the shared list and then sent or uploaded.
 * Status updates drive a banner and a countdown, whose Disposable is replaced on each new status
 * and disposed in onDestroy. EventBus messages and pull-to-refresh fetch newer or older pages
 * using the view model's cursors.
 */
package com.velnelor.tangmama.ui.chat;

import io.reactivex.rxjava3.disposables.Disposable;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnelor.common.base.BaseActivity;
import com.velnelor.tangmama.R;
import com.velnelor.tangmama.databinding.ActivityChatNewBinding;
import com.velnelor.tangmama.entity.DoctorData;
import com.velnelor.tangmama.entity.chat.ChatMsgData;
import com.velnelor.tangmama.entity.chat.ChatStatusData;
import com.velnelor.tangmama.entity.chat.SendContentBean;
import com.velnelor.tangmama.ui.adapter.ChatMessageAdapter;
import com.velnelor.tangmama.ui.web.WebActivity;
import com.velnelor.tangmama.util.decoration.VItemReverseDecoration;
import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import unnamed.OnScrollRequestListener;
import unnamed.ChatSender;
import unnamed.TimeFormatUtils;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemChildLongClickListener;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ImageEngineFactory;
import unnamed.MessagePopup;
import unnamed.VoicePlayer;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import unnamed.ChatPanelHolder;
import unnamed.ChatHelper;
import unnamed.EventMessage;
import unnamed.DensityUtils;
import unnamed.CountdownUtils;
import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil;
import cn.dreamtobe.kpswitch.util.KeyboardUtil;
/**
 * Acts as the ChatSender that receives composed input and as the OnScrollRequestListener that
 * keeps position 0 in view; it also handles clicks and touches for its own views.
 */
public class ChatActivityNew extends BaseActivity implements View.OnClickListener,
        View.OnTouchListener, ChatSender, OnScrollRequestListener {
    /**
     * Puts the whole chat bean under "key". initChatBean only reads it when no nonzero "key1" id
     * is present.
     */
    public static void start(Context context, DoctorData.DataBean.ChatListBean chatListBean) {
        Intent intent = new Intent(context, ChatActivityNew.class);
        intent.putExtra("key", chatListBean);
        context.startActivity(intent);
    }

    /**
     * Puts only a chat id under "key1". In initChatBean a nonzero id wins over "key", and a new
     * bean is built with just that chat id set.
     */
    public static Intent createIntent(Context context, long id) {
        Intent intent = new Intent(context, ChatActivityNew.class);
        intent.putExtra("key1", id);
        return intent;
    }

    private ActivityChatNewBinding binding;
    private ChatViewModel viewModel;
    private ChatPanelHolder pictureHelper;
    private ChatMessageAdapter adapter;
    /**
     * Countdown subscription for the status banner. It is replaced each time a status with nonzero
     * use time arrives, and is disposed in onDestroy.
     */
    private Disposable disposable;
    private ChatHelper chatHelper;
    private MessagePopup popup;

    /**
     * Shows the popup at screen coordinates x, y with one text item. The item's click runs l, so l
     * must dismiss the popup itself.
     */
    private void addPopupItem(String text, int x, int y, View.OnClickListener l) {
        popup.show(new MessagePopup.OnBindViewListener() {
            @Override
            public void onBindView(View view) {
                TextView tv_msg = view.findViewById(R.id.tv_msg);
                tv_msg.setText(text);
                tv_msg.setOnClickListener(l);
            }
        }, x, y);
    }

    private void setupMessageList() {
        // The adapter wraps the view model's own message list. Changes the view model makes become
        // visible once the notifyData observer calls notifyDataSetChanged.
        adapter = new ChatMessageAdapter(viewModel.getMessageList());
        adapter.addChildClickViewIds(R.id.iv_chat_head, R.id.iv_chat_content, R.id.ll_chat_link,
                R.id.ll_chat_voice, R.id.iv_chat_fail);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (isNetworkConnected()) {
                    return;
                }
                // The position indexes the adapter's data, which is the same list the view model
                // holds.
                ChatMsgData msgData = getAdapter(ChatActivityNew.this).getData().get(position);
                if (view.getId() == R.id.iv_chat_head) {
                    showPreview(ChatActivityNew.this, msgData.getSender_head());
                } else if (view.getId() == R.id.iv_chat_content) {
                    showPreview(ChatActivityNew.this, msgData.getContent_data().getSrc_file());
                } else if (view.getId() == R.id.ll_chat_link) {
                    WebActivity.start(context, msgData.getContent_link().getUrl());
                } else if (view.getId() == R.id.ll_chat_voice) {
                    VoicePlayer.getInstance().play(msgData.getId(), msgData.getContent_data().getSrc_file());
                } else if (view.getId() == R.id.iv_chat_fail) {
                    //重新发送
                    viewModel.updateMessageStatus(msgData.getId(), 0L, 1);
                    if (msgData.getContent_type() == ChatMsgData.MSG_TYPE_TEXT) {
                        viewModel.sendMessage(msgData);
                    } else if (msgData.getContent_type() == ChatMsgData.MSG_TYPE_IMAGE
                            || msgData.getContent_type() == ChatMsgData.MSG_TYPE_VOICE) {
                        // An image or voice message whose content text is empty goes through
                        // uploadAndSend. One that already has content text is sent directly, as
                        // text messages are.
                        if (TextUtils.isEmpty(msgData.getContent_text())) {
                            viewModel.uploadAndSend(msgData);
                        } else {
                            viewModel.sendMessage(msgData);
                        }
                    }
                }
            }
        });
        adapter.addChildLongClickViewIds(R.id.tv_chat_content, R.id.iv_chat_content, R.id.ll_chat_link, R.id.ll_chat_voice,
                R.id.rl_chat_video, R.id.ll_chat_file);
        adapter.setOnItemChildLongClickListener(new OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                ChatMsgData msgData = getAdapter(ChatActivityNew.this).getData().get(position);
                // Messages with sender type 2 get no popup. Returning true still consumes the long
                // press, so no click event follows it.
                if (msgData.getSender_type() == 2) return true;
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                int x = location[0];
                int y = location[1];
                // Places the popup 30dp left of the view's horizontal centre, on screen. Example:
                // view left at 100px, width 400px, dp2px(30) = 90 gives 100 + 200 - 90 = 210.
                int px = view.getWidth() / 2 - DensityUtils.dp2px(30.0F) + x;
                long l = System.currentTimeMillis() / 1000;
                // Age in seconds, taking add_time as epoch seconds. Only messages at most 120
                // seconds old get the popup; for example, one sent 90 seconds ago gets an item
                // that calls operateMessage with 16.
                long time = l - msgData.getAdd_time();
                if (time <= 120L) {
                    String text = time > 120L ? "删除" : "撤回";
                    // The popup's y is 40dp above the top of the pressed view.
                    addPopupItem(text, px, y - DensityUtils.dp2px(40.0F), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popup.dismiss();
                            // Uses the position and message captured when the long press happened,
                            // not when the popup item is tapped.
                            viewModel.operateMessage(position, msgData,
                                    time > 120L ? 128 : 16);
                        }
                    });
                }
                return true;
            }
        });

        // With reverseLayout set, position 0 is drawn at the bottom of the screen. That is the end
        // scrollToTop moves to when the keyboard opens.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context,
                RecyclerView.VERTICAL, true);
        binding.rvChat.setLayoutManager(layoutManager);
        binding.rvChat.addItemDecoration(new VItemReverseDecoration(DensityUtils.dp2px(10.0F),
                DensityUtils.dp2px(10.0F)));
        binding.rvChat.setAdapter(adapter);
    }

    private void initChatBean() {
        // A default of 0 means no id extra was given. The code then falls back to the serialized
        // bean, which may be null if neither extra is present.
        long id = getIntent().getLongExtra("key1", 0);
        DoctorData.DataBean.ChatListBean chatBean;
        if (id != 0) {
            chatBean = new DoctorData.DataBean.ChatListBean();
            chatBean.setChat_id(id);
        } else {
            chatBean = (DoctorData.DataBean.ChatListBean) getIntent().getSerializableExtra("key");
        }
        viewModel.setChatBean(chatBean);
        // setChatBean must come before initChat so that the chat being initialised is known.
        viewModel.initChat();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupListeners() {
        binding.tvTitleOpen.setOnClickListener(this);
        // Pull-to-refresh stays off until the noMoreData observer turns it on, which happens when
        // that value is false.
        binding.refreshLayout.setEnableRefresh(false);
        // 设置刷新监听
        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Requests the page older than the oldest cursor. The noMoreData observer ends the
                // refresh animation when the result comes back.
                viewModel.loadHistory(viewModel.getOldestCursor());
            }
        });

        // Touching the list or the refresh layout collapses the input panel and keyboard. onTouch
        // returns false, so scrolling and item clicks still go through.
        binding.refreshLayout.setOnTouchListener(this);
        binding.rvChat.setOnTouchListener(this);
        VoicePlayer.getInstance().setOnStateChangeListener(new VoicePlayer.OnStateChangeListener() {
            @Override
            public void onStateChanged(int position) {
                // The position argument is ignored; the whole list is redrawn so every voice item
                // can update its play state.
                getAdapter(ChatActivityNew.this).notifyDataSetChanged();
            }
        });
    }

    private void setupKeyboard() {
        // 检测键盘状态
        KeyboardUtil.attach(this, binding.inputPanel, new KeyboardUtil.OnKeyboardChangeListener() {
            @Override
            public void onKeyboardChanged(boolean showing) {
                Log.e(tag, String.format("Keyboard is %s", showing ? "showing" : "hiding"));
            }
        });
        // 检测输入键盘高度
        KeyboardUtils.registerSoftInputChangedListener(getWindow(), new KeyboardUtils.OnSoftInputChangedListener() {
            @Override
            public void onSoftInputChanged(int height) {
                Log.e(tag, "onSoftInputChanged: height = " + height);
                // A height above 0 means the soft keyboard opened. The list is then moved to
                // position 0 so the newest end stays visible above it.
                if (height > 0) {
                    scrollToTop();
                }
            }
        });
    }

    private void observeViewModel() {
        // The view model is created here. setupMessageList and initChatBean read it, so initData
        // must call this method first.
        viewModel = new ViewModelProvider(this).get(ChatViewModel.class);
        viewModel.getStatusData().observe(this, new Observer<ChatStatusData>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onChanged(ChatStatusData statusData) {
                if (statusData != null) {
                    // Status -1 shows a pink banner with the tip and the open button. Status 1
                    // shows a pink banner with nickname and tip and hides the button. Any other
                    // status shows a grey countdown banner, or hides the banner when use_time is
                    // 0.
                    if (statusData.getStatus() == -1) {
                        binding.llStatus.setVisibility(View.VISIBLE);
                        binding.llStatus.setBackgroundColor(ContextCompat.getColor(context, R.color.color_FFEAEF));
                        binding.tvStatusTip.setText(statusData.getTip());
                        binding.tvTitleOpen.setVisibility(View.VISIBLE);
                    } else if (statusData.getStatus() == 1) {
                        binding.llStatus.setVisibility(View.VISIBLE);
                        binding.llStatus.setBackgroundColor(ContextCompat.getColor(context, R.color.color_FFEAEF));
                        binding.tvStatusTip.setText(statusData.getNickname() + "  " + statusData.getTip());
                        binding.tvTitleOpen.setVisibility(View.GONE);
                    } else {
                        if (statusData.getUse_time() == 0) {
                            binding.llStatus.setVisibility(View.GONE);
                        } else {
                            binding.llStatus.setVisibility(View.VISIBLE);
                            binding.llStatus.setBackgroundColor(ContextCompat.getColor(context, R.color.color_eeeeee));
                            viewModel.setMessageCount(statusData.getMsg_count());
                            //有效消息使用时间，单位秒
                            //半小时内可发送100条消息
                            if (disposable != null && !disposable.isDisposed()) {
                                disposable.dispose();
                            }
                            // Remaining seconds are 1800 minus use_time. For example, a use_time
                            // of 600 starts a 1200-second countdown, and each tick shows the tip,
                            // the formatted time and the count against 100.
                            disposable = CountdownUtils.countdown(1800 - statusData.getUse_time(), new CountdownUtils.Callback() {
                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onTick(long elapsedTime) {
                                    binding.tvStatusTip.setText(statusData.getTip() + "  "
                                            + TimeFormatUtils.formatSeconds(elapsedTime) + "  |  "
                                            + viewModel.getMessageCount() + "/100");
                                }

                                @Override
                                public void onFinish() {
                                    // Resets the count and asks for the status again. The new
                                    // status comes back through this observer and may start a
                                    // fresh countdown.
                                    viewModel.setMessageCount(0);
                                    viewModel.refreshStatus();
                                }
                            });
                        }
                    }
                }
            }
        });
        viewModel.getNotifyData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    getAdapter(ChatActivityNew.this).notifyDataSetChanged();
                }
            }
        });
        viewModel.getLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    showLoadDialog();
                } else {
                    dismissLoadDialog();
                }
            }
        });
        viewModel.getNoMoreData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // Ends any refresh in progress, then allows pulling only while older data remains.
                if (getBinding(ChatActivityNew.this).refreshLayout.isRefreshing()) {
                    getBinding(ChatActivityNew.this).refreshLayout.finishRefresh();
                }
                getBinding(ChatActivityNew.this).refreshLayout.setEnableRefresh(!aBoolean);
            }
        });
    }

    /**
     * Wraps the single path in a one-item LocalMedia list at position 0 and opens the external
     * preview with downloading turned off.
     */
    private void previewImage(String src_file) {
        List<LocalMedia> list = new ArrayList<>();
        LocalMedia localMedia = new LocalMedia();
        localMedia.setPath(src_file);
        localMedia.setPosition(0);
        list.add(localMedia);
        PictureSelector.create(this)
                .themeStyle(R.style.picture_default_style)
                .isNotPreviewDownload(true)
                .imageEngine(ImageEngineFactory.create())
                .openExternalPreview(0, list);
    }

    /**
     * Called when the keyboard opens and through onScrollRequest. The scroll happens only when the
     * list can still move toward position 0, so a list already there is left alone.
     */
    public void scrollToTop() {
        // 检查列表是否还能继续向第 0 项方向滚动
        if (binding.rvChat.canScrollVertically(1)) {
            // 立即滚动到第 0 项
            binding.rvChat.scrollToPosition(0);

            // 通过 LinearLayoutManager 精确定位到第 0 项
            LinearLayoutManager layoutManager = (LinearLayoutManager) binding.rvChat.getLayoutManager();
            if (layoutManager != null) {
                layoutManager.scrollToPositionWithOffset(0, 0);
            }
        }
    }

    @Override
    public void onInput(SendContentBean bean) {
        Log.e(tag, "onInput: " + bean.getType());
        // Type 1 is text, 2 is an image path and 3 is a voice path with a duration; other types
        // are ignored. The message is added to the list before any network work, so it appears at
        // once.
        if (bean.getType() == 1) {
            ChatMsgData data = viewModel.createTextMessage(ChatMsgData.MSG_TYPE_TEXT, bean.getText());
            viewModel.addMessage(data);
            viewModel.sendMessage(data);
        } else if (bean.getType() == 2) {
            ChatMsgData data = viewModel.createImageMessage(ChatMsgData.MSG_TYPE_IMAGE, bean.getPath());
            viewModel.addMessage(data);
            viewModel.uploadAndSend(data);
        } else if (bean.getType() == 3) {
            ChatMsgData data = viewModel.createVoiceMessage(ChatMsgData.MSG_TYPE_VOICE, bean.getPath(), bean.getDuration());
            viewModel.addMessage(data);
            viewModel.uploadAndSend(data);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key-up of Back is consumed here, and it closes the panel and keyboard. The
        // key-down still goes to super, which reaches onKeyDown, where finish is called.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                KPSwitchConflictUtil.hidePanelAndKeyboard(binding.inputPanel);
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onScrollRequest() {
        scrollToTop();
    }

    @Override
    public void initData() {
        popup = new MessagePopup(context);
        setupKeyboard();
        setupListeners();
        observeViewModel();
        setupMessageList();
        initChatBean();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results only when a panel holder has been set.
        if (pictureHelper != null) {
            pictureHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        if (isNetworkConnected()) {
            return;
        }
        if (v.getId() == R.id.tv_title_open) {
            // Reads the latest status value to get the purchase URL that the open button leads to.
            ChatStatusData statusData = viewModel.getStatusData().getValue();
            WebActivity.start(context, statusData.getBuy_url());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its callbacks no longer touch the binding. It also unregisters
        // the window's soft-input listener and releases the shared voice player.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        KeyboardUtils.unregisterSoftInputChangedListener(getWindow());
        VoicePlayer.getInstance().release();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.e(tag, "onNewIntent: " + intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Status is fetched again on every resume. Through the status observer this restarts the
        // countdown from the server's use_time.
        viewModel.refreshStatus();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        KPSwitchConflictUtil.hidePanelAndKeyboard(binding.inputPanel);
        return false;
    }

    @Override
    public View createContentView() {
        // Adds the translucent status bar flag and inflates the binding. This is where binding is
        // assigned for every other method to read.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        binding = ActivityChatNewBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void registerEvent(EventMessage message) {
        // Codes 769 and 770 both trigger a fetch. A non-empty list fetches newer messages from the
        // newest cursor; an empty list loads the first history page with cursor 0.
        if (message.getCode() == 769
                || message.getCode() == 770
        ) {
            if (viewModel.getMessageList().size() > 0) {
                viewModel.loadNewer(viewModel.getNewestCursor());
            } else {
                viewModel.loadHistory(0L);
            }

        }
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    /**
     * These static helpers let the anonymous listeners above reach the activity's private members
     * through an explicit instance.
     */
    public static void showPreview(ChatActivityNew activity,String url){
        activity.previewImage(url);
    }

    public static ChatViewModel getViewModel(ChatActivityNew activity){
        return activity.viewModel;
    }

    /**
     * Stores the given disposable as the countdown slot and returns the same object, so a caller
     * can assign and use it in one expression.
     */
    public static Disposable setDisposable(ChatActivityNew activity,Disposable disposal){
        activity.disposable = disposal;
        return disposal;
    }
    public static ChatMessageAdapter getAdapter(ChatActivityNew activity){
        return activity.adapter;
    }
    public static ActivityChatNewBinding getBinding(ChatActivityNew activity){
        return activity.binding;
    }
    public static MessagePopup getPopup(ChatActivityNew activity){
        return activity.popup;
    }
    public static void addMenuItem(ChatActivityNew activity, String text, int x, int y, View.OnClickListener l){
        activity.addPopupItem(text, x, y, l);
    }
}

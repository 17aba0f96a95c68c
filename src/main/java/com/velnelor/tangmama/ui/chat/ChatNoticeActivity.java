/*
 * Shows a paged list of system notice messages and turns taps on parts of each message into
 * actions: image preview, link routing, voice playback, file download and opening, and video
 * playback. ChatNoticeViewModel supplies the messages through two LiveData streams. The first load
 * is posted after layout. Further pages are inserted at the top of the list through the pull-down
 * gesture, which is enabled only while the view model reports that more pages may exist. A long
 * press on a text message shows a one-item copy popup above the pressed view, and a shared
 * AudioPlayer redraws the list whenever its playback state changes.
 */
package com.velnelor.tangmama.ui.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.velnelor.common.base.BaseActivity;
import com.velnelor.tangmama.R;
import com.velnelor.tangmama.databinding.ActivityChatNoticeBinding;
import com.velnelor.tangmama.entity.chat.ChatMsgData;
import com.velnelor.tangmama.entity.chat.ChatNoticeMsgData;
import com.velnelor.tangmama.ui.adapter.ChatNoticeAdapter;
import com.velnelor.tangmama.ui.video.VideoPlayerActivity;
import com.velnelor.tangmama.util.decoration.VItemDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import unnamed.ClipboardHelper;
import unnamed.AudioPlayer;
import kotlin.Unit;
import com.velnelor.tangmama.widget.popup.ChatMsgPopup;
import unnamed.CommonUtils;
import unnamed.DensityUtils;
import unnamed.EventMessage;
import com.velnelor.common.network.downloader.FileDownloader;
import unnamed.FileHelper;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemChildLongClickListener;
import unnamed.ImageEngineFactory;
import org.greenrobot.eventbus.Subscribe;
import kotlin.jvm.functions.Function1;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import unnamed.PermissionHelper;
import unnamed.SystemNoticeRouter;

public class ChatNoticeActivity extends BaseActivity {

    private ActivityChatNoticeBinding binding;

    private ChatNoticeViewModel viewModel;
    private ChatNoticeAdapter adapter;
    /**
     * A single popup is reused for every long press; it is created in initData before any listener
     * can show it.
     */
    private ChatMsgPopup popup;

    public static Intent createIntent(Context context) {
        return new Intent(context, ChatNoticeActivity.class);
    }

    /**
     * The popup, refresh listener, observers and adapter are all set up before the first fetch is
     * posted, so the first page finds an observer and an adapter ready. That fetch goes through
     * loadMore, not refresh, so it arrives on the next-page stream and is inserted at the top of
     * the still-empty list.
     */
    @Override
    public void initData() {
        popup = new ChatMsgPopup(context);
        setupRefresh();
        setupObservers();
        setupRecyclerView();
        // 布局完成后再加载消息
        binding.titleView.post(ChatNoticeActivity.this::fetchMessages);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is obtained through getInstance and shared, so it is released here to stop
        // playback when the screen goes away.
        AudioPlayer.getInstance().release();
    }

    @Override
    public View createContentView() {
        binding = ActivityChatNoticeBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void registerEvent(EventMessage eventMessage) {
        // Event code 772 reloads from page one through refresh, which also makes any response
        // still in flight be ignored.
        if (eventMessage.getCode() == 772) {
            viewModel.refresh();
        }
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    private void setupRecyclerView() {
        adapter = new ChatNoticeAdapter();
        // Only views registered here reach onItemChildClick; the avatar is clickable but not
        // long-clickable, while the text content is long-clickable only.
        adapter.addChildClickViewIds(R.id.iv_chat_head,
                R.id.iv_chat_content,
                R.id.ll_chat_link,
                R.id.ll_chat_voice,
                R.id.ll_chat_file,
                R.id.rl_chat_video,
                R.id.ll_chat_article);

        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (isNetworkConnected()) {
                    return;
                }

                // The outer field is used because the callback's adapter parameter shadows it.
                ChatNoticeMsgData data = ChatNoticeActivity.this.adapter.getData().get(position);
                if (view.getId() == R.id.iv_chat_head) {
                    previewImage(data.getSender_head());
                } else if (view.getId() == R.id.iv_chat_content) {
                    previewImage(data.getImg_url());
                } else if (view.getId() == R.id.ll_chat_link) {
                    // A link whose parsed data has src_type 11 is routed by the message's own
                    // link_url. Any other parsed link is routed by its url. A link with no parsed
                    // data or an empty url does nothing.
                    if (data.getLinkData() != null && data.getLinkData().src_type == 11) {
                        SystemNoticeRouter.route(view.getContext(), data.getLink_url());
                    } else if (data.getLinkData() != null && !TextUtils.isEmpty(data.getLinkData().url)) {
                        SystemNoticeRouter.route(view.getContext(), data.getLinkData().url);
                    }
                } else if (view.getId() == R.id.ll_chat_voice) {
                    // The message id is passed with the audio url, and every player state change
                    // redraws the list through the listener added in setupRefresh.
                    AudioPlayer.getInstance().play(data.getId(), data.getRadio_url());
                } else if (view.getId() == R.id.ll_chat_file) {
                    //文件
                    PermissionHelper.INSTANCE.requestPermissions((Activity) view.getContext(),
                            "示例应用需要使用存储权限用于保存和打开文件，请允许",
                            new Function1<Boolean, Unit>() {
                                @Override
                                public Unit invoke(Boolean isGranted) {
                                    // The file is downloaded only when the storage permissions are
                                    // granted, and it is opened from its saved location once the
                                    // download succeeds.
                                    if (isGranted) {
                                        FileHelper.downloadFile(view.getContext(),
                                                data.getFile_url(),
                                                new FileDownloader.Callback() {
                                                    @Override
                                                    public void onSuccess(@NonNull File saveFile) {
                                                        FileHelper.openFile(view.getContext(), saveFile);
                                                    }

                                                    @Override
                                                    public void onFail(int errorCode, @NonNull String errorMessage) {

                                                    }

                                                    @Override
                                                    public void onProgress(int progress, int max) {

                                                    }
                                                });
                                    }
                                    return null;
                                }
                            }, "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"
                    );
                } else if (view.getId() == R.id.rl_chat_video) {
                    //视频
                    VideoPlayerActivity.startPlayer(context, data.getVideo_url(), "");
                } else if (view.getId() == R.id.ll_chat_article) {
                    // An article without a link url is ignored.
                    if (TextUtils.isEmpty(data.getLink_url())) {
                        return;
                    }

                    SystemNoticeRouter.route(view.getContext(), data.getLink_url());
                }
            }
        });

        adapter.addChildLongClickViewIds(R.id.tv_chat_content,
                R.id.iv_chat_content,
                R.id.ll_chat_link,
                R.id.ll_chat_voice,
                R.id.rl_chat_video,
                R.id.ll_chat_file);

        adapter.setOnItemChildLongClickListener(new OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                ChatNoticeMsgData data = ChatNoticeActivity.this.adapter.getData().get(position);

                int[] location = new int[2];
                view.getLocationOnScreen(location);

                // 获取 View 在屏幕上的位置
                int viewX = location[0];
                int viewY = location[1];

                // The popup is centred horizontally on the view, shifted 30dp left, and placed
                // 40dp above the view's top. For example, a view at (100, 500) that is 200 px
                // wide, with 30dp and 40dp converting to 90 and 120 px, gives x = 100 + 100 - 90 =
                // 110 and y = 500 - 120 = 380.
                int x = viewX + (view.getWidth() / 2 - DensityUtils.dpToPx(30.0F));
                int y = viewY - DensityUtils.dpToPx(40.0F);
                // Only plain text messages get the copy menu.
                if (data.getContent_type() == ChatMsgData.MSG_TYPE_TEXT) {
                    showPopupMenuItem("复制", x, y, view1 -> handleMenuAction(data, view1));
                }

                // Returning true consumes the long press for every registered view, whether or not
                // a menu was shown.
                return true;
            }

            // Dismisses the popup first. A text message is then copied, and the toast appears only
            // if the clipboard helper reports success.
            private void handleMenuAction(ChatNoticeMsgData data, View view1) {
                getPopup().dismiss();
                if (data.getContent_type() == ChatMsgData.MSG_TYPE_TEXT) {
                    if (ClipboardHelper.copy(context, data.getContent())) {
                        showLongToast("复制成功");
                    }
                } else if (data.getContent_type() == ChatMsgData.MSG_TYPE_VIDEO) {
                    //保存视频
                    getViewModel().saveVideo(context, data.getVideo_url());
                }
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // Stacking from the end keeps the latest rows at the bottom, so pages added at index 0
        // appear above the rows already on screen.
        layoutManager.setStackFromEnd(true);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.addItemDecoration(new VItemDecoration(
                DensityUtils.dpToPx(10.0F),
                DensityUtils.dpToPx(10.0F)
        ));
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * The pull-down gesture starts disabled, and the loading-state observer enables it only after
     * a full page. Pulling down fetches the next page rather than reloading the list.
     */
    private void setupRefresh() {
        // 下拉刷新
        binding.refreshLayout.setEnableRefresh(false);
        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                getViewModel().loadMore();
            }
        });
        AudioPlayer.getInstance().addListener(new AudioPlayer.Listener() {
            @Override
            public void onStateChanged(int state) {
                // Redraws every row on each player state change so that voice items show the
                // current playback.
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void setupObservers() {
        // 初始 ViewModel
        viewModel = new ViewModelProvider(this).get(ChatNoticeViewModel.class);

        // The initial list replaces the adapter contents and switches between the list and the
        // empty icon. A non-empty list is scrolled to its last item after the update.
        viewModel.getInitialLive().observe(this, new Observer<List<ChatNoticeMsgData>>() {
            @Override
            public void onChanged(List<ChatNoticeMsgData> msgData) {

                adapter.setList(msgData);

                if (msgData.size() == 0) {
                    binding.recyclerView.setVisibility(View.GONE);
                    binding.emptyIcon.setVisibility(View.VISIBLE);
                } else {
                    binding.recyclerView.setVisibility(View.VISIBLE);
                    binding.emptyIcon.setVisibility(View.GONE);
                    scrollToBottomDelayed();
                }
            }
        });

        viewModel.getNextPageLive().observe(this, new Observer<List<ChatNoticeMsgData>>() {
            @Override
            public void onChanged(List<ChatNoticeMsgData> msgData) {
                // Further pages are inserted at position 0, above the existing rows. This observer
                // never touches the empty icon.
                adapter.addData(0, msgData);
            }
        });

        viewModel.getLoadingState().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isHasMore) {
                // Stops a running pull-down animation, then enables or disables the gesture for
                // the next page.
                if (binding.refreshLayout.isRefreshing()) {
                    binding.refreshLayout.finishRefresh();
                }
                binding.refreshLayout.setEnableRefresh(isHasMore);
            }
        });
    }

    /**
     * Same target as createIntent, but starts the activity directly.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ChatNoticeActivity.class);
        context.startActivity(intent);
    }


    private void fetchMessages() {
        viewModel.loadMore();
    }

    /**
     * 自动滚动到最底部
     */
    private void scrollToBottom() {
        // From the initial-list observer this is reached only with a non-empty list, so the index
        // there is at least zero.
        binding.recyclerView.scrollToPosition(adapter.getItemCount() - 1);
    }

    private ChatNoticeViewModel getViewModel() {
        return viewModel;
    }

    private void previewImage(String imgUrl) {
        // Wraps the single url in a one-item media list at position 0 for the external preview.
        List<LocalMedia> localMediaList = new ArrayList<>();

        LocalMedia localMedia = new LocalMedia();
        localMedia.setPath(imgUrl);
        localMedia.setPosition(0);
        localMediaList.add(localMedia);

        // 使用 PictureSelector 预览图片
        PictureSelector.create(ChatNoticeActivity.this)
                .themeStyle(R.style.picture_default_style)
                .isNotPreviewDownload(true) // 预览时不显示下载
                .imageEngine(ImageEngineFactory.createEngine())
                .openExternalPreview(0, localMediaList);
    }

    public void scrollToBottomDelayed() {
        // Posting defers the scroll until the current main-thread work is done, after the new
        // items have been handed to the adapter.
        binding.getRoot().post(this::scrollToBottom);
    }


    /**
     * Puts the menu label into the popup's tv_msg view, attaches the click listener to that view,
     * and then shows the popup at the given screen position.
     */
    private void showPopupMenuItem(String content, int x, int y, final View.OnClickListener listener) {
        getPopup().show(new ChatMsgPopup.OnPopupClickListener() {
            @Override
            public void getView(View view) {
                TextView tvMsg = view.findViewById(R.id.tv_msg);
                tvMsg.setText(content);
                tvMsg.setOnClickListener(listener);
            }
        }, x, y);
    }

    public ChatMsgPopup getPopup() {
        return popup;
    }
}

/*
 * Loads system notice messages ten at a time, keeps them in one list, and publishes each page on
 * one of two LiveData streams: the initial stream after refresh and the next-page stream after
 * loadMore. A refresh counter tags each request, so responses to requests made before the latest
 * refresh are dropped. When a response arrives while page is still 1, badges and notifications are
 * cleared and an event with code 773 is posted. Videos are saved behind a progress dialog, and
 * dismissing that dialog cancels the save.
 */
package com.velnelor.tangmama.ui.chat;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.velnelor.tangmama.base.AppListViewModel;
import com.velnelor.tangmama.entity.chat.ChatNoticeData;
import com.velnelor.tangmama.entity.chat.ChatNoticeMsgData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import com.google.gson.reflect.TypeToken;
import unnamed.ChatBadgeHelper;
import unnamed.CommonUtils;
import unnamed.DataRepository;
import unnamed.ErrorCallback;
import unnamed.EventMessage;
import io.reactivex.rxjava3.functions.Consumer;
import unnamed.JsonUtils;
import unnamed.LoadingDialog;
import unnamed.NotificationChannelManager;
import unnamed.ToastUtils;
import unnamed.VideoSaver;
import org.greenrobot.eventbus.EventBus;
public class ChatNoticeViewModel extends AppListViewModel {

    private int retryLimit = 4;

    /**
     * The next page to request; it advances only after a full page.
     */
    private int page = 1;
    //刷新次数，用于丢弃刷新前发出的请求结果
    private int refreshCount;
    /**
     * Every message loaded since the last refresh, in arrival order.
     */
    private final List<ChatNoticeMsgData> messages = new ArrayList<>();

    private final MutableLiveData<List<ChatNoticeMsgData>> initialMessages = new MutableLiveData<>();
    private final MutableLiveData<List<ChatNoticeMsgData>> nextPageMessages = new MutableLiveData<>();

    public ChatNoticeViewModel(@NonNull Application application) {
        super(application);
    }


    private void loadMessages(boolean isInitial) {
        Map<String, Object> param = new HashMap<>();
        param.put("page", page);
        param.put("pageSize", 10);
        // Captures the refresh count at request time, so a refresh that happens before the answer
        // arrives makes it stale.
        final int generation = refreshCount;

        DataRepository.fetchSysMsg(param, new Consumer<ChatNoticeData>() {
            @Override
            public void accept(ChatNoticeData chatNoticeData) throws Throwable {
                if (generation != refreshCount) return;
                // The page field is read when the response arrives, not when the request was sent.
                if (page == 1) {
                    ChatBadgeHelper.clear();
                    NotificationChannelManager.getInstance().clearNotifications(getApplication());
                    EventBus.getDefault().post(new EventMessage<>(773));
                }

                // Ten items means more may exist. For example, 10 items set true and move page
                // from 1 to 2, while 7 items set false and leave page unchanged, so the same page
                // is asked for next time.
                loadingState.setValue(!(chatNoticeData.getList().size() < 10));

                if (chatNoticeData.getList().size() >= 10) {
                    page++;
                }

                if (isInitial) {
                    messages.clear();
                }

                Iterator<ChatNoticeMsgData> iterator = chatNoticeData.getList().iterator();
                while (iterator.hasNext()) {
                    ChatNoticeMsgData data = iterator.next();
                    // Null entries are removed from the response list itself, so subscribers never
                    // receive them.
                    if (data == null) {
                        iterator.remove();
                        continue;
                    }
                    // Every message in the response takes the avatar and nickname from the
                    // response's single sender info.
                    data.setSender_head(chatNoticeData.getSender_info().getAvatar());
                    data.setSender_name(chatNoticeData.getSender_info().getNickname());
                    String content = data.getContent();
                    // Content that starts with a brace is treated as JSON and parsed into the
                    // message's link data.
                    if (content.startsWith("{")) {
                        data.setLinkData(JsonUtils.fromJson(content, new TypeToken<ChatNoticeMsgData.LinkData>() {
                        }.getType()));
                    }
                }

                // Appended in arrival order, while subscribers receive only this page's items.
                messages.addAll(chatNoticeData.getList());
                if (isInitial) {
                    initialMessages.setValue(chatNoticeData.getList());
                } else {
                    nextPageMessages.setValue(chatNoticeData.getList());
                }
            }
        }, new ErrorCallback() {
            @Override
            public void onError(int errorCode, String message) {
                Log.e(viewModelName, "error: " + message);
                // Silent error codes are only logged; any other code also shows its message as a
                // toast.
                if (!CommonUtils.isSilentError(errorCode)) {
                    ToastUtils.show(message);
                }
            }
        });

    }

    /**
     * Returns 0 when nothing is loaded.
     */
    public long getLastMessageId() {
        if (messages.size() > 0) {
            return messages.get(messages.size() - 1).getId();
        }
        return 0L;
    }

    /**
     * Returns the internal list itself, so callers see later changes to it.
     */
    public List<ChatNoticeMsgData> getMessageList() {
        return messages;
    }

    public LiveData<List<ChatNoticeMsgData>> getNextPageLive() {
        return nextPageMessages;
    }

    /**
     * Resets to page one and bumps the counter so that any pending response is ignored. The new
     * result replaces messages and goes to the initial stream.
     */
    public void refresh() {
        page = 1;
        refreshCount++;
        loadMessages(true);
    }

    public void loadMore() {
        loadMessages(false);
    }

    public LiveData<List<ChatNoticeMsgData>> getInitialLive() {
        return initialMessages;
    }

    /**
     * Returns 0 when nothing is loaded.
     */
    public long getFirstMessageId() {
        if (messages.size() > 0) {
            return messages.get(0).getId();
        }
        return 0L;
    }

    /**
     * 保存视频
     *
     * @param context Context
     * @param url     视频地址
     */
    public void saveVideo(Context context, String url) {
        final LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.setMessage("视频保存中").show();
        final VideoSaver videoSaver = new VideoSaver(url, new VideoSaver.Callback() {
            @Override
            public void onComplete() {
                loadingDialog.dismiss();
                ToastUtils.show("保存成功");
            }

            @Override
            public void onProgress(String progress) {
                loadingDialog.updateMessage("视频保存" + progress + "%");
            }

            @Override
            public void onError(String errorMessage) {
                loadingDialog.dismiss();
                ToastUtils.show("保存失败，请重试");
            }
        });
        // Every dismissal calls cancel, including the dismissals in onComplete and onError as well
        // as a manual close by the user.
        loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                videoSaver.cancel();
            }
        });
        videoSaver.start();
    }
}

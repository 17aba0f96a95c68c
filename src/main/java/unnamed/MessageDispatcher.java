/*
 * Picks one action for a tapped notice's data and reports whether anything handled it. A non-empty
 * show URL wins, then a 6004 chat message, then any extra payload as event 777.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.velnelor.tangmama.entity.ReceiveMessageData;
import com.velnelor.tangmama.ui.chat.ChatActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 点击系统通知进入 App 后的分发：有跳转地址走 SystemNoticeRouter，聊天消息打开对应会话，课程消息弹课程框（777）
 */
public class MessageDispatcher {
    /**
     * This is an eager singleton with no state, so every caller shares it.
     */
    private static final MessageDispatcher INSTANCE = new MessageDispatcher();

    public static MessageDispatcher getInstance() {
        return INSTANCE;
    }

    public boolean dispatch(Context context, ReceiveMessageData data) {
        // A URL takes priority over every other kind of message, whatever the op item is.
        if (data.getShowData() != null && !TextUtils.isEmpty(data.getShowData().getUrl())) {
            SystemNoticeRouter.route(context, data.getShowData().getUrl());
            return true;
        }
        if (data.getOpItem() == 6004) {
            // If the extra cannot be parsed into chat data, nothing opens here and the check falls
            // through to the generic extra branch below.
            ReceiveMessageData.Data6004 chat = PushMessageDispatcher.extraData(data, new TypeToken<ReceiveMessageData.Extra<ReceiveMessageData.Data6004>>() {});
            if (chat != null) {
                ChatActivity.into(context, chat.getIm_chat_id());
                return true;
            }
        }
        if (data.getExtra() != null) {
            // Subscribers on the EventBus receive the raw extra under code 777.
            EventBus.getDefault().post(new EventMessage<>(777, data.getExtra()));
            return true;
        }
        // False means the data had no URL, no usable chat id and no extra.
        return false;
    }
}

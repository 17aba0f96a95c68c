package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velnelor.tangmama.entity.ReceiveMessageData;

import org.greenrobot.eventbus.EventBus;

/**
 * 个推透传消息分发：6004 新聊天消息（计入未读，769 聊天页 / 771 客服页刷新、首页角标），6005 消息状态（770），
 * 带课程的消息弹课程框（777）
 */
public class PushMessageDispatcher {
    private static final PushMessageDispatcher INSTANCE = new PushMessageDispatcher();

    public static PushMessageDispatcher getInstance() {
        return INSTANCE;
    }

    public boolean dispatch(Context context, ReceiveMessageData data) {
        if (data.getOpItem() == 6004) {
            ReceiveMessageData.Data6004 chat = extraData(data, new TypeToken<ReceiveMessageData.Extra<ReceiveMessageData.Data6004>>() {});
            ChatBadgeHelper.update(true);
            EventBus.getDefault().post(new EventMessage<>(769, chat));
            EventBus.getDefault().post(new EventMessage<>(771, chat));
            return true;
        }
        if (data.getOpItem() == 6005) {
            ReceiveMessageData.Data6005 status = extraData(data, new TypeToken<ReceiveMessageData.Extra<ReceiveMessageData.Data6005>>() {});
            if (status == null) {
                return false;
            }
            EventBus.getDefault().post(new EventMessage<>(770, status));
            return true;
        }
        if (data.getExtra() != null) {
            EventBus.getDefault().post(new EventMessage<>(777, data.getExtra()));
            return true;
        }
        return false;
    }

    /**
     * extra 的 data 部分，解析不了时为 null
     */
    static <T> T extraData(ReceiveMessageData data, TypeToken<ReceiveMessageData.Extra<T>> type) {
        if (TextUtils.isEmpty(data.getExtra_str())) {
            return null;
        }
        try {
            ReceiveMessageData.Extra<T> extra = new Gson().fromJson(data.getExtra_str(), type.getType());
            return extra == null ? null : extra.getData();
        } catch (Exception e) {
            return null;
        }
    }
}

/*
 * Turns one push message into a notification and EventBus posts, and tells the caller whether
 * anything was done with it. dispatch first shows a notification when the message asks for one and
 * has display data. It then routes by op item: chat messages, status messages, and otherwise any
 * extra object. It returns true when an event was posted, else whether a notification appeared.
 * notify builds a tap intent that carries the whole message as JSON. extraData parses extra_str
 * into the typed Extra and returns its data part.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.velnelor.tangmama.R;
import com.velnelor.tangmama.entity.ReceiveMessageData;
import com.velnelor.tangmama.ui.MainActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 个推透传消息分发：带 notification 的消息进通知栏（点击进首页，payload 交 MessageDispatcher），
 * 6004 新聊天消息（计入未读，769 聊天页 / 771 客服页刷新、首页角标），6005 消息状态（770），带课程的消息弹课程框（777）
 */
public class PushMessageDispatcher {
    private static final PushMessageDispatcher INSTANCE = new PushMessageDispatcher();

    public static PushMessageDispatcher getInstance() {
        return INSTANCE;
    }

    /**
     * Incremented before each notification, so ids start at 1 and each notification gets its own
     * id and PendingIntent request code; the count restarts with the process.
     */
    private int notificationId;

    public boolean dispatch(Context context, ReceiveMessageData data) {
        // Because of the short-circuit, notify runs only when the message asks for a notification
        // and has display data.
        boolean shown = data.getNotification() && data.getShowData() != null && notify(context, data);
        if (data.getOpItem() == 6004) {
            // chat may be null when extra_str is empty or unparseable; unlike 6005, the badge and
            // both events still go out in that case.
            ReceiveMessageData.Data6004 chat = extraData(data, new TypeToken<ReceiveMessageData.Extra<ReceiveMessageData.Data6004>>() {});
            ChatBadgeHelper.update(true);
            EventBus.getDefault().post(new EventMessage<>(769, chat));
            EventBus.getDefault().post(new EventMessage<>(771, chat));
            return true;
        }
        if (data.getOpItem() == 6005) {
            ReceiveMessageData.Data6005 status = extraData(data, new TypeToken<ReceiveMessageData.Extra<ReceiveMessageData.Data6005>>() {});
            // An unparseable status posts nothing, and the result falls back to whether a
            // notification was shown.
            if (status == null) {
                return shown;
            }
            EventBus.getDefault().post(new EventMessage<>(770, status));
            return true;
        }
        if (data.getExtra() != null) {
            EventBus.getDefault().post(new EventMessage<>(777, data.getExtra()));
            return true;
        }
        return shown;
    }

    /**
     * 通知栏显示 showData 的标题和内容；点击进首页，带上消息的 payload
     */
    private boolean notify(Context context, ReceiveMessageData data) {
        NotificationChannelManager.getInstance().createChannel(context);
        // The payload is the Gson form of the whole message, with extra_str added again as an
        // "extra" string property that replaces any serialized "extra" field.
        JsonObject payload = new Gson().toJsonTree(data).getAsJsonObject();
        if (data.getExtra_str() != null) {
            payload.addProperty("extra", data.getExtra_str());
        }
        Intent intent = new Intent(context, MainActivity.class).putExtra("payload", payload.toString())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A distinct request code stops FLAG_UPDATE_CURRENT from overwriting the payload of an
        // earlier, still-visible notification.
        PendingIntent tap = PendingIntent.getActivity(context, ++notificationId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManagerCompat.from(context).notify(notificationId,
                new NotificationCompat.Builder(context, NotificationChannelManager.CHANNEL_ID)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle(data.getShowData().getTitle())
                        .setContentText(data.getShowData().getContent())
                        .setContentIntent(tap)
                        .setAutoCancel(true)
                        .build());
        return true;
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

package unnamed;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Broker address and topic names of the chat. The broker is a setting: the system property
 * "tangmama.mqtt" when set, else TLS (ssl://) on port 8883 of the host of the app's server
 * (HttpManager.baseUrl), as the password is the member's session key (app_key).
 */
public class MqttTopicUtils {

    public static String getServerUri() {
        String uri = System.getProperty("tangmama.mqtt");
        if (!TextUtils.isEmpty(uri)) {
            return uri;
        }
        return "ssl://" + Uri.parse(HttpManager.baseUrl()).getHost() + ":8883";
    }

    public static String getPassword() {
        return AppPreferences.getInstance().getString("app_key", "");
    }

    /** Read receipts of one chat. */
    public static String getChatTopic(long chatId) {
        return "abw/im/chat/" + chatId;
    }

    /** Streamed AI replies of one chat. */
    public static String getAiTopic(long chatId) {
        return "abw/im/ai/" + chatId;
    }

    /** New and withdrawn messages for one member. */
    public static String getMemberTopic(long memberId) {
        return "abw/im/member/" + memberId;
    }
}

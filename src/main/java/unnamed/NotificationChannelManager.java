/*
 * Registers the high-importance chat channel on Android 8.0 and later. It also clears every
 * notification this app has posted.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/**
 * The app's notification channel for chat messages, and clearing the app's notifications once
 * the notices have been read.
 */
public class NotificationChannelManager {
    /**
     * Notifications for chat should be built with this id so they use the channel below.
     */
    public static final String CHANNEL_ID = "chat_message";
    private static final NotificationChannelManager INSTANCE = new NotificationChannelManager();

    public static NotificationChannelManager getInstance() {
        return INSTANCE;
    }

    public void createChannel(Context context) {
        // Notification channels exist only from API 26 onwards. On older versions nothing is
        // registered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = context.getSystemService(NotificationManager.class);
            // Creating the channel again with the same id adds no second channel, so calling this
            // at each start is harmless.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "聊天消息", NotificationManager.IMPORTANCE_HIGH));
        }
    }

    public void clearNotifications(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // This cancels all of the app's notifications, not only those on the chat channel.
        manager.cancelAll();
    }
}

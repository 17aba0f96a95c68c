package unnamed;

/**
 * Unread chat messages behind the badges on the home and message tabs, kept in AppPreferences:
 * update(true) counts a new message, update(false) and clear() mark all read.
 */
public class ChatBadgeHelper {

    private static final String KEY = "chat_unread_count";

    public static int getUnreadCount() {
        return AppPreferences.getInstance().getInt(KEY, 0);
    }

    public static boolean hasUnread() {
        return getUnreadCount() > 0;
    }

    public static void update(boolean unread) {
        AppPreferences.getInstance().putInt(KEY, unread ? getUnreadCount() + 1 : 0);
    }

    public static void clear() {
        update(false);
    }
}

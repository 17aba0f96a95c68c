package unnamed;

/**
 * The signed-in member as stored at login: "member_id" in AppPreferences, plus the chat id the home
 * screen hands over for this session.
 */
public class UserSession {

    private static long chatId;

    public static String getUserId() {
        return AppPreferences.getInstance().getString("member_id", "");
    }

    public static String getMemberId() {
        return getUserId();
    }

    public static String getMemberID() {
        return getUserId();
    }

    /**
     * The user's stage (UserInfoData.pregnant) as the update scope "user" + type expects it, 0 while
     * no user info is known.
     */
    public static int getUserType() {
        com.velnelor.tangmama.entity.UserInfoData user = AppHolder.getInstance().getUserInfo();
        return user == null ? 0 : user.getPregnant();
    }

    public static void setChatId(long id) {
        chatId = id;
    }

    public static long getCurrent() {
        return chatId;
    }
}

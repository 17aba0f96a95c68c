/*
 * Checks that AppPreferences keeps login fields, typed values and collections in a named store
 * that a second init with the same name reads back, that logout clears the login fields, and that
 * ChatBadgeHelper counts unread messages until one read update. setUp runs init before each test,
 * so every getInstance call in a test has a store behind it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Login state and preferences that outlive the instance that wrote them. */
@RunWith(RobolectricTestRunner.class)
public class SessionPreferencesTest {

    /**
     * A small value type the test stores both inside a list and as a single object, then reads
     * back field by field.
     */
    public static class Pic {
        String path;
        int width;

        Pic() {
        }

        Pic(String path, int width) {
            this.path = path;
            this.width = width;
        }
    }

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // The same name is passed again when the store is reopened below, so both instances point
        // at one store.
        AppPreferences.init(context, "abw_tmm");
    }

    @Test
    public void loginStateIsReadBackAndLogoutClearsIt() {
        AppPreferences prefs = AppPreferences.getInstance();
        prefs.put("app_key", "key-1");
        prefs.put("member_id", "42");
        prefs.put("isLogin", true);
        // member_id is the only id written, and both getters return it.
        assertEquals("42", UserSession.getUserId());
        assertEquals("42", UserSession.getMemberId());

        // After logout, isLogin reads false, the user id is the empty string rather than null, and
        // app_key is gone, so the null default comes back.
        assertTrue(CommonUtils.logout());
        assertFalse(AppPreferences.getInstance().getBoolean("isLogin", false));
        assertEquals("", UserSession.getUserId());
        assertNull(AppPreferences.getInstance().getString("app_key", null));
    }

    @Test
    public void aNewInstanceReadsWhatTheOldOneWrote() {
        AppPreferences old = AppPreferences.getInstance();
        old.putInt("today_open_app_count", 3);
        // 1700000000000 is far above the int maximum of about 2.1 billion, so this read shows that
        // putLong keeps the full width.
        old.putLong("last_open_app_time", 1700000000000L);
        old.putValue("app_consent", Boolean.TRUE);
        old.putList("pics", Arrays.asList(new Pic("/a.jpg", 10), new Pic("/b.jpg", 20)));
        old.putStringList("history", Arrays.asList("糖", "孕"));
        Map<String, Object> form = new HashMap<>();
        form.put("weight", "55.5");
        old.putMap("form", form);
        old.putObject("pic", new Pic("/c.jpg", 30));

        // This re-init makes a fresh instance, so the reads below have to come from the store and
        // not from the old object.
        AppPreferences.init(context, "abw_tmm");
        AppPreferences fresh = AppPreferences.getInstance();
        assertEquals(3, fresh.getInt("today_open_app_count", 0));
        assertEquals(1700000000000L, fresh.getLong("last_open_app_time", 0L));
        assertTrue(fresh.getBoolean("app_consent", false));
        List<Pic> pics = fresh.getList("pics");
        assertEquals(2, pics.size());
        assertEquals("/b.jpg", pics.get(1).path);
        assertEquals(Arrays.asList("糖", "孕"), fresh.getStringList("history"));
        assertEquals("55.5", fresh.getMap("form").get("weight"));
        assertEquals(30, fresh.getObject("pic", Pic.class).width);

        fresh.remove("pics");
        // A removed list reads back as an empty list, not as null.
        assertTrue(fresh.getList("pics").isEmpty());
    }

    @Test
    public void unreadBadgeCountsUntilRead() {
        // The badge is reached through static calls, so it is cleared first to start this test at
        // zero.
        ChatBadgeHelper.clear();
        ChatBadgeHelper.update(true);
        ChatBadgeHelper.update(true);
        assertEquals(2, ChatBadgeHelper.getUnreadCount());
        ChatBadgeHelper.update(false);
        assertFalse(ChatBadgeHelper.hasUnread());
    }
}

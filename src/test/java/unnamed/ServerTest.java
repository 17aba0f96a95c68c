package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubServer;

/**
 * Base of the network tests: the server stand-in on a free port, pointed to by the base URL
 * setting, and a wait that runs the main looper until a reply has arrived.
 */
public abstract class ServerTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer();
        System.setProperty("tangmama.server", "http://127.0.0.1:" + server.start(0) + "/");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Activities an earlier test left open stay in the app's static stack; each test starts with none. */
    @Before
    public void clearActivityStack() {
        for (Activity a; (a = ActivityStack.getInstance().currentActivity()) != null; ) {
            ActivityStack.getInstance().removeActivity(a);
        }
    }

    /** The tap guard's last tap time is static and outlives the previous test's clock. */
    @Before
    public void forgetLastTap() throws ReflectiveOperationException {
        java.lang.reflect.Field last = ClickGuard.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
    }

    /** The first view in the tree that shows the text, or null. */
    protected static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    protected static <T> T await(AtomicReference<T> result) throws InterruptedException {
        for (int i = 0; i < 1000 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return result.get();
    }

    protected static Map<String, Object> params(Object... keyValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    /** Sends an SMS code through the app's call and returns the code the server issued. */
    protected static String smsCode(String mobile) throws InterruptedException {
        AtomicReference<Object> sent = new AtomicReference<>();
        DataRepository.sendSms(params("mobile", mobile, "mobileAreaCode", "86", "type", 1001), sent::set, (c, m) -> sent.set(m));
        await(sent);
        return StubServer.lastSmsCode(mobile);
    }
}

/*
 * Walks the sign-in flow screen by screen. Each step builds the activity that an intent names, and
 * next then polls the app's started-activity queue for the screen that activity opens. The test
 * registers the package from WXEntryActivity.installed before the login button is tapped, and
 * types a deliberately wrong code followed by the code StubServer recorded. It checks both that
 * the app key is saved and that a second sign-in skips binding.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.velnelor.tangmama.R;
import com.tencent.mm.plugin.base.stub.WXEntryActivity;
import com.velnelor.tangmama.ui.login.AnswerActivity;
import com.velnelor.tangmama.ui.login.LoginActivity;
import com.velnelor.tangmama.ui.login.bind.BindPhoneActivity01;
import com.velnelor.tangmama.ui.login.bind.BindPhoneActivity02;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends ServerTest {

    /**
     * Polls for up to 100 rounds of 100 ms looper time plus 20 ms of real sleep, which is about
     * ten seconds of looper time. Returns the first started intent, removing it from the queue, or
     * null if none appears.
     */
    private static Intent next() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null) return started;
            Thread.sleep(20);
        }
        return null;
    }

    private static Intent open(Intent intent) throws Exception {
        // Sets up the class named by the intent's component, using that intent as its start
        // intent, so the screen sees the same extras its caller sent.
        Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        return next();
    }

    /** WeChat sign-in: the app's auth request, WeChat's answer with a code, a new account binds a phone by SMS code first. */
    @Test
    public void weChatSignInBindsAPhoneFirst() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(WXEntryActivity.installed());
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The tap must start the imported WXEntryActivity, not the app's own wxapi class that has
        // the same simple name; the two are told apart by their full class names.
        login.findViewById(R.id.iv_wechat).performClick();
        Intent weChat = next();
        assertEquals(WXEntryActivity.class.getName(), weChat.getComponent().getClassName());
        // Opening the request yields the app's own wxapi entry screen, which carries the answer
        // back.
        Intent answer = open(weChat);
        assertEquals(com.velnelor.tangmama.wxapi.WXEntryActivity.class.getName(), answer.getComponent().getClassName());
        // A new account has no phone yet, so the answer leads to the first bind screen.
        Intent bind = open(answer);
        assertEquals(BindPhoneActivity01.class.getName(), bind.getComponent().getClassName());
        // "137" followed by eight zero-padded digits of nanoTime gives an 11-digit number that
        // differs between runs; for example, a nanoTime ending in 00012345 gives 13700012345.
        String mobile = String.format("137%08d", System.nanoTime() % 100000000);
        Activity first = Robolectric.buildActivity(BindPhoneActivity01.class, bind).setup().get();
        ((EditText) first.findViewById(R.id.et_number)).setText(mobile);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the app drops taps less than a second apart
        first.findViewById(R.id.btn_next).performClick();
        Intent code = next();
        assertEquals(BindPhoneActivity02.class.getName(), code.getComponent().getClassName());
        Activity second = Robolectric.buildActivity(BindPhoneActivity02.class, code).setup().get();
        // Reads the code the server recorded as sent to this number.
        String sent = StubServer.lastSmsCode(mobile);
        ((EditText) second.findViewById(R.id.vc_code)).setText(sent.equals("0000") ? "1111" : "0000");
        // No tap follows setText, so entering the code alone submits it. A wrong code starts no
        // screen and only shows the error toast.
        assertEquals(null, next());
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        ((EditText) second.findViewById(R.id.vc_code)).setText(sent);
        // bound: the account logs in as the phone's new member, who answers the questionnaire
        assertEquals(AnswerActivity.class.getName(), next().getComponent().getClassName());
        assertFalse(AppPreferences.getInstance().getString("app_key", "").isEmpty());
        // the next sign-in with the same WeChat user logs straight in
        AppPreferences.getInstance().put("app_key", "");
        assertEquals(AnswerActivity.class.getName(), open(answer).getComponent().getClassName());
        assertFalse(AppPreferences.getInstance().getString("app_key", "").isEmpty());
    }
}

package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.velnelor.tangmama.R;
import com.velnelor.tangmama.ui.login.AnswerActivity;
import com.velnelor.tangmama.ui.login.bind.BindPhoneActivity01;
import com.velnelor.tangmama.ui.login.bind.BindPhoneActivity02;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends ServerTest {

    private static Intent next() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null) return started;
            Thread.sleep(20);
        }
        return null;
    }

    /** A new third-party account (the sign-in result as the login screen posts it) binds a phone by SMS code first. */
    @Test
    public void thirdPartyLoginBindsAPhoneFirst() throws Exception {
        String mobile = "137" + System.nanoTime() % 100000000;
        Map<String, String> account = new HashMap<>();
        account.put("type", "1");
        account.put("uid", "wx-" + mobile);
        account.put("name", "糖妈");
        EventBus.getDefault().postSticky(new EventMessage<>(4, account));
        Activity first = Robolectric.buildActivity(BindPhoneActivity01.class).setup().get();
        ((EditText) first.findViewById(R.id.et_number)).setText(mobile);
        first.findViewById(R.id.btn_next).performClick();
        Intent code = next();
        assertEquals(BindPhoneActivity02.class.getName(), code.getComponent().getClassName());
        Activity second = Robolectric.buildActivity(BindPhoneActivity02.class, code).setup().get();
        ((EditText) second.findViewById(R.id.vc_code)).setText(StubServer.lastSmsCode(mobile));
        // bound: the account logs in as the phone's new member, who answers the questionnaire
        assertEquals(AnswerActivity.class.getName(), next().getComponent().getClassName());
        assertFalse(AppPreferences.getInstance().getString("app_key", "").isEmpty());
        EventBus.getDefault().removeAllStickyEvents();
    }
}

package com.velnelor.tangmama.ui.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.velnelor.tangmama.R;
import com.velnelor.tangmama.ui.MainActivity;
import com.velnelor.tangmama.ui.login.LoginActivity;
import com.velnelor.tangmama.ui.start.guide.GuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import unnamed.AppPreferences;
import unnamed.ConsentDialog;
import unnamed.ServerTest;

/** Start path: consent on first launch, then guide; later launches go to login or main. */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest extends ServerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Runs the main looper (splash delays, 5 s ad countdown) until a screen is started. */
    private String nextScreen() throws InterruptedException {
        for (int i = 0; i < 150; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(app).peekNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                return next.getComponent().getClassName();
            }
            Thread.sleep(10);
        }
        return null;
    }

    @Test
    public void firstLaunchAsksForConsentThenShowsTheGuide() throws Exception {
        Robolectric.buildActivity(StartActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ConsentDialog);
        dialog.findViewById(R.id.tv_dialog_confirm).performClick();
        assertTrue(AppPreferences.getInstance().getBoolean("app_consent", false));
        assertEquals(GuideActivity.class.getName(), nextScreen());
    }

    @Test
    public void laterLaunchGoesToLoginOrMain() throws Exception {
        AppPreferences.getInstance().putValue("app_consent", Boolean.TRUE);
        AppPreferences.getInstance().putValue("is_first", Boolean.FALSE);
        Robolectric.buildActivity(StartActivity.class).setup();
        assertEquals(LoginActivity.class.getName(), nextScreen());

        shadowOf(app).clearNextStartedActivities();
        AppPreferences.getInstance().putValue("isLogin", Boolean.TRUE);
        Robolectric.buildActivity(StartActivity.class).setup();
        assertEquals(MainActivity.class.getName(), nextScreen());
    }
}

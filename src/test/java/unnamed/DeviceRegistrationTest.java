/*
 * Launches StartActivity with consent already given and the first-run flag turned off. It then
 * waits for device registration to finish and checks the stored device id, the bound flag and the
 * screen opened next.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.velnelor.tangmama.ui.login.LoginActivity;
import com.velnelor.tangmama.ui.start.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DeviceRegistrationTest extends ServerTest {

    /** A later launch before login gives the install a device id and registers it, then opens the login screen. */
    @Test
    public void aLaterLaunchBeforeLoginRegistersTheDevice() throws Exception {
        // Setting app_consent true and is_first false makes this launch a later one rather than
        // the first.
        AppPreferences.getInstance().putValue("app_consent", Boolean.TRUE);
        AppPreferences.getInstance().putValue("is_first", Boolean.FALSE);
        Robolectric.buildActivity(StartActivity.class).setup();
        // Polls for up to 100 rounds. Each round advances the main looper by 100 ms and sleeps 20
        // ms of real time so the network reply can arrive, and the loop stops as soon as
        // device_bind is set.
        for (int i = 0; i < 100 && !AppPreferences.getInstance().getBoolean("device_bind", false); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertFalse(AppPreferences.getInstance().getString("device_id", "").isEmpty());
        assertTrue(AppPreferences.getInstance().getBoolean("device_bind", false));
        // The next started activity is the screen the start flow opened once registration was
        // done.
        assertEquals(LoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}

package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class DeviceRegistrationTest extends ServerTest {

    @Test
    public void registersTheDeviceBeforeLogin() throws Exception {
        AppPreferences.getInstance().putString("device_id", UUID.randomUUID().toString());
        AtomicReference<String> result = new AtomicReference<>();
        AppNetworkRequests.registerDevice(result::set);
        assertEquals("", await(result));
        assertTrue(AppPreferences.getInstance().getBoolean("device_bind", false));
    }
}

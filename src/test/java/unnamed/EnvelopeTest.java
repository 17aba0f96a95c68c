/*
 * Drives BaseEntity replies through ResultTransformer and DataRepository to see which callback
 * fires and with what code. An expired login must also open the login screen and clear the stored
 * login flag.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velnelor.common.network.model.BaseEntity;
import com.velnelor.tangmama.ui.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.rxjava3.core.Observable;

/** The reply envelope's error branches as the callers receive them. */
@RunWith(RobolectricTestRunner.class)
public class EnvelopeTest extends ServerTest {

    @Test
    public void noDataReachesTheErrorCallbackAsMinusOne() {
        // The JSON has retCode -1 and a message but no data field, so the transformer must take
        // the error branch instead of emitting a value.
        BaseEntity<List<String>> entity = new Gson().fromJson("{\"retCode\":-1,\"msg\":\"暂无数据\"}",
                new TypeToken<BaseEntity<List<String>>>() { }.getType());
        // Records which branch ran: the text data on success, or the code and message joined by a
        // space on error.
        AtomicReference<String> error = new AtomicReference<>();
        Observable.just(entity).map(new ResultTransformer<>())
                .subscribe(list -> error.set("data"), (ErrorCallback) (code, msg) -> error.set(code + " " + msg));
        assertEquals("-1 暂无数据", error.get());
    }

    @Test
    public void expiredLoginOpensTheLoginScreen() throws Exception {
        AppPreferences.getInstance().put("isLogin", true);
        AppPreferences.getInstance().put("app_key", "no-longer-valid");
        AtomicReference<Integer> code = new AtomicReference<>();
        // An app key the server no longer accepts, with the login flag still on, makes the profile
        // request fail with CODE_EXPIRED; the success branch would store 1 instead.
        DataRepository.fetchTmmProfile(params(), profile -> code.set(1), (c, m) -> code.set(c));
        assertEquals(ErrorCodes.CODE_EXPIRED, (int) await(code));
        // Idling the main looper runs the work queued there before the test checks the started
        // screen and the cleared isLogin flag.
        shadowOf(Looper.getMainLooper()).idle();
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertFalse(AppPreferences.getInstance().getBoolean("isLogin", false));
    }
}

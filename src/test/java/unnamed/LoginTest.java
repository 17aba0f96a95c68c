package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.velnelor.common.network.model.BaseEmptyEntity;
import com.velnelor.common.network.model.BaseEntity;
import com.velnelor.common.network.util.BaseObserver;
import com.velnelor.tangmama.entity.LoginData;
import com.velnelor.tangmama.entity.UserInfoData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends ServerTest {

    @Test
    public void loginByCodeGivesAnAppKeyThatTheNextCallCarries() throws Exception {
        String mobile = "139" + System.nanoTime() % 100000000;
        AtomicReference<BaseEntity<List<LoginData>>> login = new AtomicReference<>();
        DataRepository.loginWithParams(params("mobile", mobile, "verifyCode", smsCode(mobile)), login::set, (c, m) -> { });
        LoginData data = await(login).getData().get(0);
        assertEquals(1, login.get().getRetCode());
        assertFalse(data.getApp_key().isEmpty());
        AppPreferences.getInstance().put("app_key", data.getApp_key());

        AtomicReference<List<UserInfoData>> info = new AtomicReference<>();
        DataRepository.fetchUserInfo(params("opItem", 62), new BaseObserver<List<UserInfoData>>() {
            @Override
            public void onSuccess(List<UserInfoData> list) {
                info.set(list);
            }
        });
        assertEquals(mobile, await(info).get(0).getMobile());
    }

    /** retCode 1001: a new third-party account must bind a phone, then logs in as that member. */
    @Test
    public void thirdPartyLoginBindsAPhoneFirst() throws Exception {
        String mobile = "137" + System.nanoTime() % 100000000;
        Object[] account = {"platform", "1", "type", "1", "openId", "wx-" + mobile};
        AtomicReference<BaseEntity<List<LoginData>>> first = new AtomicReference<>();
        DataRepository.loginOther(params(account), first::set, (c, m) -> { });
        assertEquals(1001, await(first).getRetCode());
        assertNotNull(first.get().getData().get(0).getApp_key());

        AtomicReference<BaseEmptyEntity> bound = new AtomicReference<>();
        DataRepository.bindLogin(params("mobile", mobile, "mobileAreaCode", "86", "verifyCode", smsCode(mobile),
                "type", "1", "openId", "wx-" + mobile, "nickname", "糖妈", "platform", "1"), bound::set, (c, m) -> { });
        assertEquals(1, await(bound).getRetCode());

        AtomicReference<BaseEntity<List<LoginData>>> second = new AtomicReference<>();
        DataRepository.loginOther(params(account), second::set, (c, m) -> { });
        assertEquals(1, await(second).getRetCode());
        assertEquals(first.get().getData().get(0).getMember_id(), second.get().getData().get(0).getMember_id());
    }
}

package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.velnelor.tangmama.entity.BaseRateData;
import com.velnelor.tangmama.entity.BaseRateSetting;
import com.velnelor.tangmama.entity.LoginData;
import com.velnelor.tangmama.entity.ReceiveMessageData;
import com.velnelor.tangmama.entity.RecordItemData;
import com.velnelor.tangmama.entity.SugarTargetData;
import com.velnelor.tangmama.MyApp;
import com.velnelor.tangmama.ui.MainViewModel;
import com.velnelor.tangmama.ui.login.LoginViewModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubServer;

/** Login, main-screen data, push routing, basal-rate sums and the web bridges (issues 7, 12, 15). */
@RunWith(RobolectricTestRunner.class)
public class Area1JobsTest extends ServerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void smsLoginRefusesAWrongCodeAndAcceptsTheIssuedOne() throws Exception {
        String mobile = "136" + System.nanoTime() % 100000000;
        LoginViewModel vm = new LoginViewModel(app);
        AtomicReference<Boolean> sent = new AtomicReference<>();
        vm.getCodeSent().observeForever(sent::set);
        vm.sendCode(mobile, "86");
        assertTrue(await(sent));
        String code = StubServer.lastSmsCode(mobile);

        AtomicReference<LoginData> login = new AtomicReference<>();
        vm.getLoginResult().observeForever(login::set);
        AtomicReference<Boolean> busy = new AtomicReference<>();
        vm.login(mobile, "86", code.equals("0000") ? "0001" : "0000", null);
        vm.getBusyState().observeForever(b -> busy.set(b ? null : Boolean.FALSE));
        await(busy);
        assertNull(login.get());

        vm.login(mobile, "86", code, null);
        assertFalse(await(login).getApp_key().isEmpty());
        // a new member has not answered the questionnaire yet
        assertEquals("0", login.get().getSet_tmm());
    }

    @Test
    public void recordItemsFollowThePregnancyState() {
        MainViewModel vm = new MainViewModel(app);
        vm.resetRecordItemData(2);
        List<RecordItemData> pregnant = AppPreferences.getInstance().getList("home_record_item_" + UserSession.getUserId(), RecordItemData.class);
        assertEquals(RecordItemData.ITEM_TOTAL, pregnant.size());
        vm.resetRecordItemData(1);
        List<RecordItemData> preparing = AppPreferences.getInstance().getList("home_record_item_" + UserSession.getUserId(), RecordItemData.class);
        assertEquals(RecordItemData.ITEM_TOTAL - 1, preparing.size());
    }

    @Test
    public void pushRoutesChatStatusAndIgnoresUnknownMessages() {
        Events subscriber = new Events();
        List<EventMessage<?>> events = subscriber.events;
        EventBus.getDefault().register(subscriber);
        try {
            ReceiveMessageData status = new ReceiveMessageData();
            status.setOpItem(6005);
            status.setExtra_str("{\"data\":{\"id\":7,\"im_chat_id\":9}}");
            assertTrue(PushMessageDispatcher.getInstance().dispatch(app, status));
            assertEquals(770, events.get(0).getCode());
            assertEquals(9, ((ReceiveMessageData.Data6005) events.get(0).getData()).getIm_chat_id());

            ReceiveMessageData unknown = new ReceiveMessageData();
            unknown.setOpItem(1);
            assertFalse(PushMessageDispatcher.getInstance().dispatch(app, unknown));
            assertFalse(MessageDispatcher.getInstance().dispatch(app, unknown));
        } finally {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public static class Events {
        final List<EventMessage<?>> events = new ArrayList<>();

        @Subscribe
        public void on(EventMessage<?> event) {
            events.add(event);
        }
    }

    @Test
    public void basalRateTotalsAndHourlyMask() {
        BaseRateSetting.TimesBean night = new BaseRateSetting.TimesBean();
        night.setStart_time(0);
        night.setEnd_time(43200);
        night.setBase_rate(1.0);
        BaseRateSetting.TimesBean day = new BaseRateSetting.TimesBean();
        day.setStart_time(43200);
        day.setEnd_time(86400);
        day.setBase_rate(1.5);
        BaseRateSetting.DataBean current = new BaseRateSetting.DataBean();
        List<BaseRateSetting.TimesBean> times = new ArrayList<>();
        times.add(night);
        times.add(day);
        current.setTimes(times);
        List<BaseRateSetting.DataBean> list = new ArrayList<>();
        list.add(current);

        SegmentList<RateSegment> segments = BaseRateCalculator.toSegments(list);
        assertEquals(30.0, BaseRateCalculator.calculateTotal(segments.getSegments()), 1e-9);

        // hour 13 alone: everything else masked with rate 0
        segments.add(new BaseRateData(0, 780));
        segments.add(new BaseRateData(840, 1440));
        assertEquals(1.5, BaseRateCalculator.calculateMaskedTotal(segments.getSegments()), 1e-9);

        List<BaseRateData> collected = new ArrayList<>();
        BaseRateCalculator.collectRates(BaseRateCalculator.toSegments(list).getSegments(), collected);
        assertEquals(2, collected.size());
        assertEquals(720, collected.get(1).getBeginTime());
    }

    @Test
    public void sugarTargetSpanCoversEveryRange() {
        SugarTargetData target = SugarTargetData.getDefault(2);
        target.sleepMax = 8.5;
        target.clean();
        assertEquals(3.3, target.min, 1e-9);
        assertEquals(8.5, target.max, 1e-9);
    }

    @Test
    public void webBridgesKeepTheBackFlagAndDial() {
        WebBridge bridge = new JsBridge(app);
        assertFalse(bridge.isWebBack());
        bridge.setWebBack(true);
        assertTrue(bridge.isWebBack());
        new CallBridge(app).callPhone("");
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());
        new CallBridge(app).callPhone("4000000000");
        Intent dial = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // no WeChat on this device: pay and sign-in report it instead of calling WeChat
        assertFalse(MyApp.wxApi.isWXAppInstalled());
    }
}

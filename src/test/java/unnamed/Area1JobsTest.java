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
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.litepal.LitePal;

import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.velnelor.tangmama.R;
import com.velnelor.tangmama.entity.InsulinTypeData;
import com.velnelor.tangmama.push.ReceiveMessageService;
import com.velnelor.tangmama.ui.MainActivity;
import com.velnelor.tangmama.ui.chat.ChatActivity;
import com.velnelor.tangmama.ui.doctor.DoctorFragment;
import com.velnelor.tangmama.ui.home.HomeFragment;
import com.velnelor.tangmama.ui.share.ShareFragment;
import com.velnelor.tangmama.ui.start.StartActivity;
import com.velnelor.tangmama.ui.start.WebRouteActivity;
import com.velnelor.tangmama.ui.web.WebActivity;
import com.velnelor.tangmama.ui.home.diet.DietAssistantActivity;
import com.velnelor.tangmama.ui.home.sugar.BloodSugarAddActivity;
import com.velnelor.tangmama.ui.home.course.CourseDetailActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubServer;

/** Login, main-screen data, push routing, basal-rate sums and the web bridges (issues 7, 12, 15). */
@RunWith(RobolectricTestRunner.class)
public class Area1JobsTest extends ServerTest {

    private final Application app = RuntimeEnvironment.getApplication();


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


    private static void idle(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 100) {
            Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    private String next() {
        Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** The tab fragment on show. */
    private static Fragment shown(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden() && f.getClass().getName().startsWith("com.velnelor")) return f;
        }
        return null;
    }

    @Test
    public void mainScreenSwitchesTabsAndTheDoctorTabOpensAChat() throws Exception {
        WebJobsTest.login();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        idle(1500);
        assertTrue(shown(main) instanceof HomeFragment);
        assertTrue(LitePal.count(InsulinTypeData.class) > 0);
        main.findViewById(R.id.foot_item_doctor).performClick();
        idle(1500);
        Fragment doctor = shown(main);
        assertTrue(doctor instanceof DoctorFragment);
        RecyclerView chats = doctor.getView().findViewById(R.id.rv_view);
        chats.measure(0, 0);
        chats.layout(0, 0, 1080, 1920);
        View first = chats.findViewHolderForAdapterPosition(1).itemView; // under the banner header
        assertEquals("控糖医生", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        first.performClick();
        assertEquals(ChatActivity.class.getName(), next());
        controller.newIntent(new Intent(app, MainActivity.class).putExtra("key", MainActivity.TAB_SHARE));
        idle(500);
        assertTrue(shown(main) instanceof ShareFragment);
        // the adverts loaded on the first tab switch: the home tab pops up its own (address_type 5)
        controller.newIntent(new Intent(app, MainActivity.class));
        idle(500);
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof AdvertDialog);
    }

    @Test
    public void linksAndDeepLinksOpenTheirScreens() throws Exception {
        Object[][] routes = {{"tmm://chat/index", MainActivity.class}, {"tmm://food/index", DietAssistantActivity.class},
                {"tmm://bg/index", BloodSugarAddActivity.class}, {"tmm://shop/getGoodsDetail?goodsId=5", WebActivity.class},
                {"tmm://course/courseDetail?course_id=36", CourseDetailActivity.class}, {"https://example.org/a", WebActivity.class}};
        android.app.Activity from = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        for (Object[] route : routes) {
            SystemNoticeRouter.route(from, (String) route[0]);
            assertEquals(route[0].toString(), ((Class<?>) route[1]).getName(), next());
        }
        SystemNoticeRouter.route(from, "tmm://tanghua/index");
        assertEquals("您的设备未安装微信客户端", ShadowToast.getTextOfLatestToast());
        SystemNoticeRouter.route(from, "tmm://course/unknown");
        assertNull(next());

        Intent link = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("tmm://open?url=tmm%3A%2F%2Fbg%2Findex"));
        Robolectric.buildActivity(WebRouteActivity.class, link).create();
        assertEquals(StartActivity.class.getName(), next());
        AppPreferences.getInstance().put("isLogin", true);
        Robolectric.buildActivity(WebRouteActivity.class, link).create();
        assertEquals(BloodSugarAddActivity.class.getName(), next());
        assertEquals(MainActivity.class.getName(), next());
    }

    @Test
    public void pushClientIdReachesTheServerOnceLoggedIn() throws Exception {
        WebJobsTest.login();
        new ReceiveMessageService().onReceiveClientId(app, "cid-42");
        String profile = "";
        for (int i = 0; i < 50 && !profile.contains("cid-42"); i++) {
            java.net.HttpURLConnection http = (java.net.HttpURLConnection) new java.net.URL(System.getProperty("tangmama.server") + "rest").openConnection();
            http.setDoOutput(true);
            http.getOutputStream().write(("method=getTmmProfile&appKey=" + AppPreferences.getInstance().getString("app_key", "")).getBytes());
            profile = new String(http.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
            idle(100);
        }
        assertTrue(profile, profile.contains("\"client_id\":\"cid-42\""));
    }
}

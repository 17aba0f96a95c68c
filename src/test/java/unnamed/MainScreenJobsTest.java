/*
 * Checks main-screen jobs: record items saved per user, push dispatch to EventBus, basal-rate
 * sums, sugar targets, tab switching, link routing, the manifest's components and push
 * notifications. The UI tests share two helpers. idle advances the main looper while background
 * threads get real time, and next pops the app's started-activity queue. Because each started
 * screen that is checked gets consumed from that queue, the order of the assertions matters. Most
 * UI tests sign in first through WebJobsTest.login and then poll in bounded loops until the
 * server's data shows on screen.
 */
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
import com.velnelor.tangmama.ui.MainActivity;
import com.velnelor.tangmama.ui.chat.ChatActivity;
import com.velnelor.tangmama.ui.doctor.DoctorFragment;
import com.velnelor.tangmama.ui.home.HomeFragment;
import com.velnelor.tangmama.ui.share.ShareFragment;
import com.velnelor.tangmama.ui.shop.ShopFragment;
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

/** Login, main-screen data, push routing, basal-rate sums and the web bridges. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenJobsTest extends ServerTest {

    /**
     * The test application whose shadow records the activities and services started during each
     * test.
     */
    private final Application app = RuntimeEnvironment.getApplication();


    @Test
    public void recordItemsFollowThePregnancyState() {
        MainViewModel vm = new MainViewModel(app);
        // State 2 stores all ITEM_TOTAL items under a key that ends with the user id, and state 1
        // stores one fewer; each call overwrites the same key.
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
        // The finally block unregisters the subscriber, even when an assertion fails, so later
        // posts don't reach this list.
        EventBus.getDefault().register(subscriber);
        try {
            ReceiveMessageData status = new ReceiveMessageData();
            // Op item 6005 with this extra JSON must be handled (dispatch returns true) and posted
            // as event code 770, with the parsed Data6005 keeping im_chat_id 9.
            status.setOpItem(6005);
            status.setExtra_str("{\"data\":{\"id\":7,\"im_chat_id\":9}}");
            assertTrue(PushMessageDispatcher.getInstance().dispatch(app, status));
            assertEquals(770, events.get(0).getCode());
            assertEquals(9, ((ReceiveMessageData.Data6005) events.get(0).getData()).getIm_chat_id());

            // An op item neither dispatcher knows makes both return false instead of posting
            // anything.
            ReceiveMessageData unknown = new ReceiveMessageData();
            unknown.setOpItem(1);
            assertFalse(PushMessageDispatcher.getInstance().dispatch(app, unknown));
            assertFalse(MessageDispatcher.getInstance().dispatch(app, unknown));
        } finally {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    /**
     * EventBus only calls public subscriber methods, so the class and its method are public;
     * events collects posts in order of arrival.
     */
    public static class Events {
        final List<EventMessage<?>> events = new ArrayList<>();

        @Subscribe
        public void on(EventMessage<?> event) {
            events.add(event);
        }
    }

    @Test
    public void basalRateTotalsAndHourlyMask() {
        // Two halves of the day in seconds: 0 to 43200 at rate 1.0, and 43200 to 86400 at rate
        // 1.5.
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
        // Twelve hours at 1.0 plus twelve hours at 1.5 gives 12 + 18 = 30.
        assertEquals(30.0, BaseRateCalculator.calculateTotal(segments.getSegments()), 1e-9);

        // hour 13 alone: everything else masked with rate 0
        segments.add(new BaseRateData(0, 780));
        // The two masks are in minutes, 0–780 and 840–1440, which leaves only minutes 780–840.
        // That is the hour at rate 1.5, so the masked total is 1.5.
        segments.add(new BaseRateData(840, 1440));
        assertEquals(1.5, BaseRateCalculator.calculateMaskedTotal(segments.getSegments()), 1e-9);

        List<BaseRateData> collected = new ArrayList<>();
        // Fresh segments are built so that the masks added above are not collected. One rate per
        // half gives two entries, and the second begins at 43200 s / 60 = 720 minutes.
        BaseRateCalculator.collectRates(BaseRateCalculator.toSegments(list).getSegments(), collected);
        assertEquals(2, collected.size());
        assertEquals(720, collected.get(1).getBeginTime());
    }

    @Test
    public void sugarTargetSpanCoversEveryRange() {
        // Raising sleepMax to 8.5 and calling clean widens the overall max to 8.5, while min stays
        // at the default of 3.3.
        SugarTargetData target = SugarTargetData.getDefault(2);
        target.sleepMax = 8.5;
        target.clean();
        assertEquals(3.3, target.min, 1e-9);
        assertEquals(8.5, target.max, 1e-9);
    }


    /**
     * Each 100 ms step of looper time also sleeps 20 ms of real time so background threads can
     * deliver; for example, 1500 ms makes 15 steps and 300 ms of real sleep.
     */
    private static void idle(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 100) {
            Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /**
     * Pops the next started activity and gives its class name, or null when nothing was started.
     */
    private String next() {
        Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** The tab fragment on show. */
    private static Fragment shown(MainActivity main) {
        // Takes the first visible fragment whose class is under the app's package prefix, skipping
        // fragments added by libraries; gives null if none is visible.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden() && f.getClass().getName().startsWith("com.velnelor")) return f;
        }
        return null;
    }

    @Test
    public void mainScreenSwitchesTabsAndTheDoctorTabOpensAChat() throws Exception {
        // Signs in through WebJobsTest.login so the main screen loads the member's data.
        WebJobsTest.login();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        idle(1500);
        assertTrue(shown(main) instanceof HomeFragment);
        // Polls up to 300 rounds of 100 ms until at least one InsulinTypeData row is stored in
        // LitePal.
        for (int i = 0; i < 300 && LitePal.count(InsulinTypeData.class) == 0; i++) idle(100);   // the types are fetched and stored
        assertTrue(LitePal.count(InsulinTypeData.class) > 0);
        main.findViewById(R.id.foot_item_doctor).performClick();
        idle(1500);
        Fragment doctor = shown(main);
        assertTrue(doctor instanceof DoctorFragment);
        RecyclerView chats = doctor.getView().findViewById(R.id.rv_view);
        // Waits for at least two items, because position 0 holds the banner header.
        for (int i = 0; i < 300 && chats.getAdapter().getItemCount() < 2; i++) idle(100);   // the chats have loaded
        // Measuring and laying out the list makes it bind view holders; without this,
        // findViewHolderForAdapterPosition has nothing to return.
        chats.measure(0, 0);
        chats.layout(0, 0, 1080, 1920);
        View first = chats.findViewHolderForAdapterPosition(1).itemView; // under the banner header
        assertEquals("控糖医生", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        first.performClick();
        assertEquals(ChatActivity.class.getName(), next());
        // The extra "key" picks the tab; the same controller gets the intent as a new intent to
        // the open screen.
        controller.newIntent(new Intent(app, MainActivity.class).putExtra("key", MainActivity.TAB_SHARE));
        idle(500);
        assertTrue(shown(main) instanceof ShareFragment);
        // the adverts loaded on the first tab switch: the home tab pops up its own (address_type 5)
        controller.newIntent(new Intent(app, MainActivity.class));
        idle(500);
        for (int i = 0; i < 300 && !(org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof AdvertDialog); i++) idle(100);
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof AdvertDialog);
    }

    /** Home's shop "更多", the home grid's shop item and the chat link open their tab of the one main screen. */
    @Test
    public void otherScreensOpenTheirTabOfTheOneMainScreen() throws Exception {
        WebJobsTest.login();
        // The main screen must be declared singleTask, so that a new start reaches the screen that
        // is already open.
        assertEquals(android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK, app.getPackageManager()
                .getActivityInfo(new android.content.ComponentName(app, MainActivity.class), 0).launchMode);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        idle(1500);
        RecyclerView grid = main.findViewById(R.id.rv_func);
        // The grid is laid out so that the item at position 7 has a view to click.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        // Each row pairs a view to tap, or a link to route, with the fragment that must end up
        // shown.
        Object[][] callers = {
                {main.findViewById(R.id.tv_home_shop_more), ShopFragment.class},
                {"tmm://chat/index", DoctorFragment.class},
                {grid.findViewHolderForAdapterPosition(7).itemView, ShopFragment.class}}; // 糖妈商城, type 10
        for (Object[] caller : callers) {
            // Waiting 1100 ms keeps the taps more than a second apart.
            idle(1100);
            if (caller[0] instanceof View) ((View) caller[0]).performClick();
            else SystemNoticeRouter.route(main, (String) caller[0]);
            // Each caller must start MainActivity itself, rather than the fragment's own screen.
            Intent started = Shadows.shadowOf(app).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
            controller.newIntent(started); // singleTask: the intent reaches the main screen already open
            idle(500);
            assertTrue(String.valueOf(caller[0]), ((Class<?>) caller[1]).isInstance(shown(main)));
        }
    }

    @Test
    public void linksAndDeepLinksOpenTheirScreens() throws Exception {
        // Each link is paired with the screen that routing it must start.
        Object[][] routes = {{"tmm://shop/getGoodsDetail?goodsId=5", WebActivity.class},
                {"tmm://course/courseDetail?course_id=36", CourseDetailActivity.class}};
        // A bare Activity is enough to route from, because only the started intent is checked.
        android.app.Activity from = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        for (Object[] route : routes) {
            SystemNoticeRouter.route(from, (String) route[0]);
            assertEquals(route[0].toString(), ((Class<?>) route[1]).getName(), next());
        }
        // This link starts no screen, only the toast text asserted below; an unknown course path
        // starts nothing at all.
        SystemNoticeRouter.route(from, "tmm://tanghua/index");
        assertEquals("您的设备未安装微信客户端", ShadowToast.getTextOfLatestToast());
        SystemNoticeRouter.route(from, "tmm://course/unknown");
        assertNull(next());

        // in-app links: the url a link names, through the router, over the main screen; before login, the start screen
        Object[][] links = {{"tmm://bg/index", BloodSugarAddActivity.class}, {"tmm://food/index", DietAssistantActivity.class},
                {"tmm://chat/index", MainActivity.class}, {"https://example.org/a?b=1", WebActivity.class}};
        Intent link = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("tmm://open?url=" + android.net.Uri.encode("tmm://bg/index")));
        // Only create runs, which is enough for the screen to route its link.
        Robolectric.buildActivity(WebRouteActivity.class, link).create();
        // Without the login flag, the link leads to the start screen.
        assertEquals(StartActivity.class.getName(), next());
        AppPreferences.getInstance().put("isLogin", true);
        for (Object[] route : links) {
            link.setData(android.net.Uri.parse("tmm://open?url=" + android.net.Uri.encode((String) route[0])));
            Robolectric.buildActivity(WebRouteActivity.class, link).create();
            // The routed screen is started first, and MainActivity follows it on the queue.
            Intent routed = Shadows.shadowOf(app).getNextStartedActivity();
            assertEquals(route[0].toString(), ((Class<?>) route[1]).getName(), routed.getComponent().getClassName());
            // The chat link opens the main screen on TAB_DOCTOR, and a web link hands its own url
            // over under "key".
            if (route[1] == MainActivity.class) assertEquals(MainActivity.TAB_DOCTOR, routed.getIntExtra("key", -1));
            if (route[1] == WebActivity.class) assertEquals(route[0], routed.getStringExtra("key"));
            assertEquals(MainActivity.class.getName(), next());
        }
    }

    /** The manifest declares only services and receivers that are built. */
    @Test
    public void declaredServicesAndReceiversAreBuilt() throws Exception {
        // Asks the package manager for the declared services and receivers together.
        android.content.pm.PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(),
                android.content.pm.PackageManager.GET_SERVICES | android.content.pm.PackageManager.GET_RECEIVERS);
        List<android.content.pm.ComponentInfo> declared = new ArrayList<>(java.util.Arrays.asList(info.services));
        declared.addAll(java.util.Arrays.asList(info.receivers));
        // Class.forName throws for a declared name with no built class, which fails the test.
        for (android.content.pm.ComponentInfo component : declared) Class.forName(component.name);
    }

    /** The member's profile as the server stand-in keeps it. */
    private static String profile() throws Exception {
        // The base url comes from the tangmama.server property.
        java.net.HttpURLConnection http = (java.net.HttpURLConnection) new java.net.URL(System.getProperty("tangmama.server") + "rest").openConnection();
        // Enabling output makes HttpURLConnection send a POST, whose form body names the method
        // and the stored app key.
        http.setDoOutput(true);
        http.getOutputStream().write(("method=getTmmProfile&appKey=" + AppPreferences.getInstance().getString("app_key", "")).getBytes());
        // Returns the raw reply body as UTF-8 text, for a substring check.
        return new String(http.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
    }

    /** Runs each service the app started (an IntentService works on its own thread). */
    private void runStartedServices() throws Exception {
        // Drains the started-service queue, building each service with its own intent and
        // delivering one start command (flags 0, start id 1).
        for (Intent started; (started = Shadows.shadowOf(app).getNextStartedService()) != null; ) {
            Robolectric.buildService(Class.forName(started.getComponent().getClassName()).asSubclass(android.app.Service.class), started)
                    .create().startCommand(0, 1);
        }
        // Idling afterwards gives the work that the services began time to finish.
        idle(300);
    }

    /**
     * Push: after consent the Getui stand-in hands its client id to the app's push service (sent to the server) and
     * delivers the pass-through messages of its file; the one for another member is dropped, the other shows a
     * notification whose tap opens the main screen, which routes its link.
     */
    @Test
    public void pushMessagesReachThisMemberAndTheirTapIsRouted() throws Exception {
        WebJobsTest.login();
        // The member id goes into the template; the first line is addressed to member + 1 and the
        // second to this member.
        long member = Long.parseLong(UserSession.getUserId());
        String message = "{\"receiveMemberID\":%d,\"notification\":true,\"extra\":{},"
                + "\"showData\":{\"title\":\"%s\",\"content\":\"该测血糖了\",\"url\":\"tmm://bg/index\"}}";
        java.io.File file = java.io.File.createTempFile("push", ".txt");
        // One message per line: the first carries the other member's title, and the second carries
        // the title expected on the notification.
        java.nio.file.Files.writeString(file.toPath(), String.format(message, member + 1, "别人的提醒") + "\n" + String.format(message, member, "血糖提醒") + "\n");
        // The property holds the message file's path and is cleared at the end of the test.
        System.setProperty("tangmama.push", file.getPath());
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        // Confirms the dialog that the start screen shows after one idle of the main looper.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        runStartedServices();
        String cid = AppPreferences.getInstance().getString("client_id", "");
        // The client id stored in preferences must equal the one PushManager reports.
        assertEquals(com.igexin.sdk.PushManager.getInstance().getClientid(app), cid);
        android.app.NotificationManager notifications = app.getSystemService(android.app.NotificationManager.class);
        // Two rounds of 30 seconds of looper time, each followed by running the services that were
        // started, let the messages be delivered and handled.
        for (int i = 0; i < 2; i++) {
            idle(30000);
            runStartedServices();
        }
        for (int i = 0; i < 50 && Shadows.shadowOf(notifications).size() == 0; i++) idle(100);
        // Only one notification exists, because the message for the other member produced none.
        assertEquals(1, Shadows.shadowOf(notifications).size());
        android.app.Notification shown = Shadows.shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("血糖提醒", shown.extras.getString(android.app.Notification.EXTRA_TITLE));
        // The saved intent is what a tap on the notification would start.
        Intent tap = Shadows.shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        // Clearing the queue leaves next only the screen that the tapped main screen starts.
        Shadows.shadowOf(app).clearNextStartedActivities();
        Robolectric.buildActivity(MainActivity.class, tap).setup();
        assertEquals(BloodSugarAddActivity.class.getName(), next());
        // The profile the server returns must hold the same client id that the app stored.
        assertTrue(profile().contains("\"client_id\":\"" + cid + "\""));
        // Clearing the property keeps the message file away from later tests.
        System.clearProperty("tangmama.push");
        start.finish();
    }
}

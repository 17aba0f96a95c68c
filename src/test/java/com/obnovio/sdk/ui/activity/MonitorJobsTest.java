/*
 * Drives the monitor, fetal-movement and Doppler screens end to end under Robolectric, against two
 * local HTTP servers started once per class. Their addresses go into system properties. Before
 * each test, member() registers a new member by SMS login, stores the session key and user info,
 * and clears leftover static state. close() destroys what the test opened. The helpers advance the
 * main looper in steps while real threads answer: idle, live, until and await. They also open the
 * screens and services the app started, so each test reads as taps followed by waits for visible
 * text.
 */
package com.obnovio.sdk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obnovio.sdk.service.NSTService;
import com.obnovio.sdk.ui.AskDoctorActivity;
import com.velnelor.common.network.util.BaseObserver;
import com.velnelor.tangmama.R;
import com.velnelor.tangmama.entity.LoginData;
import com.velnelor.tangmama.entity.UserInfoData;
import com.velnelor.tangmama.ui.mine.hardware.WTXHistoryRecordListActivity;
import com.velnelor.tangmama.ui.mine.hardware.WTXRecordDetailsActivity;
import com.velnelor.tangmama.ui.mine.hardware.WtxActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.SdkServer;
import stubserver.StubServer;
import unnamed.AppHolder;
import unnamed.AppPreferences;
import unnamed.DataRepository;

/** The fetal monitor (WTX service, live monitoring, upload, asking, replay), fetal movements and the Doppler. */
@RunWith(RobolectricTestRunner.class)
public class MonitorJobsTest {
    /**
     * Shared by all tests in the class and stopped in stop().
     */
    private static StubServer server;
    private static SdkServer sdk;
    /**
     * The activities and services this test opened, kept so close() can tear them down.
     */
    private final List<org.robolectric.android.controller.ActivityController<?>> controllers = new ArrayList<>();
    private final List<org.robolectric.android.controller.ServiceController<?>> services = new ArrayList<>();
    /**
     * A new number per test, so each test works with a member of its own.
     */
    private String mobile;

    @BeforeClass
    public static void start() throws Exception {
        server = new StubServer();
        // start(0) binds a free port; the property is set before any screen is created so the code
        // under test picks up this address.
        System.setProperty("tangmama.server", "http://127.0.0.1:" + server.start(0) + "/");
        sdk = new SdkServer();
        System.setProperty("tangmama.sdkserver", "http://127.0.0.1:" + sdk.start(0));
    }

    @AfterClass
    public static void stop() {
        server.stop();
        sdk.stop();
    }

    @Before
    public void member() throws Exception {
        // the tap guard's last tap is static: a tap of an earlier test (its clock) is none of this one's
        java.lang.reflect.Field lastTap = unnamed.ClickGuard.class.getDeclaredField("lastClickTime");
        // The field is static, so setLong takes null for the instance.
        lastTap.setAccessible(true);
        lastTap.setLong(null, 0);
        // Overlays, an enabled adapter and the granted Bluetooth and location permissions keep the
        // screens from stopping at system prompts.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions("android.permission.BLUETOOTH", "android.permission.BLUETOOTH_SCAN",
                "android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_ADVERTISE", "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        // "135" followed by eight digits of nanoTime modulo 10^8: a nanoTime ending in 12345678
        // gives 13512345678, and a remainder under 10^7 is zero-padded.
        mobile = String.format("135%08d", System.nanoTime() % 100000000);
        Map<String, Object> p = new HashMap<>();
        p.put("mobile", mobile); p.put("mobileAreaCode", "86"); p.put("type", 1001);
        AtomicReference<Object> sent = new AtomicReference<>();
        // The failure callback also fills sent, so await returns whether or not the SMS request
        // succeeds.
        DataRepository.sendSms(p, sent::set, (c, m) -> sent.set(m));
        await(sent);
        p = new HashMap<>();
        // Logs in with the code the StubServer recorded for this number.
        p.put("mobile", mobile); p.put("verifyCode", StubServer.lastSmsCode(mobile));
        AtomicReference<LoginData> login = new AtomicReference<>();
        DataRepository.loginWithParams(p, e -> login.set(e.getData().get(0)), (c, m) -> { });
        // Tests that remove app_key again see the server refuse their requests.
        AppPreferences.getInstance().put("app_key", await(login).getApp_key());
        AtomicReference<UserInfoData> info = new AtomicReference<>();
        p = new HashMap<>();
        p.put("opItem", 62);
        DataRepository.fetchUserInfo(p, new BaseObserver<List<UserInfoData>>() {
            @Override
            public void onSuccess(List<UserInfoData> list) {
                info.set(list.get(0));
            }
        });
        // Stored where UserSession.getUserType reads the member's stage.
        AppHolder.getInstance().setUserInfo(await(info));
    }

    @org.junit.After
    public void close() {
        // Services go first, then activities newest to oldest; an activity that already finished
        // throws and is skipped.
        for (org.robolectric.android.controller.ServiceController<?> c : services) c.destroy();
        for (int i = controllers.size() - 1; i >= 0; i--) {
            try {
                controllers.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished
            }
        }
        // Stops the Bluetooth connection singleton, so a connection from one test does not carry
        // into the next.
        cn.cwkj.bluetooth.connect.BluetoothUtils.getInstance(null, null).stop();
    }

    // ---- helpers ----

    static void idle(long ms) throws InterruptedException {
        // Each 100 ms of looper clock gets only 20 ms of real sleep, leaving worker threads time
        // to post replies: idle(1500) is 15 steps, 1.5 s of clock and about 0.3 s of real time.
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** Real time: the monitor service samples on its own timer every 500 ms. */
    static void live(long ms) throws InterruptedException {
        // Sleeps 100 ms per 100 ms step, keeping real time in step with the clock, so the
        // monitor's own 500 ms timer fires: live(8000) gives about 16 samples.
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }

    /** Runs the clock as idle does until the screen shows what a reply brings (at most ~40 s of clock); the caller asserts. */
    static void until(java.util.function.BooleanSupplier shown) throws InterruptedException {
        // Stops early once the condition holds. After 400 steps it returns silently, and the
        // caller's assert reports the failure.
        for (int i = 0; i < 400 && !shown.getAsBoolean(); i++) idle(100);
    }

    static <T> T await(AtomicReference<T> ref) throws InterruptedException {
        // Runs due main-looper tasks and sleeps 10 ms per round, for at most 500 rounds (about 5 s
        // real), and returns null when nothing arrived.
        for (int i = 0; i < 500 && ref.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return ref.get();
    }

    <A extends Activity> A open(Class<A> cls, Intent intent) {
        // setup() creates, starts, resumes and shows the activity.
        org.robolectric.android.controller.ActivityController<A> c = Robolectric.buildActivity(cls, intent).setup();
        controllers.add(c);
        return c.get();
    }

    /**
     * The most recently opened controller, which need not be the screen in front.
     */
    Activity top() {
        return controllers.get(controllers.size() - 1).get();
    }

    /** Opens the screens the app started, the last one returned; a system request (enable Bluetooth) is answered OK. */
    Activity follow() throws ClassNotFoundException {
        return follow((Class<? extends Activity>) null);
    }

    /** Opens the started screens up to the first of cls (all of them without cls) and starts the started services. */
    Activity follow(Class<? extends Activity> cls) throws ClassNotFoundException {
        Activity last = null;
        Intent i;
        // Started services are created and started (startId 1) before any activity is opened, so
        // screens opened next find them running.
        while ((i = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            services.add(Robolectric.buildService(Class.forName(i.getComponent().getClassName()).asSubclass(android.app.Service.class), i).create().startCommand(0, 1));
        }
        while ((i = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            // An intent without a component is an implicit system request such as enabling
            // Bluetooth; it is answered RESULT_OK on the newest screen instead of being opened.
            if (i.getComponent() == null) {
                shadowOf(top()).receiveResult(i, Activity.RESULT_OK, null);
                continue;
            }
            last = open(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i);
            // Intents queued after cls stay queued for the next follow call.
            if (cls != null && cls.isInstance(last)) break;
        }
        return last;
    }

    @SuppressWarnings("unchecked")
    <A extends Activity> A await(Class<A> cls) throws Exception {
        Activity a = null;
        // Up to 50 rounds of follow plus idle(100), about 5 s of clock. An activity of another
        // class is remembered but does not end the wait.
        for (int t = 0; t < 50 && !cls.isInstance(a); t++) {
            Activity next = follow(cls);
            if (next != null) a = next;
            if (!cls.isInstance(a)) idle(100);
        }
        // On failure the message carries the newest screen's text and the latest toast, showing
        // where the flow stopped.
        assertTrue("expected " + cls.getSimpleName() + " but got " + a + " on " + texts(top()) + " toast " + ShadowToast.getTextOfLatestToast(), cls.isInstance(a));
        return (A) a;
    }

    static String texts(View v) {
        StringBuilder out = new StringBuilder();
        collect(v, out);
        return out.toString();
    }

    private static void collect(View v, StringBuilder out) {
        // Hidden subtrees (INVISIBLE or GONE) add nothing; the walk is depth-first.
        if (v.getVisibility() != View.VISIBLE) return;
        // Each non-empty label is followed by '|', so the tests can match whole labels: adjacent
        // "3次" and "1次" read "|3次|1次|".
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    static String texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    static TextView byText(View v, String t) {
        // An exact, whole-text match; the first match in depth-first order wins, and null means
        // none.
        if (v instanceof TextView && t.contentEquals(((TextView) v).getText())) return (TextView) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            TextView f = byText(((ViewGroup) v).getChildAt(i), t);
            if (f != null) return f;
        }
        return null;
    }

    static void tapInDialog(String text) {
        // Acts on the dialog shown last; the assert fails with that dialog's text when the label
        // is absent.
        Dialog d = ShadowDialog.getLatestDialog();
        TextView v = byText(d.getWindow().getDecorView(), text);
        assertNotNull("no " + text + " in dialog: " + texts(d.getWindow().getDecorView()), v);
        v.performClick();
    }

    static File file(String name, String text) throws Exception {
        File f = File.createTempFile(name, ".txt");
        Files.writeString(f.toPath(), text);
        return f;
    }

    /** The stand-in monitor with serial WTX0001 sending these FHR readings (TOCO 20..) and a second of sound. */
    static void monitor(int... fhr) throws Exception {
        // 16000 zero bytes make up the sound file the monitor reports.
        File sound = File.createTempFile("sound", ".pcm");
        Files.write(sound.toPath(), new byte[16000]);
        StringBuilder lines = new StringBuilder("sn WTX0001\nsound " + sound.getPath() + "\n");
        // Each reading becomes a line "fhr toco" with toco counting up from 20: monitor(130, 135)
        // writes "130 20" and "135 21".
        for (int i = 0; i < fhr.length; i++) lines.append(fhr[i]).append(' ').append(20 + i).append('\n');
        // The monitor reads its lines from the file this property names, so the property must be
        // set before startMonitoring.
        System.setProperty("tangmama.monitor", file("monitor", lines.toString()).getPath());
    }

    /**
     * Binds WTX0001 to the member on the server; a failure also ends the wait.
     */
    void bindWtx() throws InterruptedException {
        Map<String, Object> p = new HashMap<>();
        p.put("devicesID", "WTX0001"); p.put("devicesType", 10); p.put("codeID", "1");
        AtomicReference<Object> done = new AtomicReference<>();
        DataRepository.bindDevice(p, done::set, (c, m) -> done.set(m));
        await(done);
    }

    /** WtxActivity → 胎心监护 → ConnectBleActivity → connect → MonitorActivity with monitoring started. */
    MonitorActivity startMonitoring() throws Exception {
        WtxActivity wtx = open(WtxActivity.class, new Intent());
        idle(1500);
        // Waits for the service text, which shows that the screen's server reply has arrived and
        // the monitor entry can be used.
        until(() -> texts(wtx).contains("服务剩余"));
        wtx.findViewById(R.id.tv_fetal_beat).performClick();
        idle(300);
        ConnectBleActivity connect = await(ConnectBleActivity.class);
        idle(1000);
        // The connect target appears only once the connection screen has loaded.
        until(() -> connect.findViewById(com.obnovio.sdk.R.id.ll_gif) != null);
        connect.findViewById(com.obnovio.sdk.R.id.ll_gif).performClick();
        MonitorActivity m = await(MonitorActivity.class);
        idle(500);
        m.findViewById(com.obnovio.sdk.R.id.rl_start).performClick();
        // Opens the screens and starts the services that the start tap launched, so samples begin
        // to flow.
        follow();
        return m;
    }

    /** Posts a form to the fetal SDK's server, as the SDK does. */
    static String sdkPost(String path, String form) throws Exception {
        // Sent straight to the SDK server's address, the same way the SDK itself sends forms.
        java.net.http.HttpRequest req = java.net.http.HttpRequest.newBuilder(java.net.URI.create(System.getProperty("tangmama.sdkserver") + path))
                .header("Content-Type", "application/x-www-form-urlencoded").POST(java.net.http.HttpRequest.BodyPublishers.ofString(form)).build();
        return java.net.http.HttpClient.newHttpClient().send(req, java.net.http.HttpResponse.BodyHandlers.ofString()).body();
    }

    String sdkUser() throws Exception {
        // Looks up the SDK account whose jiuzhenNum is this member's mobile and returns its id.
        return com.google.gson.JsonParser.parseString(sdkPost("/api/zy/user/getUserByJiuzhenNum", "jiuzhenNum=" + mobile)).getAsJsonObject().getAsJsonObject("data").get("id").getAsString();
    }

    /** A record as the SDK uploads it: one reading of 140 bpm, lasting ms. */
    static String upload(String user, long ms) throws Exception {
        // The data field holds one reading and jianceshichang the duration in ms. The reply's data
        // is the new record's id, used by reply() and the record screens.
        String out = sdkPost("/BabyheartServer/wtxApi/advice/uploadAdviceData", "userId=" + user + "&data=140,20,0,0&tocoData=20&intentions=日常监护&jianceshichang=" + ms
                + "&jiancetime=2026-12-01 09:30:00&mood=高兴&yunzhou=32&superId=0");
        return com.google.gson.JsonParser.parseString(out).getAsJsonObject().get("data").getAsString();
    }

    static View row(RecyclerView rv, int i) throws InterruptedException {
        // Measures and lays the list out at 1080×1920 so view holders exist although no window
        // draws them; the idle lets posted binds run.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        idle(100);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(i);
        assertNotNull("no row " + i, h);
        return h.itemView;
    }

    // ---- jobs ----

    /** The WTX service from the device list: bind by SN, renew, history with the doctor's reply, unbind. */
    @Test
    public void wtxServiceBindRenewHistoryAndUnbind() throws Exception {
        com.velnelor.tangmama.ui.mine.hardware.HardwareActivity devices = open(com.velnelor.tangmama.ui.mine.hardware.HardwareActivity.class, new Intent());
        idle(1000);
        RecyclerView rv = devices.findViewById(R.id.rv_hardware);
        View wtxRow = null;
        // Scans the device rows until one shows the exact label; row(rv, i) lays the list out
        // again on each call.
        for (int i = 0; i < rv.getAdapter().getItemCount() && wtxRow == null; i++) {
            if (texts(row(rv, i)).contains("|宫缩监测仪|")) wtxRow = row(rv, i);
        }
        wtxRow.performClick();
        WtxActivity wtx = await(WtxActivity.class);
        idle(1000);
        wtx.findViewById(R.id.tv_hardware_bind).performClick();
        idle(300);
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_scan_result)).setText("WTX0001");
        d.findViewById(R.id.tv_scan_confirm).performClick();
        idle(1500);
        // Waits until both the bind and its 90-day service appear.
        until(() -> texts(wtx).contains("已绑定设备：WTX0001") && texts(wtx).contains("服务剩余 90 天"));
        assertTrue(texts(wtx), texts(wtx).contains("已绑定设备：WTX0001"));
        assertTrue(texts(wtx), texts(wtx).contains("服务剩余 90 天"));

        wtx.findViewById(R.id.tv_renew).performClick();
        Activity renew = await(com.velnelor.tangmama.ui.web.WebActivity.class);
        // The renew page's address is passed in the extras, so the check is on the extras' text.
        assertTrue(renew.getIntent().getDataString() + renew.getIntent().getExtras(), String.valueOf(renew.getIntent().getExtras()).contains("/wtx/renew"));

        // a monitoring record the SDK uploaded (one reading a second for ten minutes) and the doctor's reply to it
        String user = sdkUser();
        // 600000 ms is ten minutes, shown in the history as "10:00".
        String id = upload(user, 600000);
        // Attaches a doctor's reply to that record id on the SDK server.
        SdkServer.reply(Long.parseLong(id), "王医生", "胎心反应型，未见异常");

        wtx.findViewById(R.id.iv_right).performClick();
        WTXHistoryRecordListActivity list = await(WTXHistoryRecordListActivity.class);
        idle(1500);
        until(() -> texts(list).contains("10:00"));
        assertTrue(texts(list), texts(list).contains("10:00"));
        // Each row of the outer list is a day holding its own list of records; the first record of
        // the first day is opened.
        RecyclerView day = (RecyclerView) ((ViewGroup) row(list.findViewById(R.id.rv_list), 0)).findViewById(R.id.rv_record);
        row(day, 0).performClick();
        WTXRecordDetailsActivity details = await(WTXRecordDetailsActivity.class);
        idle(500);
        assertTrue(texts(details), texts(details).contains("胎心反应型，未见异常"));

        // Tapping bind on a bound device offers unbinding in a dialog.
        wtx.findViewById(R.id.tv_hardware_bind).performClick();
        idle(300);
        tapInDialog("解绑");
        idle(1500);
        until(() -> texts(wtx).contains("未绑定"));
        assertTrue(texts(wtx), texts(wtx).contains("未绑定"));
    }

    /** Saving a WTX record's sound to the phone's downloads asks for the storage permission, the one the saved file needs. */
    @Test
    public void savingAWtxRecordsSoundAsksForStorage() throws Exception {
        // A record built directly from JSON, its voice_path on the local server, so the details
        // screen opens without a history list.
        com.velnelor.tangmama.repository.entity.Record record = new com.google.gson.Gson().fromJson("{\"id\":1,\"monitor_time\":\"2026-12-01 09:30:00\","
                + "\"monitor_duration\":\"10:00\",\"voice_path\":\"" + System.getProperty("tangmama.server") + "files/1.wav\"}", com.velnelor.tangmama.repository.entity.Record.class);
        WTXRecordDetailsActivity details = open(WTXRecordDetailsActivity.class, new Intent().putExtra("key", record));
        idle(500);
        details.findViewById(R.id.tv_download).performClick();
        idle(500);
        // Checks only that storage was requested; the download itself is not awaited.
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(details).getLastRequestedPermission();
        assertNotNull("no permission asked", asked);
        assertTrue(java.util.Arrays.toString(asked.requestedPermissions),
                java.util.Arrays.asList(asked.requestedPermissions).contains("android.permission.WRITE_EXTERNAL_STORAGE"));
    }

    /** When the server answers no service info (here it refuses a lapsed session), the WTX screen's links open nothing and the screen stays. */
    @Test
    public void wtxLinksWithoutServiceInfoOpenNothing() throws Exception {
        // Without the session key the server refuses the service request, so the screen never
        // receives links.
        AppPreferences.getInstance().remove("app_key");
        WtxActivity wtx = open(WtxActivity.class, new Intent());
        idle(500);
        wtx.findViewById(R.id.tv_hardware_shop).performClick();
        wtx.findViewById(R.id.tv_course_url).performClick();
        wtx.findViewById(R.id.tv_renew).performClick();
        // Null means none of the three taps started any activity.
        assertEquals(null, shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(!wtx.isFinishing());
    }

    /** Connect to the monitor from the WTX screen and monitor live: readings, both curves, the clock, a movement mark (one per 5 s). */
    @Test
    public void monitorLiveWithCurvesAndMovementMarks() throws Exception {
        monitor(130, 135, 140, 145);
        bindWtx();
        MonitorActivity m = startMonitoring();
        idle(3000);
        String shown = texts(m);
        // The current reading must be one of the four given, as a whole label.
        assertTrue(shown, shown.matches(".*\\|1(30|35|40|45)\\|.*"));
        assertTrue(shown, shown.contains("已监测 00:0"));
        // Both the FHR and TOCO curves have moved past their start.
        assertTrue(m.cmdv.getCurrentPositionX() > 0 && m.cmdv_toco.getCurrentPositionX() > 0);
        live(1500);
        // 1.5 s of real time at 500 ms per sample yields at least two samples.
        assertTrue(com.obnovio.sdk.db.PackageData.fhr1.size() >= 2);

        // Two taps in quick succession: the newest taidong entry is 1, and taidong_copy gains only
        // one mark.
        m.findViewById(com.obnovio.sdk.R.id.iv_taidong).performClick();
        m.findViewById(com.obnovio.sdk.R.id.iv_taidong).performClick();
        List<Integer> taidong = com.obnovio.sdk.db.PackageData.taidong;
        assertEquals(1, (int) taidong.get(taidong.size() - 1));
        assertEquals(1, com.obnovio.sdk.db.PackageData.taidong_copy.size());
        // Once 5 s have passed, a new tap adds a second mark.
        idle(5000);
        m.findViewById(com.obnovio.sdk.R.id.iv_taidong).performClick();
        assertEquals(2, com.obnovio.sdk.db.PackageData.taidong_copy.size());
        // Choosing to keep monitoring closes the stop dialog and leaves the session running until
        // teardown.
        m.findViewById(com.obnovio.sdk.R.id.tv_stop).performClick();
        tapInDialog("继续监测");
    }

    /** Alarm: a reading outside 110-160 sets the alarm and turns the reading red; inside it is green and quiet. */
    @Test
    public void alarmFollowsTheFhrBand() throws Exception {
        // Four readings each below 110, inside the band, at its upper edge 160, and above it.
        monitor(100, 100, 100, 100, 130, 130, 130, 130, 160, 160, 160, 160, 175, 175, 175, 175);
        bindWtx();
        MonitorActivity m = startMonitoring();
        Map<String, String> seen = new HashMap<>();
        // 24 polls 500 ms apart, 12 s of clock; the map keeps the last alarm flag and colour seen
        // for each shown reading.
        for (int i = 0; i < 24; i++) {
            idle(500);
            seen.put(m.tv_taixin.getText().toString(), m.isCall + " " + Integer.toHexString(m.tv_taixin.getCurrentTextColor()));
        }
        assertEquals("true fffe5c5c", seen.get("100"));
        assertEquals("false ff45cd45", seen.get("130"));
        // 160 counts as inside, so the upper edge is inclusive.
        assertEquals("false ff45cd45", seen.get("160"));
        assertEquals("true fffe5c5c", seen.get("175"));
    }

    /** Finish a session: it is saved, uploaded with its sound, read by the AI, the reply shown, reopened from the history and replayed locally. */
    @Test
    public void finishedSessionUploadedAskedAndReopened() throws Exception {
        monitor(150, 152, 154, 156);
        bindWtx();
        MonitorActivity m = startMonitoring();
        live(8000);
        m.findViewById(com.obnovio.sdk.R.id.tv_stop).performClick();
        // Set after stop and before confirm, so the session counts as exactly ten minutes.
        NSTService.currrent_time_long = 10 * 60 * 1000;
        tapInDialog("确认完成");
        // Finishing opens the finish, cloud details and ask-doctor screens in that order; each
        // await follows the next started screen.
        await(MonitorFinishActivity.class);
        CloudDetailsActivity cloud = await(CloudDetailsActivity.class);
        AskDoctorActivity ask = await(AskDoctorActivity.class);
        // Waits until the ask form is filled with the member's phone, which shows the form has
        // loaded.
        until(() -> ((EditText) ask.findViewById(com.obnovio.sdk.R.id.ask_doc_tel)).length() > 0);
        ((EditText) ask.findViewById(com.obnovio.sdk.R.id.ask_doc_content)).setText("宝宝今天动得少");
        ask.findViewById(com.obnovio.sdk.R.id.rb_ask_doc_h1).performClick();
        ask.findViewById(com.obnovio.sdk.R.id.bt_ask_doc).performClick();
        AskResultActivity result = await(AskResultActivity.class);
        assertTrue(texts(result), texts(result).contains("AI解读已完成"));
        byText(result.getWindow().getDecorView(), "查看回复").performClick();
        ReplyDetailsActivity reply = await(ReplyDetailsActivity.class);
        idle(1000);
        until(() -> texts(reply).contains("平均胎心率"));
        assertTrue(texts(reply), texts(reply).contains("平均胎心率"));

        WtxActivity wtx = open(WtxActivity.class, new Intent());
        idle(500);
        wtx.findViewById(R.id.iv_right).performClick();
        WTXHistoryRecordListActivity list = await(WTXHistoryRecordListActivity.class);
        idle(1500);
        until(() -> ((RecyclerView) list.findViewById(R.id.rv_list)).getAdapter().getItemCount() > 0);
        RecyclerView day = (RecyclerView) ((ViewGroup) row(list.findViewById(R.id.rv_list), 0)).findViewById(R.id.rv_record);
        row(day, 0).performClick();
        WTXRecordDetailsActivity details = await(WTXRecordDetailsActivity.class);
        idle(500);
        assertTrue(texts(details), texts(details).contains("平均胎心率"));
        // Every media source reports 600000 ms, so the played time label is computed against ten
        // minutes.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(600000, 0));
        details.findViewById(R.id.iv_play).performClick();
        idle(2500);
        assertTrue(texts(details), texts(details).contains("|09分58秒|"));

        // The session stored on the phone, looked up by the SDK's UUID for this device.
        com.obnovio.sdk.db.bean.Record local = new com.obnovio.sdk.db.RecordDao(m).alrerRecord(com.obnovio.sdk.utils.SPUUIDUtils.getUUID(m)).get(0);
        String stored = sdkPost("/BabyheartServer/wtxApi/advice/adviceInfoDetail", "jianceId=" + cloud.getIntent().getStringExtra("jianceId"));
        String sound = com.google.gson.JsonParser.parseString(stored).getAsJsonObject().getAsJsonObject("data").get("taiyin").getAsString();
        byte[] uploaded = java.net.http.HttpClient.newHttpClient().send(java.net.http.HttpRequest.newBuilder(java.net.URI.create(sound)).build(),
                java.net.http.HttpResponse.BodyHandlers.ofByteArray()).body();
        // The server's sound must be a RIFF file larger than a 44-byte header and exactly as long
        // as the local sound file.
        assertTrue(sound + " " + uploaded.length, sound.contains("/files/") && uploaded.length > 44
                && new String(uploaded, 0, 4).equals("RIFF") && uploaded.length == new File(local.getSoundPath()).length());
        // Registers the local sound's duration, so the local replay screen can play it.
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(local.getSoundPath()), new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(600000, 0));
        LocationDetailsActivity replay = open(LocationDetailsActivity.class, new Intent().putExtra("Record", local));
        idle(1500);
        replay.findViewById(com.obnovio.sdk.R.id.iv_play).performClick();
        idle(2000);
        assertTrue(texts(replay), texts(replay).contains("当前时间：00:0"));
    }

    /** Asking a doctor is paid; the billing stand-in answers unpaid, so the ask is refused. */
    @Test
    public void askingADoctorUnpaidIsRefused() throws Exception {
        String user = sdkUser();
        // Signs the SDK in as the member directly, because no connection flow runs in this test.
        com.obnovio.sdk.utils.SPUtil.saveUserId(RuntimeEnvironment.getApplication(), user);
        String id = upload(user, 1200000);
        AskDoctorActivity ask = open(AskDoctorActivity.class, new Intent().putExtra("jianceId", id).putExtra("inside_value", "0"));
        idle(1000);
        until(() -> ((EditText) ask.findViewById(com.obnovio.sdk.R.id.ask_doc_tel)).length() > 0);
        ((EditText) ask.findViewById(com.obnovio.sdk.R.id.ask_doc_content)).setText("请帮我看看监护结果");
        ask.findViewById(com.obnovio.sdk.R.id.rb_ask_doc_2).performClick();
        ask.findViewById(com.obnovio.sdk.R.id.bt_ask_doc).performClick();
        idle(1500);
        until(() -> ShadowDialog.getLatestDialog() != null && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("您的问医次数不足"));
        // The refusal appears as a dialog, not as a new screen.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("您的问医次数不足"));
    }

    /** A cloud record's play and pause tapped before its details load: the screen stays, and plays them once loaded. */
    @Test
    public void cloudRecordPausedBeforeItsDetailsLoad() throws Exception {
        String id = upload(sdkUser(), 600000);
        // Built by hand and left invisible, so play and pause are tapped before the record's
        // details arrive.
        org.robolectric.android.controller.ActivityController<CloudDetailsActivity> c = Robolectric.buildActivity(CloudDetailsActivity.class, new Intent().putExtra("jianceId", id));
        controllers.add(c);
        CloudDetailsActivity cloud = c.create().start().resume().get();
        cloud.findViewById(com.obnovio.sdk.R.id.iv_play).performClick();
        cloud.findViewById(com.obnovio.sdk.R.id.iv_pause).performClick();
        // Becoming visible lets the load finish; the later play tap must then work.
        c.visible();
        idle(1500);
        cloud.findViewById(com.obnovio.sdk.R.id.iv_play).performClick();
        idle(1500);
        until(() -> texts(cloud).contains("当前时间：00:0"));
        assertTrue(texts(cloud), texts(cloud).contains("当前时间：00:0"));
    }

    /** A session under 10 minutes is saved on the phone but not uploaded. */
    @Test
    public void shortSessionIsNotUploaded() throws Exception {
        monitor(150, 152, 154, 156);
        bindWtx();
        MonitorActivity m = startMonitoring();
        live(8000);
        m.findViewById(com.obnovio.sdk.R.id.tv_stop).performClick();
        // 599500 ms, 500 ms short of ten minutes.
        NSTService.currrent_time_long = 10 * 60 * 1000 - 500;
        tapInDialog("确认完成");
        await(MonitorFinishActivity.class);
        idle(2000);
        assertEquals("胎心数据不满10分钟，请重新监护", ShadowToast.getTextOfLatestToast());
        // Null means the short session opened no further screen.
        assertEquals(null, follow());
    }

    /** Count fetal movements in a session (one valid count per 5 minutes), end it early, and see it in the list. */
    @Test
    public void fetalMovementsCountedSavedAndListed() throws Exception {
        com.velnelor.tangmama.entity.fetal.FetalMoveLocalData session = new com.velnelor.tangmama.entity.fetal.FetalMoveLocalData();
        // A session begun 40 minutes earlier, stored under the member's key, so the screen opens
        // with that session running.
        long start = System.currentTimeMillis() - 40 * 60 * 1000;
        session.setStartTime(start);
        AppPreferences.getInstance().putObject("fetal_move_local_time_" + unnamed.UserSession.getUserId(), session);
        Activity fetal = open(com.velnelor.tangmama.ui.home.fetal.FetalActivity.class, new Intent());
        idle(1000);
        // Three taps 1.1 s apart all count toward the total, but only one falls into its own
        // five-minute window, giving "3次" and "1次".
        for (int i = 0; i < 3; i++) {
            fetal.findViewById(R.id.giv_move_once).performClick();
            idle(1100);
        }
        assertEquals("3次", ((TextView) fetal.findViewById(R.id.tv_move_total)).getText().toString());
        assertEquals("1次", ((TextView) fetal.findViewById(R.id.tv_move_valid)).getText().toString());
        fetal.findViewById(R.id.ll_move_end).performClick();
        idle(300);
        tapInDialog("确定");
        idle(1500);
        // the list shows today's sessions from the server: its counts and the 12-hour estimate
        // (a session begun before midnight is the day before's)
        boolean today = unnamed.CommonUtils.isToday(start);
        until(() -> !today || texts(fetal).contains("|12次|") && texts(fetal).contains("|3次|1次|"));
        String listed = texts(fetal);
        assertEquals(listed, today, listed.contains("|12次|") && listed.contains("|3次|1次|"));
        // Keeps the next tap more than a second after the last one.
        idle(1100);
        fetal.findViewById(R.id.tv_fetal_record).performClick();
        Activity history = await(com.velnelor.tangmama.ui.home.fetal.FetalRecordActivity.class);
        idle(1500);
        // Today's sessions are labelled "今天"; earlier ones carry their formatted date.
        until(() -> texts(history).contains("|" + (today ? "今天" : unnamed.DateUtils2.formatDate(start)) + "|12次|"));
        assertTrue(texts(history), texts(history).contains("|" + (today ? "今天" : unnamed.DateUtils2.formatDate(start)) + "|12次|"));
    }

    /** The Doppler: bind an FHR device, measure (frames: rates, an out-of-range rate, a split sound frame), save with the sound, list. */
    @Test
    public void dopplerMeasuredSavedAndListed() throws Exception {
        // The first line names the device and its address; the lines after it are the frames the
        // device sends in order.
        System.setProperty("tangmama.fhr", file("fhr", "device FHR-01 AA:BB:CC:DD:EE:01\n"
                + "A55A000B04000000000000008C0002\nA55A000B0400000000000000320002\nA55A00060A1122\n334455\nA55A000B0400000000000000960001\n").getPath());
        Activity heart = open(com.velnelor.tangmama.ui.home.fetalheart.FetalHeartActivity.class, new Intent());
        idle(500);
        heart.findViewById(R.id.ll_heart_connect).performClick();
        Activity bind = await(com.velnelor.tangmama.ui.mine.hardware.heart.HeartBindActivity.class);
        idle(1100);
        bind.findViewById(R.id.tv_ble_scan).performClick();
        idle(1100);
        // Picks the scanned device; the bind screen then sets its result.
        byText(bind.getWindow().getDecorView(), bind.getString(R.string.scan_06)).performClick();
        // Delivers the bind screen's result to the heart screen by hand, since the two were opened
        // as separate controllers.
        shadowOf(heart).receiveResult(bind.getIntent(), shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
        idle(5000);
        TextView rate = heart.findViewById(R.id.tv_heart_num);
        // The last in-range frame's rate is shown.
        assertEquals("150", rate.getText().toString());
        heart.findViewById(R.id.tv_heart_save).performClick();
        idle(500);
        // Saving shows the average of the in-range rates: (140 + 150) / 2 = 145.
        assertEquals("145", rate.getText().toString());
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("145"));
        ShadowDialog.getLatestDialog().dismiss();
        // The second save tap, past the second-long gap, goes on to the records list.
        idle(1100);
        heart.findViewById(R.id.tv_heart_save).performClick();
        Activity records = await(com.velnelor.tangmama.ui.home.fetalheart.FetalHeartRecordActivity.class);
        idle(1000);
        until(() -> texts(records).contains("|145|正常|"));
        assertTrue(texts(records), texts(records).contains("|145|正常|"));
        // the server has the two in-range rates and the sound (its two samples) as a file it serves
        AtomicReference<List<com.velnelor.tangmama.entity.HeartRecordData>> list = new AtomicReference<>();
        Map<String, Object> p = new HashMap<>();
        p.put("page", 1); p.put("pageSize", 10);
        // A failed request ends the wait with null after about 5 s.
        DataRepository.fetchHeartRates(p, list::set, (c, m) -> { });
        com.velnelor.tangmama.entity.HeartRecordData saved = await(list).get(0);
        // The out-of-range rate is left out of the saved detail.
        assertEquals("140,150", saved.getHeart_rate_detail());
        byte[] wav = java.net.http.HttpClient.newHttpClient().send(java.net.http.HttpRequest.newBuilder(java.net.URI.create(saved.getAudio_url())).build(),
                java.net.http.HttpResponse.BodyHandlers.ofByteArray()).body();
        // The served sound starts with a RIFF header and holds more than its 44 header bytes.
        assertTrue(wav.length > 44 && new String(wav, 0, 4).equals("RIFF"));
    }

    /** The Doppler records page (FetalHeartRecordFragment) shows a saved record, its row drawing the record's readings. */
    @Test
    public void dopplerRecordsPageShowsARecordWithItsReadings() throws Exception {
        Map<String, Object> p = new HashMap<>();
        p.put("heartRateAvg", 145); p.put("heartRateDetail", "140,150");
        AtomicReference<Object> done = new AtomicReference<>();
        // Saves a record through the repository instead of the measuring screen.
        DataRepository.addHeartRate(p, done::set, (c, m) -> done.set(m));
        await(done);
        androidx.fragment.app.FragmentActivity host = open(androidx.fragment.app.FragmentActivity.class, new Intent());
        // commitNow attaches the fragment at once, so its first page request starts before the
        // idle.
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, com.velnelor.tangmama.ui.home.fetal.FetalHeartRecordFragment.newInstance()).commitNow();
        idle(1500);
        until(() -> texts(host).contains("|145|正常|"));
        assertTrue(texts(host), texts(host).contains("|145|正常|"));
    }

    /** When the first page of fetal movement records fails (here the server refuses a lapsed session), the list stops refreshing. */
    @Test
    public void aFailedFirstPageOfFetalMovementsEndsTheRefresh() throws Exception {
        AppPreferences.getInstance().remove("app_key");
        Activity history = open(com.velnelor.tangmama.ui.home.fetal.FetalRecordActivity.class, new Intent());
        idle(1500);
        com.scwang.smart.refresh.layout.SmartRefreshLayout list = history.findViewById(R.id.refresh_layout);
        // Passes once the refresh indicator stops after the failed first page.
        until(() -> !list.isRefreshing());
        assertTrue(texts(history), !list.isRefreshing());
    }

    /** The device connection page takes the monitor's SDK to the logged-in member's own account. */
    @Test
    public void theDeviceConnectionPageSignsTheMemberIntoTheMonitor() throws Exception {
        Activity page = open(com.velnelor.tangmama.ui.home.fetal.FetalActivity2.class, new Intent());
        idle(500);
        page.findViewById(R.id.ll_heart_connect).performClick();
        ConnectBleActivity connect = await(ConnectBleActivity.class);
        idle(1000);
        // Waits for the SDK's own login flag.
        until(() -> com.obnovio.sdk.utils.SPUtil.isLogin(connect));
        // The SDK's stored user must be the account the SDK server holds for this member's mobile;
        // the message shows the latest toast.
        assertEquals(ShadowToast.getTextOfLatestToast(), sdkUser(), com.obnovio.sdk.utils.SPUtil.getUserId(connect));
    }
}

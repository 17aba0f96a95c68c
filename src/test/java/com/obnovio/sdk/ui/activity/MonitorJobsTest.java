package com.obnovio.sdk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.velnelor.common.network.util.BaseObserver;
import com.velnelor.tangmama.entity.LoginData;
import com.velnelor.tangmama.entity.UserInfoData;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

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

@RunWith(RobolectricTestRunner.class)
public class MonitorJobsTest {
    private static StubServer server;
    private static SdkServer sdk;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @BeforeClass
    public static void start() throws Exception {
        server = new StubServer();
        System.setProperty("tangmama.server", "http://127.0.0.1:" + server.start(0) + "/");
        sdk = new SdkServer();
        System.setProperty("tangmama.sdkserver", "http://127.0.0.1:" + sdk.start(0));
    }

    @AfterClass
    public static void stop() {
        server.stop();
        sdk.stop();
    }

    static void idle(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    static <T> T await(AtomicReference<T> ref) throws InterruptedException {
        for (int i = 0; i < 500 && ref.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return ref.get();
    }

    static String login() throws Exception {
        String mobile = "135" + System.nanoTime() % 100000000;
        Map<String, Object> p = new HashMap<>();
        p.put("mobile", mobile); p.put("mobileAreaCode", "86"); p.put("type", 1001);
        AtomicReference<Object> sent = new AtomicReference<>();
        DataRepository.sendSms(p, sent::set, (c, m) -> sent.set(m));
        await(sent);
        p = new HashMap<>();
        p.put("mobile", mobile); p.put("verifyCode", StubServer.lastSmsCode(mobile));
        AtomicReference<LoginData> login = new AtomicReference<>();
        DataRepository.loginWithParams(p, e -> login.set(e.getData().get(0)), (c, m) -> { });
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
        AppHolder.getInstance().setUserInfo(await(info));
        return mobile;
    }

    <A extends Activity> A open(Class<A> cls, Intent intent) {
        ActivityController<A> c = Robolectric.buildActivity(cls, intent).setup();
        opened.add(c);
        return c.get();
    }

    Activity next() {
        Intent i = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (i == null) return null;
        if (i.getComponent() == null) {
            System.out.println("system intent " + i.getAction());
            Activity top = (Activity) opened.get(opened.size() - 1).get();
            shadowOf(top).receiveResult(i, Activity.RESULT_OK, null);
            return top;
        }
        try {
            return open(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    static List<String> texts(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) texts(((android.view.ViewGroup) v).getChildAt(i), out);
        return out;
    }

    @Test
    public void explore() throws Exception {
        File monitor = File.createTempFile("monitor", ".txt");
        StringBuilder lines = new StringBuilder("sn WTX0001\n");
        for (int i = 0; i < 40; i++) lines.append(130 + i % 10).append(' ').append(20 + i).append(i == 10 ? " 1" : "").append('\n');
        Files.writeString(monitor.toPath(), lines);
        System.setProperty("tangmama.monitor", monitor.getPath());
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions("android.permission.BLUETOOTH", "android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_ADVERTISE", "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55")).setType(1);
        String mobile = login();
        Activity wtx = open(com.velnelor.tangmama.ui.mine.hardware.WtxActivity.class, new Intent());
        idle(1000);
        System.out.println("WTX: " + texts(wtx.getWindow().getDecorView(), new ArrayList<>()));
        wtx.findViewById(com.velnelor.tangmama.R.id.tv_hardware_bind).performClick();
        idle(300);
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.EditText) d.findViewById(com.velnelor.tangmama.R.id.et_scan_result)).setText("WTX0001");
        d.findViewById(com.velnelor.tangmama.R.id.tv_scan_confirm).performClick();
        idle(1500);
        System.out.println("WTX bound: " + texts(wtx.getWindow().getDecorView(), new ArrayList<>()));
        wtx.findViewById(com.velnelor.tangmama.R.id.tv_fetal_beat).performClick();
        idle(500);
        Activity a;
        while ((a = next()) != null) System.out.println("started " + a);
        Activity connect = open(ConnectBleActivity.class, new Intent().putExtra("mobile", mobile));
        idle(1500);
        System.out.println("CONNECT: " + texts(connect.getWindow().getDecorView(), new ArrayList<>()));
        connect.findViewById(com.obnovio.sdk.R.id.ll_gif).performClick();
        idle(3000);
        MonitorActivity m = null;
        while ((a = next()) != null) { System.out.println("started " + a); if (a instanceof MonitorActivity) m = (MonitorActivity) a; }
        System.out.println("MONITOR: " + texts(m.getWindow().getDecorView(), new ArrayList<>()));
        m.findViewById(com.obnovio.sdk.R.id.rl_start).performClick();
        idle(6000);
        System.out.println("MONITOR live: " + texts(m.getWindow().getDecorView(), new ArrayList<>()));
        while ((a = next()) != null) System.out.println("started " + a);
        m.findViewById(com.obnovio.sdk.R.id.tv_stop).performClick();
        idle(500);
        d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        System.out.println("dialog " + texts(d.getWindow().getDecorView(), new ArrayList<>()));
        org.robolectric.shadows.ShadowDialog.getLatestDialog();
        TextView confirm = findText(d.getWindow().getDecorView(), "确认完成");
        confirm.performClick();
        idle(3000);
        Activity fin = null;
        while ((a = next()) != null) { System.out.println("started " + a); fin = a; }
        System.out.println("FINISH: " + texts(fin.getWindow().getDecorView(), new ArrayList<>()) + " toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    static TextView findText(View v, String t) {
        if (v instanceof TextView && t.contentEquals(((TextView) v).getText())) return (TextView) v;
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) { TextView f = findText(((android.view.ViewGroup) v).getChildAt(i), t); if (f != null) return f; }
        return null;
    }
}

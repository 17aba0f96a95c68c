/*
 * Drives the hardware screens end to end under Robolectric against the server the base test class
 * works with. Each test logs in a fresh member, opens activities with their real intents, taps
 * through bind and unbind flows, and asserts on the views and on what the server or the app
 * preferences then hold. Device input comes from outside the activities: the meter and pump tests
 * write temp files whose paths go in the tangmama.meter and tangmama.pump system properties, and a
 * scale test hands a found device straight to the app's discovery listener. Replies are awaited by
 * until, which advances the main looper and sleeps between checks. Activities are opened through
 * open so that tearDown can destroy them.
 */
package com.velnelor.tangmama.ui.mine.hardware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.dravanex.qnble.scanner.ScanRecord;
import com.dravanex.qnble.scanner.ScanResult;
import com.qn.device.out.QNBleDevice;
import com.qn.device.out.QNBleKitchenDevice;
import com.velnelor.common.network.model.BaseEntity;
import com.velnelor.tangmama.R;
import com.velnelor.tangmama.entity.HardwareBalanceData;
import com.velnelor.tangmama.entity.LoginData;
import com.velnelor.tangmama.ui.mine.hardware.ass.ASSBloodSugarActivity;
import com.velnelor.tangmama.ui.mine.hardware.balance.BalanceConnectActivity;
import com.velnelor.tangmama.ui.mine.hardware.balance.BalanceResultActivity;
import com.velnelor.tangmama.ui.mine.hardware.balance.BalanceScanActivity;
import com.velnelor.tangmama.ui.mine.hardware.wt.WTPumpActivity;
import com.velnelor.tangmama.ui.mine.hardware.wt.WTPumpViewModel;
import com.velnelor.tangmama.ui.start.StartActivity;
import com.zenlator.app_sdk.service.service_control.ServiceControl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import unnamed.AppPreferences;
import unnamed.ClickGuard;
import unnamed.DataRepository;
import unnamed.QNBleApi;
import unnamed.DeviceDiscoveryListener;
import unnamed.ServerTest;
import unnamed.UserSession;

/** The device jobs: list with bind states, meters, scales and the insulin pump. */
@RunWith(RobolectricTestRunner.class)
public class DeviceJobsTest extends ServerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Controllers are kept in opening order, so opened.get(0) reaches a test's first screen again,
     * and tearDown destroys them all.
     */
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        ClickGuard.isFastClick(Long.MIN_VALUE);
        // Logging in before every test makes each one act as a new member with nothing bound.
        login();
    }

    @After
    public void tearDown() {
        // Every opened activity is paused, stopped and destroyed so none outlives its test.
        for (ActivityController<? extends Activity> c : opened) c.pause().stop().destroy();
        // The device-file properties are cleared so a later test can't read another test's temp
        // file.
        System.clearProperty("tangmama.meter");
        System.clearProperty("tangmama.pump");
    }

    /** Each row shows its device's bind state; a row opens its device's screen. */
    @Test
    public void deviceListShowsEachRowsBindState() throws Exception {
        AtomicReference<Object> bound = new AtomicReference<>();
        // The SN is made unique with the clock. Both the success and the error callback store a
        // value, so the wait below waits only for a reply, not for success.
        DataRepository.bindDevice(params("devicesID", "WC" + System.nanoTime(), "devicesType", 4, "codeID", ""), bound::set, (c, m) -> bound.set(m));
        until(() -> bound.get() != null);
        HardwareActivity list = open(new Intent(app, HardwareActivity.class));
        RecyclerView rows = list.findViewById(R.id.rv_hardware);
        // Row 0 is polled because stateIcon gives 0 until the row is laid out and the bind state
        // has arrived.
        until(() -> stateIcon(rows, 0) == R.mipmap.ic_bind);
        assertEquals(7, rows.getAdapter().getItemCount());
        // Only type 4 was bound, so the other rows stay unbound.
        assertEquals(R.mipmap.ic_unbind, stateIcon(rows, 1));
        assertEquals(R.mipmap.ic_unbind, stateIcon(rows, 2));
        assertEquals("已绑定|未绑定", text(rows.findViewHolderForAdapterPosition(0).itemView, R.id.tv_hardware_state)
                + "|" + text(rows.findViewHolderForAdapterPosition(1).itemView, R.id.tv_hardware_state));
        // Tapping row 0 starts the meter screen with the bound device type 4 as its "key" extra.
        tap(rows.findViewHolderForAdapterPosition(0).itemView);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(HardwareSugarActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(4, next.getIntExtra("key", 0));
    }

    /** Bind a glucose meter by its SN, see what it uploaded, unbind it. */
    @Test
    public void meterBoundByItsSnShowsItsReadingsAndUnbinds() throws Exception {
        String sn = "WC" + System.nanoTime();
        File meter = File.createTempFile("meter", ".txt");
        // Each line is an SN, a value, a date and a time; the OTHER line belongs to a different SN
        // and must not show.
        Files.writeString(meter.toPath(), sn + " 6.8 2026-12-15 07:30\n" + sn + " 9.1 2026-12-15 10:00\nOTHER 5.0 2026-12-15 10:00\n");
        System.setProperty("tangmama.meter", meter.getPath());
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        HardwareSugarActivity sugar = open(new Intent(app, HardwareSugarActivity.class).putExtra("key", 4));
        idle(500);
        // The new member has nothing bound, so the unbind layout is shown.
        assertEquals(View.VISIBLE, sugar.findViewById(R.id.ll_hardware_unbind).getVisibility());
        tap(sugar.findViewById(R.id.tv_hardware_bind));
        // The captured intent is opened for real so the scan screen can be driven.
        ScanDeviceActivity scan = open(shadowOf(app).getNextStartedActivity());
        ((EditText) scan.findViewById(R.id.et_scan_sn)).setText(sn);
        tap(scan.findViewById(R.id.tv_scan_bind));
        until(scan::isFinishing);

        // Pausing and resuming the meter screen is what makes it show the new binding here.
        opened.get(0).pause().resume();
        until(() -> sugar.findViewById(R.id.ll_hardware_bind).getVisibility() == View.VISIBLE);
        assertEquals("SN:" + sn, text(sugar, R.id.tv_hardware_bind_sn));
        tap(sugar.findViewById(R.id.tv_hardware_sugar));
        Activity records = open(shadowOf(app).getNextStartedActivity());
        // The record list has to be laid out before its rows have views, so layout runs on every
        // poll.
        until(() -> {
            layout(records.getWindow().getDecorView());
            return texts(records.getWindow().getDecorView(), new ArrayList<>()).contains("6.8");
        });
        List<String> shown = texts(records.getWindow().getDecorView(), new ArrayList<>());
        // 6.8 comes from this SN's line and 5.0 only from the OTHER line, which shows the readings
        // are filtered by SN.
        assertTrue(shown.toString(), shown.contains("6.8") && !shown.contains("5.0"));

        tap(sugar.findViewById(R.id.tv_hardware_unbind));
        // The confirm button of the unbind dialog is found by its text.
        tap(dialogText("解绑"));
        until(() -> sugar.findViewById(R.id.ll_hardware_unbind).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, sugar.findViewById(R.id.ll_hardware_bind).getVisibility());
    }

    /** After a rotation the meter's record list shows each reading once. */
    @Test
    public void meterReadingsShowOnceAfterARotation() throws Exception {
        String sn = "WC" + System.nanoTime();
        File meter = File.createTempFile("meter", ".txt");
        Files.writeString(meter.toPath(), sn + " 6.8 2026-12-15 07:30\n");
        System.setProperty("tangmama.meter", meter.getPath());
        AtomicReference<Object> bound = new AtomicReference<>();
        // The check of current type-4 bindings runs inside the bind's success callback, so bound
        // ends up holding the first binding record, or an error message.
        DataRepository.bindDevice(params("devicesID", sn, "devicesType", 4, "codeID", ""), x -> DataRepository.checkDevice(params("isHistory", 0, "devicesType", 4),
                list -> bound.set(list.get(0)), (c, m) -> bound.set(m)), (c, m) -> bound.set(m));
        until(() -> bound.get() != null);
        // The record screen gets the binding's id as "key" and the SN as "key1".
        open(new Intent(app, HardwareSugarRecordActivity.class).putExtra("key", ((com.velnelor.tangmama.entity.CheckDeviceBind) bound.get()).getId()).putExtra("key1", sn));
        ActivityController<? extends Activity> records = opened.get(opened.size() - 1);
        until(() -> readings(records.get()).contains("6.8"));
        // recreate rebuilds the activity as a rotation would, and records.get() returns the new
        // instance afterwards.
        records.recreate();
        until(() -> readings(records.get()).contains("6.8"));
        // The extra 500 ms gives any duplicate load time to add rows before the count is checked.
        idle(500);
        // Keeping only the "6.8" texts gives "[6.8]" only if the reading shows once; two copies
        // would give "[6.8, 6.8]".
        assertEquals("[6.8]", readings(records.get()).stream().filter("6.8"::equals).collect(java.util.stream.Collectors.toList()).toString());
    }

    /** The ASS meter: bind by SN, its state and record button, unbind. */
    @Test
    public void assMeterBindsBySnAndUnbinds() throws Exception {
        String sn = "ASS" + System.nanoTime();
        ASSBloodSugarActivity ass = open(new Intent(app, ASSBloodSugarActivity.class));
        idle(500);
        assertEquals("未绑定", text(ass, R.id.tv_ass_state));
        ((EditText) ass.findViewById(R.id.et_ass_sn)).setText(sn);
        tap(ass.findViewById(R.id.tv_ass_bind));
        // The state text only gains the SN after the server's reply, so it is polled.
        until(() -> ("已绑定：" + sn).equals(text(ass, R.id.tv_ass_state)));
        assertEquals(View.VISIBLE, ass.findViewById(R.id.tv_ass_record).getVisibility());
        tap(ass.findViewById(R.id.tv_ass_record));
        Intent records = shadowOf(app).getNextStartedActivity();
        // The record screen receives the SN as "key1", as the meter record screen does.
        assertEquals(sn, records.getStringExtra("key1"));
        tap(ass.findViewById(R.id.tv_ass_unbind));
        until(() -> "未绑定".equals(text(ass, R.id.tv_ass_state)));
        assertEquals(View.VISIBLE, ass.findViewById(R.id.tv_ass_bind).getVisibility());
    }

    /**
     * The weighing scale. Scanning goes through the QN SDK, which refuses without the
     * vendor's licence; the scale it would find is handed to the connect screen as the scan screen
     * does, and binding it is stored for this member and shown.
     */
    @Test
    public void scaleChosenOnTheConnectScreenIsBound() throws Exception {
        HardwareBalanceActivity balance = open(new Intent(app, HardwareBalanceActivity.class).putExtra("key", 7));
        assertEquals(View.VISIBLE, balance.findViewById(R.id.ll_hardware_unbind).getVisibility());
        tap(balance.findViewById(R.id.tv_hardware_bind));
        // Bind only starts the scan screen; that screen is not opened here because the QN SDK
        // refuses to scan.
        assertEquals(BalanceScanActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // The device is built by hand with a MAC in place of a scan result.
        QNBleDevice scale = new QNBleDevice().setDeviceInfo("0000", "C4:7C:8D:6A:11:22");
        BalanceConnectActivity connect = open(new Intent(app, BalanceConnectActivity.class).putExtra("key", scale));
        RecyclerView list = connect.findViewById(R.id.rv_view);
        // Layout is needed before row 0 has a view holder.
        layout(list);
        tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_hardware_connect));
        BalanceResultActivity result = open(shadowOf(app).getNextStartedActivity());
        assertEquals("Scale，你好", text(result, R.id.tv_hardware_balance_connect_name));
        tap(result.findViewById(R.id.tv_hardware_balance_connect_complete));
        // Complete finishes both the result screen and the connect screen.
        assertTrue(connect.isFinishing() && result.isFinishing());

        // On resume the balance screen reads the saved scale and shows its name.
        opened.get(0).pause().resume();
        assertEquals(View.VISIBLE, balance.findViewById(R.id.ll_hardware_bind).getVisibility());
        assertEquals("已绑定设备：Scale", text(balance, R.id.tv_hardware_bind_sn));
    }

    /**
     * The kitchen scale: unbound it scans through the QN SDK, which refuses without the
     * vendor's licence file, so nothing is found; a saved scale shows bound with its MAC and
     * unbinds; the shop button opens the server's link.
     */
    @Test
    public void kitchenScaleShowsItsBindingAndUnbinds() throws Exception {
        // The kitchen scale is saved per member under this key.
        String key = "balance_kitchen_data_" + UserSession.getUserId();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // lastStatus is reset to OK so the ERROR_NOT_INIT_SDK asserted below must come from
        // opening this screen.
        unnamed.QNBleApi.lastStatus = unnamed.BleErrorCode.OK;
        HardwareBalanceFoodActivity food = open(new Intent(app, HardwareBalanceFoodActivity.class).putExtra("key", 8));
        assertEquals(View.VISIBLE, food.findViewById(R.id.ll_hardware_unbind).getVisibility());
        assertEquals(unnamed.BleErrorCode.ERROR_NOT_INIT_SDK, unnamed.QNBleApi.lastStatus);
        tap(food.findViewById(R.id.tv_hardware_shop));
        until(() -> shadowOf(app).peekNextStartedActivity() != null);
        // The shop link ends with the device type 8 the screen was opened with.
        assertTrue(shadowOf(app).getNextStartedActivity().getStringExtra("key").endsWith("shop/device?type=8"));

        // The MAC is saved in lowercase, and the screen shows it in uppercase.
        AppPreferences.getInstance().put(key, new HardwareBalanceData("Kitchen", "c4:7c:8d:6a:11:33"));
        HardwareBalanceFoodActivity bound = open(new Intent(app, HardwareBalanceFoodActivity.class).putExtra("key", 8));
        assertEquals(View.VISIBLE, bound.findViewById(R.id.ll_hardware_bind).getVisibility());
        assertEquals("C4:7C:8D:6A:11:33", text(bound, R.id.tv_hardware_balance_mac));
        tap(bound.findViewById(R.id.tv_hardware_unbind));
        tap(dialogText("解绑"));
        assertEquals(View.VISIBLE, bound.findViewById(R.id.ll_hardware_unbind).getVisibility());
        // Unbinding removes the saved entry altogether.
        assertTrue(AppPreferences.getInstance().getObject(key, HardwareBalanceData.class) == null);
    }

    /**
     * The scales on a phone with Bluetooth: the app initialises the QN SDK on consent, so the scale
     * screens open and show the SDK's refusal (no licence file). Behind the check, the
     * kitchen scale a scan would find is handed to the screen's discovery listener as the SDK
     * does: its weight shows in whole grams, and 完成 saves the scale for this member.
     */
    @Test
    public void scaleScreensShowTheRefusalAndAFoundKitchenScaleIsSaved() throws Exception {
        // The BLE feature, permissions and an enabled adapter let the screens get past their
        // Bluetooth checks and reach the SDK.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE,
                Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // The start screen shows the consent dialog, and confirming it initialises the QN SDK.
        Robolectric.buildActivity(StartActivity.class).setup();
        idle(100);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm));
        String refusal = unnamed.BleErrorCode.ERROR_NOT_INIT_SDK.getMessage();
        // Without a licence file, the scan screen shows the SDK's refusal message as its text.
        assertEquals(refusal, text(open(new Intent(app, BalanceScanActivity.class)), R.id.tv_hardware_balance_scan));
        HardwareBalanceFoodActivity food = open(new Intent(app, HardwareBalanceFoodActivity.class).putExtra("key", 8));
        assertEquals(refusal, text(food, R.id.tv_hardware_balance_name));
        // Complete stays hidden until a scale has been found.
        assertEquals(View.GONE, food.findViewById(R.id.tv_hardware_complete).getVisibility());

        QNBleKitchenDevice scale = new QNBleKitchenDevice();
        // This is a BLE advertising structure: length 5, type 0x09 (complete local name), then the
        // four name characters, with the trailing 0 ending the data; the name KS01 is what gets
        // saved.
        byte[] advert = {5, 0x09, 'K', 'S', '0', '1', 0};
        scale.init(new ScanResult(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("C4:7C:8D:6A:11:44"), ScanRecord.parseFromBytes(advert), -60, 0L), false);
        scale.setReading(126.8, true, false, false, false);
        // Reflection reaches the listener the screen registered on the QN singleton, so the device
        // arrives as a scan would deliver it.
        Field listener = QNBleApi.class.getDeclaredField("discoveryListener");
        listener.setAccessible(true);
        ((DeviceDiscoveryListener) listener.get(QNBleApi.getInstance(app))).onKitchenDeviceDiscover(scale);
        idle(100);
        // 126.8 is shown as 126: the fraction is dropped, not rounded.
        assertEquals("126", text(food, R.id.tv_hardware_balance_weight));
        // The shop button hides once a scale is found.
        assertEquals(View.GONE, food.findViewById(R.id.tv_hardware_shop).getVisibility());
        tap(food.findViewById(R.id.tv_hardware_complete));
        assertEquals(View.VISIBLE, food.findViewById(R.id.ll_hardware_bind).getVisibility());
        assertEquals("C4:7C:8D:6A:11:44", text(food, R.id.tv_hardware_balance_mac));
        HardwareBalanceData saved = AppPreferences.getInstance().getObject("balance_kitchen_data_" + UserSession.getUserId(), HardwareBalanceData.class);
        assertEquals("KS01", saved.getName());
    }

    /** Bind the pump by its SN, read its new records, upload them and chart the day. */
    @Test
    public void pumpBindsReadsItsHistoryAndChartsTheDay() throws Exception {
        // The SN is "P" followed by up to six digits from the clock.
        String sn = "P" + System.nanoTime() % 1000000;
        Calendar day = Calendar.getInstance();
        // The records are dated yesterday, so the chart has to step back one day to show them.
        day.add(Calendar.DATE, -1);
        // After the sn line, the info line holds 16 zero bytes and then 0x64 = 100 at byte 16, the
        // capacity position that pumpFramesDecode reads.
        StringBuilder pump = new StringBuilder("sn " + sn + "\ninfo " + "00".repeat(16) + "64000000\n");
        // Each entry is hour, minute, basal and bolus, the same four records as the chart test, so
        // the day totals 2.0 U basal and 1.0 U bolus.
        int[][] records = {{8, 0, 160, 0}, {9, 0, 160, 1600}, {9, 6, 160, 0}, {10, 0, 0, 0}};
        for (int i = 0; i < records.length; i++) {
            int[] r = records[i];
            // Each line is a 17-byte frame in hex: year minus 2000, month, day, hour, minute,
            // second 0, battery 90, drug 100, basal and bolus low byte first, index i+1, then four
            // zero event bytes. For a bolus of 1600, the low byte is 1600 & 0xff = 0x40 and the
            // high byte is 1600 >> 8 = 6.
            pump.append(String.format("%02x%02x%02x%02x%02x00%02x%02x%02x%02x%02x%02x%02x%02x000000\n", day.get(Calendar.YEAR) - 2000,
                    day.get(Calendar.MONTH) + 1, day.get(Calendar.DATE), r[0], r[1], 90, 100, r[2] & 0xff, r[2] >> 8, r[3] & 0xff, r[3] >> 8, i + 1, 0));
        }
        File file = File.createTempFile("pump", ".txt");
        Files.writeString(file.toPath(), pump.toString());
        System.setProperty("tangmama.pump", file.getPath());
        ServiceControl service = Robolectric.setupService(ServiceControl.class);
        // Binding to ServiceControl returns the binder of the service started here, so the screen
        // talks to a real instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ServiceControl.class), service.onBind(null));
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf((LocationManager) app.getSystemService(LocationManager.class)).setLocationEnabled(true);

        WTPumpActivity activity = open(new Intent(app, WTPumpActivity.class));
        RecyclerView rows = activity.findViewById(R.id.rv_view);
        idle(500);
        layout(rows);
        tap(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_hardware_bind));
        // The bind tap first starts an activity for result, and answering it with RESULT_OK leads
        // on to the SN dialog.
        Intent enable = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(enable, Activity.RESULT_OK, null);
        ((EditText) dialogView(R.id.et_scan_result)).setText(sn.toLowerCase());
        tap(dialogView(R.id.tv_scan_confirm));
        // Once the pump is bound, the list grows to four rows.
        until(() -> rows.getAdapter().getItemCount() == 4);
        layout(rows);
        assertEquals("设备编号：" + sn, text(rows.findViewHolderForAdapterPosition(0).itemView, R.id.tv_hardware_desc));
        assertEquals("解绑", text(rows.findViewHolderForAdapterPosition(0).itemView, R.id.tv_hardware_bind));

        tap(rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_hardware_load));
        // The upload is done when the server's last index for this SN equals the record count of
        // 4; sync returns -1 until then.
        until(() -> sync(sn) == records.length);
        // after the upload the screen reloads the bound pump, which brings the chart back to today: wait for it
        until(() -> new ViewModelProvider(activity).get(WTPumpViewModel.class).getBindDevice().getValue().getBind_pump().get(0).getLast_index() == records.length);
        idle(1000);
        layout(rows);
        // The previous-date arrow moves the chart from today back to yesterday, where the records
        // lie.
        tap(rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_hardware_date_last));
        until(() -> {
            layout(rows);
            return "基础率合计：2.0U".equals(text(rows.findViewHolderForAdapterPosition(1).itemView, R.id.tv_hardware_baserate_total));
        });
        assertEquals("大剂量合计：1.0U", text(rows.findViewHolderForAdapterPosition(1).itemView, R.id.tv_hardware_bigvalue_total));
    }

    /** Rows of the Bluetooth scales count as bound only with a saved scale that has a MAC. */
    @Test
    public void savedScalesMarkTheirRowsOnlyWithAMac() {
        AppPreferences.getInstance().put("balance_weight_data_" + UserSession.getUserId(), new HardwareBalanceData("Scale", "C4:7C:8D:6A:11:22"));
        // The weight scale is saved with a MAC and the kitchen scale with an empty one; rows 3 and
        // 5 are then refreshed from these entries.
        AppPreferences.getInstance().put("balance_kitchen_data_" + UserSession.getUserId(), new HardwareBalanceData("Kitchen", ""));
        HardwareViewModel vm = new HardwareViewModel(app);
        vm.refreshWeight(3);
        vm.refreshKitchen(5);
        assertEquals("已绑定", vm.getData().get(3).getState());
        // An empty MAC counts as unbound, so the state text is empty.
        assertEquals("", vm.getData().get(5).getState());
        AppPreferences.getInstance().remove("balance_weight_data_" + UserSession.getUserId());
        // Once the entry is removed, refreshing clears row 3's state.
        vm.refreshWeight(3);
        assertEquals("", vm.getData().get(3).getState());
    }

    // --- helpers ---

    /** Records the server holds for the member's bound pump. */
    private int sync(String sn) {
        AtomicReference<Object> pump = new AtomicReference<>();
        // Both callbacks store a value, so await returns on a reply of either kind.
        DataRepository.fetchBoundPump(new HashMap<>(), pump::set, (c, m) -> pump.set(m));
        try {
            await(pump);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // An error message leaves -1, which keeps the until loop polling.
        if (!(pump.get() instanceof com.velnelor.tangmama.entity.WTDeviceBind)) return -1;
        List<com.velnelor.tangmama.entity.WTDeviceBind.WTDeviceData> bound = ((com.velnelor.tangmama.entity.WTDeviceBind) pump.get()).getBind_pump();
        // A member with no bound pump, or with a pump under another SN, also gives -1.
        if (bound.isEmpty() || !sn.equals(bound.get(0).getPump_no())) return -1;
        return bound.get(0).getLast_index();
    }

    private static void login() throws InterruptedException {
        // The mobile number is 137 plus eight digits from the clock, so each run registers a
        // different member.
        String mobile = String.format("137%08d", System.nanoTime() % 100000000);
        AtomicReference<BaseEntity<List<LoginData>>> login = new AtomicReference<>();
        // The verification code comes from smsCode, and failures are ignored here.
        DataRepository.loginWithParams(params("mobile", mobile, "verifyCode", smsCode(mobile)), login::set, (c, m) -> { });
        LoginData data = await(login).getData().get(0);
        // The member's key, id and logged-in flag are stored in the app preferences.
        AppPreferences.getInstance().put("app_key", data.getApp_key());
        AppPreferences.getInstance().put("member_id", data.getMember_id());
        AppPreferences.getInstance().put("isLogin", true);
    }

    @SuppressWarnings("unchecked")
    private <T extends Activity> T open(Intent intent) {
        try {
            // The class comes from the intent's component, so intents captured from
            // getNextStartedActivity open as they were started; setup takes the activity through
            // to resumed and visible.
            ActivityController<T> c = Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup();
            // The controller is kept for tearDown and for later pause and resume.
            opened.add(c);
            return c.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void idle(long ms) {
        // Advances the main looper's clock and runs every task that falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the clock and waits for replies until the condition holds (at most ~10 s). */
    private static void until(BooleanSupplier done) throws InterruptedException {
        // Each of up to 400 rounds gives 100 ms of looper time and 20 ms of real sleep, so replies
        // produced off the main thread can arrive before the next check.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            idle(100);
            Thread.sleep(20);
        }
        // If the condition never holds, the test fails with "timed out".
        assertTrue("timed out", done.getAsBoolean());
    }

    /** A tap, after the app's double-tap guard interval. */
    private static void tap(View view) {
        idle(1100);
        view.performClick();
        // The 100 ms after the click lets the work the click posted run.
        idle(100);
    }

    private static void layout(View view) {
        // The view is given an exact 1080×1920 size, because a RecyclerView creates its view
        // holders only on layout, and findViewHolderForAdapterPosition returns null without it.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    private static List<String> readings(Activity activity) {
        layout(activity.getWindow().getDecorView());
        return texts(activity.getWindow().getDecorView(), new ArrayList<>());
    }

    private static int stateIcon(RecyclerView rows, int position) {
        layout(rows);
        RecyclerView.ViewHolder holder = rows.findViewHolderForAdapterPosition(position);
        // Returns 0 while the row has no holder, so until keeps polling; otherwise it returns the
        // resource id the state view's background was created from, which is compared to the
        // R.mipmap ids.
        return holder == null ? 0 : shadowOf(holder.itemView.findViewById(R.id.tv_hardware_state).getBackground()).getCreatedFromResId();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static View dialogView(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails the test unless the latest dialog is showing.
        assertTrue(dialog != null && dialog.isShowing());
        return dialog.findViewById(id);
    }

    private static View dialogText(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        // withText looks up the view whose text matches exactly within the dialog's window.
        return withText(dialog.getWindow().getDecorView(), text);
    }


    private static List<String> texts(View view, List<String> out) {
        // Hidden subtrees are skipped, so only text a user could see is collected.
        if (view.getVisibility() != View.VISIBLE) return out;
        // The walk is depth-first and only adds TextViews with non-empty text.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }
}

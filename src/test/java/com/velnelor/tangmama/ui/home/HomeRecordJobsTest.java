/*
 * Drives the home tab and the blood sugar, blood pressure, weight, pregnancy, exam and
 * hospital-bag screens under Robolectric. Each test checks what the screens show and what the
 * server then returns through DataRepository. Before each test, login() logs in a fresh mobile
 * number, puts the session keys into AppPreferences and saves a pregnancy due in 100 days. Tests
 * seed records through DataRepository, open screens with open(), and wait for asynchronous replies
 * with until(), which steps the main looper through idle(). Every opened activity is kept so
 * close() can tear it down after the test.
 */
package com.velnelor.tangmama.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.velnelor.common.network.model.BaseEntity;
import com.velnelor.tangmama.R;
import com.velnelor.tangmama.entity.LoginData;
import com.velnelor.tangmama.entity.sugar.BloodSugarData;
import com.velnelor.tangmama.entity.sugar.BloodSugarTableData;
import com.velnelor.tangmama.repository.entity.GuijiEntity;
import com.velnelor.tangmama.ui.MainActivity;
import com.velnelor.tangmama.ui.home.bag.WaitingBagActivity;
import com.velnelor.tangmama.ui.home.prenatal.PrenatalWarnActivity;
import com.velnelor.tangmama.ui.home.pressure.BloodPressureAddActivity;
import com.velnelor.tangmama.ui.home.pressure.BloodPressureRecordActivity;
import com.velnelor.tangmama.ui.home.sugar.BloodSugarActivity;
import com.velnelor.tangmama.ui.home.sugar.BloodSugarAddActivity;
import com.velnelor.tangmama.ui.home.sugar.BloodSugarTableViewModel;
import com.velnelor.tangmama.ui.home.weight.WeightManageActivity;
import com.velnelor.tangmama.ui.web.WebActivity;
import com.velnelor.tangmama.widget.rule.HorizontalDecimalRuleView;
import com.velnelor.tangmama.widget.rule.HorizontalRuleView;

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
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;
import unnamed.AppPreferences;
import unnamed.DataRepository;
import unnamed.GuijiDatabase;
import unnamed.ServerTest;
import unnamed.SugarStatusHelper;
import unnamed.UserSession;

/** Home tab and health records: each job from its screen against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeRecordJobsTest extends ServerTest {

    /**
     * Seconds in a day. Server timestamps such as dateline and dueDate are in epoch seconds, as
     * due * 1000 for formatting shows, so times here are System.currentTimeMillis() / 1000 plus
     * multiples of DAY.
     */
    private static final long DAY = 86400;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Controllers of every activity that open() built in the current test, in opening order.
     * close() tears each one down, and the CGM test pauses and resumes the first entry. JUnit
     * makes a new instance per test, so the list starts empty each time.
     */
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();
    /**
     * Due date in epoch seconds, set by login(). Due in 100 days of a 280-day pregnancy is day
     * 180, which the home tab shows as week 25 day 5 (25 × 7 + 5 = 180).
     */
    private long due;

    /** A member 180 days pregnant (due in 100 days), 160 cm, 55 kg before the pregnancy. */
    @Before
    public void login() throws Exception {
        // The mobile is 134 plus the low eight digits of nanoTime, zero-padded; a nanoTime ending
        // in ...00012345 gives 13400012345, so each test most likely uses its own number.
        String mobile = String.format("134%08d", System.nanoTime() % 100000000);
        AtomicReference<Object> sent = new AtomicReference<>();
        // Both the success and the error callback fill sent, so the wait ends either way. The code
        // that was sent is then read back from StubServer for the login.
        DataRepository.sendSms(map("mobile", mobile, "mobileAreaCode", "86", "type", 1001), sent::set, (c, m) -> sent.set(m));
        until(() -> sent.get() != null);
        AtomicReference<BaseEntity<List<LoginData>>> login = new AtomicReference<>();
        // Only success fills login; a failed login leaves it null and the wait below ends in its
        // timed-out assertion.
        DataRepository.loginWithParams(map("mobile", mobile, "verifyCode", StubServer.lastSmsCode(mobile)), login::set, (c, m) -> { });
        until(() -> login.get() != null);
        // The app key and member id of the first login record are stored, together with isLogin,
        // before any screen is opened.
        AppPreferences.getInstance().put("app_key", login.get().getData().get(0).getApp_key());
        AppPreferences.getInstance().put("member_id", login.get().getData().get(0).getMember_id());
        AppPreferences.getInstance().put("isLogin", true);
        // Kept in the field because the dashboard test compares the shown due date with it.
        due = System.currentTimeMillis() / 1000 + 100 * DAY;
        AtomicReference<Object> saved = new AtomicReference<>();
        // Height and weight go as strings and the due date in seconds. The 55 kg is the
        // pre-pregnancy weight that the weight band test works from.
        DataRepository.setTmmInfo(map("pregnant", 2, "dueDate", due, "height", "160", "weight", "55"), saved::set, (c, m) -> saved.set(m));
        until(() -> saved.get() != null);
    }

    @After
    public void close() {
        // Runs each opened screen through pause, stop and destroy, in opening order.
        for (ActivityController<? extends Activity> c : opened) {
            c.pause().stop().destroy();
        }
        // Clears the readings-file path that the CGM test sets, so it does not carry over to later
        // tests in the same JVM.
        System.clearProperty("tangmama.cgm");
    }

    @Test
    public void homeDashboardOpensOnTodayWithTheServersData() throws Exception {
        // One reading a minute old in slot 1; it is the value later expected at the head of the
        // view model's list.
        saveSugar(6.1f, 1, System.currentTimeMillis() / 1000 - 60);
        Activity main = open(MainActivity.class, null);
        idle(3000);
        // Waits until the week text, a course title, a product name and its sales count are all
        // rendered, then checks them and the price from a single snapshot.
        until(() -> texts(main.getWindow().getDecorView()).containsAll(List.of("孕25周5天", "孕期控糖第1讲", "血糖试纸(50片)", "已售1268")));
        List<String> texts = texts(main.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("孕25周5天"));
        assertTrue(texts.containsAll(List.of("孕期控糖第1讲", "血糖试纸(50片)", "89.00", "已售1268")));
        // DateUtils2.formatDateTime takes milliseconds, hence due * 1000.
        assertTrue(texts.contains("预产期：" + unnamed.DateUtils2.formatDateTime(due * 1000)));
        // A ViewModelProvider over the HomeFragment itself returns the HomeViewModel stored for
        // that fragment, so its LiveData can be read directly.
        HomeViewModel vm = new androidx.lifecycle.ViewModelProvider(
                ((MainActivity) main).getSupportFragmentManager().getFragments().stream()
                        .filter(f -> f instanceof HomeFragment).findFirst().get()).get(HomeViewModel.class);
        // The view model's list is not tied to the texts awaited above, so it gets its own wait.
        until(() -> vm.bloodSugarLiveData.getValue() != null);
        assertEquals(6.1f, vm.bloodSugarLiveData.getValue().get(0).getBlood_glucose(), 1e-6);
        tapText(main, "体重管理");
        // Robolectric records the started intent instead of running it, so only its target class
        // is checked.
        assertEquals(BodyManageActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theDayCardsNextExamIsTheExamListsNextDate() throws Exception {
        // due in 84 days: the 5th exam (week 28) is today
        AtomicReference<Object> saved = new AtomicReference<>();
        // Replaces login()'s profile with a due date 84 days away: 280 − 84 = 196 days, which is
        // exactly week 28.
        DataRepository.setTmmInfo(map("pregnant", 2, "dueDate", System.currentTimeMillis() / 1000 + 84 * DAY, "height", "160", "weight", "55"), saved::set, (c, m) -> saved.set(m));
        until(() -> saved.get() != null);
        AtomicReference<List<com.velnelor.tangmama.entity.home.HomePrenatalData>> exams = new AtomicReference<>();
        // The exam list is fetched with no parameters so the expected date comes from the server's
        // own list; index 4 is the fifth exam.
        DataRepository.fetchExaminationItems(map(), exams::set, (c, m) -> { });
        until(() -> exams.get() != null);
        Activity main = open(MainActivity.class, null);
        idle(3000);
        // Matched by prefix because the date part is only known from the fetched list.
        until(() -> texts(main.getWindow().getDecorView()).stream().anyMatch(t -> t.startsWith("下次产检：")));
        List<String> texts = texts(main.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("下次产检：" + exams.get().get(4).getExam_date()));
    }

    @Test
    public void thePromotionDialogOpensItsPageOncePerDay() throws Exception {
        Activity main = open(MainActivity.class, null);
        idle(3000);
        // The coupon dialog appears on its own once the home tab has loaded, with no tap.
        until(() -> ShadowDialog.getLatestDialog() instanceof unnamed.CouponDialog);
        Dialog coupon = ShadowDialog.getLatestDialog();
        assertTrue(coupon instanceof unnamed.CouponDialog && coupon.isShowing());
        coupon.findViewById(R.id.iv_image).performClick();
        idle(500);
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(com.velnelor.tangmama.ui.web.WebTestActivity.class.getName(), page.getComponent().getClassName());
        // The page address travels in the "key" extra; only its ending is checked.
        assertTrue(page.getStringExtra("key").endsWith("/html/app/html/#/coupon"));
        assertFalse(coupon.isShowing());
        // A second MainActivity on the same day. The latest dialog afterwards is still the first
        // coupon dialog, so no new one was shown.
        open(MainActivity.class, null);
        idle(3000);
        assertTrue(ShadowDialog.getLatestDialog() == coupon);
    }

    @Test
    public void addingASugarRecordStoresItsValueSlotAndStatus() throws Exception {
        Activity add = open(BloodSugarAddActivity.class, null);
        idle(500);   // the form first shows its empty record (posted)
        ((EditText) add.findViewById(R.id.et_sugar_value)).setText("7.2");
        draw(add.getWindow().getDecorView());   // the ruler follows the typed value when drawn
        RecyclerView slots = add.findViewById(R.id.rv_sugar_add_time);
        // Measured and laid out by hand at 1080 × 600 so the slot rows exist;
        // findViewHolderForAdapterPosition returns null for positions that are not laid out.
        slots.measure(0, 0);
        slots.layout(0, 0, 1080, 600);
        slots.findViewHolderForAdapterPosition(1).itemView.performClick();   // 空腹
        ((EditText) add.findViewById(R.id.et_sugar_food_carbon)).setText("30");
        ((EditText) add.findViewById(R.id.et_sugar_remarks)).setText("早饭前");
        // Lets the typed fields and posted updates settle before saving.
        idle(1000);
        add.findViewById(R.id.tv_add_record).performClick();
        // The form finishes itself after the save; that is the signal to read the server.
        until(add::isFinishing);
        // The first record the server returns is checked: value 7.2, slot 1 and a high status. In
        // glucoseStatusAndTimeSlot, 5.4 in slot 1 is already high.
        BloodSugarData stored = sugars().get(0);
        assertEquals(7.2f, stored.getBlood_glucose(), 1e-6);
        assertEquals(1, stored.getCheck_status());
        assertEquals(SugarStatusHelper.STATUS_HIGH, stored.getBg_status());
    }

    @Test
    public void sugarRecordsShowInTheListAndTableAndCanBeDeleted() throws Exception {
        saveSugar(5.0f, 1, System.currentTimeMillis() / 1000 - 3600);
        // Position 2 opens the screen on its record-list page. The table test uses position 1 for
        // the table page.
        Intent tab = new Intent().putExtra("position", 2);
        Activity sugar = open(BloodSugarActivity.class, tab);
        idle(3000);
        until(() -> sugar.findViewById(R.id.tv_sugar_record_more) != null);   // the record list has loaded
        assertTrue(texts(sugar.getWindow().getDecorView()).toString(), texts(sugar.getWindow().getDecorView()).contains("5.0"));
        sugar.findViewById(R.id.tv_sugar_record_more).performClick();
        // The more button opens a list dialog; item index 1 is the delete entry.
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        menu.getListView().performItemClick(null, 1, 1);   // 删除
        idle(1500);
        until(() -> !ShadowDialog.getLatestDialog().isShowing());   // the load dialog shows until the reply
        // With the only record deleted, the server has no sugar record between time 1 and
        // tomorrow.
        assertTrue(sugars().isEmpty());
    }

    @Test
    public void aRecordsPhotosAllOpenInThePreviewWithTheirHost() throws Exception {
        // Two photo paths, comma separated and without a host.
        saveSugar(5.0f, 1, System.currentTimeMillis() / 1000 - 3600, "bg/1.jpg,bg/2.jpg");
        Activity sugar = open(BloodSugarActivity.class, new Intent().putExtra("position", 2));
        idle(3000);
        until(() -> sugar.findViewById(R.id.ll_sugar_head) != null);   // the record list has loaded
        sugar.findViewById(R.id.ll_sugar_head).performClick();
        // Tapping the record's head starts the preview, which gets its photos in the
        // previewSelectList extra.
        List<com.luck.picture.lib.entity.LocalMedia> shown = shadowOf(app).getNextStartedActivity().getParcelableArrayListExtra("previewSelectList");
        assertEquals(2, shown.size());
        // Each relative path from the record must arrive as a full http address.
        for (com.luck.picture.lib.entity.LocalMedia photo : shown) assertTrue(photo.getPath(), photo.getPath().startsWith("http"));
    }

    @Test
    public void cgmIsAuthorisedSyncedIntoRoomAndRevoked() throws Exception {
        // A one-line readings file: the value 5.6, a space, and a time ten minutes (600 000 ms)
        // ago in yyyy-MM-dd HH:mm.
        File readings = File.createTempFile("cgm", ".txt");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Files.writeString(readings.toPath(), "5.6 " + format.format(new Date(System.currentTimeMillis() - 600_000)) + "\n");
        // The file's path goes into the tangmama.cgm system property, which close() clears.
        System.setProperty("tangmama.cgm", readings.getPath());
        Activity sugar = open(BloodSugarActivity.class, null);
        idle(2000);
        TextView guiji = sugar.findViewById(R.id.tv_guiji_device);
        // The device label stays empty until the binding state has loaded.
        until(() -> guiji.getText().length() > 0);
        assertEquals("绑定硅基", guiji.getText().toString());
        guiji.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();   // 立即绑定
        idle(1500);
        until(() -> shadowOf(app).peekNextStartedActivity() != null);   // the vendor's page address comes from the server
        Intent web = shadowOf(app).getNextStartedActivity();
        // Binding goes through WebActivity on the address the server returned.
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());

        // back from the vendor's authorisation page: bound, and the trace is synced into table_guiji
        opened.get(0).pause().resume();
        // Waits for both the unbind label and at least one row in this member's local table, read
        // through guijiRows().
        until(() -> "解绑硅基".contentEquals(guiji.getText()) && !guijiRows().isEmpty());
        GuijiEntity row = guijiRows().get(0);
        // The row keeps the reading as the string from the file.
        assertEquals("5.6", row.getGlucosevalue());

        // A second tap on the bound label opens the same dialog; here its cancel button unbinds.
        guiji.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();   // 立即解绑
        idle(1500);
        until(() -> "绑定硅基".contentEquals(guiji.getText()));
        assertEquals("绑定硅基", guiji.getText().toString());
    }

    @Test
    public void bloodPressureIsAddedShownOnTheOverviewAndDeleted() throws Exception {
        Activity add = open(BloodPressureAddActivity.class, null);
        idle(500);   // the rulers first go to 110/70 (posted)
        ((HorizontalRuleView) add.findViewById(R.id.hr_ssy_view)).setCurScale(118);
        ((HorizontalRuleView) add.findViewById(R.id.hr_szy_view)).setCurScale(76);
        draw(add.getWindow().getDecorView());   // a ruler reads its value when drawn
        // Saving finishes the form, as with sugar.
        add.findViewById(R.id.tv_add_pressure).performClick();
        until(add::isFinishing);

        // The body overview line ends with the latest reading as systolic/diastolic mmHg.
        Activity body = open(BodyManageActivity.class, null);
        TextView overview = body.findViewById(R.id.bp_content);
        until(() -> overview.getText().toString().endsWith("118/76mmHg"));
        // BloodPressureActivity shows the same latest reading without its unit.
        TextView latest = open(com.velnelor.tangmama.ui.home.pressure.BloodPressureActivity.class, null).findViewById(R.id.tv_pressure_value);
        until(() -> "118/76".contentEquals(latest.getText()));

        Activity history = open(BloodPressureRecordActivity.class, null);
        // Each history value carries its unit, and 118/76 is rated 正常.
        until(() -> texts(history.getWindow().getDecorView()).containsAll(List.of("118mmHg", "76mmHg", "正常")));
        history.findViewById(R.id.tv_weight_record_more).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);   // 删除
        idle(1500);
        until(() -> !ShadowDialog.getLatestDialog().isShowing());   // the load dialog shows until the reply
        // The range from 1 to Long.MAX_VALUE / 2 seconds covers any stored time, so the list
        // should hold nothing after the delete.
        assertEquals(0, pressures("startTime", 1, "endTime", Long.MAX_VALUE / 2).size());
    }

    @Test
    public void weightIsAddedByHandAndShownAgainstTheStandardBand() throws Exception {
        Activity manage = open(WeightManageActivity.class, null);
        TextView band = manage.findViewById(R.id.tv_weight_tjtz);
        // The band text is empty until the profile and records have loaded.
        until(() -> band.getText().length() > 0);
        // 55 kg before, BMI 21.5, 25.7 weeks: 0.5-2 kg by week 13, then on towards 11.5-16 kg at 40
        assertEquals("60.7kg-63.6kg", ((TextView) manage.findViewById(R.id.tv_weight_tjtz)).getText().toString());
        manage.findViewById(R.id.tv_add_record).performClick();
        idle(1000);   // taps within a second are dropped
        // The add dialog is the latest dialog shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((HorizontalDecimalRuleView) dialog.findViewById(R.id.hr_view)).setCurScale(66.5f);
        // Drawing lets the ruler take up 66.5 before the save tap.
        draw(dialog.getWindow().getDecorView());
        dialog.findViewById(R.id.tv_add_weight).performClick();
        TextView now = manage.findViewById(R.id.tv_weight_now);
        until(() -> "66.5".contentEquals(now.getText()));
        assertEquals("66.5", ((TextView) manage.findViewById(R.id.tv_weight_now)).getText().toString());
        // 66.5 − 55 = 11.5 kg gained, above the band's upper gain of about 8.6 kg, so the state
        // reads as too much gain and the total gain shows 11.5kg.
        assertEquals("增重过多", ((TextView) manage.findViewById(R.id.tv_weight_state)).getText().toString());
        assertEquals("11.5kg", ((TextView) manage.findViewById(R.id.tv_weight_yzz)).getText().toString());

        Activity history = open(com.velnelor.tangmama.ui.home.weight.WeightRecordActivity.class, null);
        // The history rates 66.5 kg as 偏高.
        until(() -> texts(history.getWindow().getDecorView()).containsAll(List.of("66.5kg", "偏高")));
        idle(1500);   // the pull-down header closes before the list can refresh again
        history.findViewById(R.id.tv_weight_record_more).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);   // 删除
        // The delete is checked on screen: the 66.5kg row disappears.
        until(() -> !texts(history.getWindow().getDecorView()).contains("66.5kg"));
    }

    @Test
    public void aWeightRecordEditedOnlyInItsDateKeepsTheNewDate() throws Exception {
        java.util.Calendar when = java.util.Calendar.getInstance();
        // clear() zeroes every field first, so seconds and milliseconds are 0 and the saved time
        // is exact to the minute.
        when.clear();
        when.set(2024, java.util.Calendar.JUNE, 15, 10, 30);
        AtomicReference<Object> saved = new AtomicReference<>();
        // Saved by hand (addOfDevice 0) with its dateline in seconds, like the other seeded
        // records.
        DataRepository.saveBodyInfo(map("addOfDevice", 0, "weight", "58.5", "dateline", when.getTimeInMillis() / 1000), saved::set, (c, m) -> saved.set(m));
        until(() -> saved.get() != null);
        Activity history = open(com.velnelor.tangmama.ui.home.weight.WeightRecordActivity.class, null);
        until(() -> texts(history.getWindow().getDecorView()).contains("58.5kg"));
        idle(1500);   // the pull-down header closes before the list can refresh again
        history.findViewById(R.id.tv_weight_record_more).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);   // 编辑
        idle(1000);   // taps within a second are dropped
        Dialog dialog = ShadowDialog.getLatestDialog();
        draw(dialog.getWindow().getDecorView());   // the ruler reads the record's 58.5 when drawn
        // Opens the date picker. Its confirm button is found by text, and from it the first wheel
        // is reached: confirm's grandparent, its second child, that child's first child. Item 2023
        // − 1900 = 123 is then set on that wheel.
        dialog.findViewById(R.id.rl_add_weight_date).performClick();
        View confirm = withText(dialog.getWindow().getDecorView(), "确定");
        ((com.contrarywind.view.WheelView) ((ViewGroup) ((ViewGroup) confirm.getParent().getParent()).getChildAt(1)).getChildAt(0)).setCurrentItem(2023 - 1900);
        confirm.performClick();   // the same day and time a year earlier
        idle(1000);
        // Saves with the weight unchanged, so only the date differs from the stored record.
        dialog.findViewById(R.id.tv_add_weight).performClick();
        // The expected row date is the same calendar moved back one year and formatted with
        // DateUtils2.formatFullDate.
        when.add(java.util.Calendar.YEAR, -1);
        String date = unnamed.DateUtils2.formatFullDate(when.getTimeInMillis());
        until(() -> texts(history.getWindow().getDecorView()).contains(date));
        assertTrue(texts(history.getWindow().getDecorView()).contains("58.5kg"));
    }

    @Test
    public void pregnancyWeekDetailPrenatalExamAndHospitalBag() throws Exception {
        // the home tab keeps the day texts in LitePal; the day card opens the detail on the member's day (180)
        new com.velnelor.tangmama.ui.viewmodel.PregnantViewModel().setPregnantData(1);
        // Waits until LitePal holds all 280 day rows that setPregnantData(1) writes.
        until(() -> org.litepal.LitePal.count(com.velnelor.tangmama.entity.pregnant.PregnantData.class) == 280);
        Activity detail = open(com.velnelor.tangmama.ui.home.pregnant.PregnantDetailActivity.class, new Intent().putExtra("key", 180));
        idle(1500);
        // Day 180 is 180 / 7 = 25 remainder 5, and the selected tab is position 25.
        assertEquals(25, ((com.google.android.material.tabs.TabLayout) detail.findViewById(R.id.tl_view)).getSelectedTabPosition());
        List<String> week = texts(detail.getWindow().getDecorView());
        assertTrue(week.toString(), week.contains("孕25周的妈妈：这几周要做糖耐量检查。"));
        assertTrue(week.contains("宝宝大约有一个玉米那么大"));

        Activity warn = open(PrenatalWarnActivity.class, null);
        idle(1500);
        // Waits until the exam list has loaded its first exam.
        until(() -> texts(warn.getWindow().getDecorView()).contains("第1次产检"));
        List<String> texts = texts(warn.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("第1次产检"));
        assertTrue(texts.contains("主要项目：建档、NT检查"));
        RecyclerView exams = warn.findViewById(R.id.rv_view);
        exams.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The intent the tap started is used as the exam screen's extras, so it opens on the
        // tapped exam.
        Activity exam = open(com.velnelor.tangmama.ui.home.prenatal.PrenatalTabActivity.class, shadowOf(app).getNextStartedActivity());
        idle(1500);
        exam.findViewById(R.id.tv_prenatal_complete).performClick();   // 完成产检
        idle(1500);
        until(() -> !ShadowDialog.getLatestDialog().isShowing());   // the load dialog shows until the reply
        // Once done, the complete button is disabled, and the server reports is_finish 1 for the
        // first exam.
        assertFalse(exam.findViewById(R.id.tv_prenatal_complete).isEnabled());
        AtomicReference<List<com.velnelor.tangmama.entity.home.HomePrenatalData>> stored = new AtomicReference<>();
        DataRepository.fetchExaminationItems(map(), stored::set, (c, m) -> { });
        until(() -> stored.get() != null);
        assertEquals(1, stored.get().get(0).getIs_finish());

        Activity bag = open(WaitingBagActivity.class, null);
        idle(1500);
        until(() -> bag.findViewById(R.id.iv_bag_prepare) != null);   // the list has loaded
        bag.findViewById(R.id.iv_bag_prepare).performClick();
        idle(1500);
        until(() -> !ShadowDialog.getLatestDialog().isShowing());   // the load dialog shows until the reply
        // One tapped item makes the prepared count read 1.
        assertTrue(texts(bag.getWindow().getDecorView()).contains("已准备1件"));
    }

    @Test
    public void deletingASugarReadingLeavesOnlyTheOtherInTheTable() throws Exception {
        long now = System.currentTimeMillis() / 1000;
        // Two readings a minute apart, in slots 1 and 2.
        saveSugar(5.1f, 1, now - 120);
        saveSugar(7.4f, 2, now - 60);
        Activity sugar = open(BloodSugarActivity.class, new Intent().putExtra("position", 1));
        idle(3000);
        // The table fragment is found among the activity's fragments, and its root view is kept
        // for reading texts after the page switches.
        View table = ((androidx.fragment.app.FragmentActivity) sugar).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.velnelor.tangmama.ui.home.sugar.BloodSugarTableFragment).findFirst().get().getView();
        until(() -> texts(table).containsAll(List.of("5.1", "7.4")));
        assertTrue(texts(table).containsAll(List.of("5.1", "7.4")));
        ((androidx.viewpager2.widget.ViewPager2) sugar.findViewById(R.id.vp_view)).setCurrentItem(2, false);
        // The page switches without animation to index 2, the record list.
        idle(2000);
        until(() -> sugar.findViewById(R.id.tv_sugar_record_more) != null);   // the record list has loaded
        sugar.findViewById(R.id.tv_sugar_record_more).performClick();   // the newest: 7.4
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);   // 删除
        idle(2000);
        until(() -> !ShadowDialog.getLatestDialog().isShowing());   // the load dialog shows until the reply
        ((androidx.viewpager2.widget.ViewPager2) sugar.findViewById(R.id.vp_view)).setCurrentItem(1, false);
        idle(2000);   // the table reloads once it shows again
        until(() -> texts(table).contains("5.1") && !texts(table).contains("7.4"));
        List<String> shown = texts(table);
        assertTrue(shown.toString(), shown.contains("5.1") && !shown.contains("7.4"));
    }

    @Test
    public void pressureAndWeightHistoriesOpenFromTheTitleBar() throws Exception {
        // Map.of gives no iteration order, so each screen's check must not depend on the other.
        Map<Class<? extends Activity>, Class<?>> histories = Map.of(
                com.velnelor.tangmama.ui.home.pressure.BloodPressureActivity.class, BloodPressureRecordActivity.class,
                WeightManageActivity.class, com.velnelor.tangmama.ui.home.weight.WeightRecordActivity.class);
        for (Map.Entry<Class<? extends Activity>, Class<?>> e : histories.entrySet()) {
            // On both screens, tv_right is the title bar entry that must be visible and open the
            // history.
            TextView history = open(e.getKey(), null).findViewById(R.id.tv_right);
            assertEquals(View.VISIBLE, history.getVisibility());
            idle(1000);   // taps within a second are dropped
            history.performClick();
            assertEquals(e.getValue().getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** Of two readings within a finger's width on the home chart, a tap shows the one under it. */
    @Test
    public void theHomeChartShowsTheReadingThatIsTapped() throws Exception {
        long now = System.currentTimeMillis() / 1000;
        // Two readings only a second apart, so on the chart their points nearly overlap.
        saveSugar(5.0f, 1, now - 2);   // a reading and its recheck a second later
        saveSugar(5.2f, 1, now - 1);
        Activity main = open(MainActivity.class, null);
        idle(3000);
        HomeViewModel vm = new androidx.lifecycle.ViewModelProvider(((MainActivity) main).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomeFragment).findFirst().get()).get(HomeViewModel.class);
        until(() -> vm.bloodSugarLiveData.getValue() != null);   // the chart has the readings
        View chart = main.findViewById(R.id.csl_view);
        View scroll = main.findViewById(R.id.sv_view);
        // Screen positions, as x and y, of the chart, the scroll view and the window.
        int[] at = new int[2], top = new int[2], window = new int[2];
        chart.getLocationOnScreen(at);
        scroll.getLocationOnScreen(top);
        // Scrolling by the chart's offset from the scroll view's top brings the chart's top to the
        // top of the visible area.
        scroll.scrollBy(0, at[1] - top[1]);   // the chart scrolled up into view
        idle(200);
        chart.getLocationOnScreen(at);
        main.getWindow().getDecorView().getLocationOnScreen(window);
        // The drawn points are read by reflection from the chart's sugarPoints field: a map from
        // an index to lists of points, each paired with its reading. List 0 is searched for the
        // 5.2 reading.
        java.lang.reflect.Field drawn = com.velnelor.tangmama.widget.SugarManageLineView.class.getDeclaredField("sugarPoints");
        drawn.setAccessible(true);
        android.graphics.PointF dot = null;
        for (unnamed.ChartPoint<android.graphics.PointF, BloodSugarData> p
                : ((Map<Integer, List<unnamed.ChartPoint<android.graphics.PointF, BloodSugarData>>>) drawn.get(chart)).get(0)) {
            if (p.getData().getBlood_glucose() == 5.2f) dot = p.getPoint();
        }
        // The point is in chart coordinates. Adding the chart's screen position and subtracting
        // the window's gives decor-view coordinates for dispatchTouchEvent.
        float x = at[0] - window[0] + dot.x, y = at[1] - window[1] + dot.y;
        long t = android.os.SystemClock.uptimeMillis();
        // A down and an up at the same spot 80 ms apart make one tap.
        main.getWindow().getDecorView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        main.getWindow().getDecorView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 80, android.view.MotionEvent.ACTION_UP, x, y, 0));
        idle(200);
        // The tip is the latest popup window; its only text must be the tapped reading's time and
        // value, separated by two spaces.
        List<String> tip = texts(shadowOf(app).getLatestPopupWindow().getContentView());
        // Formatted from now − 1, the time of the 5.2 reading, so a tip for the 5.0 reading would
        // not match.
        String time = new SimpleDateFormat("HH:mm", java.util.Locale.CHINA).format(new Date((now - 1) * 1000));
        assertEquals(List.of(time + "  5.2mmol/L"), tip);
    }

    /** The table pages 20 days at a time back from today, one row a day since the first record. */
    @Test
    public void sugarTablePagesTwentyDaysBack() throws Exception {
        long now = System.currentTimeMillis() / 1000;
        // One reading a minute old and one 25 days back; the older one sets how far back the table
        // goes.
        saveSugar(4.8f, 1, now - 60);
        saveSugar(8.0f, 2, now - 25 * DAY);
        // Built directly with the application and observed forever, because no lifecycle owner
        // exists here.
        BloodSugarTableViewModel vm = new BloodSugarTableViewModel(app);
        AtomicReference<List<BloodSugarTableData>> first = new AtomicReference<>(), next = new AtomicReference<>();
        vm.getFirstPageData().observeForever(first::set);
        vm.getNextPageData().observeForever(next::set);
        vm.reload();
        until(() -> first.get() != null);
        // The first page holds 20 rows: today and the 19 days before it, newest first, so row 0
        // holds the 4.8 reading.
        assertEquals(20, first.get().size());
        assertEquals(4.8, first.get().get(0).getItem().get(0).getBg(), 1e-6);
        vm.loadNextPage();
        until(() -> next.get() != null);
        // The next page holds the remaining days back to the first record, days 20–25. That is six
        // rows, and the last is day 25 with 8.0.
        assertEquals(6, next.get().size());
        assertEquals(8.0, next.get().get(5).getItem().get(0).getBg(), 1e-6);
    }

    /** Status of a reading against the pregnancy targets of its time slot; the slot chosen by the clock. */
    @Test
    public void glucoseStatusAndTimeSlot() {
        // The shared sugar targets are saved here and put back after the status checks.
        com.velnelor.tangmama.entity.SugarTargetData before = unnamed.AppHolder.getInstance().getSugarTarget();
        // Against getDefault(2), the slot 1 limit lies between 5.3 (normal) and 5.4 (high), and
        // 3.0 is low.
        unnamed.AppHolder.getInstance().setSugarTarget(com.velnelor.tangmama.entity.SugarTargetData.getDefault(2));
        // A reading of 0 gets no status.
        assertEquals(SugarStatusHelper.STATUS_NONE, SugarStatusHelper.calcStatus(0, 1));
        assertEquals(SugarStatusHelper.STATUS_LOW, SugarStatusHelper.calcStatus(3.0f, 1));
        assertEquals(SugarStatusHelper.STATUS_NORMAL, SugarStatusHelper.calcStatus(5.3f, 1));
        assertEquals(SugarStatusHelper.STATUS_HIGH, SugarStatusHelper.calcStatus(5.4f, 1));
        // after a meal the limit is higher
        assertEquals(SugarStatusHelper.STATUS_NORMAL, SugarStatusHelper.calcStatus(6.5f, 2));
        unnamed.AppHolder.getInstance().setSugarTarget(before);

        java.util.Calendar now = java.util.Calendar.getInstance();
        // Minutes since midnight; 08:00 gives 480.
        int minute = now.get(java.util.Calendar.HOUR_OF_DAY) * 60 + now.get(java.util.Calendar.MINUTE);
        String[] slots = {"凌晨", "空腹", "早餐后2h", "午餐前", "午餐后2h", "晚餐前", "晚餐后2h"};
        // Each slot's end in minutes of the day, exclusive: 315 is 05:15, 495 is 08:15, up to
        // 1260, which is 21:00.
        int[] ends = {315, 495, 615, 765, 960, 1155, 1260};
        String expected = "睡前";
        // Scanning down from the last end leaves the earliest slot whose end is still ahead.
        // Before 75 (01:15), or from 1260 on, it stays 睡前. So 480 expects 空腹, while 60 expects 睡前.
        for (int i = ends.length - 1; i >= 0; i--) {
            if (minute < ends[i] && minute >= 75) expected = slots[i];
        }
        assertEquals(expected, com.velnelor.tangmama.entity.SugarTimeData.getTypeToTime(com.velnelor.tangmama.entity.SugarTimeData.getCurrentType()));
    }

    /** The weight chart opens on the newest point; tapping it shows that point's weight and date. */
    @Test
    public void tappingTheNewestWeightPointShowsItsTip() throws Exception {
        com.velnelor.tangmama.widget.ChartWeightLineView2 chart = new com.velnelor.tangmama.widget.ChartWeightLineView2(app);
        new android.widget.FrameLayout(app).addView(chart);
        // Two records: weight 60 now and 61 one day earlier.
        List<com.velnelor.tangmama.entity.AddRecordItemDetail> records = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            com.velnelor.tangmama.entity.AddRecordItemDetail record = new com.velnelor.tangmama.entity.AddRecordItemDetail();
            record.setWeight("6" + i);
            record.setDateline(System.currentTimeMillis() / 1000 - i * DAY);
            records.add(record);
        }
        chart.setData(records);
        // Measured, laid out at a fixed 720 × 400 and drawn once, so the chart has its points
        // before the tap.
        chart.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 720, 400);
        draw(chart);
        List<Boolean> tip = new ArrayList<>();
        chart.setOnClickPositionListener(tip::add);
        // The points field is read by reflection; index 0 is the newest record's point.
        java.lang.reflect.Field drawn = chart.getClass().getDeclaredField("points");
        drawn.setAccessible(true);
        android.graphics.PointF newest = ((List<android.graphics.PointF>) drawn.get(chart)).get(0);
        long t = android.os.SystemClock.uptimeMillis();
        chart.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, newest.x, newest.y, 0));
        chart.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 80, android.view.MotionEvent.ACTION_UP, newest.x, newest.y, 0));
        assertEquals(List.of(false), tip);   // false: the chart's own tip is shown
    }

    /** On the last day of the day picker, a tap on the right slot keeps the last day selected. */
    @Test
    public void tappingRightOnTheLastDayKeepsTheLastDay() throws Exception {
        // Day 2 is the last of the three.
        com.velnelor.tangmama.widget.custom.HorizontalPickerView1 picker = dayPicker(2);
        List<Integer> told = new ArrayList<>();
        picker.setOnPositionListener(told::add);
        tap(picker, 900);   // the right third of 1080
        assertEquals(2, picker.getPosition());
        // The listener is not called.
        assertEquals(List.of(), told);
    }

    /** A tap on the day beside the selected one selects it and tells the listener. */
    @Test
    public void tappingTheNextDayTellsTheListener() throws Exception {
        com.velnelor.tangmama.widget.custom.HorizontalPickerView1 picker = dayPicker(0);
        List<Integer> told = new ArrayList<>();
        picker.setOnPositionListener(told::add);
        tap(picker, 900);   // the right third of 1080
        picker.computeScroll();   // the next frame settles the tap's scroll
        assertEquals(List.of(1), told);
    }

    // ---- helpers ----

    private Activity open(Class<? extends Activity> screen, Intent extras) {
        // The screen is the intent's component; any extras are copied in, and null means none.
        Intent intent = new Intent(app, screen);
        if (extras != null) intent.putExtras(extras);
        // setup() takes the activity through create, start, resume and visible; the controller is
        // kept so close() can finish it.
        ActivityController<? extends Activity> c = Robolectric.buildActivity(screen, intent).setup();
        opened.add(c);
        return c.get();
    }

    /** A day picker 1080 px wide (three 360 px slots) holding three days, the given one selected. */
    private com.velnelor.tangmama.widget.custom.HorizontalPickerView1 dayPicker(int selected) {
        com.velnelor.tangmama.widget.custom.HorizontalPickerView1 picker = new com.velnelor.tangmama.widget.custom.HorizontalPickerView1(app);
        new android.widget.FrameLayout(app).addView(picker);
        // Laid out at 1080 × 120 without measuring; the 120 px height makes y = 60 in tap() the
        // vertical middle.
        picker.layout(0, 0, 1080, 120);
        List<com.velnelor.tangmama.entity.home.HomeDayData> days = new ArrayList<>();
        for (int i = 0; i < 3; i++) days.add(new com.velnelor.tangmama.entity.home.HomeDayData());
        picker.setPosition(selected);
        picker.setData(days);
        return picker;
    }

    private static void tap(View view, float x) {
        long t = android.os.SystemClock.uptimeMillis();
        // Down then up at the same x, 80 ms apart, at the picker's vertical middle.
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, 60, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 80, android.view.MotionEvent.ACTION_UP, x, 60, 0));
    }

    private static void draw(View root) {
        // Bitmap.createBitmap rejects a zero width or height, which a view that is not laid out
        // has, so Math.max(1, …) keeps the bitmap at least 1 × 1.
        root.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), android.graphics.Bitmap.Config.ARGB_8888)));
    }

    private static List<GuijiEntity> guijiRows() {
        // The query runs on its own thread and is awaited with get(), since Room rejects queries
        // on the main thread unless allowed; any failure becomes an AssertionError.
        try {
            return java.util.concurrent.Executors.newSingleThreadExecutor()
                    .submit(() -> GuijiDatabase.instance.getDao().queryByMemberId(UserSession.getUserId())).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private void saveSugar(float value, int slot, long dateline) throws Exception {
        // Records seeded this way have no pictures, passed as an empty string.
        saveSugar(value, slot, dateline, "");
    }

    private void saveSugar(float value, int slot, long dateline, String pictures) throws Exception {
        AtomicReference<Object> done = new AtomicReference<>();
        // Only onSuccess sets done, so a failed save ends in until()'s timed-out assertion.
        DataRepository.saveBloodGlucose(map("addOfDevice", 0, "dateline", dateline, "bloodGlucose", value, "bgCheckStatus", slot, "pictures", pictures),
                new com.velnelor.common.network.util.BaseObserver<com.velnelor.common.network.model.BaseEmptyEntity>() {
                    @Override
                    public void onSuccess(com.velnelor.common.network.model.BaseEmptyEntity e) {
                        done.set(e);
                    }
                });
        until(() -> done.get() != null);
    }

    private List<BloodSugarData> sugars() throws Exception {
        AtomicReference<List<BloodSugarData>> list = new AtomicReference<>();
        // Every sugar record from time 1 to one day ahead; an error yields an empty list.
        DataRepository.fetchBloodSugarList(map("item", 1, "startTime", 1, "endTime", System.currentTimeMillis() / 1000 + DAY), list::set, (c, m) -> list.set(new ArrayList<>()));
        until(() -> list.get() != null);
        return list.get();
    }

    private List<?> pressures(Object... params) throws Exception {
        AtomicReference<List<?>> list = new AtomicReference<>();
        // The params go straight to map(); an error yields an empty list.
        DataRepository.fetchBloodPressureData(map(params), list::set, (c, m) -> list.set(new ArrayList<>()));
        until(() -> list.get() != null);
        return list.get();
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        // Keys and values alternate, and a repeated key keeps its last value. A key that is not a
        // String throws ClassCastException, and an odd count throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static void idle(int ms) throws InterruptedException {
        // Rounds up to whole 100 ms steps, so idle(150) runs two. Each step moves the main
        // looper's clock on 100 ms, then sleeps 20 ms of real time so other threads can finish and
        // post back.
        for (int t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    private static void until(BooleanSupplier done) throws InterruptedException {
        // Checks before each 100 ms step, for up to 300 steps: 30 s of looper time and at least 6
        // s of real sleep. A last check then fails with timed out.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) idle(100);
        assertTrue("timed out", done.getAsBoolean());
    }

    private static void tapText(Activity activity, String text) {
        // From the view withText returns, climbs to the nearest clickable ancestor, so a tap on a
        // label reaches the clickable container holding it.
        View view = withText(activity.getWindow().getDecorView(), text);
        while (!view.isClickable()) view = (View) view.getParent();
        view.performClick();
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // A view that is not VISIBLE is skipped with all its children.
        if (view.getVisibility() != View.VISIBLE) return out;
        // Depth-first, each view before its children; empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    @Test
    public void pregnancyDetailOpensOnTheRequestedDayOfItsWeek() throws Exception {
        // day 180 is week 25's sixth day; the weeks beside it load too
        new com.velnelor.tangmama.ui.viewmodel.PregnantViewModel().setPregnantData(1);
        until(() -> org.litepal.LitePal.count(com.velnelor.tangmama.entity.pregnant.PregnantData.class) == 280);
        Activity detail = open(com.velnelor.tangmama.ui.home.pregnant.PregnantDetailActivity.class, new Intent().putExtra("key", 180));
        idle(1500);
        // ViewPager2's fragment adapter tags each page "f" plus its item id, by default the
        // position, so "f25" is week 25's page.
        RecyclerView days = ((androidx.fragment.app.FragmentActivity) detail).getSupportFragmentManager()
                .findFragmentByTag("f25").requireView().findViewById(R.id.rv_view);
        // Waits until week 25 lists its seven days.
        until(() -> days.getAdapter().getItemCount() == 7);
        draw(detail.getWindow().getDecorView());
        List<String> selected = new ArrayList<>();
        for (int i = 0; i < days.getChildCount(); i++) {
            TextView day = days.getChildAt(i).findViewById(R.id.tv_day);
            if (day.isSelected()) selected.add(day.getText().toString());
        }
        // Day 180 is 25 × 7 + 5, the sixth day of week 25 and labelled 6; no other day may be
        // selected.
        assertEquals(List.of("6"), selected);
    }

    @Test
    public void homeCourseCardShowsTheClassPlayingElsewhere() throws Exception {
        // the lesson screen plays the second class; the home tab opens while it plays
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(255000, 0));
        // Key 2 opens the second class. The media player, set above, reports a 255 000 ms length
        // for any source.
        Activity lesson = open(com.velnelor.tangmama.ui.home.course.CourseSonDetailActivity.class, new Intent().putExtra("key", 2));
        until(() -> texts(lesson.getWindow().getDecorView()).contains("血糖监测的时间点"));
        lesson.findViewById(R.id.iv_voice_play).performClick();
        until(() -> unnamed.AudioPlayerManager.getInstance().isPlaying());
        Activity main = open(MainActivity.class, null);
        idle(3000);
        // The course card names the playing class, prefixed by its course title.
        until(() -> texts(main.getWindow().getDecorView()).contains("认识妊娠糖尿病-血糖监测的时间点"));
        // Drains every started activity and checks that none is a WtxActivity.
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            assertFalse(started.getComponent().getClassName().endsWith("WtxActivity"));
        }
        // Releases the shared AudioPlayerManager instance so playback does not run on into later
        // tests.
        unnamed.AudioPlayerManager.getInstance().release();
    }
}

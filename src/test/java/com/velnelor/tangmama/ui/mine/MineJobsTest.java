/*
 * Drives the screens reached from the Mine tab under Robolectric, with requests answered through
 * StubServer, and checks both what each screen shows and what a later screen or a fresh login
 * reads back. Almost every job test first calls login(), which creates a fresh member, writes the
 * login preferences and waits until AppHolder holds that member's profile; screens are then opened
 * and tracked in the opened list, which tearDown destroys. Taps go through click(), which advances
 * the main looper past the tap guard, and every asynchronous result is awaited with waitFor(),
 * which alternates looper idling with short real sleeps. Started activities are not launched by
 * Robolectric, so next() and follow() take the queued intent and open it by hand. Results between
 * screens are fed back with receiveResult.
 */
package com.velnelor.tangmama.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.contrarywind.view.WheelView;
import com.luck.picture.lib.PictureExternalPreviewActivity;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.velnelor.tangmama.R;
import com.velnelor.tangmama.entity.InsulinTypeData;
import com.velnelor.tangmama.entity.LoginData;
import com.velnelor.tangmama.entity.SugarTargetData;
import com.velnelor.tangmama.ui.MainActivity;
import com.velnelor.tangmama.ui.MainViewModel;
import com.velnelor.tangmama.ui.login.LoginActivity;
import com.velnelor.tangmama.ui.mine.personal.AboutActivity;
import com.velnelor.tangmama.ui.mine.personal.ChangeMobileActivity;
import com.velnelor.tangmama.ui.mine.personal.ChangePasswordActivity;
import com.velnelor.tangmama.ui.mine.personal.InsulinTypeActivity;
import com.velnelor.tangmama.ui.mine.personal.PersonalInfoActivity;
import com.velnelor.tangmama.ui.mine.personal.SugarPlanActivity;
import com.velnelor.tangmama.ui.mine.personal.SugarTargetActivity;
import com.velnelor.tangmama.ui.mine.personal.address.AddressActivity;
import com.velnelor.tangmama.ui.mine.personal.address.EditAddressActivity;
import com.velnelor.tangmama.ui.mine.personal.base_rate.EditBaseRateActivity;
import com.velnelor.tangmama.widget.DoubleThumbSeekBar;
import com.velnelor.tangmama.widget.dialog.AppUpdateDialog;
import com.velnelor.tangmama.widget.dialog.apk.ApkUpdateViewModel;
import com.velnelor.common.network.model.BaseEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;
import unnamed.AppHolder;
import unnamed.AppNetworkRequests;
import unnamed.AppPreferences;
import unnamed.DataRepository;
import unnamed.ServerTest;

/** Mine tab: each job from the Mine tab or its screens, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest extends ServerTest {

    /**
     * The Robolectric application; every intent, permission grant and started-activity queue in
     * these tests goes through it.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every controller built by controller() is added here so tearDown can take it through pause,
     * stop and destroy; screens from open() land here too.
     */
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Granted before any screen is built, so avatar and photo flows start their pickers
        // instead of asking for permissions.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        // Each tracked controller is checked, because some tests finish their activities
        // themselves.
        for (ActivityController<? extends Activity> c : opened) {
            // Already destroyed activities are skipped, since driving pause on them again would
            // break the lifecycle order.
            if (!c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
    }

    // ---- jobs ----

    @Test
    public void mineTabShowsTheProfileAndPreviewsTheAvatar() throws Exception {
        login();
        // mineTab() only returns once the nickname written by login() is shown, so the profile
        // data is already bound here.
        Activity main = mineTab();
        assertEquals("怀孕中", text(main, R.id.tv_pregnant_state));
        assertEquals("20%", text(main, R.id.tv_document_progress));   // of the record, the nickname
        // The pregnancy time text arrives after the profile, so it is polled instead of read once.
        waitFor(() -> text(main, R.id.tv_pregnant_rate_time).startsWith("孕"));
        click(main, R.id.iv_mine_head);
        // The avatar tap only queues an intent, and next() takes it off the queue to check its
        // target.
        assertEquals(PictureExternalPreviewActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void personalInfoSavesNameIdCardBirthdayAndAvatar() throws Exception {
        login();
        Activity main = mineTab();
        click(main, R.id.iv_mine_info);
        // follow() checks that the tap queued this screen and then builds it.
        Activity info = follow(PersonalInfoActivity.class);
        assertEquals("小糖", text(info, R.id.et_personal_nick));
        type(info, R.id.et_personal_nick, "糖糖");
        type(info, R.id.et_personal_name, "王小糖");
        type(info, R.id.et_personal_card, "110101199001011234");
        click(info, R.id.rl_personal_date);   // the picker opens on today
        // The date picker's confirm label is searched in the activity's own window tree;
        // confirming without scrolling keeps the date it opened on.
        find(info.getWindow().getDecorView(), "确定").performClick();
        // Formatted after the confirm tap in the same pattern tv_personal_date is compared with at
        // the end.
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        click(info, R.id.rl_personal_head);
        assertEquals(PictureSelectorActivity.class.getName(), next().getComponent().getClassName());
        // A real file is needed because the save reads the picked path; only its .jpg name is
        // checked later.
        File photo = File.createTempFile("head", ".jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        LocalMedia picked = new LocalMedia();
        picked.setCompressPath(photo.getPath());
        // Calling the selector's static result listener delivers the pick as the selector screen
        // would, since that screen is never actually run.
        PictureSelectionConfig.listener.onResult(Collections.singletonList(picked));
        click(info, R.id.iv_personal_submit);
        // the Mine tab reloads the profile once the save is announced
        waitFor(() -> "糖糖".equals(text(main, R.id.tv_nickname)));
        // The stored avatar path must end in .jpg, which shows the picked file went through the
        // save.
        assertTrue(AppHolder.getInstance().getUserInfo().getAvatar().endsWith(".jpg"));
        // Compared with the 20% shown after login, filling name, ID card and birthday brings the
        // progress to 100%.
        assertEquals("100%", text(main, R.id.tv_document_progress));
        // A new instance loads from the server, so the three fields prove the save persisted
        // rather than the form's memory.
        Activity again = open(new Intent(app, PersonalInfoActivity.class));
        waitFor(() -> "糖糖".equals(text(again, R.id.et_personal_nick)));
        assertEquals("王小糖|110101199001011234|" + today, text(again, R.id.et_personal_name) + "|"
                + text(again, R.id.et_personal_card) + "|" + text(again, R.id.tv_personal_date));
    }

    @Test
    public void mobileChangesWithAnSmsCodeAndTheNewPasswordLogsIn() throws Exception {
        login();
        Activity change = open(new Intent(app, ChangeMobileActivity.class));
        // A fresh number per run, so the change cannot collide with a number already bound to
        // another member.
        String mobile = newMobile();
        type(change, R.id.et_mobile, mobile);
        click(change, R.id.tv_send_yzm);
        // The code sent for this number is polled from StubServer until the send request has been
        // handled.
        waitFor(() -> StubServer.lastSmsCode(mobile) != null);
        type(change, R.id.et_yzm, StubServer.lastSmsCode(mobile));
        click(change, R.id.tv_save);
        waitFor(change::isFinishing);
        // The screen finishes with the new number under the "key" extra, which its caller reads.
        assertEquals(mobile, shadowOf(change).getResultIntent().getStringExtra("key"));

        // Opened with "key" set to true, so only the two password fields are filled before
        // confirming.
        Activity password = open(new Intent(app, ChangePasswordActivity.class).putExtra("key", true));
        type(password, R.id.et_password, "abc123");
        type(password, R.id.et_password_confirm, "abc123");
        click(password, R.id.tv_confirm);
        waitFor(password::isFinishing);
        // A return code of 1 is what every test here treats as a successful login, now with the
        // new number and password.
        assertEquals(1, loginReply(params("mobile", mobile, "pwd", "abc123")));
    }

    @Test
    public void deletedAccountCannotLogInAgain() throws Exception {
        String mobile = login();
        Activity clear = open(new Intent(app, AccountClearActivity.class));
        // The 20 rounds advance the looper 1000 ms in all and sleep 500 ms of real time.
        for (int i = 0; i < 20; i++) {   // lets the screen's own status request be answered first
            idle(50);
            Thread.sleep(25);
        }
        // Only the first three digits are checked, since the rest of the shown number may be
        // masked.
        assertTrue(text(clear, R.id.tv_cancel_mobile).contains(mobile.substring(0, 3)));
        click(clear, R.id.tv_clear);
        waitFor(() -> clear.findViewById(R.id.ll_cleared).getVisibility() == View.VISIBLE);
        // A second instance reaching the cleared layout shows the state comes from the server, not
        // from the first screen.
        Activity again = open(new Intent(app, AccountClearActivity.class));
        waitFor(() -> again.findViewById(R.id.ll_cleared).getVisibility() == View.VISIBLE);
        // After deletion the same number and a valid code must no longer get code 1.
        assertNotEquals(1, loginReply(params("mobile", mobile, "verifyCode", smsCode(mobile))));
    }

    @Test
    public void accountDeletionIsWithdrawnAfterApplying() throws Exception {
        String mobile = login();
        Activity clear = open(new Intent(app, AccountClearActivity.class));
        click(clear, R.id.tv_clear);
        waitFor(() -> clear.findViewById(R.id.ll_cleared).getVisibility() == View.VISIBLE);
        // The withdraw button is only offered once the cleared layout is visible.
        assertTrue(clear.findViewById(R.id.tv_clear_cancel).isShown());
        click(clear, R.id.tv_clear_cancel);
        waitFor(() -> clear.findViewById(R.id.tv_clear).isShown());
        // After withdrawal the account logs in again with code 1.
        assertEquals(1, loginReply(params("mobile", mobile, "verifyCode", smsCode(mobile))));
    }

    @Test
    public void accountDeletionShowsAShortMobile() throws Exception {
        login("85291234");   // a Hong Kong number, bound with its area code
        Activity clear = open(new Intent(app, AccountClearActivity.class));
        // The number is masked after its leading digits, so a short number still shows its prefix
        // and the stars.
        assertTrue(text(clear, R.id.tv_cancel_mobile).startsWith("将注销账号852****"));
    }

    @Test
    public void addressIsParsedSavedEditedAndDeleted() throws Exception {
        login();
        // The controller is kept, not just the activity, so the list can be paused and resumed to
        // reload it.
        ActivityController<? extends Activity> list = controller(new Intent(app, AddressActivity.class));
        RecyclerView rows = list.get().findViewById(R.id.rv_view);
        // A new member has no addresses, so the empty image is expected first.
        waitFor(() -> list.get().findViewById(R.id.iv_empty).getVisibility() == View.VISIBLE);
        click(list.get(), R.id.tv_right);
        Activity add = follow(EditAddressActivity.class);
        type(add, R.id.et_address_info, "张三 13800138000 广东省深圳市南山区科技园1号");
        click(add, R.id.tv_address_info_discern);
        // Parsing the pasted text fills region and name separately; the region text has no detail
        // part.
        waitFor(() -> "广东省深圳市南山区".equals(text(add, R.id.tv_address_region)));
        assertEquals("张三", text(add, R.id.et_address_name));
        click(add, R.id.tv_address_add);
        waitFor(add::isFinishing);

        // Pausing and resuming the list makes it request its rows again after the add screen
        // finished.
        list.pause().resume();
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("广东省深圳市南山区科技园1号", text(row(rows, 0), R.id.tv_address_site));
        click(row(rows, 0), R.id.iv_address_edit);
        Activity edit = follow(EditAddressActivity.class);
        // The edit screen splits the saved address back into region and detail.
        assertEquals("科技园1号", text(edit, R.id.et_address_detail));
        type(edit, R.id.et_address_name, "李四");
        click(edit, R.id.rl_address_region);   // the region tree's picker, confirmed on its first entries
        waitFor(() -> find(edit.getWindow().getDecorView(), "确定") != null);
        find(edit.getWindow().getDecorView(), "确定").performClick();
        // The first entries of each picker level give this region, replacing the parsed one while
        // the detail stays.
        assertEquals("北京市北京市朝阳区", text(edit, R.id.tv_address_region));
        click(edit, R.id.tv_address_edit);
        waitFor(edit::isFinishing);

        list.pause().resume();
        // The row is polled, since the reload after resume is asynchronous.
        waitFor(() -> "李四".equals(text(row(rows, 0), R.id.tv_address_name)));
        assertEquals("北京市北京市朝阳区科技园1号", text(row(rows, 0), R.id.tv_address_site));
        click(row(rows, 0), R.id.iv_address_del);
        // Deletion goes through a confirm dialog, tapped by its label.
        tapDialogText("确定");
        // The adapter drops the row as soon as deletion succeeds; the resume below then checks the
        // server list is empty as well.
        waitFor(() -> rows.getAdapter().getItemCount() == 0);
        list.pause().resume();
        waitFor(() -> list.get().findViewById(R.id.iv_empty).getVisibility() == View.VISIBLE);
    }

    @Test
    public void sugarTargetIsSavedAndReadBack() throws Exception {
        login();
        Activity target = open(new Intent(app, SugarTargetActivity.class));
        DoubleThumbSeekBar fasting = target.findViewById(R.id.dts_kfhcq);
        // The fasting bar starts at 5.3 as its upper value, which matches
        // SugarTargetData.getDefault(2).mealBeginMax in the rule test.
        assertEquals(5.3, fasting.getMax(), 1e-9);
        // Values are set on the bar directly; the save button reads them from it.
        fasting.setMin(4.0);
        fasting.setMax(5.6);
        click(target, R.id.btn_target_save);
        waitFor(target::isFinishing);
        // A new view model reloads the profile into AppHolder, which is then polled for the saved
        // upper bound as a string.
        new MainViewModel(app).loadUserInfo();
        waitFor(() -> "5.6".equals(AppHolder.getInstance().getUserInfo().getBg_target_range().getTarget_fasting_end()));
        // A reopened screen reads the saved range back, so both thumbs must show the set values.
        DoubleThumbSeekBar reopened = open(new Intent(app, SugarTargetActivity.class)).findViewById(R.id.dts_kfhcq);
        assertEquals(4.0, reopened.getMin(), 1e-9);
        assertEquals(5.6, reopened.getMax(), 1e-9);
    }

    @Test
    public void treatmentPlanTakesPumpInsulinAndBasalRates() throws Exception {
        login();
        syncInsulinTypes();
        ActivityController<? extends Activity> plan = controller(new Intent(app, SugarPlanActivity.class));
        click(plan.get(), R.id.rl_plan_zlfa);
        // The dialog item at index 3 is chosen; success shows the pump section below.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        waitFor(() -> plan.get().findViewById(R.id.ll_plan_yds_pump).getVisibility() == View.VISIBLE);

        click(plan.get(), R.id.ll_plan_yds_lx);
        // The picker intent is kept, because the result must later be handed to the plan screen
        // with the same intent.
        Intent pick = next();
        Activity types = open(pick);
        RecyclerView typeRows = types.findViewById(R.id.recycler_view);
        // Six rows only appear after the insulin types were synced into LitePal.
        waitFor(() -> typeRows.getAdapter().getItemCount() == 6);
        row(typeRows, 1).performClick();
        types.finish();
        // Robolectric does not route results between activities, so the picker's result intent is
        // delivered to the plan by hand.
        shadowOf(plan.get()).receiveResult(pick, Activity.RESULT_OK, shadowOf(types).getResultIntent());
        waitFor(() -> "诺和锐".equals(text(plan.get(), R.id.tv_plan_ydslx)));

        click(plan.get(), R.id.ll_plan_jczl);
        Activity rates = follow(EditBaseRateActivity.class);
        // The total is empty until the rates arrive, so any text there signals loading finished.
        waitFor(() -> text(rates, R.id.tv_base_rate_total).length() > 0);   // the rates have loaded
        RecyclerView rateRows = rates.findViewById(R.id.rv_view);
        EditText first = row(rateRows, 1).findViewById(R.id.et_edit_base_rate_value);
        first.setText("1.0");
        // setText does not move focus, so the focus-loss listener is called directly to make the
        // row accept and format the value.
        first.getOnFocusChangeListener().onFocusChange(first, false);
        // The copy on row 25 takes the typed value over the other rows; the total then is 24 times
        // the 1.0 typed, 24.000.
        click(row(rateRows, 25), R.id.tv_edit_base_rate_copy);
        assertEquals("24.000 U/天", text(rates, R.id.tv_base_rate_total));
        click(rates, R.id.tv_right);
        // The right-hand text empties once the save has gone through, which serves as the
        // completion signal.
        waitFor(() -> text(rates, R.id.tv_right).isEmpty());
        rates.finish();

        plan.pause().resume();
        // The plan screen shows the basal total rounded to whole units after its resume reload.
        assertEquals("24 U", text(plan.get(), R.id.tv_plan_jczl));
        Activity reopened = open(new Intent(app, SugarPlanActivity.class));
        // A fresh plan screen must show both the insulin type and the basal total from the server.
        waitFor(() -> "诺和锐".equals(text(reopened, R.id.tv_plan_ydslx)) && "24 U".equals(text(reopened, R.id.tv_plan_jczl)));
    }

    @Test
    public void basalInjectionTimeKeepsItsSlot() throws Exception {
        login();
        Activity plan = open(new Intent(app, SugarPlanActivity.class));
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());   // the plan has loaded
        click(plan, R.id.rl_plan_zlfa);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);   // multiple daily injections
        // Each change on this screen is awaited by its dialog closing before the next tap.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        click(plan, R.id.ll_plan_basics_yds_num);   // three a day, on the picker's wheel
        View confirm = find(plan.getWindow().getDecorView(), "确定");
        ((WheelView) ((ViewGroup) ((ViewGroup) confirm.getParent().getParent()).getChildAt(1)).getChildAt(0)).setCurrentItem(3);
        confirm.performClick();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        click(plan, R.id.ll_plan_basics_yds_three_dose);   // only the third has a dose and a time
        AlertDialog dose = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dose).getView()).setText("4");
        dose.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        click(plan, R.id.ll_plan_basics_yds_three_time);
        find(plan.getWindow().getDecorView(), "确定").performClick();   // the picker opens on 00:00
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());

        Activity reopened = open(new Intent(app, SugarPlanActivity.class));
        waitFor(() -> "4".equals(text(reopened, R.id.tv_plan_basics_yds_three_dose)));
        // Slots one and two stay empty and only slot three holds 00:00, so the time is kept in the
        // slot it was entered for.
        assertEquals("||00:00", text(reopened, R.id.tv_plan_basics_yds_one_time) + "|"
                + text(reopened, R.id.tv_plan_basics_yds_two_time) + "|" + text(reopened, R.id.tv_plan_basics_yds_three_time));
    }

    @Test
    @Config(qualifiers = "de")   // a locale that writes decimals with a comma
    public void basalRateKeepsItsValueWhenLeftUnedited() throws Exception {
        login();
        Activity rates = open(new Intent(app, EditBaseRateActivity.class));
        waitFor(() -> text(rates, R.id.tv_base_rate_total).length() > 0);   // the rates have loaded
        EditText first = row(rates.findViewById(R.id.rv_view), 1).findViewById(R.id.et_edit_base_rate_value);
        // Losing, regaining and again losing focus without an edit in between must not change the
        // formatted value.
        first.setText("1.5");
        first.getOnFocusChangeListener().onFocusChange(first, false);
        first.getOnFocusChangeListener().onFocusChange(first, true);
        first.getOnFocusChangeListener().onFocusChange(first, false);
        // Even under this locale the value reads with a point and three decimals.
        assertEquals("1.500", first.getText().toString());
    }

    @Test
    public void basalRateRefusesADigitBeforeThePointThatPassesTheLimit() throws Exception {
        login();
        Activity rates = open(new Intent(app, EditBaseRateActivity.class));
        waitFor(() -> text(rates, R.id.tv_base_rate_total).length() > 0);   // the rates have loaded
        EditText first = row(rates.findViewById(R.id.rv_view), 1).findViewById(R.id.et_edit_base_rate_value);
        first.setText("1.5");
        first.setSelection(1);   // the cursor before the point; 12.5 would pass the 3.3 limit
        // Inserting at the cursor turns the text into 12.5, which the field rejects, keeping 1.5.
        first.getText().insert(first.getSelectionStart(), "2");
        first.getOnFocusChangeListener().onFocusChange(first, false);
        assertEquals("1.500", first.getText().toString());
        // The total shows the rejected digit never reached the rates.
        assertEquals("1.500 U/天", text(rates, R.id.tv_base_rate_total));
    }

    @Test
    public void adSwitchCacheRecordAboutAndLogOut() throws Exception {
        login();
        Activity main = mineTab();
        click(main, R.id.rl_mine_permission);
        click(follow(MinePermissionActivity.class), R.id.iv_ad_switch);
        // The tap stores the switch off in preferences at once, with true as the fallback if
        // absent.
        assertFalse(AppPreferences.getInstance().getBoolean("app_ad_switch", true));
        ImageView adSwitch = open(new Intent(app, MinePermissionActivity.class)).findViewById(R.id.iv_ad_switch);
        // A new instance reads the stored value and shows the matching drawable resource.
        assertEquals(R.mipmap.ic_address_def_01, shadowOf(adSwitch.getDrawable()).getCreatedFromResId());

        File cached = new File(app.getCacheDir(), "img.cache");
        // A 2048-byte file in the cache directory gives the clear action something to remove.
        Files.write(cached.toPath(), new byte[2048]);
        click(main, R.id.rl_mine_cache);
        assertFalse(cached.exists());
        // After clearing, the size label reads 0B.
        assertEquals("0B", text(main, R.id.tv_cache_size));

        click(main, R.id.rl_mine_dzbl);
        // The record entry opens a web screen whose "key" extra is the page address.
        assertTrue(next().getStringExtra("key").endsWith("/html/medicalRecords/newCaseFileApp.html"));

        click(main, R.id.rl_mine_about);
        Activity about = follow(AboutActivity.class);
        click(about, R.id.rl_about_privacy);
        assertTrue(next().getStringExtra("key").endsWith("html/site/privacyPolicy.html"));
        click(about, R.id.rl_about_service);
        assertTrue(next().getStringExtra("key").endsWith("html/site/termsService.html"));
        click(about, R.id.rl_about_update);   // the server has no newer version: no update dialog
        // A ViewModelProvider on the about screen returns the instance that screen already uses
        // for this class, so its live data shows when the check is answered.
        ApkUpdateViewModel update = new ViewModelProvider((ViewModelStoreOwner) about).get(ApkUpdateViewModel.class);
        waitFor(() -> update.getForceUpdateLive().getValue() != null);
        // Extra idle time lets any dialog that the answer would open appear before the check.
        idle(200);
        assertFalse(ShadowDialog.getLatestDialog() instanceof AppUpdateDialog);

        click(main, R.id.btn_log_out);
        tapDialogText("确定");
        // Log-out queues the login screen, finishes the main screen and clears the login flag.
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertFalse(AppPreferences.getInstance().getBoolean("isLogin", false));
    }

    // ---- rules ----

    /** The target bars keep each range in order and inside 0..13.9; defaults follow the stage. */
    @Test
    public void targetRangeBoundsAndStageDefaults() {
        DoubleThumbSeekBar bar = new DoubleThumbSeekBar(app);
        // Setting the min above the current max and then a max below it leaves the bar with the
        // two values in order: 5.0 to 8.0.
        bar.setMin(8.0);
        bar.setMax(5.0);
        assertEquals(5.0, bar.getMin(), 1e-9);
        assertEquals(8.0, bar.getMax(), 1e-9);
        // Out-of-range values are clamped: 20 becomes 13.9 and -1 becomes 0.
        bar.setMax(20);
        bar.setMin(-1);
        assertEquals(13.9, bar.getMax(), 1e-9);
        assertEquals(0.0, bar.getMin(), 1e-9);

        // Stage 2 and stage 1 give different defaults for the meal and range bounds.
        SugarTargetData pregnant = SugarTargetData.getDefault(2);
        SugarTargetData other = SugarTargetData.getDefault(1);
        assertEquals(5.3, pregnant.mealBeginMax, 1e-9);
        assertEquals(3.3, pregnant.min, 1e-9);
        assertEquals(6.1, other.mealBeginMax, 1e-9);
        assertEquals(3.9, other.min, 1e-9);
        assertEquals(7.8, other.max, 1e-9);
    }

    /** What the forms refuse before sending anything. */
    @Test
    public void formsRefuseIncompleteInput() throws Exception {
        login();
        Activity password = open(new Intent(app, ChangePasswordActivity.class));
        type(password, R.id.et_password, "abc123");
        type(password, R.id.et_password_confirm, "abc124");
        click(password, R.id.tv_confirm);
        // A mismatched confirmation shows this toast and keeps the screen open without sending.
        assertEquals("两次输入密码不一致\n请确认密码", ShadowToast.getTextOfLatestToast());
        assertFalse(password.isFinishing());

        Activity mobile = open(new Intent(app, ChangeMobileActivity.class));
        // With both fields empty the number is checked first.
        click(mobile, R.id.tv_save);
        assertEquals(app.getString(R.string.change_mobile_02), ShadowToast.getTextOfLatestToast());
        type(mobile, R.id.et_mobile, "13500000000");
        click(mobile, R.id.tv_save);   // the number comes first, then the code
        assertEquals(app.getString(R.string.change_mobile_03), ShadowToast.getTextOfLatestToast());

        Activity address = open(new Intent(app, EditAddressActivity.class));
        type(address, R.id.et_address_name, "张三");
        type(address, R.id.et_address_mobile, "13800138000");
        type(address, R.id.et_address_detail, "科技园1号");
        // Without a parsed region the add button refuses with address_19.
        click(address, R.id.tv_address_add);
        assertEquals(app.getString(R.string.address_19), ShadowToast.getTextOfLatestToast());
        type(address, R.id.et_address_info, "张三 13800138000 广东省深圳市南山区科技园");
        click(address, R.id.tv_address_info_discern);
        // Parsing the text fills the detail field, which is polled until it appears.
        waitFor(() -> "科技园".equals(text(address, R.id.et_address_detail)));
        click(address, R.id.tv_address_add);
        // With a region now set, a different check refuses the form with address_21.
        assertEquals(app.getString(R.string.address_21), ShadowToast.getTextOfLatestToast());
        assertFalse(address.isFinishing());

        Activity info = open(new Intent(app, PersonalInfoActivity.class));
        // A nickname of a single space counts as empty.
        type(info, R.id.et_personal_nick, " ");
        click(info, R.id.iv_personal_submit);
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
    }

    /** Multi mode keeps one insulin per group and a second tap clears it; a group's header picks nothing; unchanged picks return nothing. */
    @Test
    public void insulinTypePicksOnePerGroup() throws Exception {
        login();
        syncInsulinTypes();
        // Multi mode is opened with the "key1" int array and the "key2" list of preselected ids.
        Intent intent = new Intent(app, InsulinTypeActivity.class).putExtra("key", InsulinTypeActivity.MODE_MULTI)
                .putExtra("key1", new int[]{5, 4}).putIntegerArrayListExtra("key2", new ArrayList<>(Collections.singletonList(3)));
        Activity types = open(intent);
        RecyclerView rows = types.findViewById(R.id.recycler_view);
        waitFor(() -> rows.getAdapter().getItemCount() == 6);
        row(rows, 0).performClick();   // the short-acting group's header
        row(rows, 2).performClick();   // 优泌林R replaces 诺和灵R in its group
        row(rows, 4).performClick();   // 诺和锐 in the rapid group
        row(rows, 4).performClick();   // tapped again: cleared
        types.finish();
        // After the taps only id 4 remains in the returned InsulinTypeBack.
        assertEquals("4", ((com.velnelor.tangmama.entity.InsulinTypeBack) shadowOf(types).getResultIntent()
                .getSerializableExtra("key")).getIds());

        // The same intent again, finished without any tap, must leave no result intent.
        Activity unchanged = open(intent);
        RecyclerView same = unchanged.findViewById(R.id.recycler_view);
        waitFor(() -> same.getAdapter().getItemCount() == 6);
        unchanged.finish();
        assertNull(shadowOf(unchanged).getResultIntent());
    }

    // ---- helpers ----

    private static String newMobile() {
        // The remainder of nanoTime is padded to eight digits, so a remainder of 12345 gives
        // 13500012345, always eleven digits long.
        return String.format("135%08d", System.nanoTime() % 100000000);
    }

    /** A new member logged in as LoginActivity stores it, pregnant (due in 100 days), profile loaded as MainViewModel does. */
    private String login() throws Exception {
        return login(newMobile());
    }

    private String login(String mobile) throws Exception {
        // Only the success callback fills the reference; the failure callback does nothing with
        // it.
        AtomicReference<BaseEntity<List<LoginData>>> login = new AtomicReference<>();
        DataRepository.loginWithParams(params("mobile", mobile, "verifyCode", smsCode(mobile)), login::set, (c, m) -> { });
        LoginData data = await(login).getData().get(0);
        // The login preferences are written before the profile requests below are made.
        AppPreferences.getInstance().put("app_key", data.getApp_key());
        AppPreferences.getInstance().put("member_id", data.getMember_id());
        AppPreferences.getInstance().put("isLogin", true);
        AtomicReference<Object> saved = new AtomicReference<>();
        // The due date is in epoch seconds: now plus 100 × 86400 = 8,640,000 seconds.
        DataRepository.setTmmInfo(params("pregnant", 2, "dueDate", System.currentTimeMillis() / 1000 + 100 * 86400L,
                "nickname", "小糖"), saved::set, (c, m) -> saved.set(m));
        await(saved);
        new MainViewModel(app).loadUserInfo();
        // The profile must carry this mobile, so a profile left in AppHolder by an earlier test
        // cannot satisfy the wait.
        waitFor(() -> AppHolder.getInstance().getUserInfo() != null && mobile.equals(AppHolder.getInstance().getUserInfo().getMobile()));
        return mobile;
    }

    /** As MainActivity does after login: the server's insulin types into LitePal. */
    private static void syncInsulinTypes() throws InterruptedException {
        AppNetworkRequests.syncInsulinTypes();
        // Eight rows in LitePal mark the sync as complete.
        waitFor(() -> LitePal.count(InsulinTypeData.class) == 8);
    }

    private int loginReply(java.util.Map<String, Object> params) throws InterruptedException {
        AtomicReference<Integer> code = new AtomicReference<>();
        // Success stores the reply's retCode and failure stores its code, so a refused login
        // yields its error code instead of leaving the reference empty.
        DataRepository.loginWithParams(params, r -> code.set(r.getRetCode()), (c, m) -> code.set(c));
        return await(code);
    }

    private Activity mineTab() throws Exception {
        MainActivity main = (MainActivity) open(new Intent(app, MainActivity.class));
        // Switching to the Mine tab binds the profile; the wait is for the nickname login() set.
        main.selectTab(MainActivity.TAB_MINE);
        waitFor(() -> "小糖".equals(text(main, R.id.tv_nickname)));
        return main;
    }

    private ActivityController<? extends Activity> controller(Intent intent) throws ClassNotFoundException {
        // The activity class is loaded by the name in the intent's component, and setup() takes it
        // through create, start and resume with that intent.
        ActivityController<? extends Activity> c = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        // Recorded so tearDown destroys it even when the test leaves it open.
        opened.add(c);
        return c;
    }

    private Activity open(Intent intent) throws ClassNotFoundException {
        return controller(intent).get();
    }

    private Intent next() {
        // getNextStartedActivity removes the intent from the queue, so each call consumes one
        // started activity.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertTrue(intent != null);
        return intent;
    }

    private Activity follow(Class<? extends Activity> expected) throws ClassNotFoundException {
        Intent intent = next();
        // The queued intent must target the expected screen before it is opened.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return open(intent);
    }

    private static void idle(long millis) {
        // Only the main looper's clock moves; real time passes only through the sleeps in waitFor.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 300 rounds of 50 ms looper time plus 10 ms real sleep, about 15 s of looper time
        // and 3 s of sleep, stopping as soon as the condition holds.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            idle(50);
            Thread.sleep(10);
        }
        // A condition still false after the last round fails the test here.
        assertTrue(done.getAsBoolean());
    }

    /** A tap a second after the last one, as ClickGuard lets through. */
    private static void click(Object parent, int id) {
        // The 1100 ms before the tap lets it pass the one-second guard even right after another
        // tap; the 100 ms after runs the work it posted.
        idle(1100);
        // An activity is searched from its decor view so dialogs attached there and list rows are
        // found alike; any other parent must be a View.
        View root = parent instanceof Activity ? ((Activity) parent).getWindow().getDecorView() : (View) parent;
        root.findViewById(id).performClick();
        idle(100);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Object parent, int id) {
        View root = parent instanceof Activity ? ((Activity) parent).getWindow().getDecorView() : (View) parent;
        TextView view = root.findViewById(id);
        // A missing view gives an empty string, so waitFor conditions keep polling instead of
        // throwing.
        return view == null ? "" : view.getText().toString();
    }

    private static View row(RecyclerView list, int position) {
        // Measuring and laying out at a fixed 1080 by 8000 makes the list bind rows now, so rows
        // far down, such as position 25, have holders.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        // Only rows laid out by the call above have a holder; the position must be among them.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void tapDialogText(String label) {
        // Only the latest dialog is searched, so the label must be on the dialog opened last.
        View found = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label);
        found.performClick();
        idle(100);
    }

    private static View find(View view, String label) {
        // contentEquals compares the characters of the text, ignoring any spans it carries.
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            // Children are searched depth first in order, so the first matching view in that order
            // wins.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when no TextView in the tree has exactly this text.
        return null;
    }
}

/*
 * Drives the app's start screens under Robolectric against a stub server: the splash's consent and
 * routing, the start ad, the login slider and texted code, the questionnaire, and the setup
 * screen. Tests share state through the AppPreferences singleton and read the activities started
 * through the application's shadow. Helpers advance the main looper in 100 ms steps with short
 * real sleeps, so replies from other threads and real-time delays can land. Waits are bounded
 * polling loops because server replies do not arrive within a single idle.
 */
package com.velnelor.tangmama.ui.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.velnelor.tangmama.R;
import com.velnelor.tangmama.ui.MainActivity;
import com.velnelor.tangmama.entity.AnswerInfoData;
import com.velnelor.tangmama.ui.login.AnswerActivity;
import com.velnelor.tangmama.ui.login.LoginActivity;
import com.velnelor.tangmama.ui.web.WebActivity;
import com.velnelor.tangmama.ui.start.guide.GuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;


import unnamed.AppPreferences;
import unnamed.ConsentDialog;
import unnamed.DataRepository;
import unnamed.ServerTest;
import unnamed.SlidingBlockVerifyDialog;

/** Start path: consent on first launch, then guide; later launches go to login or main; login, questionnaire. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartFlowTest extends ServerTest {

    /**
     * Its shadow records each activity started, and the assertions take those intents from it in
     * start order.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Runs the main looper (splash delays, 5 s ad countdown) until a screen is started. */
    private String nextScreen() throws InterruptedException {
        // 150 rounds of 100 ms give up to 15 s of looper time. If nothing starts, it returns null,
        // so the caller's assertEquals fails instead of hanging.
        for (int i = 0; i < 150; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Peeking leaves the intent queued, so a later getNextStartedActivity still returns
            // it.
            Intent next = shadowOf(app).peekNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                return next.getComponent().getClassName();
            }
            // The real pause lets work on other threads post its results to the looper before the
            // next round.
            Thread.sleep(10);
        }
        return null;
    }

    @Test
    public void firstLaunchAsksForConsentThenShowsTheGuide() throws Exception {
        Robolectric.buildActivity(StartActivity.class).setup();
        // Runs the posted work so the consent dialog exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ConsentDialog);
        dialog.findViewById(R.id.tv_dialog_confirm).performClick();
        assertTrue(AppPreferences.getInstance().getBoolean("app_consent", false));
        // "is_first" was never set, so after consent the splash routes to the guide rather than to
        // login.
        assertEquals(GuideActivity.class.getName(), nextScreen());
    }

    @Test
    public void laterLaunchGoesToLoginOrMain() throws Exception {
        // Consent is given and this is not a first launch, so the dialog and the guide are
        // skipped. Without "isLogin" the route is login.
        AppPreferences.getInstance().putValue("app_consent", Boolean.TRUE);
        AppPreferences.getInstance().putValue("is_first", Boolean.FALSE);
        Robolectric.buildActivity(StartActivity.class).setup();
        assertEquals(LoginActivity.class.getName(), nextScreen());

        // Drops the first launch's intent so the second launch's target is the one read next.
        shadowOf(app).clearNextStartedActivities();
        AppPreferences.getInstance().putValue("isLogin", Boolean.TRUE);
        Robolectric.buildActivity(StartActivity.class).setup();
        assertEquals(MainActivity.class.getName(), nextScreen());
    }

    @Test
    public void theAdOpensItsPageOverTheMainScreen() throws Exception {
        AppPreferences.getInstance().putValue("app_consent", Boolean.TRUE);
        AppPreferences.getInstance().putValue("is_first", Boolean.FALSE);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Polls for up to 50 × 100 ms until rl_01 becomes visible.
        for (int i = 0; i < 50 && start.findViewById(R.id.rl_01).getVisibility() != View.VISIBLE; i++) idle(100); // the ad the server sends
        assertEquals(View.VISIBLE, start.findViewById(R.id.rl_01).getVisibility());
        start.findViewById(R.id.tv_to_video).performClick();
        // One tap starts two activities: the ad's page first, then the main screen. The two
        // getNextStartedActivity calls take them in that order.
        Intent ad = shadowOf(app).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), ad.getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The page address travels in the "key" extra.
        assertTrue(ad.getStringExtra("key").endsWith("/html/app/html/#/Tips"));
    }

    @Test
    public void anAdWithoutAPageOpensTheTeachingVideos() throws Exception {
        // The property file has an empty url. The assertions below expect the tap to open
        // TecVideoActivity and then the main screen, instead of a web page.
        java.io.File ad = java.io.File.createTempFile("startad", ".properties");
        java.nio.file.Files.writeString(ad.toPath(), "title=控糖视频\nurl=\n");
        System.setProperty("tangmama.startad", ad.getPath());
        try {
            AppPreferences.getInstance().putValue("app_consent", Boolean.TRUE);
            AppPreferences.getInstance().putValue("is_first", Boolean.FALSE);
            StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
            for (int i = 0; i < 50 && start.findViewById(R.id.rl_01).getVisibility() != View.VISIBLE; i++) idle(100); // the ad the server sends
            start.findViewById(R.id.tv_to_video).performClick();
            assertEquals(com.velnelor.tangmama.ui.video.TecVideoActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
            assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // Cleared in finally so later tests see no leftover ad file, even when an assertion
            // fails.
            System.clearProperty("tangmama.startad");
        }
    }

    /**
     * Steps in 100 ms chunks, rounding up: 1100 gives 11 steps, 300 gives 3, and 0 gives none.
     * Each step also sleeps 20 ms of real time.
     */
    private static void idle(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** A tap a second after the last one, as the app's ClickGuard lets through. */
    private static void click(View root, int id) throws InterruptedException {
        // 1100 ms of looper time clears the one-second window since any earlier tap. The 300 ms
        // afterwards runs the work the click posts.
        idle(1100);
        root.findViewById(id).performClick();
        idle(300);
    }

    /** The last view in the tree that shows the text (a dialog over the screen comes last). */
    private static View lastWithText(View view, String text) {
        // Depth-first search in which later matches overwrite earlier ones, so the match drawn
        // last wins.
        View found = null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) found = view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View inner = lastWithText(((ViewGroup) view).getChildAt(i), text);
            found = inner != null ? inner : found;
        }
        return found;
    }

    /** Left edge of the gap the verify image draws (its dark hole), in the image's pixels. */
    private static int gap(View image) {
        // Real pixels come from the NATIVE graphics mode set on the class.
        Bitmap bitmap = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
        image.draw(new Canvas(bitmap));
        // Scans the middle row from the left while the red channel is above 120. The first pixel
        // at or below 120 is taken as the gap's edge. The row must contain such a pixel, or
        // getPixel is called past the width.
        int x = 0;
        while (Color.red(bitmap.getPixel(x, image.getHeight() / 2)) > 120) x++;
        return x;
    }

    private static void drag(View block, float toX) throws InterruptedException {
        long t = SystemClock.uptimeMillis();
        // Presses at x = 1, moves to toX and releases there, with events 50 ms apart.
        block.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        block.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, toX, 1, 0));
        block.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, 1, 0));
        // 15 rounds of 100 ms looper time plus 20 + 80 ms real sleep each, about 1.5 s of real
        // time.
        for (int i = 0; i < 15; i++) {
            idle(100);
            Thread.sleep(80); // the result shows for a second of real time before the dialog acts
        }
    }

    @Test
    public void loginTakesTheSliderThenTheTextedCode() throws Exception {
        View login = Robolectric.buildActivity(LoginActivity.class).setup().get().getWindow().getDecorView();
        // "138" plus eight digits of nanoTime mod 10^8 (for example 12345678 gives 13812345678),
        // so each run uses a different number.
        String mobile = String.format("138%08d", System.nanoTime() % 100000000);
        ((EditText) login.findViewById(R.id.et_phone)).setText(mobile);
        click(login, R.id.tv_get_code);
        // Waits for the slider dialog that the code request opens.
        for (int i = 0; i < 50 && !(ShadowDialog.getLatestDialog() instanceof SlidingBlockVerifyDialog); i++) idle(100);
        Dialog slider = ShadowDialog.getLatestDialog();
        assertTrue(slider instanceof SlidingBlockVerifyDialog);
        View image = slider.findViewById(R.id.verify_image);
        View block = slider.findViewById(R.id.iv_block);
        // Drops half the image width away from the gap, wrapped by %. For a 300 px image with its
        // gap at 200, (200 + 150) % 300 = 50, plus the block's width.
        drag(block, block.getWidth() + (gap(image) + image.getWidth() / 2) % image.getWidth());
        // A wrong drop leaves the dialog open and no code is texted.
        assertTrue(slider.isShowing());
        assertEquals(null, StubServer.lastSmsCode(mobile));
        // The drop at the gap closes the dialog, and the stub server then holds a code for the
        // number.
        drag(block, block.getWidth() + gap(image));
        assertFalse(slider.isShowing());
        String code = StubServer.lastSmsCode(mobile);
        ((EditText) login.findViewById(R.id.et_code)).setText(code.equals("0000") ? "1111" : "0000");
        // The code typed before this is "0000", or "1111" when the real code is "0000", so it
        // never matches.
        click(login, R.id.btn_login);
        // A rejected code starts no screen.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        ((EditText) login.findViewById(R.id.et_code)).setText(code);
        click(login, R.id.btn_login);
        // a new member answers the questionnaire first
        assertEquals(AnswerActivity.class.getName(), nextScreen());
    }

    @Test
    public void questionnaireSavesThePregnancyAndOpensMain() throws Exception {
        unnamed.WebJobsTest.login();
        // Clears the flag so the final check shows that finishing the questionnaire sets it.
        AppPreferences.getInstance().put("isLogin", false);
        // The "key" value of 2 is expected back as "key1" on the main intent and as the saved
        // pregnant value.
        View answer = Robolectric.buildActivity(AnswerActivity.class, new Intent(app, AnswerActivity.class).putExtra("key", 2))
                .setup().get().getWindow().getDecorView();
        for (int i = 0; i < 50 && ShadowDialog.getLatestDialog().isShowing(); i++) idle(100); // the saved answers load first
        click(answer, R.id.tv_answer_yhy);
        ((EditText) answer.findViewById(R.id.et_answer_age)).setText("30");
        // Each tap goes through click, so the guard's one-second window passes between answers.
        for (int id : new int[]{R.id.tv_answer_age_confirm, R.id.tv_answer_hbsj_after, R.id.tv_answer_yhy_ycq}) click(answer, id);
        lastWithText(answer, "确定").performClick(); // the date picker's submit: the due date it opened on
        click(answer, R.id.tv_answer_yhy_ccyy_no);
        click(answer, R.id.tv_answer_yhy_count_one);
        ((EditText) answer.findViewById(R.id.et_answer_yhy_height)).setText("160");
        click(answer, R.id.tv_answer_yhy_height_confirm);
        ((EditText) answer.findViewById(R.id.et_answer_yhy_weight)).setText("60");
        // The last tap is tv_complete with no source chosen yet, which raises the toast checked
        // next.
        for (int id : new int[]{R.id.tv_answer_yhy_weight_confirm, R.id.tv_answer_xty_no, R.id.tv_answer_jty_no,
                R.id.tv_answer_yds_no, R.id.tv_complete}) click(answer, id);
        assertEquals("请选择结缘途径", ShadowToast.getTextOfLatestToast());
        lastWithText(answer, "应用商店").performClick();
        click(answer, R.id.tv_complete);
        // Polls until the save's reply starts the next screen.
        for (int i = 0; i < 50 && shadowOf(app).peekNextStartedActivity() == null; i++) idle(100); // once the answers are saved
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(2, main.getIntExtra("key1", 0));
        assertTrue(AppPreferences.getInstance().getBoolean("isLogin", false));
        AtomicReference<AnswerInfoData> saved = new AtomicReference<>();
        // Reads the profile back from the server. The error callback does nothing.
        DataRepository.fetchTmmProfile(params(), saved::set, (c, m) -> { });
        assertEquals(2, await(saved).getPregnant());
        assertEquals("60", saved.get().getWeight());
        // Due date is in seconds, hence comparing against milliseconds / 1000. The picker opened
        // on a future due date.
        assertTrue(saved.get().getDue_date() > System.currentTimeMillis() / 1000);
    }

    @Test
    public void theDueDateCalculatorShowsItsTipBesideTheCalculateText() throws Exception {
        View info = Robolectric.buildActivity(com.velnelor.tangmama.ui.login.SetInfoActivity.class).setup().get().getWindow().getDecorView();
        TextView calculate = info.findViewById(R.id.tv_state_yhy_calculate);
        // Captured before the tap, to show that the tip does not replace this text.
        String text = calculate.getText().toString();
        click(info, R.id.tv_state_yhy_calculate);
        lastWithText(info, "确定").performClick(); // the date picker's submit: today as the last period's start
        // Lets the view updates from the picker's submit run.
        idle(300);
        assertEquals(text, calculate.getText().toString());
        assertTrue(((TextView) info.findViewById(R.id.tv_state_yhy_tip)).getText().toString().startsWith("距离预产期还有"));
    }

    @Test
    public void choosingAnInsulinPlanKeepsTheOtherPlansToChoose() throws Exception {
        View info = Robolectric.buildActivity(com.velnelor.tangmama.ui.login.SetInfoActivity.class).setup().get().getWindow().getDecorView();
        // After plan 1 is chosen, plans 2 and 3 stay visible. Only plan 1's detail row shows.
        click(info, R.id.tv_plan_01);
        assertTrue(info.findViewById(R.id.tv_plan_02).isShown());
        assertTrue(info.findViewById(R.id.tv_plan_03).isShown());
        assertTrue(info.findViewById(R.id.tv_plan_1_sugar_dt).isShown());
        assertFalse(info.findViewById(R.id.tv_plan_2_sugar_dt).isShown());
    }

    /** A member trying for a baby opens her saved answers and answers a question as before: they count as unchanged, so 完成 shows. */
    @Test
    public void unchangedAnswersOfAMemberTryingForABabyShowComplete() throws Exception {
        unnamed.WebJobsTest.login();
        AtomicReference<Object> saved = new AtomicReference<>();
        // Saves a profile directly with setTmmProfile parameters before the screen opens.
        Map<String, Object> answers = DataRepository.createBaseParams("setTmmProfile");
        answers.putAll(params("age", "30", "sex", "2", "isPatient", "33", "pregnant", 1, "pregnantType", "1", "menstruationLastStartTime", "1790000000",
                "menstruation", "28", "menstruationDuringTime", "5", "height", "160", "bgDevices", "2", "insulinPlan", 16, "source", "应用商店"));
        // The failure message is also stored, so the wait ends either way.
        DataRepository.fetchSetStates(answers, saved::set, (c, m) -> saved.set(m));
        await(saved);
        View answer = Robolectric.buildActivity(AnswerActivity.class, new Intent(app, AnswerActivity.class).putExtra("key", 2))
                .setup().get().getWindow().getDecorView();
        for (int i = 0; i < 50 && ShadowDialog.getLatestDialog().isShowing(); i++) idle(100); // the saved answers load first
        // The answer tapped matches the stored profile, so the answers count as unchanged.
        click(answer, R.id.tv_answer_yds_no);
        assertEquals(View.VISIBLE, answer.findViewById(R.id.tv_complete).getVisibility());
    }
}

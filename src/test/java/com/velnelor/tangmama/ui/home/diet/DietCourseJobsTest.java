/*
 * Drives the app's diet, AI food photo, course and payment, knowledge centre and teaching video
 * screens under Robolectric, checking both what each screen draws and what DataRepository and
 * ShareApi report afterwards. Before each test, login() clears the tap guards, signs in with a
 * fresh mobile number and stores the returned app key in AppPreferences. Screens are opened
 * through open() or openNext(), which record their controllers in opened so that close(),
 * recreate() and closeScreens() can find and tear them down. tap() and search() advance the main
 * looper around each action, and waitUntil() polls because replies arrive asynchronously. shown()
 * and withText() lay out and draw a screen, then walk its visible text views.
 */
package com.velnelor.tangmama.ui.home.diet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.tools.DoubleUtils;
import com.velnelor.common.network.model.BaseEntity;
import com.velnelor.tangmama.R;
import com.velnelor.tangmama.entity.LoginData;
import com.velnelor.tangmama.entity.sugar.BloodSugarRecordData;
import com.velnelor.tangmama.entity.video.TecVideo;
import com.velnelor.tangmama.ui.camera.CustomCameraActivity;
import com.velnelor.tangmama.ui.home.AIAdvertActivity;
import com.velnelor.tangmama.ui.home.KnowledgeManagerActivity;
import com.velnelor.tangmama.ui.home.article.ArticleSearchActivity;
import com.velnelor.tangmama.ui.home.course.CourseBuyActivity;
import com.velnelor.tangmama.ui.home.course.CourseDetailActivity;
import com.velnelor.tangmama.ui.home.course.CourseSonDetailActivity;
import com.velnelor.tangmama.ui.pay.PayActivity;
import com.velnelor.tangmama.ui.video.EditCommentActivity;
import com.velnelor.tangmama.ui.video.TecVideoActivity;
import com.velnelor.tangmama.ui.video.VideoPlayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import unnamed.AiDiscernDialog;
import unnamed.AppPreferences;
import unnamed.ClickGuard;
import unnamed.ConfirmDialog;
import unnamed.DataRepository;
import unnamed.ServerTest;
import unnamed.ShareApi;
import unnamed.ShareDialog;

/** Diet assistant, AI food photo, courses and payment, knowledge centre and videos. */
@RunWith(RobolectricTestRunner.class)
public class DietCourseJobsTest extends ServerTest {

    /**
     * Used to build intents, grant permissions and read the queue of activities the app has
     * started.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every controller created by open() during the current test; close() removes its entry, and
     * closeScreens() destroys whatever is left.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void login() throws Exception {
        // Runs before the login so that no tap time from an earlier test is still held in the
        // static guard fields.
        resetTapGuards();
        // "135" plus eight zero-padded digits taken from nanoTime modulo 100000000, e.g.
        // 1234567890123 gives 67890123 and so "13567890123", so each test signs in with a number
        // that is very likely its own.
        String mobile = String.format("135%08d", System.nanoTime() % 100000000);
        AtomicReference<BaseEntity<List<LoginData>>> login = new AtomicReference<>();
        // The failure callback does nothing, so only a successful reply fills the reference that
        // await reads.
        DataRepository.loginWithParams(params("mobile", mobile, "verifyCode", smsCode(mobile)), login::set, (c, m) -> { });
        // The key comes from the first LoginData entry; the favourite test later checks that this
        // preference is still non-empty.
        AppPreferences.getInstance().put("app_key", await(login).getData().get(0).getApp_key());
    }

    @After
    public void closeScreens() {
        // The screens are driven through pause, stop and destroy in that order, so their lifecycle
        // callbacks run as on a device.
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
        // Clears the photo path set by the AI photo test so that it cannot reach a later test.
        System.clearProperty("tangmama.camera");
    }

    @Test
    public void dietAssistantBrowsesCategoriesToAFoodDetailAndKeepsTheFavourite() {
        Activity assistant = open(new Intent(app, DietAssistantActivity.class));
        // The categories load asynchronously, so the test polls instead of reading the screen
        // once.
        waitUntil(() -> shown(assistant).contains("米面"));
        assertTrue(shown(assistant).contains("谷薯类"));
        tap(withText(assistant, "米面"));
        Activity list = openNext(DietListActivity.class);
        waitUntil(() -> shown(list).contains("馒头"));
        assertTrue(shown(list).containsAll(List.of("米饭", "面条")));
        assertFalse(shown(list).contains("苹果"));
        tap(withText(list, "米饭"));
        Activity detail = openNext(DietDetailActivity.class);
        waitUntil(() -> shown(detail).contains("碳水化合物"));
        assertTrue(shown(detail).containsAll(List.of("25.90克", "谨慎吃")));
        // The values are parsed as numbers so that the check holds however many decimals the label
        // shows, e.g. "4.3" or "4.30".
        assertEquals(4.3, Double.parseDouble(((TextView) detail.findViewById(R.id.tv_diet_sugar)).getText().toString()), 1e-6);
        assertEquals(1.29, Double.parseDouble(((TextView) detail.findViewById(R.id.tv_diet_num)).getText().toString()), 1e-6);
        tap(detail.findViewById(R.id.iv_diet_collect));
        // Passes only once favourites() reads is_favorite 1 from the server for food id 1 while
        // the stored key is still present.
        waitUntil(() -> !AppPreferences.getInstance().getString("app_key", "").isEmpty() && favourites() == 1);
    }

    @Test
    public void removingAFoodFromTheFavouritesSaysSo() {
        // Opens the detail directly with id "1" in "key" and the food name in "key1", the same id
        // that favourites() queries.
        Activity detail = open(new Intent(app, DietDetailActivity.class).putExtra("key", "1").putExtra("key1", "米饭"));
        waitUntil(() -> shown(detail).contains("碳水化合物"));
        tap(detail.findViewById(R.id.iv_diet_collect));
        // The first tap must add the favourite and the second must remove it; each toast is
        // awaited before the next tap.
        waitUntil(() -> "已收藏".equals(ShadowToast.getTextOfLatestToast()));
        tap(detail.findViewById(R.id.iv_diet_collect));
        waitUntil(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void dietSearchListsMatchingFoodsKeepsTheKeywordAndShowsAnEmptyResult() {
        Activity search = open(new Intent(app, DietSearchActivity.class));
        waitUntil(() -> shown(search).containsAll(List.of("米饭", "馒头", "燕麦片")));
        // search() presses the field's own keyboard action, so this also checks that the field
        // sends one.
        search(search.findViewById(R.id.et_diet_search), "面");
        Activity list = openNext(DietListActivity.class);
        waitUntil(() -> shown(list).contains("面条"));
        assertFalse(shown(list).contains("米饭"));
        // The search screen stays underneath the result list and must still show the keyword that
        // was typed.
        waitUntil(() -> shown(search).contains("面"));
        search(search.findViewById(R.id.et_diet_search), "巧克力");
        // A second search opens a new list screen, which must show the empty-result text.
        Activity none = openNext(DietListActivity.class);
        waitUntil(() -> shown(none).contains("食物列表空空如也"));
    }

    @Test
    public void aiFoodPhotoIsRecognisedWeighedAndSavedAsADietRecord() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The path of the generated photo is placed under the tangmama.camera property, which
        // closeScreens() clears.
        System.setProperty("tangmama.camera", photoOf("apple").getPath());
        // With the adapter disabled, tapping the AI food entry is expected to raise a
        // ConfirmDialog; cancelling it leads on to the advert screen.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        Activity assistant = open(new Intent(app, DietAssistantActivity.class));
        tap(assistant.findViewById(R.id.aifood));
        Dialog scale = ShadowDialog.getLatestDialog();
        assertTrue(scale instanceof ConfirmDialog);
        tap(scale.findViewById(R.id.tv_cancel));
        Activity advert = openNext(AIAdvertActivity.class);
        tap(advert.findViewById(R.id.iv_close));
        // The advert screen was started for a result, so its result is handed back to the
        // assistant before the camera can follow.
        returnResult(assistant, advert);
        Activity camera = openNext(CustomCameraActivity.class);
        tap(camera.findViewById(R.id.iv_take));
        // The confirm icon becomes visible only after a picture has been taken, so the test waits
        // for it before tapping.
        waitUntil(() -> camera.findViewById(R.id.iv_success).getVisibility() == View.VISIBLE);
        tap(camera.findViewById(R.id.iv_success));
        returnResult(assistant, camera);
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AiDiscernDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog result = ShadowDialog.getLatestDialog();
        assertTrue(((ViewGroup) result.findViewById(android.R.id.content)).getChildAt(0).getBackground() != null);
        // The dialog has its own window, so its texts are read from that window's decor view
        // rather than through shown().
        List<String> shownResult = texts(drawn(result.getWindow().getDecorView()));
        assertTrue(shownResult.toString(), shownResult.containsAll(List.of("苹果", "52.00千卡", "13.50克", "重量：100g")));
        tap(result.findViewById(R.id.tv_confirm));
        waitUntil(() -> !result.isShowing());
        assertEquals("记录添加成功", ShadowToast.getTextOfLatestToast());
        // The newest diet record is expected first on page 1, carrying the calories and
        // carbohydrate of the recognised food.
        BloodSugarRecordData saved = records().get(0);
        assertEquals(52.0, Double.parseDouble(saved.getCalories()), 0.001);
        assertEquals(13.5, Double.parseDouble(saved.getCarbohydrate()), 0.001);
    }

    @Test
    public void aPhotoShowingNoKnownFoodIsNotRecognised() throws Exception {
        Activity assistant = open(new Intent(app, DietAssistantActivity.class));
        // Goes straight to the view model with the "stone" photo, skipping the camera path.
        DietAssistantViewModel model = new ViewModelProvider((ViewModelStoreOwner) assistant).get(DietAssistantViewModel.class);
        model.uploadFoodImage(photoOf("stone").getPath());
        waitUntil(() -> "未识别到食物".equals(ShadowToast.getTextOfLatestToast()));
        // No recognition dialog may follow the failure toast.
        assertFalse(ShadowDialog.getLatestDialog() instanceof AiDiscernDialog);
    }

    @Test
    public void turningBluetoothOnForTheFoodScaleGoesOnToTheFoodPhoto() {
        // Every Bluetooth and location permission is granted so that confirming the scale dialog
        // leads to the enable request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        Activity assistant = open(new Intent(app, DietAssistantActivity.class));
        tap(assistant.findViewById(R.id.aifood));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        // Confirming must start the system request to turn the adapter on.
        Intent prompt = shadowOf(app).getNextStartedActivity();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, prompt.getAction());
        // An OK result stands in for the user accepting, after which the assistant must go on to
        // the advert screen.
        shadowOf(assistant).receiveResult(prompt, Activity.RESULT_OK, null);
        idle(300);
        openNext(AIAdvertActivity.class);
    }

    @Test
    public void courseClassIsStudiedAndItsTimeLogged() {
        // The course id is passed as an int extra under "key".
        Activity course = open(new Intent(app, CourseDetailActivity.class).putExtra("key", 36));
        waitUntil(() -> shown(course).contains("妊娠糖尿病管理课"));
        assertTrue(shown(course).containsAll(List.of("什么是妊娠糖尿病", "加餐怎么吃", "0%", "04:15  |  未学习  |  免费试学",
                "07:00  |  未学习  |  付费课程  |  购买后可学习本课")));
        tap(withText(course, "血糖监测的时间点"));
        Activity lesson = openNext(CourseSonDetailActivity.class);
        waitUntil(() -> shown(lesson).contains("血糖监测的时间点"));
        assertTrue(shown(lesson).contains("认识妊娠糖尿病"));
        // The lesson is closed before the course screen, as a user would back out.
        close(lesson);
        close(course);
        waitUntil(() -> "25".equals(progress()));   // the study time, sent as the lesson closes, has reached the server
        Activity again = open(new Intent(app, CourseDetailActivity.class).putExtra("key", 36));
        // A fresh course screen reads the progress again and must show the logged study time as a
        // percentage.
        waitUntil(() -> shown(again).contains("25%"));
    }

    @Test
    public void lockedClassGoesToPaymentAndStaysLockedWhileUnpaid() {
        Activity course = open(new Intent(app, CourseDetailActivity.class).putExtra("key", 36));
        waitUntil(() -> shown(course).contains("控糖饮食的原则"));
        tap(withText(course, "控糖饮食的原则"));
        Activity buy = openNext(CourseBuyActivity.class);
        waitUntil(() -> shown(buy).contains("99.00"));
        // Choosing the single-lesson option must replace the whole-course price with the lesson
        // price.
        tap(buy.findViewById(R.id.rl_course_son_buy));
        assertEquals("19.90", ((TextView) buy.findViewById(R.id.tv_course_pay)).getText().toString());
        tap(buy.findViewById(R.id.rl_course_pay));
        Activity pay = openNext(PayActivity.class);
        assertTrue(shown(pay).contains("19.90"));
        tap(pay.findViewById(R.id.tv_pay));
        // The first attempt uses the default payment method, whose app is not installed under
        // Robolectric, so only a toast follows.
        assertEquals("设备未安装微信", ShadowToast.getTextOfLatestToast());
        tap(withText(pay, "支付宝"));
        tap(pay.findViewById(R.id.tv_pay));
        waitUntil(() -> "支付已取消".equals(ShadowToast.getTextOfLatestToast()));
        // A cancelled payment leaves the payment screen open.
        assertFalse(pay.isFinishing());
        AtomicReference<Object> detail = new AtomicReference<>();
        // The failure callback stores the server's message, so getting the lock message back shows
        // that class 3 is still unpaid.
        DataRepository.fetchCourseClassItemDetail(params("class_id", 3), detail::set, (c, m) -> detail.set(m));
        waitUntil(() -> detail.get() != null);
        assertEquals("购买后可学习本课", detail.get());
    }

    @Test
    public void knowledgeCentreShowsArticlesTopicsAndVideoCategories() {
        // "page" 2 opens the centre on the tab that lists articles, as the first wait checks.
        Activity knowledge = open(new Intent(app, KnowledgeManagerActivity.class).putExtra("page", 2));
        waitUntil(() -> shown(knowledge).containsAll(List.of("饮食运动", "产检知识", "孕期控糖第4讲", "孕期控糖第5讲")));
        tap(withText(knowledge, "产检知识"));
        waitUntil(() -> shown(knowledge).contains("产检知识第5讲"));
        tap(withText(knowledge, "控糖专题"));
        // topics() counts the list items, so the search must narrow the topics from three to one.
        waitUntil(() -> topics(knowledge) == 3);
        search(knowledge.findViewById(R.id.et_search), "产检");
        waitUntil(() -> topics(knowledge) == 1);
        tap(withText(knowledge, "科普视频"));
        waitUntil(() -> shown(knowledge).contains("孕期控糖：血糖监测要点"));
        tap(knowledge.findViewById(R.id.search));
        // The search icon must open the article search screen.
        openNext(ArticleSearchActivity.class);
    }

    @Test
    public void articleSearchFindsArticlesKeepsHistoryAndShowsNothingForAnUnknownWord() {
        Activity search = open(new Intent(app, ArticleSearchActivity.class));
        search(search.findViewById(R.id.et_search), "产检");
        waitUntil(() -> shown(search).containsAll(List.of("产检知识第1讲", "产检知识第5讲")));
        // Only articles matching the keyword may be listed.
        assertFalse(shown(search).contains("孕期控糖第1讲"));
        search(search.findViewById(R.id.et_search), "巧克力");
        waitUntil(() -> !shown(search).contains("产检知识第1讲"));
        close(search);
        Activity again = open(new Intent(app, ArticleSearchActivity.class));
        // A new screen shows both earlier keywords, so the search history outlives the activity
        // that recorded it.
        assertTrue(shown(again).containsAll(List.of("产检", "巧克力")));
    }

    @Test
    public void clearedSearchHistoryStaysClearedAfterTheNextSearch() {
        Activity search = open(new Intent(app, ArticleSearchActivity.class));
        search(search.findViewById(R.id.et_search), "产检");
        // The history is cleared between the two searches, so only the second keyword may come
        // back.
        tap(search.findViewById(R.id.iv_del));
        search(search.findViewById(R.id.et_search), "巧克力");
        close(search);
        Activity again = open(new Intent(app, ArticleSearchActivity.class));
        assertTrue(shown(again).contains("巧克力"));
        assertFalse(shown(again).contains("产检"));
    }

    @Test
    public void teachingVideosAreListedByCategoryLikedAndPlayedWithRecommendations() {
        Activity videos = open(new Intent(app, TecVideoActivity.class));
        waitUntil(() -> shown(videos).containsAll(List.of("孕期控糖", "饮食运动", "孕期控糖：血糖监测要点")));
        assertFalse(shown(videos).contains("饮食运动：餐后散步"));
        // iv_zan found first belongs to the first row, which is expected to be video 900001; the
        // like is checked on the server.
        tap(videos.findViewById(R.id.iv_zan));
        waitUntil(() -> video("900001").getCommend_count() == 1);
        tap(withText(videos, "孕期控糖：血糖监测要点"));
        Activity play = openNext(VideoPlayActivity.class);
        // The play screen lists recommendations from other categories, not only the one that was
        // tapped.
        waitUntil(() -> shown(play).containsAll(List.of("饮食运动：餐后散步", "孕期控糖：胰岛素怎么打")));
        assertTrue(shown(play).contains("孕期控糖"));
    }

    @Test
    public void aTeachingVideoIsSharedFromTheShareSheetOverItsScreen() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity videos = open(new Intent(app, TecVideoActivity.class));
        waitUntil(() -> shown(videos).contains("孕期控糖：血糖监测要点"));
        tap(videos.findViewById(R.id.tv_share));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof ShareDialog && sheet.isShowing());
        // Choosing the chat share option must open a chooser whose wrapped intent carries the
        // video title as its text.
        tap(sheet.findViewById(R.id.ll_share_wx));
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("孕期控糖：血糖监测要点"));
    }

    @Test
    public void aRecommendedVideoPlayedInPlaceIsSharedWithItsOwnLink() {
        Activity videos = open(new Intent(app, TecVideoActivity.class));
        waitUntil(() -> shown(videos).contains("孕期控糖：血糖监测要点"));
        tap(withText(videos, "孕期控糖：血糖监测要点"));
        Activity play = openNext(VideoPlayActivity.class);
        waitUntil(() -> shown(play).contains("饮食运动：餐后散步"));
        View row = withText(play, "饮食运动：餐后散步");
        // Walks up from the title text to the row ancestor that holds the row's play image.
        while (row.findViewById(R.id.iv_video) == null) {
            row = (View) row.getParent();
        }
        // Plays the recommended video in place, then opens the share sheet from the title bar.
        tap(row.findViewById(R.id.iv_video));
        tap(play.findViewById(R.id.iv_right));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ll_share_wx));
        Intent chooser = shadowOf(app).getNextStartedActivity();
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The shared text must name the video now playing and link its own file, not the one first
        // opened.
        assertTrue(text, text.contains("饮食运动：餐后散步") && text.contains("/files/video-900003.mp4"));
    }

    @Test
    public void writtenCommentIsStoredAndCountedOnTheVideo() {
        // Sending an empty comment must only show a toast and leave the reply count at "0".
        Activity empty = open(EditCommentActivity.newIntent(app, "900002", 0, "0"));
        tap(empty.findViewById(R.id.community_send_btn));
        waitUntil(() -> "请输入评论内容".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", video("900002").getReply_count());
        Activity edit = open(EditCommentActivity.newIntent(app, "900002", 0, "0"));
        ((EditText) edit.findViewById(R.id.community_edit)).setText("讲得很清楚");
        tap(edit.findViewById(R.id.community_send_btn));
        waitUntil(edit::isFinishing);
        assertEquals("1", video("900002").getReply_count());
        Activity videos = open(new Intent(app, TecVideoActivity.class));
        waitUntil(() -> shown(videos).contains("孕期控糖：胰岛素怎么打"));
        // The row at adapter position 1 is expected to be video 900002, whose comment count must
        // now show 1.
        View row = ((RecyclerView) videos.findViewById(R.id.video_recyclerview)).findViewHolderForAdapterPosition(1).itemView;
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_comment)).getText().toString());
    }

    @Test
    public void theOtherSearchFieldsOfferTheSearchKey() {
        // The class name is the assertion message, so a failure names the screen whose first field
        // lacks the search key.
        for (Class<? extends Activity> screen : List.of(com.velnelor.tangmama.ui.shop.ShopSearchActivity.class,
                com.velnelor.tangmama.ui.share.topic.ShareTopicSearchActivity.class, com.velnelor.tangmama.ui.search.SearchActivity.class,
                com.velnelor.tangmama.ui.home.sugar.BloodSugarControlActivity.class)) {
            Activity open = open(new Intent(app, screen));
            assertEquals(screen.getName(), EditorInfo.IME_ACTION_SEARCH, keyOf(firstField(open.getWindow().getDecorView())));
        }
    }

    // ---- helpers ----

    /** The keyboard's action key for the field: none while it takes several lines (the key adds one). */
    private static int keyOf(EditText field) {
        // The action mask keeps only the action bits, e.g. IME_ACTION_SEARCH together with
        // IME_FLAG_NO_EXTRACT_UI gives IME_ACTION_SEARCH.
        boolean lines = (field.getInputType() & EditorInfo.TYPE_TEXT_FLAG_MULTI_LINE) != 0;
        return lines ? EditorInfo.IME_ACTION_NONE : field.getImeOptions() & EditorInfo.IME_MASK_ACTION;
    }

    /**
     * Searches depth-first, with children in order before the view itself; returns null when the
     * tree holds no EditText.
     */
    private static EditText firstField(View view) {
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = firstField(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return view instanceof EditText ? (EditText) view : null;
    }

    /** Types the words and presses the keyboard's action key. */
    private static void search(EditText field, String words) {
        field.setText(words);
        // A multi-line field sends IME_ACTION_NONE here, so a screen that only reacts to the
        // search action will not respond.
        field.onEditorAction(keyOf(field));
        idle(300);
    }

    /** Hands the finished screen's result to the screen that started it for a result. */
    private static void returnResult(Activity caller, Activity callee) {
        // The callee must have finished before its result code and intent are final.
        waitUntil(callee::isFinishing);
        ShadowActivity.IntentForResult started;
        do {
            // Skips the started-for-result intents that target other screens until one names the
            // callee's class.
            started = shadowOf(caller).getNextStartedActivityForResult();
        } while (!started.intent.getComponent().getClassName().equals(callee.getClass().getName()));
        // Delivers the callee's own result code and intent to the caller, as Android does when a
        // screen it started finishes.
        shadowOf(caller).receiveResult(started.intent, shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        idle(300);
    }

    /** A JPEG photo whose comment names what it shows, as a camera or editor may write it. */
    private File photoOf(String what) throws IOException {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A blank 64x64 bitmap compressed at quality 90 gives a valid JPEG to carry the comment.
        Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        byte[] image = jpeg.toByteArray(), text = what.getBytes(StandardCharsets.UTF_8);
        File photo = new File(app.getCacheDir(), "scene-" + System.nanoTime() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // The first two bytes are the start-of-image marker, so the comment segment must come
            // right after them.
            out.write(image, 0, 2);
            // A COM marker (FF FE) and a two-byte big-endian length that counts itself, e.g.
            // "apple" is 5 bytes so the length is 7; the high byte is always 0, so the word must
            // fit in 253 bytes.
            out.write(new byte[]{(byte) 0xFF, (byte) 0xFE, 0, (byte) (text.length + 2)});
            out.write(text);
            // The remainder of the JPEG follows unchanged after the inserted segment.
            out.write(image, 2, image.length - 2);
        }
        return photo;
    }

    /** The sugar-control topics listed (pictures only). */
    private static int topics(Activity knowledge) {
        // Starts from the first topic picture on the screen and climbs to the list that holds it;
        // with no picture shown the count is 0.
        View view = knowledge.findViewById(R.id.iv_sugar);
        while (view != null && !(view instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view == null ? 0 : ((RecyclerView) view).getAdapter().getItemCount();
    }

    private List<BloodSugarRecordData> records() {
        AtomicReference<List<BloodSugarRecordData>> got = new AtomicReference<>();
        // A failed request completes the wait with an empty list.
        DataRepository.fetchTmmBloodSugarList(params("page", 1, "pageSize", 20), got::set, (c, m) -> got.set(new ArrayList<>()));
        waitUntil(() -> got.get() != null);
        return got.get();
    }

    private TecVideo video(String id) {
        AtomicReference<List<TecVideo>> got = new AtomicReference<>();
        // Reads the video by its id through the share API; the first entry is used.
        ShareApi.getShareVideoList(params("shareID", id), got::set, (c, m) -> got.set(new ArrayList<>()));
        waitUntil(() -> got.get() != null);
        return got.get().get(0);
    }

    private String progress() {
        AtomicReference<com.velnelor.tangmama.entity.CourseDetailData> got = new AtomicReference<>();
        // A failed request leaves the reference empty, so the wait runs out and fails with the
        // latest toast in its message.
        DataRepository.fetchCourseTips(params("course_id", 36), got::set, (c, m) -> { });
        waitUntil(() -> got.get() != null);
        return got.get().getLearning_progress();
    }

    private int favourites() {
        AtomicReference<List<com.velnelor.tangmama.entity.DietDetailData>> got = new AtomicReference<>();
        // Queries food id 1, the same food the detail screens show.
        DataRepository.fetchFoodDetails(params("id", "1"), got::set, (c, m) -> { });
        waitUntil(() -> got.get() != null);
        return got.get().get(0).is_favorite;
    }

    private void close(Activity activity) {
        // Iterates over a copy because matching entries are removed from opened inside the loop.
        for (ActivityController<?> c : new ArrayList<>(opened)) {
            if (c.get() == activity) {
                c.pause().stop().destroy();
                opened.remove(c);
            }
        }
        idle(300);
    }

    private Activity open(Intent intent) {
        // setup() takes the activity through create, start and resume, with the class taken from
        // the intent's component.
        ActivityController<? extends Activity> c = Robolectric.buildActivity(activityClass(intent), intent).setup();
        opened.add(c);
        idle(300);
        return c.get();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // The intent must name an explicit component; a class that cannot be loaded fails the
            // test.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Opens the screen the app started last, which must be of the given class. */
    private Activity openNext(Class<? extends Activity> expected) {
        Intent next = null;
        // Drains the started-activity queue and keeps only the last intent; earlier ones are
        // discarded.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            next = i;
        }
        // Compares class names, with null when nothing was started, so the failure message shows
        // what was opened instead.
        assertEquals(expected.getName(), next == null ? null : next.getComponent().getClassName());
        return open(next);
    }

    private static void idle(long millis) {
        // Advances the main looper's clock and runs every task that falls due within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static void waitUntil(BooleanSupplier condition) {
        // At most 500 rounds of 100 ms looper time, which is 50 s simulated and at least 10 s
        // real; the real sleep gives background work time to deliver replies.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            idle(100);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // Rechecks once more after the loop and puts the latest toast in the message, since
        // failures usually surface as toasts.
        assertTrue("condition not met; toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), condition.getAsBoolean());
    }

    /**
     * The tap guards keep the last tap time across tests while the clock starts over, and the
     * camera's guard reads the wall clock, which the test's taps do not wait for.
     */
    private static void resetTapGuards() {
        try {
            // Both guard classes hold a static long lastClickTime, so setLong works on a null
            // target.
            for (Class<?> guard : List.of(ClickGuard.class, DoubleUtils.class)) {
                Field last = guard.getDeclaredField("lastClickTime");
                last.setAccessible(true);
                last.setLong(null, 0);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Taps after the app's double-tap guard has passed. */
    private static void tap(View view) {
        // Advances the looper clock past the guard window, then also zeroes the guards, since the
        // camera's guard reads the wall clock.
        idle(1100);
        resetTapGuards();
        View target = view;
        // Climbs to the nearest clickable ancestor, because text views inside rows are often not
        // clickable themselves.
        while (!target.isClickable() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        // Performs the click on the first clickable view found, or on the root the walk stops at.
        target.performClick();
        idle(300);
    }

    private static View laidOut(Activity activity) {
        return drawn(activity.getWindow().getDecorView());
    }

    /** Lays the view out and draws it, as the screen would (rulers take their value while drawing). */
    static View drawn(View root) {
        // Uses a fixed 1080 by 1920 exact size so that every screen is measured and laid out as it
        // would be on a phone.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        // Draws into a throwaway bitmap so that views which set their values while drawing have
        // done so.
        root.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1080, 1920, android.graphics.Bitmap.Config.ARGB_8888)));
        return root;
    }

    /** The texts the screen shows. */
    static List<String> shown(Activity activity) {
        // The texts come back in depth-first layout order, and hidden subtrees are skipped.
        return texts(laidOut(activity));
    }

    static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out, null);
        return out;
    }

    private static View withText(Activity activity, String text) {
        List<View> found = new ArrayList<>();
        // Because of &&, found.add runs only for matching text views; contentEquals also matches
        // styled text.
        collect(laidOut(activity), new ArrayList<>(), v -> text.contentEquals(((TextView) v).getText()) && found.add(v));
        assertFalse("no view shows " + text, found.isEmpty());
        // The first match in tree order is returned.
        return found.get(0);
    }

    private static void collect(View view, List<String> out, java.util.function.Predicate<View> match) {
        // A view that is invisible or gone is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out, and the predicate is only applied to text views that show
        // something.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
            if (match != null) {
                match.test(view);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out, match);
            }
        }
    }

    @Test
    public void knowledgeCentreVideosShowAgainAfterTheScreenIsRecreated() {
        // "page" 0 opens the tab that lists videos, as the first wait checks.
        Activity knowledge = open(new Intent(app, KnowledgeManagerActivity.class).putExtra("page", 0));
        waitUntil(() -> shown(knowledge).contains("孕期控糖：血糖监测要点"));
        // Recreating must bring the loaded videos back on the new activity instance.
        Activity again = recreate(knowledge);
        waitUntil(() -> shown(again).contains("孕期控糖：血糖监测要点"));
    }

    @Test
    public void knowledgeCentreArticlesShowAgainAfterTheScreenIsRecreated() {
        Activity knowledge = open(new Intent(app, KnowledgeManagerActivity.class).putExtra("page", 2));
        waitUntil(() -> shown(knowledge).contains("孕期控糖第4讲"));
        Activity again = recreate(knowledge);
        waitUntil(() -> shown(again).contains("孕期控糖第4讲"));
    }

    /** Recreates the screen, as Android does when the phone turns or its settings change. */
    private Activity recreate(Activity activity) {
        for (ActivityController<?> c : opened) {
            if (c.get() == activity) {
                // The controller replaces the activity with a new instance, which is returned in
                // place of the old one; screens not opened through open() fail.
                c.recreate();
                idle(300);
                return c.get();
            }
        }
        throw new IllegalStateException("not opened");
    }
}

/*
 * End-to-end checks of the community screens, run under Robolectric against the stub server that
 * ServerTest provides. Each test first creates members with login() and seeds posts, comments or
 * follows straight through ShareApi, then opens real activities, taps views and polls with
 * until(), dialog() or finished() until the expected text, dialog or finish appears. Which member
 * acts is whatever as() last wrote into AppPreferences, so the order of login() and as() calls
 * decides who posts, comments and reads. Waiting advances the main looper's clock and also sleeps
 * for real.
 */
package com.velnelor.tangmama.ui.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.inputmethod.EditorInfo;

import androidx.fragment.app.DialogFragment;

import com.google.gson.Gson;
import com.velnelor.common.network.util.BaseObserver;
import com.velnelor.tangmama.ui.share.personal.ShareMeActivity;
import com.velnelor.tangmama.ui.share.personal.ShareOtherActivity;
import com.velnelor.tangmama.ui.share.personal.SharePersonalActivity;
import com.velnelor.tangmama.ui.share.topic.ShareTopicActivity;
import com.velnelor.tangmama.ui.share.topic.ShareTopicDetailActivity;
import com.velnelor.tangmama.ui.share.topic.ShareTopicSearchActivity;
import com.velnelor.tangmama.ui.video.EditCommentActivity;
import com.velnelor.tangmama.ui.web.WebActivity;
import com.velnelor.tangmama.widget.TitleView;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import unnamed.LoadState;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velnelor.common.network.model.BaseEntity;
import com.velnelor.tangmama.R;
import com.velnelor.tangmama.entity.LoginData;
import com.velnelor.tangmama.entity.share.ShareContentData;
import com.velnelor.tangmama.entity.share.ext.PostedRecipeExt;
import com.velnelor.tangmama.entity.share.ext.SharePostedData;
import com.velnelor.tangmama.entity.share.ext.food.PostedFoodExt;
import com.velnelor.tangmama.entity.share.comment.ShareCommentData;
import com.velnelor.tangmama.ui.share.adapter.ShareSendMediaAdapter;
import com.velnelor.tangmama.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubServer;
import unnamed.AppPreferences;
import unnamed.DataRepository;
import unnamed.ServerTest;
import unnamed.ShareApi;

/** The community: feed, posting, a post's page, topics, follows. */
@RunWith(RobolectricTestRunner.class)
public class ShareJobsTest extends ServerTest {

    /**
     * Both steps are needed: idleFor runs the main-thread tasks due within ms on the shadowed
     * clock, while the sleep gives real time to work that the shadowed clock does not drive.
     */
    static void idle(long ms) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        Thread.sleep(ms);
    }

    /** Logs a new member in by SMS code as LoginActivity does. */
    static LoginData login() throws InterruptedException {
        // A fresh 11-digit number on each call: 135 plus the low eight digits of nanoTime,
        // zero-padded, so a nanoTime ending in 12345 gives 13500012345 and each login() normally
        // signs up a new member.
        String mobile = String.format("135%08d", System.nanoTime() % 100000000);
        AtomicReference<Object> sent = new AtomicReference<>();
        // Both callbacks fill sent, so await returns whether the SMS request succeeds or fails;
        // the code itself is then read back from the stub server.
        DataRepository.sendSms(params("mobile", mobile, "mobileAreaCode", "86", "type", 1001), sent::set, (c, m) -> sent.set(m));
        await(sent);
        AtomicReference<BaseEntity<List<LoginData>>> login = new AtomicReference<>();
        // The verification code comes from StubServer for this number, so the login needs no SMS
        // to arrive anywhere.
        DataRepository.loginWithParams(params("mobile", mobile, "verifyCode", StubServer.lastSmsCode(mobile)), login::set, (c, m) -> { });
        LoginData data = await(login).getData().get(0);
        // Logging in also switches the app to the new member, which is why tests needing two
        // members call login() twice and later as() to switch back.
        as(data);
        return data;
    }

    /** Makes the member the one using the app. */
    static void as(LoginData member) {
        // These three keys are overwritten on each call, so only the member passed last here, or
        // logged in last, acts in later API calls and screens.
        AppPreferences.getInstance().put("app_key", member.getApp_key());
        AppPreferences.getInstance().put("member_id", member.getMember_id());
        AppPreferences.getInstance().put("isLogin", true);
    }

    /** The post as the member using the app sees it, or null once deleted. */
    static ShareContentData postById(long id) throws InterruptedException {
        AtomicReference<List<ShareContentData>> found = new AtomicReference<>();
        // Queried as the current member, so per-member flags such as is_commend reflect whoever
        // as() last set; an empty list means no post with this shareID is returned.
        ShareApi.getShareBackgroundList(params("shareID", id), found::set, (c, m) -> { });
        return await(found).isEmpty() ? null : await(found).get(0);
    }

    static long latestPostId() throws InterruptedException {
        AtomicReference<List<ShareContentData>> feed = new AtomicReference<>();
        // Page 1 of category 1 with one row; the tests take that single row as the post they have
        // just published.
        ShareApi.getShareBackgroundList(params("cateID", 1, "page", 1, "pageSize", 1), feed::set, (c, m) -> { });
        return await(feed).get(0).getId();
    }

    static void comment(long shareId, String text) throws InterruptedException {
        // replyId 0 makes it a comment on the post itself.
        comment(shareId, 0, text);
    }

    /** A reply to the comment replyId (0: a comment on the post). */
    static void comment(long shareId, long replyId, String text) throws InterruptedException {
        AtomicReference<Object> done = new AtomicReference<>();
        // Both outcomes of the observer fill done, so a refused comment does not leave await
        // waiting.
        ShareApi.getShareReplyCount(params("shareID", shareId, "replyID", replyId, "content", text), new BaseObserver<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity data) { done.set(data); }
            @Override
            public void onFailure(int code, String reason) { done.set(reason); }
        });
        await(done);
    }

    static void finished(Activity activity) throws InterruptedException {
        // Polls in 10 ms steps, up to 1500 of them: about 15 s of looper time, plus as much real
        // sleep.
        for (int i = 0; i < 1500 && !activity.isFinishing(); i++) {
            idle(10);
        }
        // The message is the text of the latest toast, so a failure shows what the app last
        // reported.
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), activity.isFinishing());
    }

    static <T extends Activity> ActivityController<T> open(Class<T> screen, Intent intent) {
        // setClass retargets the intent, so an intent captured with getNextStartedActivity can be
        // replayed into the screen it names; setup() drives the activity through to resumed.
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup();
    }

    /** The dialog shown that holds the view. */
    static Dialog dialog(int id) throws InterruptedException {
        // Up to 100 rounds of 20 ms, about 2 s; each shown dialog is laid out before the search so
        // views that exist only after layout, such as list rows, can be found.
        for (int i = 0; i < 100; i++) {
            idle(20);
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                layout(dialog.getWindow().getDecorView());
                // getShownDialogs can still hold dialogs that were dismissed, so isShowing is
                // checked as well.
                if (dialog.isShowing() && dialog.findViewById(id) != null) return dialog;
            }
        }
        throw new AssertionError("no dialog shows " + id);
    }

    static void post(String content) throws InterruptedException {
        AtomicReference<Object> done = new AtomicReference<>();
        // Every post goes to topic 1, the same topic the topic tests open with key 1L.
        ShareApi.publishShare(params("content", content, "topicID", 1), done::set, (c, m) -> done.set(m));
        await(done);
    }

    static List<String> texts(View view, List<String> out) {
        // A view that is not VISIBLE hides its whole subtree, so texts under a gone or invisible
        // parent are never collected.
        if (view.getVisibility() != View.VISIBLE) return out;
        // Only non-empty texts are added, in depth-first view order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    static void layout(View root) {
        // Measures and lays the tree out at a fixed 1080 × 1920 so RecyclerViews bind their rows
        // and fresh text becomes readable.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** Taps the view a second after the last tap (ClickGuard drops faster ones). */
    static void tap(View view) {
        // Only the looper clock moves here, by 1100 ms, and any main-thread tasks due in that time
        // run before the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        view.performClick();
    }

    /** Lets the app run (and lays the screen out) until it shows the text, or 10 s; returns the texts shown. */
    static List<String> until(Activity activity, String text) throws InterruptedException {
        View root = activity.getWindow().getDecorView();
        List<String> shown = new ArrayList<>();
        // Up to 100 rounds of 100 ms. The check runs on the joined string, so the text also
        // matches inside a longer view text. The texts are returned even when the target never
        // shows, so callers can put them in their assertion message.
        for (int i = 0; i < 100 && !shown.toString().contains(text); i++) {
            idle(100);
            layout(root);
            shown = texts(root, new ArrayList<>());
        }
        return shown;
    }

    static void close(ActivityController<? extends Activity> controller) {
        // Takes the activity down through pause, stop and destroy so it does not stay resumed
        // while the next screen runs.
        controller.pause().stop().destroy();
    }

    /** The community tab shows the banner, the topics, the tabs and the first page of posts. */
    @Test
    public void communityTabShowsTopicsTabsAndPosts() throws Exception {
        login();
        // The post is seeded before the main screen opens so the first page of the feed can
        // include it.
        post("今天空腹血糖5.1");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        tap(main.get().findViewById(R.id.foot_item_share));
        List<String> shown = until(main.get(), "今天空腹血糖5.1");
        // 推荐 must be a whole text of its own, while the topic may show with or without its #
        // marks.
        assertTrue(shown.toString(), shown.contains("推荐"));
        assertTrue(shown.toString(), shown.contains("#控糖日记#") || shown.toString().contains("控糖日记"));
        assertTrue(shown.toString(), shown.toString().contains("今天空腹血糖5.1"));
        // On the phone's own screen the post is in sight on the tab's first screen.
        View root = main.get().getWindow().getDecorView();
        // Laid out again at the device's own display size in place of layout()'s fixed 1080 ×
        // 1920, since being on screen depends on the real height.
        android.util.DisplayMetrics screen = main.get().getResources().getDisplayMetrics();
        root.measure(View.MeasureSpec.makeMeasureSpec(screen.widthPixels, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(screen.heightPixels, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, screen.widthPixels, screen.heightPixels);
        // getGlobalVisibleRect returns true only when some part of the view lies inside the
        // window.
        assertTrue(showing(root, "今天空腹血糖5.1").getGlobalVisibleRect(new android.graphics.Rect()));
        close(main);
    }

    /** A post whose one comment has three replies (more than the feed's three rows) shows in the feed with that comment. */
    @Test
    public void aPostWhoseCommentHasRepliesShowsInTheFeed() throws Exception {
        login();
        post("午餐后血糖6.8");
        long id = latestPostId();
        // One comment is made, its id is fetched once, and it then gets three replies.
        comment(id, "比昨天好多了");
        AtomicReference<List<ShareCommentData>> comments = new AtomicReference<>();
        ShareApi.getShareReplyList(params("shareID", id), comments::set, (c, m) -> { });
        // await(comments) gives the list fetched once before the loop, so all three replies go to
        // that first comment.
        for (int i = 0; i < 3; i++) comment(id, await(comments).get(0).id, "回复" + i);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        tap(main.get().findViewById(R.id.foot_item_share));
        List<String> shown = until(main.get(), "比昨天好多了");
        assertTrue(shown.toString(), shown.toString().contains("午餐后血糖6.8") && shown.toString().contains("比昨天好多了"));
        close(main);
    }

    /** The first shown text view whose text holds the words, or null. */
    static View showing(View view, String words) {
        // Depth-first; returns the first match in child order, and a view that is not VISIBLE
        // hides its subtree.
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(words)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = showing(((ViewGroup) view).getChildAt(i), words);
            if (found != null) return found;
        }
        return null;
    }

    /** A post with text, a picture (uploaded through the OSS path) and a two-option vote reaches the feed. */
    @Test
    public void aPostWithPictureAndVoteIsPublished() throws Exception {
        login();
        ActivityController<ShareSendActivity> send = Robolectric.buildActivity(ShareSendActivity.class).setup();
        ShareSendActivity activity = send.get();
        View root = activity.getWindow().getDecorView();
        ((TextView) activity.findViewById(R.id.et_share_content)).setText("早餐吃燕麦还是鸡蛋？");
        // Switching the vote on shows the option list; the idle and layout let rv_vote bind its
        // first two rows.
        tap(activity.findViewById(R.id.ll_share_send_vote));
        idle(100);
        layout(root);
        RecyclerView options = activity.findViewById(R.id.rv_vote);
        String[] names = {"燕麦", "鸡蛋"};
        for (int i = 0; i < 2; i++) {
            // requestFocus before setText types into each option as a user would.
            EditText option = options.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.app_item_edit);
            option.requestFocus();
            option.setText(names[i]);
        }
        File picture = File.createTempFile("meal", ".jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        // The picture goes straight into the private mediaAdapter by reflection, skipping the
        // picker; the file holds three bytes.
        Field field = ShareSendActivity.class.getDeclaredField("mediaAdapter");
        field.setAccessible(true);
        ((ShareSendMediaAdapter) field.get(activity)).addItems(Collections.singletonList(ShareSendMediaAdapter.MediaItem.createImage(picture.getPath())));
        // Submitting uploads the picture and publishes, and finished() waits for the screen to
        // close.
        tap(activity.findViewById(R.id.tv_send_submit));
        finished(activity);
        close(send);

        // Read back from the server, the post keeps the text, both options in order, and one
        // picture whose path lies under tq/file/pd/.
        ShareContentData post = postById(latestPostId());
        assertEquals("早餐吃燕麦还是鸡蛋？", post.getContent());
        assertEquals(2, post.getVote_list().size());
        assertEquals("鸡蛋", post.getVote_list().get(1).getName());
        assertEquals(1, post.getPicList().size());
        assertTrue(post.getPicList().get(0).getSrc_photo().contains("tq/file/pd/"));
    }

    /** Text typed and kept as a draft on closing comes back when the screen opens again. */
    @Test
    public void aKeptDraftComesBack() throws Exception {
        login();
        ActivityController<ShareSendActivity> send = Robolectric.buildActivity(ShareSendActivity.class).setup();
        ((TextView) send.get().findViewById(R.id.et_share_content)).setText("还没写完的控糖心得");
        // Closing with typed text brings up a dialog, and its 保留 button keeps the draft.
        tap(send.get().findViewById(R.id.iv_close));
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "保留");
        finished(send.get());
        close(send);
        // A new instance of the same screen, opened after the first was destroyed, must restore
        // the text.
        ActivityController<ShareSendActivity> again = Robolectric.buildActivity(ShareSendActivity.class).setup();
        idle(100);
        assertEquals("还没写完的控糖心得", ((TextView) again.get().findViewById(R.id.et_share_content)).getText().toString());
        close(again);
    }

    static void clickText(View root, String text) {
        // Clicks every TextView whose whole text equals text, not just the first, and keeps
        // walking the tree after a click.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) clickText(((ViewGroup) root).getChildAt(i), text);
        }
    }

    /** Another member comments on a post, reads it with the comment, likes, collects and shares it. */
    @Test
    public void aMemberCommentsLikesCollectsAndSharesAnothersPost() throws Exception {
        LoginData author = login();
        post("午餐吃了杂粮饭");
        long id = latestPostId();
        // The author posts, then a second login() makes a different member the reader for the rest
        // of the test.
        login();
        ActivityController<ShareDetailActivity> detail = open(ShareDetailActivity.class, new Intent().putExtra("key", id));
        ShareDetailActivity screen = detail.get();
        assertTrue(until(screen, "午餐吃了杂粮饭").toString().contains("午餐吃了杂粮饭"));
        tap(screen.findViewById(R.id.widget_comments_click));
        // The comment button starts the editor, and its intent carries the post author's member id
        // as receiveMemberID.
        Intent toEditor = shadowOf(screen).getNextStartedActivity();
        assertEquals(author.getMember_id(), toEditor.getStringExtra("receiveMemberID"));
        ActivityController<EditCommentActivity> edit = open(EditCommentActivity.class, toEditor);
        ((EditText) edit.get().findViewById(R.id.community_edit)).setText("看起来很健康");
        tap(edit.get().findViewById(R.id.community_send_btn));
        finished(edit.get());
        close(edit);
        close(detail);

        // The page is opened again so it loads the post together with the new comment.
        detail = open(ShareDetailActivity.class, new Intent().putExtra("key", id));
        screen = detail.get();
        List<String> shown = until(screen, "看起来很健康");
        assertTrue(shown.toString(), shown.toString().contains("看起来很健康"));
        // Like, the title's right icon and share are each tapped more than a second apart.
        tap(screen.findViewById(R.id.widget_nice_click));
        tap(screen.findViewById(R.id.iv_right));
        tap(screen.findViewById(R.id.widget_share_click));
        // The share dialog's ll_share_wx_hy option is clicked directly.
        dialog(R.id.ll_share_wx_hy).findViewById(R.id.ll_share_wx_hy).performClick();
        idle(100);
        // The started activity is a chooser; the intent it wraps in EXTRA_INTENT holds the text
        // sent, which must include the post content.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT), shared.getStringExtra(Intent.EXTRA_TEXT).contains("午餐吃了杂粮饭"));
        // Read as the reader, the post reports the like and the collect as 1 and a reply count of
        // 1.
        ShareContentData seen = postById(id);
        assertEquals(1, seen.getIs_commend());
        assertEquals(1, seen.getIs_favorite());
        assertEquals(1, seen.getReply_count());
        close(detail);
    }

    /** Others may only report a post (with a reason); its author may delete it; the server refuses others' deletes. */
    @Test
    public void othersReportAPostOnlyItsAuthorDeletesIt() throws Exception {
        LoginData author = login();
        post("只有作者能删的帖子");
        long id = latestPostId();
        login();
        ActivityController<ShareDetailActivity> detail = open(ShareDetailActivity.class, new Intent().putExtra("key", id));
        until(detail.get(), "只有作者能删的帖子");
        // A long press on the post's header opens the post menu.
        header(detail.get()).performLongClick();
        Dialog menu = dialog(R.id.tv_operation_report);
        // For a member who is not the author, the delete entry is GONE.
        assertEquals(View.GONE, menu.findViewById(R.id.tv_operation_delete).getVisibility());
        menu.findViewById(R.id.tv_operation_report).performClick();
        idle(300);
        // The report form is a DialogFragment found by its tag; its own decor view is laid out so
        // the reason rows exist.
        DialogFragment report = (DialogFragment) detail.get().getSupportFragmentManager().findFragmentByTag("ReportDialogFragment");
        View form = report.getDialog().getWindow().getDecorView();
        layout(form);
        RecyclerView reasons = form.findViewById(R.id.rv_view);
        // Reason row 1 is picked before submit, and the form must then be removed within about 2
        // s.
        reasons.findViewHolderForAdapterPosition(1).itemView.performClick();
        tap(form.findViewById(R.id.btn_submit));
        for (int i = 0; i < 100 && report.isAdded(); i++) idle(20);
        assertTrue(!report.isAdded());
        close(detail);

        AtomicReference<String> refused = new AtomicReference<>();
        // Sent straight to the API as the reader: the stub answers through the success callback
        // with retCode 0 and a refusal message, which the assertion reads as "0" plus the message.
        ShareApi.deleteShareBackground(params("shareID", id), reply -> refused.set(reply.getRetCode() + reply.getMsg()), (c, m) -> refused.set(m));
        assertEquals("0只能删除自己发布的内容", await(refused));
        // The refused delete leaves the post in place.
        assertNotNull(postById(id));

        // Back as the author, the menu's delete entry closes the screen, and the post no longer
        // comes back from the server.
        as(author);
        ActivityController<ShareDetailActivity> own = open(ShareDetailActivity.class, new Intent().putExtra("key", id));
        until(own.get(), "只有作者能删的帖子");
        header(own.get()).performLongClick();
        dialog(R.id.tv_operation_delete).findViewById(R.id.tv_operation_delete).performClick();
        finished(own.get());
        assertEquals(null, postById(id));
        close(own);
    }

    /** A comment liked on the post's page, and a reply liked on the comment's page, show the like on their own row. */
    @Test
    public void aLikedCommentAndReplyShowTheLikeOnTheirRow() throws Exception {
        login();
        post("早餐后血糖6.2");
        long id = latestPostId();
        comment(id, "控制得不错");
        AtomicReference<List<ShareCommentData>> comments = new AtomicReference<>();
        ShareApi.getShareReplyList(params("shareID", id), comments::set, (c, m) -> { });
        // The post now has one comment with one reply, so the detail page shows both.
        comment(id, await(comments).get(0).id, "谢谢鼓励");
        ActivityController<ShareDetailActivity> detail = open(ShareDetailActivity.class, new Intent().putExtra("key", id));
        until(detail.get(), "谢谢鼓励");
        // Likes the comment on its own row, whose count must then read 1.
        tap(firstRow(detail.get()).findViewById(R.id.ll_likeit));
        assertEquals("1", likesOnceLiked(detail.get()));
        // This is the reply list nested in that comment row; tapping its first reply starts the
        // reply page.
        RecyclerView replies = firstRow(detail.get()).findViewById(R.id.share_comments_view).findViewById(R.id.rv_view);
        tap(replies.findViewHolderForAdapterPosition(0).itemView);
        ActivityController<ShareReplyActivity> reply = open(ShareReplyActivity.class, shadowOf(detail.get()).getNextStartedActivity());
        until(reply.get(), "谢谢鼓励");
        // On the reply page the first row below the header holds the reply, and liking it must
        // also read 1.
        tap(firstRow(reply.get()).findViewById(R.id.ll_likeit));
        assertEquals("1", likesOnceLiked(reply.get()));
        close(reply);
        close(detail);
    }

    /** The list's first row below its header. */
    static View firstRow(Activity screen) {
        // Position 1, since position 0 holds the list header.
        return ((RecyclerView) screen.findViewById(R.id.rv_view)).findViewHolderForAdapterPosition(1).itemView;
    }

    /** The first row's like count once it reads 1, or after 2 s. */
    static String likesOnceLiked(Activity screen) throws InterruptedException {
        String shown = "";
        // Up to 100 rounds of 20 ms, laying out each round so the bound row shows its new count.
        for (int i = 0; i < 100 && !"1".equals(shown); i++) {
            idle(20);
            layout(screen.getWindow().getDecorView());
            shown = ((TextView) firstRow(screen).findViewById(R.id.share_likeit_tv)).getText().toString();
        }
        return shown;
    }

    /** The post's part above its comments, which opens the post menu on a long press. */
    static View header(Activity detail) {
        // Two levels above ll_01 is the view that handles the long press.
        return (View) detail.findViewById(R.id.ll_01).getParent().getParent();
    }

    /** Comments come ten a page; a short page ends paging. */
    @Test
    public void commentPagingEndsOnAShortPage() throws Exception {
        login();
        post("评论很多的帖子");
        long id = latestPostId();
        // Twelve comments make one full page of ten and a short page of two.
        for (int i = 0; i < 12; i++) comment(id, "评论" + i);
        ShareDetailViewModel model = new ShareDetailViewModel(RuntimeEnvironment.getApplication());
        List<Object> states = new ArrayList<>();
        // The observer is attached before loading so every state posted to the list data is
        // recorded.
        model.getListData().observeForever(states::add);
        model.setShareId(id);
        model.loadPost();
        // Loading the post fetches the first ten comments without posting any load state.
        for (int i = 0; i < 100 && model.getCommentListData().size() < 10; i++) idle(20);
        assertTrue(states.isEmpty());
        // After reloadComments the list holds all 12, and the first state posted is NO_MORE,
        // matching a last page of two.
        model.reloadComments();
        for (int i = 0; i < 100 && states.isEmpty(); i++) idle(20);
        assertEquals(LoadState.NO_MORE, states.get(0));
        assertEquals(12, model.getCommentListData().size());
    }

    /** The topic categories, a search by name, and a topic's page with its posts. */
    @Test
    public void topicsAreListedSearchedAndShowTheirPosts() throws Exception {
        login();
        post("控糖日记第一天");
        ActivityController<ShareTopicActivity> topics = Robolectric.buildActivity(ShareTopicActivity.class).setup();
        // Waits for one topic name; the list must also show the 热门 category and the 控糖日记 topic.
        List<String> shown = until(topics.get(), "孕期食谱");
        assertTrue(shown.toString(), shown.contains("热门") && shown.toString().contains("控糖日记"));
        close(topics);
        ActivityController<ShareTopicSearchActivity> search = Robolectric.buildActivity(ShareTopicSearchActivity.class).setup();
        EditText box = search.get().findViewById(R.id.et_topic_search);
        box.setText("产检");
        // The search starts from the keyboard's search action, not from a button.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shown = until(search.get(), "产检经验");
        // Results for 产检 must not include an unrelated topic.
        assertTrue(shown.toString(), !shown.toString().contains("孕期食谱"));
        close(search);
        // Topic 1 is the one post() publishes to, so the post just made appears on its page.
        ActivityController<ShareTopicDetailActivity> topic = open(ShareTopicDetailActivity.class, new Intent().putExtra("key", 1L));
        shown = until(topic.get(), "控糖日记第一天");
        assertTrue(shown.toString(), shown.toString().contains("控糖日记第一天"));
        close(topic);
    }

    /** A post liked on its topic's page (below the topic's header) shows and keeps the like. */
    @Test
    public void aPostLikedOnItsTopicsPageCountsTheLike() throws Exception {
        login();
        post("控糖日记点赞");
        long id = latestPostId();
        ActivityController<ShareTopicDetailActivity> topic = open(ShareTopicDetailActivity.class, new Intent().putExtra("key", 1L));
        until(topic.get(), "控糖日记点赞");
        RecyclerView rows = topic.get().findViewById(R.id.rv_view);
        // Row 1 is the first post below the topic header, and widget_nice_click likes it.
        tap(rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.widget_nice_click));
        // Polls the server until the like is stored; each round sends another request.
        for (int i = 0; i < 100 && postById(id).getIs_commend() == 0; i++) idle(20);
        until(topic.get(), "控糖日记点赞");
        // The row shows the like once the like's own reply has come, which may be after postById's.
        for (int i = 0; i < 100 && !"1".equals(((TextView) rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.widget_nice_tv)).getText().toString()); i++) {
            idle(100);
            layout(topic.get().getWindow().getDecorView());
        }
        assertEquals("1", ((TextView) rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.widget_nice_tv)).getText().toString());
        assertEquals(1, postById(id).getIs_commend());
        close(topic);
    }

    /** A member sees a new fan, follows back, then finds the fan among her follows and opens her page. */
    @Test
    public void aMemberFollowsBackAFanAndOpensHerPage() throws Exception {
        LoginData fan = login();
        LoginData me = login();
        // The fan logs in first, then me; as(fan) switches back so the follow below comes from the
        // fan.
        as(fan);
        // The app has no first-follow entry (another member's page leaves its taps unhandled).
        AtomicReference<Object> followed = new AtomicReference<>();
        ShareApi.setFollow(params("memberID", me.getMember_id(), "isFollow", 1), followed::set, (c, m) -> followed.set(m));
        await(followed);
        as(me);
        ActivityController<ShareMeActivity> mine = Robolectric.buildActivity(ShareMeActivity.class).setup();
        tap(mine.get().findViewById(R.id.ll_share_me_fans));
        // The fans entry starts SharePersonalActivity, which is opened here from the captured
        // intent.
        ActivityController<SharePersonalActivity> fans = open(SharePersonalActivity.class, shadowOf(mine.get()).getNextStartedActivity());
        // Members show under the nickname 糖妈妈 plus their member id.
        String name = "糖妈妈" + fan.getMember_id();
        until(fans.get(), name);
        assertEquals("粉丝", ((TitleView) fans.get().findViewById(R.id.title_view)).getTitleText());
        RecyclerView rows = fans.get().findViewById(R.id.rv_view);
        // Row 0 is the only fan; its button follows back, after which the screen shows 取消.
        tap(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_share_personal_follow));
        until(fans.get(), "取消");
        close(fans);
        tap(mine.get().findViewById(R.id.ll_share_me_follow));
        // The follows list, titled 关注, now holds the fan.
        ActivityController<SharePersonalActivity> follows = open(SharePersonalActivity.class, shadowOf(mine.get()).getNextStartedActivity());
        until(follows.get(), name);
        assertEquals("关注", ((TitleView) follows.get().findViewById(R.id.title_view)).getTitleText());
        tap(((RecyclerView) follows.get().findViewById(R.id.rv_view)).findViewHolderForAdapterPosition(0).itemView);
        Intent page = shadowOf(follows.get()).getNextStartedActivity();
        assertEquals(ShareOtherActivity.class.getName(), page.getComponent().getClassName());
        // The page receives the member id as a long, parsed from the string id the login returned.
        assertEquals(Long.parseLong(fan.getMember_id()), page.getLongExtra(ShareOtherActivity.EXTRA_MEMBER_ID, 0));
        close(follows);
        close(mine);
    }

    /** A post's @mention shows as the member's name and its bracketed link opens the web page. */
    @Test
    public void mentionsAndLinksInAPostShowAndOpen() throws Exception {
        LoginData friend = login();
        login();
        AtomicReference<Object> done = new AtomicReference<>();
        // The content uses the [text##url] form for a link, and atMemberList names the member to
        // mention.
        ShareApi.publishShare(params("content", "推荐看看[控糖指南##http://example.org/guide.html]", "atMemberList", friend.getMember_id()),
                done::set, (c, m) -> done.set(m));
        await(done);
        ActivityController<ShareDetailActivity> detail = open(ShareDetailActivity.class, new Intent().putExtra("key", latestPostId()));
        List<String> shown = until(detail.get(), "控糖指南");
        TextView body = null;
        // Every TextView, visible or not, is scanned, and the last one holding 控糖指南 is kept.
        for (TextView view : textViews(detail.get().getWindow().getDecorView(), new ArrayList<>())) {
            if (view.getText().toString().contains("控糖指南")) body = view;
        }
        // The mention comes before the content, as @ plus the friend's nickname.
        assertTrue(shown.toString(), body.getText().toString().startsWith("@糖妈妈" + friend.getMember_id()));
        Spanned text = (Spanned) body.getText();
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        // The last clickable span is the link, since the mention's span comes first.
        spans[spans.length - 1].onClick(body);
        Intent web = shadowOf(detail.get()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getExtras().toString(), web.getExtras().toString().contains("http://example.org/guide.html"));
        close(detail);
    }

    /** A product link written after a bracketed word links the product's name alone, to its page. */
    @Test
    public void aProductLinkAfterABracketLinksItsNameAlone() throws Exception {
        login();
        // [微笑] is a plain bracketed word, while [无糖酸奶##12] carries a number in place of a URL,
        // which makes it a product link.
        post("[微笑]推荐这款[无糖酸奶##12]");
        ActivityController<ShareDetailActivity> detail = open(ShareDetailActivity.class, new Intent().putExtra("key", latestPostId()));
        until(detail.get(), "无糖酸奶");
        TextView body = null;
        for (TextView view : textViews(detail.get().getWindow().getDecorView(), new ArrayList<>())) {
            if (view.getText().toString().contains("无糖酸奶")) body = view;
        }
        Spanned text = (Spanned) body.getText();
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        ClickableSpan link = spans[spans.length - 1];
        // The link span covers only the product name: none of the brackets, the ## part or the
        // earlier bracketed word, with surrounding spaces trimmed.
        assertEquals("无糖酸奶", text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString().trim());
        link.onClick(body);
        Intent web = shadowOf(detail.get()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The product id 12 ends up in a goodsDesc?id=12 address passed to WebActivity.
        assertTrue(web.getExtras().toString(), web.getExtras().toString().contains("goodsDesc?id=12"));
        close(detail);
    }

    static List<TextView> textViews(View view, List<TextView> out) {
        // Unlike texts(), this keeps every TextView, whatever its visibility or text.
        if (view instanceof TextView) out.add((TextView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) textViews(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    /** The vote's options show only once the vote is switched on. */
    @Test
    public void voteOptionsShowOnlyWithTheVoteOn() throws Exception {
        login();
        ActivityController<ShareSendActivity> send = Robolectric.buildActivity(ShareSendActivity.class).setup();
        ShareSendActivity activity = send.get();
        layout(activity.getWindow().getDecorView());
        // isShown also checks every ancestor, so this fails if any parent hides the list.
        assertFalse(activity.findViewById(R.id.rv_vote).isShown());
        tap(activity.findViewById(R.id.ll_share_send_vote));
        idle(100);
        assertTrue(activity.findViewById(R.id.rv_vote).isShown());
        close(send);
    }

    /** Options added one by one up to ten show where they are added, and the adding row goes at the tenth. */
    @Test
    public void voteOptionsAreAddedUpToTen() throws Exception {
        login();
        ActivityController<ShareSendActivity> send = Robolectric.buildActivity(ShareSendActivity.class).setup();
        RecyclerView options = send.get().findViewById(R.id.rv_vote);
        tap(send.get().findViewById(R.id.ll_share_send_vote));
        idle(100);
        // What the list is told: how many rows it holds and where each new one is.
        int[] rows = {options.getAdapter().getItemCount()};
        List<Integer> added = new ArrayList<>();
        options.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) { rows[0] += count; added.add(start); }
            @Override
            public void onItemRangeRemoved(int start, int count) { rows[0] -= count; }
        });
        // Each tap on the row at position count adds an option at that position, pushing the
        // tapped row down one; the taps for count 2 to 9 make eight additions and end at ten rows.
        for (int count = 2; count < 10; count++) {
            tap(options.findViewHolderForAdapterPosition(count).itemView);
            idle(100);
            assertEquals(count, (int) added.get(added.size() - 1));
            // The insertions and removals reported to the observer must add up to the adapter's
            // real count after each tap.
            assertEquals(options.getAdapter().getItemCount(), rows[0]);
        }
        assertEquals(10, options.getAdapter().getItemCount());
        close(send);
    }

    /** Text typed in an option is kept when single or multiple choice is switched while it is still being typed. */
    @Test
    public void voteOptionTextStaysWhenTheChoiceIsSwitched() throws Exception {
        login();
        ActivityController<ShareSendActivity> send = Robolectric.buildActivity(ShareSendActivity.class).setup();
        RecyclerView options = send.get().findViewById(R.id.rv_vote);
        tap(send.get().findViewById(R.id.ll_share_send_vote));
        idle(100);
        // Option 0 is typed while it keeps focus, then the switch in row 2 changes the choice
        // mode.
        EditText option = options.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.app_item_edit);
        option.requestFocus();
        option.setText("燕麦");
        tap(options.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.community_switch));
        idle(100);
        // After the list rebinds, option 0 must still hold the typed text.
        assertEquals("燕麦", ((EditText) options.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.app_item_edit)).getText().toString());
        close(send);
    }

    /** A post's food, passed on as a parcel, keeps its nutrients: its carbohydrate is 20 per 100 g of its 150 g. */
    @Test
    public void aPostsFoodKeepsItsNutrientsThroughAParcel() {
        // The snapshot gives nutrients per 100 g, so building the post's data makes carbohydrate
        // 20 × 150 / 100 = 30.
        ShareContentData post = new Gson().fromJson(
                "{\"id\":1,\"content\":\"午餐\",\"meal_snapshot\":[{\"food_id\":7,\"title\":\"米饭\",\"weight\":150,\"carbohydrate\":20,\"fiber\":2}]}", ShareContentData.class);
        PostedFoodExt food = post.buildSharePostedData().getRecipe().getFoods().get(0);
        Parcel parcel = Parcel.obtain();
        // Write, rewind to position 0, read, then recycle the pooled Parcel; reading without the
        // rewind would start past the written data.
        parcel.writeParcelable(food, 0);
        parcel.setDataPosition(0);
        PostedFoodExt copy = parcel.readParcelable(PostedFoodExt.class.getClassLoader());
        parcel.recycle();
        assertEquals("米饭", copy.getName());
        assertEquals(30f, copy.getCarbohydrate(), 0.001f);
    }

    /** A post with a meal, passed on as a parcel, keeps the meal's foods and its nutrient sums. */
    @Test
    public void aPostsMealKeepsItsFoodsThroughAParcel() {
        ShareContentData post = new Gson().fromJson(
                "{\"id\":1,\"content\":\"午餐\",\"meal_snapshot\":[{\"food_id\":7,\"title\":\"米饭\",\"weight\":150,\"carbohydrate\":20,\"fiber\":2}]}", ShareContentData.class);
        Parcel parcel = Parcel.obtain();
        // This time the whole posted data goes through the parcel, so the recipe and its foods are
        // written and read nested inside it.
        parcel.writeParcelable(post.buildSharePostedData(), 0);
        parcel.setDataPosition(0);
        SharePostedData copy = parcel.readParcelable(SharePostedData.class.getClassLoader());
        parcel.recycle();
        PostedRecipeExt meal = copy.getRecipe();
        assertEquals(1, meal.getFoods().size());
        assertEquals("米饭", meal.getFoods().get(0).getName());
        // The totals come through: carbohydrate 20 × 1.5 = 30, and fiber, the first of the 21
        // elements, 2 × 1.5 = 3.
        assertEquals(30f, meal.getTotalCarbohydrates(), 0.001f);
        assertEquals(21, meal.getElements().size());
        assertEquals("膳食纤维", meal.getElements().get(0).getName());
        assertEquals(3f, meal.getElements().get(0).getValue(), 0.001f);
    }
}

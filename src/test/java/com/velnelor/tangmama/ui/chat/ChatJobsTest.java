/*
 * End-to-end Robolectric tests of the doctor chat, customer-service chat, notice inbox and report
 * screens. They run against the server at the tangmama.server base URL and a local mosquitto
 * broker that is started once for the class. Each test logs in a fresh member and prepares data
 * through DataRepository calls. It then opens screens with Robolectric and steps the main looper
 * with idle and until while network threads work in real time, checking both the rows on screen
 * and the history the server stores. The static helpers share state only through AppPreferences,
 * set at login, and the broker address property.
 */
package com.velnelor.tangmama.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velnelor.common.network.model.BaseEntity;
import com.velnelor.tangmama.R;
import com.velnelor.tangmama.entity.DoctorData;
import com.velnelor.tangmama.entity.FilePreviewData;
import com.velnelor.tangmama.entity.LoginData;
import com.velnelor.tangmama.entity.chat.ChatCreateData;
import com.velnelor.tangmama.entity.chat.ChatMsgData;
import com.velnelor.tangmama.entity.chat.ChatServiceUnread;
import com.velnelor.tangmama.entity.chat.SendContentBean;
import com.velnelor.tangmama.ui.MainActivity;
import com.velnelor.tangmama.ui.MainViewModel;
import com.velnelor.tangmama.ui.adapter.ChatMessageAdapter;
import com.velnelor.tangmama.ui.adapter.ChatNoticeAdapter;
import com.velnelor.tangmama.ui.chat.widget.ChatEditToolView;
import com.velnelor.tangmama.ui.doctor.DoctorFragment;
import com.velnelor.tangmama.ui.chat.widget.RecordVoiceDialog;
import com.velnelor.tangmama.ui.login.AnswerActivity;
import com.velnelor.tangmama.ui.video.VideoPlayerActivity;
import com.velnelor.tangmama.ui.web.FilePreviewActivity;
import com.velnelor.tangmama.viewmodel.ChatCommonViewModel;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import okhttp3.ResponseBody;
import unnamed.AppPreferences;
import unnamed.DataRepository;
import unnamed.ServerTest;

/** Chat with the doctor service and customer service, the notice inbox and reporting. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest extends ServerTest {

    /**
     * Shared by the whole class: startBroker creates it and stopBroker destroys it.
     */
    private static Process broker;

    /** The MQTT broker of live messages (mosquitto), on a free port, as ./start starts it. */
    @BeforeClass
    public static void startBroker() throws Exception {
        int port;
        // Binding to port 0 lets the OS pick a free port; the socket closes at once so that
        // mosquitto can bind that port next.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        File conf = File.createTempFile("mosquitto", ".conf");
        // The broker listens only on loopback and allows anonymous clients, so connections need no
        // credentials.
        Files.writeString(conf.toPath(), "listener " + port + " 127.0.0.1\nallow_anonymous true\n");
        // Needs a mosquitto binary on the PATH; if it is missing, start throws and every test in
        // the class fails.
        broker = new ProcessBuilder("mosquitto", "-c", conf.getPath()).redirectErrorStream(true).start();
        // A fixed pause gives the broker time to bind before any test connects; nothing checks
        // that it is ready.
        Thread.sleep(300);
        // Set only after the process has started, so code that reads tangmama.mqtt during the
        // tests sees this port.
        System.setProperty("tangmama.mqtt", "tcp://127.0.0.1:" + port);
    }

    @AfterClass
    public static void stopBroker() {
        broker.destroy();
    }

    private final Application app = RuntimeEnvironment.getApplication();

    /** Taps the view a second after the last tap (ClickGuard drops faster ones). */
    static void tap(View view) {
        // Only Robolectric's main-looper clock moves forward, so the gap costs no real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        view.performClick();
    }

    /** Runs the main looper until the condition holds (at most 10 s). */
    static void until(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of 20 ms, which is 10 s; when time runs out it returns quietly, so
        // callers assert the condition afterwards.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            idle(20);
        }
    }

    static void idle(long ms) throws InterruptedException {
        // Each round moves the looper clock forward and also sleeps for real, so background
        // network callbacks can post to the main thread; ms is rounded up to 20 ms steps, so
        // idle(50) runs three rounds.
        for (long t = 0; t < ms; t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    /** Logs a new member in by SMS code as LoginActivity does. */
    static void login() throws InterruptedException {
        // "136" followed by the last eight digits of nanoTime, zero-padded; for example, a
        // nanoTime ending in 023456789 gives 13623456789, so the number changes with each call.
        String mobile = String.format("136%08d", System.nanoTime() % 100000000);
        String code = smsCode(mobile);
        AtomicReference<BaseEntity<List<LoginData>>> login = new AtomicReference<>();
        DataRepository.loginWithParams(params("mobile", mobile, "verifyCode", code), login::set, (c, m) -> { });
        // Only the first LoginData of the response is used, and its key and member id are stored
        // next to the isLogin flag.
        LoginData data = await(login).getData().get(0);
        AppPreferences.getInstance().put("app_key", data.getApp_key());
        AppPreferences.getInstance().put("member_id", data.getMember_id());
        AppPreferences.getInstance().put("isLogin", true);
    }

    static List<ChatMsgData> rows(android.app.Activity activity) {
        // The two chat screens keep their message list under different ids: ChatActivity uses
        // messageList and ChatServiceActivity uses rv_view; both use a ChatMessageAdapter.
        RecyclerView list = activity.findViewById(activity instanceof ChatActivity ? R.id.messageList : R.id.rv_view);
        return ((ChatMessageAdapter) list.getAdapter()).getData();
    }

    static ChatMsgData last(android.app.Activity activity) {
        List<ChatMsgData> rows = rows(activity);
        // An empty list yields a blank message, so callers need not check the size before reading
        // the last row.
        return rows.isEmpty() ? new ChatMsgData() : rows.get(rows.size() - 1);
    }

    /** Lays the list out and returns row i's view. */
    static View row(RecyclerView list, int i) {
        // Measures and lays out at a fixed 1080×1920, scrolls, then lays out again so the holder
        // for position i is bound; without the second layout findViewHolderForAdapterPosition
        // could return null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.scrollToPosition(i);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** The chat the doctor tab lists first (the doctor service). */
    static DoctorData.DataBean.ChatListBean doctorChat() throws InterruptedException {
        AtomicReference<DoctorData> doctors = new AtomicReference<>();
        DataRepository.fetchDoctorService(new HashMap<>(), doctors::set, (c, m) -> { });
        // Takes the first service's first chat; an empty list throws here instead of letting the
        // test go on.
        return await(doctors).getData().get(0).getChat_list().get(0);
    }

    static View doctorTab(MainActivity main) {
        // get() throws when no DoctorFragment is attached, so callers first tap the doctor footer
        // item and idle.
        return main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof DoctorFragment).findFirst().get().getView();
    }

    /** The screen the app started last of that class. */
    Intent started(Class<?> screen) {
        Intent found = null;
        // Drains the whole queue of started activities and keeps the last one of the given class;
        // the queue is left empty, so later calls see only newer starts.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (screen.getName().equals(i.getComponent().getClassName())) found = i;
        }
        assertEquals(screen.getName(), found == null ? null : found.getComponent().getClassName());
        return found;
    }

    /** Opens a chat screen and lets it load its history and connect to the broker. */
    static <T extends android.app.Activity> ActivityController<T> open(Class<T> screen, Intent intent) throws InterruptedException {
        ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
        // Gets ChatViewModel from the activity's own ViewModelStore, the same lookup the test code
        // uses to reach the screen's state.
        ChatViewModel vm = new ViewModelProvider((androidx.lifecycle.ViewModelStoreOwner) c.get()).get(ChatViewModel.class);
        until(() -> vm.getNoMoreData().getValue() != null && ChatViewModel.readMqttClient(vm).isConnected()); // its first page has come, the broker has answered
        // An extra second after readiness lets trailing work from the first load settle.
        idle(1000);
        return c;
    }

    static void send(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.messageEdit)).setText(text);
        chat.findViewById(R.id.sendIc).performClick();
    }

    /** The chat's stored history as the server lists it (newest first). */
    static JSONArray history(long chatId) throws Exception {
        AtomicReference<ResponseBody> body = new AtomicReference<>();
        // Returns the raw data array from the response so tests can check stored fields such as
        // sender_type, content_type and status.
        DataRepository.fetchImMessages(params("chatID", chatId, "lastID", 0, "mode", 2, "opType", 3), body::set, (c, m) -> { });
        return new JSONObject(await(body).string()).getJSONArray("data");
    }

    static int unread() throws InterruptedException {
        AtomicReference<ChatServiceUnread> unread = new AtomicReference<>();
        DataRepository.fetchCustomerUnread(new HashMap<>(), unread::set, (c, m) -> { });
        // The service reports a count, and the tests compare it with 1 and 0.
        return await(unread).getIs_unread();
    }

    /** The member's customer-service chat, as ChatServiceActivity creates it. */
    static long serviceChatId() throws InterruptedException {
        AtomicReference<List<ChatCreateData>> chat = new AtomicReference<>();
        DataRepository.createImChat(params("chatType", 2), chat::set, (c, m) -> { });
        return await(chat).get(0).getId();
    }

    /** A message written outside the chat screen, once its answer is stored. */
    static void write(long chatId, int chatType, String text) throws Exception {
        // Counts entries first, then waits up to 300 × 10 ms = 3 s for two more, the message and
        // its reply; on timeout it returns without failing.
        int before = history(chatId).length();
        AtomicReference<Object> sent = new AtomicReference<>();
        DataRepository.sendImMessage(params("chatID", chatId, "chatType", chatType, "contentType", 1, "content", text), sent::set, (c, m) -> { });
        await(sent);
        for (int i = 0; i < 300 && history(chatId).length() < before + 2; i++) Thread.sleep(10);
    }

    String file(String name, String content) throws Exception {
        // Writes the given text into the app's cache directory and returns the absolute path that
        // the pickers would hand over.
        return Files.writeString(new File(app.getCacheDir(), name).toPath(), content).toString();
    }

    /** Waits until the server holds n of the member's messages in the chat; returns them, newest first. */
    static JSONArray storedFromMember(long chatId, int n) throws Exception {
        JSONArray mine = new JSONArray();
        // Up to 200 polls, each idling at least 60 ms; sender_type 1 picks the member's own
        // entries, and the list is rebuilt each round, so on timeout it can hold fewer than n.
        for (int i = 0; i < 200 && mine.length() < n; i++) {
            idle(50);
            mine = new JSONArray();
            JSONArray all = history(chatId);
            for (int j = 0; j < all.length(); j++) if (all.getJSONObject(j).getInt("sender_type") == 1) mine.put(all.getJSONObject(j));
        }
        return mine;
    }

    /** The chat stays open when the phone turns while the photo-or-video choice shows. */
    @Test
    public void theChatStaysOpenWhenTurnedWithThePhotoChoiceShown() throws Exception {
        login();
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<ChatActivity> chat = open(ChatActivity.class, ChatActivity.createIntent(app, doctorChat().getChat_id()));
        tap(chat.get().findViewById(R.id.photoToolGroup));
        // The photo tool shows its choice as a BottomItemDialog fragment, and the test waits for
        // it before rotating.
        until(() -> chat.get().getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof com.velnelor.tangmama.widget.dialog.BottomItemDialog));
        assertTrue(chat.get().getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof com.velnelor.tangmama.widget.dialog.BottomItemDialog));
        // Recreation runs the configuration-change path with the dialog fragment still in the
        // fragment manager, so it is restored with the new activity.
        chat.recreate();
        idle(500);
        assertTrue(chat.get().findViewById(R.id.messageList).isShown());
        chat.pause().stop().destroy();
    }

    /** The member writes to the doctor; the AI's answer streams in live over MQTT, is rated, and stays in the history. */
    @Test
    public void doctorChatSendsTextAndShowsTheLiveReply() throws Exception {
        login();
        Intent intent = ChatActivity.createIntent(app, doctorChat().getChat_id());
        ActivityController<ChatActivity> chat = open(ChatActivity.class, intent);
        send(chat.get(), "早餐后血糖有点高");
        // The reply's last streamed piece ends with the closing sentence checked here, which marks
        // the whole answer as shown.
        until(() -> rows(chat.get()).size() >= 2 && last(chat.get()).getContent_text().endsWith("及时就医。"));
        until(() -> chat.get().findViewById(R.id.aiStopIc).getVisibility() != View.VISIBLE); // the answer's end, once stored
        assertEquals(View.VISIBLE, chat.get().findViewById(R.id.chatEmojiImg).getVisibility()); // the emoji key is back
        List<ChatMsgData> shown = rows(chat.get());
        assertEquals("早餐后血糖有点高", shown.get(0).getContent_text());
        // The reply opens by quoting the member's text, which ties it to this question.
        assertTrue(shown.get(1).getContent_text(), shown.get(1).getContent_text().startsWith("收到您的消息：“早餐后血糖有点高”"));
        // Both rows are laid out on the screen with their text in sight.
        RecyclerView list = chat.get().findViewById(R.id.messageList);
        idle(300);
        android.graphics.Rect seen = new android.graphics.Rect();
        // getGlobalVisibleRect is true only when part of the view is actually on screen.
        assertTrue(list.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_chat_content).getGlobalVisibleRect(seen));
        assertTrue(list.getLayoutManager().findViewByPosition(1).findViewById(R.id.ai_chat_content).getGlobalVisibleRect(seen));
        // The answer is rated unhelpful with one of the server's tags.
        row(list, 1).findViewById(R.id.ai_bad).performClick();
        until(() -> chat.get().getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof DialogFragment));
        View form = chat.get().getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof DialogFragment).findFirst().get().getView();
        withText(form, "内容有误").performClick();
        withText(form, "提交").performClick();
        // The rating is done once the reply's recognize_type becomes 2, the same value checked
        // again after reopening.
        until(() -> last(chat.get()).recognize_type == 2);
        chat.pause().stop().destroy();

        // A new screen with the same intent loads the chat from the server, so the text and the
        // rating must come back from storage.
        ActivityController<ChatActivity> again = open(ChatActivity.class, intent);
        assertEquals(2, rows(again.get()).size());
        assertEquals("早餐后血糖有点高", rows(again.get()).get(0).getContent_text());
        assertEquals(2, rows(again.get()).get(1).recognize_type);
        again.pause().stop().destroy();
    }

    /** A picture, a recorded voice, a video and a file are uploaded and stored as messages of their kinds. */
    @Test
    public void doctorChatSendsPictureVoiceVideoAndFile() throws Exception {
        login();
        long chatId = doctorChat().getChat_id();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ActivityController<ChatActivity> chat = open(ChatActivity.class, ChatActivity.createIntent(app, chatId));
        ChatEditToolView tool = chat.get().findViewById(R.id.editTool);
        // What the picture, video and file pickers hand to the input tool, one after another.
        SendContentBean[] picked = {SendContentBean.createImageContent(file("p.png", "\u0089PNG")),
                SendContentBean.createVideoContent(file("m.mp4", "ftyp")), SendContentBean.createFileContent("r.pdf", file("r.pdf", "%PDF"))};
        // Each pick goes through the input tool's send listener, which the pickers would call.
        for (int i = 0; i < picked.length; i++) {
            tool.getOnSendInputListener().send(picked[i]);
            storedFromMember(chatId, i + 1);
            // After item i the history should hold 2i+2 entries, the member's i+1 messages and
            // their replies; for i = 2 that is 6.
            for (int k = 0; k < 200 && history(chatId).length() < 2 * i + 2; k++) idle(50); // and its answer
            idle(300);
        }
        // Voice, once the AI has answered (no talking meanwhile): hold the button over a second, release inside.
        until(() -> chat.get().findViewById(R.id.aiStopIc).getVisibility() != View.VISIBLE);
        // Switches the input tool to voice mode, which shows the hold-to-talk button.
        tool.findViewById(R.id.chatVoiceImg).performClick();
        idle(100);
        View talk = tool.findViewById(R.id.voiceTouchBtn);
        assertEquals(View.VISIBLE, talk.getVisibility());
        // The press lands at (10,10), inside the button, so the later release there counts as a
        // release inside.
        talk.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10, 10, 0));
        talk.cancelLongPress(); // the press's own timer is flaky here: the long press is made at once
        talk.performLongClick();
        // The recorder here writes no file: this stands in for the microphone's recording.
        Field recording = RecordVoiceDialog.class.getDeclaredField("file");
        recording.setAccessible(true);
        Files.writeString(((File) recording.get(ShadowDialog.getLatestDialog())).toPath(), "ftypM4A");
        // Holding over a second makes the stored duration at least 1, as checked below.
        idle(1100);
        talk.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        // The history is newest first, so the four kinds run in reverse of the sending order:
        // voice, file, video, image.
        JSONArray stored = storedFromMember(chatId, 4);
        int[] kinds = {ChatMsgData.MSG_TYPE_VOICE, ChatMsgData.MSG_TYPE_FILE, ChatMsgData.MSG_TYPE_VIDEO, ChatMsgData.MSG_TYPE_IMAGE};
        for (int j = 0; j < 4; j++) {
            assertEquals(kinds[j], stored.getJSONObject(j).getInt("content_type"));
            // Each stored content is an upload URL on the local server, not a device path.
            assertTrue(stored.getJSONObject(j).getString("content"), stored.getJSONObject(j).getString("content").contains("http://127.0.0.1"));
        }
        assertTrue(stored.getJSONObject(0).getLong("duration") >= 1);
        chat.pause().stop().destroy();
    }

    /** The member stops the AI's answer mid-stream; what was streamed so far is the stored answer. */
    @Test
    public void aiAnswerIsStoppedMidStream() throws Exception {
        login();
        long chatId = doctorChat().getChat_id();
        ActivityController<ChatActivity> chat = open(ChatActivity.class, ChatActivity.createIntent(app, chatId));
        View stop = chat.get().findViewById(R.id.aiStopIc);
        // Repeating the question three times asks for a long answer, so streaming is still going
        // on when stop is tapped.
        send(chat.get(), "请详细说说孕期饮食要注意什么，早餐、午餐、晚餐和加餐各吃多少主食、蛋白质和蔬菜水果，哪些食物要少吃，血糖高的时候又该怎样调整？".repeat(3)); // a long answer, to stop
        // The stop key shows only while the answer is streaming.
        until(() -> rows(chat.get()).size() >= 2 && stop.getVisibility() == View.VISIBLE);
        stop.performClick();
        until(() -> stop.getVisibility() != View.VISIBLE);
        // Entry 0 is the newest, which must be the AI's answer, with sender_type 2.
        JSONObject answer = history(chatId).getJSONObject(0);
        assertEquals(2, answer.getInt("sender_type"));
        // A stopped answer never reaches the closing sentence of a complete one.
        assertFalse(answer.getString("content"), answer.getString("content").endsWith("及时就医。"));
        assertEquals(answer.getString("content"), last(chat.get()).getContent_text());
        chat.pause().stop().destroy();
    }

    /** The privacy dialog switches the anonymous AI mode; the menu leads to reporting and the questionnaire. */
    @Test
    public void privacySwitchAndMenuEntries() throws Exception {
        login();
        ActivityController<ChatActivity> chat = open(ChatActivity.class, ChatActivity.createIntent(app, doctorChat().getChat_id()));
        // The anonymous-mode banner shows while the mode is off.
        assertEquals(View.VISIBLE, chat.get().findViewById(R.id.openPrivacyLayout).getVisibility());
        chat.get().findViewById(R.id.toOpenPrivacy).performClick();
        idle(500);
        // The switch is in the privacy dialog, which is the latest one shown.
        CompoundButton privacy = ShadowDialog.getLatestDialog().findViewById(R.id.userPrivacySwitch);
        assertFalse(privacy.isChecked());
        privacy.performClick();
        until(() -> chat.get().findViewById(R.id.openPrivacyLayout).getVisibility() == View.GONE);
        assertEquals(View.GONE, chat.get().findViewById(R.id.openPrivacyLayout).getVisibility());
        AtomicReference<Boolean> saved = new AtomicReference<>();
        // The callback takes a function that returns a value, so the lambda returns null after
        // storing the flag.
        ChatCommonViewModel.INSTANCE.getHospitalAiChatBotAnonymous(s -> { saved.set(s); return null; });
        assertTrue(await(saved));
        // The dialog is closed so the menu key beneath it can be tapped.
        ShadowDialog.getLatestDialog().dismiss();

        Class<?>[] entries = {ReportActivity.class, AnswerActivity.class};
        int[] ids = {R.id.report, R.id.bindCgm};
        // ids and entries are paired by index: each round opens the menu popup, taps one entry and
        // checks which screen started.
        for (int i = 0; i < ids.length; i++) {
            chat.get().findViewById(R.id.moreIc).performClick();
            shadowOf(app).getLatestPopupWindow().getContentView().findViewById(ids[i]).performClick();
            started(entries[i]);
        }
        chat.pause().stop().destroy();
    }

    /** A customer-service reply waiting unread shows the badge; the home's service button opens the chat, which reads it and answers live. */
    @Test
    public void customerServiceUnreadBadgeLeadsToALiveChat() throws Exception {
        login();
        // The member's message gets a reply that the member has not yet read, which makes the
        // unread count 1.
        write(serviceChatId(), 2, "在吗");
        assertEquals(1, unread());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The stand-in answers before the first frame, whose badge refresh would hide the badge
        // again; ask once more, as the answer comes after it on a real network.
        idle(200);
        new ViewModelProvider(main.get()).get(MainViewModel.class).loadChatUnread();
        View badge = main.get().findViewById(R.id.tv_unread_count);
        until(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, badge.getVisibility());
        // Switches to the doctor tab, whose floating consult button starts the customer-service
        // chat.
        tap(main.get().findViewById(R.id.foot_item_doctor));
        idle(300);
        tap(doctorTab(main.get()).findViewById(R.id.iv_consult_suspension));
        Intent service = started(ChatServiceActivity.class);

        ActivityController<ChatServiceActivity> chat = open(ChatServiceActivity.class, service);
        // The history holds the member's earlier message and its reply.
        assertEquals(2, rows(chat.get()).size());
        ((EditText) chat.get().findViewById(R.id.et_chat_msg)).setText("怎么绑定血糖仪");
        chat.get().findViewById(R.id.tv_chat_send).performClick();
        // Sending adds the member's row and the live reply, for four rows in all.
        until(() -> rows(chat.get()).size() >= 4);
        assertEquals("怎么绑定血糖仪", rows(chat.get()).get(2).getContent_text());
        assertTrue(rows(chat.get()).get(3).getContent_text().startsWith("收到您的消息：“怎么绑定血糖仪”"));
        // Polls until the server counts nothing unread, because opening the chat reports it as
        // read.
        for (int k = 0; k < 200 && unread() != 0; k++) idle(50);
        assertEquals(0, unread());
        chat.pause().stop().destroy();
        main.pause().stop().destroy();
    }

    /** Two files of one name in the customer-service chat each open with their own content. */
    @Test
    public void serviceChatFilesOfOneNameOpenTheirOwn() throws Exception {
        login();
        long chatId = serviceChatId();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        String[] contents = {"%PDF 一月血糖", "%PDF 二月血糖"};
        for (int i = 0; i < contents.length; i++) {
            // The two URLs differ only in their folder, so both files are named report.pdf; the
            // PUT stores each content on the server.
            String url = System.getProperty("tangmama.server") + "docs/" + (i + 1) + "/report.pdf";
            java.net.http.HttpClient.newHttpClient().send(java.net.http.HttpRequest.newBuilder(java.net.URI.create(url))
                    .PUT(java.net.http.HttpRequest.BodyPublishers.ofString(contents[i])).build(), java.net.http.HttpResponse.BodyHandlers.discarding());
            int before = history(chatId).length();
            AtomicReference<Object> sent = new AtomicReference<>();
            // A file message carries the file's URL as its content.
            DataRepository.sendImMessage(params("chatID", chatId, "chatType", 2, "contentType", ChatMsgData.MSG_TYPE_FILE, "content", url), sent::set, (c, m) -> { });
            await(sent);
            // Waits up to 3 s for the message and its reply to be stored before the next file is
            // sent.
            for (int k = 0; k < 300 && history(chatId).length() < before + 2; k++) Thread.sleep(10);
        }
        ActivityController<ChatServiceActivity> chat = open(ChatServiceActivity.class, new Intent(app, ChatServiceActivity.class));
        RecyclerView list = chat.get().findViewById(R.id.rv_view);
        List<ChatMsgData> rows = rows(chat.get());
        int opened = 0;
        // Rows run oldest first, so the first file row matches the first content and opened walks
        // contents in order.
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).getContent_type() != ChatMsgData.MSG_TYPE_FILE) continue;
            tap(row(list, i).findViewById(R.id.ll_chat_file));
            // Waits until the tap has queued an activity start, since the file opens only after
            // downloading.
            until(() -> shadowOf(app).peekNextStartedActivity() != null);
            FilePreviewData shown = started(FilePreviewActivity.class).getParcelableExtra("key");
            // Reading the previewed file's path shows that the two same-named downloads each kept
            // their own content.
            assertEquals(contents[opened++], Files.readString(new File(shown.getFilePath()).toPath()));
        }
        assertEquals(2, opened);
        chat.pause().stop().destroy();
    }

    /** The notice inbox lists the server's notices; tapping a video notice plays it. */
    @Test
    public void noticeInboxOpensAVideoNotice() throws Exception {
        login();
        ActivityController<ChatNoticeActivity> notices = Robolectric.buildActivity(ChatNoticeActivity.class,
                ChatNoticeActivity.createIntent(app)).setup();
        RecyclerView list = notices.get().findViewById(R.id.rv_view);
        ChatNoticeAdapter adapter = (ChatNoticeAdapter) list.getAdapter();
        until(() -> adapter.getData().size() >= 2);
        // The tap goes to whichever of the first two notices has content_type 5, the one whose row
        // holds the video view.
        int video = adapter.getData().get(0).getContent_type() == 5 ? 0 : 1;
        tap(row(list, video).findViewById(R.id.rl_chat_video));
        Intent play = started(VideoPlayerActivity.class);
        // The player's intent carries the notice's video URL under key1.
        assertTrue(play.getStringExtra("key1").endsWith("/notice/video.mp4"));
        ActivityController<VideoPlayerActivity> player = Robolectric.buildActivity(VideoPlayerActivity.class, play).setup();
        // The player stays open, so it accepted that intent.
        assertFalse(player.get().isFinishing());
        player.pause().stop().destroy();
        notices.pause().stop().destroy();
    }

    /** Reporting a chat with one of the server's reasons closes the report screen. */
    @Test
    public void reportPicksAReasonAndSubmits() throws Exception {
        login();
        ActivityController<ReportActivity> report = Robolectric.buildActivity(ReportActivity.class).setup();
        RecyclerView list = report.get().findViewById(R.id.rv_view);
        // The reasons come from the server, so the test waits until the list has rows.
        until(() -> list.getAdapter().getItemCount() > 0);
        row(list, 0).performClick();
        report.get().findViewById(R.id.btnSubmit).performClick();
        // After a successful submit the screen finishes itself.
        until(() -> report.get().isFinishing());
        assertTrue(report.get().isFinishing());
        report.pause().stop().destroy();
    }

    /** History: the newest 50 first, oldest at the top; pulling down puts the older page above, still in order. */
    @Test
    public void historyPagesOlderMessagesAboveInOrder() throws Exception {
        login();
        long chatId = serviceChatId();
        // 26 messages with a reply each make 52 entries: m1, r1, m2, r2, … m26, r26.
        for (int i = 1; i <= 26; i++) write(chatId, 2, "第" + i + "条");
        ActivityController<ChatServiceActivity> chat = open(ChatServiceActivity.class, new Intent(app, ChatServiceActivity.class));
        List<ChatMsgData> rows = rows(chat.get());
        // The first page is the newest 50, so m1 and r1 are left out: row 0 is m2, row 48 is m26
        // and row 49 is r26.
        assertEquals(50, rows.size());
        assertEquals("第2条", rows.get(0).getContent_text());
        assertEquals("第26条", rows.get(48).getContent_text());
        SmartRefreshLayout pull = chat.get().findViewById(R.id.srl_view);
        ChatViewModel vm = new ViewModelProvider(chat.get()).get(ChatViewModel.class);
        // Two entries are still older, so more data is expected.
        assertFalse(vm.getNoMoreData().getValue());
        pull.autoRefresh();
        // Pulling down loads the remaining two entries above the rest, giving 52 rows with m1 at
        // row 0 and m2 at row 2.
        until(() -> rows(chat.get()).size() == 52);
        rows = rows(chat.get());
        assertEquals("第1条", rows.get(0).getContent_text());
        assertEquals("第2条", rows.get(2).getContent_text());
        // Strictly rising ids show the merged list has no duplicates and is in order.
        for (int i = 1; i < rows.size(); i++) assertTrue(rows.get(i - 1).getId() < rows.get(i).getId());
        assertTrue(vm.getNoMoreData().getValue());
        chat.pause().stop().destroy();
    }

    /** Read state: the doctor tab counts the doctor's answer unread until its chat is opened, which reports it read. */
    @Test
    public void answersCountUnreadUntilTheChatIsOpened() throws Exception {
        login();
        // chatType 3 is the value the tests pass for a doctor chat; the reply stays unread.
        write(doctorChat().getChat_id(), 3, "空腹5.6正常吗");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        tap(main.get().findViewById(R.id.foot_item_doctor));
        idle(300);
        RecyclerView chats = doctorTab(main.get()).findViewById(R.id.rv_view);
        until(() -> chats.getAdapter().getItemCount() > 1);
        View first = row(chats, 1); // under the banner header
        // The doctor's reply shows as one unread message.
        assertEquals("1", ((TextView) first.findViewById(R.id.tv_unread)).getText().toString());
        tap(first);
        // The intent the tap started is reused to open the chat, just as the app would.
        ActivityController<ChatActivity> chat = open(ChatActivity.class, started(ChatActivity.class));
        assertEquals(2, rows(chat.get()).size());
        // After opening the chat, the server reports nothing unread for it.
        assertEquals(0, doctorChat().getUnread_msg_num());
        chat.pause().stop().destroy();
        main.pause().stop().destroy();
    }

    /** Withdraw window: within two minutes one's message is withdrawn (and shown so); after that it can only be deleted. */
    @Test
    public void ownMessageIsWithdrawnWithinTwoMinutesAndDeletedAfter() throws Exception {
        login();
        long chatId = doctorChat().getChat_id();
        ActivityController<ChatActivity> chat = open(ChatActivity.class, ChatActivity.createIntent(app, chatId));
        RecyclerView list = chat.get().findViewById(R.id.messageList);
        send(chat.get(), "发错了");
        until(() -> rows(chat.get()).size() >= 2 && last(chat.get()).getContent_text().endsWith("及时就医。"));
        until(() -> chat.get().findViewById(R.id.aiStopIc).getVisibility() != View.VISIBLE); // input opens at the answer's end
        send(chat.get(), "旧消息");
        until(() -> rows(chat.get()).size() >= 4 && last(chat.get()).getContent_text().endsWith("及时就医。"));
        until(() -> rows(chat.get()).get(0).getSending() == 0 && rows(chat.get()).get(2).getSending() == 0); // both sent: they carry the server's ids

        // A long press on a message shows a popup whose single action is in tv_msg.
        row(list, 0).findViewById(R.id.tv_chat_content).performLongClick();
        TextView action = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_msg);
        assertEquals("撤回", action.getText().toString());
        action.performClick();
        // The message counts as withdrawn once its status is 16, the value the server's copy is
        // also checked for.
        until(() -> rows(chat.get()).get(0).getStatus() == 16);
        assertEquals(16, rows(chat.get()).get(0).getStatus());
        assertEquals("你撤回了一条消息", ((TextView) row(list, 0).findViewById(R.id.tv_chat_notice)).getText().toString());

        ChatMsgData old = rows(chat.get()).get(2);
        assertEquals("旧消息", old.getContent_text());
        // add_time is in seconds; moving it 180 s back puts the message past the two-minute
        // window, so only delete is offered.
        old.setAdd_time(System.currentTimeMillis() / 1000 - 180); // as if sent three minutes ago
        row(list, 2).findViewById(R.id.tv_chat_content).performLongClick();
        action = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_msg);
        assertEquals("删除", action.getText().toString());
        action.performClick();
        // The deleted message's row is removed locally, leaving the withdrawn message, its reply
        // and the second reply.
        until(() -> rows(chat.get()).size() == 3);
        assertEquals(3, rows(chat.get()).size());
        for (int k = 0; k < 200 && history(chatId).length() != 3; k++) idle(50); // the answer is stored after its last piece shows
        JSONArray stored = history(chatId);
        assertEquals(3, stored.length());
        // Stored newest first: the second reply, the first reply, then the withdrawn message at
        // index 2 with status 16.
        assertEquals(16, stored.getJSONObject(2).getInt("status"));
        // The deleted message's text is gone from the stored history.
        assertFalse(stored.toString().contains("\"content\":\"旧消息\""));
        chat.pause().stop().destroy();
    }
}

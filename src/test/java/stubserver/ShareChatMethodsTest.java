package stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.Assume;
import org.junit.Test;

import java.io.File;
import java.net.ServerSocket;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer.Call;
import stubserver.StubServer.Member;

/**
 * The community and chat methods of the server stand-in, called in process: posting, seeing,
 * commenting, liking and following between two members; paging; the rules (delete only one's own,
 * vote counting, withdraw window, history order, read state); and live messages over a real
 * mosquitto broker when one is installed.
 */
public class ShareChatMethodsTest {

    private static JsonObject call(Member m, String... keyValues) {
        String[] all = new String[keyValues.length + 2];
        all[0] = "appKey";
        all[1] = m.appKey;
        System.arraycopy(keyValues, 0, all, 2, keyValues.length);
        return StubServer.reply(keyValues[1], new Call(all));
    }

    private static Member member(String nickname) {
        Member m = new Member();
        m.profile.addProperty("nickname", nickname);
        return m;
    }

    @Test
    public void twoMembersPostSeeCommentLikeAndFollow() {
        Member a = member("小A");
        Member b = member("小B");
        assertEquals(1, call(a, "method", "addShareBG", "content", "今天空腹5.1", "cateID", "2", "bloodGlucose", "[5.1]", "bgCheckStatus", "[1]").get("retCode").getAsInt());
        JsonArray feed = call(b, "method", "getShareBG", "cateID", "1", "page", "1", "pageSize", "10").getAsJsonArray("data");
        JsonObject post = feed.get(0).getAsJsonObject();
        assertEquals("今天空腹5.1", post.get("content").getAsString());
        assertEquals("小A", post.get("nickname").getAsString());
        assertEquals(5.1, post.getAsJsonArray("bgList").get(0).getAsJsonObject().get("blood_glucose").getAsDouble(), 1e-6);
        String shareId = post.get("id").getAsString();

        call(b, "method", "shareReply", "shareID", shareId, "content", "加油", "receiveMemberID", String.valueOf(a.id));
        call(b, "method", "setShareCommend", "shareID", shareId, "status", "1");
        call(b, "method", "setFollow", "memberID", String.valueOf(a.id), "isFollow", "1");

        JsonObject seenByA = call(a, "method", "getShareBG", "shareID", shareId).getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals(1, seenByA.get("commend_count").getAsInt());
        assertEquals(0, seenByA.get("is_commend").getAsInt());
        assertEquals(1, seenByA.get("reply_count").getAsInt());
        JsonObject comment = call(a, "method", "getShareReply", "shareID", shareId).getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("加油", comment.get("content").getAsString());
        assertEquals("小B", comment.get("nickname").getAsString());
        JsonArray fans = call(a, "method", "getFans", "page", "1").getAsJsonArray("data");
        assertEquals(b.id, fans.get(0).getAsJsonObject().get("member_id").getAsLong());
    }

    @Test
    public void deletingAnothersPostIsRefused() {
        Member a = member("甲");
        Member b = member("乙");
        call(a, "method", "addShareBG", "content", "我的分享", "cateID", "3");
        String id = call(a, "method", "getShareBG", "memberID", String.valueOf(a.id)).getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsString();
        assertEquals(0, call(b, "method", "deleteShareBG", "shareID", id).get("retCode").getAsInt());
        assertEquals(1, call(a, "method", "deleteShareBG", "shareID", id).get("retCode").getAsInt());
        assertEquals(0, call(a, "method", "getShareBG", "memberID", String.valueOf(a.id)).getAsJsonArray("data").size());
    }

    @Test
    public void pagingEndsWithAnEmptyPage() {
        Member a = member("分页");
        for (int i = 0; i < 12; i++) {
            call(a, "method", "addShareBG", "content", "第" + i + "条", "cateID", "3");
        }
        assertEquals(10, call(a, "method", "getShareBG", "memberID", String.valueOf(a.id), "page", "1", "pageSize", "10").getAsJsonArray("data").size());
        assertEquals(2, call(a, "method", "getShareBG", "memberID", String.valueOf(a.id), "page", "2", "pageSize", "10").getAsJsonArray("data").size());
        assertEquals(0, call(a, "method", "getShareBG", "memberID", String.valueOf(a.id), "page", "3", "pageSize", "10").getAsJsonArray("data").size());
    }

    @Test
    public void votesAreCountedPerOption() {
        Member a = member("投票");
        call(a, "method", "addShareBG", "content", "早餐吃什么", "shareOption", "[\"燕麦\",\"鸡蛋\",\"牛奶\"]", "shareOptionType", "0");
        JsonObject post = ShareMethods.posts().get(0);
        long oats = post.getAsJsonArray("options").get(0).getAsJsonObject().get("id").getAsLong();
        long eggs = post.getAsJsonArray("options").get(1).getAsJsonObject().get("id").getAsLong();
        ShareMethods.VOTES.computeIfAbsent(post.get("id").getAsLong(), k -> new java.util.concurrent.ConcurrentHashMap<>());
        ShareMethods.VOTES.get(post.get("id").getAsLong()).put(1L, java.util.Set.of(oats));
        ShareMethods.VOTES.get(post.get("id").getAsLong()).put(2L, java.util.Set.of(oats));
        ShareMethods.VOTES.get(post.get("id").getAsLong()).put(a.id, java.util.Set.of(eggs));
        JsonArray options = ShareMethods.view(post, a).getAsJsonArray("vote_list");
        assertEquals(2, options.get(0).getAsJsonObject().get("vote").getAsInt());
        assertEquals("67%", options.get(0).getAsJsonObject().get("percent").getAsString());
        assertEquals("1", options.get(0).getAsJsonObject().get("rank").getAsString());
        assertEquals(1, options.get(1).getAsJsonObject().get("is_vote").getAsInt());
        assertEquals(0, options.get(2).getAsJsonObject().get("vote").getAsInt());
        assertEquals("3", options.get(2).getAsJsonObject().get("rank").getAsString());
    }

    @Test
    public void chatHistoryIsPagedInOrderAndReadStateFollows() {
        Member a = member("聊天");
        long chatId = call(a, "method", "createImChat", "chatType", "2").getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsLong();
        JsonObject chat = ChatMethods.CHATS.get(chatId);
        long first = ChatMethods.store(chat, ChatMethods.ROBOT_ID, 2, "客服", 1, "您好").get("id").getAsLong();
        long second = ChatMethods.store(chat, ChatMethods.ROBOT_ID, 2, "客服", 1, "请问有什么可以帮您").get("id").getAsLong();
        assertEquals(1, call(a, "method", "getCusMsgUnread").getAsJsonObject("data").get("is_unread").getAsInt());
        JsonArray latest = call(a, "method", "getImMsgList", "chatID", String.valueOf(chatId), "lastID", "0", "mode", "2").getAsJsonArray("data");
        assertEquals(second, latest.get(0).getAsJsonObject().get("id").getAsLong());
        JsonArray newer = call(a, "method", "getImMsgList", "chatID", String.valueOf(chatId), "lastID", String.valueOf(first), "mode", "2").getAsJsonArray("data");
        assertEquals(1, newer.size());
        JsonArray older = call(a, "method", "getImMsgList", "chatID", String.valueOf(chatId), "lastID", String.valueOf(second), "mode", "1").getAsJsonArray("data");
        assertEquals(first, older.get(0).getAsJsonObject().get("id").getAsLong());
        call(a, "method", "setImMsgStatus", "chatID", String.valueOf(chatId), "msgID", first + "," + second, "status", "1");
        assertEquals(0, call(a, "method", "getCusMsgUnread").getAsJsonObject("data").get("is_unread").getAsInt());
    }

    @Test
    public void withdrawOnlyWithinTwoMinutes() {
        JsonObject msg = new JsonObject();
        long now = System.currentTimeMillis() / 1000;
        msg.addProperty("add_time", now - 120);
        assertTrue(ChatMethods.canWithdraw(msg, now));
        msg.addProperty("add_time", now - 121);
        assertTrue(!ChatMethods.canWithdraw(msg, now));
    }

    @Test
    public void aSentMessageIsStoredAndTheReplyArrivesLive() throws Exception {
        File broker = new File("/usr/sbin/mosquitto");
        Assume.assumeTrue("mosquitto not installed", broker.canExecute());
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        File conf = File.createTempFile("mosquitto", ".conf");
        java.nio.file.Files.writeString(conf.toPath(), "listener " + port + " 127.0.0.1\nallow_anonymous true\n");
        Process process = new ProcessBuilder(broker.getPath(), "-c", conf.getPath()).redirectErrorStream(true).start();
        try {
            Thread.sleep(500);
            System.setProperty("tangmama.mqtt", "tcp://127.0.0.1:" + port);
            Member a = member("实时");
            long chatId = call(a, "method", "createImChat", "chatType", "2").getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsLong();
            BlockingQueue<String> received = new ArrayBlockingQueue<>(10);
            MqttClient app = new MqttClient("tcp://127.0.0.1:" + port, "app_" + a.id, new MemoryPersistence());
            app.connect();
            app.subscribe("abw/im/member/" + a.id, 1, (topic, message) -> received.add(new String(message.getPayload(), "UTF-8")));
            JsonObject sent = call(a, "method", "sendImMsg", "chatID", String.valueOf(chatId), "contentType", "1", "content", "血糖有点高怎么办");
            assertEquals(1, sent.get("retCode").getAsInt());
            String live = received.poll(5, TimeUnit.SECONDS);
            assertTrue("no live reply", live != null);
            JsonObject event = StubServer.GSON.fromJson(live, JsonObject.class);
            assertEquals("new_message", event.get("type").getAsString());
            assertTrue(event.getAsJsonObject("data").get("content").getAsString().contains("血糖有点高怎么办"));
            assertEquals(2, ChatMethods.messages(ChatMethods.CHATS.get(chatId)).size());

            // The app's read receipt marks the reply read and is relayed to the chat's topic.
            String replyId = event.getAsJsonObject("data").get("id").getAsString();
            BlockingQueue<String> receipts = new ArrayBlockingQueue<>(10);
            app.subscribe("abw/im/chat/" + chatId, 1, (topic, message) -> receipts.add(new String(message.getPayload(), "UTF-8")));
            app.publish("abw/im/service/report", ("{\"Method\":\"read_msg\",\"ImChatID\":\"" + chatId + "\",\"msg_id\":[\"" + replyId
                    + "\"],\"user_id\":[\"" + a.id + "\"],\"is_doctor\":0}").getBytes("UTF-8"), 1, false);
            assertTrue("no relayed receipt", receipts.poll(5, TimeUnit.SECONDS) != null);
            assertEquals(0, call(a, "method", "getCusMsgUnread").getAsJsonObject("data").get("is_unread").getAsInt());

            // The doctor-service chat streams its AI answer on the chat's AI topic.
            long aiChat = call(a, "method", "createImChat", "chatType", "3").getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsLong();
            BlockingQueue<String> stream = new ArrayBlockingQueue<>(100);
            app.subscribe("abw/im/ai/" + aiChat, 1, (topic, message) -> stream.add(new String(message.getPayload(), "UTF-8")));
            call(a, "method", "sendImMsg", "chatID", String.valueOf(aiChat), "contentType", "1", "content", "空腹血糖多少正常");
            JsonObject end = null;
            for (String piece; end == null && (piece = stream.poll(10, TimeUnit.SECONDS)) != null; ) {
                JsonObject e = StubServer.GSON.fromJson(piece, JsonObject.class);
                if (e.get("type").getAsString().equals("ai_message_end")) {
                    end = e.getAsJsonObject("data");
                }
            }
            assertTrue("no ai_message_end", end != null);
            assertTrue(end.get("content").getAsString().contains("空腹血糖多少正常"));
            app.disconnect();
        } finally {
            System.clearProperty("tangmama.mqtt");
            process.destroy();
        }
    }
}

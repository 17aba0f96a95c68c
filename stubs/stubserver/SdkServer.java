// Stand-in for the fetal-monitor SDK's own server (com.obnovio.sdk.net.Urls; the app reads its base
// from the system property "tangmama.sdkserver"). It runs beside StubServer and shares its members:
// an SDK user is the app member with the same mobile number (就诊号), the monitor SN is the member's
// bound WTX device (type 10), and the WTX history the app lists is this server's records.
package stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import stubserver.StubServer.Call;
import stubserver.StubServer.Member;

/**
 * Monitoring records (data, TOCO, sound) by SDK user, the consultation state per record (1 can
 * ask, 2 waiting for the doctor, 3 replied), and the doctor's reply (reply() for a doctor, or the
 * AI reading computed from the record). Asking a doctor is a paid service: without a paid
 * consultation the ask is refused; the AI reading is free.
 */
public class SdkServer {
    static final Map<Long, JsonObject> RECORDS = new ConcurrentHashMap<>();
    private HttpServer server;

    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    public static void main(String[] args) throws IOException {
        new StubServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        int port = new SdkServer().start(args.length > 1 ? Integer.parseInt(args[1]) : 8090);
        System.out.println("sdk server on http://127.0.0.1:" + port);
    }

    /** The doctor answers a record's consultation. */
    public static void reply(long recordId, String doctor, String text) {
        JsonObject r = RECORDS.get(recordId);
        if (r != null) {
            r.addProperty("status", 3);
            r.addProperty("doctor", doctor);
            r.addProperty("reply", text);
            r.addProperty("reply_time", DeviceMethods.date(DeviceMethods.now()));
        }
    }

    /** The member's records as the app's WTX history (Record fields), newest first. */
    static List<JsonObject> wtxRecords(Member m) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : RECORDS.values()) {
            if (r.get("userId").getAsString().equals(String.valueOf(m.id))) {
                JsonObject o = new JsonObject();
                o.addProperty("id", r.get("id").getAsLong());
                o.addProperty("monitor_time", r.get("jiancetime").getAsString());
                long seconds = r.get("jianceshichang").getAsLong() / 1000;
                o.addProperty("monitor_duration", String.format("%02d:%02d", seconds / 60, seconds % 60));
                o.addProperty("voice_path", r.has("taiyin") ? r.get("taiyin").getAsString() : "");
                o.addProperty("img_path", "");
                o.addProperty("reply_content", r.has("reply") ? r.get("reply").getAsString() : "");
                o.addProperty("reply_time", r.has("reply_time") ? r.get("reply_time").getAsString() : "");
                out.add(o);
            }
        }
        out.sort((a, b) -> b.get("monitor_time").getAsString().compareTo(a.get("monitor_time").getAsString()));
        return out;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.startsWith("/files/") && StubServer.FILES.containsKey(path.substring(7))) {
            send(ex, StubServer.FILES.get(path.substring(7)), "application/octet-stream");
            return;
        }
        Call c = new Call(ex);
        JsonObject out;
        try {
            out = route(path, c);
        } catch (RuntimeException e) {
            out = status(0, String.valueOf(e.getMessage()));
        }
        System.out.println("[sdk] " + path + " " + c.params + " -> " + out);
        send(ex, out.toString().getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    private JsonObject route(String path, Call c) {
        String p = path.replaceFirst("^/BabyheartServer(/wtxApi)?", "").replaceFirst("^/wtxApi", "");
        if ("gettime".equals(c.str("ac"))) {
            JsonObject o = status(1, "成功");
            o.addProperty("times", String.valueOf(DeviceMethods.now()));
            return o;
        }
        if (p.equals("/api/zy/user/getUserByJiuzhenNum")) {
            Member m = byMobile(c.str("jiuzhenNum"));
            JsonObject user = new JsonObject();
            user.addProperty("id", String.valueOf(m.id));
            user.addProperty("username", m.profile.has("nickname") ? m.profile.get("nickname").getAsString() : m.mobile);
            user.addProperty("mobile", m.mobile);
            user.addProperty("yuchanqi", m.profile.has("due_date") ? m.profile.get("due_date").getAsString() : "");
            return data(user);
        }
        if (p.equals("/advice/findSNAndFuWei")) {
            JsonObject wtx = DeviceMethods.bound(member(c.str("userId")), DeviceMethods.WTX);
            if (wtx == null) {
                return status(0, "您还没有绑定胎心仪，请先绑定胎心仪");
            }
            JsonObject sn = new JsonObject();
            sn.addProperty("sn", wtx.get("sn").getAsString());
            sn.addProperty("inside", "0");
            sn.addProperty("fuweiType", 1);
            return data(sn);
        }
        if (p.equals("/shop/service/isOnlineService")) {
            JsonObject wtx = DeviceMethods.bound(member(c.str("userId")), DeviceMethods.WTX);
            boolean active = wtx != null && DeviceMethods.now() - wtx.get("bind_time").getAsLong() < DeviceMethods.SERVICE_DAYS * DeviceMethods.DAY;
            return status(active ? 1 : 0, active ? "在线服务" : "未开通在线服务");
        }
        if (p.startsWith("/service/getInside/")) {
            JsonObject inside = new JsonObject();
            inside.addProperty("inside", 0);
            return data(inside);
        }
        if (p.startsWith("/user/getLinkMobile/")) {
            JsonObject link = new JsonObject();
            link.addProperty("linkManMobile", member(p.substring("/user/getLinkMobile/".length())).mobile);
            link.addProperty("workTime", "08:00-20:00");
            return data(link);
        }
        if (p.equals("/advice/uploadAdviceData") || p.equals("/user/askdoctorForInside")) {
            member(c.str("userId"));
            JsonObject r = new JsonObject();
            long id = StubServer.nextId();
            r.addProperty("id", id);
            for (String key : new String[]{"userId", "data", "tocoData", "intentions", "jianceshichang", "jiancetime", "mood", "yunzhou", "isContainToco", "superId"}) {
                r.addProperty(key, c.str(key));
            }
            r.addProperty("status", 1);
            RECORDS.put(id, r);
            return data(String.valueOf(id));
        }
        if (p.equals("/advice/uploadTaiyin")) {
            JsonObject r = record(c.str("jianceId"));
            byte[] sound = c.files.get("taiyin");
            if (sound == null) {
                return status(0, "胎音文件为空");
            }
            r.addProperty("taiyin", c.saveFile(sound, ".wav"));
            return status(1, "胎音上传成功");
        }
        if (p.equals("/advice/adviceInfoDetail")) {
            JsonObject r = record(c.str("jianceId"));
            JsonObject d = new JsonObject();
            d.addProperty("data", r.get("data").getAsString());
            d.addProperty("tocodata", r.get("tocoData").getAsString());
            d.addProperty("taiyin", r.has("taiyin") ? r.get("taiyin").getAsString() : "");
            d.addProperty("jianceshichang", r.get("jianceshichang").getAsString());
            d.addProperty("jiancetime", r.get("jiancetime").getAsString());
            d.addProperty("status", r.get("status").getAsInt());
            d.addProperty("inside", r.get("superId").getAsString());
            d.addProperty("hospitalid", "0");
            d.addProperty("linkManMobile", r.has("linkManMobile") ? r.get("linkManMobile").getAsString() : "");
            d.addProperty("workTime", "08:00-20:00");
            return data(d);
        }
        if (p.equals("/advice/doctorReply")) {
            JsonObject r = record(c.str("jianceId"));
            JsonObject q = new JsonObject();
            q.addProperty("intentions", r.get("intentions").getAsString());
            q.addProperty("mood", r.get("mood").getAsString());
            q.addProperty("question", r.has("question") ? r.get("question").getAsString() : "");
            q.addProperty("time", r.get("jiancetime").getAsString());
            JsonObject doctor = new JsonObject();
            doctor.addProperty("name", r.has("doctor") ? r.get("doctor").getAsString() : "");
            doctor.addProperty("headUrl", "");
            doctor.addProperty("hospitalName", "");
            doctor.addProperty("office", "产科");
            doctor.addProperty("reply", r.has("reply") ? r.get("reply").getAsString() : "");
            doctor.addProperty("time", r.has("reply_time") ? r.get("reply_time").getAsString() : "");
            JsonObject d = new JsonObject();
            d.add("questionInfo", q);
            d.add("doctorInfo", doctor);
            return data(d);
        }
        if (p.equals("/advice/askDoctor") || p.startsWith("/user/askdoctor/")) {
            // A doctor's reading is a paid consultation; the billing stand-in answers unpaid.
            JsonObject o = status(-2, "您的问医次数不足，请先购买问医服务");
            return o;
        }
        if (p.equals("/advice_ai_judgment")) {
            if (!signed(c)) {
                return status(0, "签名错误");
            }
            JsonObject r = record(c.str("adviceId"));
            r.addProperty("question", c.str("question"));
            r.addProperty("linkManMobile", c.str("linkManMobile"));
            reply(r.get("id").getAsLong(), "AI解读", aiReading(r));
            JsonObject d = new JsonObject();
            d.addProperty("adviceId", r.get("id").getAsLong());
            d.addProperty("online", 0);
            d.addProperty("code", 200);
            d.addProperty("message", "AI解读已完成，请查看回复");
            return data(d);
        }
        if (p.equals("/zd_upload_ds") || p.equals("/zd_ask_ds")) {
            return signed(c) ? status(1, "已通知") : status(0, "签名错误");
        }
        if (p.equals("/isOpenAiHospital")) {
            JsonObject state = new JsonObject();
            state.addProperty("state", 1);
            return data(state);
        }
        if (p.equals("/v2/user/can_ask") || p.equals("/app/advice/askDoctor/check")) {
            return status(1, "可以问医");
        }
        if (p.equals("/service/adviceCost")) {
            JsonObject cost = new JsonObject();
            cost.addProperty("payStatus", 2);
            cost.addProperty("desc", "医生解读为付费服务，购买后可问医");
            cost.addProperty("adviceId", c.str("adviceId"));
            return data(cost);
        }
        return status(0, "not found: " + path);
    }

    /** The AI reading of a record: its mean fetal heart rate against the 110-160 bpm range. */
    static String aiReading(JsonObject r) {
        String text = r.get("data").getAsString();
        if (!text.contains(",")) {
            text = gunzip(text);
        }
        long sum = 0;
        int count = 0;
        for (String sample : text.split(";")) {
            String[] f = sample.split(",");
            int fhr = f[0].trim().isEmpty() ? 0 : Integer.parseInt(f[0].trim());
            if (fhr > 0) {
                sum += fhr;
                count++;
            }
        }
        if (count == 0) {
            return "本次监护没有有效的胎心数据，请重新监护。";
        }
        long mean = sum / count;
        String verdict = mean < 110 ? "偏低，请及时就医" : mean > 160 ? "偏高，请及时就医" : "在正常范围（110~160次/分）内";
        return "本次监护平均胎心率 " + mean + " 次/分，" + verdict + "。";
    }

    private static String gunzip(String base64) {
        try (java.util.zip.GZIPInputStream in = new java.util.zip.GZIPInputStream(
                new java.io.ByteArrayInputStream(java.util.Base64.getDecoder().decode(base64)))) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException | IllegalArgumentException e) {
            return "";
        }
    }

    /** The sign of a staff notice: MD5 of the other params as k=v&... in key order (WTXUtils.getSignUpPhp). */
    private static boolean signed(Call c) {
        Map<String, String> sorted = new TreeMap<>();
        c.params.forEach((k, v) -> {
            if (!k.equals("sign")) {
                sorted.put(k, v.get(v.size() - 1));
            }
        });
        StringBuilder text = new StringBuilder();
        sorted.forEach((k, v) -> text.append(text.length() > 0 ? "&" : "").append(k).append('=').append(v));
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString().equals(c.str("sign"));
        } catch (java.security.NoSuchAlgorithmException e) {
            return false;
        }
    }

    private static JsonObject record(String id) {
        JsonObject r = id.isEmpty() ? null : RECORDS.get(Long.parseLong(id));
        if (r == null) {
            throw new IllegalArgumentException("监护记录不存在");
        }
        return r;
    }

    private static Member member(String userId) {
        Member m = userId.isEmpty() ? null : StubServer.MEMBERS.get(Long.parseLong(userId));
        if (m == null) {
            throw new IllegalArgumentException("用户不存在");
        }
        return m;
    }

    private static Member byMobile(String mobile) {
        for (Member m : StubServer.MEMBERS.values()) {
            if (!mobile.isEmpty() && mobile.equals(m.mobile)) {
                return m;
            }
        }
        throw new IllegalArgumentException("未找到该就诊号的用户");
    }

    private static JsonObject status(int status, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("msg", msg);
        return o;
    }

    private static JsonObject data(Object data) {
        JsonObject o = status(1, "成功");
        o.add("data", StubServer.GSON.toJsonTree(data));
        return o;
    }

    private static void send(HttpExchange ex, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}

// Part of the stand-in for the app's own server (StubServer): device, login and member methods.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import stubserver.StubServer.Call;
import stubserver.StubServer.Fail;
import stubserver.StubServer.Member;

/**
 * Part of the server stand-in (see StubServer): device registration, SMS codes, the logins (code,
 * password, third party) and the member's own profile, questionnaire and settings.
 */
class MemberMethods {

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Map<String, Member> OPEN_IDS = new ConcurrentHashMap<>();
    private static final Set<String> UNIQUE_STRS = ConcurrentHashMap.newKeySet();
    private static final long DAY = 86400;

    static void register() {
        StubServer.register("registerDevice", c -> {
            if (c.str("deviceKey").isEmpty()) {
                throw new Fail(0, "设备标识为空");
            }
            JsonObject device = c.fields("deviceKey");
            device.addProperty("registered", System.currentTimeMillis() / 1000);
            StubServer.DEVICES.put(c.str("deviceKey"), device);
            return null;
        });
        StubServer.register("sendSMS", c -> {
            sendCode(mobile(c));
            return null;
        });
        StubServer.register("getUniqidStr", c -> {
            JsonObject o = new JsonObject();
            String unique = UUID.randomUUID().toString().replace("-", "");
            UNIQUE_STRS.add(unique);
            o.addProperty("unique_str", unique);
            return o;
        });
        StubServer.register("loginSMS", c -> {
            if (!UNIQUE_STRS.remove(c.str("unique_str")) || c.str("encrypted_str").isEmpty()) {
                throw new Fail(0, "请求已失效，请重试");
            }
            sendCode(mobile(c));
            return new JsonObject();
        });
        StubServer.register("login", c -> {
            Member m;
            if (!c.str("verifyCode").isEmpty()) {
                checkCode(mobile(c), c.str("verifyCode"));
                m = byMobile(mobile(c));
                if (m == null) {
                    m = new Member();
                    m.mobile = mobile(c);
                }
            } else if (!c.str("pwd").isEmpty()) {
                m = byMobile(mobile(c));
                if (m == null || m.password.isEmpty() || !m.password.equals(hash(c.str("pwd")))) {
                    throw new Fail(0, "手机号或密码错误");
                }
            } else {
                throw new Fail(0, "请输入验证码或密码");
            }
            if (m.profile.has("del_apply")) {
                throw new Fail(0, "该账号已注销");
            }
            return loginData(c, m);
        });
        StubServer.register("otherLogin", c -> {
            String key = openKey(c);
            Member m = OPEN_IDS.get(key);
            if (m == null) {
                m = new Member();
                OPEN_IDS.put(key, m);
            }
            if (m.mobile.isEmpty()) {
                throw new Fail(1001, "请绑定手机号", loginData(c, m));
            }
            return loginData(c, m);
        });
        StubServer.register("bindLogin", c -> {
            checkCode(mobile(c), c.str("verifyCode"));
            String key = openKey(c);
            Member m = byMobile(mobile(c));
            if (m == null) {
                m = OPEN_IDS.containsKey(key) ? OPEN_IDS.get(key) : new Member();
                m.mobile = mobile(c);
            } else if (OPEN_IDS.containsKey(key) && OPEN_IDS.get(key) != m) {
                StubServer.MEMBERS.remove(OPEN_IDS.get(key).id);
            }
            OPEN_IDS.put(key, m);
            if (!c.str("nickname").isEmpty() && !m.profile.has("nickname")) {
                m.profile.addProperty("nickname", c.str("nickname"));
            }
            return null;
        });
        StubServer.register("rebindMobile", c -> {
            Member m = c.member();
            checkCode(mobile(c), c.str("verifyCode"));
            Member other = byMobile(mobile(c));
            if (other != null && other != m) {
                throw new Fail(0, "该手机号已绑定其他账号");
            }
            m.mobile = mobile(c);
            return null;
        });
        StubServer.register("setTmmPassword", c -> {
            Member m = c.member();
            if (c.str("pwd").length() < 6) {
                throw new Fail(0, "密码至少6位");
            }
            m.password = hash(c.str("pwd"));
            return null;
        });
        // The push id may arrive before login; it is kept once a member sends it (and at login).
        StubServer.register("setClientID", c -> {
            try {
                c.member().profile.addProperty("client_id", c.str("clientID"));
            } catch (Fail notLoggedIn) {
                // nothing to attach it to yet
            }
            return null;
        });
        // opItem 62: the profile (UserInfoData); opItem 2: the insulin plan (InsulinPlanData),
        // both read from the one profile object the settings and questionnaire write.
        StubServer.register("getInfo", c -> {
            Member m = c.member();
            JsonObject info = m.profile.deepCopy();
            info.addProperty("member_id", String.valueOf(m.id));
            info.addProperty("mobile", m.mobile);
            info.add("bg_target_range", targetRange(info));
            int filled = 0;   // document_progress: the share of the personal record filled in
            for (String key : new String[]{"avatar", "nickname", "realname", "idcard", "birthday"}) {
                filled += info.has(key) && !info.get(key).getAsString().matches("0?") ? 1 : 0;
            }
            info.addProperty("document_progress", String.valueOf(filled * 20));
            if (c.num("opItem", 0) == 2) {
                insulinPlan(info);
                List<JsonObject> rates = m.list("base_rate");
                info.addProperty("base_rate_total", rates.isEmpty() ? "0" : rates.get(rates.size() - 1).get("bg_count").getAsString());
            }
            JsonArray list = new JsonArray();
            list.add(info);
            return list;
        });
        // Insulin ids: both kinds in one request are the pump's, one kind alone an injection plan's.
        StubServer.register("setting", c -> {
            Member m = c.member();
            merge(m, c.fields("opItem", "platform", "premealInsulin", "baseInsulin"));
            String premeal = c.str("premealInsulin");
            String base = c.str("baseInsulin");
            if (!premeal.isEmpty() && !base.isEmpty()) {
                m.profile.add("pump_insulin_type", ids(base));
                m.profile.add("pump_premeal_insulin_type", ids(premeal));
            } else if (!premeal.isEmpty()) {
                m.profile.add("injection_premeal_insulin_type", ids(premeal));
            } else if (!base.isEmpty()) {
                m.profile.add("injection_insulin_type", ids(base));
            }
            return null;
        });
        StubServer.register("setTmmInfo", c -> merge(c.member(), c.fields()));
        StubServer.register("setProfile", c -> {
            Member m = c.member();
            merge(m, c.fields("opType"));
            if (c.files.containsKey("head")) {
                m.profile.addProperty("avatar", c.saveFile(c.files.get("head"), ".jpg"));
            }
            return null;
        });
        StubServer.register("uploadFile", c -> {
            c.member();
            JsonArray list = new JsonArray();
            c.files.forEach((name, data) -> {
                JsonObject f = new JsonObject();
                f.addProperty("id", StubServer.nextId());
                f.addProperty("src_file", c.saveFile(data, ""));
                ChatMethods.UPLOADS.put(f.get("id").getAsString(), f.get("src_file").getAsString());
                f.addProperty("file_hash", hex(digest("MD5", data)));
                list.add(f);
            });
            return list;
        });
        // Temporary upload credentials for OssUploader; the stand-in checks no signature.
        StubServer.register("getOssSts", c -> {
            c.member();
            JsonObject o = new JsonObject();
            o.addProperty("AccessKeyId", "STS." + UUID.randomUUID());
            o.addProperty("AccessKeySecret", UUID.randomUUID().toString());
            o.addProperty("SecurityToken", UUID.randomUUID().toString());
            o.addProperty("Expiration", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'").format(new Date(System.currentTimeMillis() + 3600_000)));
            return o;
        });
        StubServer.register("saveRegInfo", MemberMethods::saveQuestionnaire);
        StubServer.register("setTmmProfile", c -> {
            saveQuestionnaire(c);
            JsonArray list = new JsonArray();
            list.add(c.member().profile.deepCopy());
            return list;
        });
        StubServer.register("getTmmProfile", c -> c.member().profile);
        StubServer.register("getTmmUserInfo", MemberMethods::pregnancyStatus);
        StubServer.register("getPregnantWomanInfo", MemberMethods::pregnancyStatus);
        // delInfo answers retCode 1 while a deletion request (memberDel type 1) stands.
        StubServer.register("delInfo", c -> {
            if (!c.member().profile.has("del_apply")) {
                throw new Fail(0, "未申请注销");
            }
            return null;
        });
        StubServer.register("memberDel", c -> {
            Member m = c.member();
            if (c.num("type", 0) == 1) {
                m.profile.addProperty("del_apply", System.currentTimeMillis() / 1000);
            } else {
                m.profile.remove("del_apply");
            }
            return null;
        });
    }

    private static String mobile(Call c) {
        String mobile = c.str("mobile");
        if (!mobile.matches("\\d{5,15}")) {
            throw new Fail(0, "请输入正确的手机号");
        }
        return mobile;
    }

    /**
     * The code is only printed to standard output, and no text message reaches the phone, so
     * whoever tests the login must read the code from the console.
     */
    private static void sendCode(String mobile) {
        String code = String.format("%04d", RANDOM.nextInt(10000));
        StubServer.SMS.put(mobile, code);
        System.out.println("[stub] SMS to " + mobile + ": " + code);
    }

    /** A code is good once: the last one sent to the phone. */
    private static void checkCode(String mobile, String code) {
        if (code.isEmpty() || !StubServer.SMS.remove(mobile, code)) {
            throw new Fail(0, "验证码错误");
        }
    }

    private static Member byMobile(String mobile) {
        for (Member m : StubServer.MEMBERS.values()) {
            if (mobile.equals(m.mobile)) {
                return m;
            }
        }
        return null;
    }

    private static String openKey(Call c) {
        if (c.str("openId").isEmpty()) {
            throw new Fail(0, "第三方账号信息为空");
        }
        return c.str("type") + ":" + c.str("openId");
    }

    /** A new appKey for each login; the member's earlier one stops working. */
    private static JsonArray loginData(Call c, Member m) {
        m.appKey = UUID.randomUUID().toString().replace("-", "");
        if (!c.str("clientID").isEmpty()) {
            m.profile.addProperty("client_id", c.str("clientID"));
        }
        JsonObject o = new JsonObject();
        o.addProperty("app_key", m.appKey);
        o.addProperty("member_id", String.valueOf(m.id));
        o.addProperty("set_pwd", m.password.isEmpty() ? 0 : 1);
        o.addProperty("set_tmm", m.profile.has("set_tmm") ? "1" : "0");
        o.addProperty("data_mask", 0);
        o.addProperty("update_time", System.currentTimeMillis() / 1000);
        JsonArray list = new JsonArray();
        list.add(o);
        return list;
    }

    /** InsulinPlanData's nested parts (insulin "1" pump / "2" injection, insulin_injection) from the settings. */
    private static void insulinPlan(JsonObject info) {
        JsonObject pump = new JsonObject();
        JsonObject injection = new JsonObject();
        for (String key : new String[]{"pump_insulin_type", "pump_premeal_insulin_type", "injection_insulin_type", "injection_premeal_insulin_type"}) {
            (key.startsWith("pump") ? pump : injection).add(key, info.has(key) ? info.get(key) : new JsonArray());
        }
        JsonObject insulin = new JsonObject();
        insulin.add("1", pump);
        insulin.add("2", injection);
        info.add("insulin", insulin);
        JsonObject dosage = new JsonObject();
        for (String meal : new String[]{"breakfast", "lunch", "dinner", "base"}) {
            String key = meal + "_injection_dosage";
            dosage.addProperty(key, info.has(key) ? info.get(key).getAsString() : "");
        }
        dosage.addProperty("base_injection_count", info.has("base_injection_count") ? info.get("base_injection_count").getAsString() : "0");
        dosage.addProperty("base_injection_time", info.has("base_injection_time") ? info.get("base_injection_time").getAsString() : "");
        info.add("insulin_injection", dosage);
    }

    /** UserInfoData.bg_target_range: the target_* bounds the settings (opItem 16) stored. */
    private static JsonObject targetRange(JsonObject info) {
        JsonObject range = new JsonObject();
        for (String key : info.keySet()) {
            if (key.startsWith("target_")) {
                range.add(key, info.get(key));
            }
        }
        return range;
    }

    /** Insulin types (getData dataItem 4): lists grouped by pid 4 rapid, 5 short, 6 intermediate, 7 long, 8 premixed. */
    static JsonArray insulinTypes() {
        Object[][] types = {
                {1, 4, "诺和锐(3ml)", "门冬胰岛素"}, {2, 4, "优泌乐(3ml)", "赖脯胰岛素"},
                {3, 5, "诺和灵R(3ml)", "生物合成人胰岛素"}, {4, 5, "优泌林R(3ml)", "重组人胰岛素"},
                {5, 6, "诺和灵N(3ml)", "精蛋白生物合成人胰岛素"},
                {6, 7, "来得时(3ml)", "甘精胰岛素"}, {7, 7, "诺和平(3ml)", "地特胰岛素"},
                {8, 8, "诺和灵30R(3ml)", "精蛋白生物合成人胰岛素(预混30R)"}};
        JsonArray groups = new JsonArray();
        for (int pid = 4; pid <= 8; pid++) {
            JsonArray group = new JsonArray();
            for (Object[] t : types) {
                if ((int) t[1] == pid) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", (int) t[0]);
                    o.addProperty("pid", pid);
                    o.addProperty("title", (String) t[2]);
                    o.addProperty("universal_name", (String) t[3]);
                    o.addProperty("order_by", String.valueOf(t[0]));
                    o.addProperty("value", String.valueOf(t[0]));
                    group.add(o);
                }
            }
            groups.add(group);
        }
        return groups;
    }

    private static JsonArray ids(String list) {
        JsonArray ids = new JsonArray();
        for (String id : list.split(",")) {
            if (id.trim().matches("\\d+")) {
                ids.add(Integer.parseInt(id.trim()));
            }
        }
        return ids;
    }

    private static Object merge(Member m, JsonObject fields) {
        fields.entrySet().forEach(e -> m.profile.add(e.getKey(), e.getValue()));
        return null;
    }

    private static Object saveQuestionnaire(Call c) {
        Member m = c.member();
        merge(m, c.fields());
        m.profile.addProperty("set_tmm", "1");
        return null;
    }

    /**
     * HomeStatusData from the questionnaire: pregnant 1 dates the pregnancy from the last period,
     * 2 from the due date (280 days after it), other values mean the baby is born (baby_birth).
     */
    private static Object pregnancyStatus(Call c) {
        JsonObject p = c.member().profile;
        long now = System.currentTimeMillis() / 1000;
        int pregnant = p.has("pregnant") ? p.get("pregnant").getAsInt() : 0;
        long lastPeriod = pregnant == 1 ? num(p, "menstruation_last_start_time") : num(p, "due_date") - 280 * DAY;
        JsonObject o = new JsonObject();
        if (pregnant == 1 || pregnant == 2) {
            long days = Math.max(0, (now - lastPeriod) / DAY);
            long week = days / 7;
            o.addProperty("grow_days", days);
            o.addProperty("distance_days", String.valueOf(Math.max(0, (lastPeriod + 280 * DAY - now) / DAY)));
            o.addProperty("pregnant_rate_time", "孕" + week + "周" + (days % 7) + "天");
            o.addProperty("pregnant_status", "怀孕中");
            o.addProperty("stage", week < 13 ? "孕早期" : week < 28 ? "孕中期" : "孕晚期");
            o.addProperty("next_date", date(lastPeriod + (week + 1) * 7 * DAY));
        } else {
            long days = Math.max(0, (now - num(p, "baby_birth")) / DAY);
            o.addProperty("grow_days", days);
            o.addProperty("distance_days", "0");
            o.addProperty("pregnant_rate_time", "宝宝" + days + "天");
            o.addProperty("pregnant_status", "宝宝已出生");
            o.addProperty("stage", "育儿期");
            o.addProperty("next_date", date(now + DAY));
        }
        return o;
    }

    private static long num(JsonObject o, String key) {
        try {
            return o.has(key) ? (long) Double.parseDouble(o.get(key).getAsString()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String date(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(seconds * 1000));
    }

    private static String hash(String pwd) {
        return hex(digest("SHA-256", pwd.getBytes(StandardCharsets.UTF_8)));
    }

    private static byte[] digest(String algorithm, byte[] data) {
        try {
            return MessageDigest.getInstance(algorithm).digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}

// Part of the stand-in for the app's own server (StubServer): devices (meters, WTX fetal-heart
// service, insulin pump) and fetal movement / fetal heart records.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import stubserver.StubServer.Call;
import stubserver.StubServer.Fail;
import stubserver.StubServer.Member;

/**
 * Part of the server stand-in (see StubServer). A member binds devices by type and SN (one bound
 * device per type); a glucose meter's readings are what the meter uploads, fed here from the
 * text file named by the system property "tangmama.meter" (lines "SN GLUCOSE yyyy-MM-dd HH:mm")
 * or by addMeterReading. The WTX service runs SERVICE_DAYS from binding. The pump's history is
 * what the app uploads from the pump.
 */
class DeviceMethods {
    static final long DAY = 86400;
    static final int SERVICE_DAYS = 90;
    static final int WTX = 10;
    /** Meter readings by SN: {glucose, unix seconds}. */
    private static final Map<String, List<double[]>> METER = new ConcurrentHashMap<>();

    /** A reading the meter with this SN uploaded (unix seconds). */
    static void addMeterReading(String sn, double glucose, long seconds) {
        METER.computeIfAbsent(sn.toUpperCase(Locale.ROOT), k -> new ArrayList<>()).add(new double[]{glucose, seconds});
    }

    static void register() {
        StubServer.register("checkDevice", c -> {
            Member m = c.member();
            long type = c.num("devicesType", 0);
            boolean history = c.num("isHistory", 0) == 1;
            JsonArray out = new JsonArray();
            List<JsonObject> devices = new ArrayList<>(m.list("devices"));
            devices.sort(Comparator.comparingLong((JsonObject o) -> o.get("bind_time").getAsLong()).reversed());
            for (JsonObject d : devices) {
                if (d.get("devices_type").getAsLong() == type && (history || d.get("status").getAsInt() == 1)) {
                    out.add(d);
                }
            }
            return out;
        });
        StubServer.register("bindDevice", c -> {
            Member m = c.member();
            String sn = c.str("devicesID").trim().toUpperCase(Locale.ROOT);
            long type = c.num("devicesType", 0);
            if (sn.isEmpty()) {
                throw new Fail(0, "设备号不能为空");
            }
            JsonObject bound = bound(m, type);
            if (bound != null && bound.get("sn").getAsString().equals(sn)) {
                throw new Fail(0, "该设备已绑定");
            }
            if (bound != null) {
                bound.addProperty("status", 0);
            }
            JsonObject d = new JsonObject();
            d.addProperty("name", name(type));
            d.addProperty("sn", sn);
            d.addProperty("smei", c.str("codeID"));
            d.addProperty("status", 1);
            d.addProperty("bind_time", now());
            d.addProperty("devices_type", type);
            d.addProperty("icon_img", "");
            d.addProperty("summary", name(type) + " " + sn);
            m.add("devices", d);
            return null;
        });
        StubServer.register("unBindDevice", c -> {
            JsonObject d = c.member().find("devices", c.num("bgmID", 0));
            if (d == null || d.get("status").getAsInt() != 1) {
                throw new Fail(0, "设备未绑定");
            }
            d.addProperty("status", 0);
            d.addProperty("unbind_time", now());
            return null;
        });
        StubServer.register("bgmSugarData", c -> {
            JsonObject d = c.member().find("devices", c.num("bgmID", 0));
            if (d == null) {
                throw new Fail(0, "设备不存在");
            }
            List<double[]> readings = readings(d.get("sn").getAsString());
            readings.sort((a, b) -> Double.compare(b[1], a[1]));
            int page = (int) c.num("page", 1);
            int size = (int) c.num("pageSize", 20);
            JsonArray out = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(readings.size(), page * size); i++) {
                double[] r = readings.get(i);
                JsonObject o = new JsonObject();
                o.addProperty("id", d.get("sn").getAsString() + "-" + (long) r[1]);
                o.addProperty("blood_glucose", (float) r[0]);
                o.addProperty("dateline", (long) r[1]);
                o.addProperty("bgm_devices_id", d.get("id").getAsString());
                o.addProperty("check_status", 0);
                out.add(o);
            }
            return out;
        });
        StubServer.register("bgmShopLink", c -> "http://" + c.host + "/shop/device?type=" + c.num("type", 0));
        StubServer.register("getFetalHeartServiceStatus", c -> serviceStatus(c));

        StubServer.register("getAlreadyBindPump", c -> {
            JsonObject o = new JsonObject();
            o.addProperty("goods_url", "http://" + c.host + "/shop/device?type=3");
            JsonArray bound = new JsonArray();
            for (JsonObject p : c.member().list("pumps")) {
                if (p.get("bind_status").getAsInt() == 1) {
                    bound.add(p);
                }
            }
            o.add("bind_pump", bound);
            return o;
        });
        StubServer.register("bindWeiTaiPump", c -> {
            Member m = c.member();
            String pumpNo = c.str("pump_no").trim().toUpperCase(Locale.ROOT);
            boolean bind = c.num("bind_status", 1) == 1;
            JsonObject pump = null;
            for (JsonObject p : m.list("pumps")) {
                if (p.get("pump_no").getAsString().equals(pumpNo)) {
                    pump = p;
                } else if (bind) {
                    p.addProperty("bind_status", 0);
                }
            }
            if (pump == null) {
                if (!bind) {
                    throw new Fail(0, "泵未绑定");
                }
                pump = new JsonObject();
                pump.addProperty("pump_no", pumpNo);
                pump.addProperty("member_id", m.id);
                pump.addProperty("add_time", date(now()));
                pump.addProperty("last_index", 0);
                pump.addProperty("last_time", "");
                m.add("pumps", pump);
            }
            pump.addProperty("capacity", c.num("capacity", 0));
            pump.addProperty("endian", c.num("endian", 0));
            pump.addProperty("bind_status", bind ? 1 : 0);
            pump.addProperty("update_time", date(now()));
            JsonObject o = new JsonObject();
            o.addProperty("pump_bind_id", pump.get("id").getAsLong());
            return o;
        });
        StubServer.register("savePumpData", c -> {
            Member m = c.member();
            JsonObject pump = m.find("pumps", c.num("pump_bind_id", 0));
            if (pump == null) {
                throw new Fail(0, "泵未绑定");
            }
            // The app sends "basalrate,battery,bolusrate,datetime,drug,event,index" records joined by "#".
            for (String text : c.str("data").split("#")) {
                String[] f = text.split(",");
                if (f.length < 7) {
                    continue;
                }
                JsonObject r = new JsonObject();
                r.addProperty("basalrate", Integer.parseInt(f[0].trim()));
                r.addProperty("battery", Integer.parseInt(f[1].trim()));
                r.addProperty("bolusrate", Integer.parseInt(f[2].trim()));
                r.addProperty("datetime", f[3].trim());
                r.addProperty("drug", Integer.parseInt(f[4].trim()));
                r.addProperty("event", f[5].trim());
                r.addProperty("index", Integer.parseInt(f[6].trim()));
                r.addProperty("bindId", pump.get("id").getAsLong());
                m.list("pump_records").removeIf(o -> o.get("bindId").getAsLong() == pump.get("id").getAsLong()
                        && o.get("index").getAsInt() == r.get("index").getAsInt()
                        && o.get("datetime").getAsString().equals(r.get("datetime").getAsString()));
                m.add("pump_records", r);
                pump.addProperty("last_index", r.get("index").getAsInt());
                pump.addProperty("last_time", r.get("datetime").getAsString());
            }
            return null;
        });
        StubServer.register("syncPumpData", c -> {
            long bindId = c.num("pump_bind_id", 0);
            String from = c.str("start_date_time");
            JsonArray out = new JsonArray();
            for (JsonObject r : c.member().list("pump_records")) {
                if (r.get("bindId").getAsLong() == bindId && (from.isEmpty() || r.get("datetime").getAsString().compareTo(from) >= 0)) {
                    out.add(r);
                }
            }
            return out;
        });
        StubServer.register("getFetalHeartHistoryList", c -> {
            JsonObject o = new JsonObject();
            o.add("list", StubServer.GSON.toJsonTree(SdkServer.wtxRecords(c.member())));
            return o;
        });

        StubServer.register("saveFetalMovement", c -> {
            long start = c.num("start_time", 0);
            if (start <= 0) {
                throw new Fail(0, "开始时间错误");
            }
            JsonObject o = new JsonObject();
            o.addProperty("start_time", start);
            o.addProperty("end_time", start + c.num("time", 3600));
            o.addProperty("add_time", now());
            o.addProperty("effective_count", c.num("effective_count", 0));
            o.addProperty("actual_click", c.num("actual_click", 0));
            o.addProperty("member_id", c.member().id);
            c.member().add("fetal_moves", o);
            return null;
        });
        StubServer.register("fetalMovement", c -> {
            // Today's sessions, each with the 12-hour estimate: today's effective counts so far,
            // averaged per session and scaled to 12 hours (sessions are one hour).
            Member m = c.member();
            long dayStart = dayStart(now());
            List<JsonObject> today = new ArrayList<>();
            long total = 0;
            for (JsonObject o : m.list("fetal_moves")) {
                if (o.get("start_time").getAsLong() >= dayStart) {
                    today.add(o);
                    total += o.get("effective_count").getAsLong();
                }
            }
            long estimate = today.isEmpty() ? 0 : Math.round(total * 12.0 / today.size());
            JsonArray out = new JsonArray();
            today.sort(Comparator.comparingLong((JsonObject o) -> o.get("start_time").getAsLong()).reversed());
            for (JsonObject o : today) {
                JsonObject copy = o.deepCopy();
                copy.addProperty("hour12_effective_count", estimate);
                out.add(copy);
            }
            return out;
        });
        StubServer.register("fetalMovementList", c -> {
            // each session with the 12-hour estimate of its day, as fetalMovement gives today's
            JsonArray out = new JsonArray();
            for (com.google.gson.JsonElement e : page(c, c.member().list("fetal_moves"), "start_time")) {
                JsonObject copy = e.getAsJsonObject().deepCopy();
                long day = dayStart(copy.get("start_time").getAsLong()), total = 0, count = 0;
                for (JsonObject o : c.member().list("fetal_moves")) {
                    if (dayStart(o.get("start_time").getAsLong()) == day) {
                        total += o.get("effective_count").getAsLong();
                        count++;
                    }
                }
                copy.addProperty("hour12_effective_count", Math.round(total * 12.0 / count));
                out.add(copy);
            }
            return out;
        });
        StubServer.register("delFetalMovement", c -> {
            if (!c.member().remove("fetal_moves", c.num("id", 0))) {
                throw new Fail(0, "记录不存在");
            }
            return null;
        });
        StubServer.register("addHeartRate", c -> {
            long avg = c.num("heartRateAvg", 0);
            if (avg <= 0) {
                throw new Fail(0, "胎心数据为空");
            }
            JsonObject o = new JsonObject();
            o.addProperty("heart_rate_avg", avg);
            o.addProperty("audio_url", c.str("audioUrl"));
            o.addProperty("audio_time", c.num("audioTime", 0));
            o.addProperty("start_time", c.num("startTime", now()));
            o.addProperty("heart_rate_detail", c.str("heartRateDetail"));
            o.addProperty("add_time", date(now()));
            o.addProperty("member_id", String.valueOf(c.member().id));
            c.member().add("heart_rates", o);
            return null;
        });
        StubServer.register("getHeartRateList", c -> page(c, c.member().list("heart_rates"), "start_time"));
    }

    /** The WTX fetal-heart service: bound, active for SERVICE_DAYS after binding. */
    static JsonObject serviceStatus(Call c) {
        JsonObject bound = bound(c.member(), WTX);
        JsonObject o = new JsonObject();
        String base = "http://" + c.host;
        o.addProperty("courseUrl", base + "/html/wtx/course");
        o.addProperty("renewUrl", base + "/html/wtx/renew");
        o.addProperty("shopUrl", base + "/shop/device?type=10");
        if (bound == null) {
            o.addProperty("type", 2);
            o.addProperty("bgmId", "");
            o.addProperty("deviceSn", "");
            o.addProperty("bindStatus", 0);
            o.addProperty("serviceStatus", 0);
            return o;
        }
        long days = (now() - bound.get("bind_time").getAsLong()) / DAY;
        boolean active = days < SERVICE_DAYS;
        o.addProperty("type", active ? 1 : 2);
        o.addProperty("bgmId", bound.get("id").getAsString());
        o.addProperty("deviceSn", bound.get("sn").getAsString());
        o.addProperty("bindStatus", 1);
        o.addProperty("serviceStatus", active ? 1 : 2);
        o.addProperty("remainingDays", Math.max(0, SERVICE_DAYS - days));
        o.addProperty("overdueDays", Math.max(0, days - SERVICE_DAYS));
        return o;
    }

    static JsonObject bound(Member m, long type) {
        for (JsonObject d : m.list("devices")) {
            if (d.get("devices_type").getAsLong() == type && d.get("status").getAsInt() == 1) {
                return d;
            }
        }
        return null;
    }

    private static JsonArray page(Call c, List<JsonObject> all, String timeKey) {
        List<JsonObject> sorted = new ArrayList<>(all);
        sorted.sort(Comparator.comparingLong((JsonObject o) -> o.get(timeKey).getAsLong()).reversed());
        int page = (int) c.num("page", 1);
        int size = (int) c.num("pageSize", 20);
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(sorted.size(), page * size); i++) {
            out.add(sorted.get(i));
        }
        return out;
    }

    private static List<double[]> readings(String sn) {
        List<double[]> out = new ArrayList<>(METER.getOrDefault(sn.toUpperCase(Locale.ROOT), new ArrayList<>()));
        String path = System.getProperty("tangmama.meter");
        if (path != null) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT);
            try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    String[] f = line.trim().split("\\s+", 3);
                    if (f.length == 3 && f[0].equalsIgnoreCase(sn)) {
                        out.add(new double[]{Double.parseDouble(f[1]), format.parse(f[2]).getTime() / 1000});
                    }
                }
            } catch (IOException | ParseException | NumberFormatException ignored) {
            }
        }
        return out;
    }

    private static String name(long type) {
        switch ((int) type) {
            case 4: return "微策血糖仪";
            case 5: return "血压计";
            case 9: return "体重秤";
            case 10: return "微胎心胎心仪";
            case 11: return "ASS血糖仪";
            default: return "设备";
        }
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static long dayStart(long seconds) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(seconds * 1000);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis() / 1000;
    }

    static String date(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(seconds * 1000);
    }
}

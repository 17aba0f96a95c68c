package stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;

/** The server stand-in's device, pump, fetal-movement and fetal-monitor rules (issues 13, 14). */
public class Area4MethodsTest {

    private static StubServer.Member member;

    @BeforeClass
    public static void setUp() {
        Area4Methods.register();
        member = new StubServer.Member();
        member.mobile = "13900000001";
    }

    private static JsonObject call(String method, String... keyValues) {
        String[] withKey = new String[keyValues.length + 2];
        withKey[0] = "appKey";
        withKey[1] = member.appKey;
        System.arraycopy(keyValues, 0, withKey, 2, keyValues.length);
        return StubServer.reply(method, new StubServer.Call(withKey));
    }

    @Test
    public void oneBoundMeterPerTypeAndUnbindKeepsHistory() {
        assertEquals(0, call("bindDevice", "devicesID", "", "devicesType", "4").get("retCode").getAsInt());
        assertEquals(1, call("bindDevice", "devicesID", "wc001", "devicesType", "4").get("retCode").getAsInt());
        assertEquals(1, call("bindDevice", "devicesID", "wc002", "devicesType", "4").get("retCode").getAsInt());
        JsonArray current = call("checkDevice", "isHistory", "0", "devicesType", "4").getAsJsonArray("data");
        assertEquals(1, current.size());
        assertEquals("WC002", current.get(0).getAsJsonObject().get("sn").getAsString());
        String id = current.get(0).getAsJsonObject().get("id").getAsString();
        assertEquals(1, call("unBindDevice", "bgmID", id).get("retCode").getAsInt());
        assertEquals(0, call("checkDevice", "isHistory", "0", "devicesType", "4").getAsJsonArray("data").size());
        assertEquals(2, call("checkDevice", "isHistory", "1", "devicesType", "4").getAsJsonArray("data").size());
        assertEquals(0, call("unBindDevice", "bgmID", id).get("retCode").getAsInt());
    }

    @Test
    public void meterReadingsArePagedNewestFirst() {
        call("bindDevice", "devicesID", "mbb9", "devicesType", "5");
        String id = call("checkDevice", "isHistory", "0", "devicesType", "5").getAsJsonArray("data")
                .get(0).getAsJsonObject().get("id").getAsString();
        for (int i = 0; i < 25; i++) {
            Area4Methods.addMeterReading("MBB9", 5 + i / 10.0, 1_700_000_000L + i * 3600);
        }
        JsonArray first = call("bgmSugarData", "bgmID", id, "page", "1", "pageSize", "20").getAsJsonArray("data");
        assertEquals(20, first.size());
        assertEquals(1_700_000_000L + 24 * 3600, first.get(0).getAsJsonObject().get("dateline").getAsLong());
        assertEquals(5, call("bgmSugarData", "bgmID", id, "page", "2", "pageSize", "20").getAsJsonArray("data").size());
    }

    @Test
    public void wtxServiceStatusFollowsTheBinding() {
        JsonObject none = call("getFetalHeartServiceStatus").getAsJsonObject("data");
        assertEquals(0, none.get("bindStatus").getAsInt());
        assertEquals(2, none.get("type").getAsInt());
        call("bindDevice", "devicesID", "wtx7", "devicesType", "10");
        JsonObject bound = call("getFetalHeartServiceStatus").getAsJsonObject("data");
        assertEquals(1, bound.get("type").getAsInt());
        assertEquals("WTX7", bound.get("deviceSn").getAsString());
        assertEquals(Area4Methods.SERVICE_DAYS, bound.get("remainingDays").getAsInt());
    }

    @Test
    public void pumpRecordsAreParsedStoredAndSynced() {
        long id = call("bindWeiTaiPump", "pump_no", "p1", "capacity", "100", "endian", "0", "bind_status", "1")
                .getAsJsonObject("data").get("pump_bind_id").getAsLong();
        assertEquals(1, call("savePumpData", "pump_bind_id", String.valueOf(id),
                "data", "160,90,0,2026-01-02 08:00:00,200,0,7#160,89,320,2026-01-02 09:00:00,198,12,8").get("retCode").getAsInt());
        JsonObject pump = call("getAlreadyBindPump").getAsJsonObject("data").getAsJsonArray("bind_pump").get(0).getAsJsonObject();
        assertEquals(8, pump.get("last_index").getAsInt());
        JsonArray records = call("syncPumpData", "pump_bind_id", String.valueOf(id), "start_date_time", "").getAsJsonArray("data");
        assertEquals(2, records.size());
        assertEquals(320, records.get(1).getAsJsonObject().get("bolusrate").getAsInt());
        call("bindWeiTaiPump", "pump_no", "p1", "bind_status", "0");
        assertEquals(0, call("getAlreadyBindPump").getAsJsonObject("data").getAsJsonArray("bind_pump").size());
    }

    @Test
    public void twelveHourEstimateScalesTodaysSessions() {
        long now = System.currentTimeMillis() / 1000;
        call("saveFetalMovement", "start_time", String.valueOf(now - 10), "time", "3600", "effective_count", "4", "actual_click", "6");
        call("saveFetalMovement", "start_time", String.valueOf(now - 5), "time", "3600", "effective_count", "6", "actual_click", "9");
        JsonArray today = call("fetalMovement").getAsJsonArray("data");
        assertEquals(2, today.size());
        assertEquals(60, today.get(0).getAsJsonObject().get("hour12_effective_count").getAsInt());
    }

    @Test
    public void aiReadingJudgesTheMeanHeartRate() {
        JsonObject record = new JsonObject();
        record.addProperty("data", "140,0,0;150,1,0;0,0,0");
        assertTrue(SdkServer.aiReading(record).contains("145"));
        assertTrue(SdkServer.aiReading(record).contains("正常"));
        record.addProperty("data", "170,0,0;175,0,0");
        assertTrue(SdkServer.aiReading(record).contains("偏高"));
    }
}

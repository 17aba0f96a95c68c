package stubserver;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;

/** The server stand-in's rules for blood sugar, weight, food recognition and course payment. */
public class Area2MethodsTest {

    private static StubServer.Member member;
    private static final long NOW = 1_800_000_000L;

    @BeforeClass
    public static void setUp() {
        Area2Methods.register();
        member = new StubServer.Member();
        member.profile.addProperty("height", "160");
        member.profile.addProperty("weight", "55");
    }

    private static JsonObject call(String method, String... keyValues) {
        String[] withKey = new String[keyValues.length + 2];
        withKey[0] = "appKey";
        withKey[1] = member.appKey;
        System.arraycopy(keyValues, 0, withKey, 2, keyValues.length);
        return StubServer.reply(method, new StubServer.Call(withKey));
    }

    @Test
    public void glucoseIsGradedForItsMeasuringTime() {
        assertEquals(3, Area2Methods.glucoseStatus(5.6, 1));   // fasting above 5.3
        assertEquals(2, Area2Methods.glucoseStatus(5.6, 2));   // after breakfast, within 6.7
        assertEquals(2, Area2Methods.glucoseStatus(7.5, 7));   // bedtime, within 7.8
        assertEquals(1, Area2Methods.glucoseStatus(3.0, 3));
        assertEquals(0, Area2Methods.glucoseStatus(0, 1));
    }

    @Test
    public void readingsAreListedByRangeLatestFirstAndTabledByDay() {
        call("saveBG", "bgID", "0", "dateline", String.valueOf(NOW), "bloodGlucose", "6.1", "bgCheckStatus", "1", "eatingInsulin", "4");
        call("saveBG", "bgID", "0", "dateline", String.valueOf(NOW - 3600), "bloodGlucose", "5.0", "bgCheckStatus", "2");
        call("saveBG", "bgID", "0", "dateline", String.valueOf(NOW - 10 * 86400), "bloodGlucose", "4.8", "bgCheckStatus", "1");
        JsonArray day = call("getBGItemList", "item", "1", "startTime", String.valueOf(NOW - 86400), "endTime", String.valueOf(NOW)).getAsJsonArray("data");
        assertEquals(2, day.size());
        assertEquals(3, day.get(0).getAsJsonObject().get("bg_status").getAsInt());
        JsonObject last = call("getLastBloodValue", "item", "1", "startTime", String.valueOf(NOW - 86400), "endTime", String.valueOf(NOW)).getAsJsonObject("data");
        assertEquals("6.1", last.get("blood_glucose").getAsString());
        JsonArray table = call("getTmmBGTableList", "startTime", String.valueOf(NOW + 1), "endTime", String.valueOf(NOW - 20 * 86400)).getAsJsonArray("data");
        assertEquals(2, table.size());
        JsonObject breakfastInsulin = table.get(0).getAsJsonObject().getAsJsonArray("insulin").get(0).getAsJsonObject();
        assertEquals("4.0", breakfastInsulin.get("fasting_insulin").getAsString());
        long id = day.get(1).getAsJsonObject().get("id").getAsLong();
        call("deleteBG", "bgID", String.valueOf(id));
        assertEquals(1, call("getBGItemList", "item", "1", "startTime", String.valueOf(NOW - 86400), "endTime", String.valueOf(NOW)).getAsJsonArray("data").size());
    }

    @Test
    public void weightBandFollowsPrePregnancyBmi() {
        double[] normal = Area2Methods.totalGain(21.5);
        assertEquals(11.5, normal[0], 0.001);
        assertEquals(16, normal[1], 0.001);
        double[] week13 = Area2Methods.gainAtWeek(21.5, 13);
        assertEquals(0.5, week13[0], 0.001);
        assertEquals(2.0, week13[1], 0.001);
        double[] term = Area2Methods.gainAtWeek(31, 40);
        assertEquals(5, term[0], 0.001);
        assertEquals(9, term[1], 0.001);
    }

    @Test
    public void foodIsRecognisedFromThePhotosFileName() {
        JsonArray foods = call("aiFoodDetect", "image.filename", "lunch_apple.jpg").getAsJsonArray("data");
        assertEquals(1, foods.size());
        assertEquals("苹果", foods.get(0).getAsJsonObject().get("food_name").getAsString());
        assertEquals(0, call("aiFoodDetect", "image.filename", "IMG_0001.jpg").get("retCode").getAsInt());
        assertEquals(-1, call("getFoodList", "keyword", "不存在的食物", "page", "1", "pageSize", "20").get("retCode").getAsInt());
    }

    @Test
    public void anUnpaidCourseStaysLocked() {
        assertEquals(0, call("getCoursePayParams", "payType", "1").get("retCode").getAsInt());
        assertEquals(0, call("getCourseClassItemDetail", "class_id", "3").get("retCode").getAsInt());
        assertEquals(1, call("getCourseClassItemDetail", "class_id", "1").get("retCode").getAsInt());
        assertEquals(0, call("getTMMCourseSummary", "course_id", "36").getAsJsonObject("data").get("course_pay_status").getAsInt());
    }
}

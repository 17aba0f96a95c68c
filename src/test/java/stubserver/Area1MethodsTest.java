package stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;

/** The server stand-in's rules for addresses, basal rates, payment and the doctor tab. */
public class Area1MethodsTest {

    private static StubServer.Member member;

    @BeforeClass
    public static void setUp() {
        Area1Methods.register();
        member = new StubServer.Member();
    }

    private static JsonObject call(String method, String... keyValues) {
        String[] withKey = new String[keyValues.length + 2];
        withKey[0] = "appKey";
        withKey[1] = member.appKey;
        System.arraycopy(keyValues, 0, withKey, 2, keyValues.length);
        return StubServer.reply(method, new StubServer.Call(withKey));
    }

    @Test
    public void parsesNamePhoneRegionAndStreet() {
        JsonObject a = Area1Methods.discern("张三 13800138000 广东省深圳市南山区科技园1号");
        assertEquals("张三", a.get("name").getAsString());
        assertEquals("13800138000", a.get("mobile").getAsString());
        assertEquals(440305, a.get("region_id").getAsLong());
        assertEquals("科技园1号", a.get("street").getAsString());
        // short names without 省/市 and labelled fields
        JsonObject b = Area1Methods.discern("收货人：李四，电话：13912345678，地址：上海浦东新区世纪大道100号");
        assertEquals("李四", b.get("name").getAsString());
        assertEquals(310115, b.get("region_id").getAsLong());
        assertEquals("世纪大道100号", b.get("street").getAsString());
    }

    @Test
    public void addressNeedsARegionPathAndIsListedAfterSaving() {
        assertEquals(0, call("setAddress", "addressee", "王五", "mobile", "13800000000", "addrDetail", "1号",
                "provinceId", "440000", "cityId", "110100", "regionId", "440305").get("retCode").getAsInt());
        assertEquals(1, call("setAddress", "addressee", "王五", "mobile", "13800000000", "addrDetail", "1号",
                "provinceId", "440000", "cityId", "440300", "regionId", "440305", "isDefault", "1").get("retCode").getAsInt());
        JsonObject saved = call("getAddress").getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("南山区", saved.get("region").getAsString());
        assertEquals(1, call("delAddress", "aIds", saved.get("id").getAsString()).get("retCode").getAsInt());
        assertEquals(0, call("getAddress").getAsJsonArray("data").size());
    }

    @Test
    public void basalRatesMustCoverTheDayAndMatchTheirTotal() {
        assertEquals(0, call("addBaseRate", "baseRateTotal", "12", "startTime[]", "0", "endTime[]", "43200", "baseRate[]", "1")
                .get("retCode").getAsInt());
        assertEquals(0, call("addBaseRate", "baseRateTotal", "30", "startTime[]", "0", "endTime[]", "86400", "baseRate[]", "1")
                .get("retCode").getAsInt());
        assertEquals(1, call("addBaseRate", "baseRateTotal", "30.0", "startTime[]", "0", "endTime[]", "43200", "baseRate[]", "1",
                "startTime[]", "43200", "endTime[]", "86400", "baseRate[]", "1.5").get("retCode").getAsInt());
        JsonObject setting = call("getBaseRate");
        assertEquals(2, setting.getAsJsonArray("data").get(0).getAsJsonObject().getAsJsonArray("times").size());
    }

    @Test
    public void paymentIsLeftUnpaid() {
        JsonObject ali = call("pay", "orderNumber", "TMM1", "payType", "1");
        assertEquals("TMM1", ali.get("order_sn").getAsString());
        assertEquals("unpaid", Area1Methods.ORDERS.get("TMM1").get("status").getAsString());
        assertEquals(0, call("pay", "payType", "2").get("retCode").getAsInt());
    }

    @Test
    public void doctorTabListsTheMembersChats() {
        JsonObject data = call("getTmmChats").getAsJsonObject("data");
        assertTrue(data.getAsJsonArray("data").get(0).getAsJsonObject().getAsJsonArray("chat_list").size() > 0);
    }
}

package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import stubserver.StubServer.Call;
import stubserver.StubServer.Fail;
import stubserver.StubServer.Member;
import stubserver.StubServer.Raw;

/**
 * Part of the server stand-in (see StubServer) for start, main screen, doctor tab, Mine and web:
 * splash and popup adverts, update and store-review checks, the doctor tab's chats, delivery
 * addresses (list, save, delete, parse, region tree), pump basal rates, shop payment (always left
 * unpaid: billing is a stand-in) and the H5 pages the app opens, which call its JS bridges.
 */
class MainScreenMethods {

    /** The one published version; a client at it needs no update. */
    static final String VERSION = "3.0.1";
    /** Version under store review ("" = none): the app hides the AI doctor while it is its own. */
    static volatile String reviewVersion = "";
    static final Map<String, JsonObject> ORDERS = new ConcurrentHashMap<>();
    static final String[][] START_AD = {{"title", "糖妈妈控糖课堂"}, {"advertisement_url", "/html/img/start_ad.png"},
            {"url", "/html/app/html/#/Tips"}, {"show_count", "3"}, {"interval_time", "0"}};

    /** Region tree: {id, name, children...}. */
    private static final Object[][] REGIONS = {
            {110000L, "北京市", new Object[][]{{110100L, "北京市", new Object[][]{{110105L, "朝阳区"}, {110108L, "海淀区"}}}}},
            {310000L, "上海市", new Object[][]{{310100L, "上海市", new Object[][]{{310115L, "浦东新区"}, {310104L, "徐汇区"}}}}},
            {440000L, "广东省", new Object[][]{
                    {440100L, "广州市", new Object[][]{{440106L, "天河区"}, {440104L, "越秀区"}}},
                    {440300L, "深圳市", new Object[][]{{440305L, "南山区"}, {440304L, "福田区"}}}}},
    };

    static void register() {
        // The splash ad: START_AD, whose values the properties file named by the system property
        // "tangmama.startad" replaces (e.g. "url=" for an ad with no page); a path from / is on this server.
        StubServer.register("startPicTmm", c -> {
            Properties ad = new Properties();
            for (String[] kv : START_AD) {
                ad.setProperty(kv[0], kv[1]);
            }
            String path = System.getProperty("tangmama.startad");
            if (path != null) {
                try (Reader in = Files.newBufferedReader(Paths.get(path))) {
                    ad.load(in);
                } catch (IOException ignored) {
                }
            }
            JsonObject o = new JsonObject();
            for (String key : ad.stringPropertyNames()) {
                String v = ad.getProperty(key).trim();
                if (v.matches("\\d+")) {
                    o.addProperty(key, Long.parseLong(v));
                } else {
                    o.addProperty(key, v.startsWith("/") ? "http://" + c.host + v : v);
                }
            }
            return o;
        });
        StubServer.register("adShow", c -> {
            JsonArray list = new JsonArray();
            JsonObject ad = new JsonObject();
            ad.addProperty("id", 1);
            ad.addProperty("address_type", 5);
            ad.addProperty("show_count", 1);
            ad.addProperty("interval_time", 3600);
            ad.addProperty("title_img", "http://" + c.host + "/html/img/popup_ad.png");
            ad.addProperty("url", "http://" + c.host + "/html/app/shopping/#/");
            list.add(ad);
            return list;
        });
        StubServer.register("forceUpdate", c -> {
            JsonObject o = new JsonObject();
            o.addProperty("need_update", 0);
            o.addProperty("version", VERSION);
            o.addProperty("content", "");
            return o;
        });
        // POST love/base/anzhoushenghe {version}: the version under store review.
        StubServer.register("love/base/anzhoushenghe", c -> reviewVersion);
        StubServer.register("fetchTmmRegData", c -> {
            JsonObject o = new JsonObject();
            o.addProperty("qrCodeImage", "http://" + c.host + "/html/img/qrcode.png");
            return o;
        });
        StubServer.register("getTmmChats", MainScreenMethods::doctorService);
        StubServer.register("getTmmChatsReview", MainScreenMethods::doctorService);
        StubServer.register("getAddress", c -> c.member().array("address"));
        StubServer.register("setAddress", MainScreenMethods::saveAddress);
        StubServer.register("delAddress", c -> {
            if (!c.member().remove("address", c.num("aIds", 0))) {
                throw new Fail(0, "地址不存在");
            }
            return null;
        });
        StubServer.register("autoAddress", c -> discern(c.str("address")));
        StubServer.register("addressTree", c -> tree(REGIONS));
        StubServer.register("getBaseRate", MainScreenMethods::baseRate);
        StubServer.register("addBaseRate", MainScreenMethods::addBaseRate);
        StubServer.register("pay", MainScreenMethods::pay);
    }

    /** Each member has a doctor and a nurse chat, created on first use. */
    private static Object doctorService(Call c) {
        Member m = c.member();
        List<JsonObject> chats = m.list("chats");
        synchronized (m) {
            if (chats.isEmpty()) {
                for (String title : new String[]{"控糖医生", "营养护士"}) {
                    JsonObject chat = new JsonObject();
                    chat.addProperty("chat_id", StubServer.nextId());
                    chat.addProperty("chat_title", title);
                    chat.addProperty("chat_relation_type", "1");
                    chat.addProperty("unread_msg_num", 0);
                    chat.addProperty("last_msg_content", "您好，有问题随时咨询我");
                    chat.addProperty("last_msg_time", System.currentTimeMillis() / 1000);
                    m.add("chats", chat);
                }
            }
        }
        JsonObject hospital = new JsonObject();
        hospital.addProperty("hospital_id", "1");
        hospital.addProperty("title", "糖妈妈互联网医院");
        for (JsonObject chat : m.list("chats")) {
            ChatMethods.countUnread(chat, m.id);
        }
        hospital.add("chat_list", m.array("chats"));
        JsonArray data = new JsonArray();
        data.add(hospital);
        JsonObject banner = new JsonObject();
        banner.addProperty("img_url", "http://" + c.host + "/html/img/doctor_banner.png");
        banner.addProperty("url", "http://" + c.host + "/html/app/html/#/Tips");
        JsonArray banners = new JsonArray();
        banners.add(banner);
        JsonObject o = new JsonObject();
        o.add("banner", banners);
        o.add("data", data);
        return o;
    }

    private static Object saveAddress(Call c) {
        Member m = c.member();
        if (c.str("addressee").trim().isEmpty() || !c.str("mobile").matches("1\\d{10}") || c.str("addrDetail").trim().isEmpty()) {
            throw new Fail(0, "请填写完整的收货信息");
        }
        JsonObject[] place = place(c.num("provinceId", 0), c.num("cityId", 0), c.num("regionId", 0));
        if (place == null) {
            throw new Fail(0, "请选择所在地区");
        }
        JsonObject a = new JsonObject();
        if (c.num("aId", 0) > 0) {
            if (m.find("address", c.num("aId", 0)) == null) {
                throw new Fail(0, "地址不存在");
            }
            a.addProperty("id", c.num("aId", 0));
        }
        a.addProperty("member_id", m.id);
        a.addProperty("addressee", c.str("addressee").trim());
        a.addProperty("mobile", c.str("mobile"));
        a.addProperty("address", c.str("addrDetail").trim());
        a.addProperty("province_id", c.num("provinceId", 0));
        a.addProperty("city_id", c.num("cityId", 0));
        a.addProperty("region_id", c.num("regionId", 0));
        a.addProperty("province", place[0].get("name").getAsString());
        a.addProperty("city", place[1].get("name").getAsString());
        a.addProperty("region", place[2].get("name").getAsString());
        int isDefault = (int) c.num("isDefault", 0);
        a.addProperty("is_default", isDefault);
        synchronized (m) {
            if (isDefault == 1) {
                m.list("address").forEach(o -> o.addProperty("is_default", 0));
            }
            m.upsert("address", a);
        }
        return null;
    }

    /** Province, city and region nodes for the ids, or null when they don't form a path. */
    private static JsonObject[] place(long provinceId, long cityId, long regionId) {
        for (JsonObject p : iterate(tree(REGIONS))) {
            if (p.get("id").getAsLong() != provinceId) {
                continue;
            }
            for (JsonObject city : iterate(p.getAsJsonArray("area_list"))) {
                if (city.get("id").getAsLong() != cityId) {
                    continue;
                }
                for (JsonObject region : iterate(city.getAsJsonArray("area_list"))) {
                    if (region.get("id").getAsLong() == regionId) {
                        return new JsonObject[]{p, city, region};
                    }
                }
            }
        }
        return null;
    }

    /**
     * Parses pasted text such as "张三 13800138000 广东省深圳市南山区科技园1号": the phone number, the
     * province/city/region names (with or without 省/市/区), the street after them and the name.
     */
    static JsonObject discern(String text) {
        JsonObject o = new JsonObject();
        Matcher phone = Pattern.compile("1\\d{10}").matcher(text);
        String rest = text;
        if (phone.find()) {
            o.addProperty("mobile", phone.group());
            rest = text.substring(0, phone.start()) + " " + text.substring(phone.end());
        }
        String address = null;
        StringBuilder name = new StringBuilder();
        for (String token : rest.split("[\\s,，;；:：]+")) {
            if (token.isEmpty() || token.matches("(收货人|联系电话|电话|手机|地址|收货地址)")) {
                continue;
            }
            JsonObject[] found = null;
            int end = -1;
            for (JsonObject p : iterate(tree(REGIONS))) {
                int pe = indexAfter(token, p.get("name").getAsString(), 0);
                for (JsonObject city : iterate(p.getAsJsonArray("area_list"))) {
                    int ce = indexAfter(token, city.get("name").getAsString(), Math.max(pe, 0));
                    for (JsonObject region : iterate(city.getAsJsonArray("area_list"))) {
                        int re = indexAfter(token, region.get("name").getAsString(), Math.max(ce, Math.max(pe, 0)));
                        if (re >= 0 && (ce >= 0 || pe >= 0)) {
                            found = new JsonObject[]{p, city, region};
                            end = re;
                        }
                    }
                }
            }
            if (found != null && address == null) {
                address = token.substring(end);
                o.addProperty("province", found[0].get("name").getAsString());
                o.addProperty("city", found[1].get("name").getAsString());
                o.addProperty("region", found[2].get("name").getAsString());
                o.addProperty("province_id", found[0].get("id").getAsLong());
                o.addProperty("city_id", found[1].get("id").getAsLong());
                o.addProperty("region_id", found[2].get("id").getAsLong());
            } else if (name.length() == 0) {
                name.append(token);
            }
        }
        if (address == null && !o.has("mobile")) {
            throw new Fail(0, "未能识别地址信息");
        }
        o.addProperty("name", name.toString());
        o.addProperty("street", address == null ? "" : address);
        return o;
    }

    /** End of the place name (also without its 省/市/区 suffix) in text from 'from', or -1. */
    private static int indexAfter(String text, String place, int from) {
        int i = text.indexOf(place, from);
        if (i >= 0) {
            return i + place.length();
        }
        String shortName = place.replaceAll("(省|市|区|新区)$", "");
        i = shortName.length() >= 2 ? text.indexOf(shortName, from) : -1;
        return i < 0 ? -1 : i + shortName.length();
    }

    private static JsonArray tree(Object[][] nodes) {
        JsonArray list = new JsonArray();
        for (Object[] n : nodes) {
            JsonObject o = new JsonObject();
            o.addProperty("id", (Long) n[0]);
            o.addProperty("name", (String) n[1]);
            if (n.length > 2) {
                o.add("area_list", tree((Object[][]) n[2]));
            }
            list.add(o);
        }
        return list;
    }

    private static Iterable<JsonObject> iterate(JsonArray array) {
        List<JsonObject> list = new java.util.ArrayList<>();
        if (array != null) {
            array.forEach(e -> list.add(e.getAsJsonObject()));
        }
        return list;
    }

    /** BaseRateSetting, read unwrapped: the current segments and the earlier versions. */
    private static Object baseRate(Call c) {
        Member m = c.member();
        List<JsonObject> versions = m.list("base_rate");
        JsonObject body = new JsonObject();
        JsonArray data = new JsonArray();
        JsonArray history = new JsonArray();
        for (int i = versions.size() - 1; i >= 0; i--) {
            (i == versions.size() - 1 ? data : history).add(versions.get(i));
        }
        body.add("data", data);
        body.add("historyList", history);
        return new Raw(body);
    }

    /**
     * Segments in seconds of the day; they must follow each other from 0 to 86400 and
     * baseRateTotal must equal the sum of hours × U/h (to 0.01 U).
     */
    private static Object addBaseRate(Call c) {
        Member m = c.member();
        List<String> starts = c.all("startTime");
        List<String> ends = c.all("endTime");
        List<String> rates = c.all("baseRate");
        if (starts.isEmpty() || starts.size() != ends.size() || starts.size() != rates.size()) {
            throw new Fail(0, "基础率分段不完整");
        }
        JsonArray times = new JsonArray();
        long expect = 0;
        double total = 0;
        for (int i = 0; i < starts.size(); i++) {
            long start = (long) Double.parseDouble(starts.get(i));
            long end = (long) Double.parseDouble(ends.get(i));
            double rate = Double.parseDouble(rates.get(i));
            if (start != expect || end <= start || rate < 0) {
                throw new Fail(0, "基础率分段时间不连续");
            }
            expect = end;
            total += (end - start) / 3600.0 * rate;
            JsonObject t = new JsonObject();
            t.addProperty("start_time", start);
            t.addProperty("end_time", end);
            t.addProperty("base_rate", rate);
            times.add(t);
        }
        if (expect != 86400) {
            throw new Fail(0, "基础率分段需覆盖全天");
        }
        if (Math.abs(total - c.dbl("baseRateTotal", -1)) > 0.01) {
            throw new Fail(0, "基础率总量与分段不符");
        }
        JsonObject version = new JsonObject();
        version.addProperty("member_id", String.valueOf(m.id));
        version.addProperty("base_rate_ver", String.valueOf(m.list("base_rate").size() + 1));
        version.addProperty("add_date", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
        version.addProperty("bg_count", String.format("%.3f", total));
        version.add("times", times);
        m.add("base_rate", version);
        return null;
    }

    /**
     * payType 2 WeChat (a list of PayReq fields), 1 Alipay (AliPayData at the top level). The
     * order stays unpaid: no payment service stands behind the stand-in.
     */
    private static Object pay(Call c) {
        c.member();
        String orderSn = c.str("orderNumber");
        if (orderSn.isEmpty()) {
            throw new Fail(0, "订单号为空");
        }
        JsonObject order = ORDERS.computeIfAbsent(orderSn, k -> new JsonObject());
        order.addProperty("orderSn", orderSn);
        order.addProperty("payType", c.num("payType", 0));
        order.addProperty("status", "unpaid");
        if (c.num("payType", 0) == 2) {
            JsonObject wx = new JsonObject();
            wx.addProperty("appid", "YOUR_WX_APP_ID");
            wx.addProperty("partnerid", "0");
            wx.addProperty("prepayid", "prepay_" + orderSn);
            wx.addProperty("package", "Sign=WXPay");
            wx.addProperty("noncestr", Long.toHexString(StubServer.nextId()));
            wx.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            wx.addProperty("sign", "unsigned");
            JsonArray list = new JsonArray();
            list.add(wx);
            return list;
        }
        JsonObject ali = new JsonObject();
        ali.addProperty("order_sn", orderSn);
        ali.addProperty("query", "out_trade_no=" + orderSn + "&subject=糖妈妈商城订单");
        return new Raw(ali);
    }

    /** The H5 pages and their images under /html/ and /mall/, or null for other paths. */
    static byte[] page(String path, String host) throws IOException {
        if (path.startsWith("/html/img/")) {
            return image(path.substring(10).replace(".png", ""));
        }
        if (!path.startsWith("/html/") && !path.startsWith("/mall/")) {
            return null;
        }
        String html = PAGE.replace("%BASE%", "http://" + host + "/");
        return html.getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] image(String text) throws IOException {
        BufferedImage img = new BufferedImage(720, 1280, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xFF4684));
        g.fillRect(0, 0, 720, 1280);
        g.setColor(Color.WHITE);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 48));
        g.drawString(text, 60, 640);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /**
     * One page for every H5 path: the hash route picks the view (shop list, goods detail, article
     * search, others), and its buttons call the app's bridges (window.tmm, window.mCall). The app
     * calls back webBack(), payResult() and setAddress(json).
     */
    private static final String PAGE = "<!DOCTYPE html><html><head><meta charset='utf-8'>"
            + "<meta name='viewport' content='width=device-width,initial-scale=1'><title>糖妈妈</title></head><body>"
            + "<h3 id='title'></h3><div id='content'></div><p id='status'></p><script>\n"
            + "var GOODS=[{id:'1',name:'血糖试纸(50片)',price:'89.00'},{id:'2',name:'孕妇营养餐',price:'129.00'},{id:'3',name:'控糖课程',price:'49.00'}];\n"
            + "var ARTICLES=['孕期血糖监测怎么做','妊娠糖尿病饮食指南','孕期运动与控糖','胰岛素注射注意事项'];\n"
            + "function T(s){document.getElementById('title').innerText=s;document.title=s;}\n"
            + "function S(s){document.getElementById('status').innerText=s;}\n"
            + "function B(label,fn){var b=document.createElement('button');b.innerText=label;b.onclick=fn;document.getElementById('content').appendChild(b);}\n"
            + "function call(name){var a=[].slice.call(arguments,1);try{if(!window.tmm||!window.tmm[name]){S('不支持: '+name);return;}window.tmm[name].apply(window.tmm,a);S('已调用 '+name);}catch(e){S(name+': '+e);}}\n"
            + "window.webBack=function(){call('setWebBack',false);history.back();};\n"
            + "window.payResult=function(){S('支付未完成（订单未支付）');};\n"
            + "window.setAddress=function(j){var a=JSON.parse(j);S('收货地址: '+a.name+' '+a.tel+' '+a.address);};\n"
            + "var h=location.hash,p=location.pathname,q=decodeURIComponent((h.split('search=')[1]||''));\n"
            + "if(h.indexOf('goodsDesc')>=0){var id=(h.split('id=')[1]||'');var g=GOODS.filter(function(x){return x.id==id;})[0]||{name:'商品'+id,price:'0.00'};\n"
            + " T(g.name);S('¥'+g.price);var order=function(t){return JSON.stringify({payType:t,name:g.name,orderSn:'TMM'+Date.now(),total_fee:g.price});};\n"
            + " B('微信支付',function(){call('wechatPay',order(2));});B('支付宝支付',function(){call('aliPay',order(1));});\n"
            + " B('选择收货地址',function(){call('chooseAddress');});B('咨询医生',function(){call('callWebHrefApp','tmm://chat?id=1');});\n"
            + " B('客服电话',function(){call('callPhone','4000000000');});B('返回商城',function(){call('callBackMall');});}\n"
            + "else if(p.indexOf('shopping')>=0){T('糖妈妈商城');GOODS.forEach(function(g){B(g.name+' ¥'+g.price,function(){call('goodsDetail',g.id);});});}\n"
            + "else if(h.indexOf('SearchArticle')>=0){T('搜索: '+q);var r=ARTICLES.filter(function(a){return q&&a.indexOf(q)>=0;});\n"
            + " if(!r.length){S('没有找到相关内容');}r.forEach(function(a){B(a,function(){call('JumpHref','%BASE%html/app/html/#/Article?title='+encodeURIComponent(a));});});}\n"
            + "else{T(decodeURIComponent((h||p).replace(/.*[\\/#?=]/,''))||'糖妈妈');\n"
            + " B('隐藏标题栏',function(){call('callShowNav','{\"type\":1}');});B('无标题栏打开',function(){call('JumpHrefNoNav','%BASE%html/app/html/#/Tips');});\n"
            + " B('拦截返回键',function(){call('setWebBack',true);});B('关闭页面',function(){call('callReturnBackWebView');});\n"
            + " B('拨打电话',function(){if(window.mCall)mCall.callPhone('4000000000');});}\n"
            + "</script></body></html>";
}

// Part of the stand-in for the app's own server (StubServer): home tab, blood sugar, blood
// pressure, weight, pregnancy content, diet/food, courses, articles and course payment.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import stubserver.StubServer.Call;
import stubserver.StubServer.Fail;
import stubserver.StubServer.Member;

/**
 * Part of the server stand-in (see StubServer). A member's daily records (sugar, diet, sport,
 * insulin: list "bg") and body records (blood pressure, weight: list "body") are stored as the
 * app sends them and listed, filtered, grouped and graded here. Glucose status: 1 low, 2 normal,
 * 3 high against the pregnancy targets (fasting and before meals 3.3-5.3, after meals 3.3-6.7,
 * bedtime and before dawn 3.3-7.8 mmol/L). Food recognition is not rebuilt: the photo's file name
 * and JPEG comment are matched against the food list below.
 */
class HomeMethods {
    static final long DAY = 86400;
    /** Food list: title, English alias, sub-category id, kcal, carbohydrate, protein, fat per 100 g, GI. */
    static final Object[][] FOODS = {
            {"米饭", "rice", 11, 116, 25.9, 2.6, 0.3, 83},
            {"馒头", "bun", 11, 223, 47.0, 7.0, 1.1, 88},
            {"面条", "noodle", 11, 284, 59.5, 8.3, 0.7, 55},
            {"燕麦片", "oat", 12, 367, 66.9, 15.0, 6.7, 55},
            {"鸡蛋", "egg", 21, 144, 2.8, 13.3, 8.8, 30},
            {"牛奶", "milk", 22, 54, 3.4, 3.0, 3.2, 28},
            {"苹果", "apple", 31, 52, 13.5, 0.2, 0.2, 36},
            {"香蕉", "banana", 31, 91, 22.0, 1.4, 0.2, 52},
            {"西红柿", "tomato", 41, 19, 4.0, 0.9, 0.2, 15},
            {"黄瓜", "cucumber", 41, 15, 2.9, 0.8, 0.2, 15},
            {"鸡胸肉", "chicken", 51, 133, 2.5, 19.4, 5.0, 0},
            {"牛肉", "beef", 51, 125, 2.0, 19.9, 4.2, 0},
            {"豆腐", "tofu", 61, 81, 4.2, 8.1, 3.7, 32},
    };
    /** Categories and their sub-categories: {title, {sub id, sub title}...}. */
    static final Object[][] CATEGORIES = {
            {"谷薯类", new Object[]{11, "米面"}, new Object[]{12, "杂粮"}},
            {"蛋奶类", new Object[]{21, "蛋类"}, new Object[]{22, "奶类"}},
            {"水果类", new Object[]{31, "水果"}},
            {"蔬菜类", new Object[]{41, "蔬菜"}},
            {"肉类", new Object[]{51, "畜禽肉"}},
            {"豆制品", new Object[]{61, "豆制品"}},
    };
    static final String[] ELEMENTS = {"calory:热量", "carbohydrate:碳水化合物", "protein:蛋白质", "fat:脂肪", "gi:GI"};
    static final String[] ARTICLE_TAGS = {"孕期控糖", "饮食运动", "产检知识"};
    static final int COURSE_ID = 36;
    /** Classes: category, title, 1 when paid, audio length in seconds. */
    static final String[][] CLASSES = {
            {"认识妊娠糖尿病", "什么是妊娠糖尿病", "0", "300"},
            {"认识妊娠糖尿病", "血糖监测的时间点", "0", "255"},
            {"饮食管理", "控糖饮食的原则", "1", "420"},
            {"饮食管理", "加餐怎么吃", "1", "368"},
    };
    /** Home goods (as on the H5 shop page): id, name, price, original price, sold. */
    static final String[][] GOODS = {
            {"1", "血糖试纸(50片)", "89.00", "99.00", "1268"},
            {"2", "孕妇营养餐", "129.00", "159.00", "563"},
            {"3", "控糖课程", "49.00", "99.00", "2105"},
    };
    /** Promotions: type, picture, page; each runs from a day ago for 30 days. */
    static final String[][] PROMOTIONS = {{"1", "coupon", "html/app/html/#/coupon"}};
    static final String[][] EXAMS = {
            {"12", "建档、NT检查"}, {"16", "唐氏筛查"}, {"20", "大排畸超声"}, {"24", "糖耐量试验(OGTT)"},
            {"28", "血常规、尿常规"}, {"32", "胎心监护、B超"}, {"36", "胎心监护、血常规"}, {"38", "胎心监护、宫颈检查"},
    };
    static final String[][] BAG = {
            {"1", "纸尿裤", "包", "新生儿NB码"}, {"1", "婴儿衣服", "套", "纯棉，前开襟便于穿脱"}, {"1", "奶瓶", "个", "宽口径，耐高温消毒"},
            {"2", "产妇卫生巾", "包", "产后恶露期使用"}, {"2", "哺乳内衣", "件", "前开扣，方便哺乳"}, {"2", "拖鞋", "双", "包跟防滑"},
    };
    static final Set<String> LEARNED = ConcurrentHashMap.newKeySet();

    static void register() {
        // ---- blood sugar ----
        StubServer.register("saveBG", HomeMethods::saveBG);
        StubServer.register("deleteBG", c -> {
            c.member().remove("bg", c.num("bgID", 0));
            return null;
        });
        StubServer.register("getBGItemList", c -> {
            List<JsonObject> out = sugars(c.member());
            long start = c.num("startTime", 0), end = c.num("endTime", 0);
            if (start > 0 || end > 0) {
                out.removeIf(o -> o.get("dateline").getAsLong() < Math.min(start, end) || o.get("dateline").getAsLong() > Math.max(start, end));
                return out;
            }
            return page(out, c);
        });
        StubServer.register("tmmBGList", c -> listPage(records(c.member(), "bg"), c));
        StubServer.register("getLastBloodValue", c -> {
            long start = c.num("startTime", 0), end = c.num("endTime", Long.MAX_VALUE);
            JsonObject out = new JsonObject();
            for (JsonObject o : sugars(c.member())) {
                long t = o.get("dateline").getAsLong();
                if (t >= Math.min(start, end) && t <= Math.max(start, end)) {
                    out.addProperty("blood_glucose", o.get("blood_glucose").getAsString());
                    out.addProperty("status", o.get("check_status").getAsString());
                    out.addProperty("dateline", String.valueOf(t));
                    out.addProperty("tips", o.has("tips") ? o.get("tips").getAsString() : "");
                    break;
                }
            }
            return out;
        });
        StubServer.register("getTmmBGTableList", HomeMethods::sugarTable);
        StubServer.register("getData", c -> c.num("dataItem", 0) == 6 ? jty() : c.num("dataItem", 0) == 4 ? MemberMethods.insulinTypes() : new JsonArray());
        StubServer.register("getTmmSiSentingAccountInfo", c -> obj("is_bind", c.member().profile.has("cgm_grant") ? 1 : 0));
        StubServer.register("getTmmSiSensingAppKey", c -> {
            // The vendor's authorization page is not rebuilt: asking for it grants access.
            c.member().profile.addProperty("cgm_grant", 1);
            JsonObject o = obj("app_key", c.member().appKey);
            o.addProperty("url", "http://" + c.host + "/files/cgm_auth.html");
            return o;
        });
        StubServer.register("deleteTmmGrant", c -> {
            c.member().profile.remove("cgm_grant");
            return null;
        });
        // Readings of a granted CGM: the lines "GLUCOSE yyyy-MM-dd HH:mm" of the text file named by the
        // system property "tangmama.cgm", and those fed to the member's "cgm" list (see addCgmReading).
        StubServer.register("getTmmDeviceData", c -> {
            Member m = c.member();
            if (!m.profile.has("cgm_grant")) {
                return new JsonArray();
            }
            JsonArray out = new JsonArray();
            String path = System.getProperty("tangmama.cgm");
            if (path != null) {
                try {
                    List<String> lines = java.nio.file.Files.readAllLines(java.nio.file.Paths.get(path));
                    java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT);
                    for (String line : lines) {
                        String[] f = line.trim().split("\\s+", 2);
                        if (f.length == 2) {
                            JsonObject o = obj("deviceid", "cgm-" + m.id);
                            o.addProperty("dataindex", String.valueOf(out.size() + 1));
                            o.addProperty("glucosevalue", String.valueOf(Double.parseDouble(f[0])));
                            o.addProperty("glucosetime", String.valueOf(format.parse(f[1]).getTime() / 1000));
                            out.add(o);
                        }
                    }
                } catch (java.io.IOException | java.text.ParseException | NumberFormatException ignored) {
                }
            }
            out.addAll(m.array("cgm"));
            return out;
        });
        // ---- blood pressure and weight ----
        StubServer.register("setTmmBodyInfo", c -> {
            JsonObject o = c.fields("bgID");
            long id = c.num("bgID", 0);
            if (id > 0) {
                o.addProperty("id", id);
            }
            if (o.has("systolic_blood_pressure")) {
                int sys = o.get("systolic_blood_pressure").getAsInt(), dia = o.get("diastolic_blood_pressure").getAsInt();
                o.addProperty("bp_status", sys >= 140 || dia >= 90 ? 3 : sys < 90 || dia < 60 ? 1 : 2);
            }
            c.member().upsert("body", o);
            return null;
        });
        StubServer.register("deleteTmmBodyInfo", c -> {
            c.member().remove("body", c.num("bgID", 0));
            return null;
        });
        StubServer.register("bloodPressureData", c -> {
            List<JsonObject> out = body(c.member(), "systolic_blood_pressure");
            long start = c.num("startTime", 0), end = c.num("endTime", 0);
            if (start > 0 || end > 0) {
                out.removeIf(o -> o.get("dateline").getAsLong() < Math.min(start, end) || o.get("dateline").getAsLong() > Math.max(start, end));
                return out;
            }
            return listPage(out, c);
        });
        StubServer.register("weightDatas", c -> listPage(weights(c.member()), c));
        StubServer.register("getWeightDatas", c -> weights(c.member()));
        StubServer.register("userWeight", HomeMethods::userWeight);
        StubServer.register("weightCurveData", HomeMethods::weightCurve);
        StubServer.register("getWeightInfo", HomeMethods::weightInfo);
        // The teaching-video categories (TitleModel asks with cateType=video); other tabs as before.
        StubServer.Method shareTags = StubServer.METHODS.get("getShareTag");
        StubServer.register("getShareTag", c -> {
            if (!"video".equals(c.str("cateType")) && shareTags != null) {
                return shareTags.call(c);
            }
            JsonObject video = obj("cate_id", 100);
            video.addProperty("parent_id", 0);
            video.addProperty("cate_name", "科普视频");
            video.addProperty("level", 1);
            JsonArray subs = new JsonArray();
            String[] names = {"孕期控糖", "饮食运动", "产后恢复"};
            for (int i = 0; i < names.length; i++) {
                JsonObject s = obj("cate_id", String.valueOf(101 + i));
                s.addProperty("parent_id", 100);
                s.addProperty("cate_name", names[i]);
                s.addProperty("level", 2);
                subs.add(s);
            }
            video.add("sub_categories", subs);
            JsonArray out = new JsonArray();
            out.add(video);
            return out;
        });
        // ---- pregnancy content ----
        StubServer.register("pregnantInfo", HomeMethods::pregnantInfo);
        StubServer.register("pregnantBabiesData", HomeMethods::dayTexts);
        StubServer.register("examinationItems", HomeMethods::exams);
        StubServer.register("confirmEexamination", c -> {
            JsonObject o = obj("id", c.num("item_id", 0));
            if (c.params.containsKey("exam_time")) {
                o.addProperty("set_exam_date", c.num("exam_time", 0));
            }
            if (c.params.containsKey("is_finish")) {
                o.addProperty("is_finish", c.num("is_finish", 0));
            }
            c.member().upsert("exams", o);
            return examList(c.member()).get((int) Math.max(0, Math.min(EXAMS.length, c.num("item_id", 1)) - 1)).get("forecast_exam_time").getAsString();
        });
        StubServer.register("childbirthBag", HomeMethods::bag);
        StubServer.register("confirmChildBag", c -> {
            JsonObject o = obj("id", c.num("bag_id", 0));
            if (c.params.containsKey("is_prepare")) {
                o.addProperty("is_prepare", c.num("is_prepare", 0));
            }
            if (c.params.containsKey("num")) {
                o.addProperty("num", c.num("num", 0));
            }
            c.member().upsert("bag", o);
            return null;
        });
        // ---- home tab ----
        StubServer.register("frontPageTmmBanner", c -> new JsonArray());
        StubServer.register("tmmDayArticle", c -> articles(c, "", 0));
        StubServer.register("homeRecommendedVideos", c -> new JsonArray());
        StubServer.register("getTmmRecommendGoods", c -> {
            JsonArray out = new JsonArray();
            for (String[] g : GOODS) {
                JsonObject o = obj("goods_id", g[0]);
                o.addProperty("name", g[1]);
                o.addProperty("price", g[2]);
                o.addProperty("origin_price", g[3]);
                o.addProperty("quantity_sold", g[4]);
                o.addProperty("h5_url", "http://" + c.host + "/html/app/shopping/#/goodsDesc?id=" + g[0]);
                JsonObject img = obj("goods_id", g[0]);
                img.addProperty("src", "http://" + c.host + "/html/img/goods_" + g[0] + ".png");
                JsonArray imgs = new JsonArray();
                imgs.add(img);
                o.add("img_list", imgs);
                out.add(o);
            }
            return out;
        });
        StubServer.register("questionAnswer", c -> new JsonArray());
        StubServer.register("tmmPromotion", c -> {
            JsonArray out = new JsonArray();
            long now = System.currentTimeMillis() / 1000;
            for (String[] p : PROMOTIONS) {
                JsonObject o = obj("type", Integer.parseInt(p[0]));
                o.addProperty("start_time", now - DAY);
                o.addProperty("end_time", now + 30 * DAY);
                o.addProperty("show_count", 1);
                o.addProperty("title_img", "http://" + c.host + "/html/img/" + p[1] + ".png");
                o.addProperty("url", "http://" + c.host + "/" + p[2]);
                out.add(o);
            }
            return out;
        });
        StubServer.register("userReceiveCoupon", c -> null);
        StubServer.register("getKnowledgeClassify", c -> {
            JsonArray out = new JsonArray();
            String title = c.str("title");
            for (int i = 0; i < ARTICLE_TAGS.length; i++) {
                if (ARTICLE_TAGS[i].contains(title)) {
                    JsonObject o = obj("id", i + 1);
                    o.addProperty("title", ARTICLE_TAGS[i] + "专题");
                    out.add(o);
                }
            }
            return c.num("page", 1) > 1 ? new JsonArray() : out;
        });
        // ---- diet ----
        StubServer.register("getFoodCategory", HomeMethods::foodCategories);
        StubServer.register("getFoodList", HomeMethods::foodList);
        StubServer.register("getElementList", c -> {
            JsonArray out = new JsonArray();
            for (String e : ELEMENTS) {
                JsonObject o = obj("sortBy", e.split(":")[0]);
                o.addProperty("title", e.split(":")[1]);
                o.addProperty("sortable", 1);
                out.add(o);
            }
            return out;
        });
        StubServer.register("getKeyword", c -> {
            JsonArray out = new JsonArray();
            for (int i = 0; i < 6; i++) {
                out.add((String) FOODS[i][0]);
            }
            return out;
        });
        StubServer.register("getFood", c -> {
            int i = (int) c.num("id", 0) - 1;
            if (i < 0 || i >= FOODS.length) {
                throw new Fail(-1, "食物不存在");
            }
            JsonArray out = new JsonArray();
            out.add(foodDetail(c.member(), i));
            return out;
        });
        StubServer.Method shareFavorite = StubServer.METHODS.get("setFavorite");
        StubServer.register("setFavorite", c -> {
            if (c.num("opType", 0) != 2 && shareFavorite != null) {
                return shareFavorite.call(c);
            }
            List<JsonObject> favs = c.member().list("food_favorites");
            long id = c.num("id", 0);
            favs.removeIf(o -> o.get("id").getAsLong() == id);
            if (c.num("isFavorite", 0) == 1) {
                favs.add(obj("id", id));
            }
            return null;
        });
        StubServer.register("aiFoodDetect", HomeMethods::detectFood);
        // ---- courses, articles, payment ----
        StubServer.register("getTMMCourseTips", HomeMethods::course);
        StubServer.register("getTMMCourseSummary", HomeMethods::course);
        StubServer.register("getTMMCourseClassItemOne", c -> classList(c.member(), c.num("class_id", 0)));
        StubServer.register("getCourseClassItemDetail", c -> {
            int i = (int) c.num("class_id", 0) - 1;
            if (i < 0 || i >= CLASSES.length) {
                throw new Fail(-1, "课程不存在");
            }
            if (locked(c.member(), i)) {
                throw new Fail(0, "购买后可学习本课");
            }
            JsonObject o = obj("class_id", i + 1);
            o.addProperty("class_title", CLASSES[i][1]);
            o.addProperty("class_parent_title", CLASSES[i][0]);
            o.addProperty("class_article_src", "<p>" + CLASSES[i][1] + "</p>");
            o.addProperty("class_audio_src", "http://" + c.host + "/files/class-" + (i + 1) + ".mp3");
            o.addProperty("class_audio_time", Integer.parseInt(CLASSES[i][3]));
            o.addProperty("class_period", Integer.parseInt(CLASSES[i][3]));
            // Neighbouring classes, 0 at either end; their status 1 while locked.
            o.addProperty("pre_class_id", i);
            o.addProperty("pre_class_status", i > 0 && locked(c.member(), i - 1) ? 1 : 0);
            o.addProperty("next_class_id", i + 1 < CLASSES.length ? i + 2 : 0);
            o.addProperty("next_class_status", i + 1 < CLASSES.length && locked(c.member(), i + 1) ? 1 : 0);
            return o;
        });
        StubServer.register("addLearningLog", c -> {
            JsonObject o = obj("id", c.num("class_id", 0));
            JsonObject old = c.member().find("learned", c.num("class_id", 0));
            o.addProperty("duration", c.num("duration", 0) + (old == null ? 0 : old.get("duration").getAsLong()));
            c.member().upsert("learned", o);
            return null;
        });
        StubServer.register("getTmmPayInitInfo", c -> {
            JsonObject o = obj("course_id", COURSE_ID);
            o.addProperty("course_title", "妊娠糖尿病管理课");
            o.addProperty("course_fee", "99.00");
            o.addProperty("course_original_price", "199.00");
            o.addProperty("course_class_count", String.valueOf(CLASSES.length));
            o.add("class_info", classList(c.member(), c.num("classID", 0)));
            return o;
        });
        // An order is stored unpaid and answered with the pay SDK's parameters (pay_type 2 WeChat, else
        // Alipay); the SDK stand-ins never report a payment, so the order stays unpaid and no class unlocks.
        StubServer.register("getCoursePayParams", c -> {
            JsonObject order = c.member().add("orders", c.fields());
            String sn = "TMM" + order.get("id").getAsLong();
            order.addProperty("order_sn", sn);
            order.addProperty("amount", c.num("class_id", 0) > 0 ? "19.90" : "99.00");
            order.addProperty("pay_status", 0);
            if (c.num("pay_type", 0) == 2) {
                JsonObject wx = obj("appid", "wx-tangmama");
                wx.addProperty("partnerid", "tangmama");
                wx.addProperty("prepayid", sn);
                wx.addProperty("package", "Sign=WXPay");
                wx.addProperty("noncestr", sn);
                wx.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                wx.addProperty("sign", sn);
                JsonArray out = new JsonArray();
                out.add(wx);
                return out;
            }
            JsonObject ali = obj("order_sn", sn);
            ali.addProperty("query", "out_trade_no=" + sn + "&total_amount=" + order.get("amount").getAsString() + "&subject=妊娠糖尿病管理课");
            return new StubServer.Raw(ali);
        });
        StubServer.register("tmmArticleClassify", c -> {
            JsonArray out = new JsonArray();
            for (int i = 0; i < ARTICLE_TAGS.length; i++) {
                JsonObject o = obj("name", ARTICLE_TAGS[i]);
                o.addProperty("type", String.valueOf(i + 1));
                out.add(o);
            }
            return out;
        });
        StubServer.register("tmmClassifyArticleList", c -> articles(c, "", c.num("tagTypeID", 0)));
        StubServer.register("tmmArticleSearch", c -> articles(c, c.str("keyword"), 0));
    }

    /** A CGM reading (glucose mmol/L at unix seconds) of the member's granted monitor. */
    static void addCgmReading(Member m, double glucose, long seconds) {
        JsonObject o = obj("deviceid", "cgm-" + m.id);
        o.addProperty("dataindex", String.valueOf(m.list("cgm").size() + 1));
        o.addProperty("glucosevalue", String.valueOf(glucose));
        o.addProperty("glucosetime", String.valueOf(seconds));
        m.add("cgm", o);
    }

    static JsonObject obj(String key, Object value) {
        JsonObject o = new JsonObject();
        if (value instanceof Number) {
            o.addProperty(key, (Number) value);
        } else {
            o.addProperty(key, String.valueOf(value));
        }
        return o;
    }

    /** Status of a reading for its measuring time (check_status 1..8). */
    static int glucoseStatus(double value, int checkStatus) {
        if (value <= 0) {
            return 0;
        }
        double max = checkStatus == 1 || checkStatus == 3 || checkStatus == 5 ? 5.3 : checkStatus == 7 || checkStatus == 8 ? 7.8 : 6.7;
        return value > max ? 3 : value < 3.3 ? 1 : 2;
    }

    private static Object saveBG(Call c) {
        Member m = c.member();
        JsonObject o = new JsonObject();
        long id = c.num("bgID", 0);
        if (id > 0) {
            o.addProperty("id", id);
        }
        o.addProperty("dateline", c.num("dateline", System.currentTimeMillis() / 1000));
        double glucose = c.dbl("bloodGlucose", 0);
        int check = (int) c.num("bgCheckStatus", 0);
        o.addProperty("blood_glucose", glucose);
        o.addProperty("check_status", check);
        o.addProperty("bg_status", glucoseStatus(glucose, check));
        o.addProperty("src_photo", c.str("pictures"));
        o.addProperty("thumb_photo", c.str("pictures"));
        o.addProperty("memo", c.str("bgMemo"));
        String[][] keys = {{"carbohydrate", "carbohydrate"}, {"calories", "calories"}, {"fat", "fat"}, {"protein", "protein"},
                {"carbohydrateDesc", "carbohydrate_desc"}, {"sportType", "sport_type"}, {"sportTime", "sport_time"},
                {"sportDesc", "sport_desc"}, {"eatingInsulin", "eating_insulin"}, {"baseInsulin", "base_insulin"},
                {"insulinSensitizerID", "insulin_sensitizer_id"}, {"insulinSensitizerNumber", "insulin_sensitizer_number"},
                {"a1c", "a1c"}, {"a1cSource", "a1c_source"}};
        for (String[] k : keys) {
            if (c.params.containsKey(k[0])) {
                o.addProperty(k[1], c.str(k[0]));
            }
        }
        o.addProperty("bgm_devices_id", c.num("addOfDevice", 0));
        m.upsert("bg", o);
        return null;
    }

    /** The member's records of a list, newest first. */
    static List<JsonObject> records(Member m, String list) {
        List<JsonObject> out;
        synchronized (m) {
            out = new ArrayList<>(m.list(list));
        }
        out.sort(Comparator.comparingLong((JsonObject o) -> o.get("dateline").getAsLong()).reversed());
        return out;
    }

    static List<JsonObject> sugars(Member m) {
        List<JsonObject> out = records(m, "bg");
        out.removeIf(o -> o.get("blood_glucose").getAsDouble() <= 0);
        return out;
    }

    static List<JsonObject> body(Member m, String field) {
        List<JsonObject> out = records(m, "body");
        out.removeIf(o -> !o.has(field));
        return out;
    }

    /** Page "page" (from 1) of "pageSize" items; an empty page is retCode -1. */
    static List<JsonObject> page(List<JsonObject> all, Call c) {
        int size = (int) c.num("pageSize", 20);
        int from = (int) (c.num("page", 1) - 1) * size;
        if (from >= all.size()) {
            throw new Fail(-1, "没有更多数据了");
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** A record list: with no records at all its first page is empty (the screens then show their empty view). */
    static List<JsonObject> listPage(List<JsonObject> all, Call c) {
        return all.isEmpty() && c.num("page", 1) == 1 ? all : page(all, c);
    }

    static long dayStart(long seconds) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(seconds * 1000);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis() / 1000;
    }

    /** One row per day with readings: the last reading of each time slot and the day's insulin. */
    private static Object sugarTable(Call c) {
        long a = c.num("startTime", 0), b = c.num("endTime", 0);
        List<JsonObject> all = records(c.member(), "bg");
        JsonArray out = new JsonArray();
        if (all.isEmpty()) {
            return out;
        }
        // One row for every day of the range (newest first), back to the day of the first record.
        long first = dayStart(all.get(all.size() - 1).get("dateline").getAsLong());
        java.util.Map<Long, JsonObject> rows = new java.util.HashMap<>();
        java.util.Map<Long, double[]> insulins = new java.util.HashMap<>();
        for (long day = dayStart(Math.max(a, b)); day > Math.min(a, b) && day >= first; day = dayStart(day - DAY / 2)) {
            JsonObject row = obj("day", day);
            row.add("item", new JsonArray());
            rows.put(day, row);
            insulins.put(day, new double[4]);
            out.add(row);
        }
        for (JsonObject o : all) {
            long t = o.get("dateline").getAsLong();
            JsonObject row = rows.get(dayStart(t));
            if (t < Math.min(a, b) || t > Math.max(a, b) || row == null) {
                continue;
            }
            double[] insulin = insulins.get(dayStart(t));
            int check = o.get("check_status").getAsInt();
            double bg = o.get("blood_glucose").getAsDouble();
            boolean seen = false;
            for (int i = 0; i < row.getAsJsonArray("item").size(); i++) {
                seen |= row.getAsJsonArray("item").get(i).getAsJsonObject().get("check_status").getAsInt() == check;
            }
            if (bg > 0 && !seen) {
                JsonObject item = obj("check_status", check);
                item.addProperty("bg", bg);
                item.addProperty("bg_status", o.get("bg_status").getAsInt());
                row.getAsJsonArray("item").add(item);
            }
            int slot = check <= 2 ? 0 : check <= 4 ? 1 : check <= 6 ? 2 : -1;
            if (slot >= 0) {
                insulin[slot] += number(o, "eating_insulin");
            }
            insulin[3] += number(o, "base_insulin");
        }
        for (JsonObject row : rows.values()) {
            row.add("insulin", insulinRows(insulins.get(row.get("day").getAsLong())));
        }
        return out;
    }

    private static JsonArray insulinRows(double[] insulin) {
        String[] names = {"早", "中", "晚", "基础"};
        JsonArray out = new JsonArray();
        for (int i = 0; i < 4; i++) {
            JsonObject o = obj("name", names[i]);
            o.addProperty("fasting_insulin", String.format(Locale.ROOT, "%.1f", insulin[i]));
            out.add(o);
        }
        return out;
    }

    static double number(JsonObject o, String key) {
        try {
            return o.has(key) ? Double.parseDouble(o.get(key).getAsString()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JsonArray jty() {
        String[] drugs = {"二甲双胍", "格列本脲", "阿卡波糖"};
        JsonArray out = new JsonArray();
        for (int i = 0; i < drugs.length; i++) {
            JsonObject o = obj("id", i + 1);
            o.addProperty("pid", 0);
            o.addProperty("title", drugs[i]);
            o.addProperty("value", String.valueOf(i + 1));
            o.addProperty("order_by", i);
            out.add(o);
        }
        return out;
    }

    // ---- weight ----

    static List<JsonObject> weights(Member m) {
        // Copies, so that requests served side by side never write into the same stored record.
        List<JsonObject> list = body(m, "weight");
        list.replaceAll(JsonObject::deepCopy);
        for (int i = 0; i < list.size(); i++) {
            JsonObject o = list.get(i);
            double change = i + 1 < list.size() ? number(o, "weight") - number(list.get(i + 1), "weight") : 0;
            o.addProperty("weight_change", String.format(Locale.ROOT, "%.1f", change));
            // Tag: 1 up, 2 down from the record before. Status against the band of its pregnancy week: 1 normal, 2 high, 3 low.
            o.addProperty("weight_increase_tag", change > 0 ? 1 : change < 0 ? 2 : 0);
            double due = number(m.profile, "due_date"), gain = number(o, "weight") - number(m.profile, "weight");
            double[] band = gainAtWeek(bmi(m), Math.max(0, (o.get("dateline").getAsLong() - (due - 280 * DAY)) / (7.0 * DAY)));
            o.addProperty("weight_increase_status", due <= 0 ? 0 : gain < band[0] ? 3 : gain > band[1] ? 2 : 1);
        }
        return list;
    }

    /** Pre-pregnancy BMI of the member (height cm and pre-pregnancy weight kg of the questionnaire). */
    static double bmi(Member m) {
        double h = number(m.profile, "height") / 100, w = number(m.profile, "weight");
        return h > 0 ? w / (h * h) : 0;
    }

    /** Recommended total gain (kg) over the pregnancy for a pre-pregnancy BMI (IOM 2009). */
    static double[] totalGain(double bmi) {
        return bmi < 18.5 ? new double[]{12.5, 18} : bmi < 25 ? new double[]{11.5, 16} : bmi < 30 ? new double[]{7, 11.5} : new double[]{5, 9};
    }

    /** Recommended gain band (kg above pre-pregnancy weight) at a pregnancy week: up to 0.5-2 kg by week 13, then linear to the total at 40. */
    static double[] gainAtWeek(double bmi, double week) {
        double[] total = totalGain(bmi);
        if (week <= 13) {
            return new double[]{0.5 * week / 13, 2.0 * week / 13};
        }
        double f = Math.min(1, (week - 13) / 27);
        return new double[]{0.5 + (total[0] - 0.5) * f, 2.0 + (total[1] - 2.0) * f};
    }

    static double pregnancyWeek(Member m) {
        long due = (long) number(m.profile, "due_date");
        return due > 0 ? Math.max(0, (System.currentTimeMillis() / 1000 - (due - 280 * DAY)) / (7.0 * DAY)) : 0;
    }

    private static Object userWeight(Call c) {
        Member m = c.member();
        double bmi = bmi(m), before = number(m.profile, "weight");
        double[] band = gainAtWeek(bmi, pregnancyWeek(m));
        List<JsonObject> list = weights(m);
        JsonObject o = obj("bmi", String.format(Locale.ROOT, "%.1f", bmi));
        o.addProperty("height", m.profile.has("height") ? m.profile.get("height").getAsString() : "");
        o.addProperty("pregnant", m.profile.has("pregnant") ? m.profile.get("pregnant").getAsInt() : 0);
        o.addProperty("bmi_standard1", 18.5);
        o.addProperty("bmi_standard2", 24.9);
        o.addProperty("stander_weight_low", String.format(Locale.ROOT, "%.1f", before + band[0]));
        o.addProperty("stander_weight_high", String.format(Locale.ROOT, "%.1f", before + band[1]));
        o.addProperty("unpregnant_last_weight", String.valueOf(before));
        // Recommended gain per week after week 13 (IOM 2009), and "-" while no weight is recorded.
        double[] week = bmi < 18.5 ? new double[]{0.44, 0.58} : bmi < 25 ? new double[]{0.35, 0.50} : bmi < 30 ? new double[]{0.23, 0.33} : new double[]{0.17, 0.27};
        o.addProperty("week_increase_weight_low", String.valueOf(week[0]));
        o.addProperty("week_increase_weight_high", String.valueOf(week[1]));
        o.addProperty("last_weight", "-");
        o.addProperty("weight_change", "-");
        o.addProperty("weight_tips", list.isEmpty() ? "请记录体重" : "");
        if (!list.isEmpty()) {
            double last = number(list.get(0), "weight");
            o.addProperty("last_weight", String.valueOf(last));
            o.addProperty("last_weight_time", list.get(0).get("dateline").getAsLong());
            o.addProperty("previous_weight", list.size() > 1 ? list.get(1).get("weight").getAsString() : String.valueOf(last));
            o.addProperty("weight_change", String.format(Locale.ROOT, "%.1f", last - before));
            // WeightManageActivity reads 1 normal, 2 too much, 3 too little.
            int status = last - before < band[0] ? 3 : last - before > band[1] ? 2 : 1;
            o.addProperty("weight_increase_status", status);
            o.addProperty("weight_tips", status == 1 ? "体重增长在推荐范围内" : status == 2 ? "体重增长偏多" : "体重增长偏少");
        }
        return o;
    }

    /** The member's weights with the recommended band of the pregnancy (at its start, week 13 and the due date). */
    private static Object weightCurve(Call c) {
        Member m = c.member();
        double bmi = bmi(m), before = number(m.profile, "weight");
        long due = (long) number(m.profile, "due_date");
        double[] total = totalGain(bmi);
        JsonObject o = obj("before_weight", String.valueOf(before));
        o.addProperty("pregnant", m.profile.has("pregnant") ? m.profile.get("pregnant").getAsInt() : 0);
        o.addProperty("due_date_time", due);
        o.addProperty("startday_time", due - 280 * DAY);
        o.addProperty("endday_time", due);
        o.addProperty("startday_weight_low", String.valueOf(before));
        o.addProperty("startday_weight_high", String.valueOf(before));
        o.addProperty("early_weight_low", String.valueOf(before + 0.5));
        o.addProperty("early_weight_high", String.valueOf(before + 2));
        o.addProperty("endday_weight_low", String.valueOf(before + total[0]));
        o.addProperty("endday_weight_high", String.valueOf(before + total[1]));
        o.addProperty("middlelate_weight_low", String.valueOf(before + total[0]));
        o.addProperty("middlelate_weight_high", String.valueOf(before + total[1]));
        double low = before, high = before + total[1];
        JsonArray list = new JsonArray();
        for (JsonObject w : weights(m)) {
            JsonObject p = obj("dateline", w.get("dateline").getAsLong());
            p.addProperty("weight", w.get("weight").getAsString());
            list.add(p);
            low = Math.min(low, number(w, "weight"));
            high = Math.max(high, number(w, "weight"));
        }
        // The chart's axis: scale1 at the bottom to scale4 at the top, around the band and the readings.
        o.addProperty("scale1", Math.floor(low - 2));
        o.addProperty("scale4", Math.ceil(high + 2));
        o.add("list", list);
        return o;
    }

    /** Gestational weight-gain summary: pre-pregnancy BMI, the band for the total gain and today's gain. */
    private static Object weightInfo(Call c) {
        Member m = c.member();
        double bmi = bmi(m), before = number(m.profile, "weight");
        double[] total = totalGain(bmi), now = gainAtWeek(bmi, pregnancyWeek(m));
        List<JsonObject> list = weights(m);
        double last = list.isEmpty() ? before : number(list.get(0), "weight");
        JsonObject o = obj("before_bmi", Math.round(bmi * 10) / 10.0);
        o.addProperty("before_weight", before);
        o.addProperty("height", m.profile.has("height") ? m.profile.get("height").getAsString() : "");
        o.addProperty("pregnant", m.profile.has("pregnant") ? m.profile.get("pregnant").getAsInt() : 0);
        o.addProperty("due_date_time", (long) number(m.profile, "due_date"));
        o.addProperty("last_weight", String.valueOf(last));
        o.addProperty("weight_change", String.format(Locale.ROOT, "%.1f", last - before));
        o.addProperty("increase_weight_low", total[0]);
        o.addProperty("increase_weight_high", total[1]);
        o.addProperty("weight_low", before + now[0]);
        o.addProperty("weight_high", before + now[1]);
        o.addProperty("endday_weight_low", before + total[0]);
        o.addProperty("endday_weight_high", before + total[1]);
        int status = last - before < now[0] ? 1 : last - before > now[1] ? 3 : 2;
        o.addProperty("weight_status", status);
        o.addProperty("weight_increase_status", status);
        o.addProperty("weight_before_status", bmi < 18.5 ? 1 : bmi < 25 ? 2 : bmi < 30 ? 3 : 4);
        o.addProperty("weight_tips", status == 2 ? "体重增长在推荐范围内" : status == 1 ? "体重增长偏少" : "体重增长偏多");
        return o;
    }

    // ---- pregnancy ----

    private static Object pregnantInfo(Call c) {
        JsonObject p = c.member().profile;
        JsonObject o = new JsonObject();
        int pregnant = p.has("pregnant") ? p.get("pregnant").getAsInt() : 1;
        o.addProperty("pregnant", pregnant);
        o.addProperty("due_date", (long) number(p, "due_date"));
        o.addProperty("baby_birth", (long) number(p, "baby_birth"));
        o.addProperty("menstruation_last_start_time", (long) number(p, "menstruation_last_start_time"));
        o.addProperty("menstruation", (int) number(p, "menstruation"));
        o.addProperty("menstruation_during_time", (int) number(p, "menstruation_during_time"));
        long next = 0;
        for (JsonObject e : examList(c.member())) {
            if (e.get("is_finish").getAsInt() == 0 && e.get("exam_day").getAsLong() + DAY > System.currentTimeMillis() / 1000) {
                next = e.get("exam_day").getAsLong();
                break;
            }
        }
        o.addProperty("next_examination_date", next);
        o.addProperty("v_1", 1);
        o.addProperty("v_2", 1);
        o.addProperty("v_3", 1);
        o.add("joinTeam", new JsonObject());
        return o;
    }

    /** Week texts from their first week on: baby, mother, body, feeling, sport, size. */
    static final String[][] WEEK_TEXTS = {
            {"0", "受精卵正在着床，宝宝还是一个小小的胚芽", "可能还没察觉怀孕，月经推迟是最早的信号", "子宫内膜为胚胎着床做好准备", "心情可能起伏，尽量放松", "保持日常散步，避免剧烈运动", "芝麻"},
            {"8", "宝宝的主要器官正在形成，心脏已经开始跳动", "早孕反应明显，可能恶心、乏力、嗜睡", "乳房胀痛，腹部还看不出变化", "容易焦虑，多和家人沟通", "少量多餐，饭后散步10到20分钟", "葡萄"},
            {"13", "宝宝的手指脚趾已经分开，开始有小动作", "早孕反应减轻，食欲慢慢恢复", "腹部微微隆起", "进入较舒适的孕中期，心情更轻松", "可以做孕妇瑜伽和散步", "柠檬"},
            {"20", "宝宝能听到声音，胎动越来越明显", "体重增长加快，要注意控糖", "子宫升到肚脐附近，可能腰背酸痛", "感受到胎动，和宝宝更亲近", "每天散步30分钟，有助于控制血糖", "香蕉"},
            {"24", "宝宝的肺部继续发育，开始有规律的睡眠", "这几周要做糖耐量检查", "可能出现下肢水肿和便秘", "留意情绪，保证睡眠", "餐后散步，帮助平稳餐后血糖", "玉米"},
            {"28", "宝宝会睁眼了，大脑快速发育", "进入孕晚期，每天坚持数胎动", "腹部明显增大，可能气短、尿频", "对分娩有些紧张，可以多了解分娩知识", "放慢节奏，以散步为主", "茄子"},
            {"36", "宝宝各器官基本成熟，准备入盆", "随时可能临产，准备好待产包", "假性宫缩增多，睡眠变差", "期待与不安交织，做好迎接宝宝的准备", "适量散步，注意安全", "西瓜"},
    };

    /** Day texts for LitePal: type 1 trying to conceive, 2 pregnancy (280 days), 3 after birth (365 days). */
    private static Object dayTexts(Call c) {
        long type = c.num("type", 2);
        JsonArray out = new JsonArray();
        if (type == 1) {
            for (int stage = 1; stage <= 4; stage++) {
                for (int day = 1; day <= 16; day++) {
                    JsonObject o = obj("day", day);
                    o.addProperty("stage", stage);
                    out.add(o);
                }
            }
        } else if (type == 3) {
            for (int day = 1; day <= 365; day++) {
                out.add(obj("day", day));
            }
        } else {
            for (int day = 1; day <= 280; day++) {
                JsonObject o = obj("day", day);
                // As the app counts: days 1-6 are week 0, then 7 days a week; week_num is the day within its week.
                int week = day / 7;
                o.addProperty("week", week);
                o.addProperty("week_num", week == 0 ? day : day % 7 + 1);
                o.addProperty("baby_height", String.valueOf(week < 8 ? 1 : Math.min(50, week * 1.25)));
                o.addProperty("baby_weight", String.valueOf(week < 8 ? 1 : Math.min(3300, Math.round(Math.pow(week / 40.0, 3) * 3300))));
                String[] t = WEEK_TEXTS[0];
                for (String[] stage : WEEK_TEXTS) {
                    if (week >= Integer.parseInt(stage[0])) t = stage;
                }
                o.addProperty("baby_week_generalize", "孕" + week + "周的宝宝：" + t[1] + "，身长约" + o.get("baby_height").getAsString() + "厘米，体重约" + o.get("baby_weight").getAsString() + "克。");
                o.addProperty("mother_week_generalize", "孕" + week + "周的妈妈：" + t[2] + "。");
                o.addProperty("baby_change", t[1] + "。");
                o.addProperty("mother_change", t[2] + "。");
                o.addProperty("mother_body", t[3] + "。");
                o.addProperty("mother_feeling", t[4] + "。");
                o.addProperty("mother_sport", t[5] + "。");
                o.addProperty("baby_size", "宝宝大约有一个" + t[6] + "那么大");
                o.addProperty("baby_pic", "http://" + c.host + "/html/img/baby");
                o.addProperty("pic", "http://" + c.host + "/html/img/size");
                out.add(o);
            }
        }
        return out;
    }

    static String ymd(long seconds) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(seconds * 1000);
    }

    static List<JsonObject> examList(Member m) {
        long start = dayStart((long) number(m.profile, "due_date")) - 280 * DAY;
        List<JsonObject> out = new ArrayList<>();
        for (int i = 0; i < EXAMS.length; i++) {
            int week = Integer.parseInt(EXAMS[i][0]);
            JsonObject o = obj("id", i + 1);
            o.addProperty("week_start", week);
            o.addProperty("week_time_start", start + week * 7 * DAY);
            o.addProperty("week_time_end", start + (week + 2) * 7 * DAY);
            o.addProperty("main_item_name", EXAMS[i][1]);
            o.addProperty("other_item_name", "");
            JsonObject mine = m.find("exams", i + 1);
            long set = mine != null && mine.has("set_exam_date") ? mine.get("set_exam_date").getAsLong() : 0;
            // HomePrenatalData: exam_time is the exam's ordinal, dates are yyyy-MM-dd, set_exam_date flags a chosen date.
            o.addProperty("set_exam_date", set > 0 ? 1 : 0);
            o.addProperty("exam_day", set > 0 ? set : start + week * 7 * DAY);
            o.addProperty("exam_time", String.valueOf(i + 1));
            o.addProperty("exam_date", ymd(set > 0 ? set : start + week * 7 * DAY));
            o.addProperty("forecast_exam_time", ymd(start + week * 7 * DAY));
            o.addProperty("is_finish", mine != null && mine.has("is_finish") ? mine.get("is_finish").getAsInt() : 0);
            out.add(o);
        }
        return out;
    }

    private static Object exams(Call c) {
        return examList(c.member());
    }

    private static Object bag(Call c) {
        JsonArray child = new JsonArray(), mother = new JsonArray();
        for (int i = 0; i < BAG.length; i++) {
            JsonObject o = obj("id", i + 1);
            o.addProperty("type", Integer.parseInt(BAG[i][0]));
            o.addProperty("sort", i);
            o.addProperty("name", BAG[i][1]);
            o.addProperty("title", BAG[i][3]);
            o.addProperty("unit", BAG[i][2]);
            JsonObject mine = c.member().find("bag", i + 1);
            o.addProperty("num", mine != null && mine.has("num") ? mine.get("num").getAsInt() : 1);
            o.addProperty("is_prepare", mine != null && mine.has("is_prepare") ? mine.get("is_prepare").getAsInt() : 0);
            ("1".equals(BAG[i][0]) ? child : mother).add(o);
        }
        JsonObject out = new JsonObject();
        out.add("childList", child);
        out.add("motherList", mother);
        return out;
    }

    // ---- diet ----

    private static Object foodCategories(Call c) {
        long parent = c.num("categoryID", 0);
        JsonArray out = new JsonArray();
        for (Object[] cat : CATEGORIES) {
            JsonArray subs = new JsonArray();
            for (int i = 1; i < cat.length; i++) {
                Object[] sub = (Object[]) cat[i];
                JsonObject s = obj("id", (Integer) sub[0]);
                s.addProperty("title", (String) sub[1]);
                s.addProperty("title_img", "");
                subs.add(s);
            }
            if (parent > 0) {
                // A category's sub-categories: the category is known by any of its sub-category ids.
                for (int i = 0; i < subs.size(); i++) {
                    if (subs.get(i).getAsJsonObject().get("id").getAsLong() == parent) {
                        return subs;
                    }
                }
                continue;
            }
            JsonObject o = obj("title", (String) cat[0]);
            o.add("subCategoryList", subs);
            out.add(o);
        }
        return out;
    }

    static JsonObject food(int i) {
        Object[] f = FOODS[i];
        JsonObject o = obj("id", i + 1);
        o.addProperty("title", (String) f[0]);
        o.addProperty("code", (String) f[1]);
        o.addProperty("title_img", "");
        o.addProperty("calory", String.valueOf(f[3]));
        o.addProperty("carbohydrate", String.valueOf(f[4]));
        o.addProperty("protein", String.valueOf(f[5]));
        o.addProperty("fat", String.valueOf(f[6]));
        o.addProperty("gi", String.valueOf(f[7]));
        o.addProperty("weight", "100");
        o.addProperty("health_light", (Integer) f[7] > 70 ? 3 : (Integer) f[7] > 55 ? 2 : 1);
        return o;
    }

    private static Object foodList(Call c) {
        long category = c.num("categoryID", 0);
        // In a category the app sends the page title as keyword too: only a search (no category) filters by it.
        String keyword = category == 0 ? c.str("keyword") : "";
        List<JsonObject> all = new ArrayList<>();
        for (int i = 0; i < FOODS.length; i++) {
            boolean inCategory = category == 0 || (Integer) FOODS[i][2] == category || (Integer) FOODS[i][2] / 10 == category / 10 && category % 10 == 0;
            if (inCategory && (keyword.isEmpty() || ((String) FOODS[i][0]).contains(keyword))) {
                all.add(food(i));
            }
        }
        String sortBy = c.str("sortBy");
        if (!sortBy.isEmpty() && all.size() > 1 && all.get(0).has(sortBy)) {
            Comparator<JsonObject> cmp = Comparator.comparingDouble(o -> number(o, sortBy));
            all.sort(c.num("order_asc", 0) == 1 ? cmp : cmp.reversed());
        }
        return page(all, c);
    }

    private static JsonObject foodDetail(Member m, int i) {
        JsonObject o = food(i);
        JsonObject ingredient = new JsonObject();
        for (String k : new String[]{"calory", "carbohydrate", "protein", "fat"}) {
            ingredient.addProperty(k, o.get(k).getAsString());
        }
        o.add("ingredient", ingredient);
        o.add("lights", new JsonObject());
        o.addProperty("gl", String.format(Locale.ROOT, "%.1f", (Integer) FOODS[i][7] * (Double) FOODS[i][4] / 100));
        // Per 100 g: about 0.2 mmol/L of blood sugar per gram of glycaemic load, and exchange units of 90 kcal.
        o.addProperty("bsVal", Math.round((Integer) FOODS[i][7] * (Double) FOODS[i][4] / 100 * 0.2 * 100) / 100.0);
        o.addProperty("eqVal", Math.round((Integer) FOODS[i][3] / 90.0 * 100) / 100.0);
        o.addProperty("thumb_img", "");
        o.addProperty("large_img", "");
        boolean fav = false;
        for (JsonObject f : m.list("food_favorites")) {
            fav |= f.get("id").getAsLong() == i + 1;
        }
        o.addProperty("is_favorite", fav ? 1 : 0);
        return o;
    }

    /** Foods whose name or alias occurs in the photo's file name or its JPEG comment, per 100 g. */
    private static Object detectFood(Call c) {
        String name = (c.str("image.filename") + " " + jpegComment(c.files.get("image"))).toLowerCase(Locale.ROOT);
        JsonArray out = new JsonArray();
        for (Object[] f : FOODS) {
            if (name.contains((String) f[0]) || name.contains((String) f[1])) {
                JsonObject o = obj("food_name", (String) f[0]);
                o.addProperty("energy", String.valueOf(f[3]));
                o.addProperty("energy_unit", "千卡");
                o.addProperty("carbohydrate", String.valueOf(f[4]));
                o.addProperty("carbohydrate_unit", "克");
                o.addProperty("protein", String.valueOf(f[5]));
                o.addProperty("protein_unit", "克");
                o.addProperty("fat", String.valueOf(f[6]));
                o.addProperty("fat_unit", "克");
                o.addProperty("title_img", "");
                out.add(o);
            }
        }
        if (out.size() == 0) {
            throw new Fail(0, "未识别到食物");
        }
        return out;
    }

    /** The text of a JPEG's comment segments (marker FFFE), read up to the image data. */
    static String jpegComment(byte[] b) {
        StringBuilder out = new StringBuilder();
        for (int i = 2; b != null && i + 4 <= b.length && (b[i] & 0xFF) == 0xFF && (b[i + 1] & 0xFF) != 0xDA; ) {
            int length = (b[i + 2] & 0xFF) << 8 | (b[i + 3] & 0xFF);
            if ((b[i + 1] & 0xFF) == 0xFE) {
                out.append(new String(b, i + 4, Math.max(0, Math.min(length - 2, b.length - i - 4)), java.nio.charset.StandardCharsets.UTF_8));
            }
            i += 2 + length;
        }
        return out.toString();
    }

    // ---- courses and articles ----

    /** The free classes are open; the others stay locked unless the course was paid (never, here). */
    static boolean locked(Member m, int classIndex) {
        return "1".equals(CLASSES[classIndex][2]) && !m.profile.has("course_paid_" + COURSE_ID);
    }

    static JsonArray classList(Member m, long classId) {
        JsonArray out = new JsonArray();
        for (int i = 0; i < CLASSES.length; i++) {
            if (classId > 0 && classId != i + 1) {
                continue;
            }
            JsonObject o = obj("class_id", i + 1);
            o.addProperty("class_title", CLASSES[i][1]);
            o.addProperty("class_category", CLASSES[i][0]);
            o.addProperty("class_is_free", "0".equals(CLASSES[i][2]) ? 1 : 0);
            o.addProperty("class_lock_status", locked(m, i) ? 1 : 0);
            o.addProperty("class_price", "19.90");
            o.addProperty("class_audio_src", "");
            o.addProperty("class_audio_time", Integer.parseInt(CLASSES[i][3]));
            o.addProperty("access_tips", "0".equals(CLASSES[i][2]) ? "免费试学" : "付费课程");
            o.addProperty("class_lock_tips", "购买后可学习本课");
            JsonArray points = new JsonArray();
            points.add(CLASSES[i][1]);
            o.add("class_knowledge_point", points);
            JsonObject learned = m.find("learned", i + 1);
            o.addProperty("class_learn_status", learned == null ? 0 : 1);
            out.add(o);
        }
        return out;
    }

    private static Object course(Call c) {
        Member m = c.member();
        JsonObject o = obj("course_id", COURSE_ID);
        o.addProperty("course_title", "妊娠糖尿病管理课");
        o.addProperty("course_desc", "孕期控糖从认识到实践");
        o.addProperty("course_fee", "99.00");
        o.addProperty("course_pay_status", m.profile.has("course_paid_" + COURSE_ID) ? 1 : 0);
        o.addProperty("course_class_count", String.valueOf(CLASSES.length));
        o.addProperty("course_student_count", String.valueOf(StubServer.MEMBERS.size()));
        o.addProperty("learning_progress", String.valueOf(m.list("learned").size() * 100 / CLASSES.length));
        JsonArray items = new JsonArray();
        JsonObject group = null;
        for (com.google.gson.JsonElement e : classList(m, 0)) {
            JsonObject cls = e.getAsJsonObject();
            if (group == null || !group.get("class_category").getAsString().equals(cls.get("class_category").getAsString())) {
                group = obj("class_category", cls.get("class_category").getAsString());
                group.add("class_list", new JsonArray());
                items.add(group);
            }
            group.getAsJsonArray("class_list").add(cls);
        }
        o.add("class_items", items);
        return o;
    }

    private static Object articles(Call c, String keyword, long tag) {
        List<JsonObject> all = new ArrayList<>();
        for (int t = 0; t < ARTICLE_TAGS.length; t++) {
            for (int n = 1; n <= 5; n++) {
                String title = ARTICLE_TAGS[t] + "第" + n + "讲";
                if ((tag == 0 || tag == t + 1) && (keyword.isEmpty() || title.contains(keyword))) {
                    JsonObject o = obj("id", t * 10 + n);
                    o.addProperty("title", title);
                    o.addProperty("summary", ARTICLE_TAGS[t]);
                    o.addProperty("tag_name", ARTICLE_TAGS[t]);
                    o.addProperty("title_img", "");
                    o.addProperty("add_time", 0);
                    o.addProperty("view_count", "0");
                    o.addProperty("reply_count", "0");
                    all.add(o);
                }
            }
        }
        return c.params.containsKey("page") ? listPage(all, c) : all;
    }
}

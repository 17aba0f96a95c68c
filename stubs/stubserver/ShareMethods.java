/*
 * Keeps the community's posts, comments, reports, likes, collections, follows and votes in static
 * in-memory collections that live as long as the process, and register() hands StubServer one
 * handler per action name that reads and changes them. Each handler finds the caller through
 * Call.member() and reads its parameters with Call.str/num. Stored posts and comments are never
 * sent as they are: view, commentView and person deep-copy them or build new objects, then add
 * author names and the caller's own like, collect, vote and follow flags. Posts and comments are
 * read through snapshots taken under the list's lock, so adds and removes during a request do not
 * disturb a walk over them. page() then cuts each list to one page, with pages counted from 1.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import stubserver.StubServer.Call;
import stubserver.StubServer.Fail;
import stubserver.StubServer.Member;

/**
 * Part of the server stand-in (see StubServer): the community. Posts, comments, likes,
 * collections, follows, votes and reports are kept for all members; lists are answered in the
 * shape of ShareContentData / ShareCommentData / SharePersonalData, with the calling member's own
 * like, collect, vote and follow state. A page past the end is an empty list.
 */
class ShareMethods {

    static final List<JsonObject> POSTS = Collections.synchronizedList(new ArrayList<>());
    static final List<JsonObject> COMMENTS = Collections.synchronizedList(new ArrayList<>());
    static final List<JsonObject> REPORTS = Collections.synchronizedList(new ArrayList<>());
    /** post or comment id → members who like it. */
    static final Map<Long, Set<Long>> LIKES = new ConcurrentHashMap<>();
    /** member → posts collected. */
    static final Map<Long, Set<Long>> FAVORITES = new ConcurrentHashMap<>();
    /** member → members followed. */
    static final Map<Long, Set<Long>> FOLLOWS = new ConcurrentHashMap<>();
    /** post id → member → option ids voted. */
    static final Map<Long, Map<Long, Set<Long>>> VOTES = new ConcurrentHashMap<>();

    static final String[][] TABS = {{"1", "推荐"}, {"2", "控糖", "21:饮食", "22:运动"}, {"3", "孕期"}};
    static final String[][] TOPICS = {{"1", "1", "控糖日记", "每天的血糖与饮食记录"}, {"2", "1", "孕期食谱", "适合糖妈妈的一日三餐"},
            {"3", "2", "产检经验", "产检前后的准备"}};

    static void register() {
        StubServer.register("getShareTag", c -> tabs());
        StubServer.register("getEnterUrlList", c -> {
            JsonObject banner = new JsonObject();
            banner.addProperty("title", "糖妈妈社区");
            banner.addProperty("summary", "分享控糖经验");
            banner.addProperty("title_img", "http://" + c.host + "/files/banner.png");
            banner.addProperty("url", "http://" + c.host + "/html/app/html/#/Tips");
            JsonObject data = new JsonObject();
            JsonArray list = new JsonArray();
            list.add(banner);
            data.add("enter_list", list);
            JsonArray out = new JsonArray();
            out.add(data);
            return out;
        });
        StubServer.register("topicCategory", c -> {
            JsonArray out = new JsonArray();
            out.add(category(1, "热门"));
            out.add(category(2, "孕期"));
            return out;
        });
        StubServer.register("getTopicList", c -> {
            String keyword = c.str("keyword");
            long cate = c.num("cateID", 0);
            List<JsonObject> list = new ArrayList<>();
            for (String[] t : TOPICS) {
                if ((cate == 0 || cate == Long.parseLong(t[1])) && (keyword.isEmpty() || t[2].contains(keyword))) {
                    list.add(topic(t));
                }
            }
            return page(list, c, 20);
        });
        StubServer.register("getTopicDetail", c -> {
            JsonArray out = new JsonArray();
            for (String[] t : TOPICS) {
                if (t[0].equals(c.str("topicID"))) {
                    out.add(topic(t));
                }
            }
            return out;
        });
        StubServer.register("getTopicShareList", c -> {
            Member me = c.member();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject p : posts()) {
                if (p.get("topic_id").getAsLong() == c.num("topicID", -1)) {
                    list.add(view(p, me));
                }
            }
            return page(list, c, 10);
        });
        StubServer.register("getShareBG", ShareMethods::shareList);
        StubServer.register("addShareBG", ShareMethods::addPost);
        StubServer.register("deleteShareBG", c -> {
            Member me = c.member();
            long replyId = c.num("replyID", 0);
            JsonObject target = replyId > 0 ? find(COMMENTS, replyId) : find(POSTS, c.num("shareID", 0));
            if (target == null) {
                throw new Fail(0, "内容不存在");
            }
            if (target.get("member_id").getAsLong() != me.id) {
                throw new Fail(0, "只能删除自己发布的内容");
            }
            if (replyId > 0) {
                COMMENTS.removeIf(o -> o.get("id").getAsLong() == replyId || o.get("parent_id").getAsLong() == replyId);
            } else {
                long shareId = target.get("id").getAsLong();
                POSTS.remove(target);
                COMMENTS.removeIf(o -> o.get("share_id").getAsLong() == shareId);
            }
            return null;
        });
        StubServer.register("getShareReply", c -> {
            Member me = c.member();
            long parent = c.num("replyID", 0);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject o : snapshot(COMMENTS)) {
                if (o.get("share_id").getAsLong() == c.num("shareID", -1) && o.get("parent_id").getAsLong() == parent) {
                    list.add(commentView(o, me));
                }
            }
            return page(list, c, 10);
        });
        StubServer.register("shareReply", ShareMethods::addComment);
        StubServer.register("commentsCount", c -> {
            JsonObject count = new JsonObject();
            count.addProperty("count", snapshot(COMMENTS).stream().filter(o -> o.get("share_id").getAsLong() == c.num("shareID", -1)).count());
            return count;
        });
        StubServer.register("setShareCommend", c -> {
            Member me = c.member();
            long id = c.num("replyID", 0) > 0 ? c.num("replyID", 0) : c.num("shareID", 0);
            Set<Long> set = LIKES.computeIfAbsent(id, k -> ConcurrentHashMap.newKeySet());
            if (c.num("status", 1) == 1) {
                set.add(me.id);
            } else {
                set.remove(me.id);
            }
            return null;
        });
        StubServer.register("setFavorite", c -> {
            Member me = c.member();
            Set<Long> set = FAVORITES.computeIfAbsent(me.id, k -> ConcurrentHashMap.newKeySet());
            // ShareInteractViewModel sends id and isFavorite (true to collect).
            long shareId = c.num("id", c.num("shareID", 0));
            if ("true".equals(c.str("isFavorite")) || "1".equals(c.str("isFavorite"))) {
                set.add(shareId);
            } else {
                set.remove(shareId);
            }
            return null;
        });
        StubServer.register("setFollow", c -> {
            Member me = c.member();
            long other = c.num("memberID", 0);
            if (other == me.id || !StubServer.MEMBERS.containsKey(other)) {
                throw new Fail(0, "无法关注该用户");
            }
            Set<Long> set = FOLLOWS.computeIfAbsent(me.id, k -> ConcurrentHashMap.newKeySet());
            if (c.num("isFollow", 1) == 1) {
                set.add(other);
            } else {
                set.remove(other);
            }
            return null;
        });
        // The "follow" entry lists getFriend, the "friend" entry lastFans (SharePersonalActivity).
        StubServer.register("getFriend", c -> people(c, false));
        StubServer.register("getFans", c -> people(c, true));
        StubServer.register("lastFans", c -> {
            Member me = c.member();
            List<JsonObject> list = new ArrayList<>();
            for (long id : following(me.id)) {
                if (following(id).contains(me.id)) {
                    list.add(person(id, me));
                }
            }
            return page(list, c, 20);
        });
        StubServer.register("tmmInformTag", c -> {
            JsonArray tags = new JsonArray();
            for (String t : new String[]{"含色情内容", "含广告︑恶意营销", "侮辱、诋毁、人身攻击", "散布谣言", "其他"}) {
                tags.add(t);
            }
            return tags;
        });
        StubServer.register("tmmInform", ShareMethods::report);
        StubServer.register("feedback", ShareMethods::report);
        StubServer.register("shareLink", c -> {
            JsonObject link = new JsonObject();
            link.addProperty("src_type", c.str("srcType"));
            JsonObject post = "2".equals(c.str("srcType")) ? find(POSTS, c.num("srcID", 0)) : null;
            link.addProperty("title", post != null ? "糖妈妈社区的分享" : "糖妈妈");
            link.addProperty("summary", post != null ? post.get("content").getAsString() : "");
            link.addProperty("title_img", "");
            link.addProperty("url", "http://" + c.host + "/share/" + c.str("srcType") + "/" + c.str("srcID"));
            JsonArray out = new JsonArray();
            out.add(link);
            return out;
        });
    }

    private static JsonArray tabs() {
        JsonArray out = new JsonArray();
        for (String[] t : TABS) {
            JsonObject tab = new JsonObject();
            tab.addProperty("cate_id", Integer.parseInt(t[0]));
            tab.addProperty("cate_name", t[1]);
            tab.addProperty("level", 1);
            JsonArray subs = new JsonArray();
            for (int i = 2; i < t.length; i++) {
                JsonObject sub = new JsonObject();
                sub.addProperty("cate_id", Integer.parseInt(t[i].split(":")[0]));
                sub.addProperty("cate_name", t[i].split(":")[1]);
                sub.addProperty("parent_id", Integer.parseInt(t[0]));
                sub.addProperty("level", 2);
                subs.add(sub);
            }
            tab.add("sub_categories", subs);
            out.add(tab);
        }
        return out;
    }

    private static JsonObject category(long id, String name) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("name", name);
        return o;
    }

    private static JsonObject topic(String[] t) {
        long id = Long.parseLong(t[0]);
        JsonObject o = new JsonObject();
        o.addProperty("topic_id", id);
        o.addProperty("name", t[2]);
        o.addProperty("memo", t[3]);
        o.addProperty("status", 1);
        o.addProperty("title_img", "");
        o.addProperty("view_count", 0);
        o.addProperty("content_count", posts().stream().filter(p -> p.get("topic_id").getAsLong() == id).count());
        return o;
    }

    /** One page of a list: page from 1, pageSize items; past the end an empty list. */
    static JsonArray page(List<JsonObject> list, Call c, int defSize) {
        int size = (int) Math.max(1, Math.min(Integer.MAX_VALUE, c.num("pageSize", defSize)));
        long from = (Math.max(1, c.num("page", 1)) - 1) * (long) size;
        JsonArray out = new JsonArray();
        for (long i = from; i < list.size() && i < from + size; i++) {
            out.add(list.get((int) i));
        }
        return out;
    }

    private static List<JsonObject> snapshot(List<JsonObject> list) {
        synchronized (list) {
            return new ArrayList<>(list);
        }
    }

    /** Posts newest first. */
    static List<JsonObject> posts() {
        List<JsonObject> list = snapshot(POSTS);
        Collections.reverse(list);
        return list;
    }

    static JsonObject find(List<JsonObject> list, long id) {
        for (JsonObject o : snapshot(list)) {
            if (o.get("id").getAsLong() == id) {
                return o;
            }
        }
        return null;
    }

    static Set<Long> following(long memberId) {
        return FOLLOWS.getOrDefault(memberId, Collections.emptySet());
    }

    /** getShareBG: one post (shareID), a member's posts (memberID) or a tab's posts (cateID). */
    private static Object shareList(Call c) {
        Member me = c.member();
        List<JsonObject> list = new ArrayList<>();
        long shareId = c.num("shareID", 0);
        long memberId = c.num("memberID", 0);
        long cate = c.num("cateID", 0);
        for (JsonObject p : posts()) {
            if (shareId > 0 ? p.get("id").getAsLong() == shareId
                    : memberId > 0 ? p.get("member_id").getAsLong() == memberId
                    : cate <= 1 || p.get("cate_id").getAsLong() == cate || cate / 10 == p.get("cate_id").getAsLong()) {
                list.add(view(p, me));
            }
        }
        return shareId > 0 ? page(list, new Call(), 1) : page(list, c, 10);
    }

    /** Splits a list field sent as a Java list's text ("[a, b]"), as PHP-style fields, or comma text. */
    static List<String> list(Call c, String key) {
        List<String> out = new ArrayList<>();
        for (String value : c.all(key)) {
            String v = value.trim();
            if (v.startsWith("[") && v.endsWith("]")) {
                v = v.substring(1, v.length() - 1);
            }
            for (String s : v.split(",")) {
                if (!s.trim().isEmpty()) {
                    out.add(s.trim());
                }
            }
        }
        return out;
    }

    private static Object addPost(Call c) {
        Member me = c.member();
        String content = c.str("content");
        if (content.trim().isEmpty() && c.str("pictures").isEmpty()) {
            throw new Fail(0, "请输入内容");
        }
        JsonObject post = new JsonObject();
        post.addProperty("id", StubServer.nextId());
        post.addProperty("member_id", me.id);
        post.addProperty("content", content);
        post.addProperty("add_time", System.currentTimeMillis() / 1000);
        post.addProperty("is_anonymous", c.num("isAnonymous", 0));
        post.addProperty("topic_id", c.num("topicID", 0));
        post.addProperty("cate_id", c.num("cateID", 1));
        post.addProperty("share_icon", c.num("shareIcon", 0));
        post.addProperty("share_option_type", c.num("shareOptionType", 0));
        JsonArray pics = new JsonArray();
        for (String url : list(c, "pictures")) {
            JsonObject pic = new JsonObject();
            pic.addProperty("id", StubServer.nextId());
            pic.addProperty("src_photo", url);
            pic.addProperty("thumb_photo", url);
            pics.add(pic);
        }
        post.add("picList", pics);
        JsonArray options = new JsonArray();
        if (!c.str("shareOption").isEmpty()) {
            for (JsonElement e : StubServer.GSON.fromJson(c.str("shareOption"), JsonArray.class)) {
                String name = e.isJsonObject() && e.getAsJsonObject().has("name") ? e.getAsJsonObject().get("name").getAsString() : e.getAsString();
                if (name.trim().isEmpty()) {
                    continue;
                }
                JsonObject option = new JsonObject();
                option.addProperty("id", StubServer.nextId());
                option.addProperty("name", name);
                options.add(option);
            }
        }
        post.add("options", options);
        JsonArray at = new JsonArray();
        for (String id : list(c, "atMemberList")) {
            Member m = StubServer.MEMBERS.get(Long.parseLong(id));
            if (m != null) {
                JsonObject a = new JsonObject();
                a.addProperty("id", StubServer.nextId());
                a.addProperty("member_id", m.id);
                a.addProperty("nickname", nickname(m));
                at.add(a);
            }
        }
        post.add("atMeList", at);
        List<String> bgs = list(c, "bloodGlucose");
        List<String> checks = list(c, "bgCheckStatus");
        List<String> states = list(c, "bgStatus");
        List<String> dates = list(c, "dateline");
        JsonArray bgList = new JsonArray();
        for (int i = 0; i < bgs.size(); i++) {
            JsonObject bg = new JsonObject();
            bg.addProperty("id", StubServer.nextId());
            bg.addProperty("blood_glucose", Double.parseDouble(bgs.get(i)));
            bg.addProperty("check_status", i < checks.size() ? Integer.parseInt(checks.get(i)) : 0);
            bg.addProperty("bg_status", i < states.size() ? Integer.parseInt(states.get(i)) : 0);
            bg.addProperty("dateline", i < dates.size() ? Long.parseLong(dates.get(i)) : 0);
            bgList.add(bg);
        }
        post.add("bgList", bgList);
        POSTS.add(post);
        return null;
    }

    private static Object addComment(Call c) {
        Member me = c.member();
        JsonObject post = find(POSTS, c.num("shareID", 0));
        if (post == null) {
            throw new Fail(0, "内容不存在");
        }
        if (c.str("content").trim().isEmpty()) {
            throw new Fail(0, "请输入评论内容");
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("id", StubServer.nextId());
        comment.addProperty("share_id", post.get("id").getAsLong());
        comment.addProperty("member_id", me.id);
        comment.addProperty("parent_id", c.num("replyID", 0));
        comment.addProperty("receive_member_id", c.num("receiveMemberID", 0));
        comment.addProperty("content", c.str("content"));
        comment.addProperty("add_time", System.currentTimeMillis() / 1000);
        COMMENTS.add(comment);
        return null;
    }

    private static Object report(Call c) {
        JsonObject report = c.fields();
        report.addProperty("reporter_id", c.member().id);
        report.addProperty("add_time", System.currentTimeMillis() / 1000);
        REPORTS.add(report);
        return null;
    }

    static String nickname(Member m) {
        return m.profile.has("nickname") ? m.profile.get("nickname").getAsString() : "糖妈妈" + m.id;
    }

    private static void author(JsonObject out, long memberId) {
        Member m = StubServer.MEMBERS.get(memberId);
        out.addProperty("nickname", m == null ? "" : nickname(m));
        out.addProperty("avatar", m != null && m.profile.has("avatar") ? m.profile.get("avatar").getAsString() : "");
    }

    /** A post as the given member sees it (ShareContentData). */
    static JsonObject view(JsonObject post, Member me) {
        JsonObject out = post.deepCopy();
        long id = post.get("id").getAsLong();
        author(out, post.get("member_id").getAsLong());
        Set<Long> likes = LIKES.getOrDefault(id, Collections.emptySet());
        out.addProperty("commend_count", likes.size());
        out.addProperty("is_commend", likes.contains(me.id) ? 1 : 0);
        out.addProperty("is_favorite", FAVORITES.getOrDefault(me.id, Collections.emptySet()).contains(id) ? 1 : 0);
        List<JsonObject> comments = new ArrayList<>();
        for (JsonObject o : snapshot(COMMENTS)) {
            if (o.get("share_id").getAsLong() == id) {
                comments.add(o);
            }
        }
        out.addProperty("reply_count", comments.size());
        JsonArray hot = new JsonArray();
        for (int i = 0; i < comments.size() && hot.size() < 3; i++) {
            if (comments.get(i).get("parent_id").getAsLong() == 0) {
                hot.add(commentView(comments.get(i), me));
            }
        }
        out.add("hotReplyList", hot);
        long topicId = post.get("topic_id").getAsLong();
        JsonArray topics = new JsonArray();
        for (String[] t : TOPICS) {
            if (Long.parseLong(t[0]) == topicId) {
                JsonObject topic = new JsonObject();
                topic.addProperty("topic_id", topicId);
                topic.addProperty("name", t[2]);
                topics.add(topic);
            }
        }
        out.add("shareTopic", topics);
        out.add("vote_list", votes(post, me));
        Map<Long, Set<Long>> votes = VOTES.getOrDefault(id, Collections.emptyMap());
        out.addProperty("vote_member", votes.size());
        out.addProperty("vote_point", votes.containsKey(me.id) ? 1 : 0);
        out.remove("options");
        return out;
    }

    /**
     * The vote's options with their counts, the share of all votes cast (percent, rounded), their
     * rank by count (1 = most) and whether the member chose them.
     */
    static JsonArray votes(JsonObject post, Member me) {
        JsonArray out = new JsonArray();
        if (!post.has("options")) {
            return out;
        }
        Map<Long, Set<Long>> votes = VOTES.getOrDefault(post.get("id").getAsLong(), Collections.emptyMap());
        List<long[]> counts = new ArrayList<>();
        long total = 0;
        for (JsonElement e : post.getAsJsonArray("options")) {
            long optionId = e.getAsJsonObject().get("id").getAsLong();
            long n = votes.values().stream().filter(s -> s.contains(optionId)).count();
            counts.add(new long[]{optionId, n});
            total += n;
        }
        int i = 0;
        for (JsonElement e : post.getAsJsonArray("options")) {
            long[] count = counts.get(i++);
            long rank = 1 + counts.stream().filter(o -> o[1] > count[1]).count();
            JsonObject option = e.getAsJsonObject().deepCopy();
            option.addProperty("vote", count[1]);
            option.addProperty("percent", total == 0 ? "0%" : Math.round(count[1] * 100.0 / total) + "%");
            option.addProperty("rank", String.valueOf(rank));
            option.addProperty("is_vote", votes.getOrDefault(me.id, Collections.emptySet()).contains(count[0]) ? 1 : 0);
            out.add(option);
        }
        return out;
    }

    /** A comment as the given member sees it (ShareCommentData), with its replies. */
    static JsonObject commentView(JsonObject comment, Member me) {
        JsonObject out = comment.deepCopy();
        long id = comment.get("id").getAsLong();
        author(out, comment.get("member_id").getAsLong());
        Member receiver = StubServer.MEMBERS.get(comment.get("receive_member_id").getAsLong());
        out.addProperty("receive_nickname", receiver == null ? "" : nickname(receiver));
        Set<Long> likes = LIKES.getOrDefault(id, Collections.emptySet());
        out.addProperty("commend_count", likes.size());
        out.addProperty("isCommend", likes.contains(me.id) ? 1 : 0);
        JsonArray sons = new JsonArray();
        for (JsonObject o : snapshot(COMMENTS)) {
            if (o.get("parent_id").getAsLong() == id) {
                sons.add(commentView(o, me));
            }
        }
        out.addProperty("son_count", sons.size());
        out.add("son_list", sons);
        return out;
    }

    static JsonObject person(long id, Member me) {
        JsonObject o = new JsonObject();
        o.addProperty("member_id", id);
        author(o, id);
        o.addProperty("is_follow", following(me.id).contains(id) ? 1 : 0);
        return o;
    }

    /** A member's follows, or fans (who follow them); memberID 0 means the caller. */
    private static Object people(Call c, boolean fans) {
        Member me = c.member();
        long of = c.num("memberID", 0) > 0 ? c.num("memberID", 0) : me.id;
        List<JsonObject> list = new ArrayList<>();
        if (fans) {
            FOLLOWS.forEach((who, set) -> {
                if (set.contains(of)) {
                    list.add(person(who, me));
                }
            });
        } else {
            for (long id : following(of)) {
                list.add(person(id, me));
            }
        }
        return page(list, c, 20);
    }
}

// Part of the stand-in for the app's own server (StubServer): the teaching videos ("糖妈妈微课堂").
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import stubserver.StubServer.Call;
import stubserver.StubServer.Fail;
import stubserver.StubServer.Member;

/**
 * Part of the server stand-in (see StubServer): the teaching videos, a catalogue of the platform's
 * own video posts in two video categories. They take the community's calls (getShareTag with
 * cateType "video", getShareBG, shareReply, recommendedVideos); their likes and comments are kept
 * with the community's (ShareMethods), the other calls go on to the community methods.
 */
class VideoMethods {
    static final int PARENT = 100;
    static final String[][] CATEGORIES = {{"101", "孕期控糖"}, {"102", "饮食运动"}};
    /** id, category, title, duration in milliseconds (the lists format it with CommonUtils.formatDuration). */
    static final Object[][] VIDEOS = {
            {900001, 101, "孕期控糖：血糖监测要点", 125000},
            {900002, 101, "孕期控糖：胰岛素怎么打", 150000},
            {900003, 102, "饮食运动：餐后散步", 90000},
    };

    static void register() {
        StubServer.Method tags = StubServer.METHODS.get("getShareTag");
        StubServer.register("getShareTag", c -> "video".equals(c.str("cateType")) ? categories() : tags.call(c));
        StubServer.Method posts = StubServer.METHODS.get("getShareBG");
        StubServer.register("getShareBG", c -> {
            long cate = c.num("cateID", 0);
            if (video(c.num("shareID", 0)) != null) {
                JsonArray out = new JsonArray();
                out.add(view(c, video(c.num("shareID", 0)), c.member()));
                return out;
            }
            if (c.num("parentID", 0) != PARENT) {
                return posts.call(c);
            }
            List<JsonObject> list = new ArrayList<>();
            for (Object[] v : VIDEOS) {
                if ((Integer) v[1] == cate) {
                    list.add(view(c, v, c.member()));
                }
            }
            return ShareMethods.page(list, c, 10);
        });
        StubServer.Method reply = StubServer.METHODS.get("shareReply");
        StubServer.register("shareReply", c -> {
            if (video(c.num("shareID", 0)) == null) {
                return reply.call(c);
            }
            if (c.str("content").trim().isEmpty()) {
                throw new Fail(0, "请输入评论内容");
            }
            JsonObject comment = new JsonObject();
            comment.addProperty("id", StubServer.nextId());
            comment.addProperty("share_id", c.num("shareID", 0));
            comment.addProperty("member_id", c.member().id);
            comment.addProperty("parent_id", c.num("replyID", 0));
            comment.addProperty("receive_member_id", c.num("receiveMemberID", 0));
            comment.addProperty("content", c.str("content"));
            comment.addProperty("add_time", System.currentTimeMillis() / 1000);
            ShareMethods.COMMENTS.add(comment);
            return null;
        });
        // The other teaching videos, newest first.
        StubServer.register("recommendedVideos", c -> {
            List<JsonObject> list = new ArrayList<>();
            for (Object[] v : VIDEOS) {
                if ((Integer) v[0] != c.num("shareID", 0)) {
                    JsonObject o = view(c, v, c.member());
                    JsonObject file = o.getAsJsonArray("videoList").get(0).getAsJsonObject();
                    o.addProperty("ali_video_url", file.get("ali_video_url").getAsString());
                    o.addProperty("cover_url", file.get("cover_url").getAsString());
                    o.addProperty("duration", file.get("duration").getAsInt());
                    o.remove("videoList");
                    list.add(0, o);
                }
            }
            return ShareMethods.page(list, c, 30);
        });
    }

    static Object[] video(long id) {
        for (Object[] v : VIDEOS) {
            if ((Integer) v[0] == id) {
                return v;
            }
        }
        return null;
    }

    private static JsonArray categories() {
        JsonObject parent = new JsonObject();
        parent.addProperty("cate_id", PARENT);
        parent.addProperty("cate_name", "糖妈妈微课堂");
        parent.addProperty("level", 1);
        JsonArray subs = new JsonArray();
        for (String[] s : CATEGORIES) {
            JsonObject sub = new JsonObject();
            sub.addProperty("cate_id", s[0]);
            sub.addProperty("cate_name", s[1]);
            sub.addProperty("parent_id", PARENT);
            sub.addProperty("level", 2);
            subs.add(sub);
        }
        parent.add("sub_categories", subs);
        JsonArray out = new JsonArray();
        out.add(parent);
        return out;
    }

    /** A teaching video as a video post (TecVideo), with the member's like and the comment count. */
    private static JsonObject view(Call c, Object[] v, Member me) {
        long id = (Integer) v[0];
        JsonObject o = new JsonObject();
        o.addProperty("id", String.valueOf(id));
        o.addProperty("member_id", "0");
        o.addProperty("content", (String) v[2]);
        o.addProperty("nickname", "糖妈妈微课堂");
        o.addProperty("avatar", "");
        o.addProperty("add_time", "1767225600");
        Set<Long> likes = ShareMethods.LIKES.getOrDefault(id, Collections.emptySet());
        o.addProperty("commend_count", likes.size());
        o.addProperty("is_commend", likes.contains(me.id) ? 1 : 0);
        JsonArray likers = new JsonArray();
        for (Long m : likes) {
            JsonObject liker = new JsonObject();
            liker.addProperty("member_id", String.valueOf(m));
            liker.addProperty("share_id", String.valueOf(id));
            likers.add(liker);
        }
        o.add("commendList", likers);
        synchronized (ShareMethods.COMMENTS) {
            o.addProperty("reply_count", String.valueOf(ShareMethods.COMMENTS.stream().filter(r -> r.get("share_id").getAsLong() == id).count()));
        }
        JsonObject file = new JsonObject();
        file.addProperty("id", String.valueOf(id));
        file.addProperty("ali_video_url", "http://" + c.host + "/files/video-" + id + ".mp4");
        file.addProperty("cover_url", "http://" + c.host + "/html/img/video-" + id + ".png");
        file.addProperty("duration", (Integer) v[3]);
        JsonArray files = new JsonArray();
        files.add(file);
        o.add("videoList", files);
        return o;
    }
}

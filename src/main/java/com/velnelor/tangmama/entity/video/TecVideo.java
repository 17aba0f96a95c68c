/*
 * Holds one post record, with its attached media, as a plain mutable bean. Top-level fields
 * describe the post and its author. Three nested types describe list elements: CommendList for
 * commendList, PicListBean for pictures and VideoListBean for videos. Getters and setters only
 * return and store references, with no checks or copies, so any list handed to a setter stays
 * shared with the caller. Among the lists, only videoList is created along with the object; every
 * other list starts as null.
 */
package com.velnelor.tangmama.entity.video;

import java.util.ArrayList;
import java.util.List;

/**
 * Primitive fields default to 0 or false, and reference fields default to null. For the
 * primitives, an unset value looks the same as a real zero.
 */
public class TecVideo {

    /**
     * Identifiers are Strings and must be compared with equals, not ==.
     */
    private String id;
    private String member_id;
    private String content;
    private int level;
    private String nickname;
    private String avatar;
    /**
     * birthday and add_time are Strings here, unlike the longs in ShareReply. Any date arithmetic
     * needs the caller to parse them first.
     */
    private String birthday;
    /**
     * These Object fields accept values of any type. A caller must test with instanceof before
     * casting, because a wrong cast throws ClassCastException. ShareReply declares insulin_plan as
     * int and the other four as String.
     */
    private Object sex;
    private Object diagnose_time;
    private Object insulin_plan;
    private Object is_patient;
    private String patient_year;
    private Object item_switch_set;
    private String member_vip;
    /**
     * is_anonymous is a String here but an int in ShareReply, so the same check cannot be written
     * the same way for both types.
     */
    private String is_anonymous;
    private String is_hide;
    private String add_time;
    /**
     * reply_count and like hold text. Parsing them with Integer.parseInt throws
     * NumberFormatException on null or non-numeric content.
     */
    private String reply_count;
    private String like;
    private String is_top;
    /**
     * Defaults to false. Its getter is named isShowGif, following the JavaBeans convention for
     * boolean properties.
     */
    private boolean showGif;
    private String share_icon;
    private String share_option_type;
    /**
     * commend_count is an int here but a String in ShareReply, so code that handles both types
     * needs a conversion.
     */
    private int is_favorite;
    private int commend_count;
    private int is_commend;
    private int hot;
    private String peflow_status;
    /**
     * These int fields accept any int value. Nothing here checks a range or ties one field to
     * another.
     */
    private int vote_member;
    private int vote_point;
    private int same_city;
    private String same_city_name;
    private int rc_code;
    /**
     * tipsCount is stored on its own and is not kept equal to tipsList.size(); tipsList may also
     * be null.
     */
    private int tipsCount;
    /**
     * Uses TecVideo.PicListBean, which is a separate type from ShareReply.PicListBean even though
     * the fields match.
     */
    private List<PicListBean> picList;
    /**
     * Wildcard lists return elements as Object, and nothing except null can be added through them.
     */
    private List<?> shareTopic;
    private List<?> shareLabel;
    private List<?> atMeList;
    private List<?> replys;
    private List<?> hotReplyList;
    private List<?> bgList;
    /**
     * Unlike the wildcard lists around it, commendList is typed, so its elements come back as
     * CommendList with no cast.
     */
    private List<CommendList> commendList;
    private List<?> vote_list;
    private List<?> meal_snapshot;
    private List<?> tipsList;
    /**
     * Created empty, so getVideoList returns an empty list rather than null until a setter
     * replaces it; setVideoList(null) makes it null. For example, a fresh TecVideo gives
     * getVideoList().size() == 0.
     */
    private List<VideoListBean> videoList = new ArrayList<>();
    /**
     * shop_level is an Object here but a String in ShareReply.
     */
    private Object shop_level;
    private String shop_vip_img;
    private int vip_level;
    private int apply_role_status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public Object getSex() {
        return sex;
    }

    public void setSex(Object sex) {
        this.sex = sex;
    }

    public Object getDiagnose_time() {
        return diagnose_time;
    }

    public void setDiagnose_time(Object diagnose_time) {
        this.diagnose_time = diagnose_time;
    }

    public Object getInsulin_plan() {
        return insulin_plan;
    }

    public void setInsulin_plan(Object insulin_plan) {
        this.insulin_plan = insulin_plan;
    }

    public Object getIs_patient() {
        return is_patient;
    }

    public void setIs_patient(Object is_patient) {
        this.is_patient = is_patient;
    }

    public String getPatient_year() {
        return patient_year;
    }

    public void setPatient_year(String patient_year) {
        this.patient_year = patient_year;
    }

    public Object getItem_switch_set() {
        return item_switch_set;
    }

    public void setItem_switch_set(Object item_switch_set) {
        this.item_switch_set = item_switch_set;
    }

    public String getMember_vip() {
        return member_vip;
    }

    public void setMember_vip(String member_vip) {
        this.member_vip = member_vip;
    }

    public String getIs_anonymous() {
        return is_anonymous;
    }

    public void setIs_anonymous(String is_anonymous) {
        this.is_anonymous = is_anonymous;
    }

    public String getIs_hide() {
        return is_hide;
    }

    public void setIs_hide(String is_hide) {
        this.is_hide = is_hide;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getReply_count() {
        return reply_count;
    }

    public void setReply_count(String reply_count) {
        this.reply_count = reply_count;
    }

    public String getLike() {
        return like;
    }

    public void setLike(String like) {
        this.like = like;
    }

    public String getIs_top() {
        return is_top;
    }

    public void setIs_top(String is_top) {
        this.is_top = is_top;
    }

    public boolean isShowGif() {
        return showGif;
    }

    public void setShowGif(boolean showGif) {
        this.showGif = showGif;
    }

    public String getShare_icon() {
        return share_icon;
    }

    public void setShare_icon(String share_icon) {
        this.share_icon = share_icon;
    }

    public String getShare_option_type() {
        return share_option_type;
    }

    public void setShare_option_type(String share_option_type) {
        this.share_option_type = share_option_type;
    }

    public int getIs_favorite() {
        return is_favorite;
    }

    public void setIs_favorite(int is_favorite) {
        this.is_favorite = is_favorite;
    }

    public int getCommend_count() {
        return commend_count;
    }

    public void setCommend_count(int commend_count) {
        this.commend_count = commend_count;
    }

    public int getIs_commend() {
        return is_commend;
    }

    public void setIs_commend(int is_commend) {
        this.is_commend = is_commend;
    }

    public int getHot() {
        return hot;
    }

    public void setHot(int hot) {
        this.hot = hot;
    }

    public String getPeflow_status() {
        return peflow_status;
    }

    public void setPeflow_status(String peflow_status) {
        this.peflow_status = peflow_status;
    }

    public int getVote_member() {
        return vote_member;
    }

    public void setVote_member(int vote_member) {
        this.vote_member = vote_member;
    }

    public int getVote_point() {
        return vote_point;
    }

    public void setVote_point(int vote_point) {
        this.vote_point = vote_point;
    }

    public int getSame_city() {
        return same_city;
    }

    public void setSame_city(int same_city) {
        this.same_city = same_city;
    }

    public String getSame_city_name() {
        return same_city_name;
    }

    public void setSame_city_name(String same_city_name) {
        this.same_city_name = same_city_name;
    }

    public int getRc_code() {
        return rc_code;
    }

    public void setRc_code(int rc_code) {
        this.rc_code = rc_code;
    }

    public int getTipsCount() {
        return tipsCount;
    }

    public void setTipsCount(int tipsCount) {
        this.tipsCount = tipsCount;
    }

    public List<PicListBean> getPicList() {
        return picList;
    }

    public void setPicList(List<PicListBean> picList) {
        this.picList = picList;
    }

    public List<?> getShareTopic() {
        return shareTopic;
    }

    public void setShareTopic(List<?> shareTopic) {
        this.shareTopic = shareTopic;
    }

    public List<?> getShareLabel() {
        return shareLabel;
    }

    public void setShareLabel(List<?> shareLabel) {
        this.shareLabel = shareLabel;
    }

    public List<?> getAtMeList() {
        return atMeList;
    }

    public void setAtMeList(List<?> atMeList) {
        this.atMeList = atMeList;
    }

    public List<?> getReplys() {
        return replys;
    }

    public void setReplys(List<?> replys) {
        this.replys = replys;
    }

    public List<?> getHotReplyList() {
        return hotReplyList;
    }

    public void setHotReplyList(List<?> hotReplyList) {
        this.hotReplyList = hotReplyList;
    }

    public List<?> getBgList() {
        return bgList;
    }

    public void setBgList(List<?> bgList) {
        this.bgList = bgList;
    }

    public List<CommendList> getCommendList() {
        return commendList;
    }

    public void setCommendList(List<CommendList> commendList) {
        this.commendList = commendList;
    }

    public List<?> getVote_list() {
        return vote_list;
    }

    public void setVote_list(List<?> vote_list) {
        this.vote_list = vote_list;
    }

    public List<?> getMeal_snapshot() {
        return meal_snapshot;
    }

    public void setMeal_snapshot(List<?> meal_snapshot) {
        this.meal_snapshot = meal_snapshot;
    }

    public List<?> getTipsList() {
        return tipsList;
    }

    public void setTipsList(List<?> tipsList) {
        this.tipsList = tipsList;
    }

    /**
     * Returns the stored list itself, so adding to or clearing the result changes this object.
     */
    public List<VideoListBean> getVideoList() {
        return videoList;
    }

    /**
     * Replaces the initial empty list with the caller's list, which stays shared; null is
     * accepted.
     */
    public void setVideoList(List<VideoListBean> videoList) {
        this.videoList = videoList;
    }

    public Object getShop_level() {
        return shop_level;
    }

    public void setShop_level(Object shop_level) {
        this.shop_level = shop_level;
    }

    public String getShop_vip_img() {
        return shop_vip_img;
    }

    public void setShop_vip_img(String shop_vip_img) {
        this.shop_vip_img = shop_vip_img;
    }

    public int getVip_level() {
        return vip_level;
    }

    public void setVip_level(int vip_level) {
        this.vip_level = vip_level;
    }

    public int getApply_role_status() {
        return apply_role_status;
    }

    public void setApply_role_status(int apply_role_status) {
        this.apply_role_status = apply_role_status;
    }

    /**
     * Element type of commendList. id is an int, while member_id and share_id stay Strings, so the
     * id compares with == and the others with equals.
     */
    public static class CommendList {

        private int id;
        private String member_id;
        private String share_id;
        private String avatar;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getMember_id() {
            return member_id;
        }

        public void setMember_id(String member_id) {
            this.member_id = member_id;
        }

        public String getShare_id() {
            return share_id;
        }

        public void setShare_id(String share_id) {
            this.share_id = share_id;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }

    /**
     * Same fields as ShareReply.PicListBean but a distinct type. Height and width are text and
     * need parsing before use.
     */
    public static class PicListBean {

        private String id;
        private String src_photo;
        private String thumb_photo;
        private String height;
        private String width;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSrc_photo() {
            return src_photo;
        }

        public void setSrc_photo(String src_photo) {
            this.src_photo = src_photo;
        }

        public String getThumb_photo() {
            return thumb_photo;
        }

        public void setThumb_photo(String thumb_photo) {
            this.thumb_photo = thumb_photo;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getWidth() {
            return width;
        }

        public void setWidth(String width) {
            this.width = width;
        }
    }

    /**
     * One video entry: identifiers, URLs, status and cover_size as text, with duration and size as
     * ints.
     */
    public static class VideoListBean {

        private String id;
        private String ali_video_id;
        private String ali_video_url;
        private String cover_url;
        private String status;
        /**
         * As ints, duration and size are capped at 2147483647. Nothing here rejects negative
         * values.
         */
        private int duration;
        private int size;
        private String cover_size;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getAli_video_id() {
            return ali_video_id;
        }

        public void setAli_video_id(String ali_video_id) {
            this.ali_video_id = ali_video_id;
        }

        public String getAli_video_url() {
            return ali_video_url;
        }

        public void setAli_video_url(String ali_video_url) {
            this.ali_video_url = ali_video_url;
        }

        public String getCover_url() {
            return cover_url;
        }

        public void setCover_url(String cover_url) {
            this.cover_url = cover_url;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public String getCover_size() {
            return cover_size;
        }

        public void setCover_size(String cover_size) {
            this.cover_size = cover_size;
        }
    }
}

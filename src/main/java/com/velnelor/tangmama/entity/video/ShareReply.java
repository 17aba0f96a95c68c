/*
 * Holds one reply record as a plain mutable bean: private fields, one getter and one setter for
 * each, and a nested type for attached images. No method computes or checks anything. Each setter
 * stores its argument as given and each getter returns the stored reference, so list fields are
 * the same instances the caller passed in. Numeric-looking values are spread across String, int
 * and long, so the declared type of a field decides how it must be compared or parsed.
 */
package com.velnelor.tangmama.entity.video;

import java.util.List;

/**
 * Unset fields keep Java defaults: int and long fields read 0, and String and List fields read
 * null. A zero therefore cannot be told apart from a value that was never set.
 */
public class ShareReply {

    /**
     * Identifiers are Strings, so they must be compared with equals rather than ==. Sorting them
     * as text puts "10" before "9".
     */
    private String share_id;
    private String id;
    private String parent_id;
    private String origin_id;
    private int insulin_plan;
    private String is_patient;
    /**
     * add_time and birthday are longs here, while TecVideo keeps both as Strings, so moving a
     * value between the two types needs a conversion.
     */
    private long add_time;
    /**
     * commend_count and reply_commend_count are Strings even though they look like counts.
     * Integer.parseInt throws NumberFormatException on null or non-numeric text.
     */
    private String commend_count;
    private String reply_commend_count;
    /**
     * is_anonymous is an int while is_patient and has_attach are Strings, so each flag is checked
     * differently: a number comparison for the int, equals for the Strings.
     */
    private int is_anonymous;
    private String has_attach;
    private String content;
    private String diagnose_time;
    private String member_id;
    private String receive_member_id;
    private String mark;
    private String nickname;
    private String avatar;
    private long birthday;
    private String sex;
    private String patient_year;
    private String item_switch_set;
    private String level;
    private String shop_level;
    private int vip_level;
    private int apply_role_status;
    private String shop_vip_img;
    private String platform;
    /**
     * Nothing here keeps son_count in step with son_list, so son_count can differ from
     * son_list.size(), and son_list may still be null.
     */
    private int son_count;
    private int isCommend;
    /**
     * The element type is the PicListBean nested below, not TecVideo.PicListBean. The two have the
     * same fields but are distinct types, so a list of one cannot be passed to the other class's
     * setter.
     */
    private List<PicListBean> picList;
    /**
     * These wildcard lists return their elements as Object, which must be checked and cast before
     * use. Through these references nothing but null can be added.
     */
    private List<?> son_list;
    private List<?> atMeList;

    public String getShare_id() {
        return share_id;
    }

    public void setShare_id(String share_id) {
        this.share_id = share_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public String getOrigin_id() {
        return origin_id;
    }

    public void setOrigin_id(String origin_id) {
        this.origin_id = origin_id;
    }

    public int getInsulin_plan() {
        return insulin_plan;
    }

    public void setInsulin_plan(int insulin_plan) {
        this.insulin_plan = insulin_plan;
    }

    public String getIs_patient() {
        return is_patient;
    }

    public void setIs_patient(String is_patient) {
        this.is_patient = is_patient;
    }

    public long getAdd_time() {
        return add_time;
    }

    public void setAdd_time(long add_time) {
        this.add_time = add_time;
    }

    public String getCommend_count() {
        return commend_count;
    }

    public void setCommend_count(String commend_count) {
        this.commend_count = commend_count;
    }

    public String getReply_commend_count() {
        return reply_commend_count;
    }

    public void setReply_commend_count(String reply_commend_count) {
        this.reply_commend_count = reply_commend_count;
    }

    public int getIs_anonymous() {
        return is_anonymous;
    }

    public void setIs_anonymous(int is_anonymous) {
        this.is_anonymous = is_anonymous;
    }

    public String getHas_attach() {
        return has_attach;
    }

    public void setHas_attach(String has_attach) {
        this.has_attach = has_attach;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDiagnose_time() {
        return diagnose_time;
    }

    public void setDiagnose_time(String diagnose_time) {
        this.diagnose_time = diagnose_time;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getReceive_member_id() {
        return receive_member_id;
    }

    public void setReceive_member_id(String receive_member_id) {
        this.receive_member_id = receive_member_id;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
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

    public long getBirthday() {
        return birthday;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getPatient_year() {
        return patient_year;
    }

    public void setPatient_year(String patient_year) {
        this.patient_year = patient_year;
    }

    public String getItem_switch_set() {
        return item_switch_set;
    }

    public void setItem_switch_set(String item_switch_set) {
        this.item_switch_set = item_switch_set;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getShop_level() {
        return shop_level;
    }

    public void setShop_level(String shop_level) {
        this.shop_level = shop_level;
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

    public String getShop_vip_img() {
        return shop_vip_img;
    }

    public void setShop_vip_img(String shop_vip_img) {
        this.shop_vip_img = shop_vip_img;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public int getSon_count() {
        return son_count;
    }

    public void setSon_count(int son_count) {
        this.son_count = son_count;
    }

    public int getIsCommend() {
        return isCommend;
    }

    public void setIsCommend(int isCommend) {
        this.isCommend = isCommend;
    }

    public List<PicListBean> getPicList() {
        return picList;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show through getPicList.
     * Passing null is accepted.
     */
    public void setPicList(List<PicListBean> picList) {
        this.picList = picList;
    }

    public List<?> getSon_list() {
        return son_list;
    }

    public void setSon_list(List<?> son_list) {
        this.son_list = son_list;
    }

    public List<?> getAtMeList() {
        return atMeList;
    }

    public void setAtMeList(List<?> atMeList) {
        this.atMeList = atMeList;
    }

    /**
     * One attached image: an id, two photo references and the image's dimensions, all held as
     * Strings.
     */
    public static class PicListBean {

        private String id;
        private String src_photo;
        private String thumb_photo;
        /**
         * height and width are text, so they must be parsed before layout math. "480" parses to
         * 480, while null or "" makes Integer.parseInt throw NumberFormatException.
         */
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
}

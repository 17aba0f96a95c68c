/*
 * Holds one reply as plain fields with getters and setters and no logic or validation. Field types
 * are mixed: some ids and flags are ints and others are strings. The three lists are typed
 * List<?>, so callers must know the element type and cast. Unset ints read as zero and unset
 * strings and lists as null, and the list getters hand back the stored list itself.
 */
package com.velnelor.tangmama.entity.video;

import java.util.List;

public class Reply {

    /**
     * An int, not a long, so its value is limited to Integer.MAX_VALUE.
     */
    private int add_time;
    private int apply_role_status;
    private String avatar;
    private String birthday;
    /**
     * isCommend is a separate int field; setting one never changes the other.
     */
    private int commend_count;
    private String content;
    private String diagnose_time;
    private int has_attach;
    /**
     * id is a String while member_id, origin_id and parent_id are ints, so comparing them requires
     * converting one side.
     */
    private String id;
    /**
     * A String here, unlike the int insulin_plan in BloodSugarRecordData.
     */
    private String insulin_plan;
    private int isCommend;
    private int is_anonymous;
    /**
     * is_patient is a String while the neighbouring is_anonymous is an int, so the two need
     * different checks.
     */
    private String is_patient;
    private String item_switch_set;
    private String level;
    private int mark;
    private int member_id;
    private String nickname;
    private int origin_id;
    private int parent_id;
    private String patient_year;
    /**
     * A String although member_id is an int; compare the two only after converting one side.
     */
    private String receive_member_id;
    private String receive_nickname;
    private String sex;
    private String share_id;
    private String shop_level;
    private String shop_vip_img;
    /**
     * Stored independently of son_list; nothing here keeps it equal to the list's size.
     */
    private int son_count;
    /**
     * An int, while shop_level and level are Strings.
     */
    private int vip_level;
    /**
     * Wildcard lists accept any element type through their setters; reading an element requires a
     * cast, which throws at runtime if the element type differs.
     */
    private List<?> atMeList;
    private List<?> picList;
    private List<?> son_list;

    public int getAdd_time() {
        return add_time;
    }

    public int getApply_role_status() {
        return apply_role_status;
    }

    /**
     * Returns the stored list itself, or null if it was never set.
     */
    public List<?> getAtMeList() {
        return atMeList;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBirthday() {
        return birthday;
    }

    public int getCommend_count() {
        return commend_count;
    }

    public String getContent() {
        return content;
    }

    public String getDiagnose_time() {
        return diagnose_time;
    }

    public int getHas_attach() {
        return has_attach;
    }

    public String getId() {
        return id;
    }

    public String getInsulin_plan() {
        return insulin_plan;
    }

    public int getIsCommend() {
        return isCommend;
    }

    public int getIs_anonymous() {
        return is_anonymous;
    }

    public String getIs_patient() {
        return is_patient;
    }

    public String getItem_switch_set() {
        return item_switch_set;
    }

    public String getLevel() {
        return level;
    }

    public int getMark() {
        return mark;
    }

    public int getMember_id() {
        return member_id;
    }

    public String getNickname() {
        return nickname;
    }

    public int getOrigin_id() {
        return origin_id;
    }

    public int getParent_id() {
        return parent_id;
    }

    public String getPatient_year() {
        return patient_year;
    }

    /**
     * Same stored reference as picList, so edits by the caller change this reply.
     */
    public List<?> getPicList() {
        return picList;
    }

    public String getReceive_member_id() {
        return receive_member_id;
    }

    public String getReceive_nickname() {
        return receive_nickname;
    }

    public String getSex() {
        return sex;
    }

    public String getShare_id() {
        return share_id;
    }

    public String getShop_level() {
        return shop_level;
    }

    public String getShop_vip_img() {
        return shop_vip_img;
    }

    /**
     * Reports the stored count, not the size of son_list.
     */
    public int getSon_count() {
        return son_count;
    }

    public List<?> getSon_list() {
        return son_list;
    }

    public int getVip_level() {
        return vip_level;
    }

    public void setAdd_time(int add_time) {
        this.add_time = add_time;
    }

    public void setApply_role_status(int apply_role_status) {
        this.apply_role_status = apply_role_status;
    }

    public void setAtMeList(List<?> atMeList) {
        this.atMeList = atMeList;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCommend_count(int commend_count) {
        this.commend_count = commend_count;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDiagnose_time(String diagnose_time) {
        this.diagnose_time = diagnose_time;
    }

    /**
     * Set independently of picList; nothing ties a nonzero value to a non-empty list.
     */
    public void setHas_attach(int has_attach) {
        this.has_attach = has_attach;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInsulin_plan(String insulin_plan) {
        this.insulin_plan = insulin_plan;
    }

    public void setIsCommend(int isCommend) {
        this.isCommend = isCommend;
    }

    public void setIs_anonymous(int is_anonymous) {
        this.is_anonymous = is_anonymous;
    }

    public void setIs_patient(String is_patient) {
        this.is_patient = is_patient;
    }

    public void setItem_switch_set(String item_switch_set) {
        this.item_switch_set = item_switch_set;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setMark(int mark) {
        this.mark = mark;
    }

    public void setMember_id(int member_id) {
        this.member_id = member_id;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOrigin_id(int origin_id) {
        this.origin_id = origin_id;
    }

    public void setParent_id(int parent_id) {
        this.parent_id = parent_id;
    }

    public void setPatient_year(String patient_year) {
        this.patient_year = patient_year;
    }

    public void setPicList(List<?> picList) {
        this.picList = picList;
    }

    public void setReceive_member_id(String receive_member_id) {
        this.receive_member_id = receive_member_id;
    }

    public void setReceive_nickname(String receive_nickname) {
        this.receive_nickname = receive_nickname;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setShare_id(String share_id) {
        this.share_id = share_id;
    }

    public void setShop_level(String shop_level) {
        this.shop_level = shop_level;
    }

    public void setShop_vip_img(String shop_vip_img) {
        this.shop_vip_img = shop_vip_img;
    }

    public void setSon_count(int son_count) {
        this.son_count = son_count;
    }

    /**
     * Stores the given list reference, so later changes to that list show through getSon_list.
     */
    public void setSon_list(List<?> son_list) {
        this.son_list = son_list;
    }

    public void setVip_level(int vip_level) {
        this.vip_level = vip_level;
    }
}

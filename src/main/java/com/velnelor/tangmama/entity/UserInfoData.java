/*
 * Profile record of the signed-in member, kept as a LitePal model. The same object can be saved to
 * and queried from the app's local SQLite database through the inherited LitePalSupport methods.
 * Each field is a column except bg_target_range, whose per-period glucose target bounds live in
 * the nested BgTargetRangeBean and exist only in memory. SugarTimeData reads the instance held by
 * AppHolder and passes it to BgTargetRangeUtil.of to grade readings.
 */
package com.velnelor.tangmama.entity;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

/**
 * Inheriting LitePalSupport maps this class to a table built from its non-ignored fields. Renaming
 * or retyping a field changes that schema, and LitePal applies such changes to an existing
 * database only when its configured database version is raised.
 */
public class UserInfoData extends LitePalSupport {

    /**
     * int fields such as this one default to 0 when nothing has been set or loaded; the String
     * fields default to null.
     */
    private int apply_role_status;
    private String avatar;
    private long birthday;
    private String coupon_num;
    private String document_progress;
    private String gps_address;
    private String member_id;
    private String mobile;
    private String nickname;
    /**
     * This int column and the String sugar_coin_pwd below are separate columns; nothing in this
     * class links their values.
     */
    private int pass_sugar_coin_pwd;
    private String patient_year;
    /**
     * Kept as a String, not a boolean, so callers compare its text.
     */
    private String is_patient;
    private int pregnant;
    private String realname;
    private String sex;
    private int insulin_plan;
    private String sugar_coin_pwd;
    private String vip_level;
    private int vip_status;
    private int nutrition_plan_count;
    /**
     * ignore = true keeps LitePal from creating or filling a column for this field. A record saved
     * and loaded back therefore has a null bg_target_range, and anything that needs the range has
     * to set it again after loading.
     */
    @Column(ignore = true)
    private BgTargetRangeBean bg_target_range;
    private int return_visit_forms;
    private String idcard;

    public int getApply_role_status() {
        return apply_role_status;
    }

    public String getAvatar() {
        return avatar;
    }

    /**
     * Returns null for an instance read from the database or never given a range.
     */
    public BgTargetRangeBean getBg_target_range() {
        return bg_target_range;
    }

    public long getBirthday() {
        return birthday;
    }

    public String getCoupon_num() {
        return coupon_num;
    }

    public String getDocument_progress() {
        return document_progress;
    }

    public String getGps_address() {
        return gps_address;
    }

    public String getIdcard() {
        return idcard;
    }

    public int getInsulin_plan() {
        return insulin_plan;
    }

    public String getIs_patient() {
        return is_patient;
    }

    public String getMember_id() {
        return member_id;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public int getNutrition_plan_count() {
        return nutrition_plan_count;
    }

    public int getPass_sugar_coin_pwd() {
        return pass_sugar_coin_pwd;
    }

    public String getPatient_year() {
        return patient_year;
    }

    public int getPregnant() {
        return pregnant;
    }

    public String getRealname() {
        return realname;
    }

    public int getReturn_visit_forms() {
        return return_visit_forms;
    }

    public String getSex() {
        return sex;
    }

    public String getSugar_coin_pwd() {
        return sugar_coin_pwd;
    }

    public String getVip_level() {
        return vip_level;
    }

    public int getVip_status() {
        return vip_status;
    }

    public void setApply_role_status(int apply_role_status) {
        this.apply_role_status = apply_role_status;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * Assigns in memory only; calling save() afterwards does not store this object.
     */
    public void setBg_target_range(BgTargetRangeBean bg_target_range) {
        this.bg_target_range = bg_target_range;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public void setCoupon_num(String coupon_num) {
        this.coupon_num = coupon_num;
    }

    public void setDocument_progress(String document_progress) {
        this.document_progress = document_progress;
    }

    public void setGps_address(String gps_address) {
        this.gps_address = gps_address;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public void setInsulin_plan(int insulin_plan) {
        this.insulin_plan = insulin_plan;
    }

    public void setIs_patient(String is_patient) {
        this.is_patient = is_patient;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNutrition_plan_count(int nutrition_plan_count) {
        this.nutrition_plan_count = nutrition_plan_count;
    }

    public void setPass_sugar_coin_pwd(int pass_sugar_coin_pwd) {
        this.pass_sugar_coin_pwd = pass_sugar_coin_pwd;
    }

    public void setPatient_year(String patient_year) {
        this.patient_year = patient_year;
    }

    public void setPregnant(int pregnant) {
        this.pregnant = pregnant;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public void setReturn_visit_forms(int return_visit_forms) {
        this.return_visit_forms = return_visit_forms;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSugar_coin_pwd(String sugar_coin_pwd) {
        this.sugar_coin_pwd = sugar_coin_pwd;
    }

    public void setVip_level(String vip_level) {
        this.vip_level = vip_level;
    }

    public void setVip_status(int vip_status) {
        this.vip_status = vip_status;
    }

    /**
     * Holds target bounds for four periods (bedtime, before dawn, fasting, postprandial), each as
     * a start/end pair of Strings. It does not extend LitePalSupport and is never a column of the
     * outer table. Callers parse the Strings to numbers themselves, and any of them may be null.
     */
    public static class BgTargetRangeBean {

        /**
         * Start and end are independent fields; nothing here checks that start is below end.
         */
        private String target_bedtime_end;
        private String target_bedtime_start;
        private String target_before_dawn_end;
        private String target_before_dawn_start;
        private String target_fasting_end;
        private String target_fasting_start;
        private String target_postprandial_end;
        private String target_postprandial_start;

        public String getTarget_bedtime_end() {
            return target_bedtime_end;
        }

        public String getTarget_bedtime_start() {
            return target_bedtime_start;
        }

        public String getTarget_before_dawn_end() {
            return target_before_dawn_end;
        }

        public String getTarget_before_dawn_start() {
            return target_before_dawn_start;
        }

        public String getTarget_fasting_end() {
            return target_fasting_end;
        }

        public String getTarget_fasting_start() {
            return target_fasting_start;
        }

        public String getTarget_postprandial_end() {
            return target_postprandial_end;
        }

        public String getTarget_postprandial_start() {
            return target_postprandial_start;
        }

        public void setTarget_bedtime_end(String target_bedtime_end) {
            this.target_bedtime_end = target_bedtime_end;
        }

        public void setTarget_bedtime_start(String target_bedtime_start) {
            this.target_bedtime_start = target_bedtime_start;
        }

        public void setTarget_before_dawn_end(String target_before_dawn_end) {
            this.target_before_dawn_end = target_before_dawn_end;
        }

        public void setTarget_before_dawn_start(String target_before_dawn_start) {
            this.target_before_dawn_start = target_before_dawn_start;
        }

        public void setTarget_fasting_end(String target_fasting_end) {
            this.target_fasting_end = target_fasting_end;
        }

        public void setTarget_fasting_start(String target_fasting_start) {
            this.target_fasting_start = target_fasting_start;
        }

        public void setTarget_postprandial_end(String target_postprandial_end) {
            this.target_postprandial_end = target_postprandial_end;
        }

        public void setTarget_postprandial_start(String target_postprandial_start) {
            this.target_postprandial_start = target_postprandial_start;
        }
    }
}

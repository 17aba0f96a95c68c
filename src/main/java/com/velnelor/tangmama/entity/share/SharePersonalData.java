/*
 * Describes a member's public profile for the share section: avatar, nickname, sex, birthday,
 * patient and insulin fields, follow state and several level fields. It is a plain holder whose
 * getters return each field exactly as stored, so any validation or formatting of these values
 * happens outside this class.
 */
package com.velnelor.tangmama.entity.share;

/**
 * 个人
 */
public class SharePersonalData {
  private String avatar;
  /**
   * Held as a long, as is member_id, so large time or id values fit without int overflow; this
   * class does not fix the unit of birthday.
   */
  private long birthday;
  private int insulin_plan;
  /**
   * is_follow and is_patient are ints rather than booleans, so callers compare them against
   * numeric codes, and unset fields read as 0.
   */
  private int is_follow;
  private int is_patient;
  /**
   * level is text while shop_level and vip_level are ints, so the three cannot be compared
   * directly with one another.
   */
  private String level;
  private long member_id;
  private String nickname;
  private String patient_year;
  private int sex;
  private int shop_level;
  private String shop_vip_img;
  private int vip_level;

  public String getAvatar() {
    return avatar;
  }

  public long getBirthday() {
    return birthday;
  }

  public int getInsulin_plan() {
    return insulin_plan;
  }

  public int getIs_follow() {
    return is_follow;
  }

  public int getIs_patient() {
    return is_patient;
  }

  public String getLevel() {
    return level;
  }

  public long getMember_id() {
    return member_id;
  }

  public String getNickname() {
    return nickname;
  }

  public String getPatient_year() {
    return patient_year;
  }

  public int getSex() {
    return sex;
  }

  public int getShop_level() {
    return shop_level;
  }

  public String getShop_vip_img() {
    return shop_vip_img;
  }

  public int getVip_level() {
    return vip_level;
  }

  public void setAvatar(String avatar) {
    this.avatar = avatar;
  }

  public void setBirthday(long birthday) {
    this.birthday = birthday;
  }

  public void setInsulin_plan(int insulin_plan) {
    this.insulin_plan = insulin_plan;
  }

  public void setIs_follow(int is_follow) {
    this.is_follow = is_follow;
  }

  public void setIs_patient(int is_patient) {
    this.is_patient = is_patient;
  }

  public void setLevel(String level) {
    this.level = level;
  }

  public void setMember_id(long member_id) {
    this.member_id = member_id;
  }

  public void setNickname(String nickname) {
    this.nickname = nickname;
  }

  public void setPatient_year(String patient_year) {
    this.patient_year = patient_year;
  }

  public void setSex(int sex) {
    this.sex = sex;
  }

  public void setShop_level(int shop_level) {
    this.shop_level = shop_level;
  }

  public void setShop_vip_img(String shop_vip_img) {
    this.shop_vip_img = shop_vip_img;
  }

  public void setVip_level(int vip_level) {
    this.vip_level = vip_level;
  }
}

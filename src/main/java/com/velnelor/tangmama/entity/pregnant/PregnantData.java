/*
 * Stores one pregnancy content record through LitePal, since the class extends LitePalSupport.
 * Each record pairs baby details (change, picture, size, height, weight, summary) with mother
 * details (body, change, feeling, exercise, summary) for a given day and week. Every getter
 * returns its field unchanged except the baby height and weight getters, which turn the stored
 * decimal text into whole-number text. Setters store their argument as given, so any parsing cost
 * or failure is deferred to the getter call.
 */
package com.velnelor.tangmama.entity.pregnant;

import org.litepal.crud.LitePalSupport;

/**
 * 孕妇
 */
public class PregnantData extends LitePalSupport {
    //日期(时间戳)
    private int add_time;
    //变化
    private String baby_change;
    //图片
    private String baby_pic;
    private String baby_size;
    //介绍
    private String baby_week_generalize;
    /**
     * 天
     */
    private int day;
    /**
     * 主键
     */
    private int id;
    private String mother_body;
    private String mother_change;
    private String mother_feeling;
    private String mother_sport;
    private String mother_week_generalize;
    private String pic;
    private int week;
    /**
     * 第几周
     */
    private int week_num;

    // 取值时去掉 . 后面的数值
    private String baby_height = "0";
    private String baby_weight = "0";

    public int getAdd_time() {
        return add_time;
    }

    public String getBaby_change() {
        return baby_change;
    }

    /**
     * Parses the text as a double and casts it to int, which drops the fractional part toward
     * zero: "12.7" gives "12" and "-1.5" gives "-1". A null value throws NullPointerException and
     * non-numeric text throws NumberFormatException, so setBaby_height must receive a number
     * string.
     */
    public String getBaby_height() {
        return (int) Double.parseDouble(baby_height) + "";
    }

    public String getBaby_pic() {
        return baby_pic;
    }

    public String getBaby_size() {
        return baby_size;
    }

    public String getBaby_week_generalize() {
        return baby_week_generalize;
    }

    /**
     * Applies the same truncation as getBaby_height, so "350.9" becomes "350"; null and
     * non-numeric values fail the same way.
     */
    public String getBaby_weight() {
        return (int) Double.parseDouble(baby_weight) + "";
    }

    public int getDay() {
        return day;
    }

    public int getId() {
        return id;
    }

    public String getMother_body() {
        return mother_body;
    }

    public String getMother_change() {
        return mother_change;
    }

    public String getMother_feeling() {
        return mother_feeling;
    }

    public String getMother_sport() {
        return mother_sport;
    }

    public String getMother_week_generalize() {
        return mother_week_generalize;
    }

    public String getPic() {
        return pic;
    }

    public int getWeek() {
        return week;
    }

    public int getWeek_num() {
        return week_num;
    }

    public void setAdd_time(int add_time) {
        this.add_time = add_time;
    }

    public void setBaby_change(String baby_change) {
        this.baby_change = baby_change;
    }

    public void setBaby_height(String baby_height) {
        this.baby_height = baby_height;
    }

    public void setBaby_pic(String baby_pic) {
        this.baby_pic = baby_pic;
    }

    public void setBaby_size(String baby_size) {
        this.baby_size = baby_size;
    }

    public void setBaby_week_generalize(String baby_week_generalize) {
        this.baby_week_generalize = baby_week_generalize;
    }

    public void setBaby_weight(String baby_weight) {
        this.baby_weight = baby_weight;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMother_body(String mother_body) {
        this.mother_body = mother_body;
    }

    public void setMother_change(String mother_change) {
        this.mother_change = mother_change;
    }

    public void setMother_feeling(String mother_feeling) {
        this.mother_feeling = mother_feeling;
    }

    public void setMother_sport(String mother_sport) {
        this.mother_sport = mother_sport;
    }

    public void setMother_week_generalize(String mother_week_generalize) {
        this.mother_week_generalize = mother_week_generalize;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public void setWeek_num(int week_num) {
        this.week_num = week_num;
    }
}

/*
 * Plain mutable holder for one set of answer values, read and written only through matching getter
 * and setter pairs with no validation, defaulting or derived logic. Snake_case field names sit
 * beside camelCase accessors, so any code that maps this object by field name needs those names
 * kept as they are. Unset fields keep Java defaults: null for the strings and 0 for the ints and
 * longs.
 */
package com.velnelor.tangmama.entity;

public class AnswerInfoData {
    /**
     * Age, height and weight are kept as text, so callers must parse them and handle null or
     * non-numeric values themselves.
     */
    private String age;
    private int babies;
    /**
     * The three long fields (this one, due_date and menstruation_last_start_time) hold time
     * values; nothing here checks their unit or range, and an unset value reads as 0.
     */
    private long baby_birth;
    /**
     * The int fields are codes whose meanings are set by whatever fills them; nothing here limits
     * their range, and 0 is both the default and a value a caller may set.
     */
    private int baby_type;
    private int bg_devices;
    private String bgm_brand;
    private long due_date;
    private String height;
    private int insulin_plan;
    private int menstruation;
    private int menstruation_during_time;
    private long menstruation_last_start_time;
    private int multiple_babies;
    private int pregnant;
    private int pregnant_type;
    private String weight;

    public String getAge() {
        return age;
    }

    public int getBabies() {
        return babies;
    }

    public long getBaby_birth() {
        return baby_birth;
    }

    public int getBaby_type() {
        return baby_type;
    }

    public int getBg_devices() {
        return bg_devices;
    }

    public String getBgm_brand() {
        return bgm_brand;
    }

    public long getDue_date() {
        return due_date;
    }

    public String getHeight() {
        return height;
    }

    public int getInsulin_plan() {
        return insulin_plan;
    }

    public int getMenstruation() {
        return menstruation;
    }

    public int getMenstruation_during_time() {
        return menstruation_during_time;
    }

    public long getMenstruation_last_start_time() {
        return menstruation_last_start_time;
    }

    public int getMultiple_babies() {
        return multiple_babies;
    }

    public int getPregnant() {
        return pregnant;
    }

    public int getPregnant_type() {
        return pregnant_type;
    }

    public String getWeight() {
        return weight;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setBabies(int babies) {
        this.babies = babies;
    }

    public void setBaby_birth(long baby_birth) {
        this.baby_birth = baby_birth;
    }

    public void setBaby_type(int baby_type) {
        this.baby_type = baby_type;
    }

    public void setBg_devices(int bg_devices) {
        this.bg_devices = bg_devices;
    }

    public void setBgm_brand(String bgm_brand) {
        this.bgm_brand = bgm_brand;
    }

    public void setDue_date(long due_date) {
        this.due_date = due_date;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setInsulin_plan(int insulin_plan) {
        this.insulin_plan = insulin_plan;
    }

    public void setMenstruation(int menstruation) {
        this.menstruation = menstruation;
    }

    public void setMenstruation_during_time(int menstruation_during_time) {
        this.menstruation_during_time = menstruation_during_time;
    }

    public void setMenstruation_last_start_time(long menstruation_last_start_time) {
        this.menstruation_last_start_time = menstruation_last_start_time;
    }

    public void setMultiple_babies(int multiple_babies) {
        this.multiple_babies = multiple_babies;
    }

    public void setPregnant(int pregnant) {
        this.pregnant = pregnant;
    }

    public void setPregnant_type(int pregnant_type) {
        this.pregnant_type = pregnant_type;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }
}

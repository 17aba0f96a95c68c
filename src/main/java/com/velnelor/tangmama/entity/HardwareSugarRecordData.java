/*
 * Holds one record as 31 mutable fields, each read and written through its own getter and setter
 * with no checks or conversion, so a setter stores whatever it is given, null included. Only three
 * fields are numeric: blood_glucose as float, check_status as int and dateline as long. All the
 * rest are String, so any numeric, boolean or time meaning in them is left to callers to parse.
 * Fields left unset keep Java defaults: null for the strings and 0 for the numbers.
 */
package com.velnelor.tangmama.entity;

/**
 * @describe：硬件血糖记录数据
 */
public class HardwareSugarRecordData {
    /**
     * add_time and update_time are kept as text while dateline is a long, so ordering records by
     * time must either parse these strings or use dateline. Comparing the strings directly only
     * orders them correctly when they share one fixed-width format.
     */
    private String add_time;
    private String after_meal_time;
    private String base_rate_total;
    private String base_rate_ver;
    private String bg_mark;
    private String bg_status;
    private String bgm_devices_id;
    /**
     * Stored as a float, so a reading like 5.6 is held as the nearest float value, with about
     * seven significant digits. An unset reading is 0.0, which cannot be told apart from a real
     * zero.
     */
    private float blood_glucose;
    /**
     * carbohydrate, the insulin amounts and the rate fields below are all text, so arithmetic on
     * them needs parsing first. Parsing fails with an exception on null, empty or non-numeric
     * text.
     */
    private String carbohydrate;
    /**
     * check_status is an int, so an unset value reads as 0 and has no null state to mark absence.
     */
    private int check_status;
    private String correct_insulin;
    private String correct_insulin_type;
    /**
     * dateline is the only time field held as a number. The class fixes no unit for it, so callers
     * must agree on one.
     */
    private long dateline;
    private String fasting_insulin;
    private String fasting_insulin_type;
    private String flag;
    private String icon_value;
    private String id;
    private String insulin_plan;
    private String insulin_sensitizer_id;
    private String insulin_sensitizer_number;
    private String insulin_type;
    /**
     * is_cross_days is a String rather than a boolean, so a yes/no test on it is a string
     * comparison, and a null value matches neither outcome.
     */
    private String is_cross_days;
    private String member_id;
    private String sport_time;
    private String src_photo;
    private String temp_base_rate;
    private String temp_base_rate_time;
    private String temp_base_rate_unit;
    private String thumb_photo;
    private String update_time;

    public String getAdd_time() {
        return add_time;
    }

    public String getAfter_meal_time() {
        return after_meal_time;
    }

    public String getBase_rate_total() {
        return base_rate_total;
    }

    public String getBase_rate_ver() {
        return base_rate_ver;
    }

    public String getBg_mark() {
        return bg_mark;
    }

    public String getBg_status() {
        return bg_status;
    }

    public String getBgm_devices_id() {
        return bgm_devices_id;
    }

    /**
     * Returns the primitive, so callers never see null here, unlike the String getters.
     */
    public float getBlood_glucose() {
        return blood_glucose;
    }

    public String getCarbohydrate() {
        return carbohydrate;
    }

    public int getCheck_status() {
        return check_status;
    }

    public String getCorrect_insulin() {
        return correct_insulin;
    }

    public String getCorrect_insulin_type() {
        return correct_insulin_type;
    }

    public long getDateline() {
        return dateline;
    }

    public String getFasting_insulin() {
        return fasting_insulin;
    }

    public String getFasting_insulin_type() {
        return fasting_insulin_type;
    }

    public String getFlag() {
        return flag;
    }

    public String getIcon_value() {
        return icon_value;
    }

    public String getId() {
        return id;
    }

    public String getInsulin_plan() {
        return insulin_plan;
    }

    public String getInsulin_sensitizer_id() {
        return insulin_sensitizer_id;
    }

    public String getInsulin_sensitizer_number() {
        return insulin_sensitizer_number;
    }

    public String getInsulin_type() {
        return insulin_type;
    }

    public String getIs_cross_days() {
        return is_cross_days;
    }

    public String getMember_id() {
        return member_id;
    }

    public String getSport_time() {
        return sport_time;
    }

    public String getSrc_photo() {
        return src_photo;
    }

    public String getTemp_base_rate() {
        return temp_base_rate;
    }

    public String getTemp_base_rate_time() {
        return temp_base_rate_time;
    }

    public String getTemp_base_rate_unit() {
        return temp_base_rate_unit;
    }

    public String getThumb_photo() {
        return thumb_photo;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public void setAfter_meal_time(String after_meal_time) {
        this.after_meal_time = after_meal_time;
    }

    public void setBase_rate_total(String base_rate_total) {
        this.base_rate_total = base_rate_total;
    }

    public void setBase_rate_ver(String base_rate_ver) {
        this.base_rate_ver = base_rate_ver;
    }

    public void setBg_mark(String bg_mark) {
        this.bg_mark = bg_mark;
    }

    public void setBg_status(String bg_status) {
        this.bg_status = bg_status;
    }

    public void setBgm_devices_id(String bgm_devices_id) {
        this.bgm_devices_id = bgm_devices_id;
    }

    /**
     * Takes any float, including negative values, NaN or infinity; nothing limits the range.
     */
    public void setBlood_glucose(float blood_glucose) {
        this.blood_glucose = blood_glucose;
    }

    public void setCarbohydrate(String carbohydrate) {
        this.carbohydrate = carbohydrate;
    }

    public void setCheck_status(int check_status) {
        this.check_status = check_status;
    }

    public void setCorrect_insulin(String correct_insulin) {
        this.correct_insulin = correct_insulin;
    }

    public void setCorrect_insulin_type(String correct_insulin_type) {
        this.correct_insulin_type = correct_insulin_type;
    }

    /**
     * No unit conversion or range check happens; the value is kept exactly as passed.
     */
    public void setDateline(long dateline) {
        this.dateline = dateline;
    }

    public void setFasting_insulin(String fasting_insulin) {
        this.fasting_insulin = fasting_insulin;
    }

    public void setFasting_insulin_type(String fasting_insulin_type) {
        this.fasting_insulin_type = fasting_insulin_type;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setIcon_value(String icon_value) {
        this.icon_value = icon_value;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInsulin_plan(String insulin_plan) {
        this.insulin_plan = insulin_plan;
    }

    public void setInsulin_sensitizer_id(String insulin_sensitizer_id) {
        this.insulin_sensitizer_id = insulin_sensitizer_id;
    }

    public void setInsulin_sensitizer_number(String insulin_sensitizer_number) {
        this.insulin_sensitizer_number = insulin_sensitizer_number;
    }

    public void setInsulin_type(String insulin_type) {
        this.insulin_type = insulin_type;
    }

    public void setIs_cross_days(String is_cross_days) {
        this.is_cross_days = is_cross_days;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public void setSport_time(String sport_time) {
        this.sport_time = sport_time;
    }

    public void setSrc_photo(String src_photo) {
        this.src_photo = src_photo;
    }

    public void setTemp_base_rate(String temp_base_rate) {
        this.temp_base_rate = temp_base_rate;
    }

    public void setTemp_base_rate_time(String temp_base_rate_time) {
        this.temp_base_rate_time = temp_base_rate_time;
    }

    public void setTemp_base_rate_unit(String temp_base_rate_unit) {
        this.temp_base_rate_unit = temp_base_rate_unit;
    }

    public void setThumb_photo(String thumb_photo) {
        this.thumb_photo = thumb_photo;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }
}

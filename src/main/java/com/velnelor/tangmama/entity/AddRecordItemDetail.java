/*
 * Serializable record of one health entry for a member. Its fields cover blood pressure and heart
 * rate, a glucose-lowering drug and its quantity, exercise time, weight, blood glucose with its
 * status and meter id, meal and basal insulin doses, A1C with its source, and diet nutrients, plus
 * an id, a record time and a review flag. The accessors only read and write fields, with no
 * validation. toString shows just a subset of the fields.
 */
package com.velnelor.tangmama.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape, and
 * adding or removing fields changes it.
 */
public class AddRecordItemDetail implements Serializable {


    /**
     * Stays 0 until setId is called.
     */
    private long id;

    /**
     * Pressures and heart rate are doubles and blood_glucose is a float, while weight, sport_time,
     * protein, the insulin doses, a1c and the nutrients are Strings that callers parse and format
     * themselves. An unset String field is null and an unset number is 0.
     */
    private double diastolic_blood_pressure;//舒张压
    private double heart_rate; //心率
    /**
     * The drug is referenced by a String id, and its quantity in insulin_sensitizer_number is also
     * kept as text.
     */
    private String insulin_sensitizer_id; //降糖药 的id
    private String insulin_sensitizer_number;//降糖药的数量
    private long member_id; //患者id
    private String protein; //蛋白质
    private String sport_time; //运动时长
    private double systolic_blood_pressure;//收缩压
    private String weight; //体重

    private long dateline;//记录时间

    private float blood_glucose;/* 血糖 */
    private int bg_status;/* 血糖测量状态 */
    private String eating_insulin;/* 餐前胰岛素剂量 */
    private String base_insulin;/* 基础胰岛素剂量 */
    private String a1c;/* A1C */
    /**
     * Stored as a String code, while A1CData.getType is an int, so the value must be converted
     * when it moves between the two.
     */
    private String a1c_source;/* A1C 来源 1初诊2产检3定期4其他 */
    private String calories;/* 总热量 */
    private String carbohydrate;/* 碳水化合物 */
    private String fat;/* 脂肪 */

    /**
     * These ids are ints, while id and member_id are longs.
     */
    private int bgm_devices_id;/* 血糖仪设备id */
    /**
     * An int flag whose values are not interpreted in this class.
     */
    private int check_status;/* 是否审核 */

    public String getA1c() {
        return a1c;
    }

    public String getA1c_source() {
        return a1c_source;
    }

    public String getBase_insulin() {
        return base_insulin;
    }

    public int getBg_status() {
        return bg_status;
    }

    public int getBgm_devices_id() {
        return bgm_devices_id;
    }

    public float getBlood_glucose() {
        return blood_glucose;
    }

    public String getCalories() {
        return calories;
    }

    public String getCarbohydrate() {
        return carbohydrate;
    }

    public int getCheck_status() {
        return check_status;
    }

    public long getDateline() {
        return dateline;
    }

    public double getDiastolic_blood_pressure() {
        return diastolic_blood_pressure;
    }

    public String getEating_insulin() {
        return eating_insulin;
    }

    public String getFat() {
        return fat;
    }

    public double getHeart_rate() {
        return heart_rate;
    }

    public long getId() {
        return id;
    }

    public String getInsulin_sensitizer_id() {
        return insulin_sensitizer_id;
    }

    public String getInsulin_sensitizer_number() {
        return insulin_sensitizer_number;
    }

    public long getMember_id() {
        return member_id;
    }

    public String getProtein() {
        return protein;
    }

    public String getSport_time() {
        return sport_time;
    }

    public double getSystolic_blood_pressure() {
        return systolic_blood_pressure;
    }

    public String getWeight() {
        return weight;
    }

    public void setA1c(String a1c) {
        this.a1c = a1c;
    }

    public void setA1c_source(String a1c_source) {
        this.a1c_source = a1c_source;
    }

    public void setBase_insulin(String base_insulin) {
        this.base_insulin = base_insulin;
    }

    public void setBg_status(int bg_status) {
        this.bg_status = bg_status;
    }

    public void setBgm_devices_id(int bgm_devices_id) {
        this.bgm_devices_id = bgm_devices_id;
    }

    public void setBlood_glucose(float blood_glucose) {
        this.blood_glucose = blood_glucose;
    }

    public void setCalories(String calories) {
        this.calories = calories;
    }

    public void setCarbohydrate(String carbohydrate) {
        this.carbohydrate = carbohydrate;
    }

    public void setCheck_status(int check_status) {
        this.check_status = check_status;
    }

    public void setDateline(long dateline) {
        this.dateline = dateline;
    }

    public void setDiastolic_blood_pressure(double diastolic_blood_pressure) {
        this.diastolic_blood_pressure = diastolic_blood_pressure;
    }

    public void setEating_insulin(String eating_insulin) {
        this.eating_insulin = eating_insulin;
    }

    public void setFat(String fat) {
        this.fat = fat;
    }

    public void setHeart_rate(double heart_rate) {
        this.heart_rate = heart_rate;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setInsulin_sensitizer_id(String insulin_sensitizer_id) {
        this.insulin_sensitizer_id = insulin_sensitizer_id;
    }

    public void setInsulin_sensitizer_number(String insulin_sensitizer_number) {
        this.insulin_sensitizer_number = insulin_sensitizer_number;
    }

    public void setMember_id(long member_id) {
        this.member_id = member_id;
    }

    public void setProtein(String protein) {
        this.protein = protein;
    }

    public void setSport_time(String sport_time) {
        this.sport_time = sport_time;
    }

    public void setSystolic_blood_pressure(double systolic_blood_pressure) {
        this.systolic_blood_pressure = systolic_blood_pressure;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }


    /**
     * Only id, eating_insulin, base_insulin, a1c and a1c_source are printed, so log output omits
     * glucose, pressure, weight and diet values.
     */
    @Override
    public String toString() {
        return "AddRecordItemDetail{" +
                "id=" + id +
                ", eating_insulin='" + eating_insulin + '\'' +
                ", base_insulin='" + base_insulin + '\'' +
                ", a1c='" + a1c + '\'' +
                ", a1c_source='" + a1c_source + '\'' +
                '}';
    }
}

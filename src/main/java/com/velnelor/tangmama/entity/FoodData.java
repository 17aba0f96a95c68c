/*
 * Carries one food record: identifiers, name, image reference, the four main nutrient values as
 * strings, a weight string and flags for ownership, origin, health rating and liquid form. It only
 * stores and returns values, and implementing Serializable lets an instance go through Java
 * serialization as a whole.
 */
package com.velnelor.tangmama.entity;

import java.io.Serializable;

/**
 * Info: 返回食物数据
 */
public class FoodData implements Serializable {

    /* 食物ID */
    private String id;
    /* 食物名称 */
    private String title;
    /* 食物编码 */
    private String code;
    /* 是否自有食物 */
    private int is_own;
    /* 来源ID */
    private int orgin_id;
    /* 健康指数 */
    private int health_light;
    /* 食物图像 */
    private String title_img;
    /* 热量 */
    private String calory;
    /* 碳水化合物 */
    private String carbohydrate;
    /* 蛋白质 */
    private String protein;
    /* 脂肪 */
    private String fat;
    /* 重量 */
    private String weight;
    /* 是否液体 */
    private boolean is_liquid;

    /**
     * Nutrient and weight values are strings, so any numeric use needs parsing by the caller.
     */
    public String getCalory() {
        return calory;
    }

    public String getCarbohydrate() {
        return carbohydrate;
    }

    public String getCode() {
        return code;
    }

    public String getFat() {
        return fat;
    }

    /**
     * Unlike the string health_light in FoodSearchData.ExtraBean, this one is an int, so copying a
     * rating between the two needs a conversion.
     */
    public int getHealth_light() {
        return health_light;
    }

    public String getId() {
        return id;
    }

    /**
     * Ownership is an int flag rather than a boolean.
     */
    public int getIs_own() {
        return is_own;
    }

    public int getOrgin_id() {
        return orgin_id;
    }

    public String getProtein() {
        return protein;
    }

    public String getTitle() {
        return title;
    }

    public String getTitle_img() {
        return title_img;
    }

    public String getWeight() {
        return weight;
    }

    /**
     * The is prefix that bean naming puts on a boolean getter, added to the field name is_liquid,
     * gives the doubled name isIs_liquid.
     */
    public boolean isIs_liquid() {
        return is_liquid;
    }

    public void setCalory(String calory) {
        this.calory = calory;
    }

    public void setCarbohydrate(String carbohydrate) {
        this.carbohydrate = carbohydrate;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setFat(String fat) {
        this.fat = fat;
    }

    public void setHealth_light(int health_light) {
        this.health_light = health_light;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_liquid(boolean is_liquid) {
        this.is_liquid = is_liquid;
    }

    public void setIs_own(int is_own) {
        this.is_own = is_own;
    }

    public void setOrgin_id(int orgin_id) {
        this.orgin_id = orgin_id;
    }

    public void setProtein(String protein) {
        this.protein = protein;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitle_img(String title_img) {
        this.title_img = title_img;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

}

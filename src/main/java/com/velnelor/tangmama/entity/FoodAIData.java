/*
 * Holds one food's name, image reference and four nutrient readings (energy, protein, fat,
 * carbohydrate), each stored as a text value beside its own unit text. It has no constructor or
 * logic: every field starts null and is filled only through its setter, and each getter returns
 * the stored string as it is.
 */
package com.velnelor.tangmama.entity;

/**
 * Info: 食物营养数据及其单位
 */
public class FoodAIData {

    /* 能量 */
    private String energy;
    /* 能量单位 */
    private String energy_unit;
    /* 蛋白质 */
    private String protein;
    /* 蛋白质单位 */
    private String protein_unit;
    /* 脂肪 */
    private String fat;
    /* 脂肪单位 */
    private String fat_unit;
    /* 碳水化合物 */
    private String carbohydrate;
    /* 碳水化合物单位 */
    private String carbohydrate_unit;
    /* 食物名称*/
    private String food_name;
    /* 食物图像 */
    private String title_img;

    /**
     * Values are kept as strings, so a caller must parse them before any arithmetic and must
     * handle null or non-numeric text itself.
     */
    public String getEnergy() {
        return energy;
    }

    /**
     * Each unit is read separately from its value, so showing energy correctly means pairing
     * getEnergy with getEnergy_unit.
     */
    public String getEnergy_unit() {
        return energy_unit;
    }

    public String getProtein() {
        return protein;
    }

    public String getProtein_unit() {
        return protein_unit;
    }

    public String getFat() {
        return fat;
    }

    public String getFat_unit() {
        return fat_unit;
    }

    public String getCarbohydrate() {
        return carbohydrate;
    }

    public String getCarbohydrate_unit() {
        return carbohydrate_unit;
    }

    public String getFood_name() {
        return food_name;
    }

    /**
     * Returns the image reference text unchanged; nothing here checks its form.
     */
    public String getTitle_img() {
        return title_img;
    }

    public void setEnergy(String energy) {
        this.energy = energy;
    }

    public void setEnergy_unit(String energy_unit) {
        this.energy_unit = energy_unit;
    }

    public void setProtein(String protein) {
        this.protein = protein;
    }

    public void setProtein_unit(String protein_unit) {
        this.protein_unit = protein_unit;
    }

    public void setFat(String fat) {
        this.fat = fat;
    }

    public void setFat_unit(String fat_unit) {
        this.fat_unit = fat_unit;
    }

    public void setCarbohydrate(String carbohydrate) {
        this.carbohydrate = carbohydrate;
    }

    public void setCarbohydrate_unit(String carbohydrate_unit) {
        this.carbohydrate_unit = carbohydrate_unit;
    }

    public void setFood_name(String food_name) {
        this.food_name = food_name;
    }

    public void setTitle_img(String title_img) {
        this.title_img = title_img;
    }

}

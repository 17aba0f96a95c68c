/*
 * Holds one food entry's name and four nutrient values as strings. Only the five-argument
 * constructor replaces missing nutrient values with "0". The four-argument constructor and the
 * setters store exactly what they are given, and the four-argument form leaves name null.
 */
package com.velnelor.tangmama.entity;

import android.text.TextUtils;

public class RecordYsData {

    private String name;
    private String carbon;
    private String calorie;
    private String fat;
    private String protein;

    public RecordYsData(String carbon, String calorie, String fat, String protein) {
        this.carbon = carbon;
        this.calorie = calorie;
        this.fat = fat;
        this.protein = protein;
    }

    public String getCalorie() {
        return calorie;
    }

    public String getCarbon() {
        return carbon;
    }

    public String getFat() {
        return fat;
    }

    public String getName() {
        return name;
    }

    public String getProtein() {
        return protein;
    }

    public void setCalorie(String calorie) {
        this.calorie = calorie;
    }

    public void setCarbon(String carbon) {
        this.carbon = carbon;
    }

    public void setFat(String fat) {
        this.fat = fat;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProtein(String protein) {
        this.protein = protein;
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so ("rice", null, "", "2", "3") stores
     * carbon "0" and calorie "0". Other text such as " " or "abc" is kept without parsing, and
     * name is stored even when null.
     */
    public RecordYsData(String name, String carbon, String calorie, String fat, String protein) {
        this.name = name;
        if (TextUtils.isEmpty(carbon)){
            this.carbon = "0";
        }else {
            this.carbon = carbon;
        }
        if (TextUtils.isEmpty(calorie)){
            this.calorie = "0";
        }else {
            this.calorie = calorie;
        }
        if (TextUtils.isEmpty(fat)){
            this.fat = "0";
        }else {
            this.fat = fat;
        }
        if (TextUtils.isEmpty(protein)){
            this.protein = "0";
        }else {
            this.protein = protein;
        }
    }
}

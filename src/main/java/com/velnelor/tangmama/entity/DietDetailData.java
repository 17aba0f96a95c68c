/*
 * Carries the detail of one food item as public fields with no accessors: identity, title, images,
 * favourite and liquid flags, a health light, nutrient strings, weight and several float values,
 * plus two nested groups of per-nutrient strings.
 */
package com.velnelor.tangmama.entity;

public class DietDetailData {

    /**
     * is_favorite is an int rather than a boolean, while is_liquid below is a boolean, so the two
     * flags are tested in different ways.
     */
    public int is_favorite;

    public Lights lights;

    public String uploader;   // 上传者信息

    public int health_light;
    public Ingredient ingredient;
    public boolean is_liquid;
    public String protein;
    public String carbohydrate;
    public String gi;

    public String thumb_img;

    public String large_img;
    public long id;

    public String gl;
    public String title;

    public String appraise;
    /**
     * weight, eqVal, calory and bsVal are primitive floats and read as 0 when not assigned.
     */
    public float weight;  // 重量

    public float eqVal;
    public String fat;
    public String fiber;
    public float calory;
    public float bsVal;

    /**
     * Lights lists the same nutrients as Ingredient plus gi and gl; all of its values are Strings,
     * and nothing keeps the two groups in sync.
     */
    public static class Lights {

        public String carbohydrate;
        public String gi;
        public String gl;
        public String vitamin_c;
        public String iron;
        public String lactoflavin;
        public String protein;
        public String manganese;
        public String magnesium;
        public String thiamine;
        public String copper;
        public String fat;
        public String vitamin_a;
        public String zinc;
        public String calcium;
        public String selenium;
        public String carotene;
        public String phosphor;
        public String fiber;
        public String cholesterol;
        public String kalium;
        public String iodine;
        public String natrium;
        public String niacin;
        public String vitamin_e;
        public String vitamin_d;
        public String calory;

    }

    /**
     * Ingredient has no gi or gl field, so those values are available only on the outer class and
     * in Lights.
     */
    public static class Ingredient {

        public String carbohydrate;
        public String vitamin_c;
        public String iron;
        public String lactoflavin;
        public String protein;
        public String manganese;
        public String magnesium;
        public String thiamine;
        public String copper;
        public String fat;
        public String vitamin_a;
        public String zinc;
        public String calcium;
        public String selenium;
        public String carotene;
        public String phosphor;
        public String fiber;
        public String cholesterol;
        public String kalium;
        public String iodine;
        public String natrium;
        public String niacin;
        public String vitamin_e;
        public String vitamin_d;
        public String calory;

    }
}

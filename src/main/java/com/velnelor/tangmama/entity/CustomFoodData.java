/*
 * Describes one user-defined food entry: an id, an add time, a title and title image, an integer
 * source type, and an optional nested set of nutrient values. The outer bean and its nested
 * ExtraBean are plain mutable holders with one getter and one setter per field, and values pass in
 * and out unchanged. The nested nutrients are reached only through getExtra. Every nutrient
 * figure, including the glycaemic fields gi and gl, is a String, so any numeric use needs parsing
 * by the caller.
 */
package com.velnelor.tangmama.entity;

public class CustomFoodData {

    /**
     * The id and add_time are both Strings, so ordering entries by time or by id here would be
     * textual, not numeric, unless the caller parses them.
     */
    private String id;
    private String add_time;
    private String title;
    private String title_img;
    /**
     * extra is null until setExtra runs, so code that reads nutrients must check getExtra() before
     * calling its getters.
     */
    private ExtraBean extra;
    /**
     * src_type is the only numeric field of the outer bean and defaults to 0 when unset.
     */
    private int src_type;

    /**
     * Accessors are grouped alphabetically rather than in field order, so each getter is paired
     * with its field by name only.
     */
    public String getAdd_time() {
        return add_time;
    }

    public ExtraBean getExtra() {
        return extra;
    }

    public String getId() {
        return id;
    }

    public int getSrc_type() {
        return src_type;
    }

    public String getTitle() {
        return title;
    }

    public String getTitle_img() {
        return title_img;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    /**
     * Stores the given ExtraBean by reference, so later changes to that object are seen through
     * getExtra.
     */
    public void setExtra(ExtraBean extra) {
        this.extra = extra;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSrc_type(int src_type) {
        this.src_type = src_type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitle_img(String title_img) {
        this.title_img = title_img;
    }

    /**
     * Static nested holder for 28 nutrient values, each a String with no unit or range enforced;
     * it can be created without an outer CustomFoodData.
     */
    public static class ExtraBean {

        private String carbohydrate;
        private String protein;
        private String fat;
        /**
         * health_light is a String here, whereas DietDetailData keeps a field of the same name as
         * an int, so values moved between the two need conversion.
         */
        private String health_light;
        private String cholesterol;
        private String calory;
        private String iron;
        private String zinc;
        private String niacin;
        private String magnesium;
        private String carotene;
        private String vitamin_a;
        private String fiber;
        private String natrium;
        private String vitamin_e;
        private String vitamin_c;
        private String copper;
        private String lactoflavin;
        private String phosphor;
        private String thiamine;
        private String calcium;
        private String iodine;
        private String manganese;
        private String vitamin_d;
        private String selenium;
        private String kalium;
        /**
         * gi and gl sit alongside the nutrients and are also Strings, read through getGi and
         * getGl.
         */
        private String gi;
        private String gl;

        /**
         * Getters return the raw stored String, so an unset nutrient comes back as null rather
         * than as zero or an empty string.
         */
        public String getCalcium() {
            return calcium;
        }

        public String getCalory() {
            return calory;
        }

        public String getCarbohydrate() {
            return carbohydrate;
        }

        public String getCarotene() {
            return carotene;
        }

        public String getCholesterol() {
            return cholesterol;
        }

        public String getCopper() {
            return copper;
        }

        public String getFat() {
            return fat;
        }

        public String getFiber() {
            return fiber;
        }

        public String getGi() {
            return gi;
        }

        public String getGl() {
            return gl;
        }

        public String getHealth_light() {
            return health_light;
        }

        public String getIodine() {
            return iodine;
        }

        public String getIron() {
            return iron;
        }

        public String getKalium() {
            return kalium;
        }

        public String getLactoflavin() {
            return lactoflavin;
        }

        public String getMagnesium() {
            return magnesium;
        }

        public String getManganese() {
            return manganese;
        }

        public String getNatrium() {
            return natrium;
        }

        public String getNiacin() {
            return niacin;
        }

        public String getPhosphor() {
            return phosphor;
        }

        public String getProtein() {
            return protein;
        }

        public String getSelenium() {
            return selenium;
        }

        public String getThiamine() {
            return thiamine;
        }

        public String getVitamin_a() {
            return vitamin_a;
        }

        public String getVitamin_c() {
            return vitamin_c;
        }

        public String getVitamin_d() {
            return vitamin_d;
        }

        public String getVitamin_e() {
            return vitamin_e;
        }

        public String getZinc() {
            return zinc;
        }

        /**
         * Setters accept any String, including null, empty or non-numeric text, without parsing or
         * checking it.
         */
        public void setCalcium(String calcium) {
            this.calcium = calcium;
        }

        public void setCalory(String calory) {
            this.calory = calory;
        }

        public void setCarbohydrate(String carbohydrate) {
            this.carbohydrate = carbohydrate;
        }

        public void setCarotene(String carotene) {
            this.carotene = carotene;
        }

        public void setCholesterol(String cholesterol) {
            this.cholesterol = cholesterol;
        }

        public void setCopper(String copper) {
            this.copper = copper;
        }

        public void setFat(String fat) {
            this.fat = fat;
        }

        public void setFiber(String fiber) {
            this.fiber = fiber;
        }

        public void setGi(String gi) {
            this.gi = gi;
        }

        public void setGl(String gl) {
            this.gl = gl;
        }

        public void setHealth_light(String health_light) {
            this.health_light = health_light;
        }

        public void setIodine(String iodine) {
            this.iodine = iodine;
        }

        public void setIron(String iron) {
            this.iron = iron;
        }

        public void setKalium(String kalium) {
            this.kalium = kalium;
        }

        public void setLactoflavin(String lactoflavin) {
            this.lactoflavin = lactoflavin;
        }

        public void setMagnesium(String magnesium) {
            this.magnesium = magnesium;
        }

        public void setManganese(String manganese) {
            this.manganese = manganese;
        }

        public void setNatrium(String natrium) {
            this.natrium = natrium;
        }

        public void setNiacin(String niacin) {
            this.niacin = niacin;
        }

        public void setPhosphor(String phosphor) {
            this.phosphor = phosphor;
        }

        public void setProtein(String protein) {
            this.protein = protein;
        }

        public void setSelenium(String selenium) {
            this.selenium = selenium;
        }

        public void setThiamine(String thiamine) {
            this.thiamine = thiamine;
        }

        public void setVitamin_a(String vitamin_a) {
            this.vitamin_a = vitamin_a;
        }

        public void setVitamin_c(String vitamin_c) {
            this.vitamin_c = vitamin_c;
        }

        public void setVitamin_d(String vitamin_d) {
            this.vitamin_d = vitamin_d;
        }

        public void setVitamin_e(String vitamin_e) {
            this.vitamin_e = vitamin_e;
        }

        /**
         * setZinc ends the alphabetical run of setters; a newly added nutrient field needs its own
         * getter and setter, added by hand, before callers can reach it.
         */
        public void setZinc(String zinc) {
            this.zinc = zinc;
        }
    }
}

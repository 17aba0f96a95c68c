/*
 * Represents one food search hit: id, title, image and page reference, summary, ownership flag,
 * view count, a source type and an ExtraBean holding detailed nutrient values. ExtraBean is a
 * static nested class with one string per nutrient plus a health rating, and its field names match
 * the codes in FoodAddItemData.getNormalData except that it has no vitamin_c. Both classes only
 * store values, and both implement Serializable so a hit can be serialized together with its
 * nested extra.
 */
package com.velnelor.tangmama.entity;

import java.io.Serializable;

/**
 * Info: 食物搜索获得的数据
 */
public class FoodSearchData implements Serializable {

    /* 食物ID */
    private String id;
    /* 食物名称 */
    private String title;
    /* 食物图像 */
    private String title_img;
    /* 食物介绍地址 */
    private String url;
    /* 食物摘要 */
    private String summary;
    /* 是否自有食物 */
    private int is_own;
    /* 浏览量 */
    private String view_count;
    /* 数据来源 */
    private int src_type;
    /* 其他信息 */
    private ExtraBean extra;

    /**
     * Returns the nested nutrient bean as set; nothing creates one by default, so it is null until
     * setExtra is called.
     */
    public ExtraBean getExtra() {
        return extra;
    }

    /**
     * The id is a string here, as in FoodData.
     */
    public String getId() {
        return id;
    }

    /**
     * is_own and src_type are int codes, while view_count is kept as a string.
     */
    public int getIs_own() {
        return is_own;
    }

    public int getSrc_type() {
        return src_type;
    }

    public String getSummary() {
        return summary;
    }

    public String getTitle() {
        return title;
    }

    /**
     * title_img and url are plain text references; nothing here checks their form.
     */
    public String getTitle_img() {
        return title_img;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The view count comes back as text, so sorting or summing hits by it needs parsing first.
     */
    public String getView_count() {
        return view_count;
    }

    /**
     * Stores the reference passed in, so later changes to that bean show through this hit.
     */
    public void setExtra(ExtraBean extra) {
        this.extra = extra;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_own(int is_own) {
        this.is_own = is_own;
    }

    public void setSrc_type(int src_type) {
        this.src_type = src_type;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitle_img(String title_img) {
        this.title_img = title_img;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setView_count(String view_count) {
        this.view_count = view_count;
    }

    /**
     * Must stay Serializable, or serializing a FoodSearchData whose extra is non-null would throw
     * NotSerializableException; being static, it holds no reference to an outer FoodSearchData.
     */
    public static class ExtraBean implements Serializable {
        /* 健康指数 */
        private String health_light;
        /* 热量 */
        private String calory;
        /* 蛋白质 */
        private String protein;
        /* 脂肪 */
        private String fat;
        /* 碳水化合物 */
        private String carbohydrate;
        /* 膳食纤维 */
        private String fiber;
        /* 维生素a */
        private String vitamin_a;
        /* 胡萝卜素 */
        private String carotene;
        /* 维生素e */
        private String vitamin_e;
        /* 维生素d */
        private String vitamin_d;
        /* 硫胺素 */
        private String thiamine;
        /* 核黄素 */
        private String lactoflavin;
        /* 烟酸 */
        private String niacin;
        /* 铜 */
        private String copper;
        /* 锰 */
        private String manganese;
        /* 碘 */
        private String iodine;
        /* 硒 */
        private String selenium;
        /* 钾 */
        private String kalium;
        /* 磷 */
        private String phosphor;
        /* 钠 */
        private String natrium;
        /* 钙 */
        private String calcium;
        /* 镁 */
        private String magnesium;
        /* 铁 */
        private String iron;
        /* 锌 */
        private String zinc;
        /* 升糖指数 */
        private String gi;
        /* 胆固醇 */
        private String cholesterol;
        /* 升糖负荷 */
        private String gl;

        /**
         * Accessors are in alphabetical order rather than field order; each returns its nutrient
         * value as an unparsed string, or null if unset.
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

        /**
         * gi and gl share their names with the last two codes in FoodAddItemData.getNormalData.
         */
        public String getGi() {
            return gi;
        }

        public String getGl() {
            return gl;
        }

        /**
         * The health rating is a string here but an int in FoodData.
         */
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

        /**
         * Minerals use the names kalium, natrium and phosphor, the same spellings as the matching
         * FoodAddItemData codes.
         */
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

        /**
         * There are getters for vitamins A, D and E but none for vitamin C, which FoodAddItemData
         * lists as vitamin_c.
         */
        public String getVitamin_a() {
            return vitamin_a;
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
         * Setters store the given string unchanged, with no check that it is numeric.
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

        /**
         * Takes text, so an int rating from FoodData must be turned into a string before it is
         * stored here.
         */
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

        public void setVitamin_d(String vitamin_d) {
            this.vitamin_d = vitamin_d;
        }

        public void setVitamin_e(String vitamin_e) {
            this.vitamin_e = vitamin_e;
        }

        /**
         * All 27 fields have one getter and one setter each, so adding a nutrient means adding a
         * field and both accessors in this bean.
         */
        public void setZinc(String zinc) {
            this.zinc = zinc;
        }
    }

}

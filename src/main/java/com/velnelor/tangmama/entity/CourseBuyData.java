/*
 * Models course purchase data as nested plain beans. The outer object carries course-level text,
 * image and price fields plus class_info, a list of ClassInfoBean entries that hold each class's
 * own titles and prices. No method computes anything: getters return the stored field and setters
 * replace it. There is only the default constructor, so values arrive only through the setters.
 * Unlike CourseBuyParams, this type does not implement Serializable.
 */
package com.velnelor.tangmama.entity;

import java.util.List;

/**
 * 课程支付需要的数据
 */
public class CourseBuyData {

    private String course_banner;
    private String course_banner_thumb;
    private String course_class_count;
    private String course_desc;
    /**
     * Prices and counts are Strings, so any arithmetic or comparison needs parsing by the caller.
     * A value that was never set is null rather than 0.
     */
    private String course_fee;
    private String course_fee_ios;
    private String course_fee_ios_id;
    /**
     * course_id is an int and defaults to 0 when never set. ClassInfoBean keeps class_course_id as
     * a String, so matching a class to its course needs a conversion.
     */
    private int course_id;
    private String course_original_price;
    private String course_sub_title;
    private String course_title;

    /**
     * Null until setClass_info is called. The getter hands back this same list, so a caller that
     * adds or removes entries changes this object.
     */
    private List<ClassInfoBean> class_info;

    public List<ClassInfoBean> getClass_info() {
        return class_info;
    }

    public String getCourse_banner() {
        return course_banner;
    }

    public String getCourse_banner_thumb() {
        return course_banner_thumb;
    }

    public String getCourse_class_count() {
        return course_class_count;
    }

    public String getCourse_desc() {
        return course_desc;
    }

    public String getCourse_fee() {
        return course_fee;
    }

    public String getCourse_fee_ios() {
        return course_fee_ios;
    }

    public String getCourse_fee_ios_id() {
        return course_fee_ios_id;
    }

    public int getCourse_id() {
        return course_id;
    }

    public String getCourse_original_price() {
        return course_original_price;
    }

    public String getCourse_sub_title() {
        return course_sub_title;
    }

    public String getCourse_title() {
        return course_title;
    }

    /**
     * Stores the caller's list by reference without copying it, so later changes to that list show
     * through getClass_info.
     */
    public void setClass_info(List<ClassInfoBean> class_info) {
        this.class_info = class_info;
    }

    public void setCourse_banner(String course_banner) {
        this.course_banner = course_banner;
    }

    public void setCourse_banner_thumb(String course_banner_thumb) {
        this.course_banner_thumb = course_banner_thumb;
    }

    public void setCourse_class_count(String course_class_count) {
        this.course_class_count = course_class_count;
    }

    public void setCourse_desc(String course_desc) {
        this.course_desc = course_desc;
    }

    public void setCourse_fee(String course_fee) {
        this.course_fee = course_fee;
    }

    public void setCourse_fee_ios(String course_fee_ios) {
        this.course_fee_ios = course_fee_ios;
    }

    public void setCourse_fee_ios_id(String course_fee_ios_id) {
        this.course_fee_ios_id = course_fee_ios_id;
    }

    public void setCourse_id(int course_id) {
        this.course_id = course_id;
    }

    public void setCourse_original_price(String course_original_price) {
        this.course_original_price = course_original_price;
    }

    public void setCourse_sub_title(String course_sub_title) {
        this.course_sub_title = course_sub_title;
    }

    public void setCourse_title(String course_title) {
        this.course_title = course_title;
    }

    /**
     * Static nested, so instances exist without an outer CourseBuyData and hold no link back to
     * it. The only tie to a course is the class_course_id value.
     */
    public static class ClassInfoBean {
        private String class_banner;
        private String class_course_id;
        private int class_id;
        /**
         * Follows the same reference rule as class_info: null until set, and stored and returned
         * as the same list object.
         */
        private List<String> class_knowledge_point;
        /**
         * class_price and class_price_ios are separate Strings set independently. Nothing here
         * derives one from the other or from the outer course_fee.
         */
        private String class_price;
        private String class_price_ios;
        private String class_price_ios_id;
        private String class_title;

        public String getClass_banner() {
            return class_banner;
        }

        public String getClass_course_id() {
            return class_course_id;
        }

        public int getClass_id() {
            return class_id;
        }

        public List<String> getClass_knowledge_point() {
            return class_knowledge_point;
        }

        public String getClass_price() {
            return class_price;
        }

        public String getClass_price_ios() {
            return class_price_ios;
        }

        public String getClass_price_ios_id() {
            return class_price_ios_id;
        }

        public String getClass_title() {
            return class_title;
        }

        public void setClass_banner(String class_banner) {
            this.class_banner = class_banner;
        }

        public void setClass_course_id(String class_course_id) {
            this.class_course_id = class_course_id;
        }

        public void setClass_id(int class_id) {
            this.class_id = class_id;
        }

        public void setClass_knowledge_point(List<String> class_knowledge_point) {
            this.class_knowledge_point = class_knowledge_point;
        }

        public void setClass_price(String class_price) {
            this.class_price = class_price;
        }

        public void setClass_price_ios(String class_price_ios) {
            this.class_price_ios = class_price_ios;
        }

        public void setClass_price_ios_id(String class_price_ios_id) {
            this.class_price_ios_id = class_price_ios_id;
        }

        public void setClass_title(String class_title) {
            this.class_title = class_title;
        }
    }
}

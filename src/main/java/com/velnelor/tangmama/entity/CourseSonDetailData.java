/*
 * Holds the detail of one lesson within a course as a mutable bean: identity and titles, media
 * sources (article, audio, video, images), lock and learning state, test flags and score, like
 * counts, the ids and statuses of neighbouring lessons, and a list of sponsor banners. Every field
 * is private and is reached only through a plain getter and setter pair that stores or returns the
 * value as is. The object therefore carries no logic and no checks of its own. A nested static
 * bean holds each sponsor's banner and link.
 */
package com.velnelor.tangmama.entity;

import java.util.List;

public class CourseSonDetailData {

    /**
     * Most flag, count, score and id values are kept as strings rather than numbers, so a caller
     * that compares them or does arithmetic on them must parse them and handle a null or
     * non-numeric value itself.
     */
    private String class_access_type;
    private String class_already_test;
    private String class_article_src;
    private String class_audio_src;
    /**
     * Audio length is a primitive long, so it reads as 0 until it is set; this class does not fix
     * its unit.
     */
    private long class_audio_time;
    private String class_banner;
    private String class_conclusion;
    /**
     * The course id is a String while class_id below is an int, so comparing the two needs a
     * conversion.
     */
    private String class_course_id;
    private String class_has_test;
    private int class_id;
    private String class_is_free;
    private String class_learn_status;
    private String class_lock_status;
    private String class_lock_tips;
    private String class_lock_type;
    private String class_max_test_score;
    private String class_order_index;
    private String class_parent_title;
    /**
     * class_period is also a primitive long and so reads as 0 when it is never set.
     */
    private long class_period;
    private String class_src_type;
    private String class_src_type_text;
    private String class_title;
    private String class_update_time;
    private String class_video_src;
    private String class_zan_count;
    private String class_zan_status;
    private String course_title;
    /**
     * The neighbouring-lesson ids and statuses are primitive ints, so an unset value reads as 0,
     * and this class alone cannot tell it apart from a real 0.
     */
    private int next_class_id;
    private int next_class_status;
    private int pre_class_id;
    private int pre_class_status;
    /**
     * The three list fields start as null and stay null until their setters run, so callers should
     * check for null before iterating them.
     */
    private List<String> class_images_src;
    private List<String> class_knowledge_point;
    private List<ClassSponsoredBean> class_sponsored;

    /**
     * Getters return the stored reference directly with no defaulting, so a field that was never
     * set comes back as null.
     */
    public String getClass_access_type() {
        return class_access_type;
    }

    public String getClass_already_test() {
        return class_already_test;
    }

    public String getClass_article_src() {
        return class_article_src;
    }

    public String getClass_audio_src() {
        return class_audio_src;
    }

    public long getClass_audio_time() {
        return class_audio_time;
    }

    public String getClass_banner() {
        return class_banner;
    }

    public String getClass_conclusion() {
        return class_conclusion;
    }

    public String getClass_course_id() {
        return class_course_id;
    }

    public String getClass_has_test() {
        return class_has_test;
    }

    public int getClass_id() {
        return class_id;
    }

    public String getClass_is_free() {
        return class_is_free;
    }

    public String getClass_learn_status() {
        return class_learn_status;
    }

    public String getClass_lock_status() {
        return class_lock_status;
    }

    public String getClass_lock_tips() {
        return class_lock_tips;
    }

    public String getClass_lock_type() {
        return class_lock_type;
    }

    public String getClass_max_test_score() {
        return class_max_test_score;
    }

    public String getClass_order_index() {
        return class_order_index;
    }

    public String getClass_parent_title() {
        return class_parent_title;
    }

    public long getClass_period() {
        return class_period;
    }

    public String getClass_src_type() {
        return class_src_type;
    }

    public String getClass_src_type_text() {
        return class_src_type_text;
    }

    public String getClass_title() {
        return class_title;
    }

    public String getClass_update_time() {
        return class_update_time;
    }

    public String getClass_video_src() {
        return class_video_src;
    }

    public String getClass_zan_count() {
        return class_zan_count;
    }

    public String getClass_zan_status() {
        return class_zan_status;
    }

    public String getCourse_title() {
        return course_title;
    }

    public int getNext_class_id() {
        return next_class_id;
    }

    public int getNext_class_status() {
        return next_class_status;
    }

    public int getPre_class_id() {
        return pre_class_id;
    }

    public int getPre_class_status() {
        return pre_class_status;
    }

    /**
     * Returns the same list object that was set, so adding to it or removing from it also changes
     * this bean's contents.
     */
    public List<String> getClass_images_src() {
        return class_images_src;
    }

    public List<String> getClass_knowledge_point() {
        return class_knowledge_point;
    }

    public List<ClassSponsoredBean> getClass_sponsored() {
        return class_sponsored;
    }

    /**
     * Setters assign without validation and accept any string, including null or empty.
     */
    public void setClass_access_type(String class_access_type) {
        this.class_access_type = class_access_type;
    }

    public void setClass_already_test(String class_already_test) {
        this.class_already_test = class_already_test;
    }

    public void setClass_article_src(String class_article_src) {
        this.class_article_src = class_article_src;
    }

    public void setClass_audio_src(String class_audio_src) {
        this.class_audio_src = class_audio_src;
    }

    public void setClass_audio_time(long class_audio_time) {
        this.class_audio_time = class_audio_time;
    }

    public void setClass_banner(String class_banner) {
        this.class_banner = class_banner;
    }

    public void setClass_conclusion(String class_conclusion) {
        this.class_conclusion = class_conclusion;
    }

    public void setClass_course_id(String class_course_id) {
        this.class_course_id = class_course_id;
    }

    public void setClass_has_test(String class_has_test) {
        this.class_has_test = class_has_test;
    }

    public void setClass_id(int class_id) {
        this.class_id = class_id;
    }

    public void setClass_is_free(String class_is_free) {
        this.class_is_free = class_is_free;
    }

    public void setClass_learn_status(String class_learn_status) {
        this.class_learn_status = class_learn_status;
    }

    public void setClass_lock_status(String class_lock_status) {
        this.class_lock_status = class_lock_status;
    }

    public void setClass_lock_tips(String class_lock_tips) {
        this.class_lock_tips = class_lock_tips;
    }

    public void setClass_lock_type(String class_lock_type) {
        this.class_lock_type = class_lock_type;
    }

    public void setClass_max_test_score(String class_max_test_score) {
        this.class_max_test_score = class_max_test_score;
    }

    public void setClass_order_index(String class_order_index) {
        this.class_order_index = class_order_index;
    }

    public void setClass_parent_title(String class_parent_title) {
        this.class_parent_title = class_parent_title;
    }

    public void setClass_period(long class_period) {
        this.class_period = class_period;
    }

    public void setClass_src_type(String class_src_type) {
        this.class_src_type = class_src_type;
    }

    public void setClass_src_type_text(String class_src_type_text) {
        this.class_src_type_text = class_src_type_text;
    }

    public void setClass_title(String class_title) {
        this.class_title = class_title;
    }

    public void setClass_update_time(String class_update_time) {
        this.class_update_time = class_update_time;
    }

    public void setClass_video_src(String class_video_src) {
        this.class_video_src = class_video_src;
    }

    public void setClass_zan_count(String class_zan_count) {
        this.class_zan_count = class_zan_count;
    }

    public void setClass_zan_status(String class_zan_status) {
        this.class_zan_status = class_zan_status;
    }

    public void setCourse_title(String course_title) {
        this.course_title = course_title;
    }

    public void setNext_class_id(int next_class_id) {
        this.next_class_id = next_class_id;
    }

    public void setNext_class_status(int next_class_status) {
        this.next_class_status = next_class_status;
    }

    public void setPre_class_id(int pre_class_id) {
        this.pre_class_id = pre_class_id;
    }

    public void setPre_class_status(int pre_class_status) {
        this.pre_class_status = pre_class_status;
    }

    /**
     * The list is stored by reference, not copied, so later changes the caller makes to it show
     * through getClass_images_src.
     */
    public void setClass_images_src(List<String> class_images_src) {
        this.class_images_src = class_images_src;
    }

    public void setClass_knowledge_point(List<String> class_knowledge_point) {
        this.class_knowledge_point = class_knowledge_point;
    }

    /**
     * Replaces the whole sponsor list at once; no method adds a single sponsor entry.
     */
    public void setClass_sponsored(List<ClassSponsoredBean> class_sponsored) {
        this.class_sponsored = class_sponsored;
    }

    /**
     * Static nested type, so instances need no enclosing CourseSonDetailData and can be built on
     * their own; each holds one banner string and its link string.
     */
    public static class ClassSponsoredBean {

        private String banner;
        /**
         * banner_url is stored separately from banner, and the class neither links the two nor
         * checks them against each other.
         */
        private String banner_url;

        public String getBanner() {
            return banner;
        }

        public String getBanner_url() {
            return banner_url;
        }

        /**
         * Like the outer setters, these assign directly with no null or format checks.
         */
        public void setBanner(String banner) {
            this.banner = banner;
        }

        public void setBanner_url(String banner_url) {
            this.banner_url = banner_url;
        }
    }
}

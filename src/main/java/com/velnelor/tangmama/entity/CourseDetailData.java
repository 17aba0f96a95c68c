/*
 * Models a course detail response as three levels of plain beans. CourseDetailData holds
 * course-wide fields and class_items; each ClassItemsBean groups a category name with class_list;
 * and each ClassListBean describes one class. No method computes or checks anything: getters
 * return fields and setters overwrite them, so values arrive only through the setters after
 * default construction. Unset String and list fields are null, unset int and long fields are 0,
 * and is_review is false, so callers must handle those defaults.
 */
package com.velnelor.tangmama.entity;

import java.util.List;

/**
 * 课程详情返回数据
 */
public class CourseDetailData {

    /**
     * category_ids is a single String rather than a list, so any splitting is left to the caller.
     */
    private String category_ids;
    /**
     * course_add_time and course_update_time are Strings. The class-level class_audio_time and
     * class_period below are longs, and nothing here converts between the two forms.
     */
    private String course_add_time;
    private String course_banner;
    private String course_banner_thumb;
    private String course_class_count;
    private String course_class_count_plan;
    private String course_class_plan_pic;
    private String course_desc;
    /**
     * Fees, the original price and counts are Strings. Sums or comparisons need parsing first, and
     * a missing value shows as null, not 0.
     */
    private String course_fee;
    private String course_freshman_gift;
    /**
     * course_id is the only numeric id at course level. Classes refer back through
     * class_course_id, which is a String, so joining the two needs a conversion.
     */
    private int course_id;
    private String course_order_index;
    private String course_original_price;
    /**
     * course_pay_status, course_status and course_recommend are Strings. This type neither lists
     * nor checks their allowed values.
     */
    private String course_pay_status;
    private String course_recommend;
    private String course_status;
    private String course_student_count;
    private String course_sub_title;
    private String course_title;
    private String course_update_freq;
    private String course_update_time;
    /**
     * is_my_course is a String while is_review is a boolean, so the two are tested differently. An
     * absent is_my_course is null; an absent is_review is false.
     */
    private String is_my_course;
    private boolean is_review;
    /**
     * Holds 0 when never set. Nothing here checks it against the class_id values inside
     * class_items.
     */
    private int last_learn_class;
    private String learning_progress;

    /**
     * Null until setClass_items runs. The getter returns the same list object the setter kept, so
     * edits through either reference change this course.
     */
    private List<ClassItemsBean> class_items;

    public String getCategory_ids() {
        return category_ids;
    }

    public List<ClassItemsBean> getClass_items() {
        return class_items;
    }

    public String getCourse_add_time() {
        return course_add_time;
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

    public String getCourse_class_count_plan() {
        return course_class_count_plan;
    }

    public String getCourse_class_plan_pic() {
        return course_class_plan_pic;
    }

    public String getCourse_desc() {
        return course_desc;
    }

    public String getCourse_fee() {
        return course_fee;
    }

    public String getCourse_freshman_gift() {
        return course_freshman_gift;
    }

    /**
     * Returns 0 when the field was never set, and a caller cannot tell that apart from a real id
     * of 0.
     */
    public int getCourse_id() {
        return course_id;
    }

    public String getCourse_order_index() {
        return course_order_index;
    }

    public String getCourse_original_price() {
        return course_original_price;
    }

    public String getCourse_pay_status() {
        return course_pay_status;
    }

    public String getCourse_recommend() {
        return course_recommend;
    }

    public String getCourse_status() {
        return course_status;
    }

    public String getCourse_student_count() {
        return course_student_count;
    }

    public String getCourse_sub_title() {
        return course_sub_title;
    }

    public String getCourse_title() {
        return course_title;
    }

    public String getCourse_update_freq() {
        return course_update_freq;
    }

    public String getCourse_update_time() {
        return course_update_time;
    }

    public String getIs_my_course() {
        return is_my_course;
    }

    public int getLast_learn_class() {
        return last_learn_class;
    }

    public String getLearning_progress() {
        return learning_progress;
    }

    /**
     * The boolean field is_review yields the accessor name isIs_review: the is prefix followed by
     * the field name as written. Renaming the field or this method on its own breaks that pairing.
     */
    public boolean isIs_review() {
        return is_review;
    }

    public void setCategory_ids(String category_ids) {
        this.category_ids = category_ids;
    }

    public void setClass_items(List<ClassItemsBean> class_items) {
        this.class_items = class_items;
    }

    public void setCourse_add_time(String course_add_time) {
        this.course_add_time = course_add_time;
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

    public void setCourse_class_count_plan(String course_class_count_plan) {
        this.course_class_count_plan = course_class_count_plan;
    }

    public void setCourse_class_plan_pic(String course_class_plan_pic) {
        this.course_class_plan_pic = course_class_plan_pic;
    }

    public void setCourse_desc(String course_desc) {
        this.course_desc = course_desc;
    }

    public void setCourse_fee(String course_fee) {
        this.course_fee = course_fee;
    }

    public void setCourse_freshman_gift(String course_freshman_gift) {
        this.course_freshman_gift = course_freshman_gift;
    }

    public void setCourse_id(int course_id) {
        this.course_id = course_id;
    }

    public void setCourse_order_index(String course_order_index) {
        this.course_order_index = course_order_index;
    }

    public void setCourse_original_price(String course_original_price) {
        this.course_original_price = course_original_price;
    }

    public void setCourse_pay_status(String course_pay_status) {
        this.course_pay_status = course_pay_status;
    }

    public void setCourse_recommend(String course_recommend) {
        this.course_recommend = course_recommend;
    }

    public void setCourse_status(String course_status) {
        this.course_status = course_status;
    }

    public void setCourse_student_count(String course_student_count) {
        this.course_student_count = course_student_count;
    }

    public void setCourse_sub_title(String course_sub_title) {
        this.course_sub_title = course_sub_title;
    }

    public void setCourse_title(String course_title) {
        this.course_title = course_title;
    }

    public void setCourse_update_freq(String course_update_freq) {
        this.course_update_freq = course_update_freq;
    }

    public void setCourse_update_time(String course_update_time) {
        this.course_update_time = course_update_time;
    }

    public void setIs_my_course(String is_my_course) {
        this.is_my_course = is_my_course;
    }

    public void setIs_review(boolean is_review) {
        this.is_review = is_review;
    }

    public void setLast_learn_class(int last_learn_class) {
        this.last_learn_class = last_learn_class;
    }

    public void setLearning_progress(String learning_progress) {
        this.learning_progress = learning_progress;
    }

    /**
     * Groups classes under one class_category label. It is static nested, so it holds no reference
     * to the course that lists it.
     */
    public static class ClassItemsBean {
        private String class_category;

        /**
         * Follows the same reference rule as class_items: null until set, and shared rather than
         * copied.
         */
        private List<ClassListBean> class_list;

        public String getClass_category() {
            return class_category;
        }

        public List<ClassListBean> getClass_list() {
            return class_list;
        }

        public void setClass_category(String class_category) {
            this.class_category = class_category;
        }

        public void setClass_list(List<ClassListBean> class_list) {
            this.class_list = class_list;
        }

        /**
         * Describes a single class. It is static nested, so instances stand alone and link to
         * their course only through the class_course_id and course_title values.
         */
        public static class ClassListBean {
            private String access_tips;
            private String attach_lock;
            private String class_already_test;
            private String class_audio_src;
            /**
             * class_audio_time and class_period are longs, unlike most fields here, so values
             * beyond the int range fit. This type fixes no unit for them.
             */
            private long class_audio_time;
            private String class_banner;
            /**
             * class_category repeats the field of the enclosing ClassItemsBean, and course_title
             * repeats the course's title. Nothing here keeps either in step with the outer value.
             */
            private String class_category;
            private String class_conclusion;
            private String class_course_id;
            private String class_has_test;
            /**
             * next_class_id and next_class_status are ints like class_id. Each holds 0 when never
             * set, so 0 cannot be told apart from an absent value.
             */
            private int class_id;
            /**
             * class_is_free, class_has_test, class_already_test and class_test_pass are Strings,
             * not booleans. Callers compare text and must allow for null.
             */
            private String class_is_free;
            /**
             * Null until setClass_knowledge_point runs, then stored and returned as the same list.
             */
            private List<String> class_knowledge_point;
            /**
             * class_learn_status and class_lock_status are ints, while class_lock_type and
             * class_lock_tips are Strings. This type defines no constants for any of their values.
             */
            private int class_learn_status;
            private int class_lock_status;
            private String class_lock_tips;
            private String class_lock_type;
            private String class_max_test_score;
            private String class_order_index;
            private long class_period;
            private String class_price;
            /**
             * class_question_ids is one String, so any splitting is left to the caller.
             */
            private String class_question_ids;
            private String class_src_type;
            private String class_src_type_text;
            private String class_test_pass;
            private String class_title;
            private String class_zan_count;
            private String course_title;
            /**
             * is_access_type is an int, unlike the String access_tips. The two are set and read
             * separately, and nothing here derives one from the other.
             */
            private int is_access_type;
            private int next_class_id;
            private int next_class_status;

            public String getAccess_tips() {
                return access_tips;
            }

            public String getAttach_lock() {
                return attach_lock;
            }

            public String getClass_already_test() {
                return class_already_test;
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

            public String getClass_category() {
                return class_category;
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

            /**
             * Returns the stored list itself, so a caller that sorts or edits it changes this
             * class entry.
             */
            public List<String> getClass_knowledge_point() {
                return class_knowledge_point;
            }

            public int getClass_learn_status() {
                return class_learn_status;
            }

            public int getClass_lock_status() {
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

            public long getClass_period() {
                return class_period;
            }

            public String getClass_price() {
                return class_price;
            }

            public String getClass_question_ids() {
                return class_question_ids;
            }

            public String getClass_src_type() {
                return class_src_type;
            }

            public String getClass_src_type_text() {
                return class_src_type_text;
            }

            public String getClass_test_pass() {
                return class_test_pass;
            }

            public String getClass_title() {
                return class_title;
            }

            public String getClass_zan_count() {
                return class_zan_count;
            }

            public String getCourse_title() {
                return course_title;
            }

            public int getIs_access_type() {
                return is_access_type;
            }

            public int getNext_class_id() {
                return next_class_id;
            }

            public int getNext_class_status() {
                return next_class_status;
            }

            public void setAccess_tips(String access_tips) {
                this.access_tips = access_tips;
            }

            public void setAttach_lock(String attach_lock) {
                this.attach_lock = attach_lock;
            }

            public void setClass_already_test(String class_already_test) {
                this.class_already_test = class_already_test;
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

            public void setClass_category(String class_category) {
                this.class_category = class_category;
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

            /**
             * Keeps the caller's list by reference, so later changes to that list show up here.
             */
            public void setClass_knowledge_point(List<String> class_knowledge_point) {
                this.class_knowledge_point = class_knowledge_point;
            }

            public void setClass_learn_status(int class_learn_status) {
                this.class_learn_status = class_learn_status;
            }

            public void setClass_lock_status(int class_lock_status) {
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

            public void setClass_period(long class_period) {
                this.class_period = class_period;
            }

            public void setClass_price(String class_price) {
                this.class_price = class_price;
            }

            public void setClass_question_ids(String class_question_ids) {
                this.class_question_ids = class_question_ids;
            }

            public void setClass_src_type(String class_src_type) {
                this.class_src_type = class_src_type;
            }

            public void setClass_src_type_text(String class_src_type_text) {
                this.class_src_type_text = class_src_type_text;
            }

            public void setClass_test_pass(String class_test_pass) {
                this.class_test_pass = class_test_pass;
            }

            public void setClass_title(String class_title) {
                this.class_title = class_title;
            }

            public void setClass_zan_count(String class_zan_count) {
                this.class_zan_count = class_zan_count;
            }

            public void setCourse_title(String course_title) {
                this.course_title = course_title;
            }

            public void setIs_access_type(int is_access_type) {
                this.is_access_type = is_access_type;
            }

            public void setNext_class_id(int next_class_id) {
                this.next_class_id = next_class_id;
            }

            public void setNext_class_status(int next_class_status) {
                this.next_class_status = next_class_status;
            }
        }
    }
}

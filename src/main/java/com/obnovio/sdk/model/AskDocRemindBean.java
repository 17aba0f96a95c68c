/*
 * Nested holders for a reply made of an outer code and a ResultBeanX, which has its own code and a
 * list of ResultBean entries. Each ResultBean describes one item with text, times, a doctor id,
 * name and picture, read and evaluation flags, a price and a remaining count. Reading an entry
 * takes two hops, getResult().getResult(), and either hop may be null when the reply lacked that
 * part. The classes only hold values and do no checks.
 */
package com.obnovio.sdk.model;

import java.util.List;

public class AskDocRemindBean {

    /**
     * The outer code and ResultBeanX.code are separate fields. Nothing here ties them together, so
     * check the one the caller relies on.
     */
    public int code;
    public ResultBeanX result;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public ResultBeanX getResult() {
        return result;
    }

    public void setResult(ResultBeanX result) {
        this.result = result;
    }

    /**
     * Static nested, so it is built without an enclosing instance and holds no reference to one.
     */
    public static class ResultBeanX {

        public int code;
        /**
         * The list is stored and returned by reference, so adding to or removing from what
         * getResult returns changes this bean. A null list means none was set, which differs from
         * an empty list.
         */
        public List<ResultBean> result;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public List<ResultBean> getResult() {
            return result;
        }

        public void setResult(List<ResultBean> result) {
            this.result = result;
        }

        /**
         * Also static nested. Each instance is one element of the list held by ResultBeanX.
         */
        public static class ResultBean {

            public String content;
            /**
             * create_time and end_time are kept as raw Strings; no parsing or format check happens
             * here.
             */
            public String create_time;
            public String dhead_pic;
            public int doctor_id;
            public String doctor_name;
            public String end_time;
            public int id;
            /**
             * is_evaluate and is_read are ints, not booleans, and default to 0 when never set.
             */
            public int is_evaluate;
            public int is_read;
            public int message_id;
            public String office;
            /**
             * pay_service_id is a String while the other ids are ints, so compare it with equals
             * rather than ==.
             */
            public String pay_service_id;
            /**
             * price defaults to 0.0 and remain to 0 when never set, so an absent value cannot be
             * told apart from a real zero.
             */
            public double price;
            public String question_state;
            public String question_type;
            public int remain;
            public String title;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public String getDhead_pic() {
                return dhead_pic;
            }

            public void setDhead_pic(String dhead_pic) {
                this.dhead_pic = dhead_pic;
            }

            public int getDoctor_id() {
                return doctor_id;
            }

            public void setDoctor_id(int doctor_id) {
                this.doctor_id = doctor_id;
            }

            public String getDoctor_name() {
                return doctor_name;
            }

            public void setDoctor_name(String doctor_name) {
                this.doctor_name = doctor_name;
            }

            public String getEnd_time() {
                return end_time;
            }

            public void setEnd_time(String end_time) {
                this.end_time = end_time;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getIs_evaluate() {
                return is_evaluate;
            }

            public void setIs_evaluate(int is_evaluate) {
                this.is_evaluate = is_evaluate;
            }

            public int getIs_read() {
                return is_read;
            }

            public void setIs_read(int is_read) {
                this.is_read = is_read;
            }

            public int getMessage_id() {
                return message_id;
            }

            public void setMessage_id(int message_id) {
                this.message_id = message_id;
            }

            public String getOffice() {
                return office;
            }

            public void setOffice(String office) {
                this.office = office;
            }

            public String getPay_service_id() {
                return pay_service_id;
            }

            public void setPay_service_id(String pay_service_id) {
                this.pay_service_id = pay_service_id;
            }

            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public String getQuestion_state() {
                return question_state;
            }

            public void setQuestion_state(String question_state) {
                this.question_state = question_state;
            }

            public String getQuestion_type() {
                return question_type;
            }

            public void setQuestion_type(String question_type) {
                this.question_type = question_type;
            }

            public int getRemain() {
                return remain;
            }

            public void setRemain(int remain) {
                this.remain = remain;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}

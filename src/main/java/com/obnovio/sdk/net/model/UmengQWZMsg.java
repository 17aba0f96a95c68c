/*
 * Holds a push message's handleType and handleData, the same two keys UMengPHPMsg keeps under
 * payload.extra. Here handleData is a flat record whose keys name a doctor and picture path,
 * office, price, question and payment ids, a remaining count, user and doctor ids and an
 * evaluation flag. Every handleData field is a String, so numeric values keep their exact text.
 */
package com.obnovio.sdk.net.model;

public class UmengQWZMsg {

    /**
     * handleType : 3
     * handleData : {"doctor_name":"示例医生","dhead_pic":"/upload/20170105/1483582559627389.png","office":"妇 科","price":"9.90","question_id":"192","question_state":"8","pay_service_id":"1645","remain":"2","userId":"13","doctor_id":"5","levelState":8,"is_evaluate":"0"}
     */



    public int handleType;
    /**
     * Null until set; getHandleData returns it as is.
     */
    public HandleDataBean handleData;



    public int getHandleType() {
        return handleType;
    }

    public HandleDataBean getHandleData() {
        return handleData;
    }

    public void setHandleType(int handleType) {
        this.handleType = handleType;
    }

    public void setHandleData(HandleDataBean handleData) {
        this.handleData = handleData;
    }

    /**
     * Static nested, so it can be built on its own without an outer message.
     */
    public static class HandleDataBean {
        /**
         * doctor_name : 示例医生
         * dhead_pic : /upload/20170105/1483582559627389.png
         * office : 妇 科
         * price : 9.90
         * question_id : 192
         * question_state : 8
         * pay_service_id : 1645
         * remain : 2
         * userId : 13
         * doctor_id : 5
         * is_evaluate : 0
         */

        public String doctor_name;
        /**
         * A server-relative path like the sample's /upload/... value, not a full URL.
         */
        public String dhead_pic;
        public String office;
        /**
         * Text such as "9.90"; parse it, e.g. with BigDecimal, before any arithmetic so the two
         * decimals stay exact.
         */
        public String price;
        /**
         * Ids are strings, so "192" and "0192" compare as different values.
         */
        public String question_id;
        public String question_state;
        public String pay_service_id;
        /**
         * A count held as text, "2" in the sample; parse it before comparing numerically.
         */
        public String remain;
        public String userId;
        public String doctor_id;
        /**
         * "0" in the sample; test it as a string, since it is not a boolean.
         */
        public String is_evaluate;


        public String getDoctor_name() {
            return doctor_name;
        }

        public String getDhead_pic() {
            return dhead_pic;
        }

        public String getOffice() {
            return office;
        }

        public String getPrice() {
            return price;
        }

        public String getQuestion_id() {
            return question_id;
        }

        public String getQuestion_state() {
            return question_state;
        }

        public String getPay_service_id() {
            return pay_service_id;
        }

        public String getRemain() {
            return remain;
        }

        public String getUserId() {
            return userId;
        }

        public String getDoctor_id() {
            return doctor_id;
        }


        public String getIs_evaluate() {
            return is_evaluate;
        }

        public void setDoctor_name(String doctor_name) {
            this.doctor_name = doctor_name;
        }

        public void setDhead_pic(String dhead_pic) {
            this.dhead_pic = dhead_pic;
        }

        public void setOffice(String office) {
            this.office = office;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setQuestion_id(String question_id) {
            this.question_id = question_id;
        }

        public void setQuestion_state(String question_state) {
            this.question_state = question_state;
        }

        public void setPay_service_id(String pay_service_id) {
            this.pay_service_id = pay_service_id;
        }

        public void setRemain(String remain) {
            this.remain = remain;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setDoctor_id(String doctor_id) {
            this.doctor_id = doctor_id;
        }


        public void setIs_evaluate(String is_evaluate) {
            this.is_evaluate = is_evaluate;
        }
    }
}

/*
 * Gson target nested three levels deep: status and msg at the top, and data holding one question
 * block and one doctor block. Every leaf value is a string as sent, times included, and a block
 * missing from the JSON leaves its getter null, so readers check each level before use.
 */
package com.obnovio.sdk.model;

/**
 * Reply of doctorReply: the question asked and the doctor's answer.
 */
public class ReplyDetailsResp {
    private int status;
    private String msg;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    /** Question and reply. */
    public static class DataBean {
        /**
         * The user's side: intentions, mood and question text, with the time it was asked.
         */
        private QuestionInfoBean questionInfo;
        /**
         * Who answered and the answer itself; null when the JSON carries no doctor block.
         */
        private DoctorInfoBean doctorInfo;

        public QuestionInfoBean getQuestionInfo() {
            return questionInfo;
        }

        public DoctorInfoBean getDoctorInfo() {
            return doctorInfo;
        }

        /** The question. */
        public static class QuestionInfoBean {
            private String intentions;
            private String mood;
            private String question;
            private String time;

            public String getIntentions() {
                return intentions;
            }

            public String getMood() {
                return mood;
            }

            public String getQuestion() {
                return question;
            }

            public String getTime() {
                return time;
            }
        }

        /** The doctor and the reply. */
        public static class DoctorInfoBean {
            private String name;
            /**
             * An image address as text; nothing in this class loads it.
             */
            private String headUrl;
            private String hospitalName;
            private String office;
            private String reply;
            /**
             * Time of the reply, separate from QuestionInfoBean.time.
             */
            private String time;

            public String getName() {
                return name;
            }

            public String getHeadUrl() {
                return headUrl;
            }

            public String getHospitalName() {
                return hospitalName;
            }

            public String getOffice() {
                return office;
            }

            public String getReply() {
                return reply;
            }

            public String getTime() {
                return time;
            }
        }

    }

}

/*
 * Models a doctor-consultation listing made of a boolean flag, a list of banners with image and
 * target URLs, and a list of hospital entries, each carrying its own list of chat sessions. Data
 * runs from DoctorData to DataBean to ChatListBean, and each level is reached through the getter
 * of the level above. Every class here is a plain mutable bean whose getters and setters store and
 * return values unchanged, list references included.
 */
package com.velnelor.tangmama.entity;

import com.velnelor.tangmama.entity.home.HomePregnantData;

import java.io.Serializable;
import java.util.List;

public class DoctorData {

    /**
     * A primitive boolean, so it reads as false until its setter is called.
     */
    private boolean xiaomiOnline;
    /**
     * banner and data stay null until their setters run, so callers should iterate them only after
     * a null check.
     */
    private List<BannerBean> banner;
    private List<DataBean> data;

    public List<BannerBean> getBanner() {
        return banner;
    }

    public List<DataBean> getData() {
        return data;
    }

    public boolean isXiaomiOnline() {
        return xiaomiOnline;
    }

    public void setBanner(List<BannerBean> banner) {
        this.banner = banner;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setXiaomiOnline(boolean xiaomiOnline) {
        this.xiaomiOnline = xiaomiOnline;
    }

    /**
     * Static nested, so banners can be built without a DoctorData; img_url and url are independent
     * strings with no checks.
     */
    public static class BannerBean {

        private String img_url;
        private String url;

        public String getImg_url() {
            return img_url;
        }

        public String getUrl() {
            return url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * One hospital entry; its hospital_id is a String, and so is its last_msg_time, unlike the
     * long last_msg_time on each chat.
     */
    public static class DataBean {

        private String hospital_id;
        private String title;
        private String logo_img;
        private String introduction;
        private String last_msg_time;
        /**
         * chat_list is stored and returned by reference, so edits made through the getter change
         * this entry.
         */
        private List<ChatListBean> chat_list;

        public String getHospital_id() {
            return hospital_id;
        }

        public String getTitle() {
            return title;
        }

        public String getLogo_img() {
            return logo_img;
        }

        public String getIntroduction() {
            return introduction;
        }

        public String getLast_msg_time() {
            return last_msg_time;
        }

        public List<ChatListBean> getChat_list() {
            return chat_list;
        }

        public void setHospital_id(String hospital_id) {
            this.hospital_id = hospital_id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setLogo_img(String logo_img) {
            this.logo_img = logo_img;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public void setLast_msg_time(String last_msg_time) {
            this.last_msg_time = last_msg_time;
        }

        public void setChat_list(List<ChatListBean> chat_list) {
            this.chat_list = chat_list;
        }

        /**
         * The only type in this file that implements Serializable, so a single chat can be
         * serialized without its enclosing DataBean or DoctorData; as a static nested class it
         * carries no hidden reference to them.
         */
        public static class ChatListBean implements Serializable {
            /**
             * No serialVersionUID is declared, so the runtime computes one from the class shape;
             * adding, removing or retyping a field makes chats serialized earlier fail to
             * deserialize.
             */
            private String chat_title;
            private String doctor_id;
            private String chat_relation_type;
            private String chat_avatar;
            /**
             * chat_id and last_msg_time are longs while doctor_id and last_msg_id are Strings, so
             * the ids of a chat are not all of one type.
             */
            private long chat_id;
            private String last_msg_id;
            /**
             * unread_msg_num and last_msg_content_type are ints that default to 0 when absent.
             */
            private int unread_msg_num;
            private int last_msg_content_type;
            private String last_msg_content;
            private long last_msg_time;
            /**
             * Java serialization of a ChatListBean writes this field too, so it succeeds only if
             * openService is null or its class is also Serializable.
             */
            private HomePregnantData.OpenServiceBean openService;

            public String getChat_title() {
                return chat_title;
            }

            public String getDoctor_id() {
                return doctor_id;
            }

            public String getChat_relation_type() {
                return chat_relation_type;
            }

            public String getChat_avatar() {
                return chat_avatar;
            }

            public long getChat_id() {
                return chat_id;
            }

            public String getLast_msg_id() {
                return last_msg_id;
            }

            public int getUnread_msg_num() {
                return unread_msg_num;
            }

            public int getLast_msg_content_type() {
                return last_msg_content_type;
            }

            public String getLast_msg_content() {
                return last_msg_content;
            }

            public long getLast_msg_time() {
                return last_msg_time;
            }

            public HomePregnantData.OpenServiceBean getOpenService() {
                return openService;
            }

            public void setChat_title(String chat_title) {
                this.chat_title = chat_title;
            }

            public void setDoctor_id(String doctor_id) {
                this.doctor_id = doctor_id;
            }

            public void setChat_relation_type(String chat_relation_type) {
                this.chat_relation_type = chat_relation_type;
            }

            public void setChat_avatar(String chat_avatar) {
                this.chat_avatar = chat_avatar;
            }

            public void setChat_id(long chat_id) {
                this.chat_id = chat_id;
            }

            public void setLast_msg_id(String last_msg_id) {
                this.last_msg_id = last_msg_id;
            }

            public void setUnread_msg_num(int unread_msg_num) {
                this.unread_msg_num = unread_msg_num;
            }

            public void setLast_msg_content_type(int last_msg_content_type) {
                this.last_msg_content_type = last_msg_content_type;
            }

            public void setLast_msg_content(String last_msg_content) {
                this.last_msg_content = last_msg_content;
            }

            public void setLast_msg_time(long last_msg_time) {
                this.last_msg_time = last_msg_time;
            }

            public void setOpenService(HomePregnantData.OpenServiceBean openService) {
                this.openService = openService;
            }

        }
    }
}

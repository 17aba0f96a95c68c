/*
 * Models a received push message as a flat set of fields, with nested classes for the objects it
 * can carry. The outer class holds a push type, a receiving member ID, an op item, a notification
 * flag, a show type, a ShowDataBean for display text and images, a Course extra and a raw extra
 * string. Extra<DATA> is a separate generic wrapper whose payload type is chosen by whoever
 * creates it. Data3002, Data6004 and Data6005 are small payload shapes, and nothing in this class
 * ties a payload shape to a push type. Every member is a plain field with a getter and setter,
 * with no validation and no shared state.
 */
package com.velnelor.tangmama.entity;

public class ReceiveMessageData {

    /**
     * Read and written through getExtra and setExtra, whose names differ from the field's own;
     * stays null until setExtra is called.
     */
    private Course xj_extra;
    /**
     * Kept apart from xj_extra: neither setter updates the other, so the two can disagree.
     */
    private String extra_str;
    /**
     * Primitive codes such as this one, opItem and showType read 0 when never set, which cannot be
     * told apart from an explicit 0.
     */
    private int pushType;
    private long receiveMemberID;
    private int opItem;
    /**
     * Defaults to false; its getter is named getNotification rather than isNotification.
     */
    private boolean notification;
    private ShowDataBean showData;
    private int showType;

    public Course getExtra() {
        return xj_extra;
    }

    public String getExtra_str() {
        return extra_str;
    }

    public boolean getNotification() {
        return notification;
    }

    public int getOpItem() {
        return opItem;
    }

    public int getPushType() {
        return pushType;
    }

    public long getReceiveMemberID() {
        return receiveMemberID;
    }

    public ShowDataBean getShowData() {
        return showData;
    }

    public int getShowType() {
        return showType;
    }

    public void setExtra(Course extraBean) {
        this.xj_extra = extraBean;
    }

    public void setExtra_str(String extra_str) {
        this.extra_str = extra_str;
    }

    public void setNotification(boolean notification) {
        this.notification = notification;
    }

    public void setOpItem(int opItem) {
        this.opItem = opItem;
    }

    public void setPushType(int pushType) {
        this.pushType = pushType;
    }

    public void setReceiveMemberID(long receiveMemberID) {
        this.receiveMemberID = receiveMemberID;
    }

    public void setShowData(ShowDataBean showData) {
        this.showData = showData;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    /**
     * The three int codes are plain values, and DATA fixes the payload type per instance, so a
     * caller must know that type when it reads getData.
     */
    public static class Extra<DATA> {

        private int changeType;
        private int isWhole;
        private int itemType;
        private DATA data;

        public int getChangeType() {
            return changeType;
        }

        public DATA getData() {
            return data;
        }

        public int getIsWhole() {
            return isWhole;
        }

        public int getItemType() {
            return itemType;
        }

        public void setChangeType(int changeType) {
            this.changeType = changeType;
        }

        public void setData(DATA data) {
            this.data = data;
        }

        public void setIsWhole(int isWhole) {
            this.isWhole = isWhole;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }
    }
    public static class Data3002 {

        private int opType;

        public int getOpType() {
            return opType;
        }

        public void setOpType(int opType) {
            this.opType = opType;
        }
    }

    /**
     * id here is an int, while Data6005 uses a long id, so only Data6005 can hold values above
     * Integer.MAX_VALUE.
     */
    public static class Data6004 {
        private int id;
        private int chat_type;
        private long im_chat_id;

        public int getChat_type() {
            return chat_type;
        }

        public int getId() {
            return id;
        }

        public long getIm_chat_id() {
            return im_chat_id;
        }

        public void setChat_type(int chat_type) {
            this.chat_type = chat_type;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIm_chat_id(long im_chat_id) {
            this.im_chat_id = im_chat_id;
        }
    }

    /**
     * Has the same chat fields as Data6004 plus add_status, with a long id.
     */
    public static class Data6005 {
        private int add_status;
        private long id;
        private int chat_type;
        private long im_chat_id;

        public int getAdd_status() {
            return add_status;
        }

        public int getChat_type() {
            return chat_type;
        }

        public long getId() {
            return id;
        }

        public long getIm_chat_id() {
            return im_chat_id;
        }

        public void setAdd_status(int add_status) {
            this.add_status = add_status;
        }

        public void setChat_type(int chat_type) {
            this.chat_type = chat_type;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setIm_chat_id(long im_chat_id) {
            this.im_chat_id = im_chat_id;
        }
    }

    /**
     * Holds a chat ID, an image, three tip strings and a URL; the strings stay null and chat_id
     * stays 0 until set.
     */
    public static class Course {

        private long chat_id;
        private String pic;
        private String tmm_tip1;
        private String tmm_tip2;
        private String tmm_tip3;
        private String url;

        public long getChat_id() {
            return chat_id;
        }

        public String getPic() {
            return pic;
        }

        public String getTmm_tip1() {
            return tmm_tip1;
        }

        public String getTmm_tip2() {
            return tmm_tip2;
        }

        public String getTmm_tip3() {
            return tmm_tip3;
        }

        public String getUrl() {
            return url;
        }

        public void setChat_id(long chat_id) {
            this.chat_id = chat_id;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public void setTmm_tip1(String tmm_tip1) {
            this.tmm_tip1 = tmm_tip1;
        }

        public void setTmm_tip2(String tmm_tip2) {
            this.tmm_tip2 = tmm_tip2;
        }

        public void setTmm_tip3(String tmm_tip3) {
            this.tmm_tip3 = tmm_tip3;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Every field is a String and is null if never set, so readers must handle missing title,
     * content or image values.
     */
    public static class ShowDataBean {

        private String url;
        private String title;
        private String content;
        private String image_url;

        public String getContent() {
            return content;
        }

        public String getImage_url() {
            return image_url;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}

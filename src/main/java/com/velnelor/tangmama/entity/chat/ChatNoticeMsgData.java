/*
 * Models one notice-feed item for a multi-type list, reusing the ITEM_* and MSG_TYPE_* codes from
 * ChatMsgData so the same layouts can display it. getItemType checks status first, then notice and
 * article types, then maps the remaining content types to left-side layouts only, using the nested
 * link data's src_type to pick the coupon layout. Recalled items have their content text
 * overwritten during classification.
 */
package com.velnelor.tangmama.entity.chat;

import com.chad.library.adapter.base.entity.MultiItemEntity;
public class ChatNoticeMsgData implements MultiItemEntity {

    private long add_time;
    private String content;
    /**
     * content_type is a long here, compared in getItemType against ChatMsgData's int codes through
     * widening.
     */
    private long content_type;
    private String file_url;
    private long id;
    private String img_url;
    private String link_url;
    private long member_id;
    private long msg_content_id;
    private int platform;
    private String radio_url;
    private String sender_head;
    private String sender_name;
    private int status;
    private String title;
    private String video_url;
    /**
     * Null until set; getItemType checks for null before reading its src_type.
     */
    private LinkData  linkData;


    /**
     * A non-static inner class, so creating one in code needs an enclosing instance, as in
     * notice.new LinkData().
     */
    public class LinkData {
        public String title;
        public String summary;
        public String content;
        /**
         * The only field with a default: image_url starts as an empty string, while the other
         * string fields start as null and src_type as 0.
         */
        public String image_url = "";
        public String extra;
        public String url;
        public int src_type;
        /**
         * srcType is a string held beside the int src_type; getItemType reads only the int.
         */
        public String srcType;
        public String value;
        public String enough_price;
        public String start_time;
        public String end_time;
        public String goods_id;

    }

    public long getAdd_time() {
        return add_time;
    }

    public String getContent() {
        return content;
    }

    public long getContent_type() {
        return content_type;
    }

    public String getFile_url() {
        return file_url;
    }

    public long getId() {
        return id;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getLink_url() {
        return link_url;
    }

    public long getMember_id() {
        return member_id;
    }

    public long getMsg_content_id() {
        return msg_content_id;
    }

    public int getPlatform() {
        return platform;
    }

    public String getRadio_url() {
        return radio_url;
    }

    public String getSender_head() {
        return sender_head;
    }

    public String getSender_name() {
        return sender_name;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setAdd_time(long add_time) {
        this.add_time = add_time;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContent_type(long content_type) {
        this.content_type = content_type;
    }

    public void setFile_url(String file_url) {
        this.file_url = file_url;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }

    public void setMember_id(long member_id) {
        this.member_id = member_id;
    }

    public void setMsg_content_id(long msg_content_id) {
        this.msg_content_id = msg_content_id;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public void setRadio_url(String radio_url) {
        this.radio_url = radio_url;
    }

    public void setSender_head(String sender_head) {
        this.sender_head = sender_head;
    }

    public void setSender_name(String sender_name) {
        this.sender_name = sender_name;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }



    public LinkData getLinkData() {
        return linkData;
    }

    public void setLinkData(LinkData linkData) {
        this.linkData = linkData;
    }

    @Override
    public int getItemType() {
        // Replaces content with the fixed recall text on every call and discards what was there;
        // it runs before any type check, so status 16 with text content still yields the notice
        // layout.
        if (status >= 16) {
            content = "撤回了一条消息";
            return ChatMsgData.ITEM_SYSTEM_NOTICE;
        }

        if (content_type == ChatMsgData.MSG_TYPE_NOTICE) {
            return ChatMsgData.ITEM_SYSTEM_NOTICE;
        }

        if (content_type == ChatMsgData.MSG_TYPE_ARTICLE) {
            return ChatMsgData.ITEM_SYSTEM_ARTICLE;
        }

        // From here every layout is left-side; advert content 9 and the combined types 11 and 12
        // have no branch and end at the final notice return.
        if (content_type == ChatMsgData.MSG_TYPE_TEXT) {
            return ChatMsgData.ITEM_TEXT_LEFT;
        } else if (content_type == ChatMsgData.MSG_TYPE_IMAGE) {
            return ChatMsgData.ITEM_IMAGE_LEFT;
        }  else if (content_type == ChatMsgData.MSG_TYPE_LINK) {
            // src_type 11 selects the coupon layout without changing content_type, unlike
            // ChatMsgData, which rewrites it to 21.
            if (getLinkData()!=null&&getLinkData().src_type == 11) {
                return ChatMsgData.ITEM_LINK_LEFT_COUPON;
            } else {
                return ChatMsgData.ITEM_LINK_LEFT;
            }
        } else if (content_type == ChatMsgData.MSG_TYPE_VOICE) {
            return ChatMsgData.ITEM_VOICE_LEFT;
        } else if (content_type == ChatMsgData.MSG_TYPE_VIDEO) {
            return ChatMsgData.ITEM_VIDEO_LEFT;
        } else if (content_type == ChatMsgData.MSG_TYPE_FILE) {
            return ChatMsgData.ITEM_FILE_LEFT;
        }

        return ChatMsgData.ITEM_SYSTEM_NOTICE;

    }
}

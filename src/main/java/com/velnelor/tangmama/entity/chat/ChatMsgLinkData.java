package com.velnelor.tangmama.entity.chat;

/**
 * A link message's card, parsed from the message's content_text. src_type 3 is a shop item, 30 an
 * advert, 11 a coupon; an empty url means the page is built from extra (a goods id).
 */
public class ChatMsgLinkData {
    public String title;
    public String summary;
    public String content;
    public String image_url = "";
    public String extra;
    public String url;
    public int src_type;
    public String value;
    public String start_time;
    public String end_time;

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getExtra() {
        return extra;
    }

    public String getUrl() {
        return url;
    }

    public int getSrc_type() {
        return src_type;
    }
}

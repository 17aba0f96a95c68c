/*
 * Describes a file attachment as a plain bean of title, content, extension name, extra text, image
 * URL, URL, size and a source type code, each read and written directly without checks.
 */
package com.velnelor.tangmama.entity.chat;

public class ChatMsgFileData {

    private String content;
    private String ext_name;
    private String extra;
    private String image_url;
    /**
     * size is a long and defaults to 0 when never set.
     */
    private long size;
    /**
     * An int code like the src_type on the link data, but getItemType in ChatMsgData reads only
     * the link's value, never this one.
     */
    private int src_type;
    private String title;
    private String url;

    public String getContent() {
        return content;
    }

    public String getExt_name() {
        return ext_name;
    }

    public String getExtra() {
        return extra;
    }

    public String getImage_url() {
        return image_url;
    }

    public long getSize() {
        return size;
    }

    public int getSrc_type() {
        return src_type;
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

    public void setExt_name(String ext_name) {
        this.ext_name = ext_name;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setSrc_type(int src_type) {
        this.src_type = src_type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

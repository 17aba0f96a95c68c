/*
 * Holds a reply count exactly as supplied, as a string, with no parsing or default.
 */
package com.velnelor.tangmama.entity.video;

public class CommentCount {
    private String reply_count;

    public String getReply_count() {
        return reply_count;
    }

    public void setReply_count(String reply_count) {
        this.reply_count = reply_count;
    }
}

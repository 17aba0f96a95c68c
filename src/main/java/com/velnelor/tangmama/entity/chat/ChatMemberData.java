/*
 * Holds one member's account details in a plain bean whose accessors read and write fields
 * directly with no checks.
 */
package com.velnelor.tangmama.entity.chat;

public class ChatMemberData {

    private String account_avatar;

    /**
     * Same string pair as ChatCreateData's account_chat_mark and account_chat_status; nothing here
     * links the two classes.
     */
    private String account_chat_mark;
    private String account_chat_status;
    /**
     * account_id is the only numeric field; it defaults to 0 when never set, while every string
     * field defaults to null.
     */
    private long account_id;
    private String account_nickname;
    /**
     * account_type and vip_level are strings, not ints, so comparisons against numeric codes need
     * parsing or string equality.
     */
    private String account_type;
    private String vip_level;

    public String getAccount_avatar() {
        return account_avatar;
    }

    public String getAccount_chat_mark() {
        return account_chat_mark;
    }

    public String getAccount_chat_status() {
        return account_chat_status;
    }

    public long getAccount_id() {
        return account_id;
    }

    public String getAccount_nickname() {
        return account_nickname;
    }

    public String getAccount_type() {
        return account_type;
    }

    public String getVip_level() {
        return vip_level;
    }

    public void setAccount_avatar(String account_avatar) {
        this.account_avatar = account_avatar;
    }

    public void setAccount_chat_mark(String account_chat_mark) {
        this.account_chat_mark = account_chat_mark;
    }

    public void setAccount_chat_status(String account_chat_status) {
        this.account_chat_status = account_chat_status;
    }

    public void setAccount_id(long account_id) {
        this.account_id = account_id;
    }

    public void setAccount_nickname(String account_nickname) {
        this.account_nickname = account_nickname;
    }

    public void setAccount_type(String account_type) {
        this.account_type = account_type;
    }

    public void setVip_level(String vip_level) {
        this.vip_level = vip_level;
    }
}

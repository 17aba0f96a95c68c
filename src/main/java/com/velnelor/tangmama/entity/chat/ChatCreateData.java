/*
 * Carries one chat record as a plain mutable bean: numeric ids for the record, the sender and the
 * other member, a creation time, an unread count, and mark, status and type values, plus an
 * optional nested profile with an avatar and a title. Every accessor reads or writes its field
 * directly, with no checks, defaults or conversions, so values come out exactly as they went in.
 */
package com.velnelor.tangmama.entity.chat;

public class ChatCreateData {

    private long add_time;
    private long id;
    private long other_member_id;
    private long sender_id;
    private int unread_msg_num;

    /**
     * The account_* mark and status are kept as strings while chat_mark and chat_status are ints;
     * the class does not keep the two pairs in step, so setting one leaves the other unchanged.
     */
    private String account_chat_mark;
    private String account_chat_status;
    private int chat_mark;
    private int chat_status;
    private int chat_type;

    /**
     * Stays null until setChatProfile is called, so callers reading the avatar or title must check
     * it first.
     */
    private ChatProfileBean chatProfile;

    public String getAccount_chat_mark() {
        return account_chat_mark;
    }

    public String getAccount_chat_status() {
        return account_chat_status;
    }

    public long getAdd_time() {
        return add_time;
    }

    public ChatProfileBean getChatProfile() {
        return chatProfile;
    }

    public int getChat_mark() {
        return chat_mark;
    }

    public int getChat_status() {
        return chat_status;
    }

    public int getChat_type() {
        return chat_type;
    }

    public long getId() {
        return id;
    }

    public long getOther_member_id() {
        return other_member_id;
    }

    public long getSender_id() {
        return sender_id;
    }

    public int getUnread_msg_num() {
        return unread_msg_num;
    }

    public void setAccount_chat_mark(String account_chat_mark) {
        this.account_chat_mark = account_chat_mark;
    }

    public void setAccount_chat_status(String account_chat_status) {
        this.account_chat_status = account_chat_status;
    }

    public void setAdd_time(long add_time) {
        this.add_time = add_time;
    }

    public void setChatProfile(ChatProfileBean chatProfile) {
        this.chatProfile = chatProfile;
    }

    public void setChat_mark(int chat_mark) {
        this.chat_mark = chat_mark;
    }

    public void setChat_status(int chat_status) {
        this.chat_status = chat_status;
    }

    public void setChat_type(int chat_type) {
        this.chat_type = chat_type;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setOther_member_id(long other_member_id) {
        this.other_member_id = other_member_id;
    }

    public void setSender_id(long sender_id) {
        this.sender_id = sender_id;
    }

    public void setUnread_msg_num(int unread_msg_num) {
        this.unread_msg_num = unread_msg_num;
    }

    /**
     * Declared static, so it can be created on its own without an enclosing ChatCreateData.
     */
    public static class ChatProfileBean {
        private String chat_avatar;

        public String getChat_avatar() {
            return chat_avatar;
        }

        public String getChat_title() {
            return chat_title;
        }

        public void setChat_avatar(String chat_avatar) {
            this.chat_avatar = chat_avatar;
        }

        public void setChat_title(String chat_title) {
            this.chat_title = chat_title;
        }

        private String chat_title;
    }
}
